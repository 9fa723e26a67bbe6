package com.co.melrevio.view.fragments.editrack.dialogs

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.co.melrevio.R
import com.co.melrevio.model.entities.editrack.AutoCompleteDriverData
import com.co.melrevio.model.entities.editrack.AutoCompleteMobileData
import com.co.melrevio.model.entities.editrack.CalendarData
import com.co.melrevio.model.entities.editrack.ControlStatus
import com.co.melrevio.model.entities.editrack.CronometroData
import com.co.melrevio.model.entities.editrack.DropDownListData
import com.co.melrevio.model.entities.editrack.FileList
import com.co.melrevio.model.entities.editrack.ListViewAdapter
import com.co.melrevio.model.entities.editrack.ListViewAdapterFile
import com.co.melrevio.model.entities.editrack.PhotoList
import com.co.melrevio.model.entities.editrack.RadioButtonListData
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.tools.DateUtils
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.Utils
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.delay

/**
 * Dialog that reads the values of the form controls built for one form, checks the required ones,
 * and sends them. Each control is paired with its ControlChildForm config by matching the view id
 * (or a stored proID) with proID parsed to Int; a non-numeric proID throws NumberFormatException.
 */
class CustomFormEditrackDialog : DialogFragment(), MySearchTextWatcher.OnServiceListener {

    /**
     * Identifies the form to the send call and to OnSaveFormDialogListener.
     */
    var frmID: String = ""

    // =========================================================================
    // VARIABLES PRINCIPALES
    // =========================================================================

    private var listener: OnSaveFormDialogListener? = null

    /**
     * lateinit. It is passed to sendDataFormToServices on every successful run, so it must be set
     * before validateDataForm reaches the send.
     */
    private lateinit var idTravel: String

    private var noLocationAccessDialog: AlertDialog? = null
    private var notificationPermissionDeniedDialog: AlertDialog? = null

    // =========================================================================
    // LISTAS DE CONTROLES
    // =========================================================================
    private val textBoxList = arrayListOf<EditText>()
    private val textAreaList = arrayListOf<EditText>()
    private val radioButtonListDataArray = arrayListOf<RadioButtonListData>()
    /**
     * lateinit and read unconditionally by validateDataForm, so it must be assigned before that
     * runs, even if it is empty.
     */
    private lateinit var dropDownListDataArray: ArrayList<DropDownListData>
    private val calendarList = arrayListOf<CalendarData>()
    /**
     * lateinit and passed to the send call on every successful run, so it must be assigned
     * beforehand.
     */
    private lateinit var photoListArray: ArrayList<PhotoList>
    private val listViewAdapterList = arrayListOf<ListViewAdapter>()
    /**
     * lateinit and passed to the send call on every successful run, so it must be assigned
     * beforehand.
     */
    private lateinit var fileListArray: ArrayList<FileList>
    private val listViewAdapterFileList = arrayListOf<ListViewAdapterFile>()
    /**
     * lateinit and passed to the send call on every successful run, so it must be assigned
     * beforehand.
     */
    private lateinit var signListArray: ArrayList<PhotoList>
    private val cronometroList = arrayListOf<CronometroData>()
    private val hourList = arrayListOf<TextView>()
    private val textNumberList = arrayListOf<EditText>()
    private val autoCompleteMobileDataList = arrayListOf<AutoCompleteMobileData>()
    private var MailForm: AutoCompleteTextView? = null
    private val autoCompleteDriverList = arrayListOf<AutoCompleteDriverData>()
    /**
     * When non-null, validation looks up the device location for this control and waits before
     * sending. When null, the form is sent at once.
     */
    private var GetLocationProID: Int? = null
    private var buttonSendForm: Button? = null
    private var specialFormUuid: String = ""

    // =========================================================================
    // METODO PRINCIPAL PARA VALIDAR DATOS DEL FORMULARIO
    // =========================================================================
    private lateinit var mConfigControls: ArrayList<ControlChildForm>
    /**
     * Keyed by the control's proNameLabel, so two controls with the same label overwrite each
     * other and the last one read wins. This method never clears the map, so entries from an
     * earlier call that stopped at a required control are still present on the next call.
     */
    private val mAllControlsData = hashMapOf<String, String>()
    /**
     * Read only when MailForm is set and has a matching config.
     */
    private lateinit var selectedEmails: ArrayList<String>
    /**
     * The steps run in a fixed order. On API 33 and up, the notification check comes first. Then
     * each control type is read in turn. The first required control left empty shows its message
     * and returns. Values already put into mAllControlsData stay there. Sending, saving, the
     * listener and dismiss happen only when every check passes.
     */
    suspend fun validateDataForm(context: Context) {
        Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->API: ${android.os.Build.VERSION.SDK_INT}")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Mayor o igual a API 33, [API ${android.os.Build.VERSION.SDK_INT}]")
            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Se solicita el permiso POST_NOTIFICATIONS si no se ha otorgado")

            // Closes any dialog left from an earlier attempt before a new one can be created, so
            // repeated taps do not stack dialogs.
            notificationPermissionDeniedDialog?.dismiss()

            // Without POST_NOTIFICATIONS nothing is validated or sent. The user is sent to the
            // app's notification settings and has to submit again.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Se muestra un cuadro de diálogo para otorgar permiso")
                notificationPermissionDeniedDialog =
                    SystemDialog.showNotificationPermissionDeniedDialog(context) {
                        // Abre los ajustes de notificaciones de la aplicación
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            // Needed because startActivity from a context that is not an Activity
                            // requires a new task.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    }
                notificationPermissionDeniedDialog?.show()
                return
            }
        }

        //region MANEJO DE DATA ALMACENADA EN ARRAYS
        // region TEXTBOX
        if (textBoxList.isNotEmpty()) {
            val loopTextBoxList = textBoxList.size
            // Obtener datos de los textbox
            for (i in 0 until loopTextBoxList) {
                val textbox = textBoxList[i]
                // Trimmed, so a field holding only spaces counts as empty.
                var data = textbox.text.toString().trim()

                // Obtener el objeto ControlChildForm correspondiente a este textbox
                val item = mConfigControls.find { it.proID.toInt() == textbox.id }
                // Check if a matching item is found
                if (item != null) {
                    // Control es obligatorio requerido/obligatorio
                    if (item.proRequired != "0" && data == "") {
                        Toast.makeText(
                            context,
                            getString(R.string.you_must_fill_textbox),
                            Toast.LENGTH_LONG
                        ).show()
                        textbox.requestFocus()
                        textbox.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.corner_radius_edit_text_required
                        )
                        return
                    } else {
                        // Control no es obligatorio - data opcional
                        if (data != "") {
                            Utils().printLog("data:textbox ${item.proNameLabel}: ${data}")
                        } else {
                            data = ""
                        }
                        // Optional and empty fields are still sent, as an empty value under their
                        // label.
                        mAllControlsData.put("${item.proNameLabel}", "$data")
                    }
                }
            }
        }
        // endregion

        // region TEXTAREA
        if (textAreaList.isNotEmpty()) {
            val loopTextAreaList = textAreaList.size
            // Obtener datos de los textarea
            for (i in 0 until loopTextAreaList) {
                val textbox = textAreaList[i]
                // Trimmed, so a field holding only spaces counts as empty.
                var data = textbox.text.toString().trim()

                // Obtener el objeto ControlChildForm correspondiente a este textarea
                val item = mConfigControls.find { it.proID.toInt() == textbox.id }
                // Check if a matching item is found
                if (item != null) {
                    // Control es obligatorio requerido/obligatorio
                    if (item.proRequired != "0" && data == "") {
                        Toast.makeText(
                            context,
                            getString(R.string.you_must_fill_textbox),
                            Toast.LENGTH_LONG
                        ).show()
                        textbox.requestFocus()
                        textbox.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.corner_radius_edit_text_required
                        )
                        return
                    } else {
                        // Control no es obligatorio - data opcional
                        if (data != "") {
                            Utils().printLog("data:textarea ${item.proNameLabel}: ${data}")
                        } else {
                            data = ""
                        }
                        mAllControlsData.put("${item.proNameLabel}", "$data")
                    }
                }
            }
        }
        // endregion

        // region RADIOBUTTON
        if (radioButtonListDataArray.isNotEmpty()) {
            val loopRadioButtonList = radioButtonListDataArray.size
            for (i in 0 until loopRadioButtonList) {
                val item = radioButtonListDataArray[i]

                val loopRadioButton = item.radioButtonList.size
                var selected: ControlStatus? = null
                for (j in 0 until loopRadioButton) {
                    val radioButton = item.radioButtonList[j]
                    val radioButtonData = item.radioOptions[j]
                    // radioButtonList and radioOptions are read by the same index, so they must
                    // have the same size and order. An option counts as chosen only when its
                    // button is checked and the button text equals cValue.
                    if (radioButton.isChecked && radioButton.text.toString() == radioButtonData.cValue) {
                        selected = radioButtonData
                    }
                }
                // Stored back on the item, so radioSelected always reflects this read and is null
                // when nothing matched.
                item.radioSelected = selected
                // Obtener el objeto ControlChildForm correspondiente a este radiobutton
                val itemChild = mConfigControls.find { it.proID.toInt() == item.proID }
                // Check if a matching item is found
                if (itemChild != null) {
                    // Radiobutton obligatorio
                    if (itemChild.proRequired != "0" && item.radioSelected == null) {
                        Toast.makeText(
                            context,
                            getString(R.string.you_must_check_one_of_the_radiobuttons),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    } else {
                        // Radiobutton no obligatorio/obligatorio
                        var data = ""
                        item.radioSelected?.let {
                            Utils().printLog(
                                "data:Radio-radioselected ${itemChild.proNameLabel}: key: ${it.cKey}, value: ${it.cValue}"
                            )
                            data = it.cValue
                        }
                        mAllControlsData.put("${itemChild.proNameLabel}", "$data")
                    }
                }
            }
        }
        // endregion

        // region DROPDOWNLIST
        if (dropDownListDataArray.isNotEmpty()) {
            // Entries with no dropDownList view are skipped and send nothing.
            for (itemArray in dropDownListDataArray) {
                if (itemArray.dropDownList != null) {
                    val dropDownList = itemArray.dropDownList
                    // Obtener el objeto ControlChildForm correspondiente a esta lista
                    val itemChild = mConfigControls.find { it.proID.toInt() == dropDownList!!.id }
                    // Check if a matching item is found
                    if (itemChild != null) {
                        // Control obligatorio
                        if (itemChild.proRequired != "0" && itemArray.itemListSelected.cValue ==
                            resources.getString(R.string.select_text)
                        ) {
                            Toast.makeText(
                                context,
                                getString(R.string.you_must_select_one_of_the_list_options),
                                Toast.LENGTH_LONG
                            ).show()
                            itemArray.dropDownList?.background = ContextCompat.getDrawable(
                                context,
                                R.drawable.corner_radius_edit_text_required
                            )
                            return
                        } else {
                            // Control opcional - no obligatorio
                            var d = ""
                            // Any choice other than the placeholder is sent as its cValue. The
                            // placeholder is sent as an empty value.
                            if (itemArray.itemListSelected.cValue != resources.getString(R.string.select_text)) {
                                Utils().printLog(
                                    "data:DropDownList ${itemChild.proNameLabel}: key:" +
                                            "${itemArray.itemListSelected.cKey}, value:${itemArray.itemListSelected.cValue}"
                                )
                                d = itemArray.itemListSelected.cValue
                            } else {
                                d = ""
                            }
                            mAllControlsData.put("${itemChild.proNameLabel}", "$d")
                        }
                    }
                }
            }
        }
        // endregion

        // region CALENDAR
        if (calendarList.isNotEmpty()) {
            for (itemArray in calendarList) {
                // Obtener el objeto ControlChildForm correspondiente a este calendario
                val itemChild = mConfigControls.find { it.proID.toInt() == itemArray.calendar.id }
                // Check if a matching item is found
                if (itemChild != null) {
                    // Control obligatorio
                    if (itemChild.proRequired != "0" && itemArray.stringCalendar == "") {
                        Toast.makeText(
                            context,
                            getString(R.string.you_must_select_the_date),
                            Toast.LENGTH_LONG
                        ).show()
                        itemArray.calendar.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.corner_radius_edit_text_required
                        )
                        return
                    } else {
                        // Control opcional - no obligatorio
                        Utils().printLog("data:stringCalendar: ${itemArray.stringCalendar}")
                        mAllControlsData.put("${itemChild.proNameLabel}", "${itemArray.stringCalendar}")
                    }
                }
            }
        }
        // endregion

        // region IMAGE ATTACHED
        if (listViewAdapterList.isNotEmpty()) {
            for (i in listViewAdapterList.indices) {
                val listAdapter = listViewAdapterList[i]
                // Obtener el objeto ControlChildForm correspondiente a este listadapter
                // y PhotoList, usando proID
                val positionImage = listAdapter.proID
                // The required check runs only when a PhotoList with the same proID exists. Images
                // are not put into mAllControlsData; they travel in photoListArray.
                val positionArrayPhotoList = photoListArray.find { it.proID == positionImage }
                val itemChild = positionArrayPhotoList?.let { mConfigControls.find { it.proID.toInt() == positionImage }}
                // Check if a matching item is found
                if (itemChild != null) {
                    // Control obligatorio
                    if (itemChild.proRequired != "0" && positionArrayPhotoList?.pathImageList!!.size == 0) {
                        Toast.makeText(
                            context,
                            getString(R.string.you_must_attach_a_photo),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                }
            }
        }
        // endregion

        // region FILE ATTACHED
        if (listViewAdapterFileList.isNotEmpty()) {
            for (i in listViewAdapterFileList.indices) {
                val listAdapter = listViewAdapterFileList[i]
                val positionFile = listAdapter.proID
                val positionArrayFileList = fileListArray.find { it.proID == positionFile }
                Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->fileList: $positionArrayFileList")
                val itemChild = positionArrayFileList?.let { mConfigControls.find { it.proID.toInt() == positionFile } }
                if (itemChild != null) {
                    // Control obligatorio
                    if (itemChild.proRequired != "0") {
                        Utils().printLog(
                            "CustomFormEditrackDialog.kt->validateDataForm()->fileList.pathFileList: ${
                                positionArrayFileList?.pathFileList
                            }"
                        )

                        // Only "UploadDocument" and "Video" are checked. A required document needs
                        // at least one entry of type "PDF", and a video needs one of type "VIDEO".
                        // Files of other types do not count. Any other control type passes without
                        // a check.
                        when (itemChild.proControlType) {
                            // FileDocument
                            "UploadDocument" -> {
                                val pdfList = positionArrayFileList!!.pathFileList.filter { it.type == "PDF" }
                                Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->pdfList: $pdfList")
                                if (pdfList.isEmpty()) {
                                    Toast.makeText(context, getString(R.string.you_must_attach_a_file), Toast.LENGTH_LONG).show()
                                    return
                                }
                            }
                            // FileVideo
                            "Video" -> {
                                val videoList = positionArrayFileList!!.pathFileList.filter { it.type == "VIDEO" }
                                Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->videoList: $videoList")
                                if (videoList.isEmpty()) {
                                    Toast.makeText(context, getString(R.string.you_must_attach_a_video), Toast.LENGTH_LONG).show()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // endregion

        // region CRONOMETRO
        if (cronometroList.isNotEmpty()) {
            for (item in cronometroList) {
                // Obtener el objeto ControlChildForm correspondiente a este cronómetro
                val cronometroId = item.cronometro.id
                val itemChild = mConfigControls.find { it.proID.toInt() == cronometroId }
                if (itemChild != null) {
                    // Control obligatorio
                    if (itemChild.proRequired != "0" && item.startTime == 0L) {
                        Toast.makeText(
                            context,
                            getString(R.string.you_must_record_the_time),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    } else {
                        // Control opcional - no obligatorio
                        Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Cronometro->item.startTime:${item.startTime}")
                        if (item.startTime != 0L) {
                            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Cronometro->Se detiene el cronómetro...")
                            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Cronometro->startTime:${item.startTime}")
                            val startDate = DateUtils.formatTimestampToDateTime(item.startTime)
                            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Cronometro->startDate: $startDate")
                            // Stops the running job so the shown value stays at the final elapsed
                            // time.
                            item.running = false
                            item.timerJob?.cancel()
                            val endTime = System.currentTimeMillis()
                            val endDate = DateUtils.formatTimestampToDateTime(endTime)
                            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Cronometro->endDate: $endDate")
                            // Example: startTime 1_000_000 and endTime 1_065_000 give 65_000 ms,
                            // which is formatted and shown on the control.
                            val elapsedTime = endTime - item.startTime
                            val elapsedFormatted = DateUtils.millisecondsToTimeFormat(elapsedTime)
                            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Cronometro->elapsedFormatted: $elapsedFormatted")
                            item.cronometro.text = elapsedFormatted
                            val d = "Fecha inicio: $startDate, Fecha fin: $endDate, Duracion: $elapsedFormatted"
                            mAllControlsData.put("${itemChild.proNameLabel}", "$d")
                        }
                    }
                }
            }
        }
        // endregion

        // region HOUR / DATE
        if (hourList.isNotEmpty()) {
            val loopHourList = hourList.size
            // Obtener datos de los controles de hora
            for (i in 0 until loopHourList) {
                val itemHour = hourList[i]
                // Trimmed text of the hour view. A required empty hour shows a message and takes
                // focus but gets no highlight.
                var data = itemHour.text.toString().trim()

                // Obtener el objeto ControlChildForm correspondiente a este controlDate (HORA)
                val itemChild = mConfigControls.find { it.proID.toInt() == itemHour.id }

                if (itemChild != null) {
                    // Control obligatorio
                    if (itemChild.proRequired != "0" && data == "") {
                        Toast.makeText(context, getString(R.string.you_must_fill_hour), Toast.LENGTH_LONG).show()
                        itemHour.requestFocus()
                        return
                    } else {
                        // Control opcional - no obligatorio
                        if (data != "") {
                            Utils().printLog("data:hourData ${itemChild.proNameLabel}: ${data}")
                        } else {
                            data = ""
                        }
                        mAllControlsData.put("${itemChild.proNameLabel}", "$data")
                    }
                }
            }
        }
        // endregion

        // region TEXTNUMBER
        if (textNumberList.isNotEmpty()) {
            val loopTextNumberList = textNumberList.size
            // Obtener datos de los textnumber
            for (i in 0 until loopTextNumberList) {
                val textbox = textNumberList[i]
                // Trimmed, so a field holding only spaces counts as empty.
                var data = textbox.text.toString().trim()

                // Obtener el objeto ControlChildForm correspondiente a este textnumber
                val itemChild = mConfigControls.find { it.proID.toInt() == textbox.id }
                // Check if a matching item is found
                if (itemChild != null) {
                    // Control es obligatorio requerido/obligatorio
                    if (itemChild.proRequired != "0" && data == "") {
                        Toast.makeText(
                            context,
                            getString(R.string.you_must_fill_textbox),
                            Toast.LENGTH_LONG
                        ).show()
                        textbox.requestFocus()
                        textbox.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.corner_radius_edit_text_required
                        )
                        return
                    } else {
                        // Control no es obligatorio - data opcional
                        if (data != "") {
                            Utils().printLog("data:textnumber ${itemChild.proNameLabel}: ${data}")
                        } else {
                            data = ""
                        }
                        mAllControlsData.put("${itemChild.proNameLabel}", "$data")
                    }
                }
            }
        }
        // endregion

        // region AUTOCOMPLETE CELLPHONE
        if (autoCompleteMobileDataList.isNotEmpty()) {
            // Obtengo datos autocomplete celulares
            for (i in autoCompleteMobileDataList) {
                // Trimmed text of the mobile autocomplete. It is sent under the label even when it
                // matches no vehicle.
                val data = i.autoCompleteMobile.text.toString().trim()
                // Obtener el objeto ControlChildForm correspondiente a este autocomplete
                val itemChild = mConfigControls.find { it.proID.toInt() == i.proID }
                if (itemChild != null) {
                    // Control es obligatorio requerido/obligatorio
                    if (itemChild.proRequired != "0" && data == "") {
                        Toast.makeText(
                            context,
                            getString(R.string.you_must_fill_textbox),
                            Toast.LENGTH_LONG
                        ).show()
                        i.autoCompleteMobile.requestFocus()
                        i.autoCompleteMobile.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.corner_radius_edit_text_required
                        )
                        return
                    } else {
                        // Control no obligatorio/obligatorio
                        val d = if (data != "") data else ""
                        mAllControlsData.put("${itemChild.proNameLabel}", d)

                        // VehID is added only when the typed text exactly equals a vEH_LCNS in
                        // mobileDataArray. With several mobile controls, the last match sets
                        // VehID.
                        val mobile = i.mobileDataArray.find { it.vEH_LCNS == data }
                        mobile?.let {
                            mAllControlsData.put("VehID", mobile.vEH_ID)
                        }
                    }
                }
            }
        }
        // endregion

        // region EMAIL
        MailForm?.let{ formData ->
            val itemChild = mConfigControls.find { it.proID.toInt() == formData.id }
            if (itemChild != null) {
                if (itemChild.proRequired != "0" && selectedEmails.size==0) {
                    Toast.makeText(requireContext(), getString(R.string.you_must_fill_email), Toast.LENGTH_LONG).show()
                    return
                } else {
                    // Joins the selected addresses with commas and drops the trailing one, for
                    // example ["a", "b"] becomes "a,b". An empty selection sends an empty value.
                    var d = if (selectedEmails.size!=0){
                        val emails = StringBuilder()
                        for (email in selectedEmails) {
                            emails.append("$email,")
                        }
                        emails.toString().substring(0, emails.toString().length - 1)
                    }else{
                        ""
                    }
                    mAllControlsData.put("${itemChild.proNameLabel}", d)
                }
            }
        }
        // endregion

        // region AUTOCOMPLETE LISTA DE CONDUCTORES
        if (autoCompleteDriverList.isNotEmpty()) {
            // Obtengo datos autocomplete de lista de conductores
            for (i in autoCompleteDriverList) {
                // Trimmed text of the driver autocomplete. It is sent under the label even when it
                // matches no driver.
                val data = i.autoCompleteDriver.text.toString().trim()
                // Obtener el objeto ControlChildForm correspondiente a este autocomplete
                val itemChild = mConfigControls.find { it.proID.toInt() == i.proID }
                if (itemChild != null) {
                    // Control es obligatorio requerido/obligatorio
                    if (itemChild.proRequired != "0" && data == "") {
                        i.autoCompleteDriver.requestFocus()
                        i.autoCompleteDriver.background = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.corner_radius_edit_text_required
                        )
                        return
                    } else {
                        // Control no obligatorio/obligatorio
                        val d = if (data != "") {
                            // A filled value switches the field to the filled style, replacing any
                            // earlier required highlight.
                            i.autoCompleteDriver.background = ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.corner_radius_edit_text_filled
                            )
                            data
                        } else {
                            ""
                        }
                        mAllControlsData.put("${itemChild.proNameLabel}", d)

                        // DriverID is added only when the text exactly equals a driver name in
                        // driverDataArray. With several driver controls, the last match sets
                        // DriverID.
                        val driver = i.driverDataArray.find { it.name == data}
                        driver?.let {
                            mAllControlsData.put( "DriverID", driver.per_ID)
                        }
                    }
                }
            }
        }
        // endregion

        // region GET LOCATION
        GetLocationProID?.let { proId ->
            // Get a ControlChildForm based on the value of GetLocationProID
            val formData = mConfigControls.find { it.proID.toInt() == proId }

            // Check if a matching item is found
            if (formData != null) {
                if(formData.proRequired != "0"){
                    Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->Control obligatorio")
                    // Control obligatorio
                    val currentLocation = getLocation()
                    Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->currentLocation: $currentLocation")

                    if (currentLocation != null) {
                        val myLatitude = currentLocation.latitude
                        val myLongitude = currentLocation.longitude
                        Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->Control obligatorio")

                        // A latitude or longitude of exactly 0.0 is treated as no location fix.
                        // For a required control this blocks the send, the same as a null
                        // location.
                        if (myLatitude == 0.0 || myLongitude == 0.0) {
                            noLocationAccessDialog = SystemDialog.showNoLocationAccessDialog(requireContext(),
                                getString(R.string.no_device_location_message)
                            )
                            noLocationAccessDialog?.show()
                            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->Se detiene 1")
                            return
                        }
                        // From: Location To: LatLgn
                        val latLng = LatLng(myLatitude, myLongitude)
                        // The address label and "LAT_LONG" are written only inside this callback,
                        // not when the call returns. LAT_LONG is "lat,long", for example
                        // "4.6,-74.1".
                        getGetOurLocationVM().getOurLocation(latLng) { response ->
                            getMAllControlsData().put(formData.proNameLabel, response)
                            getMAllControlsData().put("LAT_LONG", "$myLatitude,$myLongitude")
                        }
                    } else {
                        noLocationAccessDialog = SystemDialog.showNoLocationAccessDialog(requireContext(),
                            getString(R.string.no_device_location_message)
                        )
                        noLocationAccessDialog?.show()
                        Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->Se detiene 2")
                        return
                    }
                } else {
                    Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->Control opcional")
                    // Control opcional - no obligatorio
                    val currentLocation = getLocation()
                    Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->currentLocation: $currentLocation")

                    if (currentLocation != null) {
                        val myLatitude = currentLocation.latitude
                        val myLongitude = currentLocation.longitude

                        // Optional control: with no fix, no location keys are written and the form
                        // still goes on.
                        if (myLatitude == 0.0 || myLongitude == 0.0) {
                            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->NO se envía la ubicación")
                        } else {
                            // From: Location To: LatLgn
                            val latLng = LatLng(myLatitude, myLongitude)
                            getGetOurLocationVM().getOurLocation(latLng) { response ->
                                getMAllControlsData().put(formData.proNameLabel, response)
                                getMAllControlsData().put("LAT_LONG", "$myLatitude,$myLongitude")
                            }
                        }
                    } else {
                        Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->NO se envía la ubicación")
                    }
                }
            }
        }
        // endregion
        //endregion

        //region ENVIO DE TODA LA INFORMACION A LA API
        buttonSendForm?.isEnabled = false

        Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID: $GetLocationProID")

        if (GetLocationProID == null){
            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->NO se espera respuesta GetOurLocation")
            getViewModelForms().sendDataFormToServices(context, mAllControlsData, frmID, photoListArray,
                signListArray, specialFormUuid, fileListArray, idTravel) {
                Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->NO se espera respuesta GetOurLocation")
            }
        }else{
            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Esperando respuesta GetOurLocation")
            // Espera un tiempo prudencial para recibir la respuesta de GetOurLocation
            delay(timeMillis = 1200L)
            getViewModelForms().sendDataFormToServices(context, mAllControlsData, frmID, photoListArray,
                signListArray, specialFormUuid, fileListArray, idTravel) {
                Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Finalizando esperando respuesta GetOurLocation")
            }
        }
        //endregion

        //region GUARDAR LA INFORMACION DE LOS CONTROLES
        saveAllControlData(context)
        //endregion

        //region Listener para saber si logro guardar el formulario
        listener?.onSaveForm(frmID)
        //endregion

        // Cierra el dialogo
        dismiss()
    }

    /**
     * Called once the form has passed validation and been handed to the send call, just before the
     * dialog closes.
     */
    interface OnSaveFormDialogListener {
        fun onSaveForm(frmID: String)
    }
}
