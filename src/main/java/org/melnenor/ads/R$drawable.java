/*
 * Five drawable resource ids, all sharing the 0x7f08 prefix and listed in ascending value order.
 */
package org.melnenor.ads;

public final class R$drawable {
    public static int ads_bg = 0x7f0800bd;
    public static int ads_button_bg = 0x7f0800be;
    public static int ads_lbl_bg = 0x7f0800bf;
    public static int bg_card_ads = 0x7f080103;
    public static int ic_warning = 0x7f080179;
    private R$drawable() {}
}
