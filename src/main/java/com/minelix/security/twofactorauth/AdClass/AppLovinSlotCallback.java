package com.minelix.security.twofactorauth.AdClass;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AdPreloadCallBack;
import com.minelix.security.twofactorauth.AuthenticatorApplication;
import com.minelix.security.twofactorauth.R;

import org.melnenor.ads.SmartAds;

/**
 * AppLovin-first preload for one native slot. On AppLovin failure it loads again through SmartAds
 * with the same nativeAdId. The result goes to OwnerAdListener with id 0 or 1, the ids
 * there that never read their owner.
 */
public final class AppLovinSlotCallback implements AdPreloadCallBack {
    // Selects which preload slot this callback instance serves.
    public final int classId;
    public final Context context;
    public final String nativeAdId;

    /**
     * context and nativeAdId are read only by the fallback load.
     */
    public AppLovinSlotCallback(Context context, String nativeAdId, int classId) {
        this.classId = classId;
        this.context = context;
        this.nativeAdId = nativeAdId;
    }

    @Override
    public final void onAdPreloaded(MaxNativeAdView welcomeMaxNative) {
        // Id 0 stores the ad in welcomeMaxNative and also passes it to PreloadAdsCompanion. Any other
        // id writes homeNative2, the same field the fallback's id 1 fills.
        switch (this.classId) {
            case 0:
                AuthenticatorApplication adApplication = AuthenticatorApplication.getAdApplication();
                adApplication.welcomeMaxNative = welcomeMaxNative;
                PreloadAdsCompanion.setWelcomeNative(welcomeMaxNative);
                Log.d("preloadeits", "loadWelcomeNativeAplovingb: watch " + "  loaded");
                break;
            default:
                AuthenticatorApplication adApplication2 = AuthenticatorApplication.getAdApplication();
                adApplication2.homeNative2 = welcomeMaxNative;
                Log.d("preloadeits", "loadWelcomeNativeAplovingb: watch" + "   loaded");
                break;
        }
    }



    @Override
    public final void onAdPreloadFailed(MaxError e) {

        // Id 0 falls back with custom_native_medium. Other ids clear homeNative2 first, so the
        // field stays null until the smaallnativead fallback succeeds.
        switch (this.classId) {
            case 0:
                PreloadAdsCompanion.setWelcomeNative(null);
                Log.d("preloadeits", "loadWelcomeNativeApplovindfailed: watch " + " nulll loaded");
                SmartAds.getInstance().loadNativeAdResultCallback(R.layout.custom_native_medium, this.context, this.nativeAdId, new OwnerAdListener(this, 0));
                break;
            default:
                AuthenticatorApplication adApplication = AuthenticatorApplication.getAdApplication();
                adApplication.homeNative2 = null;
                Log.d("preloadeits", "loadWelcomeNativeApplovindfailed: watch " + " nulll loaded");
                SmartAds.getInstance().loadNativeAdResultCallback(R.layout.smaallnativead, this.context, this.nativeAdId, new OwnerAdListener(this, 1));
                break;
        }
    }


}
