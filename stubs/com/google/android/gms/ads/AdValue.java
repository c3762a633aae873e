// Stand-in for Google Mobile Ads' AdValue. Paid events never fire here, so none is handed out.
package com.google.android.gms.ads;

public final class AdValue {
    private long valueMicros;
    private int precisionType;

    public long getValueMicros() {
        return valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
