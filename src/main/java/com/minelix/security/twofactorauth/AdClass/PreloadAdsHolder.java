package com.minelix.security.twofactorauth.AdClass;

/**
 * Static access to the app's ad preloader: every form hands out PreloadAdsUtils.
 */
public final class PreloadAdsHolder {
    public static final PreloadAdsCompanion Companion = new PreloadAdsCompanion();
    public static final PreloadAdsUtils instance = PreloadAdsUtils.getInstance();
    public static final PreloadAdsCompanion Companion_2 = Companion;

    public static PreloadAdsUtils getInstance() {
        return PreloadAdsUtils.getInstance();
    }
}
