/*
 * Holds downloaded form controls: inserted one at a time, cleared all at once, and read singly by
 * proID or per form in numeric proOrder.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ControlChildFormDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(control: ControlChildForm)

    @Query("DELETE FROM ControlChildForm")
    suspend fun deleteAll()

    /**
     * If several rows share the proID, only one is returned; null when none match.
     */
    @Query("SELECT * FROM ControlChildForm WHERE proID = :proID LIMIT 1")
    suspend fun getControlById(proID: String): ControlChildForm?

    @Query("SELECT * FROM ControlChildForm WHERE cfgForms =:frmID ORDER BY CAST(proOrder AS INTEGER) ASC")
    suspend fun getByChildFormId(frmID: String): List<ControlChildForm>
}
