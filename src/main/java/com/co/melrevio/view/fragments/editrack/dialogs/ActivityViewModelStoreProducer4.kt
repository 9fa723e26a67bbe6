/*
 * Gives ViewModel lookups the host activity's ViewModelStore, resolved again at each call.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer4(private val fragment: Fragment) : () -> ViewModelStore {
  /**
   * requireActivity throws if detached.
   */
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
