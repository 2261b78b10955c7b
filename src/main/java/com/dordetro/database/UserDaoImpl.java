/*
 * Persists the User record in a Room database. insert writes every field with INSERT OR REPLACE,
 * update rewrites every column of the row whose id matches, clear empties the table, and getData
 * copies the first row back into a User or returns null. Each write opens a transaction and
 * commits only when its statement completes without throwing. The three statements built in the
 * constructor are compiled on first use and then reused. getData releases its cursor and pooled
 * query in a finally block.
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

import java.util.Collections;
import java.util.List;

public final class UserDaoImpl implements UserDao {
    /**
     * Database that all statements and transactions in this class use.
     */
    private final RoomDatabase database;

    /**
     * Holds the INSERT OR REPLACE statement that insert() runs.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Holds the UPDATE statement that update() runs for a single User.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Holds the statement that deletes every User row; clear() acquires it and releases it
     * afterwards.
     */
    private final SharedSQLiteStatement deleteStatement;

    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            public String createQuery() {
                // id is bound exactly as given, so a User with id 0 is stored under 0. INSERT OR
                // REPLACE makes an insert that conflicts on a unique column replace the existing
                // row instead of failing.
                return "INSERT OR REPLACE INTO `User` (`id`,`name`,`email`,`contactNumber`,`token`,`redirect_base`,`resetPasswordToken`,`rewardPoint`,`rewardPointValue`,`platFormFee`,`cartCount`,`notificationCount`,`newsNotification`,`mobileAlertNotification`,`referCode`,`oldPasswordWrong`,`promoApplicable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, User entity) {
                // Positions 1 to 17 must stay in step with the column list above. Nullable strings
                // go through bindNull because bindString does not take null.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getEmail());
                }
                if (entity.getContactNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getContactNumber());
                }
                if (entity.getToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getToken());
                }
                if (entity.getRedirectBase() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getRedirectBase());
                }
                if (entity.getResetPasswordToken() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getResetPasswordToken());
                }
                statement.bindLong(8, entity.getRewardPoint());
                // rewardPointValue and platFormFee are the two floating-point columns, so they are
                // the ones bound with bindDouble.
                statement.bindDouble(9, entity.getRewardPointValue());
                statement.bindDouble(10, entity.getPlatFormFee());
                statement.bindLong(11, entity.getCartCount());
                statement.bindLong(12, entity.getNotificationCount());
                statement.bindLong(13, entity.getNewsNotification());
                statement.bindLong(14, entity.getMobileAlertNotification());
                if (entity.getReferCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getReferCode());
                }
                statement.bindLong(16, entity.getOldPasswordWrong());
                statement.bindLong(17, entity.getPromoApplicable());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
            @Override
            public String createQuery() {
                // SET includes id itself, so the key is rewritten with the entity's own id and
                // stays unchanged. The WHERE clause picks the row, and OR ABORT makes a constraint
                // violation throw and undo this statement.
                return "UPDATE OR ABORT `User` SET `id` = ?,`name` = ?,`email` = ?,`contactNumber` = ?,`token` = ?,`redirect_base` = ?,`resetPasswordToken` = ?,`rewardPoint` = ?,`rewardPointValue` = ?,`platFormFee` = ?,`cartCount` = ?,`notificationCount` = ?,`newsNotification` = ?,`mobileAlertNotification` = ?,`referCode` = ?,`oldPasswordWrong` = ?,`promoApplicable` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, User entity) {
                // Positions 1 to 17 mirror the insert binding, and position 18 supplies the id for
                // the WHERE clause.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getEmail());
                }
                if (entity.getContactNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getContactNumber());
                }
                if (entity.getToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getToken());
                }
                if (entity.getRedirectBase() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getRedirectBase());
                }
                if (entity.getResetPasswordToken() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getResetPasswordToken());
                }
                statement.bindLong(8, entity.getRewardPoint());
                statement.bindDouble(9, entity.getRewardPointValue());
                statement.bindDouble(10, entity.getPlatFormFee());
                statement.bindLong(11, entity.getCartCount());
                statement.bindLong(12, entity.getNotificationCount());
                statement.bindLong(13, entity.getNewsNotification());
                statement.bindLong(14, entity.getMobileAlertNotification());
                if (entity.getReferCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getReferCode());
                }
                statement.bindLong(16, entity.getOldPasswordWrong());
                statement.bindLong(17, entity.getPromoApplicable());
                // The same id is bound again for the WHERE clause. For example, a User with id 7
                // updates the row whose id is 7 and sets its id to 7; if no row has id 7, nothing
                // changes and no error is raised.
                statement.bindLong(18, entity.getId());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every User row is removed.
                final String _query = "DELETE FROM User";
                return _query;
            }
        };
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after
        // the transaction ends, so it goes back for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
            // The number of removed rows is not used; on an empty table the statement simply
            // removes nothing.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public void insert(User user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The inserted row id is not returned. If the statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
            insertionAdapter.insert(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(User user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows changed, but the value is not used here, so the
            // caller is never told when no row matched.
            updateAdapter.handle(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public User getData() {
        // The query has no WHERE or ORDER BY, so when several rows exist, whichever row the cursor
        // yields first is returned.
        final String _sql = "SELECT * FROM User";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws IllegalStateException if this blocking read comes from a coroutine context whose
        // suspending transaction the current thread is not part of.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indices are resolved by name once. The token of the sixth column is looked up
            // as redirect_base, the stored column name, while the entity accessor is
            // getRedirectBase.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNumber");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfRedirectBase = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect_base");
            final int _cursorIndexOfResetPasswordToken = CursorUtil.getColumnIndexOrThrow(_cursor, "resetPasswordToken");
            final int _cursorIndexOfRewardPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardPoint");
            final int _cursorIndexOfRewardPointValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardPointValue");
            final int _cursorIndexOfPlatFormFee = CursorUtil.getColumnIndexOrThrow(_cursor, "platFormFee");
            final int _cursorIndexOfCartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cartCount");
            final int _cursorIndexOfNotificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationCount");
            final int _cursorIndexOfNewsNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "newsNotification");
            final int _cursorIndexOfMobileAlertNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileAlertNotification");
            final int _cursorIndexOfReferCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referCode");
            final int _cursorIndexOfOldPasswordWrong = CursorUtil.getColumnIndexOrThrow(_cursor, "oldPasswordWrong");
            final int _cursorIndexOfPromoApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "promoApplicable");
            final User _result;
            // An empty table skips this branch, and the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new User();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                _result.setEmail(_tmpEmail);
                final String _tmpContactNumber;
                if (_cursor.isNull(_cursorIndexOfContactNumber)) {
                    _tmpContactNumber = null;
                } else {
                    _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
                }
                _result.setContactNumber(_tmpContactNumber);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                _result.setToken(_tmpToken);
                final String _tmpRedirectBase;
                if (_cursor.isNull(_cursorIndexOfRedirectBase)) {
                    _tmpRedirectBase = null;
                } else {
                    _tmpRedirectBase = _cursor.getString(_cursorIndexOfRedirectBase);
                }
                _result.setRedirectBase(_tmpRedirectBase);
                final String _tmpResetPasswordToken;
                if (_cursor.isNull(_cursorIndexOfResetPasswordToken)) {
                    _tmpResetPasswordToken = null;
                } else {
                    _tmpResetPasswordToken = _cursor.getString(_cursorIndexOfResetPasswordToken);
                }
                _result.setResetPasswordToken(_tmpResetPasswordToken);
                final int _tmpRewardPoint;
                // rewardPoint is written with bindLong but read back with getInt, matching its int
                // setter; the count and notification fields after it follow the same pattern.
                _tmpRewardPoint = _cursor.getInt(_cursorIndexOfRewardPoint);
                _result.setRewardPoint(_tmpRewardPoint);
                final double _tmpRewardPointValue;
                _tmpRewardPointValue = _cursor.getDouble(_cursorIndexOfRewardPointValue);
                _result.setRewardPointValue(_tmpRewardPointValue);
                final double _tmpPlatFormFee;
                _tmpPlatFormFee = _cursor.getDouble(_cursorIndexOfPlatFormFee);
                _result.setPlatFormFee(_tmpPlatFormFee);
                final int _tmpCartCount;
                _tmpCartCount = _cursor.getInt(_cursorIndexOfCartCount);
                _result.setCartCount(_tmpCartCount);
                final int _tmpNotificationCount;
                _tmpNotificationCount = _cursor.getInt(_cursorIndexOfNotificationCount);
                _result.setNotificationCount(_tmpNotificationCount);
                final int _tmpNewsNotification;
                _tmpNewsNotification = _cursor.getInt(_cursorIndexOfNewsNotification);
                _result.setNewsNotification(_tmpNewsNotification);
                final int _tmpMobileAlertNotification;
                _tmpMobileAlertNotification = _cursor.getInt(_cursorIndexOfMobileAlertNotification);
                _result.setMobileAlertNotification(_tmpMobileAlertNotification);
                final String _tmpReferCode;
                if (_cursor.isNull(_cursorIndexOfReferCode)) {
                    _tmpReferCode = null;
                } else {
                    _tmpReferCode = _cursor.getString(_cursorIndexOfReferCode);
                }
                _result.setReferCode(_tmpReferCode);
                final int _tmpOldPasswordWrong;
                _tmpOldPasswordWrong = _cursor.getInt(_cursorIndexOfOldPasswordWrong);
                _result.setOldPasswordWrong(_tmpOldPasswordWrong);
                final int _tmpPromoApplicable;
                _tmpPromoApplicable = _cursor.getInt(_cursorIndexOfPromoApplicable);
                _result.setPromoApplicable(_tmpPromoApplicable);
            } else {
                // Callers receive null when no User is stored, for example right after clear().
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List getRequiredConverters() {
        // Returns an empty list because every column is a primitive or a String, so no type
        // converter is involved.
        return Collections.emptyList();
    }
}
