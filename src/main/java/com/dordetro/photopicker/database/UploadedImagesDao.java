package com.dordetro.photopicker.database;

import java.util.List;

public interface UploadedImagesDao {
    /**
     * Stores one uploaded-image record; an existing row with the same id is replaced.
     */
    void insert(UploadedImages handle);

    /**
     * Removes every row whose handle matches.
     */
    void deleteByHandle( String  handle);

    /**
     * Returns all stored rows; an empty table gives an empty list.
     */
    List<UploadedImages> getData();
}
