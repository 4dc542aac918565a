/*
 * Runs a screen that either asks the user to rate the app or shows a plain message, with two
 * buttons whose labels and actions come from the "electron" SharedPreferences. onCreate loads
 * those strings and counters and parses JSON rules into priorities and syndicate objects. It then
 * uses the masters calls to decide whether to load and show an interstitial at once, and whether
 * to preload another for the continue button. A "somendra" marker in the same preferences is
 * rewritten before the screen is left and checked in onResume, where a mismatch finishes the
 * activity. The click listeners are inner classes that read and update the host's fields and
 * preferences.
 */
package com.Obderel.wallpaper.blackimage.darkimage.background;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.Iterator;

/**
 * Most String fields are copies of preference values taken once in onCreate. Later changes to the
 * stored values are not seen until the activity is created again.
 */
public class collisions extends Activity{
    String walnut;
    String savedMarker;
    String splendid;
    String fallbackUri;
    String targetPackage;
    String receivers;
    String cvsroot;
    String paperbacks;
    String argument;
    String spouses;
    String queens;
    String samantha;
    String flick;
    String tackles;
    String eddy;
    String reasonable;
    String candidates;
    String ojas;
    String baseUri;
    String marketPrefix;
    int intentFlags;
    String reflecting;
    String petitions;
    String swimming;
    String unnat;
    /**
     * onCreate sets this field to an empty priorities. The parsed JSON rules are held in local
     * variables of the same name.
     */
    priorities priorityHolder;
    /**
     * onCreate resets this to 0, so the first onResume after creation brings it to 1 and skips the
     * marker check.
     */
    long resumeCount;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private InterstitialAd interstitialAd;
    Button simplestButton;
    Button avalonButton;
    /**
     * These counters are read once in onCreate. The click and rating code raises lecturer and
     * cheers in memory alongside their stored values, so later checks in the same instance agree
     * with the preferences.
     */
    long stan;
    long alloys;
    long uncertain;
    long legion;
    long shatrunjay;
    long lecturer;
    long cheers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        priorityHolder = new priorities();
        prefs = getSharedPreferences("electron", 0);
        // The value stored under "teams" becomes the marker written to "somendra" here, in
        // onDestroy and in onResume, so each visit starts with the marker equal to it.
        savedMarker = prefs.getString("teams", "");
        splendid = prefs.getString("splendid", "");
        receivers = prefs.getString("receivers", "");
        spouses = prefs.getString("spouses", "");
        queens = prefs.getString("queens", "");
        flick = prefs.getString("flick", "");
        tackles = prefs.getString("tackles", "");
        eddy = prefs.getString("eddy", "");
        reasonable = prefs.getString("reasonable", "");
        // This package name is compared against the apps that resolve the store URI in
        // openStorePage.
        targetPackage = prefs.getString("expiration", "");
        argument = "";
        samantha = prefs.getString("samantha", "");
        candidates = prefs.getString("candidates", "");
        ojas = prefs.getString("ojas", "");
        reflecting = prefs.getString("reflecting", "");
        petitions = prefs.getString("petitions", "");
        swimming = prefs.getString("swimming", "");
        unnat = prefs.getString("unnat", "");
        baseUri = prefs.getString("haashim", "");
        fallbackUri = prefs.getString("timed", "");
        marketPrefix = prefs.getString("lifestyle", "");
        walnut = prefs.getString("walnut", "");
        cvsroot = prefs.getString("cvsroot", "");
        paperbacks = prefs.getString("paperbacks", "");
        // parseInt throws NumberFormatException unless the stored value, or cvsroot when "playboy"
        // is missing, is a decimal int. The result is used as Intent flags in PlayClickListener.
        intentFlags = Integer.parseInt(prefs.getString("playboy", cvsroot));
        getSharedPreferences("electron", 0).edit().putString("somendra", savedMarker).apply();
        // The parsed object is local and hides the field for the rest of onCreate. Its taxpayers31
        // and taxpayers32 strings are handed to syndicate to build the ad rules.
        priorities priorityHolder = new Gson().fromJson(prefs.getString("please", ""), priorities.class);
        stan = prefs.getLong("stan", 0);
        alloys = prefs.getLong("alloys", 0);
        uncertain = prefs.getLong("uncertain", 0);
        legion = prefs.getLong("legion", 0);
        shatrunjay = prefs.getLong("shatrunjay", 0);
        lecturer = prefs.getLong("lecturer", 0);
        cheers = prefs.getLong("cheers", 0);
        setContentView(R.layout.langley);
        simplestButton = findViewById(R.id.simplest);
        simplestButton.setText(prefs.getString("coloring", ""));
        avalonButton = findViewById(R.id.avalon);
        avalonButton.setText(prefs.getString("suryabhan", ""));
        // Both listeners are built here, after prefs is set, because PlayClickListener reads prefs
        // in its field initializer.
        simplestButton.setOnClickListener(new PlayClickListener(this));
        avalonButton.setOnClickListener(new ContinueClickListener(this));
        Button registryButton = findViewById(R.id.registry);
        RatingBar evaluationBar = findViewById(R.id.evaluation);
        // The rating bar stays hidden unless the rating branch below makes it visible.
        evaluationBar.setVisibility(View.GONE);
        registryButton.setOnClickListener(new BackClickListener(this));
        // A missing taxpayers31 is replaced by "" so syndicate always receives a non-null string.
        if (priorityHolder.taxpayers31 == null) {
            priorityHolder.taxpayers31 = "";}
        // init runs before any masters query or load call that follows.
        masters.init(this);
        syndicate resultRule = new syndicate(priorityHolder.taxpayers31);
        boolean showResultAd = false;
        // All of these must hold for showResultAd, which alone decides the calls further down.
        // Short-circuiting means masters.mayShow runs only when the earlier checks pass.
        if (masters.showsToday(this, splendid)<resultRule.showCap && masters.clicksToday(this, splendid)<resultRule.clickCap && prefs.getLong("lecturer", 0)<1 &&
                prefs.getBoolean("torino", false) && masters.mayShow(this, splendid, resultRule.skipFirst, resultRule.everyXTimes, resultRule.maxTimes)) {
            showResultAd = true;
        }
        // The rating branch needs zero shows today under tackles, no interstitial planned for this
        // creation, lecturer at 0 and cheers below 5. For example, cheers=4 enters it; if the
        // compact layout is then applied, cheers becomes 5 and later creations take the else
        // branch.
        if ((masters.showsToday(this, tackles) == 0)&&(!showResultAd)&&(lecturer<1)&&(cheers<5)){
            TextView textView = findViewById(R.id.ditch);
            textView.setText(prefs.getString("moss", ""));
            evaluationBar.setVisibility(View.VISIBLE);
            // This reparses the stored rules into the same local variable.
            priorityHolder = new Gson().fromJson(prefs.getString("please", ""), priorities.class);
            if (priorityHolder.taxpayers32 == null) {
                priorityHolder.taxpayers32 = "";}
            new syndicate(priorityHolder.taxpayers32);
            // Show only the store button, centred, once the rating conditions are met
            if(((prefs.getBoolean("torino", false) == false) || (masters.showsToday(this, tackles)==0)) &&
                    ((stan+alloys)>priorityHolder.japesh) && ((priorityHolder.nikhil).equals(paperbacks)) ||
                    ((uncertain+legion)>15 && ((stan+alloys)>1)))
            {Button button = findViewById(R.id.avalon);
                // Precedence groups the condition as (torino off or zero shows) and sum above
                // japesh and nikhil equals paperbacks, or else uncertain+legion above 15 with
                // stan+alloys above 1. For example, uncertain=10, legion=6, stan=2 and alloys=0
                // pass through the second part alone.
                button.setVisibility(View.GONE);
                Button playStoreButton = findViewById(R.id.simplest);
                // Passing 0 removes ALIGN_PARENT_RIGHT and adding CENTER_IN_PARENT centres the
                // remaining store button.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playStoreButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                playStoreButton.setLayoutParams(layoutParams);
                editor = prefs.edit();
                // The increment is based on the stored count, not the field, and is written with
                // apply.
                editor.putLong("cheers", prefs.getLong("cheers", 0)+1);
                editor.apply();
                prefs = getSharedPreferences("electron",0);
                // This keeps the in-memory count equal to the stored one for the PlayClickListener
                // check.
                cheers = cheers+1;
            }
        }
        else {
            // When the rating branch is not taken, this text is shown and the rating bar stays
            // hidden.
            TextView textView = findViewById(R.id.ditch);
            textView.setText(prefs.getString("mozambique", ""));
        }
        TextView textView2 = findViewById(R.id.scan);
        textView2.setText(prefs.getString("smiled", ""));
        TextView textView3 = findViewById(R.id.salsa);
        textView3.setText(prefs.getString("stroller", ""));
        if (showResultAd) {
            // The network is set before loadAndShow so the load uses resultRule's network.
            masters.setNetwork(resultRule.network);
            masters.loadAndShow(resultRule.adId, this, resultRule.waitMillis, splendid);
        }
        if (priorityHolder.taxpayers32 == null) {
            priorityHolder.taxpayers32 = "";}
        syndicate preloadRule = new syndicate(priorityHolder.taxpayers32);
        // This check runs on every creation, independent of showResultAd. Unlike the checks above
        // and in ContinueClickListener, it does not call masters.mayShow.
        if (masters.showsToday(this, receivers)<preloadRule.showCap && masters.clicksToday(this, receivers)<preloadRule.clickCap && prefs.getLong("lecturer", 0)<1 && prefs.getBoolean("torino", false)) {
            masters.setNetwork(preloadRule.network);
            masters.preload(preloadRule.adId, this, receivers);
        }
    }

    @Override
    protected void onDestroy() {
        // Resetting the marker here means the next visit does not see a value left by this one.
        getSharedPreferences("electron", 0).edit().putString("somendra", savedMarker).apply();
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only resumes after the first, such as returning from a launched activity, reach the
        // marker check.
        resumeCount += 1;
        if (resumeCount > 1) {
            boolean expectedReturn = false;
            if (resumeCount > 1) {
                // If the marker matches none of these three cases, expectedReturn stays false and
                // the activity finishes at the end of this method.
                if(getSharedPreferences("electron", 0).getString("somendra", "").equals(spouses)) {
                    expectedReturn = true;
                } else {
                    if(getSharedPreferences("electron", 0).getString("somendra", "").equals(queens)) {
                        // The queens marker counts as an expected return only if masters reports
                        // that the shown tag equals splendid, the tag used for this screen's
                        // result interstitial.
                        if(masters.shownTag.equals(splendid)) {
                            expectedReturn = true;
                        }} else {
                        if(getSharedPreferences("electron", 0).getString("somendra", "").equals(savedMarker)) {
                            expectedReturn = true;}
                    }
                }
            }
            if(expectedReturn) {
                // The rules are parsed again from prefs on each checked resume.
                priorities priorityHolder = new Gson().fromJson(prefs.getString("please", ""), priorities.class);
                if (priorityHolder.taxpayers32 == null) {
                    priorityHolder.taxpayers32 = "";}
                syndicate preloadRule = new syndicate(priorityHolder.taxpayers32);
                if (masters.showsToday(this, receivers) < preloadRule.showCap && masters.clicksToday(this, receivers) < preloadRule.clickCap && prefs.getLong("lecturer", 0) < 1 && prefs.getBoolean("torino", false)) {
                    // If a preload is ready under another tag, it is released and replaced by one
                    // for receivers. If none is ready, one is started. A ready preload under
                    // receivers is left as it is.
                    if (masters.isPreloadReady(this))  {
                        if (!masters.preloadTag.equals(receivers)) {
                            masters.release(this);
                            masters.setNetwork(preloadRule.network);
                            masters.preload(preloadRule.adId, this, receivers);
                        }} else {
                        masters.setNetwork(preloadRule.network);
                        masters.preload(preloadRule.adId, this, receivers);}
                }
            }
            if (!expectedReturn) {
                // Both branches rewrite the marker, so the next resume passes only if something
                // sets a recognised value again.
                getSharedPreferences("electron", 0).edit().putString("somendra", savedMarker).apply();
                finish();
            } else {
                getSharedPreferences("electron", 0).edit().putString("somendra", savedMarker).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to masters, and super.onActivityResult is not called.
        masters.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * As an inner class, this listener reads the outer fields tackles, eddy, reasonable and
     * marketPrefix directly.
     */
    class PlayClickListener  implements View.OnClickListener {
        final collisions host;
        /**
         * This is parsed once, when onCreate constructs the listener, so later changes to "please"
         * do not reach it.
         */
        priorities priorityHolder = new Gson().fromJson(prefs.getString("please", ""), priorities.class);

        PlayClickListener(collisions context0) {
            host = context0;
        }

        @Override
        public void onClick(View view) {
            // The same gate as the rating view, minus showResultAd. A successful launch raises
            // lecturer, so later clicks and creations take the other branch.
            if ((masters.showsToday(host, tackles) == 0)&&(host.lecturer<1)&&(host.cheers<5)){
                try {
                    // If openStorePage throws ActivityNotFoundException, the lecturer updates are
                    // skipped and the host finishes instead.
                    openStorePage(host, host.getPackageName());
                    editor = host.prefs.edit();
                    // The stored count is raised from its current stored value, and the field is
                    // raised to match two lines later.
                    editor.putLong("lecturer", 1+host.prefs.getLong("lecturer", 0));
                    editor.apply();
                    prefs = getSharedPreferences("electron",0);
                    lecturer = lecturer+1;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    host.finish();
                }
            } else {
                // Precedence makes this (even sum && coco equals eddy) || coco equals reasonable.
                // With stan=3 and alloys=1 the sum is 4, which is even, so eddy is checked. A
                // match on reasonable passes regardless of the sum.
                if ((host.stan + host.alloys) % 2 == 0
                        && priorityHolder.coco.toLowerCase().equals(eddy) ||
                        (priorityHolder.coco.toLowerCase().equals(reasonable))) {
                    // The URI is marketPrefix followed by the stored "hank" value, and the flags
                    // parsed from "playboy" are added.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketPrefix+host.prefs.getString("hank","")));
                    intent.addFlags(intentFlags);
                    try {
                        // The marker is set to flick before launching, so on return onResume
                        // compares flick with spouses, queens and savedMarker to decide whether to
                        // keep the activity open.
                        collisions.this.getSharedPreferences("electron", 0).edit()
                                .putString("somendra", flick).apply();
                        host.startActivity(intent);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        host.finish();
                    }
                } else {
                    // This launch leaves the marker unchanged.
                    host.startActivity(new Intent(host, numerical.class));
                }
            }}
    }

    class ContinueClickListener  implements View.OnClickListener {
        final collisions host;

        //Constructor
        ContinueClickListener(collisions context) {
            host = context;
        }

        @Override
        public void onClick(View v) {
            // Unlike PlayClickListener, this listener reads the rules from prefs on every click.
            priorities priorityHolder = new Gson().fromJson(prefs.getString("please", ""), priorities.class);
            if (priorityHolder.taxpayers32 == null) {
                priorityHolder.taxpayers32 = "";}
            syndicate preloadRule = new syndicate(priorityHolder.taxpayers32);
            // Any failed condition, or masters.isPreloadReady returning false, closes the activity.
            if (masters.showsToday(host, receivers) < preloadRule.showCap && masters.clicksToday(host, receivers) < preloadRule.clickCap && prefs.getLong("lecturer", 0) < 1 &&
                    prefs.getBoolean("torino", false) &&
                    masters.mayShow(host, receivers, preloadRule.skipFirst, preloadRule.everyXTimes, preloadRule.maxTimes)) {
                if (masters.isPreloadReady(host)) {
                    masters.showPreloaded(host, preloadRule.waitMillis, receivers);
                } else {
                    host.finish();
                }} else {
                host.finish();
            }
        }
    }

    /**
     * The back button only closes the host activity.
     */
    class BackClickListener implements View.OnClickListener {
        final collisions host;

        //Constructor
        BackClickListener(collisions context) {
            host = context;
        }
        @Override
        public void onClick(View v) {
            host.finish();
        }
    }

    // Opens the given package in the target app if it can handle the URI, otherwise via the fallback URI
    public void openStorePage(Context context, String appPackage) {
        // The URI is plain concatenation: with baseUri "a:" and package "b.c" it becomes "a:b.c".
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(baseUri + appPackage));
        PackageManager packageManager = context.getPackageManager();
        boolean found = false;
        // Flags 0 ask for every activity that resolves the intent, and the loop takes the first
        // one whose application package equals targetPackage.
        Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(intent, 0).iterator();
        while (true) {
            if (iterator.hasNext()) {
                ResolveInfo resolveInfo = iterator.next();
                if (resolveInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    // The matched app is opened in its own task, which is reset if needed and has
                    // any activities above it cleared, using the explicit component.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(componentName);
                    context.startActivity(intent);
                    found = true;
                    break;
                }
                // Non-matching resolvers are skipped until the iterator runs out.
                continue;
            }
            // The fallback URI is used only when no resolver matched. startActivity can throw
            // ActivityNotFoundException here, which passes up to the caller.
            if (!found)
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fallbackUri + appPackage)));
            // The outer loop ends on its first pass, after the scan and any fallback.
            return;
        }
    }
}
