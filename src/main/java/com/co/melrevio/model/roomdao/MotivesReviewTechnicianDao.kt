package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface MotivesReviewTechnicianDao {

    @Query("SELECT * FROM MotivesReviewTechnician")
    fun getAll(): List<MotivesReviewTechnician>
}
