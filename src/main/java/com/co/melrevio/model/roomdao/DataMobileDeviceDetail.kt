/*
 * Holds one device or vehicle record as mutable fields, mostly strings defaulting to empty, plus
 * an Int id and a Long timeStamp. The virtual key configuration stays as raw text in
 * configVirtualKey and is converted to VirtualKeyDetails only when getVirtualKeyDetails is called.
 * toString turns the fields into JSON-style text.
 */
package com.co.melrevio.model.roomdao

import com.co.melrevio.model.parcelable.virtualKeyDetailsJsonStringToObject
import com.co.melrevio.model.retrofit.VirtualKeyDetails

class DataMobileDeviceDetail {

    var id = 0
    var vehId = ""
    /**
     * Defaults to 0 until it is set, and toString prints it in quotes like the string fields.
     */
    var timeStamp: Long = 0
    var vehPlate = ""
    var vehName = ""
    var fecha = ""
    var longitude = ""
    var latitude = ""
    var location = ""
    var speed = ""
    var sensors = ""
    var route = ""
    var msg = ""
    var heading = ""
    var vehPassword = ""
    var vehLcns = ""
    var cmpID = ""

    /**
     * Raw text that getVirtualKeyDetails hands to virtualKeyDetailsJsonStringToObject; an empty
     * value means no virtual key details.
     */
    var configVirtualKey =""
    var virtualKeyID  = ""
    var mobokeyMasterKey  = ""
    var configJointTechLock  = ""

    var configToppfly = ""

    var fleetId = ""
    var mphCamera = ""


    var DeviceID = ""


    // string to object
    fun getVirtualKeyDetails(): VirtualKeyDetails? {
        // An empty string short-circuits to null without calling the converter, so callers must
        // handle null; any non-empty text is passed on as it is.
        return if (configVirtualKey.length > 0) {
            virtualKeyDetailsJsonStringToObject(configVirtualKey)
        } else {
            null
        }
    }

    override fun toString(): String {
        // Every value, including the numeric id and timeStamp, is written as a quoted string.
        // fleetId and configToppfly are not part of the output.
        return "{" +
                "\"id\":\"" + id + "\"," +
                "\"vehId\":\"" + vehId + "\"," +
                "\"vehPlate\":\"" + vehPlate + "\"," +
                "\"vehName\":\"" + vehName + "\"," +
                "\"fecha\":\"" + fecha + "\"," +
                "\"longitude\":\"" + longitude + "\"," +
                "\"latitude\":\"" + latitude + "\"," +
                "\"location\":\"" + location + "\"," +
                "\"speed\":\"" + speed + "\"," +
                "\"sensors\":\"" + sensors + "\"," +
                "\"route\":\"" + route + "\"," +
                "\"msg\":\"" + msg + "\"," +
                "\"heading\":\"" + heading + "\"," +
                "\"vehPassword\":\"" + vehPassword + "\"," +
                "\"vehLcns\":\"" + vehLcns + "\"," +
                "\"configVirtualKey\":\"" + configVirtualKey + "\"," +
                "\"virtualKeyID\":\"" + virtualKeyID + "\"," +
                "\"masterKey\":\"" + mobokeyMasterKey + "\"," +
                "\"cmpID\":\"" + cmpID + "\"," +
                "\"configVirtualKey\":\"" + configVirtualKey + "\"," +
                "\"virtualKeyID\":\"" + virtualKeyID + "\"," +
                "\"mobokeyMasterKey\":\"" + mobokeyMasterKey + "\"," +
                "\"configJointTechLock\":\"" + configJointTechLock + "\"," +
                "\"timeStamp\":\"" + timeStamp + "\"," +

                "\"mphCamera\":\"" + mphCamera + "\"," +

                "\"DeviceID\":\"" + DeviceID + "\"" +
                "}"
    }
}
