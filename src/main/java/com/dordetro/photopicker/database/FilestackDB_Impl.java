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
    // Volatile so the unsynchronized read in uploadedImagesDao sees a fully constructed DAO
    // published by another thread.
    private volatile UploadedImagesDao _uploadedImagesDao;

    @Override
    protected SupportSQLiteOpenHelper h(DatabaseConfiguration configuration) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void a(SupportSQLiteDatabase _db) {
                // Schema must stay in step with the column list checked in g below; AUTOINCREMENT
                // means ids are never reused after deletion.
                _db.x("CREATE TABLE IF NOT EXISTS `UploadedImages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handle` TEXT NOT NULL)");
                _db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash; it must equal the first hash string passed to
                // RoomOpenHelper further down, or the opened file will not match this schema.
                _db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cfc93abf40873f9ba82f3e0bfe7c1b2c')");
            }

            @Override
            public void b(SupportSQLiteDatabase _db) {
                // Drops all stored handles; nothing is migrated.
                _db.x("DROP TABLE IF EXISTS `UploadedImages`");
                if (FilestackDB_Impl.this.h != null) {
                    for (int _i = 0, _size = FilestackDB_Impl.this.h.size(); _i < _size; _i++) {
                        FilestackDB_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(SupportSQLiteDatabase _db) {
                if (FilestackDB_Impl.this.h != null) {
                    for (int _i = 0, _size = FilestackDB_Impl.this.h.size(); _i < _size; _i++) {
                        FilestackDB_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(SupportSQLiteDatabase _db) {
                // Assignment comes before the loop so anything it triggers already sees the open
                // database.
                FilestackDB_Impl.this.a = _db;
                FilestackDB_Impl.this.r(_db);
                if (FilestackDB_Impl.this.h != null) {
                    for (int _i = 0, _size = FilestackDB_Impl.this.h.size(); _i < _size; _i++) {
                        FilestackDB_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(SupportSQLiteDatabase _db) {
            }

            @Override
            public void f(SupportSQLiteDatabase _db) {
                DBUtil.a(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult g(SupportSQLiteDatabase _db) {
                // Each entry mirrors the CREATE TABLE above: type, NOT NULL flag, and primary-key
                // position, where 1 marks id as the key and 0 marks handle as not part of it.
                final HashMap<String, TableInfo.Column> _columnsUploadedImages = new HashMap<String, TableInfo.Column>(2);
                _columnsUploadedImages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUploadedImages.put("handle", new TableInfo.Column("handle", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysUploadedImages = new HashSet(0);
                final HashSet _indicesUploadedImages = new HashSet(0);
                final TableInfo _infoUploadedImages = new TableInfo("UploadedImages", _columnsUploadedImages, _foreignKeysUploadedImages, _indicesUploadedImages);
                final TableInfo _existingUploadedImages = TableInfo.a(_db, "UploadedImages");
                // Any difference in columns, foreign keys or indices fails validation, and the
                // message lists both the expected and the found layout.
                if (! _infoUploadedImages.equals(_existingUploadedImages)) {
                    return new RoomOpenHelper.ValidationResult(false, "UploadedImages(com.dordetro.photopicker.database.UploadedImages).\n"
                            + " Expected:\n" + _infoUploadedImages + "\n"
                            + " Found:\n" + _existingUploadedImages);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cfc93abf40873f9ba82f3e0bfe7c1b2c", "bfe1b12429fbebad5a421a98f696a749");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(configuration.b)
                .c(configuration.c)
                .b(_openCallback)
                .a();
        final SupportSQLiteOpenHelper _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only UploadedImages is tracked; there are no views or shadow tables, hence the empty
        // maps.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UploadedImages");
    }

    @Override
    public UploadedImagesDao uploadedImagesDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // null check inside the lock stops two threads from each creating one.
        if (_uploadedImagesDao != null) {
            return _uploadedImagesDao;
        } else {
            synchronized(this) {
                if(_uploadedImagesDao == null) {
                    _uploadedImagesDao = new UploadedImagesDaoImpl(this);
                }
                return _uploadedImagesDao;
            }
        }
    }
}
