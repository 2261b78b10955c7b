/*
 * Room queries over saved creations, keyed by localId and also findable by creationId. The
 * lastSavedAt column drives ordering: getDataList returns the newest first, and
 * getLastSavedCreationData feeds the highest lastSavedAt into an exact-match lookup.
 * getNewCreationName builds a name from the highest localId plus one, so a highest localId of 7
 * gives "Creation 8".
 */
package com.dordetro.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface CreationsItemDao {

    @Query("SELECT * FROM CreationsItem ORDER BY lastSavedAt DESC")
    fun getDataList(): List<CreationsItem>

    @Query("SELECT * FROM CreationsItem WHERE localId =:localId")
    fun getData(localId: Long): CreationsItem?

    @Query("SELECT * FROM CreationsItem WHERE creationId =:creationId")
    fun getDataByCreationId(creationId: Long): CreationsItem?

    @Query("SELECT MAX(lastSavedAt) FROM CreationsItem")
    fun getHighestLastSaveAt(): Long

    @Query("SELECT * FROM CreationsItem WHERE lastSavedAt =:lastSavedAt")
    fun getLastSavedByLastSavedAt(lastSavedAt: Long): CreationsItem?

    @Query("SELECT MAX(localId) FROM CreationsItem")
    fun getLastInsertedRowId(): Long


    /** get the last creates or edited creation, null when none is saved **/
    @Transaction
    fun getLastSavedCreationData(): CreationsItem? {
        // Both reads share one transaction, so no write lands between finding the maximum and
        // fetching its row; if two rows share that timestamp, only one is returned.
        return getLastSavedByLastSavedAt(getHighestLastSaveAt())
    }

    /** Get new creation name for new creations **/
    fun getNewCreationName(): String = "Creation ${getLastInsertedRowId() + 1}"

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setDataList(dataList: List<CreationsItem>)

    /**
     * Returns the row id of the inserted or replaced row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setData(data: CreationsItem): Long

    /**
     * Returns how many rows were removed, which is 0 when no localId matches.
     */
    @Query("DELETE FROM CreationsItem WHERE localId =:localId")
    fun deleteData(localId: Long) : Int

    @Query("DELETE FROM CreationsItem WHERE localId IN (:localIdList)")
    fun deleteDataList(localIdList: List<Long>)

}
