// Stand-in for the Unity Ads SDK, which no registry here serves: load() makes a placement ready,
// and show() logs its interstitial and uses the placement up.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    private static final Set<String> ready = new HashSet<>();

    public static void load(String placementId) {
        // Ready at once here; Unity loads remotely.
        ready.add(placementId);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (ready.remove(placementId)) {
            Log.i("UnityAds", "interstitial shown");
        }
    }
}
