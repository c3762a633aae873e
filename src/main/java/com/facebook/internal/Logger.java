package com.facebook.internal;

import com.minelix.security.twofactorauth.AdClass.PreloadAdsUtils;

/**
 * The app's ad preloader under this name: every form hands out PreloadAdsUtils.
 */
public final class Logger {
    public static final Logger$Companion Companion = new Logger$Companion();
    public static final PreloadAdsUtils instance = PreloadAdsUtils.getInstance();
    public static final Logger$Companion Companion_2 = Companion;

    public static PreloadAdsUtils getInstance() {
        return PreloadAdsUtils.getInstance();
    }
}
