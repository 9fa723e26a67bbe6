package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.editrack.AutoCompleteDriverData
import com.co.melrevio.model.entities.editrack.AutoCompleteMobileData
import com.co.melrevio.model.entities.editrack.DriverData
import com.co.melrevio.model.entities.editrack.MobileData
import com.co.melrevio.model.roomdao.AutoCompleteControlData
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.CronometroControlData
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.Utils
import java.util.ArrayList
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dialog for a custom form that restores saved autocomplete selections and saves new ones, keyed
 * by user, form and control.
 */
class CustomFormEditrackDialog : DialogFragment(), MySearchTextWatcher.OnServiceListener {

    companion object {
        /**
         * Values go into the arguments Bundle so they survive the fragment being recreated.
         */
        fun newInstance(
            frmID: String,
            frmName: String,
            showIconForm: Boolean,
            btnText: String,
            idTravel: String
        ): CustomFormEditrackDialog {
            val dialog = CustomFormEditrackDialog()
            val bundle = Bundle()
            bundle.putString("frmID", frmID)
            bundle.putString("frmName", frmName)
            bundle.putBoolean("showIconForm", showIconForm)
            bundle.putString("btnText", btnText)
            bundle.putString("idTravel", idTravel)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var jowID = 0
    var userID: Int = 0
        private set

    /**
     * Together with userID, this scopes every stored row, so the same control on another form or
     * for another user keeps its own value.
     */
    var frmID: String = ""

    private val autoCompleteMobileDataList = ArrayList<AutoCompleteMobileData>()
    private val autoCompleteDriverList = ArrayList<AutoCompleteDriverData>()

    private var mConfigControls: ArrayList<ControlChildForm> = ArrayList()

    private suspend fun loadAllAutoCompleteMobileData(context: Context) {
        // An empty list means nothing to restore, so the log below is skipped too.
        if ( autoCompleteMobileDataList.size == 0 ) return
        autoCompleteMobileDataList.forEach { autoCompleteMobileData ->
            val proID = autoCompleteMobileData.proID
            val controlToUpdate = mConfigControls.find { it.proID.toInt() == proID }
            if (controlToUpdate != null) {
                val currentValueFromDB = withContext(Dispatchers.IO) {
                    AppSpace.invoke(context).autoCompleteControlDataDao()
                        .getByUserAndProID(userID, frmID, controlToUpdate.proID.toInt())
                }
                // A row with an empty itemName counts as no saved value, and the control keeps its
                // current text.
                if (currentValueFromDB != null && currentValueFromDB.itemName != "") {
                    val itemName = currentValueFromDB.itemName
                    val itemID = currentValueFromDB.itemId
                    val mobileData = arrayListOf(
                        MobileData(
                            controlToUpdate.proID.toInt(), itemID, itemName
                        )
                    )
                    autoCompleteMobileData.autoCompleteMobile.setText(itemName)
                    // Clears old search results and keeps only the stored item, so the restored
                    // text matches the selection list.
                    autoCompleteMobileData.mobileResults = HashSet()
                    autoCompleteMobileData.mobileDataArray = mobileData
                    Utils().printLog(
                        "CustomFormEditrackDialog.kt->loadAllAutoCompleteMobileData()->" +
                                "Se cargaron los datos del AutoCompleteMobile actual: $currentValueFromDB " +
                                "con proID: ${controlToUpdate.proID}"
                    )
                }
            }
        }
        Utils().printLog(
            "CustomFormEditrackDialog.kt->loadAllAutoCompleteMobileData()->autoCompleteMobileDataList: $autoCompleteMobileDataList"
        )
    }

    private suspend fun saveAllAutoCompleteDriverData(context: Context) {
        if (autoCompleteDriverList.size == 0) return

        autoCompleteDriverList.forEach { autoCompleteDriverData ->
            val autoCompleteDriverText =
                autoCompleteDriverData.autoCompleteDriver.text.toString().trim()
            val proID = autoCompleteDriverData.proID

            // Verificar si el texto del AutoCompleteDriver contiene una opción válida seleccionada por
            // medio del selector
            if (autoCompleteDriverText != "") {
                val autoCompleteDriverDataArray =
                    autoCompleteDriverData.driverDataArray.find { it.proID == proID }
                Utils().printLog(
                    "CustomFormEditrackDialog.kt->saveAllAutoCompleteDriverData()->driverData: $autoCompleteDriverDataArray"
                )
                // Saves only when the text still equals the name of the item picked for this
                // control. Text that was typed but never picked is neither saved nor deleted, so
                // any earlier row stays.
                if ((autoCompleteDriverDataArray != null) && (autoCompleteDriverDataArray.name == autoCompleteDriverText)) {
                    val controlToUpdate = mConfigControls.find { it.proID.toInt() == proID }
                    if (controlToUpdate != null) {
                        // jowID and the picked item's per_ID go into the row, and the trimmed text
                        // is stored as the item name.
                        val controlData = AutoCompleteControlData(
                            0,
                            userID,
                            frmID,
                            controlToUpdate.proID.toInt(),
                            controlToUpdate.proControlType,
                            jowID,
                            autoCompleteDriverDataArray.per_ID,
                            autoCompleteDriverText
                        )
                        // Returns the previous entry, or null when a new one was inserted
                        val existingEntry = withContext(Dispatchers.IO) {
                            AppSpace.invoke(context).autoCompleteControlDataDao().insertOrUpdate(controlData)
                        }
                        val logMessage =
                            if (existingEntry == null) "Se guardaron los datos del AutoCompleteDriver con proID: $proID y userID:$userID"
                            else "Se actualizaron los datos del AutoCompleteDriver proID: $proID y userID:$userID"
                        Utils().printLog("CustomFormEditrackDialog.kt->saveAllAutoCompleteDriverData()->$logMessage")
                    }
                }
            } else {
                // Clearing the field removes the stored selection, so the next load leaves the
                // control empty.
                Utils().printLog(
                    "CustomFormEditrackDialog.kt->saveAllAutoCompleteDriverData()->" +
                            "Se borra el registro de la tabla AutoCompleteControlData para " +
                            "el control AutoCompleteDriver con userID:$userID y proID: $proID en caso de que exista"
                )
                // Deleting a row that does not exist is expected here.
                withContext(Dispatchers.IO) {
                    AppSpace.invoke(context).autoCompleteControlDataDao()
                        .deleteByUserAndProID(userID, frmID, proID)
                }
            }
        }
    }

    private suspend fun loadAllAutoCompleteDriverData(context: Context) {
        if (autoCompleteDriverList.size == 0) return

        autoCompleteDriverList.forEach { autoCompleteDriverData ->
            val proID = autoCompleteDriverData.proID
            val controlToUpdate = mConfigControls.find { it.proID.toInt() == proID }
            if (controlToUpdate != null) {
                val currentValueFromDB = withContext(Dispatchers.IO) {
                    AppSpace.invoke(context).autoCompleteControlDataDao()
                        .getByUserAndProID(userID, frmID, controlToUpdate.proID.toInt())
                }
                // Mirrors the mobile restore: an empty stored name is treated as no saved value.
                if (currentValueFromDB != null && currentValueFromDB.itemName != "") {
                    val itemName = currentValueFromDB.itemName
                    val itemID = currentValueFromDB.itemId
                    val driverData = arrayListOf(
                        DriverData(
                            controlToUpdate.proID.toInt(), itemID, itemName
                        )
                    )
                    autoCompleteDriverData.autoCompleteDriver.setText(itemName)
                    autoCompleteDriverData.driverResults = HashSet()
                    // Keeps only the restored item, so a later save finds it by proID and the name
                    // matches the field text.
                    autoCompleteDriverData.driverDataArray = driverData
                    Utils().printLog(
                        "CustomFormEditrackDialog.kt->loadAllAutoCompleteDriverData()->" +
                                "Se cargaron los datos del AutoCompleteDriver actual: $currentValueFromDB " +
                                "con proID: ${controlToUpdate.proID}"
                    )
                }
            }
        }
    }

    /*CHRONOMETER CONTROL*/
    suspend fun saveCurrentCronometroData(context: Context, proID: Int, startTime: Long) {
        // Unlike the other methods, the database calls here stay on the caller's dispatcher.
        val user = AppSpace.invoke(context).dataUserDao().getCurrentUser()
        // This local value shadows the userID property. With no current user, the row is saved
        // with userID 0.
        val userID = user?.userID ?: 0
        // Stores startTime with the user, the form and the control's proID.
        val controlData = CronometroControlData(0, userID, frmID, proID, startTime)
        val savedCronometroId = AppSpace.invoke(context).cronometroControlDataDao().insert(controlData)
        Utils().printLog("CustomFormEditrackDialog.kt->saveCurrentCronometroData()->Cronometro->Se guardó el registro del cronómetro actual en la tabla CronometroControlData->cronometroID: $savedCronometroId")
    }
}
