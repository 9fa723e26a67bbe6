/*
 * Singleton function object whose invoke does nothing when called.
 */
package com.co.melrevio.view.activities

object MapsRequestCurrentLocation1 : () -> Unit {
    override fun invoke() {
    }
}
