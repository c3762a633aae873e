/*
 * Room data access for the vault_entries and deleted_items tables, where every insert replaces a
 * row with the same primary key and each delete matches its row by primary key.
 */
package com.minelix.security.twofactorauth.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem
import kotlinx.coroutines.flow.Flow

@Dao
interface AccountEntryDao {
    /**
     * Returned as a Flow, so Room emits the full list again whenever vault_entries changes.
     */
    @Query("SELECT * FROM vault_entries")
    fun getAllVaultEntries(): Flow<List<AccountEntry>>

    /**
     * Returns the row id; on a key clash the old row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccountEntry(entry: AccountEntry): Long

    // Restores a deleted entry; the same insert as insertAccountEntry.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccount(entry: AccountEntry): Long

    @Delete
    suspend fun deleteAccountEntry(account: AccountEntry)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addEntries(entries: List<AccountEntry>)

    /**
     * A one-shot read, not observed for changes.
     */
    @Query("SELECT * FROM deleted_items")
    suspend fun getAllDeletedItems(): List<DeletedItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDeletedItem(deletedItem: DeletedItem): Long

    @Delete
    suspend fun deleteDeletedItem(deletedItem: DeletedItem)
}
