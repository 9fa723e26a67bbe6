/*
 * Lets a screen turn proximity lock/unlock and proximity start/stop on or off for a virtual key
 * device, reached through the shared Bluetooth container held by AppSpace. config must run first:
 * it stores that container, registers this view model for operation responses and asks the device
 * for its status. The setters only send commands to the device. The screen learns the new state
 * when the device answers through operationsResponse, which posts navigation events on the main
 * thread, and onCleared removes the listener that config added.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.bluetooth.le.ScanResult

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.bluetooth.MobokeyBluetoothContainer
import com.co.melrevio.framework.mkl.ConnectionResponseListener
import com.co.melrevio.framework.mkl.OperationsResponseListener
import com.co.melrevio.framework.mkl.RssiResponseListener
import com.co.melrevio.framework.mkl.ScanResponseListener
import com.co.melrevio.tools.Event
import com.co.melrevio.tools.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VirtualKeyAutomateOptionsViewModel(application: Application) : AndroidViewModel(application),
    ScanResponseListener, ConnectionResponseListener,
    OperationsResponseListener, RssiResponseListener {

    private val debugTag = VirtualKeyAutomateOptionsViewModel::class.simpleName ?: ""
    /**
     * Guards config so the container is taken and the listener added only once, however often
     * config is called.
     */
    private var initialized: Boolean = false
    /**
     * Backing stream for events, written only by the operationsResponse branches for codes 27 to
     * 30.
     */
    private val _events = MutableLiveData<Event<VirtualKeyAutomateOptionsNavigation>>()
    private var mobokeyBluetoothContainer: MobokeyBluetoothContainer? = null
    private var _deviceRSSI = MutableLiveData<String>()
    var showToast = false
    /**
     * Set by operationsResponse to "RK Invalid..." for response 0 and "RK Valid..." for response
     * 1; other responses keep the last value.
     */
    var operationResponse: String = ""

    sealed class VirtualKeyAutomateOptionsNavigation {
        object SetUIForProximityLockUnlockEnable : VirtualKeyAutomateOptionsNavigation()
        object SetUIForProximityLockUnlockDisable : VirtualKeyAutomateOptionsNavigation()

        object SetUIForProximityStartStopEnable : VirtualKeyAutomateOptionsNavigation()
        object SetUIForProximityStartStopDisable : VirtualKeyAutomateOptionsNavigation()
    }

    val events: LiveData<Event<VirtualKeyAutomateOptionsNavigation>>
        get() = _events

    val deviceRSSI: LiveData<String>
        get() = _deviceRSSI

    /**
     * Can be called more than once: only the first call registers the listener, while every call
     * sends MKStatus again so the device reports its current status.
     */
    fun config() {
        if (!initialized) {
            initialized = true
            mobokeyBluetoothContainer = AppSpace.MKDeviceInstance
            mobokeyBluetoothContainer?.addOperationsResponseListener(this)
        }
        mobokeyBluetoothContainer?.mkDevice?.MKStatus()
    }

    /**
     * LOCK AND UNLOCK
     */

    fun setAutomaticLockAndUnlockOnProximity(enable: Boolean) {

        // Sends only the On or Off command; the switch on screen is updated later, from the
        // SetUIForProximityLockUnlock events raised by responses 27 and 28. Nothing is sent when
        // no container or device is attached.
        Utils().printLog("$debugTag: setAutomaticLockAndUnlockOnProximity")
        when {
            enable -> {
                mobokeyBluetoothContainer?.mkDevice?.MKProximityLUOn()
            }
            enable.not() -> {
                mobokeyBluetoothContainer?.mkDevice?.MKProximityLUOff()
            }
            else -> {

            }
        }
    }

    /**
     * START AND STOP
     */

    fun setAutomaticStartStopByProximity() {
        // Toggles rather than sets: it reads the current start/stop setting from the device and
        // sends the opposite command, so a true reading sends MKProximitySSOff. When the container
        // or device is null the result is null, the else branch runs and nothing is sent.
        when (mobokeyBluetoothContainer?.mkDevice?.MKGetProximitySS()) {
            true -> {
                mobokeyBluetoothContainer?.mkDevice?.MKProximitySSOff()
            }
            false -> {
                mobokeyBluetoothContainer?.mkDevice?.MKProximitySSOn()
            }
            else -> {

            }
        }
    }

    /**
     * RESPONSES ZONE
     */

    override fun connectionResponse(responseCode: Int, withdDevice: String?) {
    }

    override fun operationsResponse(response: Int) {

        // Every response is logged first; codes with no branch below are ignored after logging.
        Utils().printLog("$debugTag: OperationsResponse: response = $response")
        //Contains responses information about connections, wires to information about the identity of your virtual key
        when (response) {
            0 -> {
                Utils().printLog("$debugTag: RK status: Invalid")
                // The status is marked invalid before the link is closed.
                mobokeyBluetoothContainer?.mkDevice?.setConnectionStatusValid(false)
                mobokeyBluetoothContainer?.mkDevice?.MKDisconnectAndClose()
                operationResponse = "RK Invalid..."
            }
            1 -> {
                operationResponse = "RK Valid..."
                Utils().printLog("$debugTag: RK status: Valid")
                // A valid status marks the device valid, starts it and registers RSSI reporting,
                // in that order.
                mobokeyBluetoothContainer?.mkDevice?.setConnectionStatusValid(true)
                mobokeyBluetoothContainer?.mkDevice?.MKStart()
                mobokeyBluetoothContainer?.mkDevice?.RegisterRssi()
            }
            2 -> {
                Utils().printLog("$debugTag: MK status: Invalid")
                // Unlike response 0, this branch closes the link before marking the status invalid
                // and leaves operationResponse unchanged.
                mobokeyBluetoothContainer?.mkDevice?.MKDisconnectAndClose()
                mobokeyBluetoothContainer?.mkDevice?.setConnectionStatusValid(false)
            }
            31 -> {
                Utils().printLog("$debugTag: Operation: Single wire")
            }
            32 -> {
                Utils().printLog("$debugTag: Operation: Double wire")
            }
            27 -> {
                Utils().printLog("$debugTag: Operation: ProxLU On")
                // Setting LiveData.value is only allowed on the main thread, so the event is
                // posted through a coroutine on Dispatchers.Main, tied to viewModelScope.
                viewModelScope.launch(Dispatchers.Main) {
                    _events.value =
                        Event(VirtualKeyAutomateOptionsNavigation.SetUIForProximityLockUnlockEnable)
                }
            }
            28 -> {
                Utils().printLog("$debugTag: Operation: ProxLU Off")
                viewModelScope.launch(Dispatchers.Main) {
                    _events.value =
                        Event(VirtualKeyAutomateOptionsNavigation.SetUIForProximityLockUnlockDisable)
                }
            }
            29 -> {
                Utils().printLog("$debugTag: Operation: ProxSS Car")
                viewModelScope.launch(Dispatchers.Main) {
                    _events.value =
                        Event(VirtualKeyAutomateOptionsNavigation.SetUIForProximityStartStopEnable)
                }
            }
            30 -> {
                // Responses 29 and 30 log the same text; only the event sent tells enable from
                // disable.
                Utils().printLog("$debugTag: Operation: ProxSS Car")
                viewModelScope.launch(Dispatchers.Main) {
                    _events.value =
                        Event(VirtualKeyAutomateOptionsNavigation.SetUIForProximityStartStopDisable)
                }
            }
        }
    }

    override fun rssiResponse(rssi: Int) {
    }

    override fun onCleared() {
        // Removes the listener added in config so the container stops calling into this cleared
        // view model.
        mobokeyBluetoothContainer?.removeOperationsResponseListener(this)
        super.onCleared()
    }

    override fun scanResponse(response: Int, scanResultList: List<ScanResult>) {
    }
}
