/*
 * Room table of technician service records keyed by an integer ID, every other column a text field
 * defaulting to empty, so dates, photos and device details need parsing elsewhere.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room names the table and columns after the class and properties, so renaming either changes what
 * the DAO queries reference.
 */
@Entity
data class TechnicianServices(
    @PrimaryKey var ID: Int = 0, // Clave primaria
    var ServiceType: String = "",
    var Status: String = "",
    var MobilePlate: String = "",//Placa Movil
    var JiraIssueID: String = "",
    var IMEI: String = "",
    var ContactName: String = "",
    var TechnicalObservations: String = "",
    var DateCreated: String = "",
    var DateFinish: String = "",
    var DateLastModified: String = "",
    var DateStart: String = "",
    var DeadLine: String = "",
    var timeInManagement: String = "",
    var InstalledAccessories: String = "",
    var BeforePhotosJson: String = "",//Fotos Antes
    var AfterPhotosJson: String = "", //Fotos Despues
    var OrderNumber: String = "",//Numero de Order
    var InstallationJson: String = "",
    var UninstalledAccessories: String = "", //Accesorios desinstalados
    var NewDevice: String = "",
    var NewDeviceRef : String = "",
    var OldDevice: String = "",
    var OldDeviceRef : String = ""
)
