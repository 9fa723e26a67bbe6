// Stand-in for a Toppfly relay reached over BLE.
package host.ble

/**
 * A relay that starts open. "STATUS,<password>" reads it and "RELAY,<password>,CLOSE|OPEN" sets it;
 * both answer "RELAY,CLOSE" or "RELAY,OPEN", and "ERROR" for a wrong password.
 */
class ToppflyRelay(mac: String, name: String, private val password: String) : GattPeripheral(mac, name) {

    var isClosed = false
        private set

    override fun answer(command: String): String? {
        val parts = command.split(",")
        if (parts.size < 2 || parts[1] != password) return "ERROR"
        when {
            parts[0] == "STATUS" && parts.size == 2 -> {}
            parts[0] == "RELAY" && parts.size == 3 && parts[2] in setOf("CLOSE", "OPEN") -> isClosed = parts[2] == "CLOSE"
            else -> return "ERROR"
        }
        return if (isClosed) "RELAY,CLOSE" else "RELAY,OPEN"
    }
}
