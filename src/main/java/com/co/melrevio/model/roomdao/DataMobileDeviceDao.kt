/*
 * Room data access for DataMobileDevice rows, with lookups by the local id or by vehId; the vehId
 * lookup returns a list because several rows may share a vehId.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataMobileDeviceDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg value: DataMobileDevice)

    @Delete
    fun delete(value: DataMobileDevice)

    @Update
    fun update(vararg value: DataMobileDevice)

    @Query("DELETE FROM DataMobileDevice")
    fun deleteAll()

    @Query("SELECT * FROM DataMobileDevice")
    fun getAll(): List<DataMobileDevice>

    /**
     * The String argument is compared with the integer id as text through LIKE, so "7" finds row
     * 7; Room returns the first match, or null.
     */
    @Query("SELECT * FROM DataMobileDevice WHERE id LIKE :id")
    fun findById(id: String): DataMobileDevice?

    @Query("SELECT * FROM DataMobileDevice WHERE vehId LIKE :vehId")
    fun findByVehicleId(vehId: String): List<DataMobileDevice>
}
