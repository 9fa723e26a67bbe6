/*
 * Supplies view-model creation extras from an optional producer, falling back to the activity's
 * own default extras.
 */
package com.co.melrevio.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultViewModelExtras3(
    private val extrasProducer: Function0<CreationExtras>?,
    private val thisViewModels: ComponentActivity
) : Function0<CreationExtras> {
    public override fun invoke(): CreationExtras {
        val extras: CreationExtras? = extrasProducer?.invoke()
        // The fallback is used when the producer is null or returns null.
        return extras ?: thisViewModels.defaultViewModelCreationExtras
    }
}
