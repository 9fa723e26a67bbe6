/*
 * Returns the ViewModelStore of the fragment's activity, scoping view models to the activity; it
 * works only while the fragment is attached.
 */
package com.co.melrevio.view.fragments.editrack.travels.adminsup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class TravelDetailsStoreProvider4(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val storeOwner = fragment.requireActivity()
        return storeOwner.viewModelStore
    }
}
