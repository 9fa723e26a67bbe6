/*
 * Only hides the dialog's compressing-video progress; it attaches nothing and shows nothing.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

suspend fun onCancelledHideDialog(dialog: CustomFormEditrackDialog) {
    dialog.hideCompressingVideoDialog()
}
