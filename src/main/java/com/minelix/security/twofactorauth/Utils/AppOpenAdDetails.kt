/*
 * Holds app-open ad settings mapped from JSON keys by Gson; because every field has a default,
 * keys absent from the JSON keep these values.
 */
package com.minelix.security.twofactorauth.Utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppOpenAdDetails(
    @SerializedName("show")
    val show: Boolean = true,
    @SerializedName("appResumeCounts")
    val appResumeCounts: Int = 3,
    @SerializedName("adsID")
    val adsID: String = "",
)
