/*
 * Holds one note's id, name and value, with a mutable isExpanded flag.
 */
package com.minelix.security.twofactorauth.ModelClasses

import androidx.annotation.Keep

@Keep
data class NotesModel(
    val id: String,
    val noteName: String,
    val noteVaslue: String,
    var isExpanded: Boolean = false
)
