/*
 * Blocking Room access to review motives: list all, insert, clear.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface MotivesReviewTechnicianDao {

    @Query("SELECT * FROM MotivesReviewTechnician")
    fun getAll(): List<MotivesReviewTechnician>

    /**
     * A plain Insert uses ABORT, so a duplicate id throws.
     */
    @Insert
    fun insertAll(vararg motives: MotivesReviewTechnician)

    @Query("DELETE FROM MotivesReviewTechnician")
    fun deleteAll()
}
