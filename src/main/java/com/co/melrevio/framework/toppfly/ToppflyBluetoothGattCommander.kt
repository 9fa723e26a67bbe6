/*
 * Builds the relay's text commands, sends them through the inherited command path and turns state
 * replies into a boolean callback. Every open or close command is followed at once by a status
 * read. Any reply whose first field is RELAY and whose second field is CLOSE or OPEN reaches
 * onReadRelayStatus, whatever triggered it.
 */
package com.co.melrevio.framework.toppfly

import android.content.Context

import com.co.melrevio.framework.bluetooth.BluetoothGattCommander
import com.co.melrevio.tools.Utils

/**
 * Commands of the Toppfly relay. Each command is a line of text with the relay's password; the
 * relay answers its state as "RELAY,CLOSE" or "RELAY,OPEN".
 */
class ToppflyBluetoothGattCommander(context: Context) : BluetoothGattCommander(context) {

    private val debugTag = ToppflyBluetoothGattCommander::class.simpleName ?: ""

    /**
     * Receives the relay state read from the device: true when the relay is closed.
     */
    var onReadRelayStatus: (Boolean) -> Unit = {}

    fun readRelayStatus(password: String) {
        Utils().printLog("$debugTag: readRelayStatus")
        sendCommand("$STATUS_COMMAND,$password")
    }

    /**
     * Closes or opens the relay, then reads its state back.
     */
    fun sendRelayCommand(password: String, isClose: Boolean) {
        Utils().printLog("$debugTag: sendRelayCommand: isClose = $isClose")
        // With password 1234 and isClose true, the line sent is RELAY,1234,CLOSE.
        sendCommand("$RELAY_COMMAND,$password,${if (isClose) CLOSE else OPEN}")
        // Sent right after the change, so onReadRelayStatus can receive the relay's resulting
        // state.
        readRelayStatus(password)
    }

    override fun onResponse(response: String) {
        // The base class handles the reply first; parsing here comes after it.
        super.onResponse(response)
        // trim drops surrounding whitespace such as a trailing line end, so RELAY,OPEN followed by
        // a newline still matches.
        val parts = response.trim().split(",")
        // Replies with fewer than two fields or another first field are ignored; fields after the
        // second are not checked.
        if (parts.size >= 2 && parts[0] == RELAY_COMMAND) {
            // Any other second field calls nothing.
            when (parts[1]) {
                CLOSE -> onReadRelayStatus(true)
                OPEN -> onReadRelayStatus(false)
            }
        }
    }

    companion object {
        const val STATUS_COMMAND = "STATUS"
        const val RELAY_COMMAND = "RELAY"
        const val CLOSE = "CLOSE"
        const val OPEN = "OPEN"
    }
}
