package com.welrinix.soccerplayer.config;

public class Settings {
    // The ad network: ADMOB, FACEBOOK, MOPUB, STARTAPP or UNITY
    public static String SELECT_ADS = "ADMOB";

    public static String ADMOB_INTER = "ca-app-pub-3940256099942544/1033173712";
    public static String FAN_INTER = "fan_interstitial";
    public static String INTER_MOPUB = "mopub_interstitial";
    public static String Unity_INTER = "video";

    // Clicks counted before an interstitial is shown
    public static int INTERVAL = 3;
    /**
     * Shared by both lists. Once it reaches INTERVAL, the next click shows an ad and resets it.
     */
    public static int COUNTER = 0;
}
