/*
 * Counts rows by loading every row from the image, file and special-form DAOs and summing the list
 * sizes. Both functions suspend, so they must run inside a coroutine, and each DAO call builds its
 * own AppSpace from the context.
 */
package com.co.melrevio.tools

import android.content.Context
import com.co.melrevio.application.AppSpace

object RoomUtils {
    suspend fun totalPendingRows(context: Context): Int {
        val totalPendingRowsImages = AppSpace(context).dataImageSpecialDao().getAll().size
        val totalPendingRowsFiles = AppSpace(context).dataSpecialFileDao().getAll().size
        val totalPendingRowsForms = AppSpace(context).dataSpecialFormDao().getAll().size
        val totalPendingRows = totalPendingRowsImages + totalPendingRowsFiles + totalPendingRowsForms
        return totalPendingRows
    }
    suspend fun totalPendingSpecialForms(context: Context): Int {
        val totalPendingSpecialForms = AppSpace(context).dataSpecialFormDao().getAll()
        return totalPendingSpecialForms.size
    }
}
