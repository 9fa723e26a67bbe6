/*
 * Handles the Intent returned from a gallery pick. It decodes the picked Uri into a bitmap and
 * passes it to the dialog's attachImage, together with the dialog's current proID, the file's
 * display name and the "Galleries" folder type. A missing Uri, a bitmap that cannot be decoded or
 * any thrown exception each logs a message, shows a short toast and ends without attaching
 * anything.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.co.melrevio.R
import com.co.melrevio.tools.BitmapUtils
import com.co.melrevio.tools.FileUtils
import com.co.melrevio.tools.Utils

suspend fun onActivityResultPick(data: Intent?, safeContext: Context, dialog: CustomFormEditrackDialog) {
    val uri = data?.data
    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK->uri: ${uri}")
    // The safe call on data means a null Intent and an Intent without data both end up here.
    if (uri == null) {
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK->La Uri es null")
        Toast.makeText(safeContext, dialog.getString(R.string.could_not_get_gallery_image), Toast.LENGTH_SHORT).show()
        return
    }
    try {
        val bitmap = BitmapUtils.getBitmapFromUri(safeContext, uri)
        // getBitmapFromUri may return null. That case gets the photo message rather than the
        // gallery message.
        if (bitmap == null) {
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK->El Bitmap es null")
            Toast.makeText(safeContext, dialog.getString(R.string.could_not_get_photo), Toast.LENGTH_SHORT).show()
            return
        }

        // The target control comes from the dialog's own state, not from the Intent.
        val proID = dialog.currentProID
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK->proID: ${proID}")

        // When no name can be resolved from the Uri, this falls back to the localized
        // uploaded_photo string.
        val originalFileName = FileUtils.getFileNameFromUri(safeContext, uri) ?: dialog.getString(R.string.uploaded_photo)
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK->originalFileName: ${originalFileName}")
        val folderType = "Galleries"

        dialog.attachImage(safeContext, bitmap, proID, originalFileName, folderType)

    } catch (e: Exception) {
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK->Exception: ${e.message}")
        Toast.makeText(safeContext, dialog.getString(R.string.could_not_get_photo), Toast.LENGTH_SHORT).show()
    }
}
