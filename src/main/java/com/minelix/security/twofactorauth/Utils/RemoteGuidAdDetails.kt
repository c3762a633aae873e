/*
 * Ad settings that Gson reads from the keys show, isPreloading, priority and adsID, and every
 * field has a default.
 */
package com.minelix.security.twofactorauth.Utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteGuidAdDetails(
    @SerializedName("show") val show: Boolean = true,
    @SerializedName("isPreloading") val isPreloading: Boolean = true,
    @SerializedName("priority") val priority: Int = 2,
    @SerializedName("adsID") val adsID: String = ""
)
