/*
 * Blocking Room access to EventsUser rows.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface EventsUserDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg events: EventsUser)

    @Delete
    fun delete(events: EventsUser)

    @Update
    fun update(vararg events: EventsUser)

    @Query("DELETE FROM EventsUser")
    fun deleteAll()

    /**
     * emuDateTime is text, so newest-first order holds only when every value uses the same
     * sortable format, with the year first.
     */
    @Query("SELECT * FROM EventsUser ORDER BY emuDateTime DESC")
    fun getAll(): List<EventsUser>

    /**
     * Matches the event's emuID, not the row id. Returns null when no row matches.
     */
    @Query("SELECT * FROM EventsUser WHERE emuID LIKE :emuID")
    fun findById(emuID: Int): EventsUser?
}
