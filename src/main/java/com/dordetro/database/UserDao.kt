/*
 * Room access to the User table as a single optional row: getData yields null when the table is
 * empty, and an insert replaces any conflicting row.
 */
package com.dordetro.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserDao {

    @Query("SELECT * FROM User")
    fun getData(): User?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setData(data: User)

    @Update
    fun updateData(data: User)

    @Query("DELETE FROM User")
    fun deleteData()
}
