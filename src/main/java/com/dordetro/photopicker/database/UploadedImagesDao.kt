/*
 * Room data access for the UploadedImages table: an insert replaces any row with a conflicting
 * key, a read returns every row, and a delete removes the rows whose handle matches.
 */
package com.dordetro.photopicker.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UploadedImagesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setData(data: UploadedImages)


    @Query("SELECT * FROM UploadedImages")
    fun getData(): List<UploadedImages>?

    @Query("DELETE FROM UploadedImages where handle =:keyHandle")
    fun deleteDataByHandle(keyHandle : String)

}
