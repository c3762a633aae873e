package com.minelix.security.twofactorauth.AdClass;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AdPreloadCallBack;
import com.minelix.security.twofactorauth.activities.FragmentsInterface;

import org.melnenor.ads.SmartAds;

/**
 * AppLovin-first preload reporting to a FragmentsInterface. It falls back to AdMob through
 * OwnerAdListener id 3, which reads callback from this object.
 */
public final class AppLovinFragmentsCallback implements AdPreloadCallBack {
    public final FragmentsInterface callback;
    public final int priority;
    public final Context context;
    public final String nativeAdId;
    public final int admobLayout;

    public AppLovinFragmentsCallback(FragmentsInterface mainActivity, int priority, Context activity, String idOne, int layOut) {
        this.callback=mainActivity;
        this.priority=priority;
        this.context=activity;
        this.nativeAdId=idOne;
        this.admobLayout=layOut;

    }

    @Override
    public final void onAdPreloaded(MaxNativeAdView  welcomeMaxNative) {
        this.callback.onAdPreloaded(welcomeMaxNative);
        Log.d("preloadeits", "loadWelcomeNativeAplovingb: watch " + "3  loaded " + this.priority);
    }

    @Override
    public final void onAdPreloadFailed(MaxError e) {
        // Failure is reported before the fallback starts. The callback may later get onAdPreloaded
        // from the fallback, or a second onAdPreloadFailed if it also fails, so callers must
        // accept both orders.
        this.callback.onAdPreloadFailed();
        // Falls back to an AdMob native ad when the AppLovin preload fails.
        SmartAds.getInstance().loadNativeAdResultCallback(this.admobLayout, this.context, this.nativeAdId, new OwnerAdListener(this, 3));
    }

}
