package com.co.melrevio.view.fragments.editrack.dialogs

/**
 * Empty callback for places that require a function but need no action.
 */
internal object ValidateDataFormNoOp17 : () -> Unit {
  override fun invoke() {
    // No hacer nada
  }
}
