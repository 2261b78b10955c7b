package com.dordetro.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.b0;
import androidx.room.e0;
import androidx.room.r;
import androidx.room.s;
import androidx.room.util.b_2;
import androidx.room.util.c_2;
import androidx.sqlite.db.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartItemDaoImpl implements CreationsDao {
    private final RoomDatabase __db;

    private final s __insertionAdapterOfCartItem;

    private final r __updateAdapterOfCartItem;

    private final e0 __preparedStmtOfClear;

    public CartItemDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCartItem = new s<CartItem>(__db) {
            @Override
            public String d() {
                // INSERT OR REPLACE means a row clashing with an existing id or other unique key
                // is deleted and this one written in its place, so inserting an already stored
                // item overwrites it. The 24 columns map one-to-one onto the 24 placeholders in
                // this order.
                return "INSERT OR REPLACE INTO `CartItem` (`id`,`productId`,`localId`,`creationId`,`creationName`,`quantity`,`productPrice`,`productFinalPrice`,`taxRate`,`coverImage`,`productName`,`slug`,`productOtherPrice`,`version`,`isProgress`,`subOrderStatus`,`trackingNumber`,`trackingUrl`,`productDiscountedPrice`,`color`,`maxQuantity`,`shippingChargesApplicable`,`countryId`,`userAgent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f_2 statement, CartItem value) {
                // Placeholder indexes are 1-based and follow the column list above. Adding or
                // moving a column means renumbering every later index here, in the update binding
                // and in the SQL text.
                statement.K0(1, value.getId());
                statement.K0(2, value.getProductId());
                statement.K0(3, value.getLocalId());
                statement.K0(4, value.getCreationId());
                // Only fields given a null branch can be stored as NULL. The rest are always bound
                // with a value.
                if (value.getCreationName() == null) {
                    statement.e1(5);
                } else {
                    statement.u0(5, value.getCreationName());
                }
                statement.K0(6, value.getQuantity());
                statement.E(7, value.getProductPrice());
                statement.E(8, value.getProductFinalPrice());
                statement.E(9, value.getTaxRate());
                if (value.getCoverImage() == null) {
                    statement.e1(10);
                } else {
                    statement.u0(10, value.getCoverImage());
                }
                if (value.getProductName() == null) {
                    statement.e1(11);
                } else {
                    statement.u0(11, value.getProductName());
                }
                if (value.getSlug() == null) {
                    statement.e1(12);
                } else {
                    statement.u0(12, value.getSlug());
                }
                statement.E(13, value.getProductOtherPrice());
                if (value.getVersion() == null) {
                    statement.e1(14);
                } else {
                    statement.u0(14, value.getVersion());
                }
                // The boolean is stored as 1 or 0. getData reads any nonzero value back as true.
                final int _tmp = value.isProgress() ? 1 : 0;
                statement.K0(15, _tmp);
                if (value.getSubOrderStatus() == null) {
                    statement.e1(16);
                } else {
                    statement.u0(16, value.getSubOrderStatus());
                }
                if (value.getTrackingNumber() == null) {
                    statement.e1(17);
                } else {
                    statement.u0(17, value.getTrackingNumber());
                }
                if (value.getTrackingUrl() == null) {
                    statement.e1(18);
                } else {
                    statement.u0(18, value.getTrackingUrl());
                }
                statement.E(19, value.getProductDiscountedPrice());
                if (value.getColor() == null) {
                    statement.e1(20);
                } else {
                    statement.u0(20, value.getColor());
                }
                // maxQuantity is the only numeric field that may be null. Keeping it NULL rather
                // than 0 lets getData restore it as null.
                if (value.getMaxQuantity() == null) {
                    statement.e1(21);
                } else {
                    statement.K0(21, value.getMaxQuantity());
                }
                if (value.getShippingChargesApplicable() == null) {
                    statement.e1(22);
                } else {
                    statement.u0(22, value.getShippingChargesApplicable());
                }
                statement.K0(23, value.getCountryId());
                if (value.getUserAgent() == null) {
                    statement.e1(24);
                } else {
                    statement.u0(24, value.getUserAgent());
                }
            }
        };
        this.__updateAdapterOfCartItem = new r<CartItem>(__db) {
            @Override
            public String d() {
                // The row is matched by the trailing WHERE id. SET id rewrites that same value, so
                // the key never changes. UPDATE OR ABORT stops this statement and undoes its
                // changes if a constraint fails. There are 25 placeholders, one more than the
                // insert.
                return "UPDATE OR ABORT `CartItem` SET `id` = ?,`productId` = ?,`localId` = ?,`creationId` = ?,`creationName` = ?,`quantity` = ?,`productPrice` = ?,`productFinalPrice` = ?,`taxRate` = ?,`coverImage` = ?,`productName` = ?,`slug` = ?,`productOtherPrice` = ?,`version` = ?,`isProgress` = ?,`subOrderStatus` = ?,`trackingNumber` = ?,`trackingUrl` = ?,`productDiscountedPrice` = ?,`color` = ?,`maxQuantity` = ?,`shippingChargesApplicable` = ?,`countryId` = ?,`userAgent` = ? WHERE `id` = ?";
            }

            @Override
            public void g(f_2 statement, CartItem value) {
                statement.K0(1, value.getId());
                statement.K0(2, value.getProductId());
                statement.K0(3, value.getLocalId());
                statement.K0(4, value.getCreationId());
                if (value.getCreationName() == null) {
                    statement.e1(5);
                } else {
                    statement.u0(5, value.getCreationName());
                }
                statement.K0(6, value.getQuantity());
                statement.E(7, value.getProductPrice());
                statement.E(8, value.getProductFinalPrice());
                statement.E(9, value.getTaxRate());
                if (value.getCoverImage() == null) {
                    statement.e1(10);
                } else {
                    statement.u0(10, value.getCoverImage());
                }
                if (value.getProductName() == null) {
                    statement.e1(11);
                } else {
                    statement.u0(11, value.getProductName());
                }
                if (value.getSlug() == null) {
                    statement.e1(12);
                } else {
                    statement.u0(12, value.getSlug());
                }
                statement.E(13, value.getProductOtherPrice());
                if (value.getVersion() == null) {
                    statement.e1(14);
                } else {
                    statement.u0(14, value.getVersion());
                }
                final int _tmp = value.isProgress() ? 1 : 0;
                statement.K0(15, _tmp);
                if (value.getSubOrderStatus() == null) {
                    statement.e1(16);
                } else {
                    statement.u0(16, value.getSubOrderStatus());
                }
                if (value.getTrackingNumber() == null) {
                    statement.e1(17);
                } else {
                    statement.u0(17, value.getTrackingNumber());
                }
                if (value.getTrackingUrl() == null) {
                    statement.e1(18);
                } else {
                    statement.u0(18, value.getTrackingUrl());
                }
                statement.E(19, value.getProductDiscountedPrice());
                if (value.getColor() == null) {
                    statement.e1(20);
                } else {
                    statement.u0(20, value.getColor());
                }
                if (value.getMaxQuantity() == null) {
                    statement.e1(21);
                } else {
                    statement.K0(21, value.getMaxQuantity());
                }
                if (value.getShippingChargesApplicable() == null) {
                    statement.e1(22);
                } else {
                    statement.u0(22, value.getShippingChargesApplicable());
                }
                statement.K0(23, value.getCountryId());
                if (value.getUserAgent() == null) {
                    statement.e1(24);
                } else {
                    statement.u0(24, value.getUserAgent());
                }
                // The 25th placeholder is the WHERE id. It gets the same value as index 1, so an
                // item whose id matches no stored row updates nothing.
                statement.K0(25, value.getId());
            }
        };
        this.__preparedStmtOfClear = new e0(__db) {
            @Override
            public String d() {
                // This has no WHERE clause, so every cart row is removed.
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
        __db.d();
        final f_2 _stmt = __preparedStmtOfClear.a();
        __db.e();
        try {
            _stmt.B();
            __db.w();
        } finally {
            __db.i();
            __preparedStmtOfClear.f(_stmt);
        }
    }

    @Override
    public void insertAll(final List<CartItem> feeds) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfCartItem.h(feeds);
            __db.w();
        } finally {
            __db.i();
        }
    }

    @Override
    public List<CartItem> getData() {
        // There is no ORDER BY, so callers must not rely on row order.
        final String _sql = "SELECT * FROM CartItem";
        // The 0 matches the query having no placeholders.
        final b0 _statement = b0.c(_sql, 0);
        __db.d();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            // Indexes are looked up by name once, before the loop. Table column order therefore
            // does not matter, but each of these 24 names must exist in the table.
            final int _cursorIndexOfId = b_2.e(_cursor, "id");
            final int _cursorIndexOfProductId = b_2.e(_cursor, "productId");
            final int _cursorIndexOfLocalId = b_2.e(_cursor, "localId");
            final int _cursorIndexOfCreationId = b_2.e(_cursor, "creationId");
            final int _cursorIndexOfCreationName = b_2.e(_cursor, "creationName");
            final int _cursorIndexOfQuantity = b_2.e(_cursor, "quantity");
            final int _cursorIndexOfProductPrice = b_2.e(_cursor, "productPrice");
            final int _cursorIndexOfProductFinalPrice = b_2.e(_cursor, "productFinalPrice");
            final int _cursorIndexOfTaxRate = b_2.e(_cursor, "taxRate");
            final int _cursorIndexOfCoverImage = b_2.e(_cursor, "coverImage");
            final int _cursorIndexOfProductName = b_2.e(_cursor, "productName");
            final int _cursorIndexOfSlug = b_2.e(_cursor, "slug");
            final int _cursorIndexOfProductOtherPrice = b_2.e(_cursor, "productOtherPrice");
            final int _cursorIndexOfVersion = b_2.e(_cursor, "version");
            final int _cursorIndexOfIsProgress = b_2.e(_cursor, "isProgress");
            final int _cursorIndexOfSubOrderStatus = b_2.e(_cursor, "subOrderStatus");
            final int _cursorIndexOfTrackingNumber = b_2.e(_cursor, "trackingNumber");
            final int _cursorIndexOfTrackingUrl = b_2.e(_cursor, "trackingUrl");
            final int _cursorIndexOfProductDiscountedPrice = b_2.e(_cursor, "productDiscountedPrice");
            final int _cursorIndexOfColor = b_2.e(_cursor, "color");
            final int _cursorIndexOfMaxQuantity = b_2.e(_cursor, "maxQuantity");
            final int _cursorIndexOfShippingChargesApplicable = b_2.e(_cursor, "shippingChargesApplicable");
            final int _cursorIndexOfCountryId = b_2.e(_cursor, "countryId");
            final int _cursorIndexOfUserAgent = b_2.e(_cursor, "userAgent");
            // The capacity comes from the row count. An empty table yields an empty list, never
            // null.
            final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CartItem _item;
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
                // String columns are checked for NULL first, so a null stored by the binding comes
                // back as null.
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
                // This reverses the 1/0 binding, so any nonzero stored value means true.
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
                // The null check keeps a missing maxQuantity distinct from 0.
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
            // Closing in finally releases the cursor even when mapping a row throws.
            _cursor.close();
            _statement.f();
        }
    }
}
