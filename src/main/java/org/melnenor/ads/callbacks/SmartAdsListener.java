package org.melnenor.ads.callbacks;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;

import org.melnenor.ads.ads.models.AdmobNative;
import org.melnenor.ads.ads.models.ApInterstitialAd;

/**
 * SmartAds-level ad callback: wrapped ad types, errors as MultiRoleBinding (load error in logger,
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

    public void onAdFailedToLoad(MultiRoleBinding error) {
    }

    public void onAdFailedToShow(MultiRoleBinding error) {
    }

    public void onInterstitialLoad(ApInterstitialAd interstitialAd) {
    }

    public void onInterstitialShow() {
    }

    public void onNativeAdLoaded(AdmobNative nativeAd) {
    }
}
