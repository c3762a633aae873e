/*
 * Color resource ids keyed by name; every value shares the 0x7f06 prefix, and the fields run in
 * ascending value order with no repeats.
 */
package org.melnenor.ads;

public final class R$color {
    public static int ads_bg_color = 0x7f060023;
    public static int ads_border_color = 0x7f060024;
    public static int black = 0x7f060041;
    public static int colorAccent = 0x7f060054;
    public static int colorAds = 0x7f060055;
    public static int colorPrimary = 0x7f060056;
    public static int colorPrimaryDark = 0x7f060057;
    /**
     * colorWhite and white are separate ids, 0x7f060058 and 0x7f060364, so using one name in place
     * of the other selects a different resource.
     */
    public static int colorWhite = 0x7f060058;
    public static int grey = 0x7f060097;
    public static int gry_bg = 0x7f06009b;
    public static int lightTransparent = 0x7f0600a8;
    public static int purple_200 = 0x7f06034e;
    public static int purple_500 = 0x7f06034f;
    public static int purple_700 = 0x7f060350;
    public static int stockeCard = 0x7f060358;
    public static int teal_200 = 0x7f06035f;
    public static int teal_700 = 0x7f060360;
    public static int white = 0x7f060364;
    private R$color() {}
}
