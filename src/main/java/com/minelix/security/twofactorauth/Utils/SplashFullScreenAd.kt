/*
 * Splash ad settings that Gson reads by key, with a default for every field, timeout and delay
 * held as Long.
 */
package com.minelix.security.twofactorauth.Utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SplashFullScreenAd(
    @SerializedName("show") val show: Boolean = true,
    @SerializedName("splashTimeout") val splashTimeout: Long = 10000,
    @SerializedName("splashDelay") val splashDelay: Long = 3000,
    @SerializedName("priority") val priority: Int = 2
)
