/*
 * Checks, under Robolectric, when the app asks masters for an ad. Each test first starts the app
 * once to fill the settings and store the default config. It then sets one taxpayers rule and
 * either publishes it as remote version 5 or stores it locally before the next start. Ads are seen
 * only through masters' per-day show and click counters, under a tag read from the settings, and
 * through the "somendra" setting. Host.rule gives caps of 10, skipFirst 0 and everyXTimes 1, so
 * every call qualifies unless a test writes its own rule.
 */
package com.Obderel.wallpaper.blackimage.darkimage.background;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdRulesTest extends Host {

    /**
     * The default config asks for no "carbs" ad, so the second plain start counts 0 shows and
     * "somendra" matches "tanzania". Once a taxpayers21 rule arrives as a new remote version, the
     * next start counts exactly 1 show and "somendra" matches "queens".
     */
    @Test
    public void startRequestsAnAdOnlyWhenTheStoredRuleAsksForOne() {
        priorities config = firstStart();
        assertEquals(0, shows(start(), "carbs"));
        assertEquals(setting("tanzania"), setting("somendra"));

        config.taxpayers21 = rule("offers", 0, "launch-unit");
        segment app = launchWith(config).get();
        assertEquals(1, shows(app, "carbs"));
        assertEquals(setting("queens"), setting("somendra"));
    }

    /**
     * A 500 ms wait in the rule makes segment start the timing screen for a result instead of
     * counting a show at once. Idling the main looper by exactly 500 ms fires timing's postDelayed
     * callback, which sets RESULT_OK and finishes. "somendra" stays at "spouses" until that result
     * is fed back to segment.
     */
    @Test
    public void theTimingScreenShowsTheAdOnlyWhenItEndsByItself() {
        priorities config = firstStart();
        config.taxpayers21 = rule("offers", 500, "timed-unit");
        segment app = launchWith(config).get();
        ShadowActivity.IntentForResult waiting = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(timing.class.getName(), waiting.intent.getComponent().getClassName());
        timing screen = Robolectric.buildActivity(timing.class, waiting.intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // timing's content view is a bare TextView, so it is child 0 of android.R.id.content.
        assertEquals(setting("slide"), ((TextView) content.getChildAt(0)).getText().toString());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(setting("spouses"), setting("somendra"));
        shadowOf(app).receiveResult(waiting.intent, Activity.RESULT_OK, null);
        assertEquals(setting("queens"), setting("somendra"));

        // The rule fetched above is still in force, so this plain start opens the timing screen
        // again. Leaving with back before the delay ends gives RESULT_CANCELED, and "somendra"
        // then stays at "spouses".
        app = launch().get();
        waiting = shadowOf(app).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(timing.class, waiting.intent).setup().get();
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        shadowOf(app).receiveResult(waiting.intent, Activity.RESULT_CANCELED, null);
        assertEquals(setting("spouses"), setting("somendra"));
    }

    /**
     * talaketu and networks are zeroed before publishing. The test then selects every gallery
     * item, idling after each so posted work runs. By the end, the day's "palashkusum" count must
     * be higher than it was at start.
     */
    @Test
    public void browsingTheGalleryShowsThePreloadedAdEverySoManyItems() {
        priorities config = firstStart();
        config.taxpayers22 = rule("offers", 0, "browse-unit");
        config.talaketu = 0;
        config.networks = 0;
        segment app = launchWith(config).get();
        long before = shows(app, "palashkusum");
        Gallery gallery = app.findViewById(R.id.wwii);
        for (int i = 0; i < gallery.getCount(); i++) {
            gallery.setSelection(i);
            idle();
        }
        assertTrue(shows(app, "palashkusum") > before);
        assertEquals(setting("queens"), setting("somendra"));
    }

    /**
     * Setting the wallpaper and stopping the gallery lets collisions put the "receivers" tag in
     * masters.preloadTag, a single static value. Restarting the gallery must put back its own
     * "palashkusum" tag and have that preload ready.
     */
    @Test
    public void returningToTheGalleryPreloadsItsAd() {
        priorities config = firstStart();
        config.taxpayers22 = rule("offers", 0, "return-unit");
        config.taxpayers32 = rule("offers", 0, "result-unit");
        ActivityController<segment> gallery = launchWith(config);
        gallery.get().findViewById(R.id.eshwardutt).performClick();
        gallery.pause().stop();
        open(collisions.class);
        idle();
        assertEquals(setting("receivers"), masters.preloadTag);
        gallery.restart().start().resume();
        idle();
        assertEquals(setting("palashkusum"), masters.preloadTag);
        assertTrue(masters.isPreloadReady(gallery.get()));
    }

    /**
     * Repeats the result flow once per network key, with ids in the "game#placement" form so one
     * form serves every key. Show counts accumulate over the day, so pass i expects i + 1. After
     * each ad the result screen must still be open.
     */
    @Test
    public void continueShowsTheAdPreloadedThroughEachNetwork() {
        priorities config = firstStart();
        String[] networks = {"offers", "transition", "diversity"};
        for (int i = 0; i < networks.length; i++) {
            config.taxpayers32 = rule(networks[i], 0, "game#result-" + i);
            store(config);
            segment app = start();
            app.findViewById(R.id.eshwardutt).performClick();
            collisions result = open(collisions.class).get();
            idle();
            result.findViewById(R.id.avalon).performClick();
            assertEquals(networks[i], i + 1, shows(result, "receivers"));
            assertEquals(networks[i], setting("queens"), setting("somendra"));
            assertFalse(networks[i], result.isFinishing());
        }
    }

    /**
     * Both result rules use the "diversity" network. Continue is clicked before the ready
     * callbacks arrive, so the screen finishes at once. Idling afterwards delivers those
     * callbacks, and the test still expects one click counted that day under the "splendid" tag.
     */
    @Test
    public void aUnityResultAdShowsWhenReadyEvenAfterAnEarlyContinue() {
        priorities config = firstStart();
        config.taxpayers31 = rule("diversity", 0, "game#early-result");
        config.taxpayers32 = rule("diversity", 0, "game#early-next");
        store(config);
        start().findViewById(R.id.eshwardutt).performClick();
        // Resumed without idling, so Unity's ready callbacks are still on their way at Continue.
        collisions result = Robolectric.buildActivity(collisions.class, nextStarted()).create().start().resume().get();
        result.findViewById(R.id.avalon).performClick();
        assertTrue(result.isFinishing());
        idle();
        assertEquals(1, masters.clicksToday(result, setting("splendid")));
    }

    /**
     * The rule reads: show cap 1, click cap 10, skipFirst 1, everyXTimes 1, maxTimes 1000, no
     * wait. Continue 1 is skipped, so there is no show and the screen finishes. Continue 2 shows
     * the ad, the count becomes 1 and the screen stays. Continue 3 passes mayShow but hits the
     * show cap, so the count stays 1 and the screen finishes.
     */
    @Test
    public void mayShowsCallCountAndTheDailyShowCapGateTheAds() {
        priorities config = firstStart();
        config.taxpayers32 = "1,10,1,1,1000,0," + setting("offers") + ",capped-unit";
        store(config);
        // The counts are cumulative for the day. The screen stays open only on the continue that
        // shows, which is index 1.
        long[] shown = {0, 1, 1};
        for (int i = 0; i < shown.length; i++) {
            start().findViewById(R.id.eshwardutt).performClick();
            collisions result = open(collisions.class).get();
            idle();
            result.findViewById(R.id.avalon).performClick();
            assertEquals("continue " + (i + 1), shown[i], shows(result, "receivers"));
            assertEquals("continue " + (i + 1), i != 1, result.isFinishing());
        }
    }
}
