package com.minelix.security.twofactorauth.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minelix.security.twofactorauth.ModelClasses.AccountEntry;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Write callable for one AccountEntry. classId 0 inserts or replaces it and returns the rowid. Any
 * other value deletes it by idd and returns Unit.
 */
public final class AccountEntryDao_Impl$6 implements Callable {
    private final int classId;



    public AccountEntryDao_Impl$6(AccountEntryDao_Impl dao, final AccountEntry entry, int classId) {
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
                final AccountEntryDao_Impl accountEntryDaoImpl = dao;

                final RoomDatabase __db = (RoomDatabase) accountEntryDaoImpl.__db;
                final Long insertAndReturnId;
                ((RoomDatabase) __db).beginTransaction();
                // The statement is released in the inner finally and the transaction ended in the
                // outer one. A failed insert therefore still frees the statement and rolls back.
                try {
                    final AccountEntryDao_Impl$1 __insertionAdapterOfAccountEntry = (AccountEntryDao_Impl$1) dao.__insertionAdapterOfAccountEntry;
                    final SupportSQLiteStatement _stmt = __insertionAdapterOfAccountEntry.acquire();
                    try {
                        __insertionAdapterOfAccountEntry.bind(_stmt, entry);
                        // executeInsert gives the rowid of the inserted row, or -1 if nothing was
                        // inserted.
                        insertAndReturnId = _stmt.executeInsert();
                    } finally {
                        __insertionAdapterOfAccountEntry.release(_stmt);
                    }
                    ((RoomDatabase) __db).setTransactionSuccessful();
                    // setTransactionSuccessful runs before this return, so endTransaction in the
                    // finally commits instead of rolling back.
                    return insertAndReturnId;
                } finally {
                    ((RoomDatabase) __db).endTransaction();
                }
            default:
                final AccountEntryDao_Impl accountEntryDaoImpl5 = dao;

                final RoomDatabase __db5 = (RoomDatabase) accountEntryDaoImpl5.__db;
                ((RoomDatabase) __db5).beginTransaction();
                try {
                    final AccountEntryDao_Impl$3 __deletionAdapterOfAccountEntry = (AccountEntryDao_Impl$3) dao.__deletionAdapterOfAccountEntry;
                    final SupportSQLiteStatement _stmt_1 = __deletionAdapterOfAccountEntry.acquire();
                    try {
                        __deletionAdapterOfAccountEntry.bind(_stmt_1, entry);
                        // The affected-row count is ignored. Deleting an entry whose idd matches
                        // no row still succeeds.
                        _stmt_1.executeUpdateDelete();
                    } finally {
                        __deletionAdapterOfAccountEntry.release(_stmt_1);
                    }
                    ((RoomDatabase) __db5).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((RoomDatabase) __db5).endTransaction();
                }
        }
    }

}
