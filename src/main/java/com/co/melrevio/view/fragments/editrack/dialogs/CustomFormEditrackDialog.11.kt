package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.RadioButton
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import com.co.melrevio.model.entities.editrack.DropDownListData
import com.co.melrevio.model.entities.editrack.RadioButtonListData
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.DropDownListLastValue
import com.co.melrevio.model.roomdao.TextControlData
import com.co.melrevio.tools.ListUtils
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dialog that restores saved Spinner selections and saves Spinner and RadioButton choices per
 * user, form and jowID.
 */
class CustomFormEditrackDialog : DialogFragment(), MySearchTextWatcher.OnServiceListener {

    private val radioButtonListDataArray: ArrayList<RadioButtonListData> = ArrayList()
    private var dropDownListDataArray: ArrayList<DropDownListData> = ArrayList()
    private var mConfigControls: ArrayList<ControlChildForm> = ArrayList()
    private var jowID: Int = 0
    private var userID: Int = 0
    /**
     * Must be set before either save method runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var frmID: String

    private suspend fun loadAllDropDownListData(context: Context?) {
        if (dropDownListDataArray.isEmpty())
            return

        for (dropDownListData in dropDownListDataArray) {
            //Obtiene el DropDownList creado para el control actual
            val spListCurrent: Spinner? = dropDownListData.dropDownList
            // A null Spinner maps to 0, which passes this check and is then skipped by the null
            // test below.
            val spCurrentProId: Int = spListCurrent?.id ?: 0

            //No se establecen datos iniciales en los DropDownList con proID 12113 y 12137
            if (spCurrentProId == 12113 || spCurrentProId == 12137) {
                Utils().printLog("CustomFormEditrackDialog.kt->loadAllDropDownListData()->NO se cargan los datos del DropDownList con proID: ${spCurrentProId}" + " porque tiene la restricción")
                continue
            }
            if (spListCurrent != null) {
                // The Spinner's view id doubles as the control's proID, so a Spinner whose id
                // matches no control is left unchanged.
                val spListControl: ControlChildForm? = mConfigControls.firstOrNull { it.proID.toInt() == spListCurrent.id }
                if(spListControl != null) {
                    // The lookup runs on IO, and the coroutine resumes on the caller's context
                    // before the Spinner is touched.
                    val itemListSelectedIndex: String? = withContext(Dispatchers.IO) {
                        loadDropDownValue(context, this@CustomFormEditrackDialog, spListControl)
                    }

                    if (itemListSelectedIndex != null) {
                        // Throws NumberFormatException if the stored value is not a plain integer.
                        val index: Int = Integer.parseInt(itemListSelectedIndex)
                        Utils().printLog("CustomFormEditrackDialog.kt->loadAllDropDownListData()->index: ${index}")
                        val stringListOptions: List<String> = ListUtils.getStringListFromAdapter(spListCurrent.adapter)
                        Utils().printLog("CustomFormEditrackDialog.kt->loadAllDropDownListData()->stringListOptions: ${stringListOptions}")
                        //validar que el stringListOptions contiene los datos de la lista de opciones.
                        if (stringListOptions.size == 0) {
                            continue
                        }
                        //Si la lista actual, es decir stringListOptions, tiene menos elementos que cuando se guardó la opción seleccionada del DropDownList atual, entonces no se actualiza el Spinner actual con la opción seleccionada
                        if (!(index in stringListOptions.indices)) {
                            Utils().printLog("CustomFormEditrackDialog.kt->loadAllDropDownListData()->La lista actual: stringListOptions tiene menos elementos que cuando se guardó la opción seleccionada del DropDownList con proID: ${spListControl.proID}")
                            continue
                        }
                        spListCurrent.setSelection(index)
                    }
                }
            }
        }
    }

    private suspend fun saveDropDownListLastValueIfApply(context: Context?) {
        if (dropDownListDataArray.isEmpty())
            return

        for (dropDownListData in dropDownListDataArray) {
            val spList: Spinner? = dropDownListData.dropDownList
            val spListProId: Int = spList?.id ?: 0
            //Solo se ejecuta el proceso para los DropDownList con proID 12113 y 12137
            if (spListProId != 12113 && spListProId != 12137) continue
            val itemListSelected = dropDownListData.itemListSelected
            // The row id is 0 and the stored value is the selected item's cValue, not its
            // position.
            val dropDownListLastValue = DropDownListLastValue(0, userID, frmID, spListProId, jowID, itemListSelected.cValue)
            val result = withContext(Dispatchers.IO) {
                saveDropDownListLastValue(context, dropDownListLastValue)
            }
            // A null result is logged as a new row and a non-null one as an update.
            val println =
                if (result == null) "Se guardó el dato del DropDownList actual con proID: ${spListProId} y userID: ${userID} en la tabla DropDownListLastValue" else
                    "Se actualizó el dato del DropDownList actual con proID: ${spListProId} y userID: ${userID} en la tabla DropDownListLastValue"
            Utils().printLog("CustomFormEditrackDialog.kt->saveDropDownListLastValueIfApply()->${println}")
        }
    }

    private suspend fun saveAllRadioButtonListData(context: Context?) {
        if (radioButtonListDataArray.isEmpty())
            return

        val radioButtonListDataArraySize = radioButtonListDataArray.size
        for (i in 0 until radioButtonListDataArraySize) {
            val radioButtonListData: RadioButtonListData = radioButtonListDataArray[i]
            val radioButtonListDataProId: Int = radioButtonListData.proID
            val rbListControl: ControlChildForm? =
                mConfigControls.firstOrNull { it.proID.toInt() == radioButtonListDataProId }
            val radioButtonArraySize = radioButtonListData.radioButtonList.size

            for (i2 in 0 until radioButtonArraySize) {
                val radioButton: RadioButton =
                    radioButtonListData.radioButtonList[i2] as RadioButton
                val radioButtonId: Int = radioButton.id
                //Si radioButton se encuentra seleccionado, entonces se obtiene y almacena la información del radioButton seleccionado
                if (radioButton.isChecked && rbListControl != null) {
                    val radioButtonLastValue = TextControlData(
                        0,
                        userID,
                        frmID,
                        rbListControl.proID.toInt(),
                        rbListControl.proControlType,
                        jowID,
                        radioButtonId.toString()
                    )

                    val result = withContext(Dispatchers.IO) {
                        saveRadioButtonValue(context, radioButtonLastValue)
                    }
                    val println =
                        if (result == null) "Se guardó el indice del RadioButtonList actual con proID: ${radioButtonListDataProId} y userID: ${userID}" else
                            "Se actualizó el indice del RadioButtonList actual con proID: ${radioButtonListDataProId} y userID: ${userID}"
                    Utils().printLog("CustomFormEditrackDialog.kt->saveAllRadioButtonListData()->${println}")
                }
            }
        }
    }

}
