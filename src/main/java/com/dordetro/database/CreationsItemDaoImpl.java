/*
 * Stores and reads CreationsItem rows in a Room database. An insertion adapter writes an item with
 * INSERT OR REPLACE, and each read method runs one SELECT, copies every column of the matching
 * rows onto new CreationsItem objects, and returns an object, null or a list. Every write runs
 * inside a database transaction that commits only when its statement finishes without throwing.
 * Read cursors and pooled query objects are closed and released in finally blocks, so an exception
 * during mapping still frees them. The insert and single-row delete statements built in the
 * constructor are compiled on first use and then reused through acquire and release.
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

public final class CreationsItemDaoImpl implements CreationsItemDao {
    /**
     * Database that every query and transaction in this class runs against; both statement holders
     * below are bound to this same instance.
     */
    private final RoomDatabase database;

    /**
     * Holds the INSERT OR REPLACE statement that insert() runs; the adapter compiles it on first
     * use and reuses it for later inserts.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Holds the single-row delete keyed by localId; deleteById acquires it, binds the id and must
     * release it afterwards.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Builds both statement holders against the given database; neither query is compiled until a
     * method first acquires it.
     */
    public CreationsItemDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CreationsItem>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a localId of 0 as NULL rather than 0, so an item whose id
                // was never set is not written under key 0. INSERT OR REPLACE makes a row that
                // conflicts on a unique column replace the existing row instead of failing.
                return "INSERT OR REPLACE INTO `CreationsItem` (`localId`,`creationId`,`creationName`,`productId`,`cartId`,`quantity`,`productPrice`,`coverImage`,`productName`,`slug`,`orderJsonString`,`updatedAt`,`lastSavedAt`,`editorInstructionShowCount`,`editPageInstructionShowCount`,`countryId`,`userAgent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CreationsItem entity) {
                // Parameter positions 1 to 17 follow the column list in createQuery, so reordering
                // one side without the other would store values in the wrong columns. Position 1
                // feeds the nullif above: a localId of 0 binds 0 and is stored as NULL.
                statement.bindLong(1, entity.getLocalId());
                statement.bindLong(2, entity.getCreationId());
                // bindString does not take null, so each nullable string column goes through
                // bindNull instead; primitive fields are bound directly because they cannot be
                // null.
                if (entity.getCreationName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCreationName());
                }
                statement.bindLong(4, entity.getProductId());
                statement.bindLong(5, entity.getCartId());
                statement.bindLong(6, entity.getQuantity());
                // productPrice is the only floating-point column in this entity, so it is the only
                // one bound with bindDouble.
                statement.bindDouble(7, entity.getProductPrice());
                if (entity.getCoverImage() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCoverImage());
                }
                if (entity.getProductName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getProductName());
                }
                if (entity.getSlug() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getSlug());
                }
                if (entity.getOrderJsonString() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getOrderJsonString());
                }
                if (entity.getUpdatedAt() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getUpdatedAt());
                }
                statement.bindLong(13, entity.getLastSavedAt());
                statement.bindLong(14, entity.getEditorInstructionShowCount());
                statement.bindLong(15, entity.getEditPageInstructionShowCount());
                statement.bindLong(16, entity.getCountryId());
                if (entity.getUserAgent() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getUserAgent());
                }
            }
        };
        // One compiled delete reused across deleteById calls; its single ? receives the localId.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM CreationsItem WHERE localId =?";
                return _query;
            }
        };
    }

    @Override
    public String getName() {
        // The name comes from getDefaultName in the helper nested in CreationsItemDao, which is
        // given this DAO; no query runs here.
        return CreationsItemDao.CreationsItemDaoHelper.getDefaultName(CreationsItemDaoImpl.this);
    }

    @Override
    public long count() {
        // The result is the highest localId present rather than the number of rows. For example,
        // rows with localId 2, 5 and 9 give 9, although only three rows exist.
        final String _sql = "SELECT MAX(localId) FROM CreationsItem";
        // Takes a pooled query object sized for zero arguments; the finally block hands it back to
        // the pool with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room check that throws IllegalStateException when this blocking call comes from a
        // coroutine context that inherited a suspending transaction the current thread is not part
        // of.
        database.assertNotSuspendingTransaction();
        // false asks for the live cursor instead of a copy held in memory, and null supplies no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            // An aggregate without GROUP BY yields exactly one row, so this branch is the usual
            // one; the 0 fallback covers only a cursor with no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            // The cursor is closed first and the pooled query is then released; doing both in
            // finally frees them even if reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List getAll() {
        // Rows come back with the largest lastSavedAt first. An empty table yields an empty list,
        // never null.
        final String _sql = "SELECT * FROM CreationsItem ORDER BY lastSavedAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each column index is looked up once by name before the loop, so the column order
            // that SELECT * returns does not matter. If a column is missing, getColumnIndexOrThrow
            // throws IllegalArgumentException before any row is read.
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
            // The list is sized to the cursor's row count, so adding one item per row never has to
            // grow it.
            final List<CreationsItem> _result = new ArrayList<CreationsItem>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one,
            // and the loop stops after the last row.
            while (_cursor.moveToNext()) {
                final CreationsItem _item;
                // Each row gets a fresh CreationsItem; no object is shared between list entries.
                _item = new CreationsItem();
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                _item.setLocalId(_tmpLocalId);
                final long _tmpCreationId;
                _tmpCreationId = _cursor.getLong(_cursorIndexOfCreationId);
                _item.setCreationId(_tmpCreationId);
                final String _tmpCreationName;
                // Each nullable text column is checked with isNull first, so a SQL NULL becomes a
                // Java null, mirroring the bindNull calls in the insert binding.
                if (_cursor.isNull(_cursorIndexOfCreationName)) {
                    _tmpCreationName = null;
                } else {
                    _tmpCreationName = _cursor.getString(_cursorIndexOfCreationName);
                }
                _item.setCreationName(_tmpCreationName);
                final long _tmpProductId;
                _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                _item.setProductId(_tmpProductId);
                final long _tmpCartId;
                _tmpCartId = _cursor.getLong(_cursorIndexOfCartId);
                _item.setCartId(_tmpCartId);
                final int _tmpQuantity;
                // quantity and the other int fields are read with getInt even though the insert
                // binds them with bindLong.
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                _item.setQuantity(_tmpQuantity);
                final double _tmpProductPrice;
                _tmpProductPrice = _cursor.getDouble(_cursorIndexOfProductPrice);
                _item.setProductPrice(_tmpProductPrice);
                final String _tmpCoverImage;
                if (_cursor.isNull(_cursorIndexOfCoverImage)) {
                    _tmpCoverImage = null;
                } else {
                    _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
                }
                _item.setCoverImage(_tmpCoverImage);
                final String _tmpProductName;
                if (_cursor.isNull(_cursorIndexOfProductName)) {
                    _tmpProductName = null;
                } else {
                    _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
                }
                _item.setProductName(_tmpProductName);
                final String _tmpSlug;
                if (_cursor.isNull(_cursorIndexOfSlug)) {
                    _tmpSlug = null;
                } else {
                    _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                }
                _item.setSlug(_tmpSlug);
                final String _tmpOrderJsonString;
                if (_cursor.isNull(_cursorIndexOfOrderJsonString)) {
                    _tmpOrderJsonString = null;
                } else {
                    _tmpOrderJsonString = _cursor.getString(_cursorIndexOfOrderJsonString);
                }
                _item.setOrderJsonString(_tmpOrderJsonString);
                final String _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _item.setUpdatedAt(_tmpUpdatedAt);
                final long _tmpLastSavedAt;
                _tmpLastSavedAt = _cursor.getLong(_cursorIndexOfLastSavedAt);
                _item.setLastSavedAt(_tmpLastSavedAt);
                final int _tmpEditorInstructionShowCount;
                _tmpEditorInstructionShowCount = _cursor.getInt(_cursorIndexOfEditorInstructionShowCount);
                _item.setEditorInstructionShowCount(_tmpEditorInstructionShowCount);
                final int _tmpEditPageInstructionShowCount;
                _tmpEditPageInstructionShowCount = _cursor.getInt(_cursorIndexOfEditPageInstructionShowCount);
                _item.setEditPageInstructionShowCount(_tmpEditPageInstructionShowCount);
                final int _tmpCountryId;
                // countryId is written with bindLong but read back with getInt to match its int
                // setter.
                _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
                _item.setCountryId(_tmpCountryId);
                final String _tmpUserAgent;
                if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                    _tmpUserAgent = null;
                } else {
                    _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
                }
                _item.setUserAgent(_tmpUserAgent);
                // Items are appended in cursor order, which is the ORDER BY lastSavedAt DESC
                // above.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CreationsItem findById(long localId) {
        // Looks the item up by localId; when no row matches, the method returns null.
        final String _sql = "SELECT * FROM CreationsItem WHERE localId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite parameters are numbered from 1, so the single argument goes to position 1 of the
        // pooled query.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, localId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            // Only the first row is mapped; any further rows the cursor holds are ignored.
            if (_cursor.moveToFirst()) {
                _result = new CreationsItem();
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                _result.setLocalId(_tmpLocalId);
                final long _tmpCreationId;
                _tmpCreationId = _cursor.getLong(_cursorIndexOfCreationId);
                _result.setCreationId(_tmpCreationId);
                final String _tmpCreationName;
                if (_cursor.isNull(_cursorIndexOfCreationName)) {
                    _tmpCreationName = null;
                } else {
                    _tmpCreationName = _cursor.getString(_cursorIndexOfCreationName);
                }
                _result.setCreationName(_tmpCreationName);
                final long _tmpProductId;
                _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                _result.setProductId(_tmpProductId);
                final long _tmpCartId;
                _tmpCartId = _cursor.getLong(_cursorIndexOfCartId);
                _result.setCartId(_tmpCartId);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                _result.setQuantity(_tmpQuantity);
                final double _tmpProductPrice;
                _tmpProductPrice = _cursor.getDouble(_cursorIndexOfProductPrice);
                _result.setProductPrice(_tmpProductPrice);
                final String _tmpCoverImage;
                if (_cursor.isNull(_cursorIndexOfCoverImage)) {
                    _tmpCoverImage = null;
                } else {
                    _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
                }
                _result.setCoverImage(_tmpCoverImage);
                final String _tmpProductName;
                if (_cursor.isNull(_cursorIndexOfProductName)) {
                    _tmpProductName = null;
                } else {
                    _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
                }
                _result.setProductName(_tmpProductName);
                final String _tmpSlug;
                if (_cursor.isNull(_cursorIndexOfSlug)) {
                    _tmpSlug = null;
                } else {
                    _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                }
                _result.setSlug(_tmpSlug);
                final String _tmpOrderJsonString;
                if (_cursor.isNull(_cursorIndexOfOrderJsonString)) {
                    _tmpOrderJsonString = null;
                } else {
                    _tmpOrderJsonString = _cursor.getString(_cursorIndexOfOrderJsonString);
                }
                _result.setOrderJsonString(_tmpOrderJsonString);
                final String _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _result.setUpdatedAt(_tmpUpdatedAt);
                final long _tmpLastSavedAt;
                _tmpLastSavedAt = _cursor.getLong(_cursorIndexOfLastSavedAt);
                _result.setLastSavedAt(_tmpLastSavedAt);
                final int _tmpEditorInstructionShowCount;
                _tmpEditorInstructionShowCount = _cursor.getInt(_cursorIndexOfEditorInstructionShowCount);
                _result.setEditorInstructionShowCount(_tmpEditorInstructionShowCount);
                final int _tmpEditPageInstructionShowCount;
                _tmpEditPageInstructionShowCount = _cursor.getInt(_cursorIndexOfEditPageInstructionShowCount);
                _result.setEditPageInstructionShowCount(_tmpEditPageInstructionShowCount);
                final int _tmpCountryId;
                _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
                _result.setCountryId(_tmpCountryId);
                final String _tmpUserAgent;
                if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                    _tmpUserAgent = null;
                } else {
                    _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
                }
                _result.setUserAgent(_tmpUserAgent);
            } else {
                // No matching row gives null, so callers have to check the result before using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CreationsItem getFirst() {
        // getLatest from the helper nested in CreationsItemDao runs inside one transaction, so
        // whatever queries it issues through this DAO see the same data. Unlike the other methods,
        // this one makes no assertNotSuspendingTransaction call.
        database.beginTransaction();
        try {
            final CreationsItem _result = CreationsItemDao.CreationsItemDaoHelper.getLatest(CreationsItemDaoImpl.this);
            // The transaction is marked successful only after getLatest returns; if it throws,
            // endTransaction in finally ends the transaction without committing.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insert(CreationsItem item) {
        long _result;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the INSERT OR REPLACE and returns the row id of the inserted row. An exception
            // skips setTransactionSuccessful, so endTransaction rolls the insert back.
            _result = insertionAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _result;
    }

    @Override
    public int deleteById(long localId) {
        int _result;
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction begins. Releasing it
        // in finally hands it back for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localId);
        database.beginTransaction();
        try {
            // Returns the number of rows removed, which is 0 when no row has that localId.
            _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
        return _result;
    }

    @Override
    public CreationsItem getByCode(long creationId) {
        // Matches on creationId; if several rows share one, only the first row the cursor returns
        // is mapped.
        final String _sql = "SELECT * FROM CreationsItem WHERE creationId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, creationId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            // Only the first matching row is read; when nothing matches, the method returns null
            // below.
            if (_cursor.moveToFirst()) {
                _result = new CreationsItem();
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                _result.setLocalId(_tmpLocalId);
                final long _tmpCreationId;
                _tmpCreationId = _cursor.getLong(_cursorIndexOfCreationId);
                _result.setCreationId(_tmpCreationId);
                final String _tmpCreationName;
                if (_cursor.isNull(_cursorIndexOfCreationName)) {
                    _tmpCreationName = null;
                } else {
                    _tmpCreationName = _cursor.getString(_cursorIndexOfCreationName);
                }
                _result.setCreationName(_tmpCreationName);
                final long _tmpProductId;
                _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                _result.setProductId(_tmpProductId);
                final long _tmpCartId;
                _tmpCartId = _cursor.getLong(_cursorIndexOfCartId);
                _result.setCartId(_tmpCartId);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                _result.setQuantity(_tmpQuantity);
                final double _tmpProductPrice;
                _tmpProductPrice = _cursor.getDouble(_cursorIndexOfProductPrice);
                _result.setProductPrice(_tmpProductPrice);
                final String _tmpCoverImage;
                if (_cursor.isNull(_cursorIndexOfCoverImage)) {
                    _tmpCoverImage = null;
                } else {
                    _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
                }
                _result.setCoverImage(_tmpCoverImage);
                final String _tmpProductName;
                if (_cursor.isNull(_cursorIndexOfProductName)) {
                    _tmpProductName = null;
                } else {
                    _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
                }
                _result.setProductName(_tmpProductName);
                final String _tmpSlug;
                if (_cursor.isNull(_cursorIndexOfSlug)) {
                    _tmpSlug = null;
                } else {
                    _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                }
                _result.setSlug(_tmpSlug);
                final String _tmpOrderJsonString;
                if (_cursor.isNull(_cursorIndexOfOrderJsonString)) {
                    _tmpOrderJsonString = null;
                } else {
                    _tmpOrderJsonString = _cursor.getString(_cursorIndexOfOrderJsonString);
                }
                _result.setOrderJsonString(_tmpOrderJsonString);
                final String _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _result.setUpdatedAt(_tmpUpdatedAt);
                final long _tmpLastSavedAt;
                _tmpLastSavedAt = _cursor.getLong(_cursorIndexOfLastSavedAt);
                _result.setLastSavedAt(_tmpLastSavedAt);
                final int _tmpEditorInstructionShowCount;
                _tmpEditorInstructionShowCount = _cursor.getInt(_cursorIndexOfEditorInstructionShowCount);
                _result.setEditorInstructionShowCount(_tmpEditorInstructionShowCount);
                final int _tmpEditPageInstructionShowCount;
                _tmpEditPageInstructionShowCount = _cursor.getInt(_cursorIndexOfEditPageInstructionShowCount);
                _result.setEditPageInstructionShowCount(_tmpEditPageInstructionShowCount);
                final int _tmpCountryId;
                _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
                _result.setCountryId(_tmpCountryId);
                final String _tmpUserAgent;
                if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                    _tmpUserAgent = null;
                } else {
                    _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
                }
                _result.setUserAgent(_tmpUserAgent);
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
    public CreationsItem getById(long lastSavedAt) {
        // The argument is matched against the stored lastSavedAt, not against localId. For
        // example, getById(250) returns the item whose lastSavedAt is 250.
        final String _sql = "SELECT * FROM CreationsItem WHERE lastSavedAt =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, lastSavedAt);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            // If two items share the same lastSavedAt, only the first row the cursor yields is
            // returned.
            if (_cursor.moveToFirst()) {
                _result = new CreationsItem();
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                _result.setLocalId(_tmpLocalId);
                final long _tmpCreationId;
                _tmpCreationId = _cursor.getLong(_cursorIndexOfCreationId);
                _result.setCreationId(_tmpCreationId);
                final String _tmpCreationName;
                if (_cursor.isNull(_cursorIndexOfCreationName)) {
                    _tmpCreationName = null;
                } else {
                    _tmpCreationName = _cursor.getString(_cursorIndexOfCreationName);
                }
                _result.setCreationName(_tmpCreationName);
                final long _tmpProductId;
                _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                _result.setProductId(_tmpProductId);
                final long _tmpCartId;
                _tmpCartId = _cursor.getLong(_cursorIndexOfCartId);
                _result.setCartId(_tmpCartId);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                _result.setQuantity(_tmpQuantity);
                final double _tmpProductPrice;
                _tmpProductPrice = _cursor.getDouble(_cursorIndexOfProductPrice);
                _result.setProductPrice(_tmpProductPrice);
                final String _tmpCoverImage;
                if (_cursor.isNull(_cursorIndexOfCoverImage)) {
                    _tmpCoverImage = null;
                } else {
                    _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
                }
                _result.setCoverImage(_tmpCoverImage);
                final String _tmpProductName;
                if (_cursor.isNull(_cursorIndexOfProductName)) {
                    _tmpProductName = null;
                } else {
                    _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
                }
                _result.setProductName(_tmpProductName);
                final String _tmpSlug;
                if (_cursor.isNull(_cursorIndexOfSlug)) {
                    _tmpSlug = null;
                } else {
                    _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                }
                _result.setSlug(_tmpSlug);
                final String _tmpOrderJsonString;
                if (_cursor.isNull(_cursorIndexOfOrderJsonString)) {
                    _tmpOrderJsonString = null;
                } else {
                    _tmpOrderJsonString = _cursor.getString(_cursorIndexOfOrderJsonString);
                }
                _result.setOrderJsonString(_tmpOrderJsonString);
                final String _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _result.setUpdatedAt(_tmpUpdatedAt);
                final long _tmpLastSavedAt;
                _tmpLastSavedAt = _cursor.getLong(_cursorIndexOfLastSavedAt);
                _result.setLastSavedAt(_tmpLastSavedAt);
                final int _tmpEditorInstructionShowCount;
                _tmpEditorInstructionShowCount = _cursor.getInt(_cursorIndexOfEditorInstructionShowCount);
                _result.setEditorInstructionShowCount(_tmpEditorInstructionShowCount);
                final int _tmpEditPageInstructionShowCount;
                _tmpEditPageInstructionShowCount = _cursor.getInt(_cursorIndexOfEditPageInstructionShowCount);
                _result.setEditPageInstructionShowCount(_tmpEditPageInstructionShowCount);
                final int _tmpCountryId;
                _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
                _result.setCountryId(_tmpCountryId);
                final String _tmpUserAgent;
                if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                    _tmpUserAgent = null;
                } else {
                    _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
                }
                _result.setUserAgent(_tmpUserAgent);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Deletes every item whose localId is in the given list.
    @Override
    public void insertAll(List list) {
        database.assertNotSuspendingTransaction();
        // The SQL text depends on the list size, so the statement is assembled on each call rather
        // than kept as a shared statement.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM CreationsItem WHERE localId IN (");
        final int _inputSize = list.size();
        // appendPlaceholders writes one ? per element, separated by commas. For example, three ids
        // give DELETE FROM CreationsItem WHERE localId IN (?,?,?), and an empty list leaves
        // nothing between the parentheses.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled directly on the database for this call alone and is not taken
        // from a pool.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // Each element of the raw list is cast to Long as it is read, so an element of another
        // type throws ClassCastException here. Bound positions start at 1 and follow list order.
        for (Long _item : (List<Long>) list) {
            if (_item == null) {
                // A null element binds SQL NULL; localId IN (NULL) is never true, so that element
                // matches no row.
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            // The count of removed rows is not used; the transaction commits only if the statement
            // completes.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long getMaxId() {
        // Returns the largest lastSavedAt stored, which is not a localId. For example, items with
        // lastSavedAt 100 and 250 give 250.
        final String _sql = "SELECT MAX(lastSavedAt) FROM CreationsItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            // As in count, the aggregate gives one row, so the 0 fallback applies only to a cursor
            // with no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List getRequiredConverters() {
        // Returns an empty list because every column maps to a primitive or a String, so no type
        // converter is involved.
        return Collections.emptyList();
    }
}
