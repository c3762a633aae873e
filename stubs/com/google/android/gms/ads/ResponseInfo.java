// Stand-in for Google Mobile Ads' ResponseInfo: names the placeholder adapter.
package com.google.android.gms.ads;

public final class ResponseInfo {
    public ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return "placeholder";
    }
}
