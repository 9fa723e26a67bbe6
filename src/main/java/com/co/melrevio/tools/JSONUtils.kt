/*
 * Converts between JSON and the form model's lists. One method parses a JSON array text into
 * ControlStatus entries, filling defaults for missing keys. The other writes the names of attached
 * photos, signatures and files into a caller's JSONObject under each entry's label. Both use
 * org.json and keep no state of their own.
 */
package com.co.melrevio.tools

import com.co.melrevio.model.entities.editrack.ControlStatus
import com.co.melrevio.model.entities.editrack.FileList
import com.co.melrevio.model.entities.editrack.PhotoList
import org.json.JSONArray
import org.json.JSONObject

object JSONUtils {

    /**
     * Throws a JSONException if the text is not a JSON array or if any element is not an object,
     * and an empty array gives an empty list. Example: [{"cPos":2,"cKey":"a"}] yields one
     * ControlStatus(2, "a", "N/A").
     */
    fun deserializeProNewDataDefaultField(proNewDataDefault: String): ArrayList<ControlStatus> {
        val controlStatusList = ArrayList<ControlStatus>()
        val jsonArray = JSONArray(proNewDataDefault)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)

            // Verificar si la clave "cPos" existe antes de acceder a su valor
            val cPos = if (jsonObject.has("cPos")) {
                jsonObject.getInt("cPos")
            } else {
                -1
            }

            val cKey: String = if (jsonObject.has("cKey")) {
                jsonObject.getString("cKey")
            } else {
                "N/A"
            }

            val cValue: String = if (jsonObject.has("cValue")) {
                jsonObject.getString("cValue")
            } else {
                "N/A"
            }

            controlStatusList.add(ControlStatus(cPos, cKey, cValue))
        }
        return controlStatusList
    }

    /**
     * Changes rootObject in place and returns that same instance. Photos, then signatures, then
     * files are written with put, so when two entries share a proNameLabel the later one replaces
     * the earlier value. Entries whose path list is empty write nothing and leave any existing key
     * as it was.
     */
    fun addImageAndSignAndFileDataToJSONObject(
        photoListArray: ArrayList<PhotoList>,
        signListArray: ArrayList<PhotoList>,
        fileListArray: ArrayList<FileList>,
        rootObject: JSONObject
    ): JSONObject {
        if (photoListArray.isNotEmpty()) {
            for(photo in photoListArray) {
                val proNameLabel = photo.proNameLabel
                val pathImageList = photo.pathImageList
                if(pathImageList.isNotEmpty()) {
                    val fileNamesArray = FileUtils.getImagesNamesFromImageList(pathImageList)
                    rootObject.put(proNameLabel, fileNamesArray)
                }
            }
        }
        if (signListArray.isNotEmpty()) {
            for(sign in signListArray) {
                val proNameLabel = sign.proNameLabel
                val pathImageList = sign.pathImageList
                if(pathImageList.isNotEmpty()) {
                    val fileNamesArray = FileUtils.getImagesNamesFromImageList(pathImageList)
                    rootObject.put(proNameLabel, fileNamesArray)
                }
            }
        }
        if (fileListArray.isNotEmpty()) {
            for(file in fileListArray) {
                val proNameLabel = file.proNameLabel
                val pathFileList = file.pathFileList
                if(pathFileList.isNotEmpty()) {
                    val fileNamesArray = FileUtils.getFilesNamesFromFileList(pathFileList)
                    rootObject.put(proNameLabel, fileNamesArray)
                }
            }
        }
        return rootObject
    }
}
