/*
 * Stores and reads CartItem rows in the Room table `CartItem`. The constructor prepares three
 * helpers on the same RoomDatabase: an INSERT OR REPLACE adapter, an UPDATE OR ABORT adapter keyed
 * on `id`, and a shared DELETE statement. insertAll writes a list inside one transaction. getData
 * reads every row back into new CartItem objects. clear empties the table inside a transaction.
 * The column order in each SQL string has to match the placeholder numbers used by the bind
 * methods and the column names looked up in getData.
 */
package com.dordetro.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter fields are declared without type arguments, so calls such as insert(feeds) are
 * unchecked; the annotation silences those warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartItemDaoImpl implements CreationsDao {
    // Every adapter and statement below is built against this database, and each public method
    // opens its transactions and runs its queries through it.
    private final RoomDatabase __db;

    // Writes CartItem objects with INSERT OR REPLACE, so a row that collides with an existing key
    // replaces the stored row instead of failing.
    private final EntityInsertionAdapter __insertionAdapterOfCartItem;

    // Rewrites all 24 columns of the row whose `id` matches the object's id; UPDATE OR ABORT stops
    // the statement on a constraint violation.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCartItem;

    // Holds the DELETE statement used by clear; callers borrow it with acquire and must hand it
    // back with release.
    private final SharedSQLiteStatement __preparedStmtOfClear;

    // Builds the three helpers once per DAO so later calls reuse the same SQL text and binding
    // code rather than rebuilding them.
    public CartItemDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCartItem = new EntityInsertionAdapter<CartItem>(__db) {
            @Override
            public String createQuery() {
                // The column list names 24 columns and there are 24 placeholders; placeholder N
                // receives the column at position N, so adding or reordering a column means
                // changing this string and bind together.
                return "INSERT OR REPLACE INTO `CartItem` (`id`,`productId`,`localId`,`creationId`,`creationName`,`quantity`,`productPrice`,`productFinalPrice`,`taxRate`,`coverImage`,`productName`,`slug`,`productOtherPrice`,`version`,`isProgress`,`subOrderStatus`,`trackingNumber`,`trackingUrl`,`productDiscountedPrice`,`color`,`maxQuantity`,`shippingChargesApplicable`,`countryId`,`userAgent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CartItem value) {
                // Binds each getter to the placeholder of its column, in the order of the column
                // list above, e.g. getProductId goes to 2 and getQuantity to 6.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getProductId());
                statement.bindLong(3, value.getLocalId());
                statement.bindLong(4, value.getCreationId());
                // Nullable text values take this branch, so a null is stored as SQL NULL and never
                // reaches bindString; the same pattern repeats for every String field.
                if (value.getCreationName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCreationName());
                }
                statement.bindLong(6, value.getQuantity());
                statement.bindDouble(7, value.getProductPrice());
                statement.bindDouble(8, value.getProductFinalPrice());
                statement.bindDouble(9, value.getTaxRate());
                if (value.getCoverImage() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getCoverImage());
                }
                if (value.getProductName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getProductName());
                }
                if (value.getSlug() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getSlug());
                }
                statement.bindDouble(13, value.getProductOtherPrice());
                if (value.getVersion() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getVersion());
                }
                // Booleans are stored as the integers 1 or 0, because SQLite has no boolean type;
                // getData turns any nonzero value back into true.
                final int _tmp = value.isProgress() ? 1 : 0;
                statement.bindLong(15, _tmp);
                if (value.getSubOrderStatus() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getSubOrderStatus());
                }
                if (value.getTrackingNumber() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getTrackingNumber());
                }
                if (value.getTrackingUrl() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getTrackingUrl());
                }
                statement.bindDouble(19, value.getProductDiscountedPrice());
                if (value.getColor() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getColor());
                }
                // maxQuantity is a boxed Integer, so it is checked for null before binding;
                // unboxing a null here would throw a NullPointerException.
                if (value.getMaxQuantity() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.getMaxQuantity());
                }
                if (value.getShippingChargesApplicable() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getShippingChargesApplicable());
                }
                // countryId is bound directly as a number, with no null branch, so the getter
                // always supplies a value.
                statement.bindLong(23, value.getCountryId());
                if (value.getUserAgent() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getUserAgent());
                }
            }
        };
        this.__updateAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
            @Override
            public String createQuery() {
                // The SET list has the same 24 columns in the same order as the insert, plus a
                // 25th placeholder for the WHERE key; `id` is also set, to the same value it is
                // matched on.
                return "UPDATE OR ABORT `CartItem` SET `id` = ?,`productId` = ?,`localId` = ?,`creationId` = ?,`creationName` = ?,`quantity` = ?,`productPrice` = ?,`productFinalPrice` = ?,`taxRate` = ?,`coverImage` = ?,`productName` = ?,`slug` = ?,`productOtherPrice` = ?,`version` = ?,`isProgress` = ?,`subOrderStatus` = ?,`trackingNumber` = ?,`trackingUrl` = ?,`productDiscountedPrice` = ?,`color` = ?,`maxQuantity` = ?,`shippingChargesApplicable` = ?,`countryId` = ?,`userAgent` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CartItem value) {
                // Placeholders 1 to 24 are filled exactly as in the insertion adapter, so the two
                // bind methods must be changed together.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getProductId());
                statement.bindLong(3, value.getLocalId());
                statement.bindLong(4, value.getCreationId());
                if (value.getCreationName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCreationName());
                }
                statement.bindLong(6, value.getQuantity());
                statement.bindDouble(7, value.getProductPrice());
                statement.bindDouble(8, value.getProductFinalPrice());
                statement.bindDouble(9, value.getTaxRate());
                if (value.getCoverImage() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getCoverImage());
                }
                if (value.getProductName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getProductName());
                }
                if (value.getSlug() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getSlug());
                }
                statement.bindDouble(13, value.getProductOtherPrice());
                if (value.getVersion() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getVersion());
                }
                final int _tmp = value.isProgress() ? 1 : 0;
                statement.bindLong(15, _tmp);
                if (value.getSubOrderStatus() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getSubOrderStatus());
                }
                if (value.getTrackingNumber() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getTrackingNumber());
                }
                if (value.getTrackingUrl() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getTrackingUrl());
                }
                statement.bindDouble(19, value.getProductDiscountedPrice());
                if (value.getColor() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getColor());
                }
                if (value.getMaxQuantity() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.getMaxQuantity());
                }
                if (value.getShippingChargesApplicable() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getShippingChargesApplicable());
                }
                statement.bindLong(23, value.getCountryId());
                if (value.getUserAgent() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getUserAgent());
                }
                // The 25th placeholder selects the row: for an item with id 7, the statement sets
                // `id` = 7 along with the other columns and matches WHERE `id` = 7.
                statement.bindLong(25, value.getId());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The statement has no WHERE clause, so it removes every row in the table.
                final String _query = "DELETE FROM CartItem";
                return _query;
            }
        };
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        // Room rejects this blocking call if it is made while a suspending (coroutine) transaction
        // is active on this database.
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and is released only in the
        // finally block, so it goes back to the shared holder even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // The number of deleted rows is returned by executeUpdateDelete but ignored; deleting
            // from an empty table is not an error.
            _stmt.executeUpdateDelete();
            // If the delete throws, this line is skipped, and endTransaction then rolls the
            // transaction back.
            __db.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the statement is released, so the statement is not
            // returned while it is still part of an open transaction.
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public void insertAll(final List<CartItem> feeds) {
        // Same blocking-call check as in clear.
        __db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction, making the batch all or nothing: if the
        // third of five items fails, endTransaction rolls back the first two as well.
        __db.beginTransaction();
        try {
            // Each element is bound with the insertion adapter's bind method and executed in list
            // order, so when two elements share a key the later one replaces the earlier. An empty
            // list commits nothing.
            __insertionAdapterOfCartItem.insert(feeds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CartItem> getData() {
        // The query takes no parameters, so the statement is acquired with an argument count of 0,
        // and rows come back in whatever order SQLite returns them.
        final String _sql = "SELECT * FROM CartItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor (false) and without a cancellation signal
        // (null); the live cursor must be closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is looked up by name once, before the loop, so the read does not
            // depend on the table's physical column order; a missing column throws here before any
            // row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfCreationId = CursorUtil.getColumnIndexOrThrow(_cursor, "creationId");
            final int _cursorIndexOfCreationName = CursorUtil.getColumnIndexOrThrow(_cursor, "creationName");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
            final int _cursorIndexOfProductFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productFinalPrice");
            final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "taxRate");
            final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
            final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
            final int _cursorIndexOfProductOtherPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productOtherPrice");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfIsProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "isProgress");
            final int _cursorIndexOfSubOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subOrderStatus");
            final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingNumber");
            final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingUrl");
            final int _cursorIndexOfProductDiscountedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productDiscountedPrice");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
            final int _cursorIndexOfShippingChargesApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingChargesApplicable");
            final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
            // The list is sized to the row count up front; an empty table yields an empty list
            // rather than null.
            final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
            // A new cursor sits before the first row, so the first moveToNext lands on row one,
            // and the loop ends when no rows remain.
            while (_cursor.moveToNext()) {
                final CartItem _item;
                // A fresh CartItem is built for each row and filled through its setters, one
                // column at a time.
                _item = new CartItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpProductId;
                _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                _item.setProductId(_tmpProductId);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                _item.setLocalId(_tmpLocalId);
                final long _tmpCreationId;
                _tmpCreationId = _cursor.getLong(_cursorIndexOfCreationId);
                _item.setCreationId(_tmpCreationId);
                final String _tmpCreationName;
                // Nullable text columns are checked with isNull first, so SQL NULL comes back as a
                // Java null; the same pattern repeats for every String column below.
                if (_cursor.isNull(_cursorIndexOfCreationName)) {
                    _tmpCreationName = null;
                } else {
                    _tmpCreationName = _cursor.getString(_cursorIndexOfCreationName);
                }
                _item.setCreationName(_tmpCreationName);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                _item.setQuantity(_tmpQuantity);
                final double _tmpProductPrice;
                _tmpProductPrice = _cursor.getDouble(_cursorIndexOfProductPrice);
                _item.setProductPrice(_tmpProductPrice);
                final double _tmpProductFinalPrice;
                _tmpProductFinalPrice = _cursor.getDouble(_cursorIndexOfProductFinalPrice);
                _item.setProductFinalPrice(_tmpProductFinalPrice);
                final double _tmpTaxRate;
                _tmpTaxRate = _cursor.getDouble(_cursorIndexOfTaxRate);
                _item.setTaxRate(_tmpTaxRate);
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
                final double _tmpProductOtherPrice;
                _tmpProductOtherPrice = _cursor.getDouble(_cursorIndexOfProductOtherPrice);
                _item.setProductOtherPrice(_tmpProductOtherPrice);
                final String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                _item.setVersion(_tmpVersion);
                final boolean _tmpIsProgress;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsProgress);
                // Reverses the 1/0 encoding used by bind, e.g. a stored 1 gives true and a stored
                // 0 gives false.
                _tmpIsProgress = _tmp != 0;
                _item.setProgress(_tmpIsProgress);
                final String _tmpSubOrderStatus;
                if (_cursor.isNull(_cursorIndexOfSubOrderStatus)) {
                    _tmpSubOrderStatus = null;
                } else {
                    _tmpSubOrderStatus = _cursor.getString(_cursorIndexOfSubOrderStatus);
                }
                _item.setSubOrderStatus(_tmpSubOrderStatus);
                final String _tmpTrackingNumber;
                if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
                    _tmpTrackingNumber = null;
                } else {
                    _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
                }
                _item.setTrackingNumber(_tmpTrackingNumber);
                final String _tmpTrackingUrl;
                if (_cursor.isNull(_cursorIndexOfTrackingUrl)) {
                    _tmpTrackingUrl = null;
                } else {
                    _tmpTrackingUrl = _cursor.getString(_cursorIndexOfTrackingUrl);
                }
                _item.setTrackingUrl(_tmpTrackingUrl);
                final double _tmpProductDiscountedPrice;
                _tmpProductDiscountedPrice = _cursor.getDouble(_cursorIndexOfProductDiscountedPrice);
                _item.setProductDiscountedPrice(_tmpProductDiscountedPrice);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _item.setColor(_tmpColor);
                final Integer _tmpMaxQuantity;
                // NULL is kept as a null Integer, so an item saved without a maxQuantity reads
                // back the same way instead of becoming a number.
                if (_cursor.isNull(_cursorIndexOfMaxQuantity)) {
                    _tmpMaxQuantity = null;
                } else {
                    _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfMaxQuantity);
                }
                _item.setMaxQuantity(_tmpMaxQuantity);
                final String _tmpShippingChargesApplicable;
                if (_cursor.isNull(_cursorIndexOfShippingChargesApplicable)) {
                    _tmpShippingChargesApplicable = null;
                } else {
                    _tmpShippingChargesApplicable = _cursor.getString(_cursorIndexOfShippingChargesApplicable);
                }
                _item.setShippingChargesApplicable(_tmpShippingChargesApplicable);
                final int _tmpCountryId;
                // countryId is read as an int even though bind writes it with bindLong; the stored
                // value has to fit in an int.
                _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
                _item.setCountryId(_tmpCountryId);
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
            // The cursor is closed and the query object released even if mapping a row throws, so
            // neither stays open after an error.
            _cursor.close();
            _statement.release();
        }
    }
}
