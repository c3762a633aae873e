/*
 * View ids for finding widgets in this package's layouts; all 38 share the 0x7f0a prefix and run
 * in ascending order, from 0x7f0a006d to 0x7f0a044c, with no value repeated.
 */
package org.melnenor.ads;

public final class R$id {
    public static int ad_advertiser = 0x7f0a006d;
    public static int ad_app_icon = 0x7f0a006e;
    public static int ad_body = 0x7f0a006f;
    public static int ad_call_to_action = 0x7f0a0070;
    public static int ad_choices_container_load = 0x7f0a0072;
    public static int ad_headline = 0x7f0a0075;
    public static int ad_media = 0x7f0a0076;
    public static int ad_price = 0x7f0a0079;
    public static int ad_stars = 0x7f0a007a;
    public static int ad_unit_content = 0x7f0a007b;
    /**
     * This view id, 0x7f0a00c2, differs from the layout id of the same name in R$layout,
     * 0x7f0d0041, so one cannot stand in for the other.
     */
    public static int banner_container = 0x7f0a00c2;
    public static int fl_adplaceholder = 0x7f0a01bc;
    public static int fl_shimemr = 0x7f0a01bd;
    public static int iv_close = 0x7f0a0223;
    public static int linearLayout3 = 0x7f0a0248;
    public static int ll_ads = 0x7f0a024c;
    public static int loading_dialog_tv = 0x7f0a024e;
    public static int native_ad_icon_load = 0x7f0a02a7;
    public static int native_ad_sponsored_label_load = 0x7f0a02a8;
    public static int native_ad_title = 0x7f0a02a9;
    public static int nativeadsidinclude = 0x7f0a02af;
    /**
     * shimmerContainerNative, 0x7f0a0372, and shimmer_container_native, 0x7f0a0374, are distinct
     * ids, so a lookup finds only the view that carries the exact one used.
     */
    public static int shimmerContainerNative = 0x7f0a0372;
    public static int shimmer_container_banner = 0x7f0a0373;
    public static int shimmer_container_native = 0x7f0a0374;
    public static int spin_kit = 0x7f0a038d;
    public static int textView = 0x7f0a03c9;
    public static int textView3 = 0x7f0a03ce;
    public static int textView4 = 0x7f0a03cf;
    public static int tv_old_price = 0x7f0a040c;
    public static int tv_price = 0x7f0a040d;
    public static int tv_pucharse = 0x7f0a040e;
    public static int txtContinuePurchase = 0x7f0a0416;
    public static int txtDescription = 0x7f0a0417;
    public static int txtId = 0x7f0a0418;
    public static int txtPrice = 0x7f0a0419;
    public static int txtTitle = 0x7f0a041a;
    public static int view_split = 0x7f0a0434;
    public static int wlcm_native = 0x7f0a044c;
    private R$id() {}
}
