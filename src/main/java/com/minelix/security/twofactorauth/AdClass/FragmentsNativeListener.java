/*
 * Turns one SmartAds native load into a single call on the wrapped FragmentsInterface:
 * onAdPreloaded with the loaded AdmobNative, or the argument-less onAdPreloadFailed. No fallback
 * network is tried here, unlike AdmobFragmentsListener.
 */
package com.minelix.security.twofactorauth.AdClass;

import android.util.Log;

import com.minelix.security.twofactorauth.activities.FragmentsInterface;

import org.melnenor.ads.callbacks.SmartAdsListener;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;
import org.melnenor.ads.ads.models.AdmobNative;

/**
 * Forwards an AdMob native load result to a FragmentsInterface. The ids differ only in log text,
 * and a failure passes no error detail.
 */
public final class FragmentsNativeListener extends SmartAdsListener {

    // Selects which caller this callback instance serves.
    public final int classId;
    /**
     * Every branch dereferences this without a check, so a null callback throws
     * NullPointerException on the first event.
     */
    public final FragmentsInterface callback;

    public FragmentsNativeListener(FragmentsInterface mainActivity, int classId) {
        this.classId = classId;
        this.callback = mainActivity;
    }



    @Override
    public final void onAdFailedToLoad(MultiRoleBinding error) {
        switch (this.classId) {
            case 0:
                FragmentsInterface mainActivity = this.callback;
                mainActivity.onAdPreloadFailed();
                break;
            default:
                this.callback.onAdPreloadFailed();
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch defaul" + " nulll loaded");
                break;
        }

    }

    @Override
    public final void onNativeAdLoaded(AdmobNative an) {
        switch (this.classId) {
            case 0:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch " + " 0 " + " loaded");
                // The same FragmentsInterface also gets MaxNativeAdView objects from
                // AppLovinFragmentsCallback, so its onAdPreloaded has to accept either ad type.
                this.callback.onAdPreloaded(an);
                break;
            default:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch defaul" + "  loaded");
                this.callback.onAdPreloaded(an);
                break;
        }
    }
}
