/*
 * Holds the app's remote ad configuration as one object that Gson fills from JSON, with one
 * property per JSON key and a per-placement settings type for each. Every constructor parameter
 * has a default, so Kotlin also emits a no-argument constructor. Gson can use that constructor,
 * which means any key missing from the JSON keeps the default shown here instead of being left
 * unset. Defaults can be shared in value but not in instance: welcomeInters and welcomeNative both
 * default to WelcomeRemoteAdDetails(true, true, 0, 5000L), yet each gets its own object.
 */
package com.minelix.security.twofactorauth.Utils

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RemoteConfigAdSettings(
    @SerializedName("welcomeInters") val welcomeInters: WelcomeRemoteAdDetails = WelcomeRemoteAdDetails(true, true, 0, 5000L),
    @SerializedName("appResumeAd") val appResumeAd: AppOpenAdDetails = AppOpenAdDetails(true, 4),
    @SerializedName("preloadInterstitial") val preloadInterstitial: PreloadIntersAdDetails = PreloadIntersAdDetails(true, true, 3, 0),
    @SerializedName("welcomeNative") val welcomeNative: WelcomeRemoteAdDetails = WelcomeRemoteAdDetails(true, true, 0, 5000L),
    @SerializedName("splashFullScreenAd") val splashFullScreenAd: SplashFullScreenAd = SplashFullScreenAd(true, 4000L, 8000L, 0),
    @SerializedName("languageNative") val languageNative: LanguageAdRemoteAdDetails = LanguageAdRemoteAdDetails(true, true, 0),
    @SerializedName("langugeSecondNative") val langugeSecondNative: LanguageAdRemoteAdDetails = LanguageAdRemoteAdDetails(true, true, 0),
    @SerializedName("homeNative") val homeNative: LanguageAdRemoteAdDetails = LanguageAdRemoteAdDetails(true, true, 0),
    @SerializedName("backupNative") val backupNative: RemoteAdDetails = RemoteAdDetails(true, true, 0),
    @SerializedName("noteScreenNative") val noteScreenNative: RemoteAdDetails = RemoteAdDetails(true, interIntervalMode = 0),
    @SerializedName("guidScreenNative") val guidScreenNative: RemoteGuidAdDetails = RemoteGuidAdDetails(true, true, 0),
    @SerializedName("guidScreenFullNative") val guidScreenFullNative: RemoteGuidAdDetails = RemoteGuidAdDetails(true, true, 0),
    @SerializedName("guidScreenNative3") val guidScreenNative3: RemoteGuidAdDetails = RemoteGuidAdDetails(true, true, 0),
    @SerializedName("homeBanner") val homeBanner: RemoteAdDetails = RemoteAdDetails(true, interIntervalMode = 0),
    @SerializedName("drawerBanner") val drawerBanner: RemoteAdDetails = RemoteAdDetails(true, interIntervalMode = 0),
    @SerializedName("settingBanner") val settingBanner: RemoteAdDetails = RemoteAdDetails(true, interIntervalMode = 0),
    @SerializedName("loginTypeNative") val loginTypeNative: RemoteAdDetails = RemoteAdDetails(true, true, 0),
    @SerializedName("loginRefernceNative") val loginRefernceNative: RemoteAdDetails = RemoteAdDetails(true, interIntervalMode = 2),
    @SerializedName("generatePassword") val generatePassword: RemoteAdDetails = RemoteAdDetails(true, interIntervalMode = 2),
    @SerializedName("credit_Native") val credit_Native: RemoteAdDetails = RemoteAdDetails(true, interIntervalMode = 2),
    @SerializedName("identifySCreen") val identifySCreen: RemoteAdDetails = RemoteAdDetails(true, interIntervalMode = 2),
)
