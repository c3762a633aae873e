package org.melnenor.ads;

/**
 * Interstitial events passed on to the screen that asked for the ad.
 */
public interface AdsInterCallBack {
    void onInterstitialShowed();

    void onNextAction();
}
