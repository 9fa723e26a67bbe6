package com.co.melrevio.view.dialogsFragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.co.melrevio.R

/**
 * Asks which camera of the vehicle to stream (1 or 2). The choice goes to the listener, which
 * starts the streaming request; the dialog then closes.
 */
class DialogSelectCamera(callback: TransmitListener? = null) : DialogFragment() {

    var mCallback: TransmitListener? = callback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, restore) without its listener: it closes
        if (mCallback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val cameras = arrayOf(getString(R.string.select_camera_1), getString(R.string.select_camera_2))
        return AlertDialog.Builder(requireContext(), R.style.AlertTheme)
            .setTitle(R.string.select_camera_title)
            .setItems(cameras) { dialog, which ->
                // The list is 0-based, the cameras are numbered from 1.
                dialog.dismiss()
                mCallback?.onClickTransmit(which + 1)
            }
            .create()
    }

    interface TransmitListener {
        fun onClickTransmit(selectCamera: Int)
    }
}
