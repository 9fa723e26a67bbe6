/*
 * Hands ViewModel lookups the host activity's default ViewModelProvider.Factory, resolved again at
 * each call.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer6(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
  /**
   * Throws while the fragment is detached.
   */
  override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
