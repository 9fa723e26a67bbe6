/*
 * Tracks whether the app client counts as online or offline, and stamps the time of each change.
 * The stored mode starts as OFFLINE, and isInOfflineMode reads it against the last online time.
 */
package com.co.melrevio.model.entities

import com.co.melrevio.tools.Utils
import java.util.Calendar
import java.util.Date

/**
 * Representa el estado de conexión actual como cliente de la app.
 */
class ConnectionStatus {
    enum class ConnectionMode {
        ONLINE,
        OFFLINE,
    }

    /**
     * Assigned by refreshStatus inside init, so it is set before any public method can read it.
     */
    private lateinit var connectionMode: ConnectionMode
    private var lastOnlineStatusDate: Date = Calendar.getInstance().time
    private var lastOfflineStatusDate: Date = Calendar.getInstance().time
    /**
     * Grace period in milliseconds after the last online stamp.
     */
    private var MIN_DELTA_MILLIS = 1

    init {
        refreshStatus(ConnectionMode.OFFLINE)
    }

    fun setStatusAsOnline() {
        refreshStatus(ConnectionMode.ONLINE)
    }

    fun setStatusAsOffline() {
        refreshStatus(ConnectionMode.OFFLINE)
    }

    fun isInOfflineMode(): Boolean {
        val currentTimeMillis = Calendar.getInstance().time.time
        // When offline, it reports online until more than MIN_DELTA_MILLIS has passed. Example:
        // last online at 1000 ms, so 1001 gives 1, which is not greater than 1, and it returns
        // false; 1002 returns true.
        return when (connectionMode) {
            ConnectionMode.ONLINE -> false
            ConnectionMode.OFFLINE -> currentTimeMillis - lastOnlineStatusDate.time > MIN_DELTA_MILLIS
        }
    }

    fun isInOnlineMode(): Boolean = !isInOfflineMode()

    /**
     * Returns a new Date, so changing it does not alter the stored stamp.
     */
    fun getLastOnlineDate(): Date = Date(lastOnlineStatusDate.time)

    private fun refreshStatus(connectionMode: ConnectionMode) {
        Utils().printLog("connectionMode = $connectionMode")
        this.connectionMode = connectionMode
        when (connectionMode) {
            ConnectionMode.ONLINE -> lastOnlineStatusDate = Calendar.getInstance().time
            ConnectionMode.OFFLINE -> lastOfflineStatusDate = Calendar.getInstance().time
        }
    }
}
