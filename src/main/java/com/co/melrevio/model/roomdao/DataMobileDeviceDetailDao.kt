/*
 * Room data access for the DataMobileDeviceDetail table: batch insert that throws on a key
 * conflict, update and delete matched by primary key, clear all, list all, and find one row by id.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataMobileDeviceDetailDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg values: DataMobileDeviceDetail)

    @Delete
    fun delete(data: DataMobileDeviceDetail)

    @Update
    fun update(vararg datas: DataMobileDeviceDetail)

    @Query("DELETE FROM DataMobileDeviceDetail")
    fun deleteAll()

    @Query("SELECT * FROM DataMobileDeviceDetail")
    fun getAll(): List<DataMobileDeviceDetail>

    /**
     * Id is matched with LIKE against the integer id read as text; the result is the first
     * matching row, or null when none matches.
     */
    @Query("SELECT * FROM DataMobileDeviceDetail WHERE id LIKE :Id")
    fun findById(Id: String): DataMobileDeviceDetail?
}
