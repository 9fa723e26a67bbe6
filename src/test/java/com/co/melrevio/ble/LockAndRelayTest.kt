/*
 * Covers the lock and relay screens against devices added to HostBluetooth. Lock tests first feed
 * a scanned QR result into the screen, which enables connect and commands only when the code
 * matches the vehicle's lock. connectAndScan then opens the connect sheet, taps the device row and
 * idles past the scan. The lock and relay objects record each command they receive and their
 * resulting state, so the tests check both the screen and the exact commands sent. Saved
 * connection state is read back from Room through assertSavedDevices.
 */
package com.co.melrevio.ble

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.parcelable.jointTechDetailsJsonStringToObject
import com.co.melrevio.model.roomdao.BLEDevice
import com.co.melrevio.view.activities.JointTechCommandsActivity
import com.co.melrevio.view.activities.JointTechHomeActivity
import com.co.melrevio.view.activities.JointTechTrackingTimeCommandActivity
import com.co.melrevio.view.activities.ToppflyHomeActivity
import com.journeyapps.barcodescanner.CaptureActivity
import host.ble.HostBluetooth
import host.ble.JointTechLock
import host.ble.ToppflyRelay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LockAndRelayTest : BleTest() {

    private fun openLock(): JointTechHomeActivity = openFromSensor(BLEDeviceType.LOCK)

    /** The user scans the lock's QR code with the camera. */
    private fun JointTechHomeActivity.scanQr(contents: String) {
        // The scan button must start the barcode CaptureActivity; the result is then handed back
        // under its SCAN_RESULT extra.
        click(R.id.btnScan)
        val scanner = nextStarted()
        assertEquals(CaptureActivity::class.java.name, scanner.component!!.className)
        shadowOf(this).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", contents))
        // The screen handles the result in posted work, so it is given time before the toast is
        // read.
        idleFor(100)
    }

    /** Connect, then the device's row in the connect sheet; the scan runs its 11 s. */
    private fun FragmentActivity.connectAndScan(waitMs: Long = 11_100) {
        click(R.id.btnConnect)
        sheet().findViewById<View>(R.id.deviceDetails).performClick()
        idleFor(waitMs)
    }

    /**
     * Carries the lock's name as ID and its MAC without separators, matching configJointTechLock.
     */
    private val lockQr = "https://lock.example/?ID=$LOCK_NAME&MAC=00005E005302"

    @Test
    fun l11_qrCodeOfTheLockEnablesConnectAndCommands() {
        val screen = openLock()
        assertEquals("DEF456", screen.text(R.id.txtVehiclePlate))
        // Connect stays disabled until a matching QR code has been scanned.
        assertFalse(screen.findViewById<View>(R.id.btnConnect).isEnabled)
        screen.scanQr(lockQr)
        assertEquals(app.getString(R.string.title_correct_device_scanned), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.findViewById<View>(R.id.btnConnect).isEnabled)
        assertTrue(screen.findViewById<View>(R.id.btnCommands).isEnabled)

        // The MAC differs from lockQr only in its last byte. The later scan disables both buttons
        // again, so a correct earlier scan does not stick.
        screen.scanQr("https://lock.example/?ID=$LOCK_NAME&MAC=00005E0053FF")
        assertEquals(app.getString(R.string.title_incorrect_device_scanned), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.findViewById<View>(R.id.btnConnect).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.btnCommands).isEnabled)
    }

    @Test
    fun l12_lockFoundConnectedUnlockedAndDisconnected() {
        // This lock accepts the same password the vehicle config holds.
        val lock = HostBluetooth.add(JointTechLock(LOCK_MAC, LOCK_NAME, LOCK_PASSWORD))
        val screen = openLock()
        screen.scanQr(lockQr)
        screen.connectAndScan()
        assertEquals(app.getString(R.string.title_connected), screen.text(R.id.textConnection))
        assertEquals(LOCK_NAME, screen.text(R.id.connectionDetails))
        // Connection status 1 is stored once the lock connects.
        assertSavedDevices("LOCK" to 1)

        screen.click(R.id.btnUnlock)
        assertEquals(app.getString(R.string.title_start_unlock), ShadowToast.getTextOfLatestToast())
        assertFalse(lock.isLocked)
        // The unlock command is sent as the word UNLOCK and the configured password,
        // comma-separated.
        assertEquals(listOf("UNLOCK,$LOCK_PASSWORD"), lock.received)

        screen.click(R.id.btnDisconnect)
        assertEquals(app.getString(R.string.title_disconnected), screen.text(R.id.textConnection))
        // Disconnecting also drops the connection of the shared JointTech instance, not only the
        // label.
        assertFalse(AppSpace.getJointTechDeviceInstance(app).isConnected())
    }

    @Test
    fun aLockStoredInAnEarlierSessionConnectsAndUnlocksWithItsPassword() {
        // An earlier session left the vehicle's lock stored, disconnected
        AppSpace(app).bleDeviceDao().insert(BLEDevice(type = "LOCK", vehicleID = "502", connectionStatus = 0, configDetails = vehicle().configJointTechLock))
        val lock = HostBluetooth.add(JointTechLock(LOCK_MAC, LOCK_NAME, LOCK_PASSWORD))
        val screen = openLock()
        screen.scanQr(lockQr)
        screen.connectAndScan()
        assertEquals(app.getString(R.string.title_connected), screen.text(R.id.textConnection))
        assertSavedDevices("LOCK" to 1)
        // single() proves the stored row was kept and not duplicated, and it still holds the
        // lock's MAC.
        assertEquals(LOCK_MAC, jointTechDetailsJsonStringToObject(AppSpace(app).bleDeviceDao().getAll().single().configDetails).mac)
        screen.click(R.id.btnUnlock)
        assertEquals(listOf("UNLOCK,$LOCK_PASSWORD"), lock.received)
        assertFalse(lock.isLocked)
    }

    @Test
    fun aWrongPasswordLeavesTheLockLocked() {
        // This lock's password differs from the config, which the app still sends.
        val lock = HostBluetooth.add(JointTechLock(LOCK_MAC, LOCK_NAME, "another"))
        val screen = openLock()
        screen.scanQr(lockQr)
        screen.connectAndScan()
        screen.click(R.id.btnUnlock)
        assertEquals(listOf("UNLOCK,$LOCK_PASSWORD"), lock.received)
        // The command arrived, but with the wrong password the lock does not open.
        assertTrue(lock.isLocked)
    }

    @Test
    fun onlyTheLockWithTheStoredMacConnectsAfterTheScan() {
        // Same name as the vehicle's lock, but a MAC that differs from the stored one.
        val other = HostBluetooth.add(JointTechLock("00:00:5E:00:53:FF", LOCK_NAME, LOCK_PASSWORD))
        val screen = openLock()
        screen.scanQr(lockQr)
        // At 10.5 s no scan is active any more, yet the sheet still shows its connecting progress.
        screen.connectAndScan(waitMs = 10_500)
        assertTrue(shadowOf(HostBluetooth.adapter.bluetoothLeScanner).activeScans.isEmpty())
        assertEquals(View.VISIBLE, screen.sheet().findViewById<View>(R.id.connectingProgress).visibility)
        // The extra 600 ms reaches 11.1 s, when the failed connection is reported.
        idleFor(600)
        assertEquals(app.getString(R.string.title_device_cant_connected), ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.title_disconnected), screen.text(R.id.textConnection))
        screen.click(R.id.btnUnlock)
        // Unlocking is refused with a toast, and the lock with the other MAC never received
        // anything.
        assertEquals(app.getString(R.string.title_cant_start_unlock), ShadowToast.getTextOfLatestToast())
        assertTrue(other.received.isEmpty())
    }

    @Test
    fun l13_trackingTimeCommandScreen() {
        val screen = openLock()
        screen.scanQr(lockQr)
        // Commands are enabled by the QR scan alone, without a connection.
        screen.click(R.id.btnCommands)
        val commands = nextStarted()
        assertEquals(JointTechCommandsActivity::class.java.name, commands.component!!.className)
        val list = launch<JointTechCommandsActivity>(commands).get()
        assertEquals(app.getString(R.string.title_tracking_time), list.text(R.id.txt_command))
        list.click(R.id.container)
        val tracking = launch<JointTechTrackingTimeCommandActivity>(nextStarted()).get()
        assertEquals(LOCK_NAME, tracking.text(R.id.device_name))
        tracking.click(R.id.btnSendCommand)
        // Sending the command leaves the screen open.
        assertFalse(tracking.isFinishing)
    }

    @Test
    fun l14_relayStatusReadThenClosedAndOpened() {
        // The relay shares RELAY_MAC and RELAY_PASSWORD with configToppfly.
        val relay = HostBluetooth.add(ToppflyRelay(RELAY_MAC, "TSR-1", RELAY_PASSWORD))
        val screen = openFromSensor<ToppflyHomeActivity>(BLEDeviceType.TOPPFLY)
        screen.connectAndScan()
        assertEquals(app.getString(R.string.title_connected), screen.text(R.id.textConnection))
        assertTrue(screen.isShown(R.id.btnDisconnect))
        // While the relay is open, the button offers to close it.
        assertEquals(app.getString(R.string.toppfly_relay_close), screen.text(R.id.toppflyButtonText))

        screen.click(R.id.btnOpenCloseRelay)
        assertTrue(relay.isClosed)
        assertEquals(app.getString(R.string.toppfly_relay_open), screen.text(R.id.toppflyButtonText))
        // The rings view is visible once the relay is closed.
        assertTrue(screen.isShown(R.id.buttonRings))
        screen.click(R.id.btnOpenCloseRelay)
        assertFalse(relay.isClosed)
        assertEquals(app.getString(R.string.toppfly_relay_close), screen.text(R.id.toppflyButtonText))
        val status = "STATUS,$RELAY_PASSWORD"
        // A STATUS read follows the connection and each switch, so five commands arrive for two
        // clicks.
        assertEquals(listOf(status, "RELAY,$RELAY_PASSWORD,CLOSE", status, "RELAY,$RELAY_PASSWORD,OPEN", status), relay.received)

        screen.click(R.id.btnCommands)
        assertEquals("TO DO", ShadowToast.getTextOfLatestToast())
        screen.click(R.id.btnDisconnect)
        // After disconnecting, the connect button is shown again.
        assertTrue(screen.isShown(R.id.btnConnect))
    }
}
