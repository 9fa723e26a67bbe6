/*
 * Supplies CreationExtras for ViewModel creation, taken from the given producer or else from the
 * host activity.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer2(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    // The fallback's requireActivity throws when the fragment is detached.
    return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
  }
}
