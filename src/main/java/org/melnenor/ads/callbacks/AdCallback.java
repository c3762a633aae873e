/*
 * Gives every ad event an empty default body, so callers override only the events they need; the
 * events carry the Google Mobile Ads types directly.
 */
package org.melnenor.ads.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * AdMob-level ad callback (raw Google ad types): every event is optional.
 */
public class AdCallback {
    public void onNextAction() {
    }

    public void onAdSplashReady() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdFailedToShow(AdError adError) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onInterstitialLoad(InterstitialAd interstitialAd) {
    }

    public void onInterstitialShow() {
    }

    /**
     * NativeLoadCallback overrides this method to forward the ad to onNativeLoaded.
     */
    public void onUnifiedNativeAdLoaded(NativeAd nativeAd) {
    }
}
