/*
 * Room DAO that stores image handles in the UploadedImages table. The constructor builds an
 * insertion adapter and a shared delete statement once, and later calls reuse them. Inserts and
 * deletes each run inside their own transaction, and getData reads every row into a new list.
 */
package com.dordetro.photopicker.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadedImagesDao_Impl implements UploadedImagesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UploadedImages> __insertionAdapterOfUploadedImages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByHandle;

  public UploadedImagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadedImages = new EntityInsertionAdapter<UploadedImages>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a fresh rowid; OR REPLACE overwrites
        // a row whose key already exists.
        return "INSERT OR REPLACE INTO `UploadedImages` (`id`,`handle`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadedImages value) {
        stmt.bindLong(1, value.getId());
        // A null handle is bound as SQL NULL rather than passed to bindString.
        if (value.getHandle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHandle());
        }
      }
    };
    this.__preparedStmtOfDeleteDataByHandle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UploadedImages where handle =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UploadedImages uploadedImages) {
    // The finally block always ends the transaction, and if setTransactionSuccessful was not
    // reached, the insert is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadedImages.insert(uploadedImages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByHandle(final String handle) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls, so it must be released in the finally block
    // below even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByHandle.acquire();
    int _argIndex = 1;
    // A null handle binds NULL, and since handle = NULL is never true in SQL, nothing gets
    // deleted.
    if (handle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, handle);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDataByHandle.release(_stmt);
    }
  }

  @Override
  public List<UploadedImages> getData() {
    final String _sql = "SELECT * FROM UploadedImages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "handle");
      // Presizes the list to the row count; an empty table yields an empty list, never null.
      final List<UploadedImages> _result = new ArrayList<UploadedImages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadedImages _item;
        _item = new UploadedImages();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpHandle;
        _tmpHandle = _cursor.getString(_cursorIndexOfHandle);
        _item.setHandle(_tmpHandle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
