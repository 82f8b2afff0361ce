// Stand-in for the Google Mobile Ads SDK (AdMob) interstitial: every load is filled at once, and
// show() logs the interstitial and uses the ad up.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // Fills synchronously here; the real SDK loads asynchronously.
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        if (!shown) {
            shown = true;
            Log.i("AdMob", "interstitial shown");
        }
    }
}
