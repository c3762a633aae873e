// Stand-in for Google Mobile Ads' NativeAd: a placeholder whose texts name the ad unit it was
// loaded for. Paid-event listeners are kept, never called.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final String adUnitId;
    private OnPaidEventListener onPaidEventListener;

    /** Made by the stand-in AdLoader for the ad unit it was asked for. */
    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Ad: " + adUnitId;
    }

    public String getBody() {
        return "Placeholder ad for " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
