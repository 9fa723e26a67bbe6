package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Motive a technician can choose when reviewing a service.
 */
@Entity(tableName = "MotivesReviewTechnician")
data class MotivesReviewTechnician(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var motive: String = "",
    var select: Int = 0
)
