/*
 * Stores, replaces, updates, clears and reads CartItem rows through Room, serving both CartItemDao
 * and CreationsDao from one table. The constructor builds three reusable statements tied to the
 * given database: an insert that replaces conflicting rows, an update keyed on id, and a delete of
 * every row. Each write runs inside its own transaction, so a batch lands completely or not at
 * all. getData maps every row back into a CartItem by column name. insertAll and clear only
 * forward to setData and deleteData, so callers of either interface share the same behaviour.
 */
package com.dordetro.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartItemDao_Impl implements CartItemDao, CreationsDao {
  // Database that every statement here is compiled against and every transaction runs on.
  private final RoomDatabase __db;

  // Reused for every insert; OR REPLACE means a row that conflicts on a unique key is replaced
  // instead of the insert failing.
  private final EntityInsertionAdapter<CartItem> __insertionAdapterOfCartItem;

  // Reused for every update; OR ABORT makes a constraint violation throw, which escapes updateData
  // after the transaction rolls back.
  private final EntityDeletionOrUpdateAdapter<CartItem> __updateAdapterOfCartItem;

  // Shared statement acquired and released around each deleteData call so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CartItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartItem = new EntityInsertionAdapter<CartItem>(__db) {
      @Override
      public String createQuery() {
        // The 24 placeholders follow the column list in order, and bind below fills them by that
        // position, so adding or moving a column means changing this query, both bind methods and
        // getData together.
        return "INSERT OR REPLACE INTO `CartItem` (`id`,`productId`,`localId`,`creationId`,`creationName`,`quantity`,`productPrice`,`productFinalPrice`,`taxRate`,`coverImage`,`productName`,`slug`,`productOtherPrice`,`version`,`isProgress`,`subOrderStatus`,`trackingNumber`,`trackingUrl`,`productDiscountedPrice`,`color`,`maxQuantity`,`shippingChargesApplicable`,`countryId`,`userAgent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItem value) {
        // Primitive fields are bound directly, while each nullable String or Integer field is
        // checked first and stored as SQL NULL when it is null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProductId());
        stmt.bindLong(3, value.getLocalId());
        stmt.bindLong(4, value.getCreationId());
        if (value.getCreationName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreationName());
        }
        stmt.bindLong(6, value.getQuantity());
        stmt.bindDouble(7, value.getProductPrice());
        stmt.bindDouble(8, value.getProductFinalPrice());
        stmt.bindDouble(9, value.getTaxRate());
        if (value.getCoverImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCoverImage());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProductName());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSlug());
        }
        stmt.bindDouble(13, value.getProductOtherPrice());
        if (value.getVersion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVersion());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; getData reads any nonzero
        // value back as true.
        final int _tmp = value.isProgress() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getSubOrderStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSubOrderStatus());
        }
        if (value.getTrackingNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTrackingNumber());
        }
        if (value.getTrackingUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTrackingUrl());
        }
        stmt.bindDouble(19, value.getProductDiscountedPrice());
        if (value.getColor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getColor());
        }
        // maxQuantity is a boxed Integer, so a null value survives as NULL and comes back as null
        // rather than 0.
        if (value.getMaxQuantity() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getMaxQuantity());
        }
        if (value.getShippingChargesApplicable() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getShippingChargesApplicable());
        }
        stmt.bindLong(23, value.getCountryId());
        if (value.getUserAgent() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUserAgent());
        }
      }
    };
    this.__updateAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
      @Override
      public String createQuery() {
        // The first 24 placeholders match the insert's column order and the 25th is the WHERE key.
        return "UPDATE OR ABORT `CartItem` SET `id` = ?,`productId` = ?,`localId` = ?,`creationId` = ?,`creationName` = ?,`quantity` = ?,`productPrice` = ?,`productFinalPrice` = ?,`taxRate` = ?,`coverImage` = ?,`productName` = ?,`slug` = ?,`productOtherPrice` = ?,`version` = ?,`isProgress` = ?,`subOrderStatus` = ?,`trackingNumber` = ?,`trackingUrl` = ?,`productDiscountedPrice` = ?,`color` = ?,`maxQuantity` = ?,`shippingChargesApplicable` = ?,`countryId` = ?,`userAgent` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItem value) {
        // Same binding order as the insert adapter; only the trailing WHERE parameter differs.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProductId());
        stmt.bindLong(3, value.getLocalId());
        stmt.bindLong(4, value.getCreationId());
        if (value.getCreationName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreationName());
        }
        stmt.bindLong(6, value.getQuantity());
        stmt.bindDouble(7, value.getProductPrice());
        stmt.bindDouble(8, value.getProductFinalPrice());
        stmt.bindDouble(9, value.getTaxRate());
        if (value.getCoverImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCoverImage());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProductName());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSlug());
        }
        stmt.bindDouble(13, value.getProductOtherPrice());
        if (value.getVersion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVersion());
        }
        final int _tmp = value.isProgress() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getSubOrderStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSubOrderStatus());
        }
        if (value.getTrackingNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTrackingNumber());
        }
        if (value.getTrackingUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTrackingUrl());
        }
        stmt.bindDouble(19, value.getProductDiscountedPrice());
        if (value.getColor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getColor());
        }
        if (value.getMaxQuantity() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getMaxQuantity());
        }
        if (value.getShippingChargesApplicable() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getShippingChargesApplicable());
        }
        stmt.bindLong(23, value.getCountryId());
        if (value.getUserAgent() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUserAgent());
        }
        // Binds the same id used at position 1, so an update never changes a row's id; an item
        // whose id has no row updates nothing and raises no error.
        stmt.bindLong(25, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every CartItem row is removed, including for callers coming in through
        // CreationsDao.clear.
        final String _query = "DELETE FROM CartItem";
        return _query;
      }
    };
  }

  @Override
  public void setData(List<CartItem> cartItems) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list: if the second of three inserts throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the first, leaving none
    // stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCartItem.insert(cartItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(List<CartItem> cartItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-keyed update once per item in the list; the count of changed rows it returns
      // is not used.
      __updateAdapterOfCartItem.handleMultiple(cartItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in the finally block, so the shared
    // statement goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // CreationsDao's names for setData and deleteData.
  @Override
  public void insertAll(List<CartItem> cartItems) {
    // Goes through setData, so it gets the same single transaction and replace-on-conflict
    // handling.
    setData(cartItems);
  }

  @Override
  public void clear() {
    // Goes through deleteData, so it also empties the whole table.
    deleteData();
  }

  @Override
  public List<CartItem> getData() {
    // No ORDER BY, so the list comes back in whatever order SQLite returns the rows.
    final String _sql = "SELECT * FROM CartItem";
    // Zero bound arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor and null passes no cancellation signal; the cursor is
    // read directly below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so their position in SELECT * does not matter; a missing
      // column throws before any row is read.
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
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CartItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpProductId;
        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        final long _tmpCreationId;
        _tmpCreationId = _cursor.getLong(_cursorIndexOfCreationId);
        final String _tmpCreationName;
        // Each nullable text column is checked with isNull first, so a NULL becomes a Java null
        // rather than whatever getString would return.
        if (_cursor.isNull(_cursorIndexOfCreationName)) {
          _tmpCreationName = null;
        } else {
          _tmpCreationName = _cursor.getString(_cursorIndexOfCreationName);
        }
        final int _tmpQuantity;
        // Primitive fields are read directly without a NULL check, matching the insert side, which
        // always binds a value for them.
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final double _tmpProductPrice;
        _tmpProductPrice = _cursor.getDouble(_cursorIndexOfProductPrice);
        final double _tmpProductFinalPrice;
        _tmpProductFinalPrice = _cursor.getDouble(_cursorIndexOfProductFinalPrice);
        final double _tmpTaxRate;
        _tmpTaxRate = _cursor.getDouble(_cursorIndexOfTaxRate);
        final String _tmpCoverImage;
        if (_cursor.isNull(_cursorIndexOfCoverImage)) {
          _tmpCoverImage = null;
        } else {
          _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
        }
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpSlug;
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _tmpSlug = null;
        } else {
          _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        final double _tmpProductOtherPrice;
        _tmpProductOtherPrice = _cursor.getDouble(_cursorIndexOfProductOtherPrice);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final boolean _tmpIsProgress;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsProgress);
        // Any nonzero stored value counts as true, so 1 written by bind reads back as true and 0
        // as false.
        _tmpIsProgress = _tmp != 0;
        final String _tmpSubOrderStatus;
        if (_cursor.isNull(_cursorIndexOfSubOrderStatus)) {
          _tmpSubOrderStatus = null;
        } else {
          _tmpSubOrderStatus = _cursor.getString(_cursorIndexOfSubOrderStatus);
        }
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        final String _tmpTrackingUrl;
        if (_cursor.isNull(_cursorIndexOfTrackingUrl)) {
          _tmpTrackingUrl = null;
        } else {
          _tmpTrackingUrl = _cursor.getString(_cursorIndexOfTrackingUrl);
        }
        final double _tmpProductDiscountedPrice;
        _tmpProductDiscountedPrice = _cursor.getDouble(_cursorIndexOfProductDiscountedPrice);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final Integer _tmpMaxQuantity;
        // Boxed Integer, so a NULL column gives null instead of 0; this mirrors the null check in
        // both bind methods.
        if (_cursor.isNull(_cursorIndexOfMaxQuantity)) {
          _tmpMaxQuantity = null;
        } else {
          _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfMaxQuantity);
        }
        final String _tmpShippingChargesApplicable;
        if (_cursor.isNull(_cursorIndexOfShippingChargesApplicable)) {
          _tmpShippingChargesApplicable = null;
        } else {
          _tmpShippingChargesApplicable = _cursor.getString(_cursorIndexOfShippingChargesApplicable);
        }
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpUserAgent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUserAgent = null;
        } else {
          _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        // Built with the no-arg constructor and filled through setters, one per column read above.
        _item = new CartItem();
        _item.setId(_tmpId);
        _item.setProductId(_tmpProductId);
        _item.setLocalId(_tmpLocalId);
        _item.setCreationId(_tmpCreationId);
        _item.setCreationName(_tmpCreationName);
        _item.setQuantity(_tmpQuantity);
        _item.setProductPrice(_tmpProductPrice);
        _item.setProductFinalPrice(_tmpProductFinalPrice);
        _item.setTaxRate(_tmpTaxRate);
        _item.setCoverImage(_tmpCoverImage);
        _item.setProductName(_tmpProductName);
        _item.setSlug(_tmpSlug);
        _item.setProductOtherPrice(_tmpProductOtherPrice);
        _item.setVersion(_tmpVersion);
        _item.setProgress(_tmpIsProgress);
        _item.setSubOrderStatus(_tmpSubOrderStatus);
        _item.setTrackingNumber(_tmpTrackingNumber);
        _item.setTrackingUrl(_tmpTrackingUrl);
        _item.setProductDiscountedPrice(_tmpProductDiscountedPrice);
        _item.setColor(_tmpColor);
        _item.setMaxQuantity(_tmpMaxQuantity);
        _item.setShippingChargesApplicable(_tmpShippingChargesApplicable);
        _item.setCountryId(_tmpCountryId);
        _item.setUserAgent(_tmpUserAgent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so both run even when
      // a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every CartItem field maps to a long, int, double, boolean, String or Integer
  // column and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
