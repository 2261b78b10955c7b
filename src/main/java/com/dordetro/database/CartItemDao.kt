/*
 * Room access to the CartItem table as one whole list: read every row, insert with conflicting
 * rows replaced, update rows by key, or clear them all.
 */
package com.dordetro.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface CartItemDao {

    @Query("SELECT * FROM CartItem")
    fun getData(): List<CartItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setData(data: List<CartItem>)

    @Update
    fun updateData(data: List<CartItem>)

    @Query("DELETE FROM CartItem")
    fun deleteData()
}
