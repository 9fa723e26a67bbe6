package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.TextControlData
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// This file shows part 8 of 14 of the class CustomFormEditrackDialog, a dialog fragment.
// This part saves and loads the control data of the form, and saves the text box values.
// Members used here and declared in other parts:
//   private suspend fun loadAllTextBoxData(context: Context)
//   private suspend fun saveAllTextAreaData(context: Context)
//   private suspend fun loadAllTextAreaData(context: Context)
//   private suspend fun saveAllCalendarData(context: Context)
//   private suspend fun loadAllCalendarData(context: Context)
//   private suspend fun saveMailFormData(context: Context)
//   private suspend fun loadMailFormData(context: Context)
//   private suspend fun saveAllTextNumberData(context: Context)
//   private suspend fun loadAllTextNumberData(context: Context)
//   private suspend fun saveAllDropDownListData(context: Context)
//   private suspend fun loadAllDropDownListData(context: Context)
//   private suspend fun saveDropDownListLastValueIfApply(context: Context)
//   private suspend fun saveAllRadioButtonListData(context: Context)
//   private suspend fun loadAllRadioButtonListData(context: Context)
//   private suspend fun saveAllHourData(context: Context)
//   private suspend fun loadAllHourData(context: Context)
//   private suspend fun saveAllAutoCompleteMobileData(context: Context)
//   private suspend fun loadAllAutoCompleteMobileData(context: Context)
//   private suspend fun saveAllAutoCompleteDriverData(context: Context)
//   private suspend fun loadAllAutoCompleteDriverData(context: Context)
class CustomFormEditrackDialog : DialogFragment() , MySearchTextWatcher.OnServiceListener{
    private var jowID: Int = 0
    private var userID: Int = 0
    /**
     * This value is written into every saved TextControlData row, together with userID and jowID.
     */
    var frmID: String = ""
    private var idTravel: String? = ""
    /**
     * Each EditText id must equal the proID of a control in mConfigControls. A box with no
     * matching control is skipped without saving or logging. When several controls match, only the
     * first is used.
     */
    private val textBoxList: ArrayList<EditText> = ArrayList()
    /**
     * The proID values are converted with toInt() both to match view ids and to fill
     * TextControlData. A proID that is not numeric fails there.
     */
    private var mConfigControls: ArrayList<ControlChildForm> = ArrayList()

    /**
     * Función utilizada para guardar los datos de los controles que se encuentran en el
     * formulario. Todo esto solo se realizará si el rol es diferente a conductor.
     *
     * En el argumento <context> se recibe el contexto que se está utilizando actualmente.
     */
    private suspend fun saveAllControlData(context: Context) {
        // A null idTravel also passes this check. Only an empty string skips the block, and the
        // early return then skips every later save as well, not just the text boxes.
        if (idTravel != ""){
            Utils().printLog("CustomFormEditrackDialog.kt->saveAllControlData()->Se guardan los datos de los controles para el supervisor o administrador")
            saveAllTextBoxData(context)
        } else{
            Utils().printLog("CustomFormEditrackDialog.kt->saveAllControlData()->NO se guardan los datos de los controles para el rol conductor")
            return
        }

        saveAllTextAreaData(context)

        saveAllCalendarData(context)

        saveMailFormData(context)

        saveAllTextNumberData(context)

        saveAllDropDownListData(context)

        // This runs after saveAllDropDownListData, the same order as written here.
        saveDropDownListLastValueIfApply(context)

        saveAllRadioButtonListData(context)

        saveAllHourData(context)

        saveAllAutoCompleteMobileData(context)

        saveAllAutoCompleteDriverData(context)
    }

    /**
     * Función utilizada para cargar todos los datos guardados de los controles, los cuales
     * se guardaron previamente en la base de datos.
     *
     * En el argumento <context> se recibe el contexto que se está utilizando actualmente
     */
    private suspend fun loadAllControlData(context: Context) {
        // This uses the same gate as saveAllControlData, so whatever was skipped on save is also
        // skipped on load. Load has no counterpart to saveDropDownListLastValueIfApply.
        if(idTravel != "") {
            Utils().printLog("CustomFormEditrackDialog.kt->loadAllControlData()->Se cargan los datos de los controles para el supervisor o administrador")
            loadAllTextBoxData(context)
        } else{
            Utils().printLog("CustomFormEditrackDialog.kt->loadAllControlData()->NO se cargan los datos de los controles para el rol conductor")
            return
        }

        loadAllTextAreaData(context)

        loadAllCalendarData(context)

        loadMailFormData(context)

        loadAllTextNumberData(context)

        loadAllDropDownListData(context)

        loadAllRadioButtonListData(context)

        loadAllHourData(context)

        loadAllAutoCompleteMobileData(context)

        loadAllAutoCompleteDriverData(context)
    }

    /**
     * Función que se utiliza para guardar todos los datos de los controles tipo textBox
     * que se tengan guardados actualmente.
     * En el argumento <context> se recibe el contexto actual.
     */
    private suspend fun saveAllTextBoxData(context: Context) {
        //Se verifica si existen textbox
        if (textBoxList.size == 0) return

        //Se recorre la lista de controles
        for (i in 0 until textBoxList.size) {
            //Se obtiene el textbox actual
            val currentEditText = textBoxList[i]

            // The stored value is trimmed, so a box holding only spaces is saved as an empty
            // string.
            val currentText = currentEditText.text.toString().trim()

            //Se busca el primer control que corresponda al textbox actual
            val cControl = mConfigControls.find { cntrl ->
                cntrl.proID.toInt() == currentEditText.id
            }

            //Se valida que cControl no sea null
            cControl?.let { control ->
                //Se arma el objeto con los datos del control actual
                val objSaveTextData = TextControlData(
                    0,
                    userID,
                    frmID,
                    control.proID.toInt(),
                    control.proControlType,
                    jowID,
                    currentText
                )

                //Se intenta guardar o actualizar el textBox actual
                val dataSaveText: String? =
                    withContext(Dispatchers.IO) { saveTextBoxValue(context, objSaveTextData) }
                // A null result from saveTextBoxValue is logged as a new save, and any other
                // result as an update. The call runs on Dispatchers.IO so the caller's thread is
                // not blocked by the storage work.
                val txtPrintLog: String = if (dataSaveText == null) {
                    "Se guardó el dato del textbox actual con proID: " +
                            "${control.proID} y userID: $userID"
                } else {
                    "Se actualizó el dato del textbox actual con proID: " +
                            "${control.proID} y userID: $userID"
                }

                // The log tag says saveTextBoxData, although the method is saveAllTextBoxData.
                Utils().printLog(
                    "CustomFormEditrackDialog.kt->saveTextBoxData()->$txtPrintLog"
                )
            }
        }
    }

}
