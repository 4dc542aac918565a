/*
 * Runs full-screen interstitial ads from one of three SDKs: AdMob, the Facebook ads SDK or Unity
 * Ads. The SDK is picked by comparing the network name from setNetwork with keys that init reads
 * from the "electron" SharedPreferences file. setNetwork and init must run first; then an activity
 * calls loadAndShow, or calls preload, checks isPreloadReady and shows with showPreloaded. Either
 * show path can detour through the timing activity, whose result must be forwarded to
 * onActivityResult before show runs. Per-day counters keyed by a yyyymmdd stamp plus a tag record
 * shows under "shopper" and ad events under "daily", and mayShow keeps a per-tag call counter to
 * space shows out. All state is static and shared across activities, and failures are caught,
 * logged and toasted only when the stored "aero" flag is true.
 */
package com.Obderel.wallpaper.blackimage.darkimage.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All state is static, so each mode keeps one pending ad per process. loadAndShow loads an ad that
 * shows itself once loaded. preload only preloads, and isPreloadReady then showPreloaded show it
 * later. Later calls replace the earlier instance of the same mode.
 */
public class masters {

    /**
     * Tag of the latest loadAndShow call; its SDK callbacks read this field when they fire, not
     * the tag they were created with.
     */
    public static String loadTag;
    /**
     * Tag of the latest preload call, read the same way by the preload callbacks when they fire.
     */
    public static String preloadTag;
    /**
     * Tag of whichever loadAndShow or preload call ran most recently.
     */
    public static String lastTag;
    /**
     * Lowercased SDK name from setNetwork, compared by equals with admobKey, facebookKey and
     * unityKey; null until setNetwork runs.
     */
    private static String network;
    /**
     * Shared handle to the "electron" preferences, reassigned by most methods and callbacks; show
     * and release read whichever handle was assigned last.
     */
    private static SharedPreferences prefs;
    /**
     * admobKey, facebookKey and unityKey are read once in init, and each method takes the branch
     * of the first one equal to network.
     */
    private static String admobKey;
    private static String facebookKey;
    private static String unityKey;
    /**
     * Appended to logged and toasted error text from the AdMob and Facebook listeners.
     */
    private static String logSuffix;
    /**
     * Activity passed to the latest load call, used for toasts and as the intent context in
     * showLoaded.
     */
    private static Context toastContext;
    /**
     * Counts loadAndShow and preload calls in this process; isPreloadReady treats zero as nothing
     * having been loaded.
     */
    private static int loadCount;
    /**
     * Set in init, used as the default for string reads and as the replacement for dateSeparator
     * when building day stamps.
     */
    private static String emptyString;
    /**
     * Most recently built request, shared by the AdMob loads in loadAndShow and preload.
     */
    private static AdRequest adRequest;
    /**
     * Instance created by loadAndShow, shown by show when showingLoaded is true.
     */
    private static InterstitialAd admobInterstitial;
    /**
     * Instance created by preload, shown by show when showingLoaded is false and checked by
     * isPreloadReady.
     */
    public static InterstitialAd admobInterstitialShared;
    /**
     * Facebook counterpart of admobInterstitial, created by loadAndShow.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Facebook counterpart of admobInterstitialShared, created by preload.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitialShared;
    /**
     * Unity ids parsed from a "gameId#placementId" adId; the Shared pair comes from preload and
     * the other pair from loadAndShow.
     */
    public static String unityGameIdShared = "";
    public static String unityGameId = "";
    public static String unityPlacementShared = "";
    public static String unityPlacement = "";
    /**
     * Tag passed to the latest showPreloaded or showLoaded call.
     */
    public static String shownTag;
    /**
     * Parsed once in init; used as the request code for starting timing and matched again in
     * onActivityResult.
     */
    private static int requestCode;
    /**
     * Activity from the latest showPreloaded call, which starts timing for a result.
     */
    private static Activity resultActivity;
    /**
     * Activity of the latest load call; SDK shows run against it, and isPreloadReady and
     * showPreloaded compare its class name.
     */
    private static Activity currentActivity;
    /**
     * Application context from the latest showPreloaded call; null before that, and used for
     * toasts in isPreloadReady and show.
     */
    private static Context appContext;
    /**
     * Set in init and stripped from java.sql.Date text to turn yyyy-mm-dd into a yyyymmdd stamp.
     */
    private static String dateSeparator;
    /**
     * True after showLoaded and false after showPreloaded; show reads it to pick the loadAndShow
     * or the preload instances.
     */
    private static boolean showingLoaded;
    /**
     * Fallback text for the "except" request-code value when that key is missing.
     */
    private static String requestCodeDefault;

    /**
     * Every later comparison is case-sensitive equals, so this name only matches a key from init
     * that is itself all lowercase; a null argument throws NullPointerException here.
     */
    public static void setNetwork(String network) {
        masters.network = network.toLowerCase();
    }

    /**
     * Must run before the other methods. dateSeparator and emptyString are set only here, and
     * String.replace throws NullPointerException on a null target, so showsToday, clicksToday and
     * the counting callbacks fail until this has run.
     */
    public static void init(Activity activity) {
        // getString returns emptyString rather than null for a missing key, so once this block has
        // run facebookKey is non-null and the block runs once per process.
        if (facebookKey == null) {
            prefs = activity.getSharedPreferences("electron", 0);
            loadCount = 0;
            emptyString = "";
            logSuffix = prefs.getString("samantha", emptyString);
            requestCodeDefault = prefs.getString("arthritis", emptyString);
            facebookKey = prefs.getString("transition", emptyString);
            admobKey = prefs.getString("offers", emptyString);
            unityKey = prefs.getString("diversity", emptyString);
            // Falls back to the "arthritis" value when "except" is missing. parseInt throws
            // NumberFormatException on non-numeric text, and because facebookKey is already set by
            // then, a later init skips the block and dateSeparator stays null.
            String randomRequestCode = prefs.getString("except", requestCodeDefault);
            requestCode = Integer.parseInt(randomRequestCode);
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's show count for tag, as written by showPreloaded and showLoaded.
     */
    public static long showsToday(Activity activity, String tag) {
        // java.sql.Date.toString yields local yyyy-mm-dd, so the key changes at local midnight and
        // earlier days' counts are simply no longer read; a day with no shows reads 0.
        String shopperAdKey = "shopper" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + tag;
        prefs = activity.getSharedPreferences("electron", 0);
        return Long.valueOf(prefs.getLong(shopperAdKey, 0));
    }

    /**
     * Returns today's "daily" count for tag, which the AdMob leave-application, Facebook click and
     * Unity completed-or-error callbacks increment; a day with no such events reads 0.
     */
    public static long clicksToday(Activity activity, String tag) {
        String dailyAdKey = "daily" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + tag;
        prefs = activity.getSharedPreferences("electron", 0);
        return Long.valueOf(prefs.getLong(dailyAdKey, 0));
    }

    /**
     * Decides whether a show is due for tag: the first skipFirst calls are skipped, then every
     * everyXTimes-th call is allowed, as long as the value stored at "knee" plus tag is below
     * maxTimes.
     */
    public static Boolean mayShow(Activity activity, String tag, Long skipFirst, Long everyXTimes, Long maxTimes) {
        prefs = activity.getSharedPreferences("electron", 0);
        SharedPreferences.Editor editor = prefs.edit();
        String trackingKey = "flies" + tag;
        // The per-tag counter is incremented and saved before the decision, so calls that return
        // false still advance it.
        Long counter = Long.valueOf(prefs.getLong(trackingKey, 0)) + 1;
        editor.putLong(trackingKey, counter);
        editor.apply();
        prefs = activity.getSharedPreferences("electron", 0);
        // Read only, never incremented in this method; once it reaches maxTimes the result is
        // always false.
        Long totalCalls = 0L + prefs.getLong("knee" + tag, 0);
        // Example with skipFirst 2 and everyXTimes 3: counters 1 and 2 fail the first test,
        // counter 3 gives calls 0 and passes, 4 and 5 give 1 and 2 and fail, 6 gives 3 and passes.
        // An everyXTimes of 0 makes the remainder throw ArithmeticException, and a null argument
        // throws on unboxing.
        Long calls = counter - skipFirst - 1;
        if (counter > skipFirst && calls % everyXTimes == 0 && totalCalls < maxTimes) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * maximumLoadDuration is passed to showLoaded as beginnings. A nonzero value routes through the
     * timing activity before showing, and zero shows at once.
     */
    public static void loadAndShow(final String adId, Activity activity, final Long maximumLoadDuration, final String tag) {
        // Assigned before the try so the catch block can still read the "aero" flag when setup
        // fails.
        prefs = activity.getSharedPreferences("electron", 0);
        try {
            // The SDK callbacks read these static fields when they fire, so a newer loadAndShow or
            // preload call changes the activity a pending ad is shown and toasted on.
            currentActivity = activity;
            toastContext = activity;
            loadTag = tag;
            lastTag = tag;
            // Incremented before any network check, so it also counts calls whose network matched
            // no key.
            loadCount++;
            // When network matches none of the three keys, loadAndShow does nothing at all and
            // shows no toast.
            if (network.equals(admobKey)) {
                // Replaces any earlier loadAndShow instance; the listener below reads the static
                // field, not this local object.
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // maximumLoadDuration unboxes to long on the way into showLoaded, so a
                        // null value throws inside this callback, outside the try of loadAndShow.
                        if (admobInterstitial != null) {
                            // Showing goes through showLoaded, which counts the show and sets
                            // showingLoaded so that show picks admobInterstitial rather than
                            // admobInterstitialShared.
                            showLoaded(currentActivity, maximumLoadDuration, tag);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int err) {
                        // The error is printed with logSuffix appended and toasted only when
                        // "aero" is true; nothing retries the load.
                        System.out.println(err + logSuffix);
                        if (prefs.getBoolean("aero", false)) {
                            Toast.makeText(toastContext, err + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Fires when the user leaves the app from the ad; this is the AdMob event
                        // that clicksToday reads back.
                        SharedPreferences.Editor editor = prefs.edit();
                        //daily
                        String CURRENT_DATE = new Date(System.currentTimeMillis()).toString();
                        // Counts under two keys: one per tag, and one per the user value stored at
                        // "tackles". Both use the same yyyymmdd day stamp as showsToday.
                        String dailyAdKey = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + loadTag;
                        editor.putLong(dailyAdKey, (prefs.getLong(dailyAdKey, 0)) + 1);
                        //daily user
                        String dailyUserCount = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + prefs.getString("tackles", emptyString);
                        editor.putLong(dailyUserCount, (prefs.getLong(dailyUserCount, 0)) + 1);
                        editor.apply();
                        // Refreshes the static handle from currentActivity, so later reads use the
                        // activity of the latest load call.
                        prefs = currentActivity.getSharedPreferences("electron", 0);
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookKey)) {
                // The placement id is given to the constructor, so each Facebook instance is tied
                // to one adId.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("aero", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Shows directly rather than through showLoaded, so for Facebook no
                        // "shopper" count is written, showingLoaded is left unchanged, no timing
                        // screen runs and maximumLoadDuration has no effect.
                        if (facebookInterstitial != null) {
                            facebookInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        // Each click adds one to today's per-tag and per-user "daily" counts,
                        // matching the AdMob leave-application callback.
                        SharedPreferences.Editor editor = prefs.edit();
                        //daily
                        String CURRENT_DATE = new Date(System.currentTimeMillis()).toString();
                        String dailyAdKey = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + loadTag;
                        editor.putLong(dailyAdKey, (prefs.getLong(dailyAdKey, 0)) + 1);
                        //daily user
                        String dailyUserCount = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + prefs.getString("tackles", emptyString);
                        editor.putLong(dailyUserCount, (prefs.getLong(dailyUserCount, 0)) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("electron", 0);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();
            } else if (network.equals(unityKey)) {
                // For Unity, adId has the form "gameId#placementId". For example "1234#video" sets
                // unityGameId to "1234" and unityPlacement to "video". Any other number of parts
                // only produces the toast below.
                String[] tags = adId.split("#");
                // Cleared first, so a malformed adId leaves both fields empty rather than holding
                // an earlier placement.
                unityGameId = "";
                unityPlacement = "";
                if (tags.length == 2) {
                    unityGameId = tags[0];
                    unityPlacement = tags[1];
                    // When the placement is already ready, no listener is registered and nothing
                    // is shown from this call.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The final argument passes the "aero" flag to the SDK as its test-mode
                        // switch.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Ready events arrive per placement; only the one in
                                // unityPlacement at event time is shown, directly and without a
                                // "shopper" count.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to today's "daily" counts, while
                                // SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    //daily
                                    String CURRENT_DATE = new Date(System.currentTimeMillis()).toString();
                                    String dailyAdKey = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + loadTag;
                                    editor.putLong(dailyAdKey, (prefs.getLong(dailyAdKey, 0)) + 1);
                                    //daily user
                                    String dailyUserCount = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + prefs.getString("tackles", emptyString);
                                    editor.putLong(dailyUserCount, (prefs.getLong(dailyUserCount, 0)) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("electron", 0);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    //daily
                                    String CURRENT_DATE = new Date(System.currentTimeMillis()).toString();
                                    String dailyAdKey = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + loadTag;
                                    editor.putLong(dailyAdKey, (prefs.getLong(dailyAdKey, 0)) + 1);
                                    //daily user
                                    String dailyUserCount = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + prefs.getString("tackles", emptyString);
                                    editor.putLong(dailyUserCount, (prefs.getLong(dailyUserCount, 0)) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("electron", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                // Unity errors are printed without logSuffix and toasted only when
                                // "aero" is true.
                                System.out.println(s);
                                if (prefs.getBoolean("aero", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("aero", false));
                    }
                } else {
                    if(prefs.getBoolean("aero", false)) {
                        Toast.makeText(toastContext, prefs.getString("omraoumrao", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any setup exception ends here, for example a null network before setNetwork: the
            // message is printed and toasted only when "aero" is true.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("aero", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads without showing. Whether it can be shown is checked later with isPreloadReady, and
     * showPreloaded shows it.
     */
    public static void preload(final String adId, Activity activity, final String tag) {
        // Assigned before the try so the catch block can read the "aero" flag.
        prefs = activity.getSharedPreferences("electron", 0);
        try {
            currentActivity = activity;
            toastContext = activity;
            // The preload callbacks read preloadTag when they fire, so their counts go under the
            // tag of the latest preload call.
            preloadTag = tag;
            lastTag = tag;
            loadCount++;
            if (network.equals(admobKey)) {
                // Kept in the separate Shared field, so a preload never replaces the instance that
                // loadAndShow is waiting on.
                admobInterstitialShared = new InterstitialAd(activity);
                admobInterstitialShared.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialShared.setAdListener(new AdListener() {
                    // Nothing happens on load; readiness is polled through isPreloadReady instead.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int err) {
                        // Logged with Log.e under the tag "poll" rather than printed, unlike the
                        // loadAndShow listeners.
                        Log.e("poll", err + logSuffix);
                        if (prefs.getBoolean("aero", false)) {
                            Toast.makeText(toastContext, err + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts under preloadTag, so clicksToday for the preload tag includes
                        // these events.
                        SharedPreferences.Editor editor = prefs.edit();
                        //daily
                        String CURRENT_DATE = new Date(System.currentTimeMillis()).toString();
                        String dailyAdKey = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + preloadTag;
                        editor.putLong(dailyAdKey, (prefs.getLong(dailyAdKey, 0)) + 1);
                        //daily user
                        String dailyUserCount = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + prefs.getString("tackles", emptyString);
                        editor.putLong(dailyUserCount, (prefs.getLong(dailyUserCount, 0)) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("electron", 0);
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                admobInterstitialShared.loadAd(adRequest);
            } else if (network.equals(facebookKey)) {
                // Kept in facebookInterstitialShared so the loadAndShow instance in
                // facebookInterstitial is left untouched.
                facebookInterstitialShared = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookInterstitialShared.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        Log.e("poll", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("aero", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Empty, so the loaded ad waits for showPreloaded.
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        //daily
                        String CURRENT_DATE = new Date(System.currentTimeMillis()).toString();
                        String dailyAdKey = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + preloadTag;
                        editor.putLong(dailyAdKey, (prefs.getLong(dailyAdKey, 0)) + 1);
                        //daily user
                        String dailyUserCount = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + prefs.getString("tackles", emptyString);
                        editor.putLong(dailyUserCount, (prefs.getLong(dailyUserCount, 0)) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("electron", 0);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                facebookInterstitialShared.loadAd();
            } else if (network.equals(unityKey)) {
                // Same "gameId#placementId" form as in loadAndShow, but stored in unityGameIdShared
                // and unityPlacementShared so that it does not overwrite a loadAndShow load.
                String[] tags = adId.split("#");
                unityGameIdShared = "";
                unityPlacementShared = "";
                // Unlike loadAndShow, a malformed adId leaves both shared fields empty with no
                // toast, and isPreloadReady then asks the SDK about an empty placement.
                if (tags.length == 2) {
                    unityGameIdShared = tags[0];
                    unityPlacementShared = tags[1];
                    // When the placement is already ready, no initialize happens here and show can
                    // show it directly.
                    if (!UnityAds.isReady(unityPlacementShared)) {
                        // Same test-mode flag as in loadAndShow, but onUnityAdsReady stays empty,
                        // so the ad waits for show.
                        UnityAds.initialize(currentActivity, unityGameIdShared, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored finishes both count under preloadTag;
                                // skipped ones count nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    //daily
                                    String CURRENT_DATE = new Date(System.currentTimeMillis()).toString();
                                    String dailyAdKey = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + preloadTag;
                                    editor.putLong(dailyAdKey, (prefs.getLong(dailyAdKey, 0)) + 1);
                                    //daily user
                                    String dailyUserCount = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + prefs.getString("tackles", emptyString);
                                    editor.putLong(dailyUserCount, (prefs.getLong(dailyUserCount, 0)) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("electron", 0);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    //daily
                                    String CURRENT_DATE = new Date(System.currentTimeMillis()).toString();
                                    String dailyAdKey = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + preloadTag;
                                    editor.putLong(dailyAdKey, (prefs.getLong(dailyAdKey, 0)) + 1);
                                    //daily user
                                    String dailyUserCount = "daily" + CURRENT_DATE.replace(dateSeparator, emptyString) + prefs.getString("tackles", emptyString);
                                    editor.putLong(dailyUserCount, (prefs.getLong(dailyUserCount, 0)) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("electron", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("aero", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("aero", false));
                    }
                }
            } else {
                // Unlike loadAndShow, preload reports a network that matches no key by toasting
                // the stored "omraoumrao" text.
                if (prefs.getBoolean("aero", false)) {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("electron", 0).getString("omraoumrao", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("poll", e.getMessage() + logSuffix);
            if (prefs.getBoolean("aero", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when a preload instance is ready and activity has the same local class
     * name as the activity of the latest load call; any exception or unmatched network returns
     * false.
     */
    public static boolean isPreloadReady(Activity activity) {
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("electron", 0);
        // Compares class names, not instances, so a recreated activity of the same class still
        // passes, while a preload started from a different activity class reads as not ready here.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            // Zero means neither loadAndShow nor preload has run in this process.
            if (loadCount == 0) {
                return false;
            }
            // Only the preload instances are checked; an ad waiting from loadAndShow never makes
            // this return true.
            if (network.equals(admobKey)) {
                if (admobInterstitialShared == null) {
                    return false;
                } else {
                    return admobInterstitialShared.isLoaded();
                }
            } else if (network.equals(facebookKey)) {
                if (facebookInterstitialShared == null) {
                    return false;
                } else {
                    return facebookInterstitialShared.isAdLoaded();
                }
            } else if (network.equals(unityKey)) {
                // Readiness comes from the SDK for unityPlacementShared, which is empty after a
                // malformed preload adId.
                return UnityAds.isReady(unityPlacementShared);
            } else {
                if(prefs.getBoolean("aero", false)) {
                    // appContext is set only by showPreloaded, so this toast uses the context from
                    // the last showPreloaded call.
                    Toast.makeText(appContext, prefs.getString("omraoumrao", emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("poll", e.getMessage() + logSuffix);
            if (prefs.getBoolean("aero", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the ad that preload loaded. Clearing showingLoaded makes show choose
     * admobInterstitialShared or facebookInterstitialShared.
     */
    public static void showPreloaded(Activity activity, long beginnings, String tag) {
        prefs = activity.getSharedPreferences("electron", 0);
        // Cleared before the try, so even a call that then fails makes a later show from
        // onActivityResult pick the preload instances.
        showingLoaded = false;
        try {
            resultActivity = activity;
            appContext = activity.getApplicationContext();
            // A null currentActivity, before any load call, throws here and ends in the catch; a
            // different activity class only toasts the stored "fixture" text and counts nothing.
            if (!currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName())) {
                if (prefs.getBoolean("aero", false)) {
                    Toast.makeText(appContext, prefs.getString("fixture", emptyString), Toast.LENGTH_LONG).show();
                }
            } else {
                shownTag = tag;
                SharedPreferences.Editor editor = prefs.edit();
                //shopper
                String CURRENT_DATE = new Date(System.currentTimeMillis()).toString();
                // The show is counted before anything is shown, so it still counts when timing
                // later returns another result or the shared instance is null.
                String shopperAdKey = "shopper" + CURRENT_DATE.replace(dateSeparator, emptyString) + tag;
                editor.putLong(shopperAdKey, (prefs.getLong(shopperAdKey, 0)) + 1);
                //shopper user
                String shopperUserCount = "shopper" + CURRENT_DATE.replace(dateSeparator, emptyString) + prefs.getString("tackles", emptyString);
                editor.putLong(shopperUserCount, (prefs.getLong(shopperUserCount, 0)) + 1);
                editor.apply();
                prefs = activity.getSharedPreferences("electron", 0);
                // A nonzero beginnings launches timing for a result. The ad is shown only when
                // onActivityResult sees RESULT_OK under the same requestCode. Otherwise it is shown
                // at once.
                if (beginnings != 0) {
                    Intent intent = new Intent(appContext, timing.class);
                    intent.putExtra("beginnings", beginnings);
                    // Unlike showLoaded, the "spouses" value is not copied to "somendra" before
                    // the timing screen.
                    intent.putExtra("answering", prefs.getString("answering", emptyString));
                    // resultActivity must forward its result to onActivityResult, which shows only
                    // when the request code equals requestCode.
                    resultActivity.startActivityForResult(intent, requestCode);
                } else {
                    show();
                }
            }
        } catch (Exception e) {
            Log.e("poll", e.getMessage() + logSuffix);
            if (prefs.getBoolean("aero", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the ad loaded by loadAndShow. Setting showingLoaded makes show choose admobInterstitial,
     * facebookInterstitial or unityPlacement.
     */
    public static void showLoaded(Activity activity, long beginnings, String tag) {
        prefs = activity.getSharedPreferences("electron", 0);
        // Set before the try, so show picks the loadAndShow instances even if counting below
        // throws.
        showingLoaded = true;
        try {
            shownTag = tag;
            SharedPreferences.Editor editor = prefs.edit();
            //shopper
            String CURRENT_DATE = new Date(System.currentTimeMillis()).toString();
            // Counted whatever happens next, so showsToday includes shows later dropped by a
            // timing result other than RESULT_OK.
            String shopperAdKey = "shopper" + CURRENT_DATE.replace(dateSeparator, emptyString) + tag;
            editor.putLong(shopperAdKey, (prefs.getLong(shopperAdKey, 0)) + 1);
            //shopper user
            String shopperUserCount = "shopper" + CURRENT_DATE.replace(dateSeparator, emptyString) + prefs.getString("tackles", emptyString);
            editor.putLong(shopperUserCount, (prefs.getLong(shopperUserCount, 0)) + 1);
            editor.apply();
            prefs = activity.getSharedPreferences("electron", 0);
            if (beginnings != 0) {
                // Copies the "spouses" value into "somendra" before the timing screen. show writes
                // the "queens" value there just before showing.
                prefs.edit().putString("somendra", prefs.getString("spouses", emptyString)).apply();
                // The intent uses toastContext, the activity of the latest load call, as its
                // context.
                Intent intent = new Intent(toastContext, timing.class);
                intent.putExtra("beginnings", beginnings);
                intent.putExtra("answering", prefs.getString("answering", emptyString));
                // Started from currentActivity, so that activity has to forward its result to
                // onActivityResult.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                show();
            }
        } catch (Exception e) {
            // Failures here are only toasted under the "aero" flag and are neither printed nor
            // logged.
            if (prefs.getBoolean("aero", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * AdMob instances are only unreferenced, Facebook instances are destroyed while their fields
     * keep the references, and the Unity branch holds nothing to release.
     */
    public static void release(Activity activity) {
        try {
            // network is null until setNetwork runs, and then there is nothing to release.
            if (network != null) {
                if (network.equals(admobKey)) {
                    if (admobInterstitialShared != null) {
                        admobInterstitialShared = null;
                    }
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (network.equals(facebookKey)) {
                    if (facebookInterstitialShared != null) {
                        facebookInterstitialShared.destroy();
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (network.equals(unityKey)) {

                } else {
                    // This toast reads prefs as left by an earlier call; release does not assign
                    // it.
                    if (prefs.getBoolean("aero", false)) {
                        Toast.makeText(activity, prefs.getString("omraoumrao", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("poll", e.getMessage());
            if (prefs.getBoolean("aero", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The activity that started timing has to forward its own onActivityResult here. A result
     * other than RESULT_OK drops the show, though the show count was already written.
     */
    static void onActivityResult(int request, int result, Intent data) {
        if (request == requestCode) {
            if (result == Activity.RESULT_OK) {
                show();
            }
        }
    }

    /**
     * Shows whichever instance the last call to showPreloaded or showLoaded selected through
     * showingLoaded. A missing instance is skipped silently, and the stored value is written only
     * right before a show.
     */
    static void show() {
        try {
            // Read before branching and copied to "somendra" only just ahead of an actual show,
            // never when the chosen instance is null.
            String value = prefs.getString("queens", emptyString);
            if (network.equals(admobKey)) {
                // When showingLoaded is true, showLoaded ran last and the loadAndShow instance is
                // shown. Otherwise it is the preload one.
                if (showingLoaded) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("somendra", value).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobInterstitialShared != null) {
                        prefs.edit().putString("somendra", value).apply();
                        admobInterstitialShared.show();
                    }
                }
            } else if (network.equals(facebookKey)) {
                if (showingLoaded) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("somendra", value).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookInterstitialShared != null) {
                        prefs.edit().putString("somendra", value).apply();
                        facebookInterstitialShared.show();
                    }
                }
            } else if (network.equals(unityKey)) {
                // Unity has no null or readiness check here, so "somendra" is written and
                // UnityAds.show is called whatever the SDK state.
                if (showingLoaded) {
                    prefs.edit().putString("somendra", value).apply();
                    // Uses the placement parsed by loadAndShow. The preload placement is in
                    // unityPlacementShared.
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("somendra", value).apply();
                    UnityAds.show(currentActivity, unityPlacementShared);
                }
            } else {
                // Reached when network matches no key; the toast uses appContext from the last
                // showPreloaded call.
                if (prefs.getBoolean("aero", false)) {
                    Toast.makeText(appContext, prefs.getString("omraoumrao", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Failures are logged under "poll" and toasted only when "aero" is true; nothing is
            // shown then.
            Log.e("poll", e.getMessage());
            if (prefs.getBoolean("aero", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
