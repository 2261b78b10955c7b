/*
 * Room's concrete FilestackDB. It builds the SQLite open helper, whose delegate creates,
 * validates, drops and opens the single UploadedImages table at schema version 1. It also
 * registers that table with the invalidation tracker and lazily creates the one DAO. Room calls
 * createOpenHelper and createInvalidationTracker during setup, and the delegate callbacks fire as
 * the file is created, migrated or opened.
 */
package com.dordetro.photopicker.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked","deprecation"})
public final class FilestackDB_Impl extends FilestackDB {
    // Volatile so that the unlocked null check in uploadedImagesDao() sees a fully published
    // instance created on another thread.
    private volatile UploadedImagesDao _uploadedImagesDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version; a stored database at another version goes through Room's
        // migration hooks below.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Schema must stay in step with the column list checked in onValidateSchema below; AUTOINCREMENT
                // means ids are never reused after deletion.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UploadedImages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handle` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity string written here is the same one passed as the first hash to
                // RoomOpenHelper below; Room compares the stored value with it on open to detect a
                // schema that no longer matches.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cfc93abf40873f9ba82f3e0bfe7c1b2c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `UploadedImages`");
                // Registered callbacks hear of the destructive migration only after the table is
                // gone, in list order.
                if (FilestackDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = FilestackDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FilestackDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (FilestackDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = FilestackDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FilestackDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                FilestackDB_Impl.this.mDatabase = _db;
                FilestackDB_Impl.this.internalInitInvalidationTracker(_db);
                if (FilestackDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = FilestackDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FilestackDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape, built from the entity: id is INTEGER NOT NULL at primary-key
                // position 1, handle is TEXT NOT NULL at position 0 (not part of the key), and
                // neither column has a default; there are no foreign keys and no indices.
                final HashMap<String, TableInfo.Column> _columnsUploadedImages = new HashMap<String, TableInfo.Column>(2);
                _columnsUploadedImages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadedImages.put("handle", new TableInfo.Column("handle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUploadedImages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUploadedImages = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUploadedImages = new TableInfo("UploadedImages", _columnsUploadedImages, _foreignKeysUploadedImages, _indicesUploadedImages);
                final TableInfo _existingUploadedImages = TableInfo.read(_db, "UploadedImages");
                // TableInfo equality compares the table's columns, foreign keys and indices. An
                // extra column or a changed type or nullability therefore fails validation, and
                // the message shows both shapes.
                if (! _infoUploadedImages.equals(_existingUploadedImages)) {
                    return new RoomOpenHelper.ValidationResult(false, "UploadedImages(com.dordetro.photopicker.database.UploadedImages).\n"
                            + " Expected:\n" + _infoUploadedImages + "\n"
                            + " Found:\n" + _existingUploadedImages);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cfc93abf40873f9ba82f3e0bfe7c1b2c", "bfe1b12429fbebad5a421a98f696a749");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views: observers are told only of changes to UploadedImages.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UploadedImages");
    }

    @Override
    public void clearAllTables() {
        // Rejects main-thread calls unless the builder allowed them, since the DELETE and VACUUM
        // run synchronously.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `UploadedImages`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so it happens even if the delete fails; a full WAL checkpoint moves
            // the deletions into the main file before VACUUM compacts it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When this is called within an outer
            // transaction, the rows are still deleted but the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UploadedImagesDao uploadedImagesDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two racing threads from each creating one.
        if (_uploadedImagesDao != null) {
            return _uploadedImagesDao;
        } else {
            synchronized(this) {
                if(_uploadedImagesDao == null) {
                    _uploadedImagesDao = new UploadedImagesDao_Impl(this);
                }
                return _uploadedImagesDao;
            }
        }
    }
}
