package com.minelix.security.twofactorauth.ModelClasses

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entries built with id 0 get their key from the database.
 */
@Keep
@Entity(tableName = "deleted_items")
data class DeletedItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val itemId: String,
    val item: String,
    val modelType: String // to identify the class type
)
