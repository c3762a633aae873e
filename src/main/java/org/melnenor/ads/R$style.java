/*
 * Three style ids; AdsLoadingDialoge applies AppTheme to every dialog it builds.
 */
package org.melnenor.ads;

public final class R$style {
    public static int AdsAppTheme = 0x7f150001;
    public static int AppTheme = 0x7f15000e;
    public static int AppTheme_Ads = 0x7f15000f;
    private R$style() {}
}
