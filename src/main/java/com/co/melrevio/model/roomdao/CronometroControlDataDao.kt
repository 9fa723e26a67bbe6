/*
 * Saves, finds, updates and clears stopwatch start rows, found by user, form and control, by form
 * alone or by id; clearing drops one user's rows for a form.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface CronometroControlDataDao {

    /**
     * Returns the new rowid; updateCronometro matches on id, so an object updated later must carry
     * this id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(data: CronometroControlData): Long

    @Query("DELETE FROM CronometroControlData WHERE userID = :userID AND formID = :formID")
    suspend fun deleteBy(userID: Int, formID: String)

    /**
     * When several rows match, only the first one read is returned.
     */
    @Query("SELECT * FROM CronometroControlData WHERE userID = :userID AND formID = :formID AND proID =:proID")
    suspend fun getDataBy(userID: Int, formID: String, proID: Int): CronometroControlData?

    @Query("SELECT formID FROM CronometroControlData WHERE userID = :userID LIMIT 1")
    suspend fun getFormIDByUserID(userID: Int): String?

    @Query("SELECT * FROM CronometroControlData WHERE formID = :formID")
    suspend fun getByFrmID(formID: String): CronometroControlData?

    @Query("SELECT * FROM CronometroControlData WHERE id = :id")
    suspend fun getCronometroById(id: Int): CronometroControlData?

    @Update
    suspend fun updateCronometro(data: CronometroControlData)
}
