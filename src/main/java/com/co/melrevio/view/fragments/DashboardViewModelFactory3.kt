/*
 * Supplies the hosting activity's default ViewModelProvider.Factory for view model creation.
 */
package com.co.melrevio.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DashboardViewModelFactory3 (
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), (() -> ViewModelProvider.Factory)
{
    /**
     * Throws if the fragment has no activity when called.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
