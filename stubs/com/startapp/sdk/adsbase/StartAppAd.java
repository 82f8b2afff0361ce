// Stand-in for the Start.io (StartApp) SDK, which no registry here serves: each call shows, that
// is logs, one interstitial.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartApp", "interstitial shown");
    }
}
