/*
 * Defines the Room database that stores account entries and deleted items at schema version 2.
 * getInstance builds one shared instance for the process on first use, using double-checked
 * locking on the class. It registers MIGRATION_1_2, so a file still at version 1 gains the
 * deleted_items table when it opens instead of failing the version check. Callers reach the stored
 * rows through vaultEntryDao.
 */
package com.minelix.security.twofactorauth.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.minelix.security.twofactorauth.ModelClasses.AccountEntry;
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem;

@Database(entities = {AccountEntry.class, DeletedItem.class}, version = 2)
@TypeConverters({})
public abstract class EntryDatabase extends RoomDatabase {

    public static final EntryDatabaseCompanion Companion = new EntryDatabaseCompanion();

    public static final MigrationClass_1_2 MIGRATION_1_2 = new MigrationClass_1_2();


    public abstract AccountEntryDao_Impl vaultEntryDao();


    // The field is volatile so the unlocked read in getInstance sees only a fully built instance.
    // It is also public, so code that assigns it directly bypasses the lock.
    public static volatile EntryDatabase INSTANCE;

    public static EntryDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (EntryDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the shared instance never keeps an
                    // Activity alive. The first check runs without the lock, and the second check
                    // inside it stops two racing threads from each building a database.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), EntryDatabase.class, "entry_database").addMigrations(MIGRATION_1_2).build();
                }
            }
        }
        return INSTANCE;
    }

    // Adds the deleted_items table when upgrading from version 1.
    public static final class MigrationClass_1_2 extends Migration {
        public MigrationClass_1_2() {
            super(1, 2);
        }

        @Override
        public void migrate(final SupportSQLiteDatabase db) {
            // The column types, NOT NULL flags and primary key must match the deleted_items check
            // in onValidateSchema, or the migrated file fails validation when opened. IF NOT
            // EXISTS lets the statement run again without error.
            db.execSQL("CREATE TABLE IF NOT EXISTS `deleted_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT NOT NULL, `item` TEXT NOT NULL, `modelType` TEXT NOT NULL)");
        }
    }

}
