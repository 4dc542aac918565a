package com.Obderel.wallpaper.blackimage.darkimage.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app started as the launcher starts it, its "electron" settings (read
 * from the preferences that the app itself fills), and the remote config node, cleared after each
 * test since the in-process database outlives it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceWallpaper.class)
public abstract class Host {

    @Before
    public void runBackgroundWorkInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void clearRemote() {
        remote().setValue(null);
    }

    static ActivityController<segment> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(segment.class, launch).setup();
    }

    static segment start() {
        return launch().get();
    }

    /** A first start, which fills the settings and stores the default config. */
    static priorities firstStart() {
        start();
        return stored();
    }

    /** A start that fetches the given config as a new remote version. */
    static ActivityController<segment> launchWith(priorities config) {
        publish(5, config);
        return launch();
    }

    /** Opens the screen that the app started last. */
    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    static void idle() {
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("electron", 0);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    static DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(setting("channel") + setting("scholars"));
    }

    static priorities stored() {
        return new Gson().fromJson(setting("please"), priorities.class);
    }

    static void store(priorities config) {
        prefs().edit().putString("please", new Gson().toJson(config)).apply();
    }

    static void publish(long hoop, priorities config) {
        programmed node = new programmed();
        node.hoop = hoop;
        node.unite = config;
        remote().setValue(node);
    }

    /** A rule that always asks for an ad on the given network, after the given wait. */
    static String rule(String networkKey, long waitMillis, String adId) {
        return "10,10,0,1,1000," + waitMillis + "," + setting(networkKey) + "," + adId;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static long shows(Activity activity, String tagKey) {
        return masters.showsToday(activity, setting(tagKey));
    }
}
