// Stand-in for the Unity Ads SDK (ad services are not rebuilt): once initialize runs, the
// placements that the app has asked about are ready and the listener hears it on the main thread;
// show() puts nothing on screen and tells that listener the view of a ready placement completed.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
    }

    private static final Set<String> asked = new HashSet<String>();
    private static final Map<String, IUnityAdsListener> heard = new HashMap<String, IUnityAdsListener>();

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return heard.containsKey(placementId);
    }

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener, boolean testMode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String placementId : new HashSet<String>(asked)) {
                    heard.put(placementId, listener);
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener listener = heard.get(placementId);
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
