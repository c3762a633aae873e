package org.melnenor.ads.callbacks;

import com.minelix.security.twofactorauth.Utils.InstanceContext;

import org.melnenor.ads.ads.models.AdmobNative;
import org.melnenor.ads.ads.models.ApInterstitialAd;

/**
 * SmartAds-level ad callback: wrapped ad types, errors as InstanceContext (load error in logger,
 * show error in scope, text in parameters). Every event is optional.
 */
public class SmartAdsListener {
    public void onNextAction() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdFailedToLoad(InstanceContext error) {
    }

    public void onAdFailedToShow(InstanceContext error) {
    }

    public void onInterstitialLoad(ApInterstitialAd interstitialAd) {
    }

    public void onInterstitialShow() {
    }

    public void onNativeAdLoaded(AdmobNative nativeAd) {
    }
}
