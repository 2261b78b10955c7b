package com.dordetro.photopicker.database;

import androidx.room.RoomDatabase;

/**
 * Room database holding the UploadedImages table; version 1 is declared in FilestackDB_Impl.
 */
public abstract class FilestackDB extends RoomDatabase {

    /**
     * Returns one DAO per database instance, created lazily on first call.
     */
    public abstract UploadedImagesDao uploadedImagesDao();
}
