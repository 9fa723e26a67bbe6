/*
 * Blocking Room access to stored journeys.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface JourneyByMobileIdDao {

    /**
     * Throws on an id already in the table. An id of 0 lets SQLite assign the next one.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg journey: JourneyByMobileID)

    @Delete
    fun delete(journey: JourneyByMobileID)

    @Update
    fun update(vararg journey: JourneyByMobileID)

    @Query("DELETE FROM JourneyByMobileID")
    fun deleteAll()

    @Query("SELECT * FROM JourneyByMobileID")
    fun getAll(): List<JourneyByMobileID>

    /**
     * Null when no journey has this id.
     */
    @Query("SELECT * FROM JourneyByMobileID WHERE id LIKE :id")
    fun findById(id: Long): JourneyByMobileID?
}
