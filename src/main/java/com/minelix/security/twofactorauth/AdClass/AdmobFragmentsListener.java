package com.minelix.security.twofactorauth.AdClass;

import android.content.Context;
import android.util.Log;

import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AppLoving;
import com.minelix.security.twofactorauth.activities.FragmentsInterface;

import org.melnenor.ads.callbacks.SmartAdsListener;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;
import org.melnenor.ads.ads.models.AdmobNative;

/**
 * AdMob native preload that reports success to a FragmentsInterface. A failure is not reported to
 * callback here; it only starts the AppLovin load.
 */
public final class AdmobFragmentsListener extends SmartAdsListener {
    public final Context context;
    public final int applovinLayout;
    public final FragmentsInterface callback;

    /**
     * context and applovinLayout are read only by the fallback.
     */
    public AdmobFragmentsListener(Context context1, int layOut, FragmentsInterface mainActivity) {
        this.context=context1;
        this.applovinLayout=layOut;
        this.callback=mainActivity;
    }
    @Override
    public final void onAdFailedToLoad(MultiRoleBinding loadAdError) {
        // Falls back to an AppLovin native ad when AdMob fails to load.
        AppLoving.getInstance().loadNativeAdPreloadOk(this.context, "YOUR_APPLOVIN_NATIVE_AD_UNIT_ID", this.applovinLayout, new AppLovinPreloadRelay(this, 5));
    }

    @Override
    public final void onNativeAdLoaded(AdmobNative an) {
        Log.d("preloadeits", "loadWelcomeNativeAdmobingd: watch " + " 2 loaded");

        this.callback.onAdPreloaded(an);
    }
}
