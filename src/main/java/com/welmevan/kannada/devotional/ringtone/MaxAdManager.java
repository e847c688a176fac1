/*
 * Keeps one interstitial ad for the process behind a lazily created singleton:
 * createInterstitialAd builds an ad for the given activity and starts its load, and getAd hands
 * that same ad to whichever screen shows it.
 */
package com.welmevan.kannada.devotional.ringtone;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Holds the app's one interstitial ad. MainActivity creates and loads it; HomeFragment shows it.
 */
public class MaxAdManager {

    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static MaxAdManager instance;
    private MaxInterstitialAd maxInterstitialAd;

    public static MaxAdManager getInstance() {
        if (instance == null) {
            instance = new MaxAdManager();
        }
        return instance;
    }

    /**
     * Each call replaces the held ad, and getAd returns null until this has run once.
     */
    public void createInterstitialAd(Activity activity) {
        maxInterstitialAd = new MaxInterstitialAd(AD_UNIT_ID, activity);
        maxInterstitialAd.loadAd();
    }

    public MaxInterstitialAd getAd() {
        return maxInterstitialAd;
    }
}
