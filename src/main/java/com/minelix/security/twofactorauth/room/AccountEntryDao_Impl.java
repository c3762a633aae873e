package com.minelix.security.twofactorauth.room;

import android.os.CancellationSignal;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.viewbinding.ViewBinding;

import com.minelix.security.twofactorauth.ModelClasses.AccountEntry;
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem;
import com.minelix.security.twofactorauth.AdClass.AppLovinPreloadRelay;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * One instance plays one of two roles. Built from an EntryDatabase, it runs the entity queries,
 * and the DAO methods cast __db to RoomDatabase. Built through the seven-argument constructor, it
 * holds views, and getRoot casts __db to View.
 */
public final class AccountEntryDao_Impl implements ViewBinding, AccountEntryDao
{
    public final Object __db;

    public final Object __insertionAdapterOfAccountEntry;

    public final Object __insertionAdapterOfDeletedItem;

    public final Object __converters;

        public final Object __deletionAdapterOfAccountEntry;

        public final Object __deletionAdapterOfDeletedItem;

            public final Object __updateAdapterOfAccountEntry;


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
     * classId 0 and 1 pick the AccountEntry and DeletedItem variants of the shared adapter
     * classes. classId 2 picks the AccountEntry update.
     */
    public AccountEntryDao_Impl(final EntryDatabase db) {
        // Its owner field is read as the Gson instance that turns TotpInfo into the info column
        // text and back.
        this.__converters = new AppLovinPreloadRelay(6);
        this.__db = db;
        this.__insertionAdapterOfAccountEntry = new AccountEntryDao_Impl$1(this, db, 0);
        this.__insertionAdapterOfDeletedItem = new AccountEntryDao_Impl$1(this, db, 1);
        this.__deletionAdapterOfAccountEntry = new AccountEntryDao_Impl$3(this, db, 0);
        this.__deletionAdapterOfDeletedItem = new AccountEntryDao_Impl$3(this, db, 1);
        this.__updateAdapterOfAccountEntry = new AccountEntryDao_Impl$3(this, db, 2);
    }

    // Root view when this instance is used as a view binding.
    @Override
    public View getRoot() {
        return (View) this.__db;
    }

    public final Object insertDeletedItem(final DeletedItem deletedItem, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute((RoomDatabase)this.__db, true, new AccountEntryDao_Impl$8(this, deletedItem, 0), $completion);
    }

    public final Object deleteDeletedItem(final DeletedItem deletedItem, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute((RoomDatabase)this.__db, true, new AccountEntryDao_Impl$8(this, deletedItem, 1), $completion);
    }

    public final Object getAllDeletedItems(final Continuation<? super List<DeletedItem>> $completion) {
        // The query takes no arguments, so it is acquired with zero bind slots. The classId 1
        // callable releases it after its single read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM deleted_items", 0);
        // Passed so CoroutinesRoom can cancel the read when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute((RoomDatabase)this.__db, false, _cancellationSignal, new AccountEntryDao_Impl$12(this, _statement, 1), $completion);
    }

    public final Flow<List<AccountEntry>> getAllVaultEntries() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vault_entries", 0);
        // The flow re-runs the query whenever vault_entries changes. The same query object serves
        // every emission, so it is not released after each run.
        return CoroutinesRoom.createFlow((RoomDatabase)this.__db, false, new String[]{"vault_entries"}, new AccountEntryDao_Impl$12(this, _statement, 0));
    }

    public final Object insertAccountEntry(final AccountEntry entry, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute((RoomDatabase)this.__db, true, new AccountEntryDao_Impl$6(this, entry, 0), $completion);
    }

    public final Object insertAccount(final AccountEntry entry, final Continuation<? super Long> $completion) {
        return insertAccountEntry(entry, $completion);
    }

    public final Object deleteAccountEntry(final AccountEntry account, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute((RoomDatabase)this.__db, true, new AccountEntryDao_Impl$6(this, account, 1), $completion);
    }

    public final Object addEntries(final List<AccountEntry> entries, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute((RoomDatabase)this.__db, true, new AccountEntryDao_Impl$8(this, entries, 2), $completion);
    }
}
