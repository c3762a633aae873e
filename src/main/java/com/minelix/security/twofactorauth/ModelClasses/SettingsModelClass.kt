/*
 * Pairs an icon resource ID with a name; @Keep stops code shrinking from stripping or renaming it.
 */
package com.minelix.security.twofactorauth.ModelClasses

import androidx.annotation.Keep

@Keep
data class SettingsModelClass(
    val iconResId: Int,
    val name: String
)
