package com.co.melrevio.model.roomdao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Form downloaded for the user. Every column is NOT NULL text (schema v19).
 */
@Entity(tableName = "Forms")
data class Forms(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var frmID: String = "",
    var frmName: String = "",
    var frmDateInsert: String = "",
    var frmPersonID: String = "",
    var frmTableName: String = "",
    var frmModuleID: String = "",
    var frmProcess: String = "",
    var frmProcessFunction: String = "",
    var frmVisible: String = "",
    var frmEditable: String = "",
    var frmParentForm: String = "",
    @ColumnInfo(name = "FrmWithoutMobile")
    var frmWithoutMobile: String = "",
    var frmSellerID: String = "",
    var frmStatus: String = "",
    var frmGroupName: String = "",
    var frmIcon: String = ""
)
