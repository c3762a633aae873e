// Stand-in for AppLovin MAX's MaxNativeAdLoader: loadAd fills the given view with a placeholder for
// this ad unit and reports it loaded, 300 ms later on the main looper. No network.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            nativeAdView.showPlaceholder(adUnitId);
            if (listener != null) {
                listener.onNativeAdLoaded(nativeAdView, new MaxAd() {
                });
            }
        }, 300);
    }
}
