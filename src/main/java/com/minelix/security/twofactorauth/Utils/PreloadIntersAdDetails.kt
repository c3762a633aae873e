/*
 * Remote settings for one preloaded interstitial ad, mapped from JSON keys by Gson.
 */
package com.minelix.security.twofactorauth.Utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, which gives a no-arg constructor, so keys missing from the JSON
 * keep these values.
 */
@Keep
data class PreloadIntersAdDetails(
    @SerializedName("show")
    val show: Boolean = true,
    @SerializedName("isPreloading")
    val isPreloading: Boolean = true,
    @SerializedName("showInterAfterClicks")
    val showInterAfterClicks: Int = 3,
    @SerializedName("priority")
    val priority: Int = 2,
    @SerializedName("adsID")
    val adsID: String = "",
    @SerializedName("adsIdPriority")
    val adsIdPriority: String = ""
)
