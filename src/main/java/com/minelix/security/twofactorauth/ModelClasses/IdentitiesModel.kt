/*
 * Holds one identity record as read-only strings plus a mutable isExpanded flag.
 */
package com.minelix.security.twofactorauth.ModelClasses

import androidx.annotation.Keep

/**
 * Because isExpanded is a constructor property, changing it changes equals and hashCode results.
 */
@Keep
data class IdentitiesModel(
    val id: String,
    val identityname: String,
    val firstname: String,
    val lastname: String,
    val gender: String,
    val birthday: String,
    val occupation: String,
    val companyName: String,
    val departmentName: String,
    val jobTitle: String,
    val address: String,
    val email: String,
    val homePhone: String,
    val firstnamcallPhone: String,
    val notes: String,
    var isExpanded: Boolean = false
)
