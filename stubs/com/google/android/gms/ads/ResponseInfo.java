// Stand-in for Google Mobile Ads' ResponseInfo: names the placeholder adapter.
package com.google.android.gms.ads;

public final class ResponseInfo {
    ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return "placeholder";
    }
}
