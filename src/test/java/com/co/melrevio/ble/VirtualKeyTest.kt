/*
 * Drives the virtual key screens and the home shortcut against the key that connects through the
 * connect sheet. key reads the shared device from AppSpace.MKDeviceInstance, so its lock, trunk,
 * engine and proximity state can be checked after each click. Several tests seed Room with the
 * vehicle and connected device rows, which the home screen and the start use case read to choose a
 * shortcut icon or ask to disconnect another device. Other tests follow the intents that the key
 * screen starts for the map, options and guest screens. The last tests cover adapter loss, denied
 * permissions and logout.
 */
package com.co.melrevio.ble

import android.Manifest
import android.app.Activity
import android.companion.CompanionDeviceManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.parcelable.VirtualKeyDetailsParcelable
import com.co.melrevio.model.roomdao.BLEDevice
import com.co.melrevio.usecases.ble.BLEDeviceStartActivityUseCase
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.MainSpaceActivity
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.ProfileActivity
import com.co.melrevio.view.activities.VirtualKeyAutomateOptionsActivity
import com.co.melrevio.view.activities.VirtualKeyEditGuestActivity
import com.co.melrevio.view.activities.VirtualKeyHomeActivity
import com.co.melrevio.view.activities.VirtualKeySecurityOptionsActivity
import com.co.melrevio.view.activities.VirtualKeyShareVehicleActivity
import host.ble.HostBluetooth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class VirtualKeyTest : BleTest() {

    /**
     * A getter, so each read sees the current device; it fails while no device has been created.
     */
    private val key get() = AppSpace.MKDeviceInstance.mkDevice!!

    /**
     * Each test opening the key screen idles 600 ms after launch, as l02 does, before using it.
     */
    private fun openKey(): VirtualKeyHomeActivity =
        openFromSensor<VirtualKeyHomeActivity>(BLEDeviceType.VIRTUAL_KEY).also { idleFor(600) }

    /** Connect, then the key's row in the connect sheet. */
    private fun VirtualKeyHomeActivity.connect() {
        // Unlike the lock, the key connects within 100 ms of tapping its row, so no scan-length
        // wait is needed.
        click(R.id.btnConnect)
        sheet().findViewById<View>(R.id.deviceDetails).performClick()
        idleFor(100)
    }

    /**
     * Fails when the position has no bound view holder, such as a row that has not been laid out.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * The resource id the drawable was created from, compared against R.drawable ids.
     */
    private fun Activity.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** What an earlier session left: the vehicle's detail and its BLE devices, connected. */
    private fun savedFromEarlierSession(vararg devices: BLEDevice) {
        // The vehicle detail goes in before its devices.
        AppSpace(app).dataMobileDeviceDetailDao().insertAll(vehicle())
        devices.forEach { AppSpace(app).bleDeviceDao().insert(it) }
    }

    /**
     * Saved as connected (status 1). The config is picked by type, and the else branch gives the
     * relay config.
     */
    private fun row(type: BLEDeviceType, vehId: String = "502") =
        BLEDevice(type = type.toString(), vehicleID = vehId, connectionStatus = 1, configDetails = vehicle().run {
            when (type) { BLEDeviceType.VIRTUAL_KEY -> configVirtualKey; BLEDeviceType.LOCK -> configJointTechLock; else -> configToppfly }
        })

    @Test
    fun l02_sensorIconOpensTheVirtualKey() {
        // loginAs returns the intent for the home screen the login opens.
        val home = launch<MainSpaceActivity>(loginAs("space.demo", "Space123")).get()
        val intent = tapSensor(home, BLEDeviceType.VIRTUAL_KEY)
        assertEquals(VirtualKeyHomeActivity::class.java.name, intent.component!!.className)
        assertEquals("502", intent.getStringExtra("VEHICLE_ID_SELECT"))
        assertEquals(KEY_MAC, intent.getStringExtra("VIRTUALKEY_MOBOKEY_ID"))
        assertEquals("<MOBOKEY_MASTER_KEY>", intent.getStringExtra("VIRTUALKEY_MOBOKEY_MASTER_KEY"))
        // The shared user from configVirtualKey reaches the screen as a parcelable.
        assertEquals("ULTRAMAN", intent.getParcelableExtra<VirtualKeyDetailsParcelable>("VIRTUALKEY_DETAILS_STRING")!!.shared.user)
        val screen = launch<VirtualKeyHomeActivity>(intent).get()
        idleFor(600)
        assertEquals("DEF456", screen.text(R.id.txtVehiclePlate))
        // The screen opens disconnected, even though the config is complete.
        assertEquals(app.getString(R.string.title_disconnected), screen.text(R.id.textConnection))
    }

    @Test
    fun l03_connectAndDisconnectTheVirtualKey() {
        val screen = openKey()
        screen.connect()
        assertTrue(key.isConnected)
        assertEquals(app.getString(R.string.title_connected), screen.text(R.id.textConnection))
        assertTrue(screen.isShown(R.id.btnDisconnect))
        // A connected key is saved with status 1.
        assertSavedDevices("VIRTUAL_KEY" to 1)

        screen.click(R.id.btnDisconnect)
        assertFalse(key.isConnected)
        assertEquals(app.getString(R.string.title_disconnected), screen.text(R.id.textConnection))
        assertTrue(screen.isShown(R.id.btnConnect))
        // Disconnecting keeps the row but sets its status to 0.
        assertSavedDevices("VIRTUAL_KEY" to 0)
    }

    @Test
    fun l04_lockUnlockTrunkAndEngine() {
        val screen = openKey()
        screen.connect()
        // A freshly connected key starts locked, and each doors click toggles it along with the
        // door icon.
        assertTrue(key.isLocked)
        screen.click(R.id.btnDoors)
        assertFalse(key.isLocked)
        assertEquals(R.drawable.ic_doors, screen.icon(R.id.btnDoorsIcon))
        screen.click(R.id.btnDoors)
        assertTrue(key.isLocked)
        assertEquals(R.drawable.ic_doors_closed, screen.icon(R.id.btnDoorsIcon))
        screen.click(R.id.btnTrunk)
        assertTrue(key.isTrunkOpen)
        // The engine-off button starts the engine and brings up the engine-on panel; the engine-on
        // button does the reverse.
        screen.click(R.id.btnEngineOff)
        assertTrue(key.isEngineOn)
        assertTrue(screen.isShown(R.id.panelEngineOn))
        screen.click(R.id.btnEngineOn)
        assertFalse(key.isEngineOn)
        assertTrue(screen.isShown(R.id.panelEngineOff))
    }

    @Test
    fun l05_locationShowsTheVehicleOnTheMap() {
        openKey().click(R.id.btn_location)
        val map = nextStarted()
        assertEquals(MapsActivity::class.java.name, map.component!!.className)
        // The map type travels as an int extra, and the key's vehicle id travels with it.
        assertEquals(3, map.getIntExtra("TYPE_MAP_DEVICE", 0))
        assertEquals("502", map.getStringExtra("VEHICLE_ID_SELECT"))
    }

    @Test
    fun l06_securityOptions() {
        val screen = openKey()
        screen.click(R.id.btnSecurity)
        // Security options open only after the key is connected; before that the click starts
        // nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        screen.connect()
        screen.click(R.id.btnSecurity)
        val options = launch<VirtualKeySecurityOptionsActivity>(nextStarted()).get()
        // Auto-lock starts checked, and a click on its panel clears it without touching the auto
        // turn-on switch.
        assertTrue(options.findViewById<SwitchCompat>(R.id.swAutoLockDoors).isChecked)
        options.click(R.id.panelAutoLockDoors)
        assertFalse(options.findViewById<SwitchCompat>(R.id.swAutoLockDoors).isChecked)
        assertTrue(options.findViewById<SwitchCompat>(R.id.swAutoTurnOn).isChecked)
    }

    @Test
    fun l07_proximityAutomation() {
        val screen = openKey()
        screen.connect()
        screen.click(R.id.btnAutomate)
        val options = launch<VirtualKeyAutomateOptionsActivity>(nextStarted()).get()
        idleFor(100)
        val lockUnlock = options.findViewById<SwitchCompat>(R.id.swProximityLockUnlock)
        val startStop = options.findViewById<SwitchCompat>(R.id.swProximityStartStop)
        // Proximity lock/unlock starts off. Each panel click changes the key's setting and the
        // switch together.
        assertFalse(lockUnlock.isChecked)
        options.click(R.id.panelProximityLockUnlock)
        assertTrue(key.MKGetProximityLU())
        assertTrue(lockUnlock.isChecked)
        options.click(R.id.panelProximityStartStop)
        assertTrue(key.MKGetProximitySS())
        assertTrue(startStop.isChecked)
        // A second click on start/stop turns it off again on both the key and the switch.
        options.click(R.id.panelProximityStartStop)
        assertFalse(key.MKGetProximitySS())
        assertFalse(startStop.isChecked)
    }

    @Test
    fun l08_shareTheVehicleWithGuests() {
        openKey().click(R.id.btnShareVehicle)
        val share = launch<VirtualKeyShareVehicleActivity>(nextStarted()).get()
        assertEquals("DEF456", share.text(R.id.txtPlate))
        val list = share.findViewById<RecyclerView>(R.id.recyclerviewUsers)
        // The screen lists ten guests, and a right swipe removes one, leaving nine.
        assertEquals(10, list.adapter!!.itemCount)
        list.row(0).findViewById<View>(R.id.linearlayout_swipe_right).performClick()
        idleFor(100)
        assertEquals(9, list.adapter!!.itemCount)
        // A left swipe edits a guest, while the add button opens the same screen in ADD_MODE.
        list.row(0).findViewById<View>(R.id.linearlayout_swipe_left).performClick()
        val edit = nextStarted()
        assertEquals(VirtualKeyEditGuestActivity::class.java.name, edit.component!!.className)
        assertEquals("EDIT_MODE", edit.getStringExtra("VIRTUALKEY_GUEST_ACTIVITY_MODE"))
        share.click(R.id.btnAddGuest)
        assertEquals("ADD_MODE", nextStarted().getStringExtra("VIRTUALKEY_GUEST_ACTIVITY_MODE"))
    }

    @Test
    fun l09_addAndEditAGuest() {
        openKey().click(R.id.btnShareVehicle)
        val share = launch<VirtualKeyShareVehicleActivity>(nextStarted()).get()
        val list = share.findViewById<RecyclerView>(R.id.recyclerviewUsers)
        // Row 1 is the second guest, "User 2", since positions start at 0.
        list.row(1).findViewById<View>(R.id.linearlayout_swipe_left).performClick()
        val edit = launch<VirtualKeyEditGuestActivity>(nextStarted()).get()
        assertEquals(app.getString(R.string.title_edit_guest), edit.text(R.id.txtActivityTitle))
        assertEquals("User 2", edit.findViewById<EditText>(R.id.inputUsername).text.toString())
        assertEquals("test2@test.com", edit.findViewById<EditText>(R.id.inputEmail).text.toString())
        // Edit mode hides cancel and leaves save enabled.
        assertFalse(edit.isShown(R.id.btnCancel))
        assertTrue(edit.findViewById<View>(R.id.btnSave).isEnabled)

        share.click(R.id.btnAddGuest)
        val add = launch<VirtualKeyEditGuestActivity>(nextStarted()).get()
        assertEquals(app.getString(R.string.title_add_guest), add.text(R.id.txtActivityTitle))
        assertEquals("DEF456", add.text(R.id.txtPlate))
        // Save with empty fields keeps the add screen open, while cancel closes it.
        add.click(R.id.btnSave)
        assertFalse(add.isFinishing)
        add.click(R.id.btnCancel)
        assertTrue(add.isFinishing)
    }

    @Test
    fun l01_homeShortcutOpensTheSavedKey() {
        // A saved, connected key for vehicle 502, with no other device.
        savedFromEarlierSession(row(BLEDeviceType.VIRTUAL_KEY))
        val homeScreen = launch<MainSpaceActivity>(loginAs("space.demo", "Space123"))
        val home = homeScreen.get()
        // The shortcut appears after the home has read the saved devices, and a single key shows
        // the key icon.
        idleUntil { home.isShown(R.id.imgBleDevicesShortcut) }
        assertEquals(R.drawable.ic_key, home.icon(R.id.imgBleDevicesShortcut))
        idleFor(100)
        // The home reconnects the saved key without opening the key screen.
        assertTrue(key.isConnected)
        home.click(R.id.imgBleDevicesShortcut)
        val intent = nextStarted()
        assertEquals(VirtualKeyHomeActivity::class.java.name, intent.component!!.className)
        assertEquals(KEY_MAC, intent.getStringExtra("VIRTUALKEY_MOBOKEY_ID"))
        val screen = launch<VirtualKeyHomeActivity>(intent).get()
        idleFor(600)
        assertEquals(app.getString(R.string.title_connected), screen.text(R.id.textConnection))
        screen.click(R.id.btnDoors)
        assertFalse(key.isLocked)

        // Back on the home, the shortcut follows what the key screen saved: gone once disconnected, back once connected
        screen.click(R.id.btnDisconnect)
        // Pausing and resuming makes the home read the saved devices again.
        homeScreen.pause().resume()
        // The key screen saved status 0 on disconnect, so the shortcut hides.
        assertFalse(home.isShown(R.id.imgBleDevicesShortcut))
        openKey().connect()
        homeScreen.pause().resume()
        assertTrue(home.isShown(R.id.imgBleDevicesShortcut))
        home.click(R.id.imgBleDevicesShortcut)
        assertEquals(VirtualKeyHomeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun severalSavedDevicesShowTheBluetoothShortcutThatOpensNone() {
        // Two connected devices for different vehicles switch the shortcut to the Bluetooth icon,
        // and tapping it opens no screen.
        savedFromEarlierSession(row(BLEDeviceType.VIRTUAL_KEY), row(BLEDeviceType.LOCK, "503"))
        val home = launch<MainSpaceActivity>(loginAs("space.demo", "Space123")).get()
        idleUntil { home.isShown(R.id.imgBleDevicesShortcut) }
        assertEquals(R.drawable.ic_bluetooth, home.icon(R.id.imgBleDevicesShortcut))
        home.click(R.id.imgBleDevicesShortcut)
        idleFor(500)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anotherConnectedDeviceMustBeDisconnectedFirst() {
        // A lock saved as connected for vehicle 503 blocks opening the key.
        AppSpace(app).bleDeviceDao().insert(row(BLEDeviceType.LOCK, "503"))
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BLEDeviceStartActivityUseCase(screen, BLEDeviceType.VIRTUAL_KEY, vehicle()).launch()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog asks to disconnect the lock first, and no screen starts until it is answered.
        assertEquals(app.getString(R.string.msg_bluetooth_jointtech_connected_with_another_device), dialog.message())
        assertNull(shadowOf(app).nextStartedActivity)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming removes the saved lock, leaving the table empty, so the key screen then opens
        // and connects.
        assertSavedDevices()
        launch<VirtualKeyHomeActivity>(tapSensor(screen, BLEDeviceType.VIRTUAL_KEY)).get().connect()

        // the key is connected for DEF456: another vehicle's key asks first, and opens nothing
        BLEDeviceStartActivityUseCase(screen, BLEDeviceType.VIRTUAL_KEY, vehicle().apply { vehId = "503"; vehPlate = "GHI789" }).launch()
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.message() == app.getString(R.string.msg_bluetooth_virtualkey_connected_with_another_device) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(100)
        // Confirming disconnects the current key but still starts no screen.
        assertFalse(key.isConnected)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun l10_companionDeviceResultIsOnlyLogged() {
        val screen = openKey()
        // Request code 42 with a companion device changes nothing: the screen stays open, nothing
        // starts and no key connects.
        shadowOf(screen).callOnActivityResult(42, Activity.RESULT_OK,
            Intent().putExtra(CompanionDeviceManager.EXTRA_DEVICE, HostBluetooth.adapter.getRemoteDevice(KEY_MAC)))
        idleFor(100)
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(AppSpace.MKDeviceInstance.isConnected())
    }

    @Test
    fun l15_adapterTurnedOffDisconnectsAndIsAskedOnBeforeScanning() {
        val screen = openKey()
        screen.connect()
        // Turning the adapter off while connected disconnects the key, and the saved status drops
        // to 0.
        HostBluetooth.turnOff()
        idleFor(100)
        assertFalse(key.isConnected)
        assertEquals(app.getString(R.string.title_disconnected), screen.text(R.id.textConnection))
        assertSavedDevices("VIRTUAL_KEY" to 0)

        screen.click(R.id.btnConnect)
        // Scanning with the adapter off asks to enable Bluetooth. Confirming turns it on, after
        // which the device row connects.
        screen.sheet().findViewById<View>(R.id.btnScanAgain).performClick()
        idleFor(100)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.msg_enable_bluetooth), dialog.message())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(100)
        assertTrue(HostBluetooth.adapter.isEnabled)
        screen.sheet().findViewById<View>(R.id.deviceDetails).performClick()
        idleFor(100)
        assertTrue(key.isConnected)
    }

    @Test
    fun bluetoothPermissionsComeBeforeTheScan() {
        val screen = openKey()
        // With BLUETOOTH_SCAN denied, a scan shows the warning, requests that permission, and
        // creates no device.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN)
        screen.click(R.id.btnConnect)
        screen.sheet().findViewById<View>(R.id.btnScanAgain).performClick()
        idleFor(100)
        assertTrue(screen.isShown(R.id.textWarning))
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        assertNull(AppSpace.MKDeviceInstance.mkDevice)

        // Once granted, the same button scans, creates the device with the key's MAC, and shows
        // the device list.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        screen.sheet().findViewById<View>(R.id.btnScanAgain).performClick()
        idleFor(100)
        assertEquals(KEY_MAC, key.address)
        assertEquals(View.VISIBLE, screen.sheet().findViewById<View>(R.id.devicesPanel).visibility)
    }

    @Test
    fun l16_logoutDisconnectsAndForgetsTheDevices() {
        // Logging in first lets the profile's close-session button log this user out.
        loginAs("space.demo", "Space123")
        val screen = openKey()
        screen.connect()
        val profile = launch<ProfileActivity>(Intent(app, ProfileActivity::class.java)).get()
        profile.click(R.id.btnCloseSession)
        // The first dialog confirms the logout, and a second one, awaited here, warns about the
        // connected key.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message == app.getString(R.string.virtualkey_close_session_warning) }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(1000)
        // The logout ends on the login screen with the key disconnected and no saved device left.
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(key.isConnected)
        assertSavedDevices()
    }
}
