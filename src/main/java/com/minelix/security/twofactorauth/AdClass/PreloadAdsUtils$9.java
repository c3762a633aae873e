package com.minelix.security.twofactorauth.AdClass;

import org.melnenor.ads.callbacks.SmartAdsListener;

import com.minelix.security.twofactorauth.Utils.InstanceContext;
import org.melnenor.ads.AdsInterCallBack;

/**
 * Relays interstitial events to BaseActivity's AdsInterCallBack listeners, and both ids behave
 * the same.
 */
public final class PreloadAdsUtils$9 extends SmartAdsListener {

    // Selects which caller this callback instance serves.
    public final int $r8$classId;
    public final AdsInterCallBack val$adCallback;

    public PreloadAdsUtils$9(AdsInterCallBack mainActivity, int classId) {
        this.$r8$classId = classId;
        this.val$adCallback = mainActivity;
    }

    /**
     * A load failure forwards nothing, so the wrapped callback gets no onNextAction from this
     * path.
     */
    @Override
    public final void onAdFailedToLoad(InstanceContext error) {

    }

    @Override
    public final void onAdClicked() {

        switch (this.$r8$classId) {
            case 0:
                // getClass() only null-checks the wrapped callback; clicks and closes are not
                // forwarded.
                AdsInterCallBack adsInterCallBack = this.val$adCallback;
                adsInterCallBack.getClass();
                break;
            default:
                AdsInterCallBack adsInterCallBack2 = this.val$adCallback;
                adsInterCallBack2.getClass();
                break;
        }
    }

    @Override
    public final void onAdClosed() {
        switch (this.$r8$classId) {
            case 0:
                AdsInterCallBack adsInterCallBack = this.val$adCallback;
                adsInterCallBack.getClass();
                break;
            default:
                AdsInterCallBack adsInterCallBack2 = this.val$adCallback;
                adsInterCallBack2.getClass();
                break;
        }
    }

    @Override
    public final void onInterstitialShow() {
        switch (this.$r8$classId) {
            // Only show and next-action events reach the wrapped callback.
            case 0:
                val$adCallback.onInterstitialShowed();
                break;
            default:
                val$adCallback.onInterstitialShowed();
                break;
        }
    }

    @Override
    public final void onNextAction() {
        switch (this.$r8$classId) {
            case 0:
                val$adCallback.onNextAction();
                break;
            default:
                val$adCallback.onNextAction();
                break;
        }
    }
}
