/*
 * Asks the user to confirm deleting all events and reports a confirmation through
 * DeleteEventListener. Both buttons close the dialog. Only the clean button calls
 * onClickDeleteEventAll, and it does so after dismissing.
 */
package com.co.melrevio.view.dialogsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.co.melrevio.R

class DialogFragmentDeleteEvents(callback: DeleteEventListener? = null) : DialogFragment() {

    /**
     * Public and nullable; when it is null, the clean button just closes the dialog.
     */
    var mCallback: DeleteEventListener? = callback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, restore) without its listener: it closes
        if (mCallback == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_delete_events, container, false)

        val btnClean: Button = view.findViewById(R.id.btn_clean)
        val btnNoClean: Button = view.findViewById(R.id.btn_no_clean)

        btnClean.setOnClickListener {
            // dialog!! throws if this fragment is shown without a dialog.
            dialog!!.dismiss()
            mCallback?.onClickDeleteEventAll()
        }

        btnNoClean.setOnClickListener {
            dialog!!.dismiss()
        }

        return view
    }

    interface DeleteEventListener {
        fun onClickDeleteEventAll()
    }
}
