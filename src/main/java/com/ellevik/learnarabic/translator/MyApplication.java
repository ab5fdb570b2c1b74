package com.ellevik.learnarabic.translator;

import android.app.Application;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.ellevik.learnarabic.translator.ads.InterstitialAdsSingleton;

/**
 * Starts app-wide services before any activity is created.
 */
public class MyApplication extends Application implements InstallReferrerStateListener {

    private InstallReferrerClient referrerClient;

    @Override
    public void onCreate() {
        super.onCreate();
        InterstitialAdsSingleton.init(this);
        // The result arrives in the callbacks below, and no referrer details are read.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(this);

    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Nothing more is asked of the referrer service, so the connection ends here.
        referrerClient.endConnection();

    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}
