package com.co.melrevio.view.fragments.editrack.dialogs

/**
 * A second empty callback, interchangeable with ValidateDataFormNoOp17; invoking does nothing.
 */
internal object ValidateDataFormNoOp18 : () -> Unit {
  override fun invoke() {
    // No hacer nada
  }
}
