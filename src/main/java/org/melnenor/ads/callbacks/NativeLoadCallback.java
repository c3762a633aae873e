package org.melnenor.ads.callbacks;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Receives a loaded AdMob native ad through onNativeLoaded.
 */
public class NativeLoadCallback extends AdCallback {
    public void onNativeLoaded(NativeAd nativeAd) {
    }

    @Override
    public void onUnifiedNativeAdLoaded(NativeAd nativeAd) {
        onNativeLoaded(nativeAd);
    }
}
