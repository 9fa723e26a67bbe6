/*
 * Yields CreationExtras for view model creation, taken from a caller-given producer or else from
 * the hosting activity.
 */
package com.co.melrevio.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class DashboardViewModelExtras8 (
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), (() -> CreationExtras)
{
    /**
     * A null producer falls back to the activity's defaults, and requireActivity throws if the
     * fragment is detached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras

}
