/*
 * Wraps a value so getContentIfNotHandled returns it on the first call and null afterwards.
 */
package com.co.melrevio.tools

data class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
