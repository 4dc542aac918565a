/*
 * Checks how a start reconciles the stored config ("please", with its version in "cargo") with the
 * remote node that Host.remote points at. The default version is the number in the "chatham"
 * setting. Whether a stored config was acted on is seen through the "aero" flag; storeVerbose
 * arranges this by setting hotspots to the "fanishwar" value.
 */
package com.Obderel.wallpaper.blackimage.darkimage.background;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemoteConfigTest extends Host {

    private static long defaultVersion() {
        return Long.parseLong(setting("chatham"));
    }

    /**
     * Reads the node once. The listener fires through the main looper, so idle() must run before
     * get(), which stays null if the read is cancelled.
     */
    private static programmed remoteNode() {
        AtomicReference<programmed> node = new AtomicReference<>();
        remote().addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                node.set(snapshot.getValue(programmed.class));
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        idle();
        return node.get();
    }

    /** A stored config whose hotspots value turns on "aero", which only navigate does. */
    private static void storeVerbose(long version) {
        // The version is written under "cargo" next to the config, so the next start weighs it
        // against the default and remote versions.
        priorities config = stored();
        config.hotspots = setting("fanishwar");
        store(config);
        prefs().edit().putLong("cargo", version).apply();
    }

    private static boolean navigated() {
        return prefs().getBoolean("aero", false);
    }

    /**
     * A first start writes the default config to the node with the default version as hoop, and
     * keeps that version locally. The defaults take talaketu from "usenet", hotspots from "misses"
     * and prudent from "hank".
     */
    @Test
    public void firstStartWritesTheDefaultsRemotelyAndStoresThem() {
        start();
        programmed node = remoteNode();
        assertEquals(defaultVersion(), (long) node.hoop);
        assertEquals(defaultVersion(), prefs().getLong("cargo", 0));
        assertEquals(Long.parseLong(setting("usenet")), node.unite.talaketu);
        assertEquals(setting("misses"), stored().hotspots);
        assertEquals(setting("hank"), stored().prudent);
    }

    /**
     * Remote version 5 replaces the stored config and version, and the fetched hotspots value sets
     * "aero".
     */
    @Test
    public void anotherRemoteVersionReplacesTheStoredConfig() {
        start();
        priorities config = stored();
        config.talaketu = 42;
        config.hotspots = setting("fanishwar");
        publish(5, config);
        start();
        assertEquals(5, prefs().getLong("cargo", 0));
        assertEquals(42, stored().talaketu);
        assertTrue(navigated());
    }

    /**
     * Trace with default D. A stored version of D stays in force, and remote 999 is not fetched
     * while the stored version is at least D, so "cargo" keeps D. At D - 1 the start fetches 999,
     * so talaketu becomes 42 and "cargo" becomes 999.
     */
    @Test
    public void versionChecksDecideWhetherTheStoredConfigNavigates() {
        start();
        storeVerbose(defaultVersion());
        start();
        assertTrue("same version", navigated());

        priorities remoteConfig = stored();
        remoteConfig.talaketu = 42;
        publish(999, remoteConfig);
        start();
        assertTrue("999 and stored at least the default", navigated());
        assertEquals(defaultVersion(), prefs().getLong("cargo", 0));

        storeVerbose(defaultVersion() - 1);
        start();
        assertEquals("999 and stored below the default fetches", 42, stored().talaketu);
        assertEquals(999, prefs().getLong("cargo", 0));
    }

    /**
     * With no active network nothing is fetched. The stored verbose config sets "aero" when its
     * version is D, but not when it is D - 1.
     */
    @Test
    public void withoutNetworkOnlyAStoredConfigAtLeastTheDefaultNavigates() {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        storeVerbose(defaultVersion());
        start();
        assertTrue(navigated());
        storeVerbose(defaultVersion() - 1);
        start();
        assertFalse(navigated());
    }
}
