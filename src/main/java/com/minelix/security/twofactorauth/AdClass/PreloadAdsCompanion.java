package com.minelix.security.twofactorauth.AdClass;

/**
 * Companion of the preloader: its instance, the welcome-native slot, and the retry counter of
 * the welcome interstitial load (interRetries).
 */
public final class PreloadAdsCompanion {
    public int interRetries;

    public PreloadAdsUtils getInstance() {
        return PreloadAdsUtils.getInstance();
    }

    public static void setWelcomeNative(Object welcomeNative) {
        PreloadAdsUtils.welcomeNative = welcomeNative;
    }
}
