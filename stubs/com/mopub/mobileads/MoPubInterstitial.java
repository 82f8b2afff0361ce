// Stand-in for the MoPub interstitial, which no registry here serves: load() makes it ready, and
// show() logs the interstitial and uses the ad up.
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

public class MoPubInterstitial {
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void load() {
        // Ready at once here; MoPub loads remotely.
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (ready) {
            ready = false;
            Log.i("MoPub", "interstitial shown");
        }
    }
}
