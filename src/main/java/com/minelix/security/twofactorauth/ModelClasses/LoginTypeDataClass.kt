/*
 * Pairs a name with an Int icon and can be written with Java serialization.
 */
package com.minelix.security.twofactorauth.ModelClasses

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LoginTypeDataClass(val name: String, val icon: Int) : Serializable
