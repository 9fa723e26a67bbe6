/*
 * Asks for an IMEI in a full-width dialog and notifies a ScheduleListener when Continue is tapped
 * with a non-empty field. Only the fact of continuing is reported; the typed text is not passed
 * on. onStart resizes the window once the dialog exists.
 */
package com.co.melrevio.view.dialogsFragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.co.melrevio.R

// The default listener is the one the app passes, so the system can recreate the dialog
class DialogFragmentScheduleGetImei(listener: ScheduleListener = object : ScheduleListener {}) : DialogFragment() {

    // Without a constructor argument, this is an object that keeps the interface's empty
    // onClickContinue, so Continue only closes the dialog.
    var listener: ScheduleListener

    init {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.dialog_schedule_get_imei, container, false)

        val textImei: EditText = view.findViewById(R.id.textImei)
        val btmCancel: Button = view.findViewById(R.id.btnCancel)
        val btmContinue: Button = view.findViewById(R.id.btnContinue)

        btmCancel.setOnClickListener {
            dialog!!.dismiss()
        }

        btmContinue.setOnClickListener {
            // With an empty field, nothing happens and the dialog stays open; any typed character,
            // even a space, passes this check.
            if (textImei.text.isNotEmpty()) {
                // The listener is called before the dialog is dismissed.
                listener.onClickContinue()
                dialog!!.dismiss()
            }
        }

        return view
    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog? = dialog

        if (dialog != null) {
            val window: Window? = dialog.window

            // Runs in onStart, after the dialog window exists, so the dialog fills the screen
            // width and wraps its content height.
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    interface ScheduleListener {
        /**
         * The empty default body lets implementers skip overriding it.
         */
        fun onClickContinue() {}
    }
}
