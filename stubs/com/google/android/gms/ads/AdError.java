// Stand-in for Google Mobile Ads' AdError. No ad network is reached here, so the stand-in ads never
// fail and make none; the app only reads the message.
package com.google.android.gms.ads;

public abstract class AdError {
    public abstract String getMessage();
}
