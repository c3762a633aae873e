/*
 * Room row in deleted_items storing a removed item's id, content string and type; the default id 0
 * makes Room generate the key.
 */
package com.minelix.security.twofactorauth.ModelClasses

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "deleted_items")
data class DeletedItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val itemId: String,
    val item: String,
    val modelType: String // to identify the class type
)
