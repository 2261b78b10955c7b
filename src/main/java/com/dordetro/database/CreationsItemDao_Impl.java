/*
 * Maps CreationsItem objects to and from the CreationsItem SQLite table through a Room database,
 * implementing CreationsItemDao. Writes use an insert-or-replace adapter and a shared
 * delete-by-localId statement. Both are built once in the constructor and bound on each call, and
 * each write runs in its own transaction. Reads bind arguments into a pooled query, find column
 * indices by name, and copy each column into a new CreationsItem, turning SQL NULL into null for
 * the string fields. Two operations hand off to the interface's default bodies, and every cursor
 * and pooled query is closed or released in a finally block.
 */
package com.dordetro.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CreationsItemDao_Impl implements CreationsItemDao {
  // Database that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Built once and reused for every insert call; it binds one CreationsItem into the 17
  // placeholders of its insert-or-replace statement.
  private final EntityInsertionAdapter<CreationsItem> __insertionAdapterOfCreationsItem;

  // Compiled DELETE by localId, shared across calls; each acquire must be paired with a release so
  // the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  // No SQL runs here; the two holders only supply their query text for later use by the write
  // methods.
  public CreationsItemDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter's createQuery and bind must stay in step: placeholder N receives the N-th column
    // in the column list.
    this.__insertionAdapterOfCreationsItem = new EntityInsertionAdapter<CreationsItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of a localId of 0, so an item that has no key yet is
        // written without one, and the table assigns it when localId is its integer key. INSERT OR
        // REPLACE means a row that clashes on a key or unique constraint is deleted and replaced
        // rather than raising an error, so saving an existing localId overwrites that row.
        return "INSERT OR REPLACE INTO `CreationsItem` (`localId`,`creationId`,`creationName`,`productId`,`cartId`,`quantity`,`productPrice`,`coverImage`,`productName`,`slug`,`orderJsonString`,`updatedAt`,`lastSavedAt`,`editorInstructionShowCount`,`editPageInstructionShowCount`,`countryId`,`userAgent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CreationsItem value) {
        // Positions 1 to 17 follow the column order in createQuery, so adding or reordering a
        // column means changing both together. localId is bound as is, and the SQL turns 0 into
        // NULL.
        statement.bindLong(1, value.getLocalId());
        statement.bindLong(2, value.getCreationId());
        // Each nullable string column uses this shape: null goes through bindNull, any other value
        // is bound as text. The same pattern repeats for columns 8 to 12 and 17.
        if (value.getCreationName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCreationName());
        }
        statement.bindLong(4, value.getProductId());
        statement.bindLong(5, value.getCartId());
        statement.bindLong(6, value.getQuantity());
        // The price is bound as a double with no scaling, so 12.5 is stored as the real value
        // 12.5.
        statement.bindDouble(7, value.getProductPrice());
        if (value.getCoverImage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCoverImage());
        }
        if (value.getProductName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getProductName());
        }
        if (value.getSlug() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getSlug());
        }
        if (value.getOrderJsonString() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getOrderJsonString());
        }
        if (value.getUpdatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getUpdatedAt());
        }
        // Primitive fields need no null check. lastSavedAt is the value that getDataList sorts by
        // and getHighestLastSaveAt takes the maximum of.
        statement.bindLong(13, value.getLastSavedAt());
        statement.bindLong(14, value.getEditorInstructionShowCount());
        statement.bindLong(15, value.getEditPageInstructionShowCount());
        statement.bindLong(16, value.getCountryId());
        if (value.getUserAgent() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getUserAgent());
        }
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound by deleteData before each execution.
        final String _query = "DELETE FROM CreationsItem WHERE localId =?";
        return _query;
      }
    };
  }

  // No type converters are listed, because each column binds directly as a long, double or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long setData(final CreationsItem item) {
    // Room's check that this blocking call is not made inside a suspending transaction on the
    // current thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row. When localId is the table's integer key, an
      // item saved with localId 7 returns 7, and one saved with 0 returns the newly assigned key.
      final long _result = __insertionAdapterOfCreationsItem.insertAndReturnId(item);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs after success and after an exception alike, so a failed insert never leaves the
      // transaction open.
      __db.endTransaction();
    }
  }

  @Override
  public void setDataList(final List<CreationsItem> itemList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if any insert throws, none of it is kept.
      // Each item follows the insert-or-replace rule, so two entries with the same non-zero
      // localId leave only the later one.
      __insertionAdapterOfCreationsItem.insert(itemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteData(final long localId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts; index 1 is its
    // only placeholder.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, localId);
    __db.beginTransaction();
    try {
      // Number of rows removed, which is 0 when no row has this localId, for example one already
      // deleted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement goes back for reuse
      // even when the delete throws.
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public void deleteDataList(final List<Long> localIdList) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call because the number of placeholders follows the list size. For
    // ids [3, 7] it becomes "DELETE FROM CreationsItem WHERE localId IN (?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM CreationsItem WHERE localId IN (");
    final int _inputSize = localIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh rather than shared, since its text changes with the list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : localIdList) {
      // A null element is bound as SQL NULL. NULL never matches under IN, so that element deletes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // Keeps the bind position one ahead of the element just bound: 3 goes to index 1 and 7 to
      // index 2.
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so callers cannot tell how many of the ids matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CreationsItem getData(final long localId) {
    final String _sql = "SELECT * FROM CreationsItem WHERE localId =?";
    // Borrows a pooled query with one argument slot; the release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by column name, so the column order that SELECT * returns does not
      // matter. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfCreationId = CursorUtil.getColumnIndexOrThrow(_cursor, "creationId");
      final int _cursorIndexOfCreationName = CursorUtil.getColumnIndexOrThrow(_cursor, "creationName");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
      final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfOrderJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "orderJsonString");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfLastSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSavedAt");
      final int _cursorIndexOfEditorInstructionShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "editorInstructionShowCount");
      final int _cursorIndexOfEditPageInstructionShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "editPageInstructionShowCount");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
      final CreationsItem _result;
      // Only the first row is read, and no matching row yields null, so callers must handle a
      // localId that is not present.
      if (_cursor.moveToFirst()) {
        _result = new CreationsItem();
        _result.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
        _result.setCreationId(_cursor.getLong(_cursorIndexOfCreationId));
        if (_cursor.isNull(_cursorIndexOfCreationName)) {
          _result.setCreationName(null);
        } else {
          _result.setCreationName(_cursor.getString(_cursorIndexOfCreationName));
        }
        _result.setProductId(_cursor.getLong(_cursorIndexOfProductId));
        _result.setCartId(_cursor.getLong(_cursorIndexOfCartId));
        // quantity, both show counts and countryId are read with getInt, while the ids and
        // lastSavedAt use getLong.
        _result.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
        _result.setProductPrice(_cursor.getDouble(_cursorIndexOfProductPrice));
        if (_cursor.isNull(_cursorIndexOfCoverImage)) {
          _result.setCoverImage(null);
        } else {
          _result.setCoverImage(_cursor.getString(_cursorIndexOfCoverImage));
        }
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _result.setProductName(null);
        } else {
          _result.setProductName(_cursor.getString(_cursorIndexOfProductName));
        }
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _result.setSlug(null);
        } else {
          _result.setSlug(_cursor.getString(_cursorIndexOfSlug));
        }
        if (_cursor.isNull(_cursorIndexOfOrderJsonString)) {
          _result.setOrderJsonString(null);
        } else {
          _result.setOrderJsonString(_cursor.getString(_cursorIndexOfOrderJsonString));
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _result.setUpdatedAt(null);
        } else {
          _result.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        }
        _result.setLastSavedAt(_cursor.getLong(_cursorIndexOfLastSavedAt));
        _result.setEditorInstructionShowCount(_cursor.getInt(_cursorIndexOfEditorInstructionShowCount));
        _result.setEditPageInstructionShowCount(_cursor.getInt(_cursorIndexOfEditPageInstructionShowCount));
        _result.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _result.setUserAgent(null);
        } else {
          _result.setUserAgent(_cursor.getString(_cursorIndexOfUserAgent));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and then releases the pooled query, on a normal return and on an
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CreationsItem getLastSavedCreationData() {
    // Runs the interface's default body inside one transaction, so the DAO calls it makes share
    // one transaction and commit or roll back together.
    __db.beginTransaction();
    try {
      // Passes this instance in, so the default body reaches the database through the query
      // methods of this class.
      final CreationsItem _result = CreationsItemDao.DefaultImpls.getLastSavedCreationData(CreationsItemDao_Impl.this);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CreationsItem getDataByCreationId(final long creationId) {
    // creationId carries no uniqueness rule in this query. If several rows share it, the first row
    // the cursor yields is returned, and with no ORDER BY it is not fixed which one that is.
    final String _sql = "SELECT * FROM CreationsItem WHERE creationId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, creationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfCreationId = CursorUtil.getColumnIndexOrThrow(_cursor, "creationId");
      final int _cursorIndexOfCreationName = CursorUtil.getColumnIndexOrThrow(_cursor, "creationName");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
      final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfOrderJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "orderJsonString");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfLastSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSavedAt");
      final int _cursorIndexOfEditorInstructionShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "editorInstructionShowCount");
      final int _cursorIndexOfEditPageInstructionShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "editPageInstructionShowCount");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
      final CreationsItem _result;
      // As in getData, no matching row gives null instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new CreationsItem();
        _result.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
        _result.setCreationId(_cursor.getLong(_cursorIndexOfCreationId));
        if (_cursor.isNull(_cursorIndexOfCreationName)) {
          _result.setCreationName(null);
        } else {
          _result.setCreationName(_cursor.getString(_cursorIndexOfCreationName));
        }
        _result.setProductId(_cursor.getLong(_cursorIndexOfProductId));
        _result.setCartId(_cursor.getLong(_cursorIndexOfCartId));
        _result.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
        _result.setProductPrice(_cursor.getDouble(_cursorIndexOfProductPrice));
        if (_cursor.isNull(_cursorIndexOfCoverImage)) {
          _result.setCoverImage(null);
        } else {
          _result.setCoverImage(_cursor.getString(_cursorIndexOfCoverImage));
        }
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _result.setProductName(null);
        } else {
          _result.setProductName(_cursor.getString(_cursorIndexOfProductName));
        }
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _result.setSlug(null);
        } else {
          _result.setSlug(_cursor.getString(_cursorIndexOfSlug));
        }
        if (_cursor.isNull(_cursorIndexOfOrderJsonString)) {
          _result.setOrderJsonString(null);
        } else {
          _result.setOrderJsonString(_cursor.getString(_cursorIndexOfOrderJsonString));
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _result.setUpdatedAt(null);
        } else {
          _result.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        }
        _result.setLastSavedAt(_cursor.getLong(_cursorIndexOfLastSavedAt));
        _result.setEditorInstructionShowCount(_cursor.getInt(_cursorIndexOfEditorInstructionShowCount));
        _result.setEditPageInstructionShowCount(_cursor.getInt(_cursorIndexOfEditPageInstructionShowCount));
        _result.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _result.setUserAgent(null);
        } else {
          _result.setUserAgent(_cursor.getString(_cursorIndexOfUserAgent));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CreationsItem> getDataList() {
    // Sorted newest first by lastSavedAt, and rows with equal timestamps come in no set order. An
    // empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM CreationsItem ORDER BY lastSavedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfCreationId = CursorUtil.getColumnIndexOrThrow(_cursor, "creationId");
      final int _cursorIndexOfCreationName = CursorUtil.getColumnIndexOrThrow(_cursor, "creationName");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
      final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfOrderJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "orderJsonString");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfLastSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSavedAt");
      final int _cursorIndexOfEditorInstructionShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "editorInstructionShowCount");
      final int _cursorIndexOfEditPageInstructionShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "editPageInstructionShowCount");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
      // Sized from the cursor's row count so the list does not grow while filling.
      final List<CreationsItem> _result = new ArrayList<CreationsItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first.
      while (_cursor.moveToNext()) {
        final CreationsItem _item;
        _item = new CreationsItem();
        _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
        _item.setCreationId(_cursor.getLong(_cursorIndexOfCreationId));
        if (_cursor.isNull(_cursorIndexOfCreationName)) {
          _item.setCreationName(null);
        } else {
          _item.setCreationName(_cursor.getString(_cursorIndexOfCreationName));
        }
        _item.setProductId(_cursor.getLong(_cursorIndexOfProductId));
        _item.setCartId(_cursor.getLong(_cursorIndexOfCartId));
        _item.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
        _item.setProductPrice(_cursor.getDouble(_cursorIndexOfProductPrice));
        if (_cursor.isNull(_cursorIndexOfCoverImage)) {
          _item.setCoverImage(null);
        } else {
          _item.setCoverImage(_cursor.getString(_cursorIndexOfCoverImage));
        }
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _item.setProductName(null);
        } else {
          _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        }
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _item.setSlug(null);
        } else {
          _item.setSlug(_cursor.getString(_cursorIndexOfSlug));
        }
        if (_cursor.isNull(_cursorIndexOfOrderJsonString)) {
          _item.setOrderJsonString(null);
        } else {
          _item.setOrderJsonString(_cursor.getString(_cursorIndexOfOrderJsonString));
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _item.setUpdatedAt(null);
        } else {
          _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        }
        _item.setLastSavedAt(_cursor.getLong(_cursorIndexOfLastSavedAt));
        _item.setEditorInstructionShowCount(_cursor.getInt(_cursorIndexOfEditorInstructionShowCount));
        _item.setEditPageInstructionShowCount(_cursor.getInt(_cursorIndexOfEditPageInstructionShowCount));
        _item.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
        // Same null handling as the other string columns, done through a local variable first.
        final String _tmpUserAgent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUserAgent = null;
        } else {
          _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUserAgent(_tmpUserAgent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CreationsItem getLastSavedByLastSavedAt(final long lastSavedAt) {
    // An exact match on the stored long, so a value must equal the saved timestamp exactly. For
    // example, 1000 finds only rows whose lastSavedAt is 1000.
    final String _sql = "SELECT * FROM CreationsItem WHERE lastSavedAt =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lastSavedAt);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfCreationId = CursorUtil.getColumnIndexOrThrow(_cursor, "creationId");
      final int _cursorIndexOfCreationName = CursorUtil.getColumnIndexOrThrow(_cursor, "creationName");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
      final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfOrderJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "orderJsonString");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfLastSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSavedAt");
      final int _cursorIndexOfEditorInstructionShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "editorInstructionShowCount");
      final int _cursorIndexOfEditPageInstructionShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "editPageInstructionShowCount");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
      final CreationsItem _result;
      // When several rows share the timestamp, only the first row yielded is returned, and no
      // match gives null.
      if (_cursor.moveToFirst()) {
        _result = new CreationsItem();
        _result.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
        _result.setCreationId(_cursor.getLong(_cursorIndexOfCreationId));
        if (_cursor.isNull(_cursorIndexOfCreationName)) {
          _result.setCreationName(null);
        } else {
          _result.setCreationName(_cursor.getString(_cursorIndexOfCreationName));
        }
        _result.setProductId(_cursor.getLong(_cursorIndexOfProductId));
        _result.setCartId(_cursor.getLong(_cursorIndexOfCartId));
        _result.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
        _result.setProductPrice(_cursor.getDouble(_cursorIndexOfProductPrice));
        if (_cursor.isNull(_cursorIndexOfCoverImage)) {
          _result.setCoverImage(null);
        } else {
          _result.setCoverImage(_cursor.getString(_cursorIndexOfCoverImage));
        }
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _result.setProductName(null);
        } else {
          _result.setProductName(_cursor.getString(_cursorIndexOfProductName));
        }
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _result.setSlug(null);
        } else {
          _result.setSlug(_cursor.getString(_cursorIndexOfSlug));
        }
        if (_cursor.isNull(_cursorIndexOfOrderJsonString)) {
          _result.setOrderJsonString(null);
        } else {
          _result.setOrderJsonString(_cursor.getString(_cursorIndexOfOrderJsonString));
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _result.setUpdatedAt(null);
        } else {
          _result.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        }
        _result.setLastSavedAt(_cursor.getLong(_cursorIndexOfLastSavedAt));
        _result.setEditorInstructionShowCount(_cursor.getInt(_cursorIndexOfEditorInstructionShowCount));
        _result.setEditPageInstructionShowCount(_cursor.getInt(_cursorIndexOfEditPageInstructionShowCount));
        _result.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _result.setUserAgent(null);
        } else {
          _result.setUserAgent(_cursor.getString(_cursorIndexOfUserAgent));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getLastInsertedRowId() {
    // The largest localId currently stored, which is not always the key of the most recent insert
    // if that row was later deleted.
    final String _sql = "SELECT MAX(localId) FROM CreationsItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate query returns one row even on an empty table. There the row holds SQL NULL,
      // and the value comes from how getLong treats NULL, not from the 0 fallback.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // Reached only when the cursor has no rows at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getHighestLastSaveAt() {
    // The most recent save time stored, which can be passed to getLastSavedByLastSavedAt to fetch
    // a row saved at that time.
    final String _sql = "SELECT MAX(lastSavedAt) FROM CreationsItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // As with getLastInsertedRowId, an empty table gives one row holding NULL instead of taking
      // this branch.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getNewCreationName() {
    // Hands off to the interface's default body without opening a transaction, unlike
    // getLastSavedCreationData.
    return CreationsItemDao.DefaultImpls.getNewCreationName(CreationsItemDao_Impl.this);
  }
}
