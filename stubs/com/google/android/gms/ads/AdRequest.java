// Stand-in for Google Mobile Ads' AdRequest: carries nothing, as no request leaves the device.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
