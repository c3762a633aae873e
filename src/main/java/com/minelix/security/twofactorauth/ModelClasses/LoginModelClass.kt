/*
 * Holds one login record as strings, with an optional Int drawable and a mutable isExpanded flag.
 */
package com.minelix.security.twofactorauth.ModelClasses

import androidx.annotation.Keep

@Keep
data class LoginModelClass(
    val id: String,
    val name: String,
    val email: String,
    val password: String,
    val website: String,
    val notes: String,
    val drawable: Int? = null,
    var isExpanded: Boolean = false
)
