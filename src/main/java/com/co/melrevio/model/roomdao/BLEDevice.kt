/*
 * Room entity for bleDeviceTable that keeps a BLE device's type as text and maps it back to the
 * BLEDeviceType enum.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.co.melrevio.model.entities.BLEDeviceType
import org.jetbrains.annotations.NotNull

@Entity(tableName = "bleDeviceTable")
data class BLEDevice(
    @PrimaryKey
    @NotNull
    var id: Int = 0,
    var type: String = "",
    var vehicleID: String = "",
    var connectionStatus: Int = -1,
    var configDetails: String = "",

) {

    fun getBLEDeviceType(): BLEDeviceType =
        when (type) {
            BLEDeviceType.VIRTUAL_KEY.toString() -> BLEDeviceType.VIRTUAL_KEY
            BLEDeviceType.LOCK.toString() -> BLEDeviceType.LOCK
            BLEDeviceType.TOPPFLY.toString() -> BLEDeviceType.TOPPFLY
            else -> {
                // Any type string that matches none of the three constants' toString values also
                // comes back as LOCK.
                BLEDeviceType.LOCK
            }
        }
}
