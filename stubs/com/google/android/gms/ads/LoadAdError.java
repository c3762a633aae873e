// Stand-in for Google Mobile Ads' LoadAdError. The stand-in loads never fail, so none is made.
package com.google.android.gms.ads;

public abstract class LoadAdError extends AdError {
}
