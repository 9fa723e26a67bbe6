/*
 * Base for the Bluetooth device tests. Before each test, HostBluetooth is reset with the adapter
 * on and no device in range. vehicle builds one vehicle whose virtual key, lock and relay configs
 * use the companion constants. That lets a device added to HostBluetooth with the same MAC, name
 * and password match what the app reads. tapSensor and openFromSensor run the real start use case
 * and follow the intent it starts. The click, text and sheet helpers drive the screens, and
 * assertSavedDevices waits for the Room table to reach an expected state.
 */
package com.co.melrevio.ble

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.testing.AppTest
import com.co.melrevio.usecases.ble.BLEDeviceStartActivityUseCase
import host.ble.HostBluetooth
import host.ble.HostBluetoothAdapter
import host.ble.HostLeScanner
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * Base of the BLE job tests: the phone's Bluetooth on, with no device in range.
 */
@Config(shadows = [HostBluetoothAdapter::class, HostLeScanner::class])
abstract class BleTest : AppTest() {

    /**
     * Runs before every test, so devices and adapter state never carry over between tests.
     */
    @Before
    fun bluetoothOn() = HostBluetooth.reset(on = true)

    /** A vehicle's detail as GetDataMobileConsole gives it, with the BLE devices DataMobileConsoleRepository adds. */
    fun vehicle() = DataMobileDeviceDetail().apply {
        vehId = "502"
        vehPlate = "DEF456"
        // The feature flags are the strings "true", and SHARED names the guest the key was shared
        // with.
        configVirtualKey = """{"VIRTUALKEY":{"START":"true","DOORS":"true","TRUNK":"true","SECURITY":{"AUTO_LOCK_DOORS":"true","AUTOMATIC_IGNITION":"true"},"AUTOMATE":{"LOCK_UNLOCK_DOORS_RANGE_METERS":"true","MOTOR_ON_OFF_RANGE_METERS":"true"},"SHARED":{"USER":"ULTRAMAN","EMAIL":"usuario@correo.example","DATE_INIT":"2022/07/22 7:00:00","DATE_END":"2022/07/23 20:00:00"}}}"""
        // The virtual key's id is its MAC, which is what the key screen receives as its device id.
        virtualKeyID = KEY_MAC
        mobokeyMasterKey = "<MOBOKEY_MASTER_KEY>"
        // Built from the constants, so the lock in HostBluetooth and this config agree on MAC,
        // name and password.
        configJointTechLock = """{"JOINT_TECH_LOCK":{"MAC":"$LOCK_MAC","NAME":"$LOCK_NAME","PASSWORD":"$LOCK_PASSWORD"}}"""
        configToppfly = """{"TOPPFLY":{"MAC":"$RELAY_MAC","NAME":"TSR-1","PASSWORD":"$RELAY_PASSWORD"}}"""
    }

    /** What the vehicle's sensor icon of [type] does on [screen]; gives the screen that opens. */
    fun tapSensor(screen: Activity, type: BLEDeviceType, detail: DataMobileDeviceDetail = vehicle()): Intent {
        // Runs the use case on the given screen, then returns the intent it started.
        BLEDeviceStartActivityUseCase(screen, type, detail).launch()
        return nextStarted()
    }

    /** The device screen that the sensor icon of [type] opens, started with the extras its use case builds. */
    fun <T : Activity> openFromSensor(type: BLEDeviceType, detail: DataMobileDeviceDetail = vehicle()): T =
        launch<T>(tapSensor(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), type, detail)).get()

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        // The 100 ms of idle time lets work the click posted run before the next assertion.
        idleFor(100)
    }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * Checks only this view's own visibility, unlike View.isShown, which also checks its
     * ancestors.
     */
    fun Activity.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The connect sheet the device screens show. */
    fun FragmentActivity.sheet(): View = supportFragmentManager.findFragmentByTag("JointTechBottomSheet")!!.requireView()

    /** Waits until the saved BLE devices (Room, written in the background) are [expected]: type to connection status. */
    fun assertSavedDevices(vararg expected: Pair<String, Int>) =
        idleUntil(what = "saved devices ${expected.toList()}") {
            // Compares type and status in the order the DAO returns them. A call with no pairs
            // waits for an empty table.
            AppSpace(app).bleDeviceDao().getAll().map { it.type to it.connectionStatus } == expected.toList()
        }

    companion object {
        /**
         * The three MACs differ only in their last byte, so each device is matched by its exact
         * address.
         */
        const val KEY_MAC = "00:00:5E:00:53:01"
        const val LOCK_MAC = "00:00:5E:00:53:02"
        const val LOCK_NAME = "857009001301"
        const val LOCK_PASSWORD = "<JOINT_TECH_LOCK_PASSWORD>"
        const val RELAY_MAC = "00:00:5E:00:53:03"
        const val RELAY_PASSWORD = "<TOPPFLY_PASSWORD>"
    }
}
