package com.minelix.security.twofactorauth.AdClass;

import android.content.Context;
import android.util.Log;

import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AppLoving;
import com.minelix.security.twofactorauth.activities.FragmentsInterface;
import com.facebook.ads.AdView$1;

import org.melnenor.ads.callbacks.SmartAdsListener;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;
import org.melnenor.ads.ads.models.AdmobNative;

/**
 * AdMob native preload that reports success to a FragmentsInterface. A failure is not reported to
 * val$callback here; it only starts the AppLovin load.
 */
public final class PreloadAdsUtils$40 extends SmartAdsListener {
    public final Context val$context;
    public final int val$applovinLayout;
    public final FragmentsInterface val$callback;

    /**
     * context and applovinLayout are read only by the fallback.
     */
    public PreloadAdsUtils$40(Context context1, int layOut, FragmentsInterface mainActivity) {
        this.val$context=context1;
        this.val$applovinLayout=layOut;
        this.val$callback=mainActivity;
    }
    @Override
    public final void onAdFailedToLoad(MultiRoleBinding loadAdError) {
        // Falls back to an AppLovin native ad when AdMob fails to load.
        AppLoving.getInstance().loadNativeAdPreloadOk(this.val$context, "YOUR_APPLOVIN_NATIVE_AD_UNIT_ID", this.val$applovinLayout, new AdView$1(this, 5));
    }

    @Override
    public final void onNativeAdLoaded(AdmobNative an) {
        Log.d("preloadeits", "loadWelcomeNativeAdmobingd: watch " + " 2 loaded");

        this.val$callback.onAdPreloaded(an);
    }
}
