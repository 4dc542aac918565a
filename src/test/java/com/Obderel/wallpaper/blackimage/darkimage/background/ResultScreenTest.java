/*
 * Checks collisions, the screen opened after setting a wallpaper. It covers the texts taken from
 * settings, the rating prompt, where the store button R.id.simplest leads, and how R.id.avalon
 * (Continue) and R.id.registry end the screen. openResult reaches it as a user does, from a fresh
 * start. rate clicks the store button once and drops the intent it starts, so later nextStarted
 * calls see only newer ones.
 */
package com.Obderel.wallpaper.blackimage.darkimage.background;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultScreenTest extends Host {

    private static ActivityController<collisions> openResult() {
        start().findViewById(R.id.eshwardutt).performClick();
        return open(collisions.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void rate() {
        openResult().get().findViewById(R.id.simplest).performClick();
        nextStarted();
    }

    /**
     * Before rating, R.id.ditch shows "moss" and R.id.evaluation is visible. After one store
     * click, a new result screen shows "mozambique" and hides evaluation.
     */
    @Test
    public void showsItsTextsAndAsksForARatingUntilRated() {
        start();
        collisions result = openResult().get();
        assertEquals(setting("coloring"), text(result, R.id.simplest));
        assertEquals(setting("suryabhan"), text(result, R.id.avalon));
        assertEquals(setting("smiled"), text(result, R.id.scan));
        assertEquals(setting("reps"), text(result, R.id.salsa));
        assertEquals(setting("moss"), text(result, R.id.ditch));
        assertEquals(View.VISIBLE, result.findViewById(R.id.evaluation).getVisibility());

        rate();
        result = openResult().get();
        assertEquals(setting("mozambique"), text(result, R.id.ditch));
        assertEquals(View.GONE, result.findViewById(R.id.evaluation).getVisibility());
    }

    /**
     * With nikhil set to the "paperbacks" value and japesh at 0, the first result screen already
     * prompts. Continue is gone, the store button is centred rather than right-aligned in its
     * RelativeLayout, and "cheers" counts 1.
     */
    @Test
    public void aRatingPromptAfterEnoughUseShowsOnlyTheCentredStoreButton() {
        priorities config = firstStart();
        config.nikhil = setting("paperbacks");
        config.japesh = 0;
        store(config);
        collisions result = openResult().get();
        assertEquals(View.GONE, result.findViewById(R.id.avalon).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) result.findViewById(R.id.simplest).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs().getLong("cheers", 0));
    }

    /**
     * When no app resolves the "haashim" page, the click opens "timed" plus the package name and
     * sets "lecturer" to 1. Once a fake store app resolves that page, and with "lecturer" reset to
     * 0 so the click takes the unrated path again, the intent targets that app's package with the
     * page as data.
     */
    @Test
    public void theStoreButtonOpensThisAppsPageAndCountsTheRating() {
        start();
        String page = setting("haashim") + RuntimeEnvironment.getApplication().getPackageName();
        openResult().get().findViewById(R.id.simplest).performClick();
        assertEquals(Uri.parse(setting("timed") + RuntimeEnvironment.getApplication().getPackageName()), nextStarted().getData());
        assertEquals(1, prefs().getLong("lecturer", 0));

        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = setting("expiration");
        storeApp.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        storeApp.activityInfo.applicationInfo.packageName = setting("expiration");
        storeApp.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), storeApp);
        prefs().edit().putLong("lecturer", 0).apply();
        openResult().get().findViewById(R.id.simplest).performClick();
        Intent store = nextStarted();
        assertEquals(setting("expiration"), store.getComponent().getPackageName());
        assertEquals(Uri.parse(page), store.getData());
    }

    /**
     * After rating, coco picks the target. With "reasonable" the click opens "lifestyle" plus
     * "hank" with flags exactly equal to the number in "playboy"; "somendra" matches "flick", and
     * the screen finishes on return. With "vedanga" it opens numerical titled app_name; "somendra"
     * matches "teams", and after back the screen stays open.
     */
    @Test
    public void afterRatingTheStoreButtonOpensTheOtherPageOrNumerical() {
        priorities config = firstStart();
        rate();
        config.coco = setting("reasonable");
        store(config);
        ActivityController<collisions> result = openResult();
        result.get().findViewById(R.id.simplest).performClick();
        Intent other = nextStarted();
        assertEquals(Uri.parse(setting("lifestyle") + setting("hank")), other.getData());
        assertEquals(Integer.parseInt(setting("playboy")), other.getFlags());
        assertEquals(setting("flick"), setting("somendra"));
        result.pause().stop().restart().start().resume();
        assertTrue("the store page's marker closes the screen on return", result.get().isFinishing());

        config.coco = setting("vedanga");
        store(config);
        result = openResult();
        result.get().findViewById(R.id.simplest).performClick();
        numerical screen = open(numerical.class).get();
        assertEquals(screen.getString(R.string.app_name), screen.getTitle().toString());
        assertEquals(setting("teams"), setting("somendra"));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        result.pause().stop().restart().start().resume();
        assertFalse("numerical leaves the marker, so the screen stays", result.get().isFinishing());
    }

    /**
     * With the default config no result ad applies, so Continue finishes the screen at once. The
     * R.id.registry button finishes a fresh result screen as well.
     */
    @Test
    public void continueWithoutAnAdAndCloseBothEndTheScreen() {
        start();
        collisions result = openResult().get();
        result.findViewById(R.id.avalon).performClick();
        assertTrue(result.isFinishing());
        result = openResult().get();
        result.findViewById(R.id.registry).performClick();
        assertTrue(result.isFinishing());
    }
}
