/*
 * Attribute set AperoNativeAdView: its two decimal entries equal 0x7f0402e9 and 0x7f0402ec, the
 * R$attr ids layoutCustomNativeAd and layoutLoading, and the two index constants give their
 * positions.
 */
package org.melnenor.ads;

public final class R$styleable {
    public static int[] AperoNativeAdView = { 2130969321, 2130969324 };
    /**
     * Index 0 and index 1 below match the array order, so reordering the array would point these
     * at the wrong attribute.
     */
    public static int AperoNativeAdView_layoutCustomNativeAd = 0;
    public static int AperoNativeAdView_layoutLoading = 1;
    private R$styleable() {}
}
