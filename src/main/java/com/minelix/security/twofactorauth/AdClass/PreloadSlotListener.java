package com.minelix.security.twofactorauth.AdClass;

import android.util.Log;

import com.minelix.security.twofactorauth.AuthenticatorApplication;

import org.melnenor.ads.callbacks.SmartAdsListener;
import kotlin.jvm.internal.Intrinsics;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;
import org.melnenor.ads.ads.models.AdmobNative;
import org.melnenor.ads.ads.models.ApInterstitialAd;

/**
 * One callback type serves several preload slots, and classId picks the slot. On success each
 * slot writes its own field, either on the application object, on storageCommons, or passed to
 * PreloadAdsCompanion. On failure the slot writes null to the same place, so a stale ad from an
 * earlier load is never left behind.
 */
public final class PreloadSlotListener extends SmartAdsListener {

    // Selects which preload slot this callback instance serves.
    public final int classId;

    /**
     * The id never changes after construction, so each instance serves exactly one slot for its
     * whole life.
     */
    public PreloadSlotListener(int classId) {
        this.classId = classId;
    }

    @Override
    public final void onInterstitialLoad(ApInterstitialAd parameters) {
        // Only slot 6 takes interstitials. Any other id drops a loaded interstitial without
        // storing it.
        switch (this.classId) {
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
        // pass the ad to PreloadAdsCompanion instead of the application object. Id 6 has no native
        // branch, so a native ad delivered to it is dropped.
        switch (this.classId) {
            case 0:
                AuthenticatorApplication adApplication = AuthenticatorApplication.getAdApplication();
                adApplication.bordingNative = bordingNative;
                break;
            case 1:
                AuthenticatorApplication adApplication2 = AuthenticatorApplication.getAdApplication();
                adApplication2.bordingFullNative1 = bordingNative;
                break;
            case 2:
                AuthenticatorApplication adApplication3 = AuthenticatorApplication.getAdApplication();
                adApplication3.bordingNative2 = bordingNative;
                break;
            case 3:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch" + "    loaded");
                PreloadAdsCompanion.setWelcomeNative(bordingNative);
                break;
            case 4:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch " + "  loaded");
                PreloadAdsCompanion.setWelcomeNative(bordingNative);
                break;
            case 5:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch" + "    loaded");
                AuthenticatorApplication adApplication4 = AuthenticatorApplication.getAdApplication();
                adApplication4.homeNative2 = bordingNative;
                break;
            case 7:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch" + "    loaded");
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
        switch (this.classId) {
            case 0:
                AuthenticatorApplication adApplication = AuthenticatorApplication.getAdApplication();
                adApplication.bordingNative = null;
                break;
            case 1:
                AuthenticatorApplication adApplication2 = AuthenticatorApplication.getAdApplication();
                adApplication2.bordingFullNative1 = null;
                break;
            case 2:
                AuthenticatorApplication adApplication3 = AuthenticatorApplication.getAdApplication();
                adApplication3.bordingNative2 = null;
                break;
            case 3:
                // Null goes to the same call that receives the ad on success.
                PreloadAdsCompanion.setWelcomeNative(null);
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch " + " nulll loaded");
                break;
            case 4:
                PreloadAdsCompanion.setWelcomeNative(null);
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch " + " nulll loaded");
                break;
            case 5:
                AuthenticatorApplication adApplication4 = AuthenticatorApplication.getAdApplication();
                adApplication4.homeNative2 = null;
                break;
            case 6:
                MultiRoleBinding storageCommons = AuthenticatorApplication.storageCommons;
                Intrinsics.checkNotNull(storageCommons);
                storageCommons.scope = null;
                break;
            default:
                AuthenticatorApplication adApplication5 = AuthenticatorApplication.getAdApplication();
                adApplication5.homeNative2 = null;
                break;
        }
    }



}
