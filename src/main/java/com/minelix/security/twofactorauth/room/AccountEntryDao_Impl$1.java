package com.minelix.security.twofactorauth.room;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo;
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry;
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem;
import com.minelix.security.twofactorauth.AdClass.AppLovinPreloadRelay;
import com.google.gson.Gson;

/**
 * Insert adapter shared by both entities. classId 0 writes AccountEntry rows to vault_entries, and
 * any other value writes DeletedItem rows to deleted_items.
 */
public final class AccountEntryDao_Impl$1 extends EntityInsertionAdapter {
    public AccountEntryDao_Impl$1(AccountEntryDao_Impl dao, EntryDatabase database, int classId) {
        super(database);
        this.classId = classId;
        this.dao = dao;
    }

    @Override
    public String createQuery()
    {
        switch (classId) {
            case 0:
                // INSERT OR REPLACE overwrites a row whose key already exists instead of failing.
                return "INSERT OR REPLACE INTO `vault_entries` (`idd`,`id`,`name`,`issuer`,`info`,`icon`,`progress`) VALUES (?,?,?,?,?,?,?)";
            default:
                // nullif(?, 0) turns an id of 0 into NULL, so an item built with id 0 leaves its
                // key for the database to fill.
                return "INSERT OR REPLACE INTO `deleted_items` (`id`,`itemId`,`item`,`modelType`) VALUES (nullif(?, 0),?,?,?)";
            }

    }
    private final int classId;

     private final AccountEntryDao_Impl dao;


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
                // TotpInfo is stored as JSON text in the info column. Gson writes a null info as
                // the text null, not as SQL NULL.
                final AppLovinPreloadRelay adView$1 = (AppLovinPreloadRelay) dao.__converters;
                final TotpInfo info = entry1.getInfo();
                final Gson gson = (Gson) adView$1
                        .owner;
                final String json = gson.toJson(info);
                if (json == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, json);
                }
                // icon and progress are primitive ints, so they are always bound as numbers.
                statement.bindLong(6, entry1.getIcon());
                statement.bindLong(7, entry1.getProgress());
                break;
            default:
                final DeletedItem item = (DeletedItem) entity;
                // id is a primitive and is always bound. A value of 0 becomes NULL through nullif
                // in the insert query.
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
