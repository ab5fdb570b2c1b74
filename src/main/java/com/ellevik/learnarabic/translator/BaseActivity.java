/*
 * Base for the app's screens, sharing dark theme styling for common views, an adaptive banner,
 * interstitial throttling and analytics forwarding. The three counters are static, so all
 * subclasses and instances share them for the life of the process. Each counter shows an
 * interstitial on every second call, and only if an ad has already loaded.
 */
package com.ellevik.learnarabic.translator;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ellevik.learnarabic.translator.ads.AdaptiveAds;
import com.ellevik.learnarabic.translator.ads.InterstitialAdsSingleton;
import com.ellevik.learnarabic.translator.firebase.AnalyticsClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static with no initializer, so it starts at 0; it is counted by showConvSubAds.
     */
    public static int CONV_SUB_AD_COUNT;
    /**
     * Created at instance construction with this activity as its argument; every analytics call
     * goes through it.
     */
    AnalyticsClass analyticsClass=new AnalyticsClass(this);
    public static int CLICK_COUNT = 0;
    private static int INDEX_AD_COUNT = 0;
    /**
     * Expects the current layout to define rl_main, rl_inner, header_text and back_arrow, so it
     * must run after setContentView.
     */
    public void handleCommonThemeViews() {
        findViewById(R.id.rl_main).setBackgroundColor(Color.BLACK);
        findViewById(R.id.rl_inner).setBackground(ContextCompat.getDrawable(this, R.drawable.darkmode_bg_main_card));
        TextView headerTextView = findViewById(R.id.header_text);
        headerTextView.setTextColor(Color.WHITE);
        ImageView backBtn = findViewById(R.id.back_arrow);
        backBtn.setImageResource(R.drawable.ic_back_arrow_white);
    }

    /**
     * Needs a FrameLayout with id adView in the current layout. The banner is added to it and
     * sized by AdaptiveAds before the request is loaded.
     */
    public void showBanner() {
        AdView banner = new AdView(this);

        AdaptiveAds adaptiveAds = new AdaptiveAds(this);


        FrameLayout adContainerView = findViewById(R.id.adView);
        banner.setAdUnitId(getString(R.string.admob_id));
        adContainerView.addView(banner);

        banner.setAdSize(adaptiveAds.getAdSize());

        banner.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
    }
    public void showClickAds() {
        CLICK_COUNT++;
        // Even counts show an ad: 1 skips, 2 shows, 3 skips, and so on.
        int remainder = CLICK_COUNT % 2;
        if(remainder == 0) {
            showInterstitialAd();
        }
    }
    public void showConvSubAds() {
        CONV_SUB_AD_COUNT++;
        int remainder = CONV_SUB_AD_COUNT % 2;
        if(remainder == 0) {
            showInterstitialAd();
        }
    }
    public void showIndexAd() {
        INDEX_AD_COUNT++;
        int remainder = INDEX_AD_COUNT % 2;
        if(remainder == 0) {
            showInterstitialAd();
        }
    }
    private void showInterstitialAd() {
        // When no ad is loaded the call does nothing, but the counter has already advanced, so
        // that turn is lost.
        if (InterstitialAdsSingleton.getInstance().getAd().isLoaded()) {
            InterstitialAdsSingleton.getInstance().getAd().show();
        }
    }
    public void sendScreenAnalytics(Activity activity,String screenName){
        analyticsClass.sendScreenAnalytics(activity,screenName);
    }
    public void sendEventAnalytics(String category,String name){
        analyticsClass.sendEventAnalytics(category,name);
    }
}
