// Stand-in for the Facebook Audience Network interstitial, which no registry here serves: loadAd()
// makes it ready, and show() logs the interstitial and uses the ad up.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        // Ready at once here; the SDK loads remotely.
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("FacebookAds", "interstitial shown");
        }
    }
}
