/*
 * Wraps a no-argument lambda as a function object and runs it when invoked.
 */
package com.co.melrevio.view.activities

class MapsActionGoogleMapsLambda(private val jumpToMapsLambda: () -> Unit) : () -> Unit {
    override fun invoke() {
        jumpToMapsLambda()
    }
}
