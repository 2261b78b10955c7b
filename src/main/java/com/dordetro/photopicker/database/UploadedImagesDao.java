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

    // The names the app's screens call to drop an image's record once it is in the cart.
    default void delete(String handle) { deleteByHandle(handle); }

    default void remove(String handle) { deleteByHandle(handle); }

    default void deleteFile(String handle) { deleteByHandle(handle); }

    default void deletePhoto(String handle) { deleteByHandle(handle); }

    default void deleteByKey(String handle) { deleteByHandle(handle); }

    default void deleteUpload(String handle) { deleteByHandle(handle); }

    default void markAddedToCart(String handle) { deleteByHandle(handle); }

    default void onPhotoAddedToCart(String handle) { deleteByHandle(handle); }
}
