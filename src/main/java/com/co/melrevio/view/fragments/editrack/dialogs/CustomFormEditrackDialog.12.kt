package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.co.melrevio.model.entities.editrack.AutoCompleteMobileData
import com.co.melrevio.model.entities.editrack.RadioButtonListData
import com.co.melrevio.model.roomdao.AutoCompleteControlData
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.TextControlData
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomFormEditrackDialog : DialogFragment(),MySearchTextWatcher.OnServiceListener {
    private var userID: Int = 0
    private var jowID: Int = 0
    lateinit var frmID:String

    private val radioButtonListDataArray = ArrayList<RadioButtonListData>()
    private val hourList = ArrayList<TextView>()
    private val autoCompleteMobileDataList = ArrayList<AutoCompleteMobileData>()
    private lateinit var mConfigControls: java.util.ArrayList<ControlChildForm>

    //This method will load the last data for all the RadioButtons that are in the screen
    private suspend fun loadAllRadioButtonListData(context: Context){
        // Returning before touching the lateinit mConfigControls means an empty list never throws
        // UninitializedPropertyAccessException.
        if(radioButtonListDataArray.size == 0){
            return
        }
        for(radioButtonListData in radioButtonListDataArray){
            val proID = radioButtonListData.proID
            // toInt() throws NumberFormatException if a control's proID is not numeric, which
            // aborts the whole loop.
            val form = mConfigControls.find { control -> control.proID.toInt() == proID }
            for(radioButton in radioButtonListData.radioButtonList){
                if(form != null){
                    // The lookup runs on the IO dispatcher, and execution then returns to the
                    // caller's context, so setting isChecked stays on the caller's thread.
                    val index = withContext(Dispatchers.IO){
                        loadRadioButtonValue(context,this@CustomFormEditrackDialog,form)
                    }
                    if(index!=null){
                        val indexNum = index.toInt()
                        Utils().printLog("CustomFormEditrackDialog.kt->loadAllRadioButtonListData()->index: $indexNum")
                        // The stored value is the id of the checked RadioButton, not its position
                        // in the list. Only the button whose view id matches is checked, and the
                        // others keep their current state.
                        if(radioButton.id == indexNum){
                            radioButton.isChecked = true
                        }
                    }
                }
            }
        }
    }

    //This method will load the last data for all the Hour TextViews that are in the screen
    private suspend fun loadAllHourData(context: Context){
        if(hourList.size==0){
            return
        }
        for(time in hourList){
            // Hour TextViews are matched to their control by view id, so each view id must equal
            // the control's proID.
            val form = mConfigControls.find { control -> control.proID.toInt() == time.id }
            if(form != null){
                val valueHour = withContext(Dispatchers.IO){
                    loadHourValue(context,this@CustomFormEditrackDialog,form)
                }
                // A missing or empty stored value leaves the TextView's current text unchanged.
                if(valueHour!=null && valueHour != ""){
                    time.text = valueHour
                    Utils().printLog("CustomFormEditrackDialog.kt->loadAllHourData()->Se cargó el dato del Hour actual: $valueHour con proID: ${form.proID}")
                }
            }
        }
    }

    // This method will save or update all hours list data that are currently registered for the current user
    private suspend fun saveAllHourData(context: Context){
        if(hourList.size==0){
            return
        }
        for(time in hourList){
            val hourValue = time.text.toString().trim()
            val form = mConfigControls.find { control -> control.proID.toInt() == time.id }
            if(form!=null){
                val textControlData = TextControlData(
                    0,
                    userID,
                    frmID,
                    form.proID.toInt(),
                    form.proControlType,
                    jowID,
                    hourValue
                )
                val oldData = withContext(Dispatchers.IO){
                    saveHourValue(context,textControlData)
                }
                // A null result from saveHourValue is treated as "no previous record" and logged
                // as an insert, and any other result as an update.
                val msg = if(oldData == null){
                    "Se guardó el dato del Hour actual con proID: ${form.proID} y userID: $userID"
                }else{
                    "Se actualizó el dato del Hour actual con proID: ${form.proID} y userID: $userID"
                }
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllHourData()->$msg")
            }
        }
    }

    // This method will save or update all the mobile vehicle authoComplete data that is in the screen
    private suspend fun saveAllAutoCompleteMobileData(context: Context){
        if(autoCompleteMobileDataList.size == 0){
            return
        }
        for(autoMobile in autoCompleteMobileDataList){
            val mobile = autoMobile.autoCompleteMobile.text.toString().trim()
            val proID = autoMobile.proID
            // Because of the trim, whitespace-only input counts as empty and deletes the stored
            // record.
            if(mobile != ""){
                val mobileData = autoMobile.mobileDataArray.find { it.proID == proID }
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllAutoCompleteMobileData()->mobileData: $mobileData")
                // The value is saved only when the text equals the license of a vehicle in
                // mobileDataArray with the same proID. Text that matches nothing is neither saved
                // nor deleted, so any earlier record stays.
                if((mobileData != null) && (mobileData.VEH_LCNS == mobile)){
                    val form = mConfigControls.find { control -> control.proID.toInt() == proID }
                    if(form != null){
                        val autoControlData = AutoCompleteControlData(
                            0,
                            userID,
                            frmID,
                            form.proID.toInt(),
                            form.proControlType,
                            jowID,
                            mobileData.VEH_ID,
                            mobile)
                        val autoMobileData = withContext(Dispatchers.IO){
                            saveAutoCompleteValue(context,autoControlData)
                        }
                        // Here a non-null result is logged as an update and null as an insert.
                        val msg = if(autoMobileData != null){
                            "Se actualizaron los datos del AutoCompleteMobile proID: $proID y userID:$userID"
                        }else{
                            "Se guardaron los datos del AutoCompleteMobile con proID: $proID y userID:$userID"
                        }
                        Utils().printLog("CustomFormEditrackDialog.kt->saveAllAutoCompleteMobileData()->$msg")
                    }
                }
            }else{
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllAutoCompleteMobileData()->Se borra el registro de la tabla AutoCompleteControlData para el control AutoCompleteMobile con userID:$userID y proID: $proID en caso de que exista")
                withContext(Dispatchers.IO){
                    deleteAutoCompleteValue(context,this@CustomFormEditrackDialog,proID)
                }
            }
        }
    }
}
