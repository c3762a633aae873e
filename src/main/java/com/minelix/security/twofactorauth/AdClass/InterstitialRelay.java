/*
 * Forwards interstitial events from SmartAds to one AdsInterCallBack. onInterstitialShow becomes
 * onInterstitialShowed, and onNextAction is passed through unchanged. Clicks and closes only
 * dereference adCallback, and load failures are ignored, so the caller learns of progress only
 * through the show and next-action calls.
 */
package com.minelix.security.twofactorauth.AdClass;

import org.melnenor.ads.callbacks.SmartAdsListener;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;
import org.melnenor.ads.AdsInterCallBack;

/**
 * Relays interstitial events to BaseActivity's AdsInterCallBack listeners, and both ids behave
 * the same.
 */
public final class InterstitialRelay extends SmartAdsListener {

    // Selects which caller this callback instance serves.
    public final int classId;
    public final AdsInterCallBack adCallback;

    public InterstitialRelay(AdsInterCallBack mainActivity, int classId) {
        this.classId = classId;
        this.adCallback = mainActivity;
    }

    /**
     * A failed load calls nothing on adCallback, so the caller gets neither onInterstitialShowed
     * nor onNextAction from this instance for that request.
     */
    @Override
    public final void onAdFailedToLoad(MultiRoleBinding error) {

    }

    @Override
    public final void onAdClicked() {

        switch (this.classId) {
            case 0:
                AdsInterCallBack adsInterCallBack = this.adCallback;
                // getClass() here only throws NullPointerException if adCallback is null; no
                // method of the callback runs.
                adsInterCallBack.getClass();
                break;
            default:
                AdsInterCallBack adsInterCallBack2 = this.adCallback;
                adsInterCallBack2.getClass();
                break;
        }
    }

    @Override
    public final void onAdClosed() {
        switch (this.classId) {
            case 0:
                AdsInterCallBack adsInterCallBack = this.adCallback;
                adsInterCallBack.getClass();
                break;
            default:
                AdsInterCallBack adsInterCallBack2 = this.adCallback;
                adsInterCallBack2.getClass();
                break;
        }
    }

    @Override
    public final void onInterstitialShow() {
        switch (this.classId) {
            case 0:
                // The name changes on the way: the SDK's onInterstitialShow maps to the callback's
                // onInterstitialShowed.
                adCallback.onInterstitialShowed();
                break;
            default:
                adCallback.onInterstitialShowed();
                break;
        }
    }

    @Override
    public final void onNextAction() {
        switch (this.classId) {
            case 0:
                adCallback.onNextAction();
                break;
            default:
                adCallback.onNextAction();
                break;
        }
    }
}
