package com.facebook.internal;

import com.minelix.security.twofactorauth.AdClass.PreloadAdsUtils;

/**
 * Companion of the preloader: its instance, the welcome-native slot, and the retry counter of
 * the welcome interstitial load ($r8$classId).
 */
public final class Logger$Companion {
    public int $r8$classId;

    public PreloadAdsUtils getInstance() {
        return PreloadAdsUtils.getInstance();
    }

    public static void _access$1000(Object welcomeNative) {
        PreloadAdsUtils.welcomeNative = welcomeNative;
    }
}
