/*
 * Room-style DAO over the UploadedImages table, which holds uploaded-image handles. insert writes
 * one entity through a prepared INSERT OR REPLACE adapter, deleteByHandle runs a shared DELETE
 * bound to the handle, and getData reads every row into a new list. All three work against the
 * RoomDatabase given to the constructor.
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

@SuppressWarnings({"unchecked","deprecation"})
public final class UploadedImagesDaoImpl implements UploadedImagesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUploadedImages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByHandle;

  public UploadedImagesDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadedImages = new EntityInsertionAdapter<UploadedImages>(__db) {
      @Override
      public String d() {
        // nullif turns an id of 0 into NULL, so a fresh entity with id 0 gets the next
        // AUTOINCREMENT id; a nonzero id such as 5 inserts row 5, or replaces it with the new
        // handle if it exists.
        return "INSERT OR REPLACE INTO `UploadedImages` (`id`,`handle`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void g(SupportSQLiteStatement stmt, UploadedImages value) {
        stmt.K0(1, value.getId());
        if (value.getHandle() == null) {
          stmt.e1(2);
        } else {
          stmt.u0(2, value.getHandle());
        }
      }
    };
    this.__preparedStmtOfDeleteByHandle = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        // Removes every row whose handle matches exactly; a handle with no row deletes nothing.
        final String _query = "DELETE FROM UploadedImages where handle =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(UploadedImages handle) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfUploadedImages.i(handle);
      __db.w();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteByHandle(String handle) {
    __db.d();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByHandle.a();
    if (handle == null) {
      _stmt.e1(1);
    } else {
      _stmt.u0(1, handle);
    }
    __db.e();
    try {
      _stmt.B();
      __db.w();
    } finally {
      __db.i();
      // Called in finally, after the surrounding database call, so it runs whether or not the
      // delete throws.
      __preparedStmtOfDeleteByHandle.f(_stmt);
    }
  }

  @Override
  public List getData() {
    final String _sql = "SELECT * FROM UploadedImages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 0);
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, so the loop below does not depend on column
      // order in SELECT *.
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      final int _cursorIndexOfHandle = CursorUtil.e(_cursor, "handle");
      // Sized from the row count; an empty table yields an empty list, not null.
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
      _cursor.close();
      _statement.f();
    }
  }
}
