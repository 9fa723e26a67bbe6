/*
 * Room access to the AvailableCommands table; Room generates the bodies, and findById returns null
 * when no row matches.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface AvailableCommandsDao {

    /**
     * ABORT makes the insert fail if a row's id already exists. Rows left at id 0 get a fresh key
     * and never clash.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg arr: AvailableCommands)

    @Delete
    fun delete(arr: AvailableCommands)

    @Update
    fun update(vararg arr: AvailableCommands)

    @Query("DELETE FROM AvailableCommands")
    fun deleteAll()

    @Query("SELECT * FROM AvailableCommands")
    fun getAll(): List<AvailableCommands>

    @Query("SELECT * FROM AvailableCommands WHERE id LIKE :id")
    fun findById(id: Long): AvailableCommands?
}
