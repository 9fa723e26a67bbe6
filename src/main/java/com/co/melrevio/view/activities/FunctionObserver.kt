package com.co.melrevio.view.activities

import androidx.lifecycle.Observer

class FunctionObserver<T : Any?>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver<*> && function == other.function

    /**
     * Hash follows the wrapped function, consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
