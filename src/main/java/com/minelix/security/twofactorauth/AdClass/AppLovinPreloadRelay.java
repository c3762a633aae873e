package com.minelix.security.twofactorauth.AdClass;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.gson.Gson;
import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AdPreloadCallBack;
import com.minelix.security.twofactorauth.AuthenticatorApplication;

/**
 * Several roles by classId: AppLovin fallbacks of the native preloads (3: welcome native,
 * 4: homeNative2, 5: the FragmentsInterface of AdmobFragmentsListener held in this$0), and 6: the
 * Room converter, whose this$0 is the Gson that turns TotpInfo into JSON and back.
 */
public final class AppLovinPreloadRelay implements AdPreloadCallBack {
    public final int $r8$classId;
    public final Object this$0;

    public AppLovinPreloadRelay(Object owner, int classId) {
        this.$r8$classId = classId;
        this.this$0 = owner;
    }

    public AppLovinPreloadRelay(int classId) {
        this(classId == 6 ? new Gson() : null, classId);
    }

    @Override
    public void onAdPreloaded(MaxNativeAdView nativeAdView) {
        switch ($r8$classId) {
            case 3:
                PreloadAdsCompanion._access$1000(nativeAdView);
                break;
            case 4:
                AuthenticatorApplication.getAdApplication().homeNative2 = nativeAdView;
                break;
            case 5:
                ((AdmobFragmentsListener) this$0).val$callback.onAdPreloaded(nativeAdView);
                break;
        }
    }

    @Override
    public void onAdPreloadFailed(MaxError error) {
        switch ($r8$classId) {
            case 3:
                PreloadAdsCompanion._access$1000(null);
                break;
            case 4:
                AuthenticatorApplication.getAdApplication().homeNative2 = null;
                break;
            case 5:
                ((AdmobFragmentsListener) this$0).val$callback.onAdPreloadFailed();
                break;
        }
    }
}
