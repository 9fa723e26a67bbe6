package com.co.melrevio.view.fragments.editrack.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.tools.IconUtils
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.launch

class CustomFormEditrackDialog : DialogFragment(), MySearchTextWatcher.OnServiceListener {

    private var frmName: String? = null
    private var showIconForm: Boolean = false
    private var specialFormUuid: String? = null

    /**
     * Reading idTravel before it is assigned throws UninitializedPropertyAccessException, for
     * example in the coroutine started from onCreateDialog.
     */
    private lateinit var idTravel: String
    lateinit var frmID: String

    private var compressingVideoDialog: AlertDialog? = null
    private var txtCancel: TextView? = null
    private var txtMessage: TextView? = null

    private var listener: OnSaveFormDialogListener? = null

    interface OnSaveFormDialogListener {
        /**
         * Se invoca al guardar el formulario.
         * @param frmID Identificador del formulario
         */
        fun onSaveForm(frmID: String)
    }

    companion object {
        /**
         * Retorna una nueva instancia del fragment.
         * @param showIconForm Define si se muestra el ícono del formulario.
         * @param btnText Texto del botón.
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
            // These keys are the only link to the values read back later, so readers must use the
            // same strings.
            bundle.putString("frmID", frmID)
            bundle.putString("frmName", frmName)
            bundle.putBoolean("showIconForm", showIconForm)
            bundle.putString("btnText", btnText)
            bundle.putString("idTravel", idTravel)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = Dialog(context)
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

        if (showIconForm) {
            imvIconForm.visibility = ImageView.VISIBLE
            imvIconForm.setImageResource(IconUtils.getFormIcon(frmID))
        } else {
            imvIconForm.visibility = ImageView.GONE
        }

        //Asignación de objetos
        lifecycleScope.launch {
            val dataUser = AppSpace(context).dataUserDao().getCurrentUser()
            // With no current user, userID falls back to 0 instead of staying null.
            userID = dataUser?.userID ?: 0
            Utils().printLog("CustomFormEditrackDialog.kt->onCreateDialog()->userID: ${userID}")
            Utils().printLog("CustomFormEditrackDialog.kt->onCreateDialog()->idTravel: $idTravel")
            // An empty idTravel means there is no trip, so jowID keeps its prior value and no
            // travel lookup is made.
            if (idTravel != "") {
                val travelsInfo = AppSpace(context).travelsInfoDao().getByCode(idTravel)
                jowID = travelsInfo.JOWID
            }
            Utils().printLog("CustomFormEditrackDialog.kt->onCreateDialog()->jowID: $jowID")

            //Carga y configuración de controles
            loadControls(
                context = context,
                layoutMain = layoutMain,
                txtCronometerMsg = txtCronometerMsg
            )
        }

        btnClose.setOnClickListener { dismiss() }

        // Configuración de dialogo de compresión de video
        setupCompressingVideoDialog(context)

        //Genera el identificador único del formulario
        if (specialFormUuid == "") {
            specialFormUuid = EditrackUtils.generateUuid()
        }
        Utils().printLog("CustomFormEditrackDialog.kt->getExtras()->specialFormUuid: $specialFormUuid")

        return builder
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host activity must implement OnSaveFormDialogListener; otherwise attaching fails
            // with a ClassCastException that names the missing interface.
            listener = this.context as OnSaveFormDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("CustomFormEditrackDialog.kt->onAttach()->No se implementó la interfaz OnSaveFormDialogListener: ${e.message}")
        }
    }

    private fun setupCompressingVideoDialog(
        context: Context
    ) {
        val view = layoutInflater.inflate(R.layout.dialog_compressing_video, null)
        txtMessage = view.findViewById(R.id.txtMessage)
        txtCancel = view.findViewById(R.id.txtCancel)
        txtCancel?.setOnClickListener {
            // Cancelling hides the progress dialog and also stops the running compression.
            hideCompressingVideoDialog()
            VideoCompressor.cancel()
        }

        compressingVideoDialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(false)
            .create()
    }

    override fun onStart() {
        super.onStart()

        val dialogEditrack = this.dialog
        if (dialogEditrack != null) {
            val window = dialogEditrack.window
            if (window != null) {
                val attributes = window.attributes
                // Width is 90% of the full screen width, e.g. 1080 px gives 972 px. It is set in
                // onStart because the dialog window exists by then, and the inflated root's layout
                // params are dropped when inflating with a null parent.
                attributes.width = (Resources.getSystem().displayMetrics.widthPixels * 0.90).toInt()
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes.gravity = Gravity.CENTER
                window.attributes = attributes
            }
        }
    }
}
