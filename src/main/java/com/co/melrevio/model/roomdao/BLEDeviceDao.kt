/*
 * Room access to BLEDevice rows. The update and the delete select rows by the pair of type and
 * vehicleID, so they change or remove every row with that pair.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface BLEDeviceDao {

    @Query("SELECT * FROM BLEDevice")
    fun getAll(): List<BLEDevice>

    /**
     * A plain insert aborts when an id clashes, as the INSERT OR ABORT in the implementation
     * shows.
     */
    @Insert
    fun insert(device: BLEDevice)

    @Query("UPDATE BLEDevice SET connectionStatus = :connectionStatus WHERE type = :type AND vehicleID = :vehicleID")
    fun updateConnectionStatus(type: String, vehicleID: String, connectionStatus: Int)

    @Query("DELETE FROM BLEDevice WHERE type = :type AND vehicleID = :vehicleID")
    fun deleteByTypeAndVehicle(type: String, vehicleID: String)

    @Query("DELETE FROM BLEDevice")
    fun deleteAll()
}
