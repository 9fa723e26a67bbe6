package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.co.melrevio.R
import com.co.melrevio.model.entities.editrack.CalendarData
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.TextControlData
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.Utils
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomFormEditrackDialog : DialogFragment(), MySearchTextWatcher.OnServiceListener {

    lateinit var frmID: String
    private var userID = 0
    private var jowID = 0


    // Lista de campos de texto
    private val textBoxList: ArrayList<EditText> = arrayListOf()
    private val textAreaList: ArrayList<EditText> = arrayListOf()
    private val calendarList: ArrayList<CalendarData> = arrayListOf()

    /**
     * Must be assigned before any load or save runs on a non-empty list. Otherwise the lookup
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mConfigControls: ArrayList<ControlChildForm>  // Lista de controles configurados


    private suspend fun loadAllTextBoxData(context: Context) {
        // An empty list returns before mConfigControls is read, so this is safe even if
        // mConfigControls was never set.
        if (textBoxList.size == 0) return

        for (text in textBoxList) {
            // Each EditText is matched to its control when the view id equals the numeric proID.
            // Fields with no matching control are skipped silently.
            val formControl = mConfigControls.find { it.proID.toInt() == text.id }
            formControl?.let {
                // Only the read runs on IO. withContext resumes on the caller's dispatcher, so
                // callers must be on the main thread for the setText below.
                val result = withContext(Dispatchers.IO) {
                    loadTextBoxValue(context, this@CustomFormEditrackDialog, it)
                }
                // A null or empty stored value leaves the field's text and default background
                // untouched.
                if (result != null && result != "") {
                    text.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)
                    text.setText(result)
                    Utils().printLog("CustomFormEditrackDialog.kt->loadAllTextBoxData()->Se cargó el dato del textbox actual: $result con proID: ${it.proID}")
                }
            }
        }
    }


    private suspend fun saveAllTextAreaData(context: Context) {
        if (textAreaList.size == 0) return

        for (text in textAreaList) {
            // Surrounding whitespace is trimmed, so a blank text area is stored as an empty
            // string.
            val value = text.text.toString().trim()
            val formControl = mConfigControls.find { it.proID.toInt() == text.id }
            formControl?.let {
                val registerData = TextControlData(
                    idControlData = 0,
                    userID = userID,
                    frmID = frmID,
                    proID = it.proID.toInt(),
                    proControlType = it.proControlType,
                    jowID = jowID,
                    value = value
                )
                val result = withContext(Dispatchers.IO) {
                    saveTextAreaValue(context, registerData)
                }
                // A null result is logged as a new record and anything else as an update. Both
                // cases are only logged, never treated as an error.
                val info = if (result == null) {
                    "Se guardó el dato del textarea actual con proID: ${it.proID} y userID: $userID"
                }else{
                    "Se actualizó el dato del textarea actual con proID: ${it.proID} y userID: $userID"
                }
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllTextAreaData()->$info")
            }
        }
    }

    private suspend fun loadAllTextAreaData(context: Context) {
        if (textAreaList.size == 0) return

        for (text in textAreaList) {
            val formControl = mConfigControls.find { it.proID.toInt() == text.id }
            formControl?.let {
                val result = withContext(Dispatchers.IO) {
                    loadTextAreaValue(context, this@CustomFormEditrackDialog, it)
                }
                if (result != null && result != "") {
                    text.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)
                    text.setText(result)
                    Utils().printLog("CustomFormEditrackDialog.kt->loadAllTextAreaData()->Se cargó el dato del textarea actual: $result con proID: ${it.proID}")
                }
            }
        }
    }


    /**
     * Función para guardar todos los datos localmente
     */
    private suspend fun saveAllCalendarData(context: Context) {
        if (calendarList.size == 0) return

        for (calendar in calendarList) {
            // This saves stringCalendar rather than the field's text. The default shown when
            // nothing was loaded is therefore never saved.
            val value = calendar.stringCalendar
            val formControl = mConfigControls.find { it.proID.toInt() == calendar.calendar.id }
            formControl?.let {
                val registerData = TextControlData(
                    idControlData = 0,
                    userID = userID,
                    frmID = frmID,
                    proID = it.proID.toInt(),
                    proControlType = it.proControlType,
                    jowID = jowID,
                    value = value
                )
                val result = withContext(Dispatchers.IO) {
                    saveCalendarValue(context, registerData)
                }
                val info = if (result == null) {
                    "Se guardó el dato del Calendar actual con proID: ${it.proID} y userID: $userID"
                }else{
                    "Se actualizó el dato del Calendar actual con proID: ${it.proID} y userID: $userID"
                }
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllCalendarData()->$info")
            }
        }
    }


    /**
     * Función para cargar todos los datos locales
     */
    private suspend fun loadAllCalendarData(context: Context) {
        if (calendarList.size == 0) return

        for (calendar in calendarList) {
            val formControl = mConfigControls.find { it.proID.toInt() == calendar.calendar.id }
            formControl?.let {
                val result = withContext(Dispatchers.IO) {
                    loadCalendarValue(context, this@CustomFormEditrackDialog, it)
                }

                if (result != null && result != "") {
                    // The visible text and stringCalendar must change together, because saving
                    // reads only stringCalendar.
                    calendar.calendar.setText(result)
                    calendar.stringCalendar = result
                    calendar.calendar.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)
                    Utils().printLog("CustomFormEditrackDialog.kt->loadAllCalendarData()->Se cargó el dato del Calendar actual: $result con proID: ${it.proID}")
                }else{
                    // This shows the control's default as text but keeps stringCalendar empty, so
                    // a later save writes "" instead of the default.
                    calendar.calendar.setText(it.proNewDataDefault)
                    calendar.stringCalendar = ""
                }
            }
        }
    }

}
