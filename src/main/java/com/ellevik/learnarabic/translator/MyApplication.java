package com.ellevik.learnarabic.translator;

import android.app.Application;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.ellevik.learnarabic.translator.ads.InterstitialAdsSingleton;

/**
 * Starts app-wide services before any activity is created.
 */
public class MyApplication extends Application implements InstallReferrerStateListener {

    @Override
    public void onCreate() {
        super.onCreate();
        InterstitialAdsSingleton.init(this);
        // The result arrives in the empty callbacks below, and no referrer details are read.
        InstallReferrerClient.newBuilder(this).build().startConnection(this);

    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {

    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}
