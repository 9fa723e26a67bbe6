/*
 * Room entity for one row of the DataSpecialFile table, linking a file name and path to form,
 * route, type and uuid strings.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DataSpecialFile")
data class DataSpecialFile(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var fileName: String = "",
    var filePath: String = "",
    var strFormID: String = "",
    var destinationRoute: String = "",
    var type: String = "",
    var uuid: String = ""
)
