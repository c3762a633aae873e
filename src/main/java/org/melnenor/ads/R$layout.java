/*
 * Layout resource ids, all with the 0x7f0d prefix and in ascending value order; AdsLoadingDialoge
 * passes two of them to setContentView.
 */
package org.melnenor.ads;

public final class R$layout {
    public static int activity_ads_testing = 0x7f0d001c;
    public static int admob_medium_native_wid_rating = 0x7f0d003a;
    /**
     * Inflated by AdsLoadingDialoge when its dialogId is 0.
     */
    public static int ads_loading_dialog = 0x7f0d003b;
    /**
     * Layout id, not the same value as the view id banner_container in R$id.
     */
    public static int banner_container = 0x7f0d0041;
    public static int banner_shimmer = 0x7f0d0042;
    public static int custom_native_admob_free_size = 0x7f0d0052;
    public static int custom_native_admob_free_size_btn_bottom = 0x7f0d0053;
    public static int custom_native_admob_free_size_btn_top = 0x7f0d0054;
    public static int custom_native_admod_medium = 0x7f0d0055;
    /**
     * Inflated by AdsLoadingDialoge for every dialogId other than 0, negative ones included.
     */
    public static int dialog_resume_loading = 0x7f0d006e;
    public static int inapp_purchase_dilog = 0x7f0d0084;
    public static int layout_banner_control = 0x7f0d0090;
    public static int load_fb_banner = 0x7f0d0097;
    public static int medium_native_shimmer = 0x7f0d00c0;
    public static int native_with_media_shimmer = 0x7f0d00e2;
    public static int native_without_media = 0x7f0d00e3;
    public static int row_parent_list_native = 0x7f0d00ed;
    public static int subscription_purchase_dialog = 0x7f0d00fb;
    private R$layout() {}
}
