/*
 * Wraps AlertDialog.Builder for a spinner dialog and for one-button messages. dialogMessage maps a
 * type key to text and hands it to dialogMessageAll, which builds the dialog.
 */
package com.co.melrevio.view.dialogsFragment

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.co.melrevio.R
import com.co.melrevio.tools.Utils

/**
 * Builds the app's simple dialogs. Each call returns a new dialog; the caller shows it.
 */
class MessageFactory {

    companion object {
        const val TYPE_MESSAGE_NO_DATA = "TYPE_MESSAGE_NO_DATA"
    }

    /**
     * A spinner without text that cannot be cancelled by the user. It is created hidden; callers
     * call show() and dismiss() around their requests.
     */
    fun setProgressDialogNoText(actContext: Context): AlertDialog {
        // 24 dp of padding on every side of the spinner, converted to pixels for this context.
        val padding = Utils().dp2Px(24, actContext)
        val progressBar = ProgressBar(actContext).apply {
            isIndeterminate = true
            setPadding(padding, padding, padding, padding)
        }
        // setCancelable(false) blocks back presses and outside taps, so only the caller's dismiss
        // closes this dialog.
        return AlertDialog.Builder(actContext)
            .setView(progressBar)
            .setCancelable(false)
            .create()
    }

    /**
     * A message picked by its type (TYPE_MESSAGE_*) with an accept button that closes it.
     */
    fun dialogMessage(context: Context, typeMessage: String): AlertDialog {
        // Any other string is shown as it is. dialogMessage(ctx, "Saved") displays "Saved", so
        // callers may pass plain messages too.
        val message = when (typeMessage) {
            TYPE_MESSAGE_NO_DATA -> context.getString(R.string.message_no_data)
            else -> typeMessage
        }
        return dialogMessageAll(context, message)
    }

    /**
     * The given text with an accept button that closes it.
     */
    fun dialogMessageAll(context: Context, text: String): AlertDialog {
        return AlertDialog.Builder(context, R.style.AlertTheme)
            .setMessage(text)
            .setPositiveButton(context.getString(R.string.accept)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }
}
