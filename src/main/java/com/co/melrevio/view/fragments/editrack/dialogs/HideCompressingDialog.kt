/*
 * Hides the compressing-video progress dialog when compression is cancelled; no message shown.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

fun hideCompressingDialog(dialog: CustomFormEditrackDialog) {
    dialog.hideCompressingVideoDialog()
}
