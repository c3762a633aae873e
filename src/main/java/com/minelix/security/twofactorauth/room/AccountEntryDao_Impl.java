/*
 * Implements Room data access for two tables: vault_entries, which holds AccountEntry rows, and
 * deleted_items, which holds DeletedItem rows. Each public DAO method wraps a small Callable and
 * hands it to CoroutinesRoom, which runs the work for a coroutine and resumes it with the result.
 * The int classId passed to each helper picks which SQL statement or cursor mapping it uses.
 * Writers borrow a prepared statement from an InsertionAdapter or DeletionOrUpdateAdapter, bind
 * the entity's fields and execute inside a transaction. TotpInfo is stored as Gson JSON text in
 * the info column and parsed back on read.
 */
package com.minelix.security.twofactorauth.room;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.viewbinding.ViewBinding;

import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo;
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry;
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem;
import com.minelix.security.twofactorauth.AdClass.AppLovinPreloadRelay;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

/**
 * The fields are typed Object so one set serves both constructors. DAO methods cast them to Room
 * types, while getRoot casts __db to View, so each role works only on an instance built by the
 * matching constructor.
 */
public final class AccountEntryDao_Impl implements ViewBinding, AccountEntryDao
{
    /**
     * The Room database that every callable reads and writes through, or the root view when built
     * as a binding.
     */
    public final Object __db;

    /**
     * Adapter whose INSERT OR REPLACE statement is shared by the single and the list inserts into
     * vault_entries.
     */
    public final Object __insertionAdapterOfAccountEntry;

    /**
     * Adapter used only by insertDeletedItem.
     */
    public final Object __insertionAdapterOfDeletedItem;

    /**
     * Holder whose owner field is cast to Gson on every bind and every read of the info column.
     */
    public final Object __converters;

        /**
         * Adapter that deletes a vault entry by idd, used by deleteAccountEntry.
         */
        public final Object __deletionAdapterOfAccountEntry;

        /**
         * Adapter that deletes a deleted_items row by id, used by deleteDeletedItem.
         */
        public final Object __deletionAdapterOfDeletedItem;

            public final Object __updateAdapterOfAccountEntry;


    /**
     * Stores the given views and objects unchanged. No adapters or converter are built, so the
     * Room casts in the DAO methods throw on such an instance.
     */
    public AccountEntryDao_Impl(final ViewGroup __db, View __insertionAdapterOfAccountEntry, View __insertionAdapterOfDeletedItem, Object __converters, View __deletionAdapterOfAccountEntry, Object __deletionAdapterOfDeletedItem, View __updateAdapterOfAccountEntry) {
         this.__db=__db;
         this.__insertionAdapterOfAccountEntry=__insertionAdapterOfAccountEntry;
         this.__insertionAdapterOfDeletedItem=__insertionAdapterOfDeletedItem;
        this.__converters=__converters;
        this.__deletionAdapterOfAccountEntry=__deletionAdapterOfAccountEntry;
        this.__deletionAdapterOfDeletedItem=__deletionAdapterOfDeletedItem;
         this.__updateAdapterOfAccountEntry=__updateAdapterOfAccountEntry;
    }

    /**
     * Builds one adapter per statement kind. For insertion, the last int picks 0 for vault_entries
     * or 1 for deleted_items. For deletion, 0 and 1 pick the two tables and 2 picks the
     * vault_entries update.
     */
    public AccountEntryDao_Impl(final EntryDatabase db) {
        // Its owner field is read as the Gson instance that turns TotpInfo into the info column
        // text and back.
        this.__converters = new AppLovinPreloadRelay(6);
        this.__db = db;
        this.__insertionAdapterOfAccountEntry = new InsertionAdapter(this, db, 0);
        this.__insertionAdapterOfDeletedItem = new InsertionAdapter(this, db, 1);
        this.__deletionAdapterOfAccountEntry = new DeletionOrUpdateAdapter(this, db, 0);
        this.__deletionAdapterOfDeletedItem = new DeletionOrUpdateAdapter(this, db, 1);
        this.__updateAdapterOfAccountEntry = new DeletionOrUpdateAdapter(this, db, 2);
    }

    // Root view when this instance is used as a view binding.
    @Override
    public View getRoot() {
        // The cast succeeds only when __db holds the ViewGroup from the view constructor.
        return (View) this.__db;
    }

    /**
     * Runs DeletedItemOrListWriteCallable case 0 in a transaction and resumes with the row id that
     * executeInsert returns.
     */
    public final Object insertDeletedItem(final DeletedItem deletedItem, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute((RoomDatabase)this.__db, true, new DeletedItemOrListWriteCallable(this, deletedItem, 0), $completion);
    }

    /**
     * Case 1 routes through runTransaction to delete the row whose id matches deletedItem, and
     * resumes with Unit.
     */
    public final Object deleteDeletedItem(final DeletedItem deletedItem, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute((RoomDatabase)this.__db, true, new DeletedItemOrListWriteCallable(this, deletedItem, 1), $completion);
    }

    public final Object getAllDeletedItems(final Continuation<? super List<DeletedItem>> $completion) {
        // A pooled query with zero bind arguments. The default branch of queryList releases it
        // after reading.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM deleted_items", 0);
        // Lets Room abort the read if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute((RoomDatabase)this.__db, false, _cancellationSignal, new QueryCallable(this, _statement, 1), $completion);
    }

    /**
     * Returns a Flow that runs QueryCallable case 0 when collected, and again whenever Room
     * reports a write to vault_entries, emitting the whole table each time.
     */
    public final Flow<List<AccountEntry>> getAllVaultEntries() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vault_entries", 0);
        // The statement is kept across emissions, which is why queryList case 0 never releases it.
        return CoroutinesRoom.createFlow((RoomDatabase)this.__db, false, new String[]{"vault_entries"}, new QueryCallable(this, _statement, 0));
    }

    /**
     * Writes through INSERT OR REPLACE, so an entry that collides with an existing row's unique
     * key overwrites that row. Resumes with the new row id.
     */
    public final Object insertAccountEntry(final AccountEntry entry, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute((RoomDatabase)this.__db, true, new EntryWriteCallable(this, entry, 0), $completion);
    }

    /**
     * Forwards to insertAccountEntry with the same continuation, so both names behave identically.
     */
    public final Object insertAccount(final AccountEntry entry, final Continuation<? super Long> $completion) {
        return insertAccountEntry(entry, $completion);
    }

    /**
     * Deletes by idd only, ignoring the other fields of account. A null idd binds NULL, and WHERE
     * idd = NULL matches no row.
     */
    public final Object deleteAccountEntry(final AccountEntry account, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute((RoomDatabase)this.__db, true, new EntryWriteCallable(this, account, 1), $completion);
    }

    /**
     * Case 2 inserts every entry of the list with one reused statement inside a single
     * transaction, so either all rows are written or none. An empty list commits with no rows.
     */
    public final Object addEntries(final List<AccountEntry> entries, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute((RoomDatabase)this.__db, true, new DeletedItemOrListWriteCallable(this, entries, 2), $completion);
    }

    /**
     * Supplies the INSERT text and binds an entity to it. The cast in bind throws if the entity
     * type doesn't match classId.
     */
    public static final class InsertionAdapter extends EntityInsertionAdapter {
        public InsertionAdapter(AccountEntryDao_Impl dao, EntryDatabase database, int classId) {
            super(database);
            this.classId = classId;
            this.dao = dao;
        }

        @Override
        public String createQuery()
        {
            // Placeholders follow column order, so bind must fill indexes 1 to 7, or 1 to 4, in
            // the same order.
            switch (classId) {
                case 0:
                    return "INSERT OR REPLACE INTO `vault_entries` (`idd`,`id`,`name`,`issuer`,`info`,`icon`,`progress`) VALUES (?,?,?,?,?,?,?)";
                default:
                    // nullif(?, 0) turns a bound id of 0 into NULL, so a DeletedItem built with id
                    // 0 stores NULL in id rather than 0.
                    return "INSERT OR REPLACE INTO `deleted_items` (`id`,`itemId`,`item`,`modelType`) VALUES (nullif(?, 0),?,?,?)";
                }

        }
        /**
         * 0 selects vault_entries and any other value selects deleted_items.
         */
        private final int classId;

         /**
          * Read only to reach the Gson holder in __converters.
          */
         private final AccountEntryDao_Impl dao;


        /**
         * Binds every column in placeholder order. Nullable fields are checked first, so a null
         * becomes SQL NULL instead of failing in bindString or when unboxing for bindLong.
         */
        @Override
         public void bind(final SupportSQLiteStatement statement,Object entity) {
            switch (classId) {
                case 0:
                    final AccountEntry entry1 = (AccountEntry) entity;
                    if (entry1.getIdd() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindLong(1, entry1.getIdd());
                    }
                    if (entry1.getId() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, entry1.getId());
                    }
                    if (entry1.getName() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, entry1.getName());
                    }
                    if (entry1.getIssuer() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, entry1.getIssuer());
                    }
                    final AppLovinPreloadRelay converters = (AppLovinPreloadRelay) dao.__converters;
                    final TotpInfo info = entry1.getInfo();
                    final Gson gson = (Gson) converters
                            .owner;
                    // Example: an entry whose info is null gets gson.toJson(null), which Gson
                    // returns as the text "null". Column 5 stores that text, and fromJson on the
                    // read path turns it back into null.
                    final String json = gson.toJson(info);
                    if (json == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, json);
                    }
                    // icon and progress are ints widened to long, with no null case. They are read
                    // back with getInt.
                    statement.bindLong(6, entry1.getIcon());
                    statement.bindLong(7, entry1.getProgress());
                    break;
                default:
                    final DeletedItem item = (DeletedItem) entity;
                    // The primitive id is always bound. A value of 0 is turned into NULL by nullif
                    // in the query text.
                    statement.bindLong(1, item.getId());
                    if (item.getItemId() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, item.getItemId());
                    }
                    if (item.getItem() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, item.getItem());
                    }
                    if (item.getModelType() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, item.getModelType());
                    }
            }
        }
    }

    /**
     * Builds the DELETE and UPDATE statements that callers run with executeUpdateDelete. classId
     * selects the table and kind, and the cast in bind must match it.
     */
    public static final class DeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
        public DeletionOrUpdateAdapter(AccountEntryDao_Impl dao, EntryDatabase database, int classId) {
            super(database);
            this.classId = classId;
            this.dao = dao;
        }

        @Override
        public String createQuery()
        {
            // 0 deletes one vault entry by idd, 1 deletes one deleted item by id, and any other
            // value updates a vault entry.
            switch (classId) {
                case 0:
                    return "DELETE FROM `vault_entries` WHERE `idd` = ?";
                case 1:
                    return "DELETE FROM `deleted_items` WHERE `id` = ?";
                default:
                    // UPDATE OR ABORT fails the statement on a constraint conflict instead of
                    // replacing. The eighth placeholder repeats idd, so the row is matched by its
                    // current idd and idd itself cannot change through this statement.
                    return "UPDATE OR ABORT `vault_entries` SET `idd` = ?,`id` = ?,`name` = ?,`issuer` = ?,`info` = ?,`icon` = ?,`progress` = ? WHERE `idd` = ?";
            }
        }
        private final int classId;

        private final AccountEntryDao_Impl dao;


        @Override
        public void bind(final SupportSQLiteStatement statement,Object entity) {

            switch (classId) {
                case 0:
                    final AccountEntry entry = (AccountEntry) entity;

                    // Same null handling as the insert. A null idd leaves WHERE idd = NULL, which
                    // matches nothing.
                    if (entry.getIdd() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindLong(1, entry.getIdd());
                    }
                    break;
                case 1:
                    final DeletedItem item = (DeletedItem) entity;

                    // Only the id takes part in the match; the other fields of the item are
                    // ignored.
                    statement.bindLong(1, item.getId());
                    break;
                default:
                    final AccountEntry entry1 = (AccountEntry) entity;
                    if (entry1.getIdd() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindLong(1, entry1.getIdd());
                    }
                    if (entry1.getId() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, entry1.getId());
                    }
                    if (entry1.getName() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, entry1.getName());
                    }
                    if (entry1.getIssuer() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, entry1.getIssuer());
                    }
                    // Same JSON conversion as the insert path, so an insert and an update write
                    // identical info text for the same TotpInfo.
                    final AppLovinPreloadRelay converters = (AppLovinPreloadRelay) dao.__converters;
                    final TotpInfo info = entry1.getInfo();
                    final Gson gson = (Gson) converters
                            .owner;
                    final String json = gson.toJson(info);
                    if (json == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, json);
                    }
                    statement.bindLong(6, entry1.getIcon());
                    statement.bindLong(7, entry1.getProgress());
                    // Placeholder 8 is the WHERE value, taken from the same idd as placeholder 1.
                    if (entry1.getIdd() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindLong(8, entry1.getIdd());
                    }
                    break;
            }
        }
    }

    /**
     * Callable for one AccountEntry write. classId 0 inserts and returns the new row id; any other
     * value deletes by idd and returns Unit.
     */
    public static final class EntryWriteCallable implements Callable {
        private final int classId;



        public EntryWriteCallable(AccountEntryDao_Impl dao, final AccountEntry entry, int classId) {
            this.classId = classId;
            this.dao = dao;
            this.entry = entry;
        }

        public final AccountEntryDao_Impl dao;
      public final AccountEntry entry;

        @Override
        public Object call()
        {
            switch (classId) {
                case 0:
                    final RoomDatabase __db = (RoomDatabase) dao.__db;
                    final Long insertAndReturnId;
                    // endTransaction in the outer finally commits only if setTransactionSuccessful
                    // ran, so an exception from bind or executeInsert rolls the insert back.
                    __db.beginTransaction();
                    try {
                        final InsertionAdapter __insertionAdapterOfAccountEntry = (InsertionAdapter) dao.__insertionAdapterOfAccountEntry;
                        // acquire hands out the adapter's prepared statement. release in finally
                        // returns it for the next caller even when executing throws.
                        final SupportSQLiteStatement _stmt = __insertionAdapterOfAccountEntry.acquire();
                        try {
                            __insertionAdapterOfAccountEntry.bind(_stmt, entry);
                            insertAndReturnId = _stmt.executeInsert();
                        } finally {
                            __insertionAdapterOfAccountEntry.release(_stmt);
                        }
                        __db.setTransactionSuccessful();
                        return insertAndReturnId;
                    } finally {
                        __db.endTransaction();
                    }
                default:
                    final RoomDatabase __db5 = (RoomDatabase) dao.__db;
                    __db5.beginTransaction();
                    try {
                        final DeletionOrUpdateAdapter __deletionAdapterOfAccountEntry = (DeletionOrUpdateAdapter) dao.__deletionAdapterOfAccountEntry;
                        final SupportSQLiteStatement _stmt_1 = __deletionAdapterOfAccountEntry.acquire();
                        try {
                            __deletionAdapterOfAccountEntry.bind(_stmt_1, entry);
                            // The count of deleted rows is discarded, so deleting an idd that
                            // isn't stored still completes with Unit.
                            _stmt_1.executeUpdateDelete();
                        } finally {
                            __deletionAdapterOfAccountEntry.release(_stmt_1);
                        }
                        __db5.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db5.endTransaction();
                    }
            }
        }

    }

    /**
     * Callable shared by two value types. classId 0 inserts the DeletedItem in value, 1 deletes
     * it, and any other value inserts value as a List of AccountEntry. A value of the wrong type
     * fails at the cast.
     */
    public static final class DeletedItemOrListWriteCallable implements Callable
    {

            private final int classId;



            public DeletedItemOrListWriteCallable(AccountEntryDao_Impl accountEntryDao, Object item, int classId) {
                this.classId = classId;
                this.dao = accountEntryDao;
                this.value = item;
            }

            public final AccountEntryDao_Impl dao;
            /**
             * Holds a DeletedItem or a List, depending on classId.
             */
            public final Object value;

            /**
             * Handles both Unit-returning cases: classId 1 deletes a DeletedItem and anything else
             * bulk-inserts. call never routes classId 0 here.
             */
            public Unit runTransaction() {
                Unit unit = Unit.INSTANCE;

                int i = classId;
                if (i != 1) {

                        final RoomDatabase __db_1 = (RoomDatabase) dao.__db;
                        __db_1.beginTransaction();
                        try {
                            final InsertionAdapter __insertionAdapterOfAccountEntry = (InsertionAdapter) dao.__insertionAdapterOfAccountEntry;
                            // The list is iterated as a raw Iterable, and each element is bound as
                            // an AccountEntry by the account insertion adapter.
                            final Iterable entities = (List) value;
                            // getClass only dereferences the adapter, throwing if it is null.
                            __insertionAdapterOfAccountEntry.getClass();
                            // Throws for a null list before any statement is acquired. The
                            // transaction then ends without being marked successful.
                            Intrinsics.checkNotNullParameter(entities, "entities");
                            final SupportSQLiteStatement _stmt_1 = __insertionAdapterOfAccountEntry.acquire();
                            try {
                                // One prepared statement is rebound and executed for each entity.
                                // Example: a list of three entries runs three inserts, and under
                                // INSERT OR REPLACE a later entry that collides with an earlier
                                // one's unique key replaces it within the same transaction.
                                for (Object entity : entities) {
                                    __insertionAdapterOfAccountEntry.bind(_stmt_1, entity);
                                    _stmt_1.executeInsert();
                                }
                            } finally {
                                __insertionAdapterOfAccountEntry.release(_stmt_1);
                            }
                            __db_1.setTransactionSuccessful();
                        } finally {
                            __db_1.endTransaction();
                        }

                }
                else {
                    final RoomDatabase __db = (RoomDatabase) dao.__db;
                    __db.beginTransaction();
                    try {
                        final DeletionOrUpdateAdapter __deletionAdapterOfDeletedItem = (DeletionOrUpdateAdapter) dao.__deletionAdapterOfDeletedItem;
                        final SupportSQLiteStatement _stmt = __deletionAdapterOfDeletedItem.acquire();
                        try {
                            // Only the item's id is bound, so its other fields play no part in the
                            // match.
                            __deletionAdapterOfDeletedItem.bind(_stmt, (DeletedItem) value);
                            _stmt.executeUpdateDelete();
                        } finally {
                            __deletionAdapterOfDeletedItem.release(_stmt);
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        __db.endTransaction();
                    }
                }
                return unit;
            }

        /**
         * Dispatches on classId: 0 returns the inserted row id as a Long, while 1 and every other
         * value run runTransaction and return Unit.
         */
        @Override
        public Object call() {
            final RoomDatabase __db;


            int i = classId;

            if (i == 0) {
                     __db = (RoomDatabase) dao.__db;
                __db.beginTransaction();
                try {
                    final InsertionAdapter __insertionAdapterOfDeletedItem = (InsertionAdapter) dao.__insertionAdapterOfDeletedItem;
                    final SupportSQLiteStatement _stmt = __insertionAdapterOfDeletedItem.acquire();
                    final Long insertAndReturnId;
                    try {
                        __insertionAdapterOfDeletedItem.bind(_stmt, (DeletedItem) value);
                        insertAndReturnId = _stmt.executeInsert();
                    } finally {
                        __insertionAdapterOfDeletedItem.release(_stmt);
                    }
                    __db.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    __db.endTransaction();
                }
            }
            else if (i == 1) {
                runTransaction();
                return Unit.INSTANCE;

            }
                else {
                    runTransaction();
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Reads cursors into model objects. classId 0 maps every vault_entries row, 1 maps every
     * deleted_items row, and any other value maps only the first AccountEntry row, or gives null.
     */
    public static final class QueryCallable implements Callable
    {
        private final int classId;

        private final AccountEntryDao_Impl dao;
        /**
         * Query owned by this callable. Who releases it depends on classId.
         */
        private final RoomSQLiteQuery query;

        public QueryCallable(final AccountEntryDao_Impl dao, RoomSQLiteQuery query, int classId) {
            this.classId = classId;
            this.dao = dao;
            this.query=query;
        }

        // The flow query is reused for every emission, so it is released only when this callable is collected.
        @Override
        public void finalize() throws Throwable {
            switch (classId) {
                case 0:
                    query.release();
                    break;
                default:
                    super.finalize();
            }
        }

        /**
         * Runs the query on __db and builds a list sized to the cursor's row count. Case 0 leaves
         * the query unreleased for the next flow emission, while the default case releases it.
         */
        public ArrayList queryList() {
            final RoomDatabase __db = (RoomDatabase)
                    dao.__db;
            final RoomSQLiteQuery _statement = this.query;

            switch (classId) {
                case 0: {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false);
                    ArrayList<AccountEntry> _result;
                    try {
                        // getColumnIndexOrThrow throws if a column is missing, so a mismatched
                        // schema fails here and not mid-loop. Each index is looked up once, not
                        // per row.
                        final int _cursorIndexOfIdd = CursorUtil.getColumnIndexOrThrow(_cursor, "idd");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
                        final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                        final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                        _result = new ArrayList<AccountEntry>(_cursor.getCount());
                        // The cursor starts before the first row, so an empty table yields an
                        // empty list.
                        while (_cursor.moveToNext()) {
                            final Long _tmpIdd;
                            if (_cursor.isNull(_cursorIndexOfIdd)) {
                                _tmpIdd = null;
                            }
                            else {
                                _tmpIdd = _cursor.getLong(_cursorIndexOfIdd);
                            }
                            final String _tmpId;
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            }
                            else {
                                _tmpId = _cursor.getString(_cursorIndexOfId);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            }
                            else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpIssuer;
                            if (_cursor.isNull(_cursorIndexOfIssuer)) {
                                _tmpIssuer = null;
                            }
                            else {
                                _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
                            }
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfInfo)) {
                                _tmp = null;
                            }
                            else {
                                _tmp = _cursor.getString(_cursorIndexOfInfo);
                            }
                            // A null info column yields a null TotpInfo without calling Gson. The
                            // getClass call only dereferences the holder.
                            final AppLovinPreloadRelay _tmpInfo = (AppLovinPreloadRelay) dao.__converters;
                            TotpInfo toData;
                            if (_tmp == null) {
                                toData = null;
                                _tmpInfo.getClass();
                            }
                            else
                                {
                                    // Parses the text written by toJson back into TotpInfo.
                                    // Malformed JSON makes fromJson throw, and the finally still
                                    // closes the cursor.
                                    toData = ((Gson) _tmpInfo
                                            .owner).fromJson(_tmp, TotpInfo.class);
                                }
                            final int _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
                            final int _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                            // Arguments follow the column order idd, id, name, issuer, info, icon,
                            // progress.
                            final AccountEntry _item = new AccountEntry(_tmpIdd,
                                    _tmpId, _tmpName, _tmpIssuer, toData, _tmpIcon, _tmpProgress);
                            _result.add(_item);
                        }
                    } finally {
                        _cursor.close();
                    }
                    return _result;
                }
                default: {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false);
                    ArrayList<DeletedItem> _result;
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
                        final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
                        final int _cursorIndexOfModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
                        _result = new ArrayList<DeletedItem>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            // id is read as a primitive long with no null check, unlike the three
                            // text columns.
                            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpItemId = _cursor.isNull(_cursorIndexOfItemId) ? null : _cursor.getString(_cursorIndexOfItemId);
                            final String _tmpItem = _cursor.isNull(_cursorIndexOfItem) ? null : _cursor.getString(_cursorIndexOfItem);
                            final String _tmpModelType = _cursor.isNull(_cursorIndexOfModelType) ? null : _cursor.getString(_cursorIndexOfModelType);
                            _result.add(new DeletedItem(_tmpId, _tmpItemId, _tmpItem, _tmpModelType));
                        }
                    } finally {
                        _cursor.close();
                        // Released here because getAllDeletedItems acquires a fresh query for
                        // every call.
                        _statement.release();
                    }
                    return _result;
                }
            }
        }

        /**
         * Cases 0 and 1 both go through queryList, which switches on classId again. Any other
         * value reads a single AccountEntry.
         */
        @Override
        public Object call() {
            switch (classId)
            {
                case 0:
                    return queryList();

                case 1:
                    return queryList();

                default: {

            final RoomDatabase __db = (RoomDatabase) dao.__db;
            final RoomSQLiteQuery _statement = this.query;

                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                AccountEntry object;
                try {
                    final int _cursorIndexOfIdd = CursorUtil.getColumnIndexOrThrow(_cursor, "idd");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
                    final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    // Only the first row is mapped. An empty result returns null, and any further
                    // rows are ignored.
                    if (_cursor.moveToFirst()) {


                        final Long _tmpIdd;
                        if (_cursor.isNull(_cursorIndexOfIdd)) {
                            _tmpIdd = null;
                        } else {
                            _tmpIdd = _cursor.getLong(_cursorIndexOfIdd);
                        }
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpIssuer;
                        if (_cursor.isNull(_cursorIndexOfIssuer)) {
                            _tmpIssuer = null;
                        } else {
                            _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfInfo)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfInfo);
                        }
                        final AppLovinPreloadRelay _tmpInfo = (AppLovinPreloadRelay) dao.__converters;
                        TotpInfo toData;
                        if (_tmp == null) {
                            toData = null;
                            _tmpInfo.getClass();
                        } else {
                            final Gson gson = (Gson) _tmpInfo.owner;
                            toData = gson.fromJson(_tmp, TotpInfo.class);
                        }
                        final int _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
                        final int _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                        object = new AccountEntry(_tmpIdd, _tmpId, _tmpName, _tmpIssuer, toData, _tmpIcon, _tmpProgress);
                    } else {
                        object = null;
                    }
                    return object;
                } finally {
                    _cursor.close();
                    // The query is released after this single read, whether or not a row was
                    // found.
                    _statement.release();

                }
                }
            }
        }
    }
}
