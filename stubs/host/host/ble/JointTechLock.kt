// Stand-in for a Joint Tech padlock reached over BLE.
package host.ble

/**
 * A padlock that starts locked and opens on "UNLOCK,<password>" with its own password; it answers
 * "UNLOCK,OK", or "UNLOCK,ERROR" for a wrong password.
 */
class JointTechLock(mac: String, name: String, private val password: String) : GattPeripheral(mac, name) {

    var isLocked = true
        private set

    override fun answer(command: String): String? {
        val parts = command.split(",")
        if (parts[0] != "UNLOCK") return null
        if (parts.size != 2 || parts[1] != password) return "UNLOCK,ERROR"
        isLocked = false
        return "UNLOCK,OK"
    }
}
