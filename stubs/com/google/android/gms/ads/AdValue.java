// Stand-in for Google Mobile Ads' AdValue. Paid events never fire here, so none is made.
package com.google.android.gms.ads;

public abstract class AdValue {
    public abstract long getValueMicros();

    public abstract int getPrecisionType();
}
