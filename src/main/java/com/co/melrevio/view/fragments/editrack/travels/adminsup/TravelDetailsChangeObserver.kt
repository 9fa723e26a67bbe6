/*
 * Wraps a plain Kotlin function as a LiveData Observer that forwards every changed value to it.
 * The wrapped function is also exposed as its delegate, so equality and hashing follow that
 * function.
 */
package com.co.melrevio.view.fragments.editrack.travels.adminsup

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class TravelDetailsChangeObserver(private val function: (t: Any?)->Unit): Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function are equal, so they can be removed again
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter)
            getFunctionDelegate() == other.getFunctionDelegate()
        else false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
