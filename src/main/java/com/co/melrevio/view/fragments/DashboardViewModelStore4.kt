/*
 * Supplies the hosting activity's ViewModelStore, so view models kept there share the activity's
 * lifetime.
 */
package com.co.melrevio.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class DashboardViewModelStore4 (
    private val fragment: Fragment
) : Lambda<ViewModelStore>(0), (() -> ViewModelStore)
{
    /**
     * requireActivity throws when the fragment is detached.
     */
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
