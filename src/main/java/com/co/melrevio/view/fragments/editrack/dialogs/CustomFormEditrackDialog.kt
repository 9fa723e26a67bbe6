/*
 * Builds a data-entry form at runtime from the control rows stored for a form, checks the user's
 * input, sends it through ViewModelForms and can keep per-control values locally for a later
 * visit. onCreateDialog reads the current user and the trip, then loadControls turns each row into
 * views and records each input in a per-type list keyed by proID; every later step reads that
 * shared state. Photos and videos go through option dialogs, permission launchers and request
 * codes 1, 2, 5 and 6, and come back into those lists. Search results from MySearchTextWatcher
 * return through onResult. validateDataForm walks the lists into mAllControlsData, sends, saves
 * values when a trip code is set, notifies the host and dismisses.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.editrack.Archive
import com.co.melrevio.model.entities.editrack.AutoCompleteDriverData
import com.co.melrevio.model.entities.editrack.AutoCompleteMobileData
import com.co.melrevio.model.entities.editrack.CalendarData
import com.co.melrevio.model.entities.editrack.ControlStatus
import com.co.melrevio.model.entities.editrack.CronometroData
import com.co.melrevio.model.entities.editrack.DriverData
import com.co.melrevio.model.entities.editrack.DropDownListData
import com.co.melrevio.model.entities.editrack.FileList
import com.co.melrevio.model.entities.editrack.ListViewAdapter
import com.co.melrevio.model.entities.editrack.ListViewAdapterFile
import com.co.melrevio.model.entities.editrack.ListViewAdapterSign
import com.co.melrevio.model.entities.editrack.MobileData
import com.co.melrevio.model.entities.editrack.Photo
import com.co.melrevio.model.entities.editrack.PhotoList
import com.co.melrevio.model.entities.editrack.RadioButtonListData
import com.co.melrevio.model.entities.editrack.b64File
import com.co.melrevio.model.entities.editrack.b64Image
import com.co.melrevio.model.roomdao.AutoCompleteControlData
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.CronometroControlData
import com.co.melrevio.model.roomdao.DropDownListLastValue
import com.co.melrevio.model.roomdao.TextControlData
import com.co.melrevio.tools.AdapterUtils
import com.co.melrevio.tools.BitmapUtils
import com.co.melrevio.tools.CompressionParams
import com.co.melrevio.tools.CustomControlStyle
import com.co.melrevio.tools.DateUtils
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.tools.FileUtils
import com.co.melrevio.tools.FormatUtils
import com.co.melrevio.tools.IconUtils
import com.co.melrevio.tools.JSONUtils
import com.co.melrevio.tools.ListUtils
import com.co.melrevio.tools.ListViewUtils
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.SystemUtils
import com.co.melrevio.tools.TextViewUtils
import com.co.melrevio.tools.UnitUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.tools.ValidationUtils
import com.co.melrevio.view.adapters.editrack.AdapterEmails
import com.co.melrevio.view.adapters.editrack.AdapterFiles
import com.co.melrevio.view.adapters.editrack.AdapterPhotos
import com.co.melrevio.view.adapters.editrack.SpinnerCustomAdapter
import com.co.melrevio.viewModel.GetOurLocationVM
import com.co.melrevio.viewModel.ViewModelForms
import com.google.android.gms.maps.model.LatLng
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements OnServiceListener so that the MySearchTextWatcher attached to each autocomplete field
 * can pass its search results back through onResult, tagged with a control type and the proID
 * given when the watcher was built. Nearly all state lives in instance fields that loadControls
 * fills and that validation, saving and loading read afterwards, so those steps depend on
 * loadControls having run first.
 */
class CustomFormEditrackDialog : DialogFragment(),
    MySearchTextWatcher.OnServiceListener {

    var CUSTOM_FORM_EDITRACK_DIALOG_TAG: String = CustomFormEditrackDialog  ::class.java.name
    /**
     * Form identifier taken from the arguments. It selects the control rows in loadControls and
     * goes into every TextControlData, AutoCompleteControlData, DropDownListLastValue and
     * stopwatch row written here, into each SpinnerCustomAdapter, and into sendDataFormToServices
     * and onSaveForm.
     */
    var frmID :String = ""
    /**
     * Set from the host context in onAttach and called once near the end of validateDataForm,
     * after the form has been handed to the view model and the values saved, just before the
     * dialog is dismissed.
     */
    var listener: OnSaveFormDialogListener? = null
    private var frmName: String = ""
    /**
     * Both view models come from activityViewModels, so they belong to the hosting activity and
     * are shared with its other fragments instead of being created for this dialog alone.
     */
    private val viewModelForms: ViewModelForms by activityViewModels()
    private val getOurLocationVM : GetOurLocationVM by activityViewModels()
    /**
     * Text of the send button built at the end of loadControls; setCronometroMsg also inserts it
     * into the message shown while a stopwatch is running.
     */
    private var btnText: String = ""
    /**
     * Trip code from the arguments. When it is not empty, onCreateDialog reads the trip's JOWID
     * and both loadAllControlData and saveAllControlData do their work; when it is empty both of
     * them return at once. It is also passed to sendDataFormToServices.
     */
    private var idTravel: String = ""

    /**
     * The lists below each gather one kind of control while loadControls builds the views. Where a
     * view carries an id, that id is the control's proID, which validation, saving and loading
     * compare with proID.toInt() in mConfigControls to find the control's label, type and required
     * flag.
     */
    val textBoxList = arrayListOf<EditText>()
    val textAreaList = arrayListOf<EditText>()
    /**
     * One entry per RadioButtonList control, holding the parsed options and the buttons in the
     * same order, so index j of one list matches index j of the other; validateDataForm relies on
     * that pairing to turn a checked button into its option.
     */
    val radioButtonListDataArray = arrayListOf<RadioButtonListData>()
    /**
     * One entry per DropDownList control with its Spinner and the option currently selected; a new
     * entry starts on the placeholder option whose cKey is "-1" and whose text is the select_text
     * string.
     */
    var dropDownListDataArray = arrayListOf<DropDownListData>()
    /**
     * One CalendarData per Calendar control; its stringCalendar stays "" until a date is picked or
     * loaded, and that string, not the TextView text, is what the required check and the save
     * read.
     */
    val calendarList = arrayListOf<CalendarData>()
    /**
     * One PhotoList per Image control, found by proID. Its pathImageList holds the images that are
     * sent and counted against the limit, and its photoList holds the rows shown; a new photo goes
     * into both and a removal takes it out of both.
     */
    var photoListArray = arrayListOf<PhotoList>()
    /**
     * One ListViewAdapter per Image control: its ListView, photo adapter, add-photo button and
     * maximum photo count, which showOrHideLayoutContainerImage compares with the size of
     * pathImageList.
     */
    val listViewAdapterList = arrayListOf<ListViewAdapter>()
    /**
     * Path chosen by takePhoto before the camera opens and read when request code 2 returns; a
     * second takePhoto before that result replaces it, so one pending capture is tracked at a
     * time.
     */
    var fullPhotoPath: String = ""
    /**
     * One FileList per Video control, found by proID, holding the files that are sent
     * (pathFileList, typed "VIDEO") and the rows shown (archivesList).
     */
    var fileListArray = arrayListOf<FileList>()
    /**
     * Per Video control: its ListView, AdapterFiles, add-video button and maximum file count, used
     * by showOrHideLayoutContainerFile to hide or show the button.
     */
    val listViewAdapterFileList = arrayListOf<ListViewAdapterFile>()
    /**
     * Path chosen by captureVideo before the camera opens; request code 5 reads it to find, name,
     * measure and compress the recording.
     */
    var fullVideoPath: String = ""
    // Copy of the last video picked from the gallery
    var videoPath: String = ""
    /**
     * Passed to sendDataFormToServices next to photoListArray and fileListArray.
     */
    var signListArray = arrayListOf<PhotoList>()
    val listViewAdapterSignList = arrayListOf<ListViewAdapterSign>()
    /**
     * One CronometroData per Cronometro control. Its startTime is the start of the current run, or
     * 0 when it has not run, and validateDataForm treats 0 as no time recorded.
     */
    val cronometroList = arrayListOf<CronometroData>()
    // When the last running stopwatch was stopped, and its share of a day
    var endTime = 0L
    var percentage = 0
    /**
     * Value views of the Hour controls, with ids set to proIDs; they start with the current time,
     * and the time picker writes "HH:mm" into them.
     */
    val hourList = arrayListOf<TextView>()
    /**
     * Number fields of textnumber controls; they are read, checked and saved the same way as
     * textBoxList.
     */
    val textNumberList = arrayListOf<EditText>()
    /**
     * From the arguments; when true the icon chosen for frmID is shown beside the title.
     */
    private var showIconForm = false
    /**
     * One entry per AutoCompleteMobile control, matched by its stored proID because the field
     * itself gets no view id. onResult refills its suggestion set and MobileData list after each
     * search, and validation and saving look up the typed text in that list.
     */
    val autoCompleteMobileDataList = arrayListOf<AutoCompleteMobileData>()
    /**
     * Suggestions from the latest mail search; onResult clears and refills it, and the item click
     * handler checks positions against its size.
     */
    var emailResults = hashSetOf<String>()
    /**
     * Addresses added to the MailForm control. checkAndAddEmail and loadMailFormData replace it
     * with a new list, while the remove handler takes items out of the current list. It is joined
     * with commas when sent and when saved, and an empty list fails a required MailForm.
     */
    var selectedEmails = arrayListOf<String>()
    /**
     * One entry per AutoCompleteDriver control, handled like autoCompleteMobileDataList but with
     * DriverData and the DriverID key.
     */
    val autoCompleteDriverList = arrayListOf<AutoCompleteDriverData>()
    /**
     * The control rows of frmID as last loaded; loadControls clears and refills it before building
     * views. Lookups use proID.toInt(), so a proID that is not a whole number throws at the
     * lookup.
     */
    var mConfigControls = arrayListOf<ControlChildForm>()
    /**
     * Keyed by the control's proNameLabel, so two controls with the same label overwrite each
     * other and the last one read wins. validateDataForm never clears the map, so entries from an
     * earlier call that stopped at a required control are still present on the next call.
     */
    val mAllControlsData: HashMap<String, String> = HashMap()
    /**
     * Identifier of this filled-in form, made once in onCreateDialog while still empty and passed
     * to sendDataFormToServices.
     */
    var specialFormUuid = ""
    /**
     * Trip job identifier: 0 unless idTravel finds a trip with a JOWID. It is set before
     * loadControls runs, so the spinner adapters and every saved row get the final value.
     */
    var jowID = 0
    // Last object saved
    // It is used to identify the last object to which the photo has been attached
    var currentProID = 0
    /**
     * proID of the Video control whose options dialog was opened last; the request code 5 branch
     * copies it and hands it to the compression callback so the result is attached to that
     * control.
     */
    var currentVideoProID = 0
    var currentUploadDocumentProID = 0
    /**
     * Set to the proID of a GetLocation control while building; with several such controls the
     * last one built wins. When not null, validateDataForm reads the device location for it and
     * waits 1200 ms before sending.
     */
    var GetLocationProID : Int? = null
    /**
     * Current user's id, read in onCreateDialog before loadControls runs, and 0 when no user is
     * stored; it keys the saved control rows and feeds the spinner adapters.
     */
    var userID = 0

    /**
     * Views of the compressing-video dialog, set by setupCompressingVideoDialog; txtMessage
     * receives the file size text from showCompressingVideoDialog.
     */
    private var txtCancel: TextView? = null
    private var txtMessage: TextView? = null

    /**
     * The warning dialogs are kept in fields so that onDestroy can dismiss any still on screen;
     * showing a new one of the same kind replaces the reference to the previous one.
     */
    var permissionDeniedDialog: AlertDialog? = null
    var noLocationAccessDialog: AlertDialog? = null
    var insufficientFreeSpaceDialog: AlertDialog? = null
    var fileNotFoundDialog: AlertDialog? = null
    var maxVideoLengthDialog: AlertDialog? = null
    private var compressingVideoDialog: AlertDialog? = null
    private var notificationPermissionDeniedDialog: AlertDialog? = null

    // Registrar el contrato para permisos
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            context?.let { context ->
                if (!isGranted) {
                    // Runs when the camera permission prompt closes. A grant does nothing further,
                    // so the user has to choose the option again; a refusal shows the explanation
                    // dialog. The launchers are property initializers because the Activity Result
                    // API needs them registered before the fragment is created.
                    permissionDeniedDialog =
                        SystemDialog.showPermissionDeniedDialog(context, "Camera")
                    permissionDeniedDialog?.show()
                }
            }
        }

    /**
     * Same handling under the Gallery label; launchPermissionRequest uses it for
     * WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_MEDIA_IMAGES or READ_MEDIA_VIDEO, one
     * permission per launch.
     */
    private val galleryPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            context?.let { context ->
                if (!isGranted) {
                    permissionDeniedDialog =
                        SystemDialog.showPermissionDeniedDialog(context, "Gallery")
                    permissionDeniedDialog?.show()
                }
            }
        }

    /**
     * Same handling for READ_EXTERNAL_STORAGE under the Pdf label.
     */
    private val pdfPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            context?.let { context ->
                if (!isGranted) {
                    permissionDeniedDialog =
                        SystemDialog.showPermissionDeniedDialog(context, "Pdf")
                    permissionDeniedDialog?.show()
                }
            }
        }

    /**
     * Same handling for CAMERA under the QR label.
     */
    private val qrPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            context?.let { context ->
                if (!isGranted) {
                    permissionDeniedDialog =
                        SystemDialog.showPermissionDeniedDialog(context, "QR")
                    permissionDeniedDialog?.show()
                }
            }
        }

    /**
     * Same handling for READ_EXTERNAL_STORAGE under the ALL label.
     */
    private val allFilesPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            context?.let { context ->
                if (!isGranted) {
                    permissionDeniedDialog =
                        SystemDialog.showPermissionDeniedDialog(context, "ALL")
                    permissionDeniedDialog?.show()
                }
            }
        }
    /**
     * The host activity must implement this; onAttach casts the host to it and fails when it does
     * not.
     */
    interface OnSaveFormDialogListener {
        /**
         * Se invoca al guardar el formulario.
         * @param frmID Identificador del formulario
         */
        fun onSaveForm(frmID: String)
    }

    companion object {
        /**
         * Puts the five values in the arguments bundle, which the framework restores when it
         * recreates the fragment, so onCreate reads them from there rather than from constructor
         * parameters.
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

    var MailForm : AutoCompleteTextView? = null
    var mailFormNotFound : TextView? = null
    var listViewEmails : ListView? = null
    var buttonSendForm: Button? = null
    var adapterEmails: AdapterEmails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string keys become "", so an absent idTravel behaves like no trip and an absent
        // frmID matches no control rows.
        arguments?.let {
            frmID = it.getString("frmID") ?: ""
            frmName = it.getString("frmName") ?: ""
            showIconForm = it.getBoolean("showIconForm", false)
            btnText = it.getString("btnText") ?: ""
            idTravel = it.getString("idTravel") ?: ""
        }
    }

    /**
     * Uses a plain Dialog holding the inflated layout. The controls are added later by the
     * coroutine launched below, so the dialog first appears with an empty body; the compression
     * dialog and the form UUID are prepared before returning.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = Dialog(context)
        // Inflated with a null parent because the Dialog becomes the parent through
        // setContentView.
        val rootView = layoutInflater.inflate(R.layout.dialog_custom_form_editrack, null)
        builder.setContentView(rootView)

        // Obtiene las vistas por layout
        val txtFormName = builder.findViewById<TextView>(R.id.txtFormName)
        val btnClose = builder.findViewById<ImageButton>(R.id.btnClose)
        val txtCronometerMsg = builder.findViewById<TextView>(R.id.txtCronometerMsg)
        val imvIconForm = builder.findViewById<ImageView>(R.id.imvIconForm)
        val layoutMain = builder.findViewById<LinearLayout>(R.id.layoutMain)

        txtFormName.text = frmName
        Utils().printLog("CustomFormEditrackDialog.kt->onCreateDialog()->showIconForm:$showIconForm")

        // The icon is chosen from frmID, not from the form name.
        if (showIconForm) {
            imvIconForm.visibility = ImageView.VISIBLE
            imvIconForm.setImageResource(IconUtils.getFormIcon(frmID))
        } else {
            imvIconForm.visibility = ImageView.GONE
        }

        //Asignación de objetos
        lifecycleScope.launch {
            // userID and jowID are read first because loadControls passes them to each
            // SpinnerCustomAdapter when it is built and every saved row carries them; the
            // stopwatch code reads the user again by itself.
            val dataUser = AppSpace(context).dataUserDao().getCurrentUser()
            userID = dataUser?.UserID ?: 0
            Utils().printLog("CustomFormEditrackDialog.kt->onCreateDialog()->userID: ${userID}")
            Utils().printLog("CustomFormEditrackDialog.kt->onCreateDialog()->idTravel: $idTravel")
            // An empty trip code skips the lookup and leaves jowID at 0.
            if (idTravel != "") {
                val travelsInfo = AppSpace(context).travelsInfoDao().getByCode(idTravel)
                // A trip that is not found or has no JOWID keeps the current value.
                jowID = travelsInfo?.JOWID ?: jowID
            }
            Utils().printLog("CustomFormEditrackDialog.kt->onCreateDialog()->jowID: $jowID")

            //Carga y configuración de controles
            loadControls(
                context = context,
                layoutMain = layoutMain,
                txtCronometerMsg = txtCronometerMsg
            )
        }

        // Closing with the X only dismisses; nothing typed is validated, saved or sent.
        btnClose.setOnClickListener { dismiss() }

        // Configuración de dialogo de compresión de video
        setupCompressingVideoDialog(context)

        //Genera el identificador único del formulario
        if (specialFormUuid == "") {
            // The check keeps an identifier already made if onCreateDialog runs again on the same
            // instance.
            specialFormUuid = EditrackUtils.generateUuid()
        }
        Utils().printLog("CustomFormEditrackDialog.kt->getExtras()->specialFormUuid: $specialFormUuid")

        return builder
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // this.context is the host's context once attached; this cast is the one place the
            // listener is set, so a host that does not implement OnSaveFormDialogListener makes
            // attaching fail with the rethrown exception.
            listener = this.context as OnSaveFormDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("CustomFormEditrackDialog.kt->onAttach()->No se implementó la interfaz OnSaveFormDialogListener: ${e.message}")
        }
    }

    private fun setupCompressingVideoDialog(
        context: Context
    ) {
        // The view is built once per onCreateDialog and reused for every compression; txtMessage
        // and txtCancel point into it.
        val view = layoutInflater.inflate(R.layout.dialog_compressing_video, null)
        txtMessage = view.findViewById(R.id.txtMessage)
        txtCancel = view.findViewById(R.id.txtCancel)
        // Cancel closes the progress dialog and then cancels the running compression.
        txtCancel?.setOnClickListener {
            hideCompressingVideoDialog()
            VideoCompressor.cancel()
        }

        // Not cancelable, so back or an outside tap cannot close it; the Cancel text,
        // hideCompressingVideoDialog or dismissCompressingVideoDialog close it.
        compressingVideoDialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(false)
            .create()
    }

    /**
     * Sizes the window each time the fragment starts, when the dialog window exists: 90% of the
     * display width, so 1080 px gives 972 px, height fitted to content, centred. The width comes
     * from the system display metrics, not from the window's own bounds.
     */
    override fun onStart() {
        super.onStart()

        val dialogEditrack = this.dialog
        if (dialogEditrack != null) {
            val window = dialogEditrack.window
            if (window != null) {
                val attributes = window.attributes
                attributes.width = (Resources.getSystem().displayMetrics.widthPixels * 0.90).toInt()
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes.gravity = Gravity.CENTER
                window.attributes = attributes
            }
        }
    }

    /**
     * Fetches the rows on the IO dispatcher, then builds the views on the caller's dispatcher, the
     * main one from onCreateDialog. Each row becomes a label plus an input recorded in the list
     * for its type. With no rows the layout is left as it was and no send button is made, but the
     * three loaders at the end still run.
     */
    private suspend fun loadControls(context: Context, layoutMain: LinearLayout,
                                     txtCronometerMsg: TextView) {
        val allControls = withContext(Dispatchers.IO) { viewModelForms.getControlsByFormId(frmID) }

        Utils().printLog("CustomFormEditrackDialog.kt->loadControls()->allControls: $allControls")
        Utils().printLog("CustomFormEditrackDialog.kt->loadControls()->allControls.size: ${allControls.size}")

        // Process controls
        if (allControls.isNotEmpty()) {
            // Clears the layout so that the views added below are the only ones shown.
            layoutMain.removeAllViews()
            mConfigControls.clear()
            // mConfigControls ends up holding exactly the controls built below.
            mConfigControls.addAll(allControls)

            // Views are added in the order the rows are returned, so that order is the order on
            // screen.
            for (form in allControls) {
                Utils().printLog("con-proID: ${form.proID}")
                Utils().printLog("con-proNameLabel: ${form.proNameLabel}")
                Utils().printLog("con-proControlType: ${form.proControlType}")
                Utils().printLog("con-proDataDefault: ${form.proDataDefault}")
                Utils().printLog("con-proNewDataDefault: ${form.proNewDataDefault}")
                Utils().printLog("con-proTypeData: ${form.proTypeData}")
                Utils().printLog("con-proRequired: ${form.proRequired}")
                Utils().printLog("con-proProcessFunction: ${form.proProcessFunction}")
                Utils().printLog("con-proSize: ${form.proSize}")
                Utils().printLog("con-proOrder: ${form.proOrder}")
                Utils().printLog("con-proGroup: ${form.proGroup}")
                Utils().printLog("con-proLabelPosition: ${form.proLabelPosition}")
                Utils().printLog("con-cfgConfForms: ${form.cfgConfForms}")
                Utils().printLog("con-cfgForms: ${form.cfgForms}")
                Utils().printLog("con-cfgProperty: ${form.cfgProperty}")
                Utils().printLog("con-TpID: ${form.tpID}")
                Utils().printLog("con-TpValue: ${form.tpValue}")
                Utils().printLog("con-TpName: ${form.tpName}")
                Utils().printLog("con-TpSpecialControl: ${form.tpSpecialControl}")
                Utils().printLog("con-----------------------")

                // Types not listed here get no view and no list entry, so validation and saving
                // pass over them; GetLocation is listed but only records its proID.
                when (form.proControlType) {
                    "textnumber" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Text Number
                        val textNumber = EditText(context)
                        textNumber.apply {
                            // The proID becomes the view id, which is how later steps find this
                            // control again; toInt throws for a non-numeric proID.
                            id = form.proID.toInt()
                            // The hint shows proNewDataDefault but is not a value, so an untouched
                            // field reads as empty in validation.
                            hint = form.proNewDataDefault
                            // TYPE_CLASS_NUMBER without flags limits input to digits, with no sign
                            // or decimal point.
                            inputType = InputType.TYPE_CLASS_NUMBER
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_numbers, 0)
                            CustomControlStyle.applyEditTextCustomStyle(context, textNumber, false)
                        }
                        layoutMain.addView(textNumber)
                        textNumberList.add(textNumber)
                    }
                    "textbox" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Text Box
                        val textBox = EditText(context)
                        textBox.apply {
                            // Same id scheme as textnumber: the proID links this box to its row in
                            // mConfigControls.
                            id = form.proID.toInt()
                            hint = form.proNewDataDefault
                            CustomControlStyle.applyEditTextCustomStyle(context, this, false)
                        }
                        layoutMain.addView(textBox)
                        textBoxList.add(textBox)
                    }
                    "textarea" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Text Area
                        val textArea = EditText(context)
                        textArea.apply {
                            // Text areas are kept apart from text boxes in textAreaList but are
                            // validated and saved the same way.
                            id = form.proID.toInt()
                            hint = form.proNewDataDefault
                            CustomControlStyle.applyEditTextCustomStyle(context, this, true)
                        }
                        layoutMain.addView(textArea)
                        textAreaList.add(textArea)
                    }
                    "RadioButtonList" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Radio Group
                        val radioOptions = JSONUtils.deserializeProNewDataDefaultField(form.proNewDataDefault)
                        val radioGroup = RadioGroup(context).apply {
                            orientation = RadioGroup.VERTICAL
                        }
                        val radioButtonList: ArrayList<RadioButton> = ArrayList()
                        for (j in radioOptions.indices) {
                            val radioButton = RadioButton(context).apply {
                                CustomControlStyle.applyRadioButtonCustomStyle(context, this)
                                id = j
                                text = radioOptions[j].cValue
                                radioGroup.addView(this)
                                radioButtonList.add(this)
                            }
                        }
                        layoutMain.addView(radioGroup)
                        // Walks every button on each change so the checked one gets the selected
                        // colour and the others the unselected colour.
                        radioGroup.setOnCheckedChangeListener { group, checkedId ->
                            for (index in 0 until radioButtonList.size) {
                                val listRadio = radioButtonList[index]
                                if (listRadio.id == checkedId) {
                                    listRadio.isChecked = true
                                    CustomControlStyle.applyRadioButtonSelectedColor(context, listRadio)
                                } else {
                                    listRadio.isChecked = false
                                    CustomControlStyle.applyRadioButtonUnselectedColor(context, listRadio)
                                }
                            }
                        }
                        // Kept with the parsed options so validation can turn the checked button
                        // back into its option's cValue.
                        radioButtonListDataArray.add(RadioButtonListData(form.proID.toInt()).apply {
                            this.radioOptions = radioOptions
                            this.radioButtonList = radioButtonList
                        })
                    }
                    "AutoCompleteDriver" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        // The autocomplete field gets no view id, so this proID, stored in
                        // AutoCompleteDriverData and passed to the text watcher, is what ties
                        // search results and saved values to the control.
                        val proID =  form.proID.toInt()
                        //AutoCompleteDriver
                        val autoCompleteDriver = AutoCompleteTextView(context).apply {
                            hint = form.proNewDataDefault
                            CustomControlStyle.applyEditTextCustomStyle(context, this, false)
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_autocomplete_search, 0)
                            // Suggestions drop down once three characters are typed; the watcher
                            // receives this dialog as its listener, so its results arrive in
                            // onResult under "AutoCompleteDriver" with this proID.
                            threshold = 3
                            addTextChangedListener(MySearchTextWatcher(context, "AutoCompleteDriver", proID, this@CustomFormEditrackDialog))
                        }
                        layoutMain.addView(autoCompleteDriver)
                        val autoCompleteResults: HashSet<String> = hashSetOf()
                        val autoCompleteList: ArrayList<DriverData> = ArrayList()
                        // Starts with an empty adapter; onResult replaces it after each search.
                        autoCompleteDriver.setAutoCompleteDriverAdapter(ArrayList(autoCompleteResults))
                        // Hidden until onResult gets no results, or results that do not contain
                        // the typed text.
                        val driverFormNotFound = TextView(context).apply {
                            CustomControlStyle.applyTextViewNotFoundCustomStyle(context, this)
                            text = resources.getString(R.string.driver_entered_not_found)
                            visibility = View.GONE
                        }
                        layoutMain.addView(driverFormNotFound)
                        // The set and list are stored in the entry; onResult clears and refills
                        // them in place, and loading replaces them.
                        autoCompleteDriverList.add(
                            AutoCompleteDriverData(
                            proID,
                            autoCompleteDriver,
                            autoCompleteResults,
                            autoCompleteList,
                            driverFormNotFound
                        ))
                    }
                    "AutoCompleteMobile" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        // Built like AutoCompleteDriver; its results arrive in onResult under
                        // "AutoCompleteMobile", and the typed text is later matched against the
                        // MobileData they produce.
                        val proID =  form.proID.toInt()
                        //AutoCompleteMobile
                        val autoCompleteMobile = AutoCompleteTextView(context).apply {
                            hint = form.proNewDataDefault
                            CustomControlStyle.applyEditTextCustomStyle(context, this, false)
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_autocomplete_search, 0)
                            threshold = 3
                            addTextChangedListener(MySearchTextWatcher(context, "AutoCompleteMobile", proID, this@CustomFormEditrackDialog))
                        }
                        layoutMain.addView(autoCompleteMobile)
                        val autoCompleteResults: HashSet<String> = hashSetOf()
                        val autoCompleteList: ArrayList<MobileData> = ArrayList()
                        autoCompleteMobile.setAutoCompleteMobileAdapter(ArrayList(autoCompleteResults))
                        val mobileFormNotFound = TextView(context).apply {
                            CustomControlStyle.applyTextViewNotFoundCustomStyle(context, this)
                            text = resources.getString(R.string.mobile_entered_not_found)
                            visibility = View.GONE
                        }
                        layoutMain.addView(mobileFormNotFound)
                        autoCompleteMobileDataList.add(
                            AutoCompleteMobileData(
                                proID,
                                autoCompleteMobile,
                                autoCompleteResults,
                                autoCompleteList,
                                mobileFormNotFound
                            ))
                    }
                    "Calendar" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Calendar
                        val calendarButton = TextView(context).apply {
                            // The TextView acts as a button and shows proNewDataDefault until a
                            // date is picked, while its CalendarData keeps "" so the placeholder
                            // text is not taken as a value.
                            id = form.proID.toInt()
                            text = form.proNewDataDefault
                            CustomControlStyle.applyTextViewControlCustomStyle(context, this)
                        }
                        layoutMain.addView(calendarButton)
                        // The picker finds the CalendarData by this view id, which is the proID.
                        calendarButton.setOnClickListener { showDatePickerDialog(context, calendarButton.id) }
                        calendarList.add(CalendarData(calendarButton))
                    }
                    "Hour" -> {
                        //Linear
                        val linearHour = LinearLayout(context)
                        CustomControlStyle.applyLinearHorizontalBlueStyle(context, linearHour)
                        //Label
                        val labelHour = TextView(context).apply {
                            text = form.proNameLabel
                            CustomControlStyle.applyTextViewControlStyle(context, this, Gravity.START)
                        }
                        linearHour.addView(labelHour)
                        //Hour
                        val hourButton = TextView(context).apply {
                            id = form.proID.toInt()
                            CustomControlStyle.applyTextViewControlStyle(context, this, Gravity.END)
                            // Starts at the current time, so a required Hour control passes the
                            // empty check without any user input.
                            text = DateUtils.getCurrentTime()
                        }
                        linearHour.setOnClickListener {
                            showTimePickerDialog(hourButton.id)
                        }
                        linearHour.addView(hourButton)
                        layoutMain.addView(linearHour)
                        hourList.add(hourButton)
                    }
                    "MailForm" -> {
                        //Label MailForm
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //AutoCompleteMailForm
                        MailForm = AutoCompleteTextView(context).apply {
                            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                            id = form.proID.toInt()
                            hint = form.proNewDataDefault
                            CustomControlStyle.applyEditTextCustomStyle(context, this, false)
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mail, 0)
                            threshold = 3
                            // id here is the view id set just above, that is the proID, so
                            // onResult receives it.
                            addTextChangedListener(MySearchTextWatcher(context, "AutoCompleteMail", id, this@CustomFormEditrackDialog))
                        }
                        layoutMain.addView(MailForm)
                        //Set adapter to search for the description of a AutoCompleteMailForm
                        MailForm!!.setAutoCompleteMailAdapter(ArrayList(emailResults))
                        //Mail Form Not Found
                        mailFormNotFound = TextView(context).apply {
                            // The not-found notice doubles as a button: tapping it adds the typed
                            // address when checkAndAddEmail accepts it.
                            CustomControlStyle.applyTextViewNotFoundCustomStyle(context, this)
                            background = ContextCompat.getDrawable(context, R.drawable.custom_ripple)
                            text = resources.getString(R.string.email_entered_not_found)
                            setOnClickListener {
                                checkAndAddEmail(MailForm?.text.toString().trim())
                            }
                            visibility = View.GONE
                        }
                        layoutMain.addView(mailFormNotFound)
                        listViewEmails  = ListView(context)
                        CustomControlStyle.applyListViewCustomStyle(context, listViewEmails!!)
                        // showOrHideListViewEmail is given the current selection before the list
                        // is added to the layout.
                        listViewEmails?.setOnTouchListener { view, event -> ListViewUtils.handleListViewTouch(view, event) }
                        ListViewUtils.showOrHideListViewEmail(selectedEmails, listViewEmails!!)
                        layoutMain.addView(listViewEmails)
                        // The adapter is built on the current selectedEmails list; later
                        // replacements of that field reach the screen through
                        // AdapterUtils.resetMailFormAdapter.
                        adapterEmails = createEmptyEmailAdapter(selectedEmails)
                        listViewEmails?.adapter = adapterEmails
                        adapterEmails?.notifyDataSetChanged()
                        //Set listener onclick for the search result list
                        MailForm?.setOnItemClickListener { parent, view, position, id ->
                            if (emailResults.isNotEmpty() && position < emailResults.size) {
                                // The guard skips clicks whose position is past the latest result
                                // count; the text is read from the adapter, since emailResults is
                                // a HashSet with no positions.
                                val selectedEmail = parent.getItemAtPosition(position).toString()
                                checkAndAddEmail(selectedEmail)
                            }
                        }
                    }
                    "Image" -> {
                        // Image controls are built as a label, a count indicator, the photo list
                        // and an add button, in that order.
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Indicator where the correct number of photos taken is shown with a text.
                        val indicatorText = TextView(context)
                        CustomControlStyle.applyTextViewLabelCustomStyle(context, indicatorText, false)
                        layoutMain.addView(indicatorText)
                        val proID = form.proID.toInt()
                        val photoListView  = ListView(context)
                        CustomControlStyle.applyListViewCustomStyle(context, photoListView)
                        photoListView.setOnTouchListener { view, event -> ListViewUtils.handleListViewTouch(view, event) }
                        layoutMain.addView(photoListView)
                        // photoList is also handed to the adapter created below, so the PhotoList
                        // and the adapter start on the same list object.
                        val b64ImageList: ArrayList<b64Image> = ArrayList()
                        val photoList: ArrayList<Photo> = ArrayList()
                        val proNameLabel = form.proNameLabel
                        // proProcessFunction is the most photos this control takes, 1 when blank;
                        // for "3" the indicator starts at 0 of 3 and the add button hides once
                        // three are attached. A non-numeric value throws.
                        val proProcessFunction: Int = form.proProcessFunction.takeIf { it.isNotEmpty() }
                                                                                    ?.toInt() ?: 1
                        val recommendedOrRequiredDescriptions = getString(R.string.indicator_text)
                        val recommendedOrRequiredDescriptionsMessage = String.format(recommendedOrRequiredDescriptions, "0", proProcessFunction.toString())
                        indicatorText.text = recommendedOrRequiredDescriptionsMessage
                        // Registered before the ListViewAdapter, so both lists hold this control
                        // by the time the button can be tapped.
                        photoListArray.add(PhotoList(proID, b64ImageList, photoList, proNameLabel, indicatorText))
                        ListViewUtils.showOrHideListViewPhoto(photoListArray, photoListView, proID)
                        val photoButton = LinearLayout(context)
                        val iconPhoto = ImageView(context)
                        CustomControlStyle.applyLayoutContainerInitCustomStyle(context, photoButton, forPhoto = true)
                        ContextCompat.getDrawable(context, R.drawable.icon_camera_off)?.let { CustomControlStyle.applyImageViewInitCustomStyle(context, iconPhoto,
                            it
                        ) }
                        photoButton.addView(iconPhoto)
                        val labelPhoto = TextView(context)
                        CustomControlStyle.applyTextViewInitCustomStyle(context, labelPhoto, getString(R.string.image_upload_text))
                        photoButton.addView(labelPhoto)
                        layoutMain.addView(photoButton)
                        photoButton.setOnClickListener {
                            // Records which Image control asked, so the camera result is attached
                            // to it. imageOptionsDialog returns proID as soon as the chooser is
                            // shown, before any choice is made.
                            currentProID = imageOptionsDialog(context, proID)
                            Utils().printLog("Image id: $currentProID")
                        }
                        // The ListViewAdapter keeps proProcessFunction as the maximum that
                        // showOrHideLayoutContainerImage checks.
                        listViewAdapterList.add(
                            ListViewAdapter(
                                proID,
                                photoListView,
                                createEmptyAdapter(context, proID, photoList),
                                photoButton,
                                proProcessFunction
                            )
                        )
                    }
                    "Video" -> {
                        // Built like the Image control, but with b64File and Archive lists in
                        // fileListArray and an add-video button.
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Indicator where the correct number of Videos taken is shown with a text.
                        val indicatorText = TextView(context)
                        CustomControlStyle.applyTextViewLabelCustomStyle(context, indicatorText, false)
                        layoutMain.addView(indicatorText)
                        val proID = form.proID.toInt()
                        val videoListView  = ListView(context)
                        CustomControlStyle.applyListViewCustomStyle(context, videoListView)
                        videoListView.setOnTouchListener { view, event -> ListViewUtils.handleListViewTouch(view, event) }
                        layoutMain.addView(videoListView)
                        val b64FileList: ArrayList<b64File> = ArrayList()
                        val archiveList: ArrayList<Archive> = ArrayList()
                        val proNameLabel = form.proNameLabel
                        // As for images, proProcessFunction caps the number of videos, 1 when
                        // blank, and a non-numeric value throws.
                        val proProcessFunction: Int = form.proProcessFunction.takeIf { it.isNotEmpty() }
                                                                                    ?.toInt() ?: 1
                        val recommendedOrRequiredDescriptions = getString(R.string.indicator_text)
                        val recommendedOrRequiredDescriptionsMessage = String.format(recommendedOrRequiredDescriptions, "0", proProcessFunction.toString())
                        indicatorText.text = recommendedOrRequiredDescriptionsMessage
                        fileListArray.add(FileList(proID, b64FileList, archiveList, proNameLabel, indicatorText))
                        ListViewUtils.showOrHideListViewFile(fileListArray, videoListView, proID)
                        val videoButton = LinearLayout(context)
                        val iconVideo = ImageView(context)
                        CustomControlStyle.applyLayoutContainerInitCustomStyle(context, videoButton, forPhoto = true)
                        ContextCompat.getDrawable(context, R.drawable.icon_video_off)?.let { CustomControlStyle.applyImageViewInitCustomStyle(context, iconVideo,
                            it
                        ) }
                        videoButton.addView(iconVideo)
                        val labelVideo = TextView(context)
                        CustomControlStyle.applyTextViewInitCustomStyle(context, labelVideo, getString(R.string.video_upload_text))
                        videoButton.addView(labelVideo)
                        layoutMain.addView(videoButton)
                        videoButton.setOnClickListener {
                            // Records which Video control asked; the request code 5 branch passes
                            // this value on so the compressed recording is attached to it.
                            currentVideoProID = videoOptionsDialog(context, proID)
                            Utils().printLog("Video id: $currentVideoProID")
                        }
                        // The "Video" argument only selects the toast text shown when a file is
                        // removed.
                        listViewAdapterFileList.add(
                            ListViewAdapterFile(
                                proID,
                                videoListView,
                                createEmptyFileAdapter(context, proID, "Video", archiveList),
                                videoButton,
                                proProcessFunction
                            )
                        )
                    }
                    "GetLocation" -> {
                        // GetLocation has no view. validateDataForm reads the location for it, and
                        // showDialogIfGetLocationExists checks it once loading ends.
                        val proID = form.proID.toInt()
                        GetLocationProID = proID
                    }
                    "DropDownList" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //DropDownList
                        val controlID = form.proID.toInt()
                        Utils().printLog("DropDownList->proID: $controlID")
                        val dropDownList = Spinner(context)
                        dropDownList.id = controlID
                        CustomControlStyle.applySpinnerCustomStyle(context, dropDownList)
                        // Opción de selección al inicio, seguida de las opciones deserializadas
                        val listOptions = ArrayList<ControlStatus>()
                        // Placeholder at index 0, so option n of the JSON sits at spinner position
                        // n + 1; with options X and Y, choosing Y selects position 2, which is
                        // what saveAllDropDownListData stores.
                        val itemSelect = ControlStatus()
                        itemSelect.cValue = resources.getString(R.string.select_text)
                        itemSelect.cKey = "-1"
                        val radioOptions = JSONUtils.deserializeProNewDataDefaultField(form.proNewDataDefault)
                        listOptions.add(itemSelect)
                        listOptions.addAll(radioOptions)
                        Utils().printLog("listOptions: $listOptions")
                        // The adapter shows only the cValue texts, in listOptions order, so a
                        // spinner position indexes listOptions directly.
                        val listSpinnerOptions: List<String> = listOptions.map { it.cValue }
                        val adapter = SpinnerCustomAdapter(
                            context,
                            ArrayList(listSpinnerOptions),
                            userID,
                            frmID,
                            controlID ,
                            jowID
                        )
                        dropDownList.adapter = adapter
                        layoutMain.addView(dropDownList)
                        // Starts on the placeholder, so a required list fails validation until a
                        // real option is chosen.
                        val dataDropDown = DropDownListData().apply {
                            itemListSelected = itemSelect
                        }
                        dropDownList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                // The Spinner reports its initial position 0 through this callback
                                // too, which sets the placeholder again.
                                dataDropDown.itemListSelected = listOptions[position]
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                                // When the selection disappears the placeholder is restored, so
                                // validation treats the list as unanswered.
                                dataDropDown.itemListSelected = itemSelect
                            }
                        }
                        dataDropDown.dropDownList = dropDownList
                        dropDownListDataArray.add(dataDropDown)
                    }
                    "Cronometro" -> {
                        //Linear Cronometro
                        val linearCronometro = LinearLayout(context)
                        CustomControlStyle.applyLinearHorizontalBlueStyle(context, linearCronometro)
                        //Label Cronometro
                        val labelCronometro = TextView(context).apply {
                            // The label text comes from proDataDefault, not proNameLabel, and the
                            // time view below starts at 00:00:00 with the proID as id.
                            text = form.proDataDefault
                            CustomControlStyle.applyTextViewControlStyle(context, this, Gravity.START)
                        }
                        linearCronometro.addView(labelCronometro)
                        //Cronometro
                        val currenProID = form.proID.toInt()
                        val cronometro = TextView(context).apply {
                            id = currenProID
                            // Establecer el formato "00:00:00" como texto predeterminado
                            text = "00:00:00"
                            CustomControlStyle.applyTextViewControlStyle(context, this, Gravity.END)
                        }
                        linearCronometro.addView(cronometro)
                        layoutMain.addView(linearCronometro)
                        // Reads the stored user again here, on the main dispatcher of the
                        // coroutine that called loadControls.
                        val userId = AppSpace(context).dataUserDao().getCurrentUser()?.UserID ?: 0
                        // frmView holds the start of the current run in milliseconds. A stored row
                        // for this user, form and control means a run was already started, so
                        // isRunning starts true and the started message is shown.
                        val frmView = Ref.LongRef()
                        val cronometroDao = AppSpace(context).cronometroControlDataDao()
                        val cronometroData = cronometroDao.getDataBy(userId, frmID, currenProID)
                        frmView.element = cronometroData?.startTime ?: 0L // 0 si no existe, o startTime
                        var isRunning = frmView.element != 0L
                        setCronometroMsg(context, txtCronometerMsg, isRunning)
                        // Time of the last stop click, used to ignore clicks within one second of
                        // it; it starts at 0, so the first click passes.
                        var startTime = 0L
                        // Holds the ticking job of this stopwatch so a later click can cancel it;
                        // it is separate from the timer started by loadAllCronometroData for a
                        // restored run.
                        val runnable = Ref.ObjectRef<Job?>()
                        linearCronometro.setOnClickListener {
                            if (System.currentTimeMillis() - startTime>1000){
                                // Each accepted click flips the state: starting when stopped and
                                // stopping when running.
                                isRunning = !isRunning
                                // Corrutinas: runs at once (Main.immediate), so it cancels the running
                                // job before a new one is started below
                                lifecycleScope.launch {
                                    if (runnable.element != null) {
                                        runnable.element?.cancel()
                                        // Set only when a running job existed, that is on a stop,
                                        // so the one-second guard applies after stopping; endTime
                                        // is the shared field validateDataForm compares with each
                                        // stopwatch's start.
                                        startTime = System.currentTimeMillis()
                                        endTime = System.currentTimeMillis()
                                        runnable.element = null
                                    }
                                }
                                if (isRunning) {
                                    // Iniciar el cronómetro
                                    DateUtils.getCurrentDateTime()
                                    // Start: the coroutine notes the start time on the main thread
                                    // in frmView and in this control's CronometroData, inserts a
                                    // new row with it, then redraws the elapsed time every 100 ms
                                    // until isRunning turns false or the job is cancelled.
                                    runnable.element = lifecycleScope.launch(Dispatchers.IO) {
                                        val startTimeCronometer = System.currentTimeMillis()
                                        withContext(Dispatchers.Main) {
                                            frmView.element = startTimeCronometer
                                            // Found by view id so the entry added at the end of
                                            // this case gets the new start; this is what lets a
                                            // required stopwatch pass validation.
                                            cronometroList.find { it.cronometro.id == currenProID }?.startTime = startTimeCronometer
                                        }
                                        withContext(Dispatchers.IO) {
                                            // Each start inserts a new row holding the start
                                            // time; the table keeps no end.
                                            val newCronometroData = CronometroControlData(
                                                id = 0,
                                                userID = userId,
                                                formID = frmID,
                                                proID = currenProID,
                                                startTime = startTimeCronometer
                                            )
                                            cronometroDao.insert(newCronometroData)

                                        }
                                        while (isRunning) {
                                            // Elapsed time since this run's start. For 3,725,000
                                            // ms: 3,725 s gives 1 h, (3,725 / 60) % 60 = 2 min and
                                            // 3,725 % 60 = 5 s, shown as 01:02:05. Hours are not
                                            // wrapped, so 100 h shows as 100:00:00.
                                            val elapsedMillis = System.currentTimeMillis() - startTimeCronometer
                                            val totalSeconds = elapsedMillis / 1000
                                            val elapsedSeconds = totalSeconds % 60
                                            val elapsedMinutes = (totalSeconds / 60) % 60
                                            val elapsedHours = totalSeconds / 3600
                                            val millisecondsFormatted = String.format("%02d:%02d:%02d", elapsedHours, elapsedMinutes, elapsedSeconds)
                                            withContext(Dispatchers.Main) {
                                                cronometro.text = millisecondsFormatted
                                            }
                                            // delay is cancellable, so cancel() ends the loop at
                                            // its next wait.
                                            delay(100)
                                        }
                                    }
                                } else {
                                    // Stop: the click time is taken before the IO work, so the
                                    // shown duration matches the moment of the click.
                                    runnable.element?.cancel()
                                    val milliseconds = System.currentTimeMillis()
                                    // Corrutinas
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        // The row to close is fetched by form id alone, without
                                        // user or proID; when none is found the id falls back to
                                        // 0.
                                        val id = (AppSpace(context).cronometroControlDataDao().getByFrmID(frmID)?.id ?: 0)
                                        // Uses the start held in frmView, which is the stored
                                        // start for a restored stopwatch or the start of the last
                                        // run.
                                        val startTimeValue: Long = frmView.element
                                        val currentMilliseconds = milliseconds
                                        val elapsedMillis = currentMilliseconds - startTimeValue
                                        val totalSeconds = elapsedMillis / 1000
                                        val elapsedSeconds = totalSeconds % 60
                                        val elapsedMinutes = (totalSeconds / 60) % 60
                                        val elapsedHours = totalSeconds / 3600
                                        val millisecondsFormatted = String.format("%02d:%02d:%02d",elapsedHours, elapsedMinutes, elapsedSeconds)

                                        // 1. Obtener el objeto actual de la base de datos
                                        cronometroDao.getCronometroById(id)?.let { cronometroData ->
                                            // 2. Realizar la actualización dentro del bloque let
                                            cronometroData.endDate = DateUtils.getCurrentDate()
                                            cronometroData.endHour = DateUtils.getCurrentTime()
                                            // The end date, end hour and end time are written into
                                            // the fetched row and saved with updateCronometro; the
                                            // percentage is the share of a day since the start,
                                            // see calculatePercentage.
                                            cronometroData.endTime = currentMilliseconds
                                            percentage = calculatePercentage(frmView.element)
                                            cronometroData.percentage = percentage
                                            // 3. Guardar la entidad actualizada en la base de datos
                                            cronometroDao.updateCronometro(cronometroData)
                                        }
                                        withContext(Dispatchers.Main) {
                                            // Actualiza la UI directamente en el hilo principal
                                            runnable.element = null
                                            // The final elapsed time replaces the ticking text,
                                            // and the job holder was cleared so the next start
                                            // begins without an old job.
                                            cronometro.text = millisecondsFormatted
                                        }
                                    }
                                }

                            }
                        }
                        // The running flag and job passed here are copied at build time; a start
                        // click also records its start time in this entry.
                        cronometroList.add(CronometroData(cronometro, isRunning, frmView.element, runnable.element))
                    }
                }
            }

            // Created only when the form has controls; it is added last, so it sits below them.
            buttonSendForm = Button(context)
            buttonSendForm?.apply {
                text = btnText
                CustomControlStyle.applyButtonCustomStyle(context, this)
                layoutMain.addView(this)
                setOnClickListener {
                    // Launched in lifecycleScope so the work is cancelled with the fragment;
                    // sendFormClick receives this dialog and the context.
                    lifecycleScope.launch {
                        sendFormClick(dialog = this@CustomFormEditrackDialog, context)
                    }
                }
            }
        }

        // Load Cronometro data
        loadAllCronometroData(context)

        // Load controls data
        loadAllControlData(context)

        // NOTE: this option define if the Get Location control exists to show the Dialog Get Location
        showDialogIfGetLocationExists(context)
    }

    /**
     * Starts a stopwatch only when isRunning is false: it records the start, sets the flag,
     * updates the message and ticks once per second. The Ref holders let the caller see the new
     * state and job. The loop runs in its own Main scope, so it ends when isRunning turns false or
     * the job is cancelled, not with the fragment.
     */
    private fun onCronometerClick(
        isRunning: Ref.BooleanRef,
        startTime: Ref.LongRef,
        timerJob: Ref.ObjectRef<Job?>,
        context: Context,
        FrmID: Int,
        txtCronometerMsg: TextView,
        elapsedTime: Ref.LongRef,
        cronometro: TextView,
        it: View?
    ) {

        Utils().printLog("CustomFormEditrackDialog.kt->loadControls()->Cronometro->isRunning: ${isRunning.element}")
        if (!isRunning.element) {
            Utils().printLog("CustomFormEditrackDialog.kt->loadControls()->Cronometro->Se inicia el cronómetro...")
            startTime.element = System.currentTimeMillis()
            isRunning.element = true
            Utils().printLog("CustomFormEditrackDialog.kt->loadControls()->Cronometro->isRunning: ${isRunning.element}")
            // Inicia el trabajo que actualiza el cronómetro mientras esté en ejecución
            timerJob.element = CoroutineScope(Dispatchers.Main).launch {
                setCronometroMsg(context, txtCronometerMsg, isRunning.element)
                while (isRunning.element) {
                    elapsedTime.element = System.currentTimeMillis() - startTime.element
                    val seconds = elapsedTime.element / 1000
                    // Same layout as the other stopwatch text: 3,725 s gives 3,725 / 3600 = 1,
                    // (3,725 % 3600) / 60 = 2 and 3,725 % 60 = 5, so 01:02:05.
                    cronometro.text = String.format(
                        "%02d:%02d:%02d",
                        seconds / 3600,
                        (seconds % 3600) / 60,
                        seconds % 60
                    )
                    delay(1000)
                }
            }
        }
    }

    /**
     * Warns at load time when the form has a GetLocation control and the location is missing or
     * both coordinates are exactly 0.0. For a required control validateDataForm is stricter and
     * rejects either coordinate being 0.0.
     */
    private fun showDialogIfGetLocationExists(context: Context) {
        // Obtiene el control de tipo "GetLocation" del formulario, si existe
        val getLocationControl =
            mConfigControls.find { it.proControlType == "GetLocation" }
        Utils().printLog("CustomFormEditrackDialog.kt->showDialogIfGetLocationExists()->getLocationControl: $getLocationControl")

        // Verifica si el control existe
        if (getLocationControl != null) {
            Utils().printLog("CustomFormEditrackDialog.kt->showDialogIfGetLocationExists()->El control de tipo 'getLocation' existe en el formulario")

            // Obtiene la ubicación actual
            val currentLocation = getLocation()
            Utils().printLog("CustomFormEditrackDialog.kt->showDialogIfGetLocationExists()->currentLocation: $currentLocation")

            // Realiza acciones con la ubicación actual
            if (currentLocation != null) {
                val latitud = currentLocation.latitude
                val longitud = currentLocation.longitude

                // Verifica si la ubicación es válida
                if (latitud == 0.0 && longitud == 0.0) {
                    // Mostrar el AlertDialog en caso de ubicación inválida
                    noLocationAccessDialog = SystemDialog.showNoLocationAccessDialog(
                        requireContext(),
                        context.getString(R.string.no_device_location_message_short)
                    )
                    // Kept in noLocationAccessDialog so onDestroy can close it; the form still
                    // loads and can be filled in.
                    noLocationAccessDialog?.show()
                }
            } else {
                // Mostrar el AlertDialog en caso de ubicación inválida
                noLocationAccessDialog = SystemDialog.showNoLocationAccessDialog(
                    requireContext(),
                    context.getString(R.string.no_device_location_message_short)
                )
                noLocationAccessDialog?.show()
            }
        }
    }

    /**
     * Share of a day (24 h) that has passed since startTime, in whole percent from 0 to 100.
     */
    private fun calculatePercentage(startTime: Long): Int {
        // Multiplying by 100 before dividing keeps whole percent in Long math. If the divisor is a
        // day, 86,400,000 ms, then 3 h (10,800,000 ms) gives 12 with the .5 dropped; a start in
        // the future gives a negative that coerceIn lifts to 0, and more than a day stays at 100.
        val elapsedMillis = System.currentTimeMillis() - startTime
        return (elapsedMillis * 100 / UnitUtils.hoursToMilliseconds(24)).toInt().coerceIn(0, 100)
    }

    /**
     * Actualiza el mensaje del cronómetro en la vista en función del estado de ejecución.
     */
    internal suspend fun setCronometroMsg(context: Context, txtCronometerMsg: TextView, isRunning: Boolean) {
        // Only the two group names matched below produce a message; any other group, or no stored
        // form, hides the text.
        var frmGroupName: String? = null
        val msg: String

        // The form lookup runs on the caller's dispatcher.
        val formForCurrentUser = AppSpace.invoke(context).formsDao().getByFrmID(frmID)

        if (formForCurrentUser != null) {
            frmGroupName = formForCurrentUser.frmGroupName
        }

        msg = when (frmGroupName) {
            "Eventos logísticos" -> "evento logístico"
            "Incidentes" -> "incidente"
            else -> {
                ""
            }
        }

        // The message names the kind of record; while running it also quotes btnText.
        if (msg != "") {
            if (!isRunning) {
                txtCronometerMsg.text = getString(R.string.cronometer_msg_not_started, msg)
            } else {
                txtCronometerMsg.text = getString(R.string.cronometer_msg_started, msg, btnText)
            }
            txtCronometerMsg.visibility = View.VISIBLE
        } else {
            txtCronometerMsg.visibility = View.GONE
        }
    }

    private fun showDatePickerDialog(context: Context, proID: Int) {

        // The picker gives a 0-based month, hence month + 1: month 0 becomes "01". The current
        // time from DateUtils is appended after the date, so the stored text is year/month/day
        // followed by that time.
        val datePickerFragment = DatePickerFragment.newInstance { _, year, month, day ->

            val selectedDate = "$year/${FormatUtils.twoDigits(month + 1)}/${FormatUtils.twoDigits(day)} ${DateUtils.getCurrentTime()}"

            // listar el calendario que se va modificar
            val largaList = calendarList.find { it.calendar.id == proID}

            // Matched by view id; stringCalendar is what validation and saving read, while the
            // TextView only shows it.
            if(largaList != null){
                largaList.stringCalendar = selectedDate
                // caja de texto para mostrar la fecha seleccionada en el respectivo control calendario
                val fecha = largaList.calendar
                fecha.text = selectedDate

                // The filled background marks the control as answered and replaces a required
                // highlight set by validation.
                with(largaList) {
                    with(calendar) {
                        background = ContextCompat.getDrawable(
                            context,
                            R.drawable.corner_radius_edit_text_filled
                        )
                    }
                }
            }
        }
        // Uses parentFragmentManager because this dialog is itself a fragment.
        datePickerFragment.show(parentFragmentManager, "datePicker")
    }

    private fun showTimePickerDialog(proID: Int) {

        // Zero-padded to HH:mm, for example hour 9 and minute 5 give "09:05".
        val timePickerFragment = TimePickerFragment.newInstance { _, hourOfDay, minute ->

            val selectedTime = "${FormatUtils.twoDigits(hourOfDay)}:${FormatUtils.twoDigits(minute)}"

            // Found by view id among hourList; no match leaves every view unchanged.
            val contol = hourList.find { it.id == proID }

            // Do something with the selected time
            contol?.text = selectedTime
        }
        timePickerFragment.show(parentFragmentManager, "timePicker")
    }

    /**
     * Offers camera (item 0) or gallery (any other item). A missing permission is requested and
     * the action stops there, so the user picks again after granting. Returns proID at once,
     * before a choice is made.
     */
    fun imageOptionsDialog(context: Context, proID: Int
    ): Int {

        val builder = AlertDialog.Builder(context)

        builder.setTitle(getString(R.string.which_option_do_you_want_to_use))
            .setItems(R.array.options) { p0, p1 ->
                // Camara = 0
                // Galeria = cualquier otra opción
                when (p1) {
                    0 -> {
                        // Below API 33 the camera path also needs WRITE_EXTERNAL_STORAGE; from 33
                        // on only CAMERA is checked.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Camara'->Menor a API 33, [API ${Build.VERSION.SDK_INT}]")
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Camara'->Se solicitan los permisos: CAMERA y WRITE_EXTERNAL_STORAGE si no se han otorgado")
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                launchPermissionRequest("Camera")
                            } else if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                // On these versions the Gallery request asks for
                                // WRITE_EXTERNAL_STORAGE first, which is the permission missing
                                // here.
                                launchPermissionRequest("Gallery")
                            } else {
                                takePhoto(context, proID)
                            }
                        } else {
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Camara'->Mayor o igual a API 33, [API ${Build.VERSION.SDK_INT}]")
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Camara'->Se solicitan solo el permiso CAMERA si no se ha otorgado")
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                launchPermissionRequest("Camera")
                            } else {
                                takePhoto(context, proID)
                            }
                        }
                    }

                    else -> {
                        // Gallery needs READ_EXTERNAL_STORAGE below API 33 and READ_MEDIA_IMAGES
                        // from 33 on.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Galería'->Menor a API 33, [API ${Build.VERSION.SDK_INT}]")
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Galería'->Se solicita el permiso READ_EXTERNAL_STORAGE si no se ha otorgado")
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                launchPermissionRequest("Gallery")
                            } else {
                                pickImage(proID)
                            }
                        } else {
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Galeria'->Mayor o igual a API 33, [API ${Build.VERSION.SDK_INT}]")
                            Utils().printLog("CustomFormEditrackDialog.kt->imageOptionsDialog()->'Galeria'->Se solicita el permiso READ_MEDIA_IMAGES si no se ha otorgado")
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_IMAGES
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                launchPermissionRequest("Gallery")
                            } else {
                                pickImage(proID)
                            }
                        }
                    }

                }
            }
        // Shown right away; the choice runs later in the item handler.
        val options = builder.create()
        options.show()
        return proID
    }

    /**
     * Builds the photo adapter for one Image control. Removing a photo finds its PhotoList by
     * proID, drops the last b64Image whose base64 equals the photo's fullPath and the last Photo
     * with that path, removes it from the adapter, then refreshes list visibility, the indicator
     * and the add button.
     */
    private fun createEmptyAdapter(context: Context, proID: Int, mutableList: MutableList<Photo>): AdapterPhotos {

        return AdapterPhotos(context, mutableList, object : AdapterPhotos.OnPhotoListener {
            override fun onClickRemovePhoto(photo: Photo) {
                // Aqui se obtiene la lista de fotos del control con el proID dado
                photoListArray.firstOrNull { photoList2 ->
                    photoList2.proID == proID
                }.let { photoList ->
                    if(photoList != null){
                        // findLast removes the most recent entry if the same path were listed
                        // twice.
                        val b64Imagen =
                            photoList.pathImageList.findLast { b64Image ->
                                photo.fullPath == b64Image.base64
                            }

                        if(b64Imagen != null){
                            photoList.pathImageList.remove(b64Imagen)
                        }
                        Utils().printLog("CustomFormEditrackDialog.kt->createEmptyAdapter()-> photoList.pathImageList.size:${photoList.pathImageList.size}")

                        val pho =
                            photoList.photoList.findLast { photo1 ->
                                photo.fullPath == photo1.fullPath
                            }

                        if(pho != null) {
                            photoList.photoList.remove(pho)
                        }

                        Utils().printLog("CustomFormEditrackDialog.kt->createEmptyAdapter()-> photoList.photoList.size:${photoList.photoList.size}")

                        // aqui se obtiene la lista de adaptadores por proID
                        listViewAdapterList.firstOrNull { listViewAdapter ->
                            listViewAdapter.proID == proID
                        }.let { adapter ->


                            if(adapter != null){
                                // The photo leaves the adapter as well as the two lists, and the
                                // view is redrawn.
                                adapter.adapter.remove(photo)
                                adapter.adapter.notifyDataSetChanged()
                                // Mostrar la lista solo si hay elementos para mostrar
                                ListViewUtils.showOrHideListViewPhoto(
                                    photoListArray,
                                    adapter.listView,
                                    proID
                                )
                                Toast.makeText(
                                    context,
                                    getString(R.string.deleted_image),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                Utils().printLog("Se borra el la imagen")

                                Utils().printLog("createEmptyAdapter()->onClickRemovePhoto(): ***************************")
                                Utils().printLog("proID: ${photoList.proID}")
                                photoListArray.flatMap { photoListCountedPhoto ->
                                    photoListCountedPhoto.pathImageList
                                }.forEach { pathImage ->
                                    Utils().printLog("Lista-2-pathImageList-Remove: ${pathImage.fileName}")
                                }
                                Utils().printLog("createEmptyAdapter()->onClickRemovePhoto(): ***************************")
                            }
                        }
                        // The indicator and add button are refreshed whether or not an adapter was
                        // found for proID.
                        TextViewUtils.setTextViewIndicatorText(photoList)
                        showOrHideLayoutContainerImage(proID, photoList)
                    }
                }
            }
        })
    }

    private fun showOrHideLayoutContainerImage(proID: Int, photoList: PhotoList) {
        // Hides the add button once pathImageList reaches maxPhotos and shows it below that: with
        // a limit of 3, the third photo hides it and deleting one shows it again.
        val listViewAdapter = listViewAdapterList.firstOrNull { listViewAdapter ->
            listViewAdapter.proID == proID
        }

        if(listViewAdapter != null){
            if(photoList.pathImageList.size >= listViewAdapter.maxPhotos){
                listViewAdapter.layoutContainerImage.visibility = View.GONE
            } else {
                listViewAdapter.layoutContainerImage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Esta función me permite tomar una foto para añadir al formulario.
     * @param context Contexto de la aplicación.
     * @param proID Identificador proID de la imagen.
     * @return Devuelve el valor proID.
     * */
    private fun takePhoto(context: Context, proID: Int): Int {
        // 1. Abre la cámara y toma la foto
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // 2. Obtiene la ruta donde guardar la foto
        val mainPath = "${context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}${File.separator}Photos"
        Utils().printLog("CustomFormEditrackDialog.kt->takePhoto()->mainPath: $mainPath")

        val mainDirectory = File(mainPath)
        // mkdirs creates Pictures/Photos under the app's external files directory when it is
        // missing.
        mainDirectory.mkdirs()

        // Se genera el nombre del archivo
        val namePhoto = FileUtils.generateMediaFileName("PHOTO", "jpg")
        // Kept in the field because the camera result carries no path; the request code 2 branch
        // decodes this file.
        fullPhotoPath = "$mainPath/$namePhoto"

        val photoFile = File(mainDirectory, namePhoto)
        // 3. Obtiene la URI del archivo donde la cámara guardará la foto
        val providerName = "${context.packageName}.provider"
        // FileProvider hands the camera a content URI; the authority must match a provider
        // declared as packageName + ".provider", or getUriForFile throws.
        val photoUri: Uri = FileProvider.getUriForFile(context.applicationContext, providerName, photoFile)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        // Grants the receiving app access to the URI placed in EXTRA_OUTPUT.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Starts only when some app can handle the capture intent; otherwise nothing happens and
        // no message is shown.
        if (takePictureIntent.resolveActivity(context.packageManager) != null) {
            startActivityForResult(
                takePictureIntent,
                2
            ) // Inicia la actividad con startActivityForResult
        }
        // Returns proID unchanged; callers do not learn whether the camera opened.
        return proID
    }

    /**************************************************************************************************************************/
    /*
     Functions for get image from the gallery
 */
    private fun pickImage(proID: Int): Int {
        // Implementing the code to pick an image from the gallery
        // used startActivityForResult, request code 1 is the gallery
        startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ), 1
        )
        // Request code 1 marks a gallery image in onActivityResult.
        return proID
    }

    // OnActivityResult is overridden here to handle the result of launched activities.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A detached fragment has no context, so late results are ignored.
        val context = context ?: return // Safely retrieve context nullable

        // Cancelled results fall through with no effect. Codes: 1 gallery image, 2 camera photo, 5
        // camera video, 6 gallery video.
        if (resultCode == RESULT_OK) {
            // Handle the different request codes from activity results.
            when (requestCode) {
                // Image from the gallery
                1 -> lifecycleScope.launch {
                    // The gallery image is handled by onActivityResultPick, which receives this
                    // dialog and the context.
                    onActivityResultPick(data, context, this@CustomFormEditrackDialog)
                }
                // Photo from the camera
                2 -> lifecycleScope.launch {
                    try {
                        // get full photo path logs
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_CAMERA->fullPhotoPath: $fullPhotoPath")

                        // decode the bitmap
                        val file = File(fullPhotoPath)
                        // A null bitmap, for example when nothing was written to the file, ends in
                        // a toast instead of an attachment.
                        val bitmap = BitmapUtils.decodeFile(file)

                        if (bitmap != null) {
                            // currentProID was set when the Image button was tapped, so the photo
                            // joins that control.
                            val proID =  currentProID // obtain the ID of the open list

                            // save the filename and path for the list that is open
                            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_CAMERA->proID: $proID")
                            val originalFileName = getString(R.string.uploaded_photo)
                            // The decoded bitmap is written again under PhotosReduced and that
                            // copy is attached; the camera file in Photos is left in place.
                            attachImage(context, bitmap, proID, originalFileName, "PhotosReduced")
                        } else {
                            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_CAMERA->El Bitmap es null")
                            Toast
                                .makeText(
                                    context,
                                    getString(R.string.could_not_get_photo),
                                    Toast.LENGTH_SHORT
                                )
                                .show()
                        }
                    } catch (e: Exception) {
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_CAMERA->Exception: ${e.message}")
                        Toast
                            .makeText(
                                context,
                                getString(R.string.could_not_get_photo),
                                Toast.LENGTH_SHORT
                            )
                            .show()
                    }
                }
                // Video from the camera
                5 -> lifecycleScope.launch {
                    try {
                        // get current videoProID
                        val currentVideoProID = currentVideoProID

                        // Variables
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->currentVideoProID: ${currentVideoProID}")
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->fullVideoPath: ${fullVideoPath}")

                        // Get the name of the original file from the video path
                        // Obtiene el nombre del archivo original desde la ruta del video
                        val originalFileName = fullVideoPath.substring(fullVideoPath.lastIndexOf("/") + 1)
                        // For ".../Videos/VIDEO_1.mp4" the name is "VIDEO_1.mp4"; it is passed on
                        // as the name shown for the row.
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->originalFileName: $originalFileName")

                        // Obtain the video file that is inside the
                        // fullVideoPath folder to compress it
                        val originalFile = File(fullVideoPath)
                        // Size before compression, passed to the callback and shown with two
                        // decimals in the progress dialog.
                        val originalFileBytes = originalFile.length()
                        val originalFileMegabytes = UnitUtils.bytesToMegabytes(originalFileBytes)
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->originalFileMegabytes: $originalFileMegabytes MB")
                        val variable = FormatUtils.valueWithDecimals(originalFileMegabytes,2)
                        showCompressingVideoDialog(variable)

                        // Fetching the path to store the
                        // compressed videos
                        val compressedFile =
                            "${context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)}${File.separator}Videos"
                        // The compressed output passes through Videos/compressed_video.mp4 on its
                        // way over the recorded file; a copy left by an earlier run is deleted.
                        val file2Delete =
                            compressedFile + "/" + "compressed_video.mp4"
                        FileUtils.deleteFileCopy(file2Delete)
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->Se borra el archivo 'compressed_video.mp4' de la carpeta Videos ya si existe")

                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->Se llama VideoCompressor.cancel()")
                        // Any earlier compression is cancelled before a new one starts.
                        VideoCompressor.cancel()

                        // Starting video compression
                        // by passing context, uris,
                        // destination storage along with
                        // compression configurations
                        VideoCompressor.start(
                            context = context,
                            uris = CompressionParams.myUris(fullVideoPath),
                            storageConfiguration = CompressionParams.myStorage(),
                            configureWith = CompressionParams.myConfig(fullVideoPath),
                            // The compressed copy takes the recorded file's place and is attached
                            listener = CompressionCallback(
                                this@CustomFormEditrackDialog,
                                file2Delete,
                                originalFile,
                                Ref.LongRef().apply { element = originalFileBytes },
                                Ref.DoubleRef().apply { element = originalFileMegabytes },
                                currentVideoProID,
                                originalFileName,
                                context
                            ))
                    } catch (e: Exception) {
                        // Any failure while preparing or starting hides the progress dialog and
                        // shows a retry toast.
                        hideCompressingVideoDialog()
                        Toast
                            .makeText(
                                context,
                                "No se pudo obtener el vídeo, intenta otra vez",
                                Toast.LENGTH_SHORT
                            )
                            .show()
                    }
                }
                // Video from the gallery: checked, copied and compressed before it is attached
                6 -> lifecycleScope.launch {
                    handleVideoPickResult(data, this@CustomFormEditrackDialog, context)
                }
            }
        }
    }

    /**
     * Writes the bitmap's bytes into folderName and adds the image to the Image control with
     * proID. A proID of 0 means no control was recorded and nothing happens, not even a message.
     * The b64Image keeps a name from generateFileName, made separately from the on-disk name
     * chosen by getImageFullPath.
     */
    internal fun attachImage(
        context: Context,
        bitmap: Bitmap,
        proID: Int,
        originalFileName: String,
        folderName: String
    ) {
        // Convert the bitmap to bytes and generate the file name
        val byteArray = BitmapUtils.bitmapToByte(bitmap)
        val fileName = FileUtils.generateFileName("jpg")

        if (proID != 0) {
            // Write the image and get its full path
            val fullPath = getImageFullPath(context, byteArray, folderName)
            Utils().printLog("CustomFormEditrackDialog.kt->attachImage()->fullPath: $fullPath")

            // "" from getImageFullPath means the write failed, which ends in the long toast below.
            if (fullPath != "") {
                Utils().printLog("fullPath-image: Se creó la ruta de la imagen y se escribieron los datos de la imagen dentro de la ruta")

                // Without a PhotoList for proID the file stays on disk and nothing is attached.
                val photoList = photoListArray.firstOrNull { it.proID == proID }
                if (photoList != null) {
                    photoList.pathImageList.add(b64Image(fileName, fullPath))

                    // Set photo text indicator
                    TextViewUtils.setTextViewIndicatorText(photoList)

                    addPhotoToListView(fullPath, originalFileName, proID)
                    // Adds the row, then hides the add button when the limit is reached.
                    showOrHideLayoutContainerImage(proID, photoList)
                }
                return
            }
            Utils().printLog("fullPath-image: es vacio NO se pudo crear la ruta de la imagen")
            Toast
                .makeText(
                    context,
                    "NO se pudo guardar la imagen, revisa los permisos de la app",
                    Toast.LENGTH_LONG
                )
                .show()
        }
    }

    // Writes the image bytes into the folder and returns its full path, or "" on error
    private fun getImageFullPath(context: Context, byteArray: ByteArray, folderName: String): String {
        val fileName = FileUtils.generateMediaFileName("PHOTO", "jpg")
        return try {
            // Only IOException is caught and turned into ""; attachImage treats "" as a failed
            // write.
            val mainPath = "${context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}${File.separator}$folderName"
            Utils().printLog("CustomFormEditrackDialog.kt->getImageFullPath()->mainPath: $mainPath")
            val directory = File(mainPath)
            directory.mkdirs()
            val file = File(directory, fileName)
            val stream = FileOutputStream(file)
            stream.write(byteArray)
            stream.flush()
            stream.close()
            "$mainPath/$fileName"
        } catch (e: IOException) {
            ""
        }
    }

    private fun addPhotoToListView(fullPath: String, filename: String, proID: Int) {
        // Builds a new list with the old rows plus the new photo, then reverses the whole list:
        // rows A, B plus C become C, B, A. The new list replaces photoList before the adapter is
        // reset.
        val list = photoListArray.firstOrNull { it.proID == proID }
        if (list != null) {
            val prevPhotoListArray: MutableList<Photo> = ArrayList()
            prevPhotoListArray.addAll(list.photoList)
            prevPhotoListArray.add(Photo(fullPath, filename, proID))
            list.photoList = prevPhotoListArray

            list.photoList.reverse()

            Utils().printLog("addPhotoToListView(): ***************************")
            Utils().printLog("proID: " + list.proID)
            val pathImageListArray = photoListArray.flatMap { it.pathImageList }
            for (item in pathImageListArray) {
                Utils().printLog("Lista-2-pathImageListArray-Add: " + item.fileName)
            }
            Utils().printLog("addPhotoToListView(): ***************************")

            AdapterUtils.resetCurrentPhotoAdapter(proID, listViewAdapterList, photoListArray)
        }
    }

    /**
     * Maps a label to one launcher and one permission per call. For Gallery the first missing
     * permission is asked: below API 33 WRITE then READ_EXTERNAL_STORAGE, from 33
     * READ_MEDIA_IMAGES then READ_MEDIA_VIDEO, so a gallery video with images not granted asks for
     * images first. A null context does nothing.
     */
    private fun launchPermissionRequest(permissionDenied: String) {
        context?.let {
            when (permissionDenied) {
                "QR" -> {
                    qrPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
                "ALL" -> {
                    allFilesPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                "Pdf" -> {
                    pdfPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                "Gallery" -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(
                                it,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            galleryPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                        } else {

                            if (ContextCompat.checkSelfPermission(
                                    it,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                galleryPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                            }
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(
                                it,
                                Manifest.permission.READ_MEDIA_IMAGES
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            galleryPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)

                        } else {

                            if (ContextCompat.checkSelfPermission(
                                    it,
                                    Manifest.permission.READ_MEDIA_VIDEO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                galleryPermissionLauncher.launch(Manifest.permission.READ_MEDIA_VIDEO)
                            }
                        }
                    }
                }
                "Camera" -> {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
        }
    }


    fun videoOptionsDialog(context: Context, proID: Int): Int {
        val builder = AlertDialog.Builder(context)
        // Same chooser as imageOptionsDialog: item 0 records a video with the camera, any other
        // item picks one from the gallery; 33 is API TIRAMISU.
        builder.setTitle(getString(R.string.which_option_do_you_want_to_use))
            .setItems(R.array.options) { _, which ->
                // The 'which' argument contains the index position
                // of the selected item
                if (which == 0) {
                    // if the selected option is "get video from camera" then allow the permissions a
                    // nd if they are already granted then continue
                    if (android.os.Build.VERSION.SDK_INT < 33) {
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Camara'->Menor a API 33, [API ${android.os.Build.VERSION.SDK_INT}]")
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Camara'->Se solicitan los permisos: CAMERA y WRITE_EXTERNAL_STORAGE si no se han otorgado")
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            launchPermissionRequest("Camera") // load the permission request
                        } else {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                launchPermissionRequest("Gallery") // load the permission request
                            } else {
                                captureVideo(context,proID)
                            }
                        }
                    } else {
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Camara'->Mayor o igual a API 33, [API ${android.os.Build.VERSION.SDK_INT}]")
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Camara'->Se solicitan solo el permiso CAMERA si no se ha otorgado")
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            launchPermissionRequest("Camera") // load the permission request
                        } else {
                            captureVideo(context,proID)
                        }
                    }
                } else {
                    // Gallery videos need READ_EXTERNAL_STORAGE below API 33 and READ_MEDIA_VIDEO
                    // from 33 on.
                    if (android.os.Build.VERSION.SDK_INT < 33) {
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Galería'->Menor a API 33, [API ${android.os.Build.VERSION.SDK_INT}]")
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Galería'->Se solicita el permiso READ_EXTERNAL_STORAGE si no se ha otorgado")
                        // verify that they have permission to read the video if the permission has not been granted
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            launchPermissionRequest("Gallery")
                        } else {
                            pickVideo(proID)
                        }
                    } else {
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Galeria'->Mayor o igual a API 33, [API ${android.os.Build.VERSION.SDK_INT}]")
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Galeria'->Se solicita el permiso READ_MEDIA_VIDEO si no se ha otorgado")
                        // check if they have permission to read videos if it has not been granted

                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                            launchPermissionRequest("Gallery")
                        } else {
                            pickVideo(proID)
                        }
                    }
                }
            }

        // Crea y muestra el diálogo
        val dialog = builder.create()
        dialog.show()
        return proID
    }

    //    *************************************************************************
//    ****************************TOMAR FOTO O VIDEO***************************
    //    ** ***********************************************************************
    private fun captureVideo(context: Context, proID: Int): Int {
        // Records into Movies/Videos under the app's external files directory. fullVideoPath is
        // kept for request code 5, a 45-second limit is passed to the camera app, and failures are
        // reported: ENOSPC in the message opens the free-space dialog with the space in MB, other
        // errors show a toast with their text.
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

        // Se creará el video en la carpeta "Videos" dentro de las películas de la app
        val mainPath = "${context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)}${File.separator}Videos"
        Utils().printLog("CustomFormEditrackDialog.kt->captureVideo()->mainPath: $mainPath")
        val videosFolder = File(mainPath)

        try {
            // Crear la carpeta de videos si no existe
            videosFolder.mkdirs()
            // Nombre del video
            val videoFileName = FileUtils.generateMediaFileName("VIDEO", "mp4")
            // Ruta + nombre
            fullVideoPath = mainPath + "/" + videoFileName

            // Crear archivo preparado para vídeo
            val video = File(videosFolder, videoFileName)
            Utils().printLog("CustomFormEditrackDialog.kt->captureVideo()->video: $video")
            // Uri del archivo, con el nombre del paquete de la app + ".provider"
            val videoUri = FileProvider.getUriForFile(
                context.applicationContext, context.applicationContext.packageName + ".provider",
                video)
            Utils().printLog("CustomFormEditrackDialog.kt->captureVideo()->videoUri: $videoUri")


            // Preparar el espacio de grabación
            intent.apply {
                putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                // Duración máxima del video en segundos
                putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // Started only when an app handles the intent.
            if (intent.resolveActivity(context.applicationContext.packageManager) != null) {
                startActivityForResult(intent, 5)
            }
        } catch (ioEx: IOException) {
            Utils().printLog("CustomFormEditrackDialog.kt->captureVideo()->IOException: " + ioEx.message)
            val error = ioEx.message

            if (error != null && error.contains("ENOSPC")) {
                val availableSpace = SystemUtils.freeStorageSpace()
                val availableSpaceInMB = UnitUtils.bytesToMegabytes(availableSpace)
                insufficientFreeSpaceDialog =
                    SystemDialog.showInsufficientFreeSpaceDialog(context, availableSpaceInMB)
                insufficientFreeSpaceDialog?.show()
            } else {
                Toast.makeText(
                    context, "captureVideo()->" + ioEx.message, Toast.LENGTH_LONG
                ).show()
            }
        } catch (secEx: SecurityException) {
            Utils().printLog(
                "CustomFormEditrackDialog.kt->captureVideo()->SecurityException: " + secEx.message
            )

            Toast.makeText(
                context, "captureVideo()->" + secEx.message, Toast.LENGTH_LONG
            ).show()

        }catch (ex: Exception){
            Utils().printLog(
                "CustomFormEditrackDialog.kt->captureVideo()->Exception: " + ex.message
            )
            Toast.makeText(
                context, "captureVideo()->" + ex.message, Toast.LENGTH_LONG
            ).show()
        }

        return proID
    }

    private fun pickVideo(proID: Int): Int {
        // setDataAndType keeps the same URI and adds the video/mp4 type; request code 6 marks a
        // gallery video.
        val pickVideoIntent =
            Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        pickVideoIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4")
        startActivityForResult(pickVideoIntent, 6)

        return proID
    }

    //    *************************************************************************
//    ****************************OnPause & OnDestroy*****************************
    //    *************************************************************************
    override fun onPause() {
        super.onPause()
        // Pausing, for example when the user leaves the app, closes the progress dialog and
        // cancels any compression in progress.
        hideCompressingVideoDialog()
        VideoCompressor.cancel()
        Utils().printLog("CustomFormEditrackDialog.kt->onPause()->Se cancela la compresión del dialogo")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each dismiss helper closes its dialog only when it exists and is showing; the references
        // stay set.
        dismissPermissionDeniedDialog()
        dismissMaxVideoLengthDialog()
        dismissFileNotFoundDialog()
        dismissInsufficientFreeSpaceDialog()
        dismissCompressingVideoDialog()
        dismissNotificationPermissionDeniedDialog()
        dismissNoLocationAccessDialog()
    }

    private fun dismissPermissionDeniedDialog() {
        if (permissionDeniedDialog != null && permissionDeniedDialog!!.isShowing) {
            permissionDeniedDialog!!.dismiss()
        }
    }

    private fun dismissMaxVideoLengthDialog() {
        if (maxVideoLengthDialog != null && maxVideoLengthDialog!!.isShowing) {
            maxVideoLengthDialog!!.dismiss()
        }
    }

    private fun dismissFileNotFoundDialog() {
        if (fileNotFoundDialog != null && fileNotFoundDialog!!.isShowing) {
            fileNotFoundDialog!!.dismiss()
        }
    }

    private fun dismissInsufficientFreeSpaceDialog() {
        if (insufficientFreeSpaceDialog != null && insufficientFreeSpaceDialog!!.isShowing) {
            insufficientFreeSpaceDialog!!.dismiss()
        }
    }

    private fun dismissCompressingVideoDialog() {
        if (compressingVideoDialog != null && compressingVideoDialog!!.isShowing) {
            compressingVideoDialog!!.dismiss()
        }
    }

    private fun dismissNotificationPermissionDeniedDialog() {
        if (notificationPermissionDeniedDialog != null && notificationPermissionDeniedDialog!!.isShowing) {
            notificationPermissionDeniedDialog!!.dismiss()
        }
    }

    private fun dismissNoLocationAccessDialog() {
        if (noLocationAccessDialog != null && noLocationAccessDialog!!.isShowing) {
            noLocationAccessDialog!!.dismiss()
        }
    }

    // Adaptador de archivos que permite eliminar un archivo de la lista del proID
    private fun createEmptyFileAdapter(
        context: Context,
        proID: Int,
        controlType: String,
        archiveList: List<Archive>
    ): AdapterFiles {
        // Removal finds the FileList by proID, drops the last b64File whose base64 equals the
        // archive's filePath and the last Archive with that path, then updates the adapter, shows
        // a toast, and refreshes the indicator and add button.
        val adapterFiles = AdapterFiles(context, archiveList, object : AdapterFiles.OnFileListener {

            override fun onClickRemoveFile(archive: Archive) {
                // Buscar y eliminar file de FileList
                val fileList = fileListArray.find { it.proID == proID }
                fileList?.apply {
                    var file: b64File? = null

                    // The loop has no break, so the last match is the one removed.
                    for (item in pathFileList) {
                        // Encontrar el archivo que coincida filePath
                        if (archive.filePath == item.base64) {
                            file = item
                        }
                    }

                    file?.apply {
                        fileList.pathFileList.remove(this)
                    }

                    var archiveObj: Archive? = null

                    for (item3 in fileList.archivesList) {
                        // Encontrar el archive que coincida filePath
                        if (archive.filePath == item3.filePath) {
                            archiveObj = item3
                        }
                    }

                    archiveObj?.apply {
                        fileList.archivesList.remove(this)
                    }

                    Utils().printLog("CustomFormEditrackDialog.kt->createEmptyFileAdapter()-> fileList.archivesList.size:" + fileList.archivesList.size)

                    // Quitar el archivo del adaptador del proID y actualizar su vista
                    val listViewAdapterFileObj =
                        listViewAdapterFileList.find { it.proID == proID }
                    listViewAdapterFileObj?.apply {
                        val adapter = this.adapter
                        adapter.remove(archive)
                        adapter.notifyDataSetChanged()
                        ListViewUtils.showOrHideListViewFile(
                            fileListArray,
                            this.listView,
                            proID
                        )

                        //Hacer saltar el Toast según el ControlType
                        val textToast = when (controlType) {
                            "UploadDocument" -> getString(R.string.deleted_video)
                            else -> getString(R.string.deleted_video)
                        }

                        Toast.makeText(context, textToast, Toast.LENGTH_SHORT).show()
                    }

                    //Poner la cantidad de archivos
                    TextViewUtils.setTextViewIndicatorText(fileList)
                    Utils().printLog("CustomFormEditrackDialog.kt->AdapterFiles()->fileList: $fileList")
                    showOrHideLayoutContainerFile(proID, fileList)
                }
            }
        })

        return adapterFiles
    }

    private fun showOrHideLayoutContainerFile(proID: Int, fileList: FileList) {
        val listViewAFObj = listViewAdapterFileList.find { it.proID == proID }
        listViewAFObj?.let {
            val maxFileLength = it.maxFiles

            // With a limit of 1, the first video hides the add button and deleting it shows the
            // button again.
            if (fileList.pathFileList.size >= maxFileLength) {
                it.layoutContainerFile.visibility = View.GONE
            } else {
                it.layoutContainerFile.visibility = View.VISIBLE
            }
        }
    }

    internal fun showCompressingVideoDialog(fileSize: String) {
        // fileSize is the two-decimal MB text, for example "12.34", inserted into the message.
        txtMessage?.text = getString(R.string.compressing_video_msg, fileSize)
        compressingVideoDialog?.show()
    }

    internal fun hideCompressingVideoDialog() {
        compressingVideoDialog?.dismiss()
    }

    /**
     * Adds a compressed video to the Video control with proID: a b64File typed "VIDEO", which the
     * required check filters for, a list row, the indicator and the add button. Skipped when
     * generateFileName returns "" or proID is 0.
     */
    internal fun attachVideoFile(
        proID: Int,
        originalFilePath: String,
        originalFileName: String
    ) {
        val filenamePath = FileUtils.generateFileName("mp4")

        if (filenamePath != "" && proID != 0) {
            // comprueba que tenga un proID
            val fileList = fileListArray.find { it.proID == proID }

            fileList?.apply {
                pathFileList.add(b64File(filenamePath, originalFilePath, "VIDEO"))
                TextViewUtils.setTextViewIndicatorText(this)
                addFileToListView(originalFilePath, proID, originalFileName)
                showOrHideLayoutContainerFile(proID, this)
            }
        }
    }

    /**
     * Same as addPhotoToListView: old rows plus the new one, whole list reversed, so A, B plus C
     * become C, B, A.
     */
    private fun addFileToListView(filePath: String, proID: Int, fileName: String) {
        // Encontrar la lista de archivos del proID
        val fileListObj: FileList? = fileListArray.find { it.proID == proID }

        fileListObj?.let {
            //Guardar y actualizar el adapter del proID actual
            val archiveList: MutableList<Archive> = mutableListOf()
            archiveList.addAll(it.archivesList)
            val archive = Archive(filePath, fileName, proID)
            archiveList.add(archive)
            it.archivesList = archiveList
            it.archivesList.reverse()

            AdapterUtils.resetCurrentFileAdapter(
                proID,
                listViewAdapterFileList,
                fileListArray
            )
        }
    }

    /**
     * Checks controls in a fixed order (text boxes, areas, radio lists, drop-downs, calendars,
     * images, videos, stopwatches, hours, numbers, mobiles, email, drivers, location), copying
     * values into mAllControlsData under each label. The first failing required control shows a
     * message and returns unsent. Required means proRequired is not "0", empty string included.
     * Then it sends, saves, notifies the listener and dismisses.
     */
    suspend fun validateDataForm(context: Context) {
        Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->API: ${android.os.Build.VERSION.SDK_INT}")
        // From API 33 notifications need POST_NOTIFICATIONS; without it the form is not sent and a
        // dialog offers the app's notification settings, so the user sends again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Mayor o igual a API 33, [API ${android.os.Build.VERSION.SDK_INT}]")
            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Se solicita el permiso POST_NOTIFICATIONS si no se ha otorgado")

            // Any earlier notification dialog is closed before a new one may be made.
            notificationPermissionDeniedDialog?.dismiss()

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
                            // NEW_TASK lets the settings screen start even when context is not an
                            // Activity.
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
                // Trimmed, so a box holding only spaces counts as empty.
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
                        // Focus moves to the first empty required box and it gets the required
                        // border; later controls are not checked in this call.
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
                        // Empty optional boxes still store "" under their label.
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
                        // Same handling as text boxes: the first empty required area is focused
                        // and outlined, and the call ends.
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
                // A button counts as selected when it is checked and its text equals the option at
                // the same index; with none checked, radioSelected stays null.
                for (j in 0 until loopRadioButton) {
                    val radioButton = item.radioButtonList[j]
                    val radioButtonData = item.radioOptions[j]
                    if (radioButton.isChecked && radioButton.text.toString() == radioButtonData.cValue) {
                        selected = radioButtonData
                    }
                }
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
                        // An unanswered optional list stores "".
                        mAllControlsData.put("${itemChild.proNameLabel}", "$data")
                    }
                }
            }
        }
        // endregion

        // region DROPDOWNLIST
        if (dropDownListDataArray.isNotEmpty()) {
            for (itemArray in dropDownListDataArray) {
                if (itemArray.dropDownList != null) {
                    // The required check below compares the option text with the placeholder text,
                    // not the cKey, so an option worded like the placeholder also counts as
                    // unanswered.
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
                            if (itemArray.itemListSelected.cValue != resources.getString(R.string.select_text)) {
                                Utils().printLog(
                                    "data:DropDownList ${itemChild.proNameLabel}: key:" +
                                            "${itemArray.itemListSelected.cKey}, value:${itemArray.itemListSelected.cValue}"
                                )
                                d = itemArray.itemListSelected.cValue
                            } else {
                                d = ""
                            }
                            // Stores the option text, not its key; the placeholder becomes "".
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
                        // The calendar view gets the required border; focus is not moved.
                        itemArray.calendar.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.corner_radius_edit_text_required
                        )
                        return
                    } else {
                        // Control opcional - no obligatorio
                        Utils().printLog("data:stringCalendar: ${itemArray.stringCalendar}")
                        // Stores stringCalendar as is, "" when no date was picked.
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
                // itemChild is looked up only when a PhotoList exists, so a control without one is
                // skipped. Photos are not put in the map; they travel in photoListArray.
                val positionArrayPhotoList = photoListArray.find { it.proID == positionImage }
                val itemChild = positionArrayPhotoList?.let { mConfigControls.find { it.proID.toInt() == positionImage }}
                // Check if a matching item is found
                if (itemChild != null) {
                    // Control obligatorio
                    if (itemChild.proRequired != "0" && positionArrayPhotoList?.pathImageList!!.size == 0) {
                        // A required Image control with no photos blocks sending.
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
                // Files are not put in the map; they travel in fileListArray.
                val itemChild = positionArrayFileList?.let { mConfigControls.find { it.proID.toInt() == positionFile } }
                if (itemChild != null) {
                    // Control obligatorio
                    if (itemChild.proRequired != "0") {
                        Utils().printLog(
                            "CustomFormEditrackDialog.kt->validateDataForm()->fileList.pathFileList: ${
                                positionArrayFileList?.pathFileList
                            }"
                        )

                        // Required controls are checked by type: UploadDocument needs a "PDF"
                        // entry and Video a "VIDEO" entry; other types pass without a check.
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
                        // A required stopwatch that has not started blocks sending.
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
                            // The entry is marked stopped and its stored job, if any, cancelled
                            // before the duration is worked out.
                            item.running = false
                            item.timerJob?.cancel()
                            // A stopwatch stopped after its last start keeps the time of that stop
                            val endTime = if (this.endTime > item.startTime) this.endTime else System.currentTimeMillis()
                            val endDate = DateUtils.formatTimestampToDateTime(endTime)
                            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Cronometro->endDate: $endDate")
                            // Example: start 1,000,000 ms and end 1,600,000 ms give 600,000 ms,
                            // shown as ten minutes.
                            val elapsedTime = endTime - item.startTime
                            val elapsedFormatted = DateUtils.millisecondsToTimeFormat(elapsedTime)
                            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Cronometro->elapsedFormatted: $elapsedFormatted")
                            // The shown time is replaced with the final duration.
                            item.cronometro.text = elapsedFormatted
                            // The value sent is one text joining start, end and duration with the
                            // labels written here.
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
                // Trimmed Hour text; since it starts at the current time, the empty case arises
                // only if something clears the text.
                var data = itemHour.text.toString().trim()

                // Obtener el objeto ControlChildForm correspondiente a este controlDate (HORA)
                val itemChild = mConfigControls.find { it.proID.toInt() == itemHour.id }

                if (itemChild != null) {
                    // Control obligatorio
                    if (itemChild.proRequired != "0" && data == "") {
                        // A required empty Hour gets focus and a toast; its background is left as
                        // it is.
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
                        // Optional number fields store their trimmed text or "".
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
                // The trimmed text is stored whether or not it matches a search result; a match
                // also adds VehID.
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

                        // VehID is added only when the typed text exactly equals a VEH_LCNS in
                        // mobileDataArray. With several mobile controls, the last match sets
                        // VehID.
                        val mobile = i.mobileDataArray.find { it.itemName == data }
                        mobile?.let {
                            mAllControlsData.put("VehID", mobile.itemId)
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
                // A required MailForm needs at least one address in selectedEmails; text still in
                // the input field is not counted.
                if (itemChild.proRequired != "0" && selectedEmails.size==0) {
                    Toast.makeText(requireContext(), getString(R.string.you_must_fill_email), Toast.LENGTH_LONG).show()
                    return
                } else {
                    var d = if (selectedEmails.size!=0){
                        val emails = StringBuilder()
                        for (email in selectedEmails) {
                            emails.append("$email,")
                        }
                        // Drops the trailing comma: a and b give "a,b," and then "a,b".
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
                val data = i.autoCompleteDriver.text.toString().trim()
                // Obtener el objeto ControlChildForm correspondiente a este autocomplete
                val itemChild = mConfigControls.find { it.proID.toInt() == i.proID }
                if (itemChild != null) {
                    // Control es obligatorio requerido/obligatorio
                    if (itemChild.proRequired != "0" && data == "") {
                        // A required empty driver field gets focus and the required border but no
                        // toast, unlike the other controls.
                        i.autoCompleteDriver.requestFocus()
                        i.autoCompleteDriver.background = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.corner_radius_edit_text_required
                        )
                        return
                    } else {
                        // Control no obligatorio/obligatorio
                        val d = if (data != "") {
                            // A non-empty value gets the filled border when it is stored.
                            i.autoCompleteDriver.background = ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.corner_radius_edit_text_filled
                            )
                            data
                        } else {
                            ""
                        }
                        mAllControlsData.put("${itemChild.proNameLabel}", d)

                        // An exact name match against the last search or the loaded value adds
                        // DriverID; with several driver controls the last match sets it.
                        val driver = i.driverDataArray.find { it.itemName == data}
                        driver?.let {
                            mAllControlsData.put( "DriverID", driver.itemId)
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
                // Required location: a missing location, or a latitude or longitude of exactly
                // 0.0, shows the dialog and stops sending.
                if(formData.proRequired != "0"){
                    Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->Control obligatorio")
                    // Control obligatorio
                    val currentLocation = getLocation()
                    Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->currentLocation: $currentLocation")

                    if (currentLocation != null) {
                        val myLatitude = currentLocation.latitude
                        val myLongitude = currentLocation.longitude
                        Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->Control obligatorio")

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
                        // getOurLocation answers through this callback; the label's value and
                        // LAT_LONG, written as "latitude,longitude", enter the map when it runs.
                        getOurLocationVM.getOurLocation(latLng) { response ->
                            mAllControlsData.put(formData.proNameLabel, response)
                            mAllControlsData.put("LAT_LONG", "$myLatitude,$myLongitude")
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
                    // Optional location: a missing location or a 0.0 coordinate just leaves both
                    // entries out.
                    Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->Control opcional")
                    // Control opcional - no obligatorio
                    val currentLocation = getLocation()
                    Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->currentLocation: $currentLocation")

                    if (currentLocation != null) {
                        val myLatitude = currentLocation.latitude
                        val myLongitude = currentLocation.longitude

                        if (myLatitude == 0.0 || myLongitude == 0.0) {
                            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->GetLocationProID->NO se envía la ubicación")
                        } else {
                            // From: Location To: LatLgn
                            val latLng = LatLng(myLatitude, myLongitude)
                            getOurLocationVM.getOurLocation(latLng) { response ->
                                mAllControlsData.put(formData.proNameLabel, response)
                                mAllControlsData.put("LAT_LONG", "$myLatitude,$myLongitude")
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

        // With a GetLocation control the send waits 1200 ms so the location callback can fill its
        // entries; without one it sends at once. In both cases the completion lambda only logs.
        if (GetLocationProID == null){
            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->NO se espera respuesta GetOurLocation")
            viewModelForms.sendDataFormToServices(context, mAllControlsData, frmID, photoListArray,
                signListArray, specialFormUuid, fileListArray, idTravel) {
                Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->NO se espera respuesta GetOurLocation")
            }
        }else{
            Utils().printLog("CustomFormEditrackDialog.kt->validateDataForm()->Esperando respuesta GetOurLocation")
            // Espera un tiempo prudencial para recibir la respuesta de GetOurLocation
            delay(timeMillis = 1200L)
            // Next come saveAllControlData, the listener's onSaveForm(frmID) and dismiss. The send
            // button was disabled before sending and is not enabled again here.
            viewModelForms.sendDataFormToServices(context, mAllControlsData, frmID, photoListArray,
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
     * Función utilizada para guardar los datos de los controles que se encuentran en el
     * formulario. Todo esto solo se realizará si el rol es diferente a conductor.
     *
     * En el argumento <context> se recibe el contexto que se está utilizando actualmente.
     */
    private suspend fun saveAllControlData(context: Context) {
        // Only an empty idTravel skips the block, and the early return then skips every later
        // save as well, not just the text boxes.
        if (idTravel != ""){
            Utils().printLog("CustomFormEditrackDialog.kt->saveAllControlData()->Se guardan los datos de los controles para el supervisor o administrador")
            saveAllTextBoxData(context)
        } else{
            Utils().printLog("CustomFormEditrackDialog.kt->saveAllControlData()->NO se guardan los datos de los controles para el rol conductor")
            return
        }

        // The remaining savers each return at once when the form has no controls of their type.
        saveAllTextAreaData(context)

        saveAllCalendarData(context)

        saveMailFormData(context)

        saveAllTextNumberData(context)

        saveAllDropDownListData(context)

        // Runs after saveAllDropDownListData, which does not exclude any proID, so the two
        // drop-downs handled here are stored both as an index and, here, as text.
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
        // Fills controls with the values stored by saveAllControlData, and only when a trip code
        // is present; without one the form keeps its defaults.
        if(idTravel != "") {
            Utils().printLog("CustomFormEditrackDialog.kt->loadAllControlData()->Se cargan los datos de los controles para el supervisor o administrador")
            loadAllTextBoxData(context)
        } else{
            Utils().printLog("CustomFormEditrackDialog.kt->loadAllControlData()->NO se cargan los datos de los controles para el rol conductor")
            return
        }

        // The remaining loaders each return at once when the form has no controls of their type;
        // stopwatches are restored separately by loadAllCronometroData.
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

            // Trimmed text is saved even when empty, so clearing a box overwrites its stored value
            // with "".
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
                    withContext(Dispatchers.IO) { context.saveMailFormValue(objSaveTextData) }
                // saveMailFormValue returns a String?; null is logged as a new row, anything else
                // as an update.
                val txtPrintLog: String = if (dataSaveText == null) {
                    "Se guardó el dato del textbox actual con proID: " +
                            "${control.proID} y userID: $userID"
                } else {
                    "Se actualizó el dato del textbox actual con proID: " +
                            "${control.proID} y userID: $userID"
                }

                Utils().printLog(
                    "CustomFormEditrackDialog.kt->saveTextBoxData()->$txtPrintLog"
                )
            }
        }
    }

    private suspend fun loadAllTextBoxData(context: Context) {
        // An empty list returns before mConfigControls is read.
        if (textBoxList.size == 0) return

        for (text in textBoxList) {
            val formControl = mConfigControls.find { it.proID.toInt() == text.id }
            formControl?.let {
                // loadAllTextBoxDataValue runs on the IO dispatcher; the views are changed back on
                // the caller's dispatcher.
                val result = withContext(Dispatchers.IO) {
                    loadAllTextBoxDataValue(context, it)
                }
                // An empty or missing stored value leaves the hint in place and the border
                // unchanged.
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
            // Text areas are saved like text boxes: trimmed, empty included, one row per control.
            val value = text.text.toString().trim()
            val formControl = mConfigControls.find { it.proID.toInt() == text.id }
            formControl?.let {
                val registerData = TextControlData(
                    id = 0,
                    userID = userID,
                    frmID = frmID,
                    proID = it.proID.toInt(),
                    proControlType = it.proControlType,
                    jowID = jowID,
                    text = value
                )
                val result = withContext(Dispatchers.IO) {
                    context.saveMailFormValue(registerData)
                }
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
                    loadAllTextAreaDataValue(context, it)
                }
                // Only a non-empty stored value fills the area and sets the filled border.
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
            // stringCalendar, "" when nothing was picked, is saved as is.
            val value = calendar.stringCalendar
            val formControl = mConfigControls.find { it.proID.toInt() == calendar.calendar.id }
            formControl?.let {
                val registerData = TextControlData(
                    id = 0,
                    userID = userID,
                    frmID = frmID,
                    proID = it.proID.toInt(),
                    proControlType = it.proControlType,
                    jowID = jowID,
                    text = value
                )
                val result = withContext(Dispatchers.IO) {
                    context.saveMailFormValue(registerData)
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
                    loadAllCalendarDataValue(context, it)
                }

                // A stored date fills both the text and stringCalendar, so a required calendar
                // passes without being picked again.
                if (result != null && result != "") {
                    calendar.calendar.setText(result)
                    calendar.stringCalendar = result
                    calendar.calendar.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)
                    Utils().printLog("CustomFormEditrackDialog.kt->loadAllCalendarData()->Se cargó el dato del Calendar actual: $result con proID: ${it.proID}")
                }else{
                    // With no stored date the text returns to the default and stringCalendar to
                    // "".
                    calendar.calendar.setText(it.proNewDataDefault)
                    calendar.stringCalendar = ""
                }
            }
        }
    }

    private suspend fun saveMailFormData(context: Context) {

        if(MailForm != null) {
            // joinToString gives "a,b" without a trailing comma, or "" with no addresses, which is
            // still saved.
            val stringSelectedEmails = if(selectedEmails.isNotEmpty()) selectedEmails.joinToString(",") else ""
            // No matching control row ends the save without a message.
            val actualMailFormConfig = mConfigControls.find { it.proID.toInt() == MailForm!!.id } ?: return
            val mailFormDataClass = TextControlData(
                0,
                userID,
                frmID,
                actualMailFormConfig.proID.toInt(),
                actualMailFormConfig.proControlType,
                jowID,
                stringSelectedEmails
            )
            val displayMessage = withContext(Dispatchers.IO) {
                context.saveMailFormValue(mailFormDataClass)
            }
            Utils().printLog("CustomFormEditrackDialog.kt->saveMailFormData()->${if(displayMessage == null) "Se guardaron los datos del MailForm con proID: ${actualMailFormConfig.proID} y userID: $userID" else "Se actualizaron los datos del MailForm con proID: ${actualMailFormConfig.proID} y userID: $userID"}")
        }
    }

    private suspend fun loadMailFormData(context: Context) {
        if(MailForm != null) {
            val actualMailFormConfig = mConfigControls.find { it.proID.toInt() == MailForm!!.id } ?: return
            val actualControlValue = withContext(Dispatchers.IO) {
                loadMailFormDataValue(context, this@CustomFormEditrackDialog, actualMailFormConfig)
            }
            if (actualControlValue != null && actualControlValue.isNotEmpty()) {
                // Split on commas and then reversed: stored "a,b" becomes the list b, a.
                selectedEmails = ArrayList(actualControlValue.split(","))
                selectedEmails.reverse()
                // The field now holds a new list, so the list view and adapter are reset to it.
                if (listViewEmails != null && adapterEmails != null) {
                    AdapterUtils.resetMailFormAdapter(
                        listViewEmails!!,
                        adapterEmails!!,
                        selectedEmails
                    )
                }
                Utils().printLog("CustomFormEditrackDialog.kt->loadMailFormData()->Se cargó el dato del MailForm actual: $actualControlValue con proID: ${actualMailFormConfig.proID}")
            }
        }
    }

    private suspend fun saveAllTextNumberData(context: Context) {
        if(textNumberList.size == 0) return
        for(actualTextNumber in textNumberList) {
            val displayMessage: String?
            val actualEditTextValue = actualTextNumber.text.toString().trim()
            // Controls without a matching row are skipped with continue rather than ending the
            // loop.
            val actualTextNumberConfig = mConfigControls.find { it.proID.toInt() == actualTextNumber.id } ?: continue
            val actualTextNumberDataClass = TextControlData(
                0,
                userID,
                frmID,
                actualTextNumberConfig.proID.toInt(),
                actualTextNumberConfig.proControlType,
                jowID,
                actualEditTextValue
            )
            displayMessage = withContext(Dispatchers.IO) {
                context.saveMailFormValue(actualTextNumberDataClass)
            }
            Utils().printLog("CustomFormEditrackDialog.kt->saveAllTextNumberData()->${if(displayMessage == null) "Se guardó el dato del textnumber actual con proID: ${actualTextNumberConfig.proID} y userID: $userID" else "Se actualizó el dato del textnumber actual con proID: ${actualTextNumberConfig.proID} y userID: $userID"}")
        }
    }

    private suspend fun loadAllTextNumberData(context: Context) {
        if(textNumberList.size == 0) return
        for(actualTextNumber in textNumberList) {
            val actualTextNumberConfig = mConfigControls.find { it.proID.toInt() == actualTextNumber.id } ?: continue
            val actualControlValue = withContext(Dispatchers.IO) {
               loadAllTextNumberDataValue(context, actualTextNumberConfig)
            }
            // Only a non-empty stored value fills the field and sets the filled border.
            if (actualControlValue != null && actualControlValue.isNotEmpty()) {
                actualTextNumber.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)
                actualTextNumber.setText(actualControlValue)
                Utils().printLog("CustomFormEditrackDialog.kt->loadAllTextNumberData()->Se cargó el dato del textnumber actual: $actualControlValue con proID: ${actualTextNumberConfig.proID}")
            }
        }
    }

    private suspend fun saveAllDropDownListData(context: Context) {
        if(dropDownListDataArray.size == 0) return
        for(dropDownData in dropDownListDataArray) {
            if(dropDownData.dropDownList == null) continue
            val displayMessage: String?
            val actualDropDownList = dropDownData.dropDownList!!
            val actualDropDownListConfig = mConfigControls.find { it.proID.toInt() == actualDropDownList.id } ?: continue
            val actualAdapter = actualDropDownList.adapter
            // The option texts are read back from the Spinner's adapter, placeholder included at
            // index 0.
            val stingListOptions = ListUtils.getStringListFromAdapter(actualAdapter)
            Utils().printLog("CustomFormEditrackDialog.kt->saveAllDropDownListData()->stringListOptions: $stingListOptions")
            if(stingListOptions.size == 0) continue
            val stringItemSelected = dropDownData.itemListSelected.cValue
            // The placeholder deletes any stored index. Otherwise the saved value is the position
            // of the chosen text: for Select, X, Y choosing Y stores "2".
            if(stringItemSelected != resources.getString(R.string.select_text)) {
                val index = stingListOptions.indexOf(stringItemSelected)
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllDropDownListData()->index: $index")
                // -1 means the chosen text is not among the adapter's options, and nothing is
                // saved or deleted.
                if(index == -1) continue
                val actualDropDownListDataClass = TextControlData(
                    0,
                    userID,
                    frmID,
                    actualDropDownListConfig.proID.toInt(),
                    actualDropDownListConfig.proControlType,
                    jowID,
                    index.toString()
                )
                displayMessage = withContext(Dispatchers.IO) {
                    context.saveMailFormValue(actualDropDownListDataClass)
                }
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllDropDownListData()->${if(displayMessage == null) "Se guardó el indice del DropDownList actual con proID: ${actualDropDownListConfig.proID} y userID: $userID" else "Se actualizó el indice del DropDownList actual con proID: ${actualDropDownListConfig.proID} y userID: $userID"}")
            } else {
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllDropDownListData()->Se borra el registro de la tabla TextControlData para el control DropDownList con userID: $userID y proID: ${actualDropDownListConfig.proID} en caso de que exista")
                withContext(Dispatchers.IO) {
                    deleteDropDownValue(context, this@CustomFormEditrackDialog, actualDropDownListConfig)
                }
            }
        }
    }

    private suspend fun loadAllDropDownListData(context: Context) {
        if (dropDownListDataArray.isEmpty())
            return

        for (dropDownListData in dropDownListDataArray) {
            //Obtiene el DropDownList creado para el control actual
            val spListCurrent: Spinner? = dropDownListData.dropDownList
            // A missing Spinner gives proID 0. The two proIDs checked next are not restored here;
            // saveDropDownListLastValueIfApply writes their text to DropDownListLastValue instead.
            val spCurrentProId: Int = spListCurrent?.id ?: 0

            //No se establecen datos iniciales en los DropDownList con proID 12113 y 12137
            if (spCurrentProId == 12113 || spCurrentProId == 12137) {
                Utils().printLog("CustomFormEditrackDialog.kt->loadAllDropDownListData()->NO se cargan los datos del DropDownList con proID: ${spCurrentProId}" + " porque tiene la restricción")
                continue
            }
            if (spListCurrent != null) {
                val spListControl: ControlChildForm? = mConfigControls.firstOrNull { it.proID.toInt() == spListCurrent.id }
                if(spListControl != null) {
                    val itemListSelectedIndex: String? = withContext(Dispatchers.IO) {
                        loadDropDownListDataValue(context, spListControl)
                    }

                    if (itemListSelectedIndex != null) {
                        // The stored value is the position saved by saveAllDropDownListData;
                        // parseInt throws on a non-numeric value.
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
                        // setSelection makes the Spinner report the item to its listener, which
                        // updates itemListSelected for validation.
                        spListCurrent.setSelection(index)
                    }
                }
            }
        }
    }

    private suspend fun saveDropDownListLastValueIfApply(context: Context) {
        if (dropDownListDataArray.isEmpty())
            return

        for (dropDownListData in dropDownListDataArray) {
            val spList: Spinner? = dropDownListData.dropDownList
            val spListProId: Int = spList?.id ?: 0
            //Solo se ejecuta el proceso para los DropDownList con proID 12113 y 12137
            if (spListProId != 12113 && spListProId != 12137) continue
            val itemListSelected = dropDownListData.itemListSelected
            // Saves the option text, placeholder text included, with user, form, control and trip
            // ids.
            val dropDownListLastValue = DropDownListLastValue(0, userID, frmID, spListProId, jowID, itemListSelected.cValue)
            val result = withContext(Dispatchers.IO) {
                // A null result is logged as a new row, anything else as an update.
                context.saveDropDownListRowValue(dropDownListLastValue)
            }
            val println =
                if (result == null) "Se guardó el dato del DropDownList actual con proID: ${spListProId} y userID: ${userID} en la tabla DropDownListLastValue" else
                    "Se actualizó el dato del DropDownList actual con proID: ${spListProId} y userID: ${userID} en la tabla DropDownListLastValue"
            Utils().printLog("CustomFormEditrackDialog.kt->saveDropDownListLastValueIfApply()->${println}")
        }
    }

    private suspend fun saveAllRadioButtonListData(context: Context) {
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
                // The button id is the option index from loadControls, so the saved value is that
                // index; with nothing checked no row is written and an older one stays.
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
                        context.saveMailFormValue(radioButtonLastValue)
                    }
                    val println =
                        if (result == null) "Se guardó el indice del RadioButtonList actual con proID: ${radioButtonListDataProId} y userID: ${userID}" else
                            "Se actualizó el indice del RadioButtonList actual con proID: ${radioButtonListDataProId} y userID: ${userID}"
                    Utils().printLog("CustomFormEditrackDialog.kt->saveAllRadioButtonListData()->${println}")
                }
            }
        }
    }

    //This method will load the last data for all the RadioButtons that are in the screen
    private suspend fun loadAllRadioButtonListData(context: Context){
        // An empty list returns before mConfigControls is read.
        if(radioButtonListDataArray.size == 0){
            return
        }
        for(radioButtonListData in radioButtonListDataArray){
            val proID = radioButtonListData.proID
            val form = mConfigControls.find { control -> control.proID.toInt() == proID }
            // Reads the stored index once per button rather than once per list, and checks the
            // button whose id equals it.
            for(radioButton in radioButtonListData.radioButtonList){
                if(form != null){
                    val index = withContext(Dispatchers.IO){
                        loadAllRadioButtonListDataValue(context,form)
                    }
                    if(index!=null){
                        // toInt throws on a non-numeric stored value.
                        val indexNum = index.toInt()
                        Utils().printLog("CustomFormEditrackDialog.kt->loadAllRadioButtonListData()->index: $indexNum")
                        if(radioButton.id == indexNum){
                            // Checking the button lets the RadioGroup's listener recolour the
                            // buttons as for a tap.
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
            val form = mConfigControls.find { control -> control.proID.toInt() == time.id }
            if(form != null){
                val valueHour = withContext(Dispatchers.IO){
                    loadHourDataValue(context,form)
                }
                // Only a non-empty stored time replaces the time shown.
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
            // The text as shown is saved: "HH:mm" from the picker, the current time from
            // DateUtils, or a value loaded earlier.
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
                    context.saveMailFormValue(textControlData)
                }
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
            // Empty text deletes the stored value; text that matches no MobileData from the last
            // search or load is neither saved nor deleted, so an older value stays.
            if(mobile != ""){
                val mobileData = autoMobile.mobileDataArray.find { it.proID == proID && it.itemName == mobile }
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllAutoCompleteMobileData()->mobileData: $mobileData")
                // The vehicle id is saved with the text, so loading can restore both.
                if((mobileData != null) && (mobileData.itemName == mobile)){
                    val form = mConfigControls.find { control -> control.proID.toInt() == proID }
                    if(form != null){
                        val autoControlData = AutoCompleteControlData(
                            0,
                            userID,
                            frmID,
                            form.proID.toInt(),
                            form.proControlType,
                            jowID,
                            mobileData.itemId,
                            mobile)
                        val autoMobileData = withContext(Dispatchers.IO){
                            saveAutoCompleteValue(context,autoControlData)
                        }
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

    private suspend fun loadAllAutoCompleteMobileData(context: Context) {
        if ( autoCompleteMobileDataList.size == 0 ) return
        autoCompleteMobileDataList.forEach { autoCompleteMobileData ->
            val proID = autoCompleteMobileData.proID
            val controlToUpdate = mConfigControls.find { it.proID.toInt() == proID }
            if (controlToUpdate != null) {
                val currentValueFromDB = withContext(Dispatchers.IO) {
                    loadAutoCompleteMobileDataValue(context, controlToUpdate)
                }
                // Seeds mobileDataArray with the stored item so VehID is found and the value saved
                // again without a new search.
                if (currentValueFromDB != null && currentValueFromDB.itemName != "") {
                    val itemName = currentValueFromDB.itemName
                    val itemID = currentValueFromDB.itemId
                    val mobileData = arrayListOf(
                        MobileData(
                            controlToUpdate.proID.toInt(), itemID, itemName
                        )
                    )
                    autoCompleteMobileData.autoCompleteMobile.setText(itemName)
                    // The suggestion set is replaced with an empty one.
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
                // Only text matching a DriverData from the last search or load is saved, with its
                // id; empty text deletes the row by user and proID.
                val autoCompleteDriverDataArray =
                    autoCompleteDriverData.driverDataArray.find { it.proID == proID && it.itemName == autoCompleteDriverText }
                Utils().printLog(
                    "CustomFormEditrackDialog.kt->saveAllAutoCompleteDriverData()->driverData: $autoCompleteDriverDataArray"
                )
                if ((autoCompleteDriverDataArray != null) && (autoCompleteDriverDataArray.itemName == autoCompleteDriverText)) {
                    val controlToUpdate = mConfigControls.find { it.proID.toInt() == proID }
                    if (controlToUpdate != null) {
                        val controlData = AutoCompleteControlData(
                            0,
                            userID,
                            frmID,
                            controlToUpdate.proID.toInt(),
                            controlToUpdate.proControlType,
                            jowID,
                            autoCompleteDriverDataArray.itemId,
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
                Utils().printLog(
                    "CustomFormEditrackDialog.kt->saveAllAutoCompleteDriverData()->" +
                            "Se borra el registro de la tabla AutoCompleteControlData para " +
                            "el control AutoCompleteDriver con userID:$userID y proID: $proID en caso de que exista"
                )
                withContext(Dispatchers.IO) {
                    AppSpace.invoke(context).autoCompleteControlDataDao()
                        .deleteBy(userID, proID)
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
                    loadAutoCompleteDriverDataValue(context, controlToUpdate)
                }
                // Seeds driverDataArray with the stored item so DriverID is found and the value
                // saved again without a new search.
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
        // Inserts a start-only row for proID like the start branch in loadControls, reading the
        // current user itself instead of the userID field.
        val user = AppSpace.invoke(context).dataUserDao().getCurrentUser()
        val userID = user?.UserID ?: 0
        val controlData = CronometroControlData(0, userID, frmID, proID, startTime)
        val savedCronometroId = AppSpace.invoke(context).cronometroControlDataDao().insert(controlData)
        Utils().printLog("CustomFormEditrackDialog.kt->saveCurrentCronometroData()->Cronometro->Se guardó el registro del cronómetro actual en la tabla CronometroControlData->cronometroID: $savedCronometroId")
    }

    private suspend fun loadAllCronometroData(context: Context) {
        // Each stopwatch with a stored start row is set running again from that start, on its own
        // Main scope; its CronometroData already holds that start from loadControls, so a required
        // stopwatch passes.
        if (cronometroList.isEmpty()) return
        val dataUserDao = AppSpace(context).dataUserDao()
        val userData = dataUserDao.getCurrentUser()
        val userID = userData?.UserID ?: 0

        cronometroList.forEach { cronometroData ->
            val cronometro = cronometroData.cronometro
            val control = mConfigControls.firstOrNull { Integer.parseInt(it.proID) == cronometro.id }
            if (control != null) {
                val cronometroControlData = withContext(Dispatchers.IO) {
                    loadCronometroControlDataValue(context, userID, control)
                }
                if (cronometroControlData != null) {
                    Utils().printLog("CustomFormEditrackDialog.kt->loadAllCronometroData()->Cronometro->value: $cronometroControlData")
                    Utils().printLog("CustomFormEditrackDialog.kt->loadAllCronometroData()->Cronometro->Se inicia el cronómetro...")
                    val isRunning = true
                    Utils().printLog("CustomFormEditrackDialog.kt->loadAllCronometroData()-Cronometro->isRunning: $isRunning")
                    // loadCronometroTimer receives isRunning true, the stored start, the time view
                    // and the job holder.
                    val startTime = cronometroControlData.startTime
                    val timeInSeconds = Ref.LongRef()
                    Utils().printLog("Cronometro->startTime: $startTime")
                    // The holder is read when the coroutine body starts, so loadCronometroTimer
                    // receives the launched job, not the null it held before.
                    val job = Ref.ObjectRef<Job?>()
                    job.element = CoroutineScope(Dispatchers.Main).launch {
                        loadCronometroTimer(
                            isRunning,
                            timeInSeconds,
                            startTime,
                            cronometro,
                            job
                        )
                    }
                }
            }
        }
    }

    private fun getLocation(): Location? {
        // Returns the location AppSpace gives for the current context; requireContext throws when
        // detached.
        return AppSpace().getLocation(requireContext())
    }

    /**
     * Receives search results from MySearchTextWatcher; results for a detached dialog are dropped.
     * Mobile and driver results are "id,name": "12,ABC123" gives id "12" and name "ABC123". Each
     * call clears and refills that control's suggestions, shows the not-found notice when none
     * match the typed text, and gives a match the active border.
     */
    override fun onResult(listValues: ArrayList<String>, controlType: String, proID: Int) {
        Utils().printLog("CustomFormEditrackDialog.kt->onResult()->isAdded: $isAdded")
        if (isAdded.not()) return
        when (controlType) {
            "AutoCompleteMail" -> {
                emailResults.clear()
                // No results: the notice shows, and the previous suggestions stay in the adapter
                // although emailResults is now empty.
                if (listValues.isEmpty()) {
                    mailFormNotFound?.isVisible = true
                } else {
                    emailResults.addAll(listValues)
                    MailForm?.let { mailForm ->
                        mailForm.setAutoCompleteMailAdapter(ArrayList(emailResults))
                        // An empty input also counts as found, so the notice stays hidden while
                        // nothing is typed.
                        if (emailResults.contains(mailForm.text.toString()) || mailForm.text.toString() == "") {
                            mailFormNotFound?.isVisible = false
                            mailForm.background = ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.corner_radius_edit_text_active
                            )
                        } else {
                            mailFormNotFound?.isVisible = true
                        }
                    }
                }
            }

            "AutoCompleteMobile" -> {
                // Only the entry whose proID matches the watcher's is updated.
                autoCompleteMobileDataList.forEach { autoCompleteMobileData ->
                    if (autoCompleteMobileData.proID == proID) {
                        autoCompleteMobileData.mobileResults.clear()
                        autoCompleteMobileData.mobileDataArray.clear()

                        if (listValues.isEmpty()) {
                            autoCompleteMobileData.noResultsTextView.isVisible = true
                        } else {
                            (0 until listValues.size).forEach { index ->
                                val itemText = listValues[index]
                                // parts[0] is the id and parts[1] the name; anything after a
                                // second comma is dropped.
                                val parts = itemText.split(",")
                                val id = parts[0]
                                Utils().printLog("VEH_ID: $id")
                                val mobileNumber = parts[1]
                                Utils().printLog("VEH_LCNS: $mobileNumber")

                                val mobileData = MobileData(proID, id, mobileNumber)
                                autoCompleteMobileData.mobileDataArray.add(mobileData)
                            }
                            autoCompleteMobileData.mobileResults.clear()
                            // Suggestions are names only; the set drops repeated names while
                            // mobileDataArray keeps each row.
                            autoCompleteMobileData.mobileResults.addAll(autoCompleteMobileData.mobileDataArray.map { it.itemName })
                            autoCompleteMobileData.autoCompleteMobile.setAutoCompleteMobileAdapter(
                                ArrayList(autoCompleteMobileData.mobileResults))
                            if (autoCompleteMobileData.mobileResults.contains(autoCompleteMobileData.autoCompleteMobile.text.toString())) {
                                autoCompleteMobileData.noResultsTextView.isVisible = false
                                autoCompleteMobileData.autoCompleteMobile.background = ContextCompat.getDrawable(requireContext(),
                                    R.drawable.corner_radius_edit_text_active)
                            } else {
                                autoCompleteMobileData.noResultsTextView.isVisible = true
                            }
                        }
                    }
                }
            }

            "AutoCompleteDriver" -> {
                autoCompleteDriverList.forEach { autoCompleteDriverData ->
                    if (autoCompleteDriverData.proID == proID) {
                        autoCompleteDriverData.driverResults.clear()
                        autoCompleteDriverData.driverDataArray.clear()

                        if (listValues.isEmpty()) {
                            autoCompleteDriverData.noResultsTextView.isVisible = true
                        } else {
                            (0 until listValues.size).forEach { index ->
                                val itemText = listValues[index]
                                val parts = itemText.split(",")
                                val id = parts[0]
                                Utils().printLog("Per_ID: $id")
                                val name = parts[1]
                                Utils().printLog("Name: $name")

                                val driverData = DriverData(proID, id, name)
                                autoCompleteDriverData.driverDataArray.add(driverData)
                            }
                            autoCompleteDriverData.driverResults.clear()
                            // Driver suggestions are built the same way, names only, repeats
                            // dropped.
                            autoCompleteDriverData.driverResults.addAll(autoCompleteDriverData.driverDataArray.map { it.itemName })
                            autoCompleteDriverData.autoCompleteDriver.setAutoCompleteDriverAdapter(
                                ArrayList(autoCompleteDriverData.driverResults))
                            if (autoCompleteDriverData.driverResults.contains(autoCompleteDriverData.autoCompleteDriver.text.toString())) {
                                autoCompleteDriverData.noResultsTextView.isVisible = false
                                autoCompleteDriverData.autoCompleteDriver.background = ContextCompat.getDrawable(requireContext(),
                                    R.drawable.corner_radius_edit_text_active)
                            } else {
                                autoCompleteDriverData.noResultsTextView.isVisible = true
                            }
                        }
                    }
                }
            }
        }
    }

    private fun AutoCompleteTextView.setAutoCompleteMobileAdapter(suggestions: ArrayList<String>) {
        // A new ArrayAdapter over a copy of the suggestions replaces the previous one on each
        // call; requireContext throws when detached.
        val adapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            suggestions
        )
        this.setAdapter(adapter)
        adapter.notifyDataSetChanged()
    }

    private fun AutoCompleteTextView.setAutoCompleteMailAdapter(suggestions: ArrayList<String>) {
        val adapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            suggestions
        )
        this.setAdapter(adapter)
        adapter.notifyDataSetChanged()
    }

    /**
     * Adds a valid address not yet chosen. The new list is the old one plus the address, reversed:
     * a plus b gives b, a. The field is replaced, the list view reset, the input cleared and the
     * notice hidden. Invalid input shows a toast; a duplicate does nothing.
     */
    private fun checkAndAddEmail(email: String) {
        if (ValidationUtils.isValidEmail(email).not()) {
            Toast.makeText(requireContext(), resources.getString(R.string.invalid_email), Toast.LENGTH_SHORT).show()
            return
        }
        if (selectedEmails.contains(email).not()) {
            val emails = arrayListOf<String>().apply { addAll(selectedEmails) }
            emails.add(email)
            emails.reverse()
            this.selectedEmails = emails
            listViewEmails?.let { listView ->
                adapterEmails?.let { adapter ->
                    AdapterUtils.resetMailFormAdapter(listView, adapter, emails)
                    MailForm?.setText("")
                    mailFormNotFound?.isVisible = false
                }
            }
        }
    }

    private fun createEmptyEmailAdapter(emails: ArrayList<String>): AdapterEmails {
        // The handler reads the fields on each click instead of the emails argument, so it acts on
        // whatever they hold at that moment.
        val mailAdapter = AdapterEmails(requireContext(), emails, object : AdapterEmails.OnEmailListener {
            // Removes the first equal address from the field list and from the adapter, then
            // updates the list's visibility.
            override fun onClickRemoveEmail(email: String) {
                selectedEmails.find { it == email }?.let {
                    selectedEmails.remove(it)
                }
                adapterEmails?.remove(email)
                adapterEmails?.notifyDataSetChanged()
                listViewEmails?.let { ListViewUtils.showOrHideListViewEmail(selectedEmails, it) }
            }
        })
        return mailAdapter
    }

    /**
     * Same as the mail and mobile versions: a fresh adapter over the given copy.
     */
    private fun AutoCompleteTextView.setAutoCompleteDriverAdapter(suggestions: ArrayList<String>) {
        val adapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            suggestions
        )
        this.setAdapter(adapter)
        adapter.notifyDataSetChanged()
    }
}
