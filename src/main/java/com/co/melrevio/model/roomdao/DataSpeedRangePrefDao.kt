/*
 * Blocking Room access to the speed range rows: insert, update, delete one, clear all, list all
 * and look one up by id.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataSpeedRangePrefDao {

    /**
     * Throws if an inserted row reuses an existing id; an id of 0 lets SQLite assign the next one.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg value: DataSpeedRangePref)

    @Delete
    fun delete(value: DataSpeedRangePref)

    @Update
    fun update(vararg value: DataSpeedRangePref)

    @Query("DELETE FROM DataSpeedRangePref")
    fun deleteAll()

    @Query("SELECT * FROM DataSpeedRangePref")
    fun getAll(): List<DataSpeedRangePref>

    @Query("SELECT * FROM DataSpeedRangePref WHERE id LIKE :id")
    fun findById(id: String): DataSpeedRangePref?
}
