/*
 * Empties the device-filter table with one DAO call, blocking the calling thread until the delete
 * ends.
 */
package com.co.melrevio.usecases.login

import android.content.Context
import com.co.melrevio.application.AppSpace

/**
 * Deletes the stored device filters. Runs on the caller's thread (CloseSessionUseCase uses IO).
 */
internal fun clearAllFiltersTask(context: Context) {
    AppSpace(context).dataFilterPrefDao().deleteAll()
}
