package com.minelix.security.twofactorauth.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo;
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry;
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem;
import com.minelix.security.twofactorauth.AdClass.AppLovinPreloadRelay;
import com.google.gson.Gson;

/**
 * Delete/update adapter. classId 0 deletes an AccountEntry by idd and classId 1 a DeletedItem by
 * id. Any other value rewrites a whole AccountEntry row matched by idd.
 */
public final class AccountEntryDao_Impl$3 extends EntityDeletionOrUpdateAdapter {
    public AccountEntryDao_Impl$3(AccountEntryDao_Impl dao, EntryDatabase database, int classId) {
        super(database);
        this.classId = classId;
        this.dao = dao;
    }

    @Override
    public String createQuery()
    {
        switch (classId) {
            case 0:
                return "DELETE FROM `vault_entries` WHERE `idd` = ?";
            case 1:
                return "DELETE FROM `deleted_items` WHERE `id` = ?";
            default:
                // OR ABORT makes a constraint violation fail this statement and undo its changes
                // rather than replace rows.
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

                // A null idd binds NULL, and `idd` = NULL matches no row, so such an entry deletes
                // nothing.
                if (entry.getIdd() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entry.getIdd());
                }
                break;
            case 1:
                final DeletedItem item = (DeletedItem) entity;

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
                final AppLovinPreloadRelay adView$1 = (AppLovinPreloadRelay) dao.__converters;
                final TotpInfo info = entry1.getInfo();
                final Gson gson = (Gson) adView$1
                        .owner;
                // Encoded the same way as in the insert adapter, so rows written by either path
                // parse alike.
                final String json = gson.toJson(info);
                if (json == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, json);
                }
                statement.bindLong(6, entry1.getIcon());
                statement.bindLong(7, entry1.getProgress());
                // Slot 8 is the WHERE key. It repeats idd because the SET list also writes idd, so
                // the row is found by that key. A null idd here updates nothing.
                if (entry1.getIdd() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entry1.getIdd());
                }
                break;
        }
    }
}
