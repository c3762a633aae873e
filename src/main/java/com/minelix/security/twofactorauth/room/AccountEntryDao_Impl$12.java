package com.minelix.security.twofactorauth.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo;
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry;
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem;
import com.minelix.security.twofactorauth.AdClass.AppLovinPreloadRelay;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Read callable. classId 0 maps every vault_entries row and classId 1 every deleted_items row. Any
 * other value maps the first row of its query to one AccountEntry, or to null.
 */
public final class AccountEntryDao_Impl$12 implements Callable
{
    private final int classId;

    private final AccountEntryDao_Impl dao;
    private final RoomSQLiteQuery query;

    public AccountEntryDao_Impl$12(final AccountEntryDao_Impl dao, RoomSQLiteQuery query, int classId) {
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
                // The one-shot reads already released their query after running, so only the
                // default finalize runs for them.
                super.finalize();
        }
    }

    /**
     * Reached only for classId 0 and 1. Any classId other than 0 falls into the deleted_items
     * branch, but call never routes other values here.
     */
    public ArrayList queryList() {
        final RoomDatabase __db = (RoomDatabase)
                dao.__db;
        final RoomSQLiteQuery _statement = this.query;

        switch (classId) {
            case 0: {
                // With false, Room does not copy the cursor into memory first.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                ArrayList<AccountEntry> _result;
                try {
                    // Columns are looked up by name, so a table missing any of these columns
                    // throws here instead of reading the wrong data.
                    final int _cursorIndexOfIdd = CursorUtil.getColumnIndexOrThrow(_cursor, "idd");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
                    final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    // The list is sized to the row count. An empty table gives an empty list, not
                    // null.
                    _result = new ArrayList<AccountEntry>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Long _tmpIdd;
                        // idd is nullable, so a NULL column maps to a null Long, not 0.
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
                        // A NULL info column gives a null TotpInfo without calling Gson. Otherwise
                        // the text is parsed back with Gson, and malformed JSON throws, which
                        // fails the whole list.
                        final AppLovinPreloadRelay _tmpInfo = (AppLovinPreloadRelay) dao.__converters;
                        TotpInfo toData;
                        if (_tmp == null) {
                            toData = null;
                            _tmpInfo.getClass();
                        }
                        else
                            {
                                toData = ((Gson) _tmpInfo
                                        .owner).fromJson(_tmp, TotpInfo.class);
                            }
                        final int _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
                        final int _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                        final AccountEntry _item = new AccountEntry(_tmpIdd,
                                _tmpId, _tmpName, _tmpIssuer, toData, _tmpIcon, _tmpProgress);
                        _result.add(_item);
                    }
                } finally {
                    // The cursor is closed even if mapping throws. The query is not released here
                    // because the flow reuses it.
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
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpItemId = _cursor.isNull(_cursorIndexOfItemId) ? null : _cursor.getString(_cursorIndexOfItemId);
                        final String _tmpItem = _cursor.isNull(_cursorIndexOfItem) ? null : _cursor.getString(_cursorIndexOfItem);
                        final String _tmpModelType = _cursor.isNull(_cursorIndexOfModelType) ? null : _cursor.getString(_cursorIndexOfModelType);
                        _result.add(new DeletedItem(_tmpId, _tmpItemId, _tmpItem, _tmpModelType));
                    }
                } finally {
                    _cursor.close();
                    // This query runs once, so it is released together with the cursor.
                    _statement.release();
                }
                return _result;
            }
        }
    }

    @Override
    public Object call() {
        switch (classId)
        {
            case 0:
                return queryList();

            // classId 0 and 1 both read a list. queryList picks the table by classId.
            case 1:
                return queryList();

            // Any other classId runs its stored query and builds a single entry from it.
            default: {
                final AccountEntryDao_Impl dao = this.dao;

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
                // Only the first row is read. Extra rows are ignored, and an empty result returns
                // null.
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
                        toData = (TotpInfo) null;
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
                // Released here because this query runs only once.
                _statement.release();

            }
            }
        }
    }
}
