package org.melnenor.ads.ads.models;

import com.google.android.gms.ads.nativead.NativeAd;

import org.melnenor.ads.adsutils.AdsStatus;

/**
 * A loaded AdMob native ad with the layout it is shown in.
 */
public final class AdmobNative extends ApAdBase {
    public final int layoutCustomNative;
    public final NativeAd nativeAd;

    public AdmobNative(int layoutCustomNative, NativeAd nativeAd) {
        super(3);
        this.layoutCustomNative = layoutCustomNative;
        this.nativeAd = nativeAd;
        this.status = AdsStatus.AD_LOADED;
    }
}
