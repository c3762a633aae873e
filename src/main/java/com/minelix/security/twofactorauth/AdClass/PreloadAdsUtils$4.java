package com.minelix.security.twofactorauth.AdClass;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AppLoving;
import com.minelix.security.twofactorauth.AuthenticatorApplication;
import com.minelix.security.twofactorauth.R;
import com.facebook.ads.AdView$1;
import com.facebook.internal.Logger$Companion;

import org.melnenor.ads.callbacks.SmartAdsListener;
import kotlin.jvm.internal.Intrinsics;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;
import org.melnenor.ads.SmartAds;
import org.melnenor.ads.ads.models.AdmobNative;
import org.melnenor.ads.ads.models.ApInterstitialAd;

public final class PreloadAdsUtils$4 extends SmartAdsListener {

    // Selects which preload slot this callback instance serves.
    public final int $r8$classId;
    public final Logger$Companion this$0;
    public final Context val$context;
    public final String val$idAdInter;

    /**
     * The companion's $r8$classId serves as a retry counter shared by every instance built from
     * that companion.
     */
    public PreloadAdsUtils$4(Logger$Companion companion, Context context, String str, int classId) {
        this.$r8$classId = classId;
        this.this$0 = companion;
        this.val$context = context;
        this.val$idAdInter = str;
    }



    @Override
    public final void onNativeAdLoaded(AdmobNative homeNative2) {

        // Id 0 ignores native loads. Id 1 passes the ad to Logger$Companion, and id 2 writes
        // homeNative2.
        switch (this.$r8$classId) {

            case 1:

                Log.d("preloadeits", "loadWelcomeNativeAdmobingd: watch " + "  loaded");
                Logger$Companion._access$1000(homeNative2);
                break;

            case 2:
                Log.d("preloadeits", "loadWelcomeNativeAdmobingd: watch " + "  loaded");
                AuthenticatorApplication authenticatorApplication = AuthenticatorApplication.adsClass;
                AuthenticatorApplication adApplication = AuthenticatorApplication.getAdApplication();
                adApplication.homeNative2 = homeNative2;

                break;
        }


    }

    @Override
    public final void onAdFailedToLoad(MultiRoleBinding parameters) {
            switch (this.$r8$classId) {
                case 0:
                    Log.e("PreloadInterstitialUtils", "onAdFailedToLoad: Priority");
                    Logger$Companion companion = this.this$0;
                    // The counter lives on the shared companion, so the retry callback sees the
                    // increment. A first failure moves it from 0 to 1 and retries; later failures
                    // stop. Nothing here resets it.
                    int attempts = companion.$r8$classId;
                    // Retries the interstitial load once.
                    if (attempts < 1) {
                        companion.$r8$classId = attempts + 1;
                        Log.e("PreloadInterstitialUtils", "loadInterPriority: ");
                        // For id 0, val$context must be an Activity or this cast throws.
                        SmartAds.getInstance().getInterstitialAds((Activity) this.val$context, this.val$idAdInter, new PreloadAdsUtils$4(this.this$0, this.val$context, this.val$idAdInter, 0));
                    }

                    break;
                // Native fallback to AppLovin with the same val$idAdInter: id 1 uses
                // custom_native_max_free_size and any other id uses custom_native_max_small.
                case 1:
                    AppLoving instance = AppLoving.getInstance();
                    instance.loadNativeAdPreloadOk(this.val$context, this.val$idAdInter, R.layout.custom_native_max_free_size, new AdView$1(this, 3));

                    break;
                default:
                    AppLoving applovingInstance = AppLoving.getInstance();
                    applovingInstance.loadNativeAdPreloadOk(this.val$context, this.val$idAdInter, R.layout.custom_native_max_small, new AdView$1(this, 4));

                    break;
            }

    }


    @Override
    public final void onInterstitialLoad(ApInterstitialAd parameters) {
        switch (this.$r8$classId) {
            case 0:
                // storageCommons.parameters is the field PreloadAdsUtils$25$1 id 7 clears on show
                // failure and after close.
                MultiRoleBinding storageCommons = AuthenticatorApplication.storageCommons;
                Intrinsics.checkNotNull(storageCommons);
                storageCommons.parameters = parameters;
                break;

        }
    }

}
