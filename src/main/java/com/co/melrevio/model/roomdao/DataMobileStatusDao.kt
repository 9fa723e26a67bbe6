/*
 * Room data access for the DataMobileStatus table: insert, update and delete by primary key,
 * clear, list, and find by id.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataMobileStatusDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg dataMobileStatuses: DataMobileStatus)

    @Delete
    fun delete(dataMobileStatus: DataMobileStatus)

    @Update
    fun update(vararg dataMobileStatuses: DataMobileStatus)

    @Query("DELETE FROM DataMobileStatus")
    fun deleteAll()

    /**
     * Returns an empty list, not null, when the table has no rows.
     */
    @Query("SELECT * FROM DataMobileStatus")
    fun getAll(): List<DataMobileStatus>

    /**
     * LIKE compares the integer id as text; Room returns the first match, or null when nothing
     * matches.
     */
    @Query("SELECT * FROM DataMobileStatus WHERE id LIKE :id")
    fun findById(id: String): DataMobileStatus?
}
