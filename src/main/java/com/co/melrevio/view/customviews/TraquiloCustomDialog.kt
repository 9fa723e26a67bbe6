/*
 * Shows a styled AlertDialog holding a title and a message. show() inflates the binding, builds
 * the dialog, sets the texts and window styling, and then displays it. The close icon passes the
 * dialog to onClose, so closing is up to the caller. dialog is only assigned in show(), and
 * reading it earlier throws.
 */
package com.co.melrevio.view.customviews

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.appcompat.app.AlertDialog

import com.co.melrevio.R
import com.co.melrevio.databinding.DialogTraquiloInfoBinding

class TraquiloCustomDialog(
    private val context: Context,
    private val dialogTitle: String,
    private val dialogMsg: String,
    private val onClose: (AlertDialog) -> Unit
) {

    private lateinit var binding: DialogTraquiloInfoBinding
    lateinit var dialog: AlertDialog
        private set

    fun show() {
        binding = DialogTraquiloInfoBinding.inflate(LayoutInflater.from(context))
        dialog = AlertDialog.Builder(context).setView(binding.root).create()
        binding.title.text = dialogTitle
        binding.msg.text = dialogMsg
        binding.imgClose.setOnClickListener {
            // This does not dismiss the dialog; the callback has to dismiss it if it should close.
            onClose.invoke(dialog)
        }
        // The window is styled before show(), and MATCH_PARENT makes the dialog span the screen
        // width.
        dialog.window?.apply {
            setBackgroundDrawableResource(R.drawable.bg_dialog)
            setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
        dialog.show()
    }

}
