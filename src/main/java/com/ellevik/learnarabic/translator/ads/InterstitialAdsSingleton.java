/*
 * Keeps one interstitial ad in a static field. init builds it on the first call and ignores every
 * later call, and getInstance returns null until init has run.
 */
package com.ellevik.learnarabic.translator.ads;

import android.content.Context;

import com.ellevik.learnarabic.translator.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's one interstitial ad, created and loaded once at app start.
 */
public class InterstitialAdsSingleton {

    private static InterstitialAdsSingleton instance;
    private final InterstitialAd ad;

    private InterstitialAdsSingleton(Context context) {
        // The ad unit id is read from resources and loading starts in the constructor, so fetching
        // begins as soon as init first runs.
        ad = new InterstitialAd(context);
        ad.setAdUnitId(context.getString(R.string.interstitial_id));
        ad.loadAd(new AdRequest.Builder().build());
    }

    public static void init(Context context) {
        // A later call, even with a different context, keeps the first instance.
        if (instance == null) {
            instance = new InterstitialAdsSingleton(context);
        }
    }

    public static InterstitialAdsSingleton getInstance() {
        return instance;
    }

    public InterstitialAd getAd() {
        return ad;
    }
}
