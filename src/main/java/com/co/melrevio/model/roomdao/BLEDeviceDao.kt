package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface BLEDeviceDao {

    @Query("SELECT * FROM BLEDevice")
    fun getAll(): List<BLEDevice>
}
