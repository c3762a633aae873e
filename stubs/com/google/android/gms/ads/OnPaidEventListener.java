// Stand-in for Google Mobile Ads' OnPaidEventListener: kept by the stand-in ads, never called.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
