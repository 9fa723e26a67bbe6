/*
 * Only forwards to the dialog's validateDataForm, which decides whether anything is sent. It runs
 * in the caller's coroutine.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context

/**
 * Send button of the form: validates the controls and, when they pass, sends and saves the form.
 */
suspend fun sendFormClick(dialog: CustomFormEditrackDialog, context: Context) {
    dialog.validateDataForm(context)
}
