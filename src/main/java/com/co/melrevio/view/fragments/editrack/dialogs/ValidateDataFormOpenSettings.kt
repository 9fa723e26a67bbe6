/*
 * A no-argument callback that calls SystemUtils.openAppSettings with the Context captured at
 * construction.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import com.co.melrevio.tools.SystemUtils

internal class ValidateDataFormOpenSettings(private val context: Context) : () -> Unit {
  override fun invoke() {
    SystemUtils.openAppSettings(context)
  }
}
