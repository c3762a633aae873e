/*
 * Wraps a Google Mobile Ads interstitial so callers can check readiness and record a load status
 * in the inherited status field.
 */
package org.melnenor.ads.ads.models;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.melnenor.ads.adsutils.AdsStatus;

/**
 * Being ready depends only on interstitialAd being non-null, not on status.
 */
public final class ApInterstitialAd extends ApAdBase {
    public InterstitialAd interstitialAd;

    public ApInterstitialAd() {
        super(2);
    }

    public final boolean isReady() {
        return (this.interstitialAd != null);
    }

    public final void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        // Status becomes AD_LOADED even when null is passed, in which case isReady still returns
        // false.
        this.status = AdsStatus.AD_LOADED;
    }
}
