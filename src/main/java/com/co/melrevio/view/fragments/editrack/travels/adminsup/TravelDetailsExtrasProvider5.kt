/*
 * Returns the caller's CreationExtras when a producer is set, and otherwise falls back to the
 * defaults of the fragment's host activity.
 */
package com.co.melrevio.view.fragments.editrack.travels.adminsup

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class TravelDetailsExtrasProvider5(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
