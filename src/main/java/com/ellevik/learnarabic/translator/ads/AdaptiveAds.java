/*
 * Computes an anchored adaptive banner ad size for the current orientation that spans the full
 * width of the default display.
 */
package com.ellevik.learnarabic.translator.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;

public class AdaptiveAds {
    private Context context;
    public AdaptiveAds(Context context) {
        this.context = context;
    }

    public AdSize getAdSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive size call takes its width in dp, so pixels are divided by density and
        // truncated: a width of 1080 px at density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels/density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,adWidth);
    }
}
