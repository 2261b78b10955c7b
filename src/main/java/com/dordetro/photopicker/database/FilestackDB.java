/*
 * Room database whose only DAO is UploadedImagesDao. Every other accessor here delegates to the
 * abstract uploadedImagesDao(), so they all return the instance that the generated subclass hands
 * back.
 */
package com.dordetro.photopicker.database;

import androidx.room.RoomDatabase;

public abstract class FilestackDB extends RoomDatabase {

    /**
     * Implemented by FilestackDB_Impl, which creates the DAO on the first call and returns that
     * same instance afterwards.
     */
    public abstract UploadedImagesDao uploadedImagesDao();

    // The names the app's screens call for the same DAO.
    public UploadedImagesDao photoManager() { return uploadedImagesDao(); }

    public UploadedImagesDao getFilestackApi() { return uploadedImagesDao(); }

    public UploadedImagesDao getPhotoStore() { return uploadedImagesDao(); }

    public UploadedImagesDao database() { return uploadedImagesDao(); }

    public UploadedImagesDao getFilestackDB() { return uploadedImagesDao(); }

    public UploadedImagesDao photoFileStore() { return uploadedImagesDao(); }

    public UploadedImagesDao photoDao() { return uploadedImagesDao(); }


    public UploadedImagesDao getUploader() { return uploadedImagesDao(); }

    public UploadedImagesDao getFileStore() { return uploadedImagesDao(); }
}
