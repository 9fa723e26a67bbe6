/*
 * Blocking reads and writes of received event notifications, listed newest first by date or looked
 * up by id.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataEventsNotificationDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(vararg data: DataEventsNotifications)

    @Delete
    fun delete(obj: DataUser)

    @Update
    fun update(vararg repos: DataEventsNotifications)

    @Query("DELETE FROM DataEventsNotifications")
    fun deleteAll()

    /**
     * date is text, so DESC sorts by characters; that matches time order only if every date uses
     * one fixed-width, year-first format.
     */
    @Query("SELECT * FROM DataEventsNotifications ORDER BY date DESC")
    fun getAll(): List<DataEventsNotifications>

    @Query("SELECT * FROM DataEventsNotifications WHERE id LIKE :id")
    fun findById(id: Long): DataEventsNotifications?
}
