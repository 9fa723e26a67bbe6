/*
 * Shows a reminder dialog whose text, button label and navigation target depend on the form name
 * passed through the fragment arguments. newInstance stores the name, onCreate reads it back, and
 * onCreateDialog picks one of three fixed cases to fill the inflated layout. The register button
 * closes the dialog and then navigates, and onStart sizes the window once it exists.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.co.melrevio.R

class ReminderEditrackDialog : DialogFragment() {

    /**
     * Holds the fully qualified class name, which can serve as the fragment tag when the dialog is
     * shown.
     */
    var REMINDER_EDITRACK_DIALOG_TAG = ReminderEditrackDialog::class.java.name
    /**
     * Stays empty when no argument was supplied, so no case in onCreateDialog matches.
     */
    private var formName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the key written by newInstance, and a missing or null value falls back to an empty
        // string.
        arguments?.let {
            formName = it.getString("formName") ?: ""
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.setContentView(layoutInflater.inflate(R.layout.dialog_reminder_editrack, null))

        val btnClose = dialog.findViewById<ImageButton>(R.id.btnClose)
        val txtReminderMsg = dialog.findViewById<TextView>(R.id.txtReminderMsg)
        val btnRegister = dialog.findViewById<Button>(R.id.btnRegister)

        var nameBtnRegister = ""
        var msgReminder = ""
        var actionReminder: Int? = null

        // Only these three exact strings match. Any other name leaves the message and label blank
        // and actionReminder null, so the register button then only dismisses.
        when(formName) {
            "Chequeo preoperacional" -> {
                nameBtnRegister = "Realizar chequeo"
                msgReminder = "Nuevo día detectado durante el viaje.\nRealiza el chequeo preoperacional desde la sección de Eventos"
                actionReminder = R.id.action_global_navigation_events
            }
            "Inicio de jornada" -> {
                nameBtnRegister = "Registrar jornada"
                msgReminder = "Recuerda registrar el inicio de tu jornada laboral. Puedes hacerlo desde la sección de perfil."
                actionReminder = R.id.action_global_navigation_profile
            }
            "Fin de jornada" -> {
                nameBtnRegister = "Registrar jornada"
                msgReminder = "Han transcurrido ocho horas desde el inicio de tu jornada. Por favor, finaliza tu jornada laboral desde la sección de Perfil."
                actionReminder = R.id.action_global_navigation_profile
            }
        }

        txtReminderMsg.text = msgReminder
        btnRegister.text = nameBtnRegister
        btnClose.setOnClickListener {
            dismiss()
        }
        // The dialog is dismissed first, and then the fragment's NavController runs the global
        // action, if one was chosen.
        btnRegister.setOnClickListener {
            dismiss()
            actionReminder?.let {
                findNavController().navigate(it)
            }
        }
        return dialog
    }

    companion object {
        /**
         * Putting the name in the arguments Bundle lets the fragment framework restore it when it
         * recreates the dialog.
         */
        fun newInstance(formName: String): ReminderEditrackDialog {
            val dialog = ReminderEditrackDialog()
            val args = Bundle()
            args.putString("formName", formName)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val params = attributes
            // The width is 90% of the full screen width, for example 1080 px gives 972. Height
            // wraps the content and the dialog is centred.
            params.width = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }
}
