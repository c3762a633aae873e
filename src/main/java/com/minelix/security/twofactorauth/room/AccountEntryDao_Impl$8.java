package com.minelix.security.twofactorauth.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minelix.security.twofactorauth.ModelClasses.DeletedItem;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Write callable shared by three operations. classId 0 inserts one DeletedItem and returns its
 * rowid. classId 1 deletes one DeletedItem. Any other value inserts a List of AccountEntry.
 */
public final class AccountEntryDao_Impl$8 implements Callable
{

        private final int classId;



        public AccountEntryDao_Impl$8(AccountEntryDao_Impl accountEntryDao, Object item, int classId) {
            this.classId = classId;
            this.dao = accountEntryDao;
            this.value = item;
        }

        public final AccountEntryDao_Impl dao;
        public final Object value;

        /**
         * value must be a DeletedItem when classId is 1 and a List otherwise. Any other type
         * throws ClassCastException at the cast.
         */
        public Unit runTransaction() {
            final AccountEntryDao_Impl accountEntryDaoImpl = dao;

            Unit unit = Unit.INSTANCE;

            int i = classId;
            if (i != 1) {

                    final RoomDatabase __db_1 = (RoomDatabase) accountEntryDaoImpl.__db;
                    // The whole list is written in one transaction. If any insert throws, none of
                    // the entries are kept.
                    __db_1.beginTransaction();
                    try {
                        final AccountEntryDao_Impl$1 __insertionAdapterOfAccountEntry = (AccountEntryDao_Impl$1) accountEntryDaoImpl.__insertionAdapterOfAccountEntry;
                        final Iterable entities = (List) value;
                        __insertionAdapterOfAccountEntry.getClass();
                        Intrinsics.checkNotNullParameter(entities, "entities");
                        // One statement is acquired once and rebound for each entity. Under INSERT
                        // OR REPLACE, two entries with the same idd leave only the later one.
                        final SupportSQLiteStatement _stmt_1 = __insertionAdapterOfAccountEntry.acquire();
                        try {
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
                final RoomDatabase __db = (RoomDatabase) accountEntryDaoImpl.__db;
                ((RoomDatabase) __db).beginTransaction();
                try {
                    final AccountEntryDao_Impl$3 __deletionAdapterOfDeletedItem = (AccountEntryDao_Impl$3) accountEntryDaoImpl.__deletionAdapterOfDeletedItem;
                    final SupportSQLiteStatement _stmt = __deletionAdapterOfDeletedItem.acquire();
                    try {
                        // Deletes by id only. The item's other fields are not consulted.
                        __deletionAdapterOfDeletedItem.bind(_stmt, (DeletedItem) value);
                        _stmt.executeUpdateDelete();
                    } finally {
                        __deletionAdapterOfDeletedItem.release(_stmt);
                    }
                    ((RoomDatabase) __db).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) __db).endTransaction();
                }
            }
            return unit;
        }

    @Override
    public Object call() {
        final AccountEntryDao_Impl accountEntryDaoImpl;
        final RoomDatabase __db;


        int i = classId;

        if (i == 0) {
             accountEntryDaoImpl = dao;

                 __db = (RoomDatabase) accountEntryDaoImpl.__db;
            ((RoomDatabase) __db).beginTransaction();
            try {
                final AccountEntryDao_Impl$1 __insertionAdapterOfDeletedItem = (AccountEntryDao_Impl$1) accountEntryDaoImpl.__insertionAdapterOfDeletedItem;
                final SupportSQLiteStatement _stmt = __insertionAdapterOfDeletedItem.acquire();
                final Long insertAndReturnId;
                try {
                    __insertionAdapterOfDeletedItem.bind(_stmt, (DeletedItem) value);
                    // The id is bound through nullif, so an item with id 0 leaves the key to the
                    // database. The returned rowid is the one it received.
                    insertAndReturnId = _stmt.executeInsert();
                } finally {
                    __insertionAdapterOfDeletedItem.release(_stmt);
                }
                ((RoomDatabase) __db).setTransactionSuccessful();
                return insertAndReturnId;
            } finally {
                ((RoomDatabase) __db).endTransaction();
            }
        }
        else if (i == 1) {
            // runTransaction takes the delete path for classId 1 and the list insert for any other
            // value.
            runTransaction();
            return Unit.INSTANCE;

        }
            else {
                runTransaction();
                return Unit.INSTANCE;
            }
    }
}
