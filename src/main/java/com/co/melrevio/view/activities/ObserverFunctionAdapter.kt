/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each value to it; equality and hash
 * code come from the wrapped function, so two adapters around one function compare equal.
 */
package com.co.melrevio.view.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val `function`: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    public override fun getFunctionDelegate(): Function<*> = function

    public override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    public override fun hashCode(): Int = functionDelegate.hashCode()

    public override fun onChanged(value: Any?) {
        function(value)
    }
}
