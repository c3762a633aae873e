package com.minelix.security.twofactorauth.AdClass;

import android.util.Log;

import com.minelix.security.twofactorauth.AuthenticatorApplication;
import com.facebook.internal.Logger$Companion;

import org.melnenor.ads.callbacks.SmartAdsListener;
import kotlin.jvm.internal.Intrinsics;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;
import org.melnenor.ads.ads.models.AdmobNative;
import org.melnenor.ads.ads.models.ApInterstitialAd;

/**
 * One callback type serves several preload slots, and $r8$classId picks the slot. On success each
 * slot writes its own field, either on the application object, on storageCommons, or passed to
 * Logger$Companion. On failure the slot writes null to the same place, so a stale ad from an
 * earlier load is never left behind.
 */
public final class PreloadAdsUtils$1 extends SmartAdsListener {

    // Selects which preload slot this callback instance serves.
    public final int $r8$classId;

    /**
     * The id never changes after construction, so each instance serves exactly one slot for its
     * whole life.
     */
    public PreloadAdsUtils$1(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public final void onInterstitialLoad(ApInterstitialAd parameters) {
        // Only slot 6 takes interstitials. Any other id drops a loaded interstitial without
        // storing it.
        switch (this.$r8$classId) {
            case 6:
                MultiRoleBinding storageCommons = AuthenticatorApplication.storageCommons;
                // storageCommons must be set before an interstitial finishes loading, or this
                // check fails.
                Intrinsics.checkNotNull(storageCommons);
                storageCommons.scope = parameters;
                break;
        }
    }

    @Override
    public final void onInterstitialShow() {

    }
    @Override
    public final void onNativeAdLoaded(AdmobNative bordingNative) {
        // Ids 5 and 7 both write homeNative2, so whichever load finishes last wins. Ids 3 and 4
        // pass the ad to Logger$Companion instead of the application object. Id 6 has no native
        // branch, so a native ad delivered to it is dropped.
        switch (this.$r8$classId) {
            case 0:
                AuthenticatorApplication authenticatorApplication = AuthenticatorApplication.adsClass;
                AuthenticatorApplication adApplication = AuthenticatorApplication.getAdApplication();
                adApplication.bordingNative = bordingNative;
                break;
            case 1:
                AuthenticatorApplication authenticatorApplication2 = AuthenticatorApplication.adsClass;
                AuthenticatorApplication adApplication2 = AuthenticatorApplication.getAdApplication();
                adApplication2.bordingFullNative1 = bordingNative;
                break;
            case 2:
                AuthenticatorApplication authenticatorApplication3 = AuthenticatorApplication.adsClass;
                AuthenticatorApplication adApplication3 = AuthenticatorApplication.getAdApplication();
                adApplication3.bordingNative2 = bordingNative;
                break;
            case 3:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch" + "    loaded");
                Logger$Companion._access$1000(bordingNative);
                break;
            case 4:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch " + "  loaded");
                Logger$Companion._access$1000(bordingNative);
                break;
            case 5:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch" + "    loaded");
                AuthenticatorApplication authenticatorApplication4 = AuthenticatorApplication.adsClass;
                AuthenticatorApplication adApplication4 = AuthenticatorApplication.getAdApplication();
                adApplication4.homeNative2 = bordingNative;
                break;
            case 7:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch" + "    loaded");
                AuthenticatorApplication authenticatorApplication5 = AuthenticatorApplication.adsClass;
                AuthenticatorApplication adApplication5 = AuthenticatorApplication.getAdApplication();
                adApplication5.homeNative2 = bordingNative;
                break;
        }
    }

    @Override
    public final void onAdFailedToLoad(MultiRoleBinding error) {
        // Failure mirrors success: each slot writes null where it would have stored the ad. The
        // default branch covers id 7 and any unknown id, and clears homeNative2, the field id 7
        // fills on success.
        switch (this.$r8$classId) {
            case 0:
                AuthenticatorApplication authenticatorApplication = AuthenticatorApplication.adsClass;
                AuthenticatorApplication adApplication = AuthenticatorApplication.getAdApplication();
                adApplication.bordingNative = null;
                break;
            case 1:
                AuthenticatorApplication authenticatorApplication2 = AuthenticatorApplication.adsClass;
                AuthenticatorApplication adApplication2 = AuthenticatorApplication.getAdApplication();
                adApplication2.bordingFullNative1 = null;
                break;
            case 2:
                AuthenticatorApplication authenticatorApplication3 = AuthenticatorApplication.adsClass;
                AuthenticatorApplication adApplication3 = AuthenticatorApplication.getAdApplication();
                adApplication3.bordingNative2 = null;
                break;
            case 3:
                // Null goes to the same call that receives the ad on success.
                Logger$Companion._access$1000(null);
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch " + " nulll loaded");
                break;
            case 4:
                Logger$Companion._access$1000(null);
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch " + " nulll loaded");
                break;
            case 5:
                AuthenticatorApplication authenticatorApplication4 = AuthenticatorApplication.adsClass;
                AuthenticatorApplication adApplication4 = AuthenticatorApplication.getAdApplication();
                adApplication4.homeNative2 = null;
                break;
            case 6:
                MultiRoleBinding storageCommons = AuthenticatorApplication.storageCommons;
                Intrinsics.checkNotNull(storageCommons);
                storageCommons.scope = null;
                break;
            default:
                AuthenticatorApplication authenticatorApplication5 = AuthenticatorApplication.adsClass;
                AuthenticatorApplication adApplication5 = AuthenticatorApplication.getAdApplication();
                adApplication5.homeNative2 = null;
                break;
        }
    }



}
