/*
 * Implements the Room database for four tables: User, CartItem, Slug and CreationsItem. It issues
 * their SQL schema, checks an opened file's schema against the expected columns, wires up Room's
 * change tracking and registered callbacks, and builds one DAO object per interface on first
 * request. Room drives it: createOpenHelper hands a RoomOpenHelper delegate to the SQLite helper
 * factory, which calls the create, drop, open, migrate and validate hooks at the matching points.
 * Every DAO handed out by the getters shares this one database object, and the AppDB aliases route
 * through those getters.
 */
package com.dordetro.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDB_Impl extends AppDB {
    // Each DAO field is volatile, so a thread that reads it outside the lock in the getters sees a
    // fully built object; each field stays null until first requested.
    private volatile UserDao _userDao;

    private volatile CreationsDao _creationsDao;

    private volatile SlugDao _slugDao;

    // Holds the CreationsItemDao instance; getCreationsItemDao fills it.
    private volatile CreationsItemDao _cartItemDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no full-text-search shadow tables and no views, so
        // only the four named tables are tracked for change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the SQL table names exactly, or writes to a table would not
        // notify observers of queries on it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User", "CartItem", "Slug", "CreationsItem");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // 12 is the schema version handed to Room. The first hash string after the delegate is the
        // same value createAllTables writes into room_master_table, and Room reads that value back
        // on open to tell whether the file's schema matches this code.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Each column name, type and nullability here must stay in step with the TableInfo
                // entries in onValidateSchema, since a file built from these statements is later
                // read back and compared column by column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `contactNumber` TEXT NOT NULL, `token` TEXT NOT NULL, `redirect_base` TEXT NOT NULL, `resetPasswordToken` TEXT NOT NULL, `rewardPoint` INTEGER NOT NULL, `rewardPointValue` REAL NOT NULL, `platFormFee` REAL NOT NULL, `cartCount` INTEGER NOT NULL, `notificationCount` INTEGER NOT NULL, `newsNotification` INTEGER NOT NULL, `mobileAlertNotification` INTEGER NOT NULL, `referCode` TEXT NOT NULL, `oldPasswordWrong` INTEGER NOT NULL, `promoApplicable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Validation looks columns up by name, so column order here does not affect the
                // check, but each name, type and NOT NULL flag does.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CartItem` (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `localId` INTEGER NOT NULL, `creationId` INTEGER NOT NULL, `creationName` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `productPrice` REAL NOT NULL, `productFinalPrice` REAL NOT NULL, `taxRate` REAL NOT NULL, `coverImage` TEXT NOT NULL, `productName` TEXT NOT NULL, `slug` TEXT NOT NULL, `productOtherPrice` REAL NOT NULL, `version` TEXT NOT NULL, `isProgress` INTEGER NOT NULL, `subOrderStatus` TEXT NOT NULL, `trackingNumber` TEXT NOT NULL, `trackingUrl` TEXT NOT NULL, `productDiscountedPrice` REAL NOT NULL, `color` TEXT NOT NULL, `maxQuantity` INTEGER, `shippingChargesApplicable` TEXT NOT NULL, `countryId` INTEGER NOT NULL, `userAgent` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Slug` (`id` INTEGER NOT NULL, `slug` TEXT NOT NULL, `categorySlug` TEXT NOT NULL, `type` TEXT NOT NULL, `sticker` INTEGER NOT NULL, `aspectFit` INTEGER NOT NULL, `upsellImage` INTEGER NOT NULL, `digitalProduct` INTEGER NOT NULL, `framedType` TEXT NOT NULL, `chart_image` TEXT NOT NULL, `is_theme` INTEGER NOT NULL, `is_default_orientation` INTEGER NOT NULL, `is_personalized` INTEGER NOT NULL, `is_inside_page_style` INTEGER NOT NULL, `is_dropdown_selection` INTEGER NOT NULL, `is_letter_selection` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // localId is an AUTOINCREMENT key, so SQLite assigns it when an insert leaves it
                // null and does not reuse a value freed by a deleted row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CreationsItem` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creationId` INTEGER NOT NULL, `creationName` TEXT NOT NULL, `productId` INTEGER NOT NULL, `cartId` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `productPrice` REAL NOT NULL, `coverImage` TEXT NOT NULL, `productName` TEXT NOT NULL, `slug` TEXT NOT NULL, `orderJsonString` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `lastSavedAt` INTEGER NOT NULL, `editorInstructionShowCount` INTEGER NOT NULL, `editPageInstructionShowCount` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, `userAgent` TEXT NOT NULL)");
                // room_master_table holds the schema identity that Room reads on each open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A fixed id with INSERT OR REPLACE keeps a single row, so running creation again
                // overwrites the stored hash rather than adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a88565c5d1e8f5fda373a19de3dd2c0c')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Drops the same four tables createAllTables makes; Room runs this when it
                // rebuilds the file instead of migrating, so all stored rows are lost.
                _db.execSQL("DROP TABLE IF EXISTS `User`");
                _db.execSQL("DROP TABLE IF EXISTS `CartItem`");
                _db.execSQL("DROP TABLE IF EXISTS `Slug`");
                _db.execSQL("DROP TABLE IF EXISTS `CreationsItem`");
                // mCallbacks is null when no callbacks were registered, so each notification loop
                // checks it first; here listeners learn that the data was discarded.
                if (AppDB_Impl.this.mCallbacks != null) {
                    final int _size = AppDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                // Notifies registered callbacks that a new file was created, after the schema
                // exists.
                if (AppDB_Impl.this.mCallbacks != null) {
                    final int _size = AppDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker starts, so the tracker works on
                // this open connection. Callbacks run last, once change tracking is in place.
                AppDB_Impl.this.mDatabase = _db;
                AppDB_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDB_Impl.this.mCallbacks != null) {
                    final int _size = AppDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing runs after migrations for this schema.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // Removes Room's full-text-search sync triggers before migrations change tables;
                // none of the four tables here is a full-text table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // Expected User columns: each entry gives the name, SQL type, not-null flag and
                // primary key position, where 1 marks the sole key column and 0 a non-key column.
                // The capacity of 17 equals the column count.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(17);
                _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("contactNumber", new TableInfo.Column("contactNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("redirect_base", new TableInfo.Column("redirect_base", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("resetPasswordToken", new TableInfo.Column("resetPasswordToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("rewardPoint", new TableInfo.Column("rewardPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("rewardPointValue", new TableInfo.Column("rewardPointValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("platFormFee", new TableInfo.Column("platFormFee", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("cartCount", new TableInfo.Column("cartCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("notificationCount", new TableInfo.Column("notificationCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("newsNotification", new TableInfo.Column("newsNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("mobileAlertNotification", new TableInfo.Column("mobileAlertNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("referCode", new TableInfo.Column("referCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("oldPasswordWrong", new TableInfo.Column("oldPasswordWrong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("promoApplicable", new TableInfo.Column("promoApplicable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so the comparison also covers whether
                // the file has any.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
                // Reads the table's actual definition from the open file for comparison.
                final TableInfo _existingUser = TableInfo.read(_db, "User");
                // The first table that differs ends validation with false and a message showing
                // the expected and found definitions; Room then refuses to use the file.
                if (!_infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "User(com.dordetro.database.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                // CartItem expects 24 columns, and only id is a key column; no foreign key ties
                // localId or creationId to another table.
                final HashMap<String, TableInfo.Column> _columnsCartItem = new HashMap<String, TableInfo.Column>(24);
                // CartItem's id is a plain INTEGER primary key without AUTOINCREMENT, so rows keep
                // whatever id the inserted object carries.
                _columnsCartItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("localId", new TableInfo.Column("localId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("creationId", new TableInfo.Column("creationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("creationName", new TableInfo.Column("creationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("productPrice", new TableInfo.Column("productPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("productFinalPrice", new TableInfo.Column("productFinalPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("taxRate", new TableInfo.Column("taxRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("coverImage", new TableInfo.Column("coverImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("productName", new TableInfo.Column("productName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("productOtherPrice", new TableInfo.Column("productOtherPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("isProgress", new TableInfo.Column("isProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("subOrderStatus", new TableInfo.Column("subOrderStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("trackingNumber", new TableInfo.Column("trackingNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("trackingUrl", new TableInfo.Column("trackingUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("productDiscountedPrice", new TableInfo.Column("productDiscountedPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // maxQuantity is the only column in all four tables validated with notNull false,
                // mirroring the missing NOT NULL in its CREATE TABLE statement; changing one
                // without the other makes every opened file fail here.
                _columnsCartItem.put("maxQuantity", new TableInfo.Column("maxQuantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("shippingChargesApplicable", new TableInfo.Column("shippingChargesApplicable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCartItem.put("userAgent", new TableInfo.Column("userAgent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCartItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCartItem = new HashSet<TableInfo.Index>(0);
                // The table name is compared as written, so it must equal the name in CREATE TABLE
                // and in the invalidation tracker.
                final TableInfo _infoCartItem = new TableInfo("CartItem", _columnsCartItem, _foreignKeysCartItem, _indicesCartItem);
                // The mismatch message names the table and entity class, then prints both
                // definitions, which shows the wrong type or nullability directly.
                final TableInfo _existingCartItem = TableInfo.read(_db, "CartItem");
                if (!_infoCartItem.equals(_existingCartItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "CartItem(com.dordetro.database.CartItem).\n"
                            + " Expected:\n" + _infoCartItem + "\n"
                            + " Found:\n" + _existingCartItem);
                }
                // Slug expects 16 columns, every one NOT NULL, with id as the only key column.
                final HashMap<String, TableInfo.Column> _columnsSlug = new HashMap<String, TableInfo.Column>(16);
                _columnsSlug.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("categorySlug", new TableInfo.Column("categorySlug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("sticker", new TableInfo.Column("sticker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("aspectFit", new TableInfo.Column("aspectFit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("upsellImage", new TableInfo.Column("upsellImage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("digitalProduct", new TableInfo.Column("digitalProduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("framedType", new TableInfo.Column("framedType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("chart_image", new TableInfo.Column("chart_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("is_theme", new TableInfo.Column("is_theme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("is_default_orientation", new TableInfo.Column("is_default_orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("is_personalized", new TableInfo.Column("is_personalized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("is_inside_page_style", new TableInfo.Column("is_inside_page_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("is_dropdown_selection", new TableInfo.Column("is_dropdown_selection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlug.put("is_letter_selection", new TableInfo.Column("is_letter_selection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSlug = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSlug = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSlug = new TableInfo("Slug", _columnsSlug, _foreignKeysSlug, _indicesSlug);
                final TableInfo _existingSlug = TableInfo.read(_db, "Slug");
                if (!_infoSlug.equals(_existingSlug)) {
                    return new RoomOpenHelper.ValidationResult(false, "Slug(com.dordetro.database.Slug).\n"
                            + " Expected:\n" + _infoSlug + "\n"
                            + " Found:\n" + _existingSlug);
                }
                // CreationsItem expects 17 columns, keyed on localId rather than id.
                final HashMap<String, TableInfo.Column> _columnsCreationsItem = new HashMap<String, TableInfo.Column>(17);
                // Key position 1 for localId matches the AUTOINCREMENT primary key in its CREATE
                // TABLE statement.
                _columnsCreationsItem.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("creationId", new TableInfo.Column("creationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("creationName", new TableInfo.Column("creationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("cartId", new TableInfo.Column("cartId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("productPrice", new TableInfo.Column("productPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("coverImage", new TableInfo.Column("coverImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("productName", new TableInfo.Column("productName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("orderJsonString", new TableInfo.Column("orderJsonString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("lastSavedAt", new TableInfo.Column("lastSavedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("editorInstructionShowCount", new TableInfo.Column("editorInstructionShowCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("editPageInstructionShowCount", new TableInfo.Column("editPageInstructionShowCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCreationsItem.put("userAgent", new TableInfo.Column("userAgent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCreationsItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCreationsItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCreationsItem = new TableInfo("CreationsItem", _columnsCreationsItem, _foreignKeysCreationsItem, _indicesCreationsItem);
                final TableInfo _existingCreationsItem = TableInfo.read(_db, "CreationsItem");
                if (!_infoCreationsItem.equals(_existingCreationsItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "CreationsItem(com.dordetro.database.CreationsItem).\n"
                            + " Expected:\n" + _infoCreationsItem + "\n"
                            + " Found:\n" + _existingCreationsItem);
                }
                // Reached only when all four tables match, checked in the order User, CartItem,
                // Slug, CreationsItem.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a88565c5d1e8f5fda373a19de3dd2c0c", "b5c8fd732c38cc6ca21b634bab3d6803");
        // The helper opens the file named in the Room configuration and routes its lifecycle
        // events to the RoomOpenHelper built above. The factory also comes from that
        // configuration, so whoever built the database chooses the SQLite implementation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed when the
        // database was built, since the deletes and VACUUM can block.
        super.assertNotMainThread();
        // Opens or reuses a writable connection before the transaction begins.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so a failure partway through leaves every
            // table as it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `User`");
            _db.execSQL("DELETE FROM `CartItem`");
            _db.execSQL("DELETE FROM `Slug`");
            _db.execSQL("DELETE FROM `CreationsItem`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. The checkpoint then
            // writes the write-ahead log back into the main file so that VACUUM can shrink it.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
            // transaction is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map getRequiredTypeConverters() {
        // Maps each DAO interface to the type converter classes its implementation reports
        // needing; Room checks this against the converters supplied when the database was built.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
        // CreationsDao is implemented by CartItemDao_Impl, so its converter list comes from that
        // class.
        _typeConvertersMap.put(CreationsDao.class, CartItemDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SlugDao.class, SlugDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CreationsItemDao.class, CreationsItemDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public UserDao getUserDao() {
        // Double-checked creation: the unlocked read returns an existing DAO cheaply, and the
        // second check inside the lock stops two threads that both saw null from building two
        // instances.
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = new UserDaoImpl(this);
                }
                // Returning inside the lock hands back the one instance that was stored, never a
                // second copy.
                return _userDao;
            }
        }
    }

    // Returns the CreationsDao backed by CartItemDao_Impl, created once per database object.
    @Override
    public CreationsDao getCartItemDao() {
        // Uses the same double-checked pattern as getUserDao; the field is typed CreationsDao but
        // holds a CartItemDao_Impl.
        if (_creationsDao != null) {
            return _creationsDao;
        } else {
            synchronized(this) {
                if(_creationsDao == null) {
                    _creationsDao = new CartItemDao_Impl(this);
                }
                return _creationsDao;
            }
        }
    }

    // Returns the SlugDao backed by SlugDao_Impl, created once per database object.
    @Override
    public SlugDao getSlugDao() {
        // Every getter locks on this database object, so creating any one DAO briefly blocks the
        // creation of the others.
        if (_slugDao != null) {
            return _slugDao;
        } else {
            synchronized(this) {
                if(_slugDao == null) {
                    _slugDao = new SlugDao_Impl(this);
                }
                return _slugDao;
            }
        }
    }

    @Override
    public CreationsItemDao getCreationsItemDao() {
        // The field receives a CreationsItemDaoImpl, so all the CreationsItemDao aliases in AppDB
        // return this one instance.
        if (_cartItemDao != null) {
            return _cartItemDao;
        } else {
            synchronized(this) {
                if(_cartItemDao == null) {
                    _cartItemDao = new CreationsItemDaoImpl(this);
                }
                return _cartItemDao;
            }
        }
    }
}
