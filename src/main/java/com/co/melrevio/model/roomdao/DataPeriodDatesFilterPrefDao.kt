/*
 * Room data access for DataPeriodDatesFilterPref rows: insert, update and delete by primary key,
 * clear the table, list it, or find one row by id.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataPeriodDatesFilterPrefDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg value: DataPeriodDatesFilterPref)

    @Delete
    fun delete(value: DataPeriodDatesFilterPref)

    @Update
    fun update(vararg value: DataPeriodDatesFilterPref)

    @Query("DELETE FROM DataPeriodDatesFilterPref")
    fun deleteAll()

    /**
     * Inserts never replace existing rows, so this list holds every period stored since the last
     * deleteAll.
     */
    @Query("SELECT * FROM DataPeriodDatesFilterPref")
    fun getAll(): List<DataPeriodDatesFilterPref>

    @Query("SELECT * FROM DataPeriodDatesFilterPref WHERE id LIKE :id")
    fun findById(id: String): DataPeriodDatesFilterPref?
}
