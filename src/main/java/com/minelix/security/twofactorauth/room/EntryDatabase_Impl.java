/*
 * Concrete Room database behind EntryDatabase. Room builds it through createOpenHelper, whose
 * delegate creates, drops and checks the vault_entries and deleted_items tables. On open, the
 * helper compares the identity hash stored in room_master_table with the one passed here, then
 * creates the tables, migrates them or validates the schema. createInvalidationTracker lists both
 * tables so observers are told about writes. vaultEntryDao creates the single AccountEntryDao_Impl
 * lazily and shares it.
 */
package com.minelix.security.twofactorauth.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EntryDatabase_Impl extends EntryDatabase {

    /**
     * The field is volatile so the unlocked read in vaultEntryDao sees a fully constructed DAO.
     */
    public volatile AccountEntryDao_Impl _accountEntryDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate version 2 must equal the @Database version. The first hash string passed
        // after the delegate must equal the one inserted into room_master_table in
        // createAllTables; if they differ, Room treats the schema as changed when it opens the
        // file.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Here idd is the row key and may be null on insert, so SQLite assigns it. Only
                // icon and progress are NOT NULL, matching the notNull flags in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `vault_entries` (`idd` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `name` TEXT, `issuer` TEXT, `info` TEXT, `icon` INTEGER NOT NULL, `progress` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `deleted_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT NOT NULL, `item` TEXT NOT NULL, `modelType` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdac6eb92600fe3a41e27fabae20b8f9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `vault_entries`");

                _db.execSQL("DROP TABLE IF EXISTS `deleted_items`");

                // mCallbacks is null when the builder registered no callbacks, so each loop over
                // it is guarded.
                if (mCallbacks != null) {
                    for (Callback mCallback : mCallbacks) {
                        mCallback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (Callback mCallback : mCallbacks) {
                        mCallback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored, and invalidation tracking set up, before user onOpen
                // callbacks run, so those callbacks can already use tracked queries.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (Callback mCallback : mCallbacks) {
                        mCallback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers before migrations change tables. None of the
                // tables declared here are FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives its name, type, notNull flag and primary key position, where 1
                // marks the key and 0 any other column. For example, idd is (INTEGER, false, 1),
                // which matches the nullable autoincrement key created above.
                HashMap<String, TableInfo.Column> _columnsVaultEntries = new HashMap<String, TableInfo.Column>(7);
                _columnsVaultEntries.put("idd", new TableInfo.Column("idd", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVaultEntries.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVaultEntries.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVaultEntries.put("issuer", new TableInfo.Column("issuer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVaultEntries.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVaultEntries.put("icon", new TableInfo.Column("icon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVaultEntries.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysVaultEntries = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesVaultEntries = new HashSet<TableInfo.Index>(0);
                TableInfo _infoVaultEntries = new TableInfo("vault_entries", _columnsVaultEntries, _foreignKeysVaultEntries, _indicesVaultEntries);
                // TableInfo.read takes the real columns, foreign keys and indices from the open
                // file, for comparison with the expected shape.
                TableInfo _existingVaultEntries = TableInfo.read(_db, "vault_entries");

                // Any difference fails the open with a message that prints both shapes. A file
                // that gained an extra column, for instance, stops here.
                if (!_infoVaultEntries.equals(_existingVaultEntries)) {
                    return new RoomOpenHelper.ValidationResult(false, "vault_entries(com.minelix.security.twofactorauth.ModelClasses.AccountEntry).\n"
                            + " Expected:\n" + _infoVaultEntries + "\n"
                            + " Found:\n" + _existingVaultEntries);
                }

                // Every deleted_items column is NOT NULL with id as the key, matching both
                // createAllTables and MIGRATION_1_2.
                HashMap<String, TableInfo.Column> _columnsDeletedItems = new HashMap<String, TableInfo.Column>(4);
                _columnsDeletedItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeletedItems.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeletedItems.put("item", new TableInfo.Column("item", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeletedItems.put("modelType", new TableInfo.Column("modelType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysDeletedItems = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesDeletedItems = new HashSet<TableInfo.Index>(0);
                TableInfo _infoDeletedItems = new TableInfo("deleted_items", _columnsDeletedItems, _foreignKeysDeletedItems, _indicesDeletedItems);
                TableInfo _existingDeletedItems = TableInfo.read(_db, "deleted_items");

                if (!_infoDeletedItems.equals(_existingDeletedItems)) {
                    return new RoomOpenHelper.ValidationResult(false, "deleted_items(com.minelix.security.twofactorauth.ModelClasses.DeletedItem).\n"
                            + " Expected:\n" + _infoDeletedItems + "\n"
                            + " Found:\n" + _existingDeletedItems);
                }
                // Both tables matched, so the open proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cdac6eb92600fe3a41e27fabae20b8f9", "5502dd61f8ff7724b94baebc86e98f93");
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder4 = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        // The file name comes from the builder configuration, which getInstance sets to
        // entry_database. The RoomOpenHelper is the callback, so it drives creation, migration and
        // validation.
        _sqliteConfigBuilder4.name(databaseConfiguration.name)
                .callback(openHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder4.build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these two tables are observed; there are no views or FTS shadow tables to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vault_entries", "deleted_items");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either table is emptied only if the other is
            // too.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `vault_entries`");
            _db.execSQL("DELETE FROM `deleted_items`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run even after a failure. VACUUM is skipped while an outer
            // transaction is still open, because SQLite refuses it inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters, matching the empty @TypeConverters on EntryDatabase.
        _typeConvertersMap.put(AccountEntryDao_Impl.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations; upgrades rely only on the manually added MIGRATION_1_2.
        return new ArrayList<Migration>();
    }

    @Override
    public AccountEntryDao_Impl vaultEntryDao() {
        // The fast path returns without locking. The recheck inside synchronized stops two first
        // callers from creating separate DAOs.
        if (_accountEntryDao != null) {
            return _accountEntryDao;
        } else {
            synchronized (this) {
                if (_accountEntryDao == null) {
                    _accountEntryDao = new AccountEntryDao_Impl(this);
                }
                return _accountEntryDao;
            }
        }
    }
}
