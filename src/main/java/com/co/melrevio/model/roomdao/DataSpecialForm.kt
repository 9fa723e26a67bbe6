package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Special form waiting to be sent, with its JSON payload; uuid ties it to its pending images
 * and files.
 */
@Entity(tableName = "DataSpecialForm")
data class DataSpecialForm(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var intMobileID: Int = 0,
    var dtForm: String = "",
    var dtDate: String = "",
    var sJSON: String = "",
    var dtDateName: String = "",
    var iForm: Int = 0,
    var dtDateValidity: String = "",
    var intNotification: Int = 0,
    var uuid: String = ""
)
