package com.co.melrevio.view.fragments.editrack.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Provee el ViewModelStore de la actividad que contiene el fragmento
class ActivityViewModelStoreProducer1(private val fragment: Fragment) : () -> ViewModelStore {
  /**
   * Call only while the fragment is attached; requireActivity throws otherwise.
   */
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
