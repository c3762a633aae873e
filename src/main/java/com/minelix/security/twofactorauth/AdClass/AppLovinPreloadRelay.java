package com.minelix.security.twofactorauth.AdClass;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.gson.Gson;
import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AdPreloadCallBack;
import com.minelix.security.twofactorauth.AuthenticatorApplication;

/**
 * Several roles by classId: AppLovin fallbacks of the native preloads (3: welcome native,
 * 4: homeNative2, 5: the FragmentsInterface of AdmobFragmentsListener held in owner), and 6: the
 * Room converter, whose owner is the Gson that turns TotpInfo into JSON and back.
 */
public final class AppLovinPreloadRelay implements AdPreloadCallBack {
    public final int classId;
    public final Object owner;

    public AppLovinPreloadRelay(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    public AppLovinPreloadRelay(int classId) {
        this(classId == 6 ? new Gson() : null, classId);
    }

    @Override
    public void onAdPreloaded(MaxNativeAdView nativeAdView) {
        switch (classId) {
            case 3:
                PreloadAdsCompanion.setWelcomeNative(nativeAdView);
                break;
            case 4:
                AuthenticatorApplication.getAdApplication().homeNative2 = nativeAdView;
                break;
            case 5:
                ((AdmobFragmentsListener) owner).callback.onAdPreloaded(nativeAdView);
                break;
        }
    }

    @Override
    public void onAdPreloadFailed(MaxError error) {
        switch (classId) {
            case 3:
                PreloadAdsCompanion.setWelcomeNative(null);
                break;
            case 4:
                AuthenticatorApplication.getAdApplication().homeNative2 = null;
                break;
            case 5:
                ((AdmobFragmentsListener) owner).callback.onAdPreloadFailed();
                break;
        }
    }
}
