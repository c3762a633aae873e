/*
 * Holds one saved card's details as non-null strings; only isExpanded can change, starting false,
 * and data-class equality includes it.
 */
package com.minelix.security.twofactorauth.ModelClasses

import androidx.annotation.Keep

@Keep
data class CreditCardModel (
    val id: String,
    val cardName: String,
    val cardHolder: String,
    val cardnumber: String,
    val cardType: String,
    val cardexpiry: String,
    val cardPin: String,
    val cardpostalCode: String,
    val cardNotes: String,
    var isExpanded: Boolean = false
)
