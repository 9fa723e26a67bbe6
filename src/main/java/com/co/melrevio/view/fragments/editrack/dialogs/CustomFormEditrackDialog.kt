package com.co.melrevio.view.fragments.editrack.dialogs

import android.os.Bundle
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.co.melrevio.model.entities.editrack.AutoCompleteDriverData
import com.co.melrevio.model.entities.editrack.AutoCompleteMobileData
import com.co.melrevio.model.entities.editrack.CalendarData
import com.co.melrevio.model.entities.editrack.CronometroData
import com.co.melrevio.model.entities.editrack.DropDownListData
import com.co.melrevio.model.entities.editrack.FileList
import com.co.melrevio.model.entities.editrack.ListViewAdapter
import com.co.melrevio.model.entities.editrack.ListViewAdapterFile
import com.co.melrevio.model.entities.editrack.ListViewAdapterSign
import com.co.melrevio.model.entities.editrack.PhotoList
import com.co.melrevio.model.entities.editrack.RadioButtonListData
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.view.adapters.editrack.AdapterEmails
import com.co.melrevio.viewModel.GetOurLocationVM
import com.co.melrevio.viewModel.ViewModelForms
import java.util.HashMap

class CustomFormEditrackDialog : DialogFragment(),
    MySearchTextWatcher.OnServiceListener {

    /**
     * The tag is the fully qualified class name, so it differs per class but is the same for every
     * instance of this dialog.
     */
    var CUSTOM_FORM_EDITRACK_DIALOG_TAG: String = CustomFormEditrackDialog  ::class.java.name
    var frmID :String = ""
    var listener: OnSaveFormDialogListener? = null
    private var frmName: String = ""
    /**
     * Both view models are scoped to the host activity, so their state outlives this dialog and is
     * shared with other fragments of that activity.
     */
    private val viewModelForms: ViewModelForms by activityViewModels()
    private val getOurLocationVM : GetOurLocationVM by activityViewModels()
    private var btnText: String = ""
    private var idTravel: String = ""

    val textBoxList = arrayListOf<EditText>()
    val textAreaList = arrayListOf<EditText>()
    val radioButtonListDataArray = arrayListOf<RadioButtonListData>()
    var dropDownListDataArray = arrayListOf<DropDownListData>()
    val calendarList = arrayListOf<CalendarData>()
    var photoListArray = arrayListOf<PhotoList>()
    val listViewAdapterList = arrayListOf<ListViewAdapter>()
    var fullPhotoPath: String = ""
    var fileListArray = arrayListOf<FileList>()
    val listViewAdapterFileList = arrayListOf<ListViewAdapterFile>()
    var fullVideoPath: String = ""
    var signListArray = arrayListOf<PhotoList>()
    val listViewAdapterSignList = arrayListOf<ListViewAdapterSign>()
    val cronometroList = arrayListOf<CronometroData>()
    val hourList = arrayListOf<TextView>()
    val textNumberList = arrayListOf<EditText>()
    private var showIconForm = false
    val autoCompleteMobileDataList = arrayListOf<AutoCompleteMobileData>()
    /**
     * A set, so repeated results collapse into one; selectedEmails is a list and keeps duplicates.
     */
    var emailResults = hashSetOf<String>()
    var selectedEmails = arrayListOf<String>()
    val autoCompleteDriverList = arrayListOf<AutoCompleteDriverData>()
    var mConfigControls = arrayListOf<ControlChildForm>()
    val mAllControlsData: HashMap<String, String> = HashMap()
    var specialFormUuid = ""
    var jowID = 0
    var currentProID = 0
    var currentVideoProID = 0
    var currentUploadDocumentProID = 0
    var GetLocationProID : Int? = null
    var userID = 0

    private var txtCancel: TextView? = null
    private var txtMessage: TextView? = null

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
                    // Only a denial is handled here; a granted result does nothing in this
                    // callback.
                    permissionDeniedDialog =
                        SystemDialog.showPermissionDeniedDialog(context, "Camera")
                    permissionDeniedDialog?.show()
                }
            }
        }

    /**
     * Same pattern as the camera launcher; only the label passed to the denial dialog differs.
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
    interface OnSaveFormDialogListener {
        fun onSaveForm(frmID: String)
    }

    companion object {
        /**
         * Values go through the arguments Bundle rather than constructor parameters so they
         * survive the fragment being recreated by the system.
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
            // These keys must match the ones read back in onCreate.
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
        // When arguments is null, every field keeps its default: empty strings and showIconForm
        // false.
        arguments?.let {
            // A missing string key falls back to "" rather than null, so later code never sees a
            // null frmID.
            frmID = it.getString("frmID") ?: ""
            frmName = it.getString("frmName") ?: ""
            showIconForm = it.getBoolean("showIconForm", false)
            btnText = it.getString("btnText") ?: ""
            idTravel = it.getString("idTravel") ?: ""
        }
    }
 }
