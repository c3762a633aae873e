/*
 * Remote show flag and ad ID for a banner, mapped by Gson.
 */
package com.minelix.security.twofactorauth.Utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteBannerAdDetails(
    @SerializedName("show")
    val show: Boolean = true,
    @SerializedName("adsID")
    val adsID: String = ""
)
