/*
 * Wraps a FirebaseAnalytics instance, created at construction, that logs named events with a
 * single "value" string parameter and reports the current screen name for an activity.
 */
package com.ellevik.learnarabic.translator.firebase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsClass {

    FirebaseAnalytics firebaseAnalytics;

    public AnalyticsClass(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void sendEventAnalytics(String eventname, String eventValue) {
        Bundle bundle = new Bundle();
        bundle.putString("value", eventValue);
        firebaseAnalytics.logEvent(eventname, bundle);
    }

    public void sendScreenAnalytics(Activity activity, String screenName) {
        firebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }
}
