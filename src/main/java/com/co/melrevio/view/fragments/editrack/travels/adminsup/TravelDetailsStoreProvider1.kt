/*
 * Resolves to the host activity's ViewModelStore, so view models obtained through it are shared
 * with the activity and its fragments.
 */
package com.co.melrevio.view.fragments.editrack.travels.adminsup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class TravelDetailsStoreProvider1(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val storeOwner = fragment.requireActivity()
        return storeOwner.viewModelStore
    }
}
