/*
 * Room data access for the DataMobileFleetRoom table, with lookups by local id or by fleetId; the
 * fleetId lookup can return several rows.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataMobileDeviceFleetDao {

    /**
     * ABORT makes an insert whose id already exists throw; rows passed with id 0 get a fresh id
     * and so never collide.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg dataMobileFleetRooms: DataMobileFleetRoom)

    @Delete
    fun delete(dataMobileFleetRoom: DataMobileFleetRoom)

    @Update
    fun update(vararg dataMobileFleetRoom: DataMobileFleetRoom)

    @Query("DELETE FROM DataMobileFleetRoom")
    fun deleteAll()

    @Query("SELECT * FROM DataMobileFleetRoom")
    fun getAll(): List<DataMobileFleetRoom>

    /**
     * Returns the first row whose id, read as text, matches the argument, or null.
     */
    @Query("SELECT * FROM DataMobileFleetRoom WHERE id LIKE :id")
    fun findById(id: String): DataMobileFleetRoom?

    @Query("SELECT * FROM DataMobileFleetRoom WHERE fleetId LIKE :fleetId")
    fun findByFleetId(fleetId: String): List<DataMobileFleetRoom>
}
