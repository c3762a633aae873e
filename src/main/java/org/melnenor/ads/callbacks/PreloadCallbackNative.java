package org.melnenor.ads.callbacks;

import com.google.android.gms.ads.AdError;
import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;

import org.melnenor.ads.ads.models.AdmobNative;

/**
 * Native load result in two calls: onAdLoaded with the ad, or onError with the load error text.
 */
public class PreloadCallbackNative extends SmartAdsListener {
    public void onError(String message) {
    }

    public void onAdLoaded(AdmobNative nativeAd) {
    }

    @Override
    public void onNativeAdLoaded(AdmobNative nativeAd) {
        onAdLoaded(nativeAd);
    }

    @Override
    public void onAdFailedToLoad(MultiRoleBinding error) {
        onError(error == null ? null : error.logger instanceof AdError ? ((AdError) error.logger).getMessage() : String.valueOf(error.parameters));
    }
}
