package com.minelix.security.twofactorauth.AdClass;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AppLoving;
import com.minelix.security.twofactorauth.AuthenticatorApplication;
import com.minelix.security.twofactorauth.R;

import org.melnenor.ads.callbacks.SmartAdsListener;
import kotlin.jvm.internal.Intrinsics;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;
import org.melnenor.ads.SmartAds;
import org.melnenor.ads.ads.models.AdmobNative;
import org.melnenor.ads.ads.models.ApInterstitialAd;

public final class WelcomeAdListener extends SmartAdsListener {

    // Selects which preload slot this callback instance serves.
    public final int classId;
    public final PreloadAdsCompanion companion;
    public final Context context;
    public final String idAdInter;

    /**
     * The companion's classId serves as a retry counter shared by every instance built from
     * that companion.
     */
    public WelcomeAdListener(PreloadAdsCompanion companion, Context context, String str, int classId) {
        this.classId = classId;
        this.companion = companion;
        this.context = context;
        this.idAdInter = str;
    }



    @Override
    public final void onNativeAdLoaded(AdmobNative homeNative2) {

        // Id 0 ignores native loads. Id 1 passes the ad to PreloadAdsCompanion, and id 2 writes
        // homeNative2.
        switch (this.classId) {

            case 1:

                Log.d("preloadeits", "loadWelcomeNativeAdmobingd: watch " + "  loaded");
                PreloadAdsCompanion.setWelcomeNative(homeNative2);
                break;

            case 2:
                Log.d("preloadeits", "loadWelcomeNativeAdmobingd: watch " + "  loaded");
                AuthenticatorApplication adApplication = AuthenticatorApplication.getAdApplication();
                adApplication.homeNative2 = homeNative2;

                break;
        }


    }

    @Override
    public final void onAdFailedToLoad(MultiRoleBinding parameters) {
            switch (this.classId) {
                case 0:
                    Log.e("PreloadInterstitialUtils", "onAdFailedToLoad: Priority");
                    PreloadAdsCompanion companion = this.companion;
                    // The counter lives on the shared companion, so the retry callback sees the
                    // increment. A first failure moves it from 0 to 1 and retries; later failures
                    // stop. Nothing here resets it.
                    int attempts = companion.interRetries;
                    // Retries the interstitial load once.
                    if (attempts < 1) {
                        companion.interRetries = attempts + 1;
                        Log.e("PreloadInterstitialUtils", "loadInterPriority: ");
                        // For id 0, context must be an Activity or this cast throws.
                        SmartAds.getInstance().getInterstitialAds((Activity) this.context, this.idAdInter, new WelcomeAdListener(this.companion, this.context, this.idAdInter, 0));
                    }

                    break;
                // Native fallback to AppLovin with the same idAdInter: id 1 uses
                // custom_native_max_free_size and any other id uses custom_native_max_small.
                case 1:
                    AppLoving instance = AppLoving.getInstance();
                    instance.loadNativeAdPreloadOk(this.context, this.idAdInter, R.layout.custom_native_max_free_size, new AppLovinPreloadRelay(this, 3));

                    break;
                default:
                    AppLoving applovingInstance = AppLoving.getInstance();
                    applovingInstance.loadNativeAdPreloadOk(this.context, this.idAdInter, R.layout.custom_native_max_small, new AppLovinPreloadRelay(this, 4));

                    break;
            }

    }


    @Override
    public final void onInterstitialLoad(ApInterstitialAd parameters) {
        switch (this.classId) {
            case 0:
                // storageCommons.parameters is the field OwnerAdListener id 7 clears on show
                // failure and after close.
                MultiRoleBinding storageCommons = AuthenticatorApplication.storageCommons;
                Intrinsics.checkNotNull(storageCommons);
                storageCommons.parameters = parameters;
                break;

        }
    }

}
