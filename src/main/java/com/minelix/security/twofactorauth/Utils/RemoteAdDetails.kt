/*
 * Remote settings for one ad placement, mapped from JSON keys by Gson.
 */
package com.minelix.security.twofactorauth.Utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdDetails(
    @SerializedName("show")
    val show: Boolean = true,
    @SerializedName("isPreloading")
    val isPreloading: Boolean = true,
    @SerializedName("priority")
    val priority: Int = 2,
    @SerializedName("adsID")
    val adsID: String = "",
    @SerializedName("interIntervalMode")
    val interIntervalMode: Int = 0
)
