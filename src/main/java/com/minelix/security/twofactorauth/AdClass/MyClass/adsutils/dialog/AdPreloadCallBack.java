package com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Receives the result of a native ad preload. The caller decides where the loaded view goes.
 */
public interface AdPreloadCallBack {
    void onAdPreloaded(MaxNativeAdView nativeAdView);

    void onAdPreloadFailed(MaxError errorMessage);
}
