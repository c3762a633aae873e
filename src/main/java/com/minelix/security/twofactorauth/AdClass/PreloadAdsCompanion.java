package com.minelix.security.twofactorauth.AdClass;

/**
 * Companion of the preloader: its instance, the welcome-native slot, and the retry counter of
 * the welcome interstitial load ($r8$classId).
 */
public final class PreloadAdsCompanion {
    public int $r8$classId;

    public PreloadAdsUtils getInstance() {
        return PreloadAdsUtils.getInstance();
    }

    public static void _access$1000(Object welcomeNative) {
        PreloadAdsUtils.welcomeNative = welcomeNative;
    }
}
