/*
 * Holds one ad placement's remote settings, read by Gson under the serialized names. Every
 * parameter has a default, so any key missing from the input keeps the default shown.
 */
package com.minelix.security.twofactorauth.Utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WelcomeRemoteAdDetails(
    @SerializedName("show")
    val show: Boolean = true,
    @SerializedName("isPreloading")
    val isPreloading: Boolean = true,
    @SerializedName("priority")
    val priority: Int = 0,
    @SerializedName("welcomeDelay")
    val welcomeDelay: Long = 5000,
    @SerializedName("adsID")
    val adsID: String = "",
    @SerializedName("adsType")
    val adsType: String = "Banner"
)
