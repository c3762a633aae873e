/*
 * Four string resource ids sharing the 0x7f14 prefix, in ascending value order.
 */
package org.melnenor.ads;

public final class R$string {
    public static int ad = 0x7f140020;
    public static int buy_now = 0x7f140054;
    public static int fb_login_protocol_scheme = 0x7f1400d7;
    public static int remove_all_anoying_ads_forever_by_just = 0x7f1401d7;
    private R$string() {}
}
