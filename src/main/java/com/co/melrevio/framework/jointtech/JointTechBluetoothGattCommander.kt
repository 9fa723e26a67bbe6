/*
 * Sends the lock's unlock request through the inherited command path as one comma-joined line.
 */
package com.co.melrevio.framework.jointtech

import android.content.Context

import com.co.melrevio.framework.bluetooth.BluetoothGattCommander
import com.co.melrevio.tools.Utils

/**
 * Commands of the Joint Tech lock. Each command is a line of text with the lock's password.
 */
class JointTechBluetoothGattCommander(context: Context) : BluetoothGattCommander(context) {

    private val debugTag = JointTechBluetoothGattCommander::class.simpleName ?: ""

    fun sendUnlockCommand(password: String) {
        Utils().printLog("$debugTag: sendUnlockCommand")
        // With password 1234 the line sent is UNLOCK,1234; the password follows the comma exactly
        // as given.
        sendCommand("$UNLOCK_COMMAND,$password")
    }

    companion object {
        const val UNLOCK_COMMAND = "UNLOCK"
    }
}
