/*
 * Two attribute ids; R$styleable holds the same two values in decimal.
 */
package org.melnenor.ads;

public final class R$attr {
    public static int layoutCustomNativeAd = 0x7f0402e9;
    public static int layoutLoading = 0x7f0402ec;
    private R$attr() {}
}
