package com.co.melrevio.viewModel

import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.bluetooth.MobokeyBluetoothContainer
import com.co.melrevio.framework.mkl.OperationsResponseListener
import com.co.melrevio.framework.mkl.RssiResponseListener
import com.co.melrevio.tools.Event
import com.co.melrevio.tools.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VirtualKeySecurityOptionsViewModel(
    application: Application
) : AndroidViewModel(application), OperationsResponseListener, RssiResponseListener {

    private var initialized = false

    //// ATTRIBUTES
    private val debugTag = VirtualKeySecurityOptionsViewModel::class.simpleName ?: ""

    /**
     * Bluetooth and MK instances.
     */
    private var mobokeyBluetoothContainer: MobokeyBluetoothContainer? = null

    // Response from the device.
    var operationResponse = ""

    //// LIVE DATA
    private val _events = MutableLiveData<Event<VirtualKeySecurityOptionsNavigation>>()
    val events: LiveData<Event<VirtualKeySecurityOptionsNavigation>>
        get() = _events

    /**
     * Holds the last RSSI as text, for example -67 becomes "-67".
     */
    private val _deviceRSSI = MutableLiveData<String>()
    val deviceRSSI: LiveData<String>
        get() = _deviceRSSI

    //// INTERNAL CODE

    fun config(activity: Activity, hasPermission: Boolean) {
        // The guard keeps repeated calls from registering this listener twice. It is never reset,
        // so a null container from AppSpace is not fetched again.
        if (!initialized) {
            initialized = true
            mobokeyBluetoothContainer = AppSpace.MKDeviceInstance
            mobokeyBluetoothContainer?.addOperationsResponseListener(this)
        }
    }

    /**
     * Returns the negated car type reported by the device, or null when no device is available.
     */
    fun isCarKeyType(): Boolean? = mobokeyBluetoothContainer?.mkDevice?.MKGetCarType()?.not()

    /**
     * Returns the car type reported by the device, or null when no device is available.
     */
    fun isCarPushType(): Boolean? = mobokeyBluetoothContainer?.mkDevice?.MKGetCarType()

    /**
     * Turns the device's engine-dead setting on or off.
     */
    fun setEngineAutomaticPowerOn(enable: Boolean) {
        // With no container or device, the safe calls make this a no-op.
        if (enable)
            mobokeyBluetoothContainer?.mkDevice?.MKEngineDeadOn()
        else if (!enable)
            mobokeyBluetoothContainer?.mkDevice?.MKEngineDeadOff()
    }

    override fun rssiResponse(rssi: Int) {
        // LiveData.value may only be set on the main thread. viewModelScope drops pending updates
        // once the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            _deviceRSSI.value = rssi.toString()
        }
    }

    /**
     * Codes not listed here are ignored. Only 0 and 1 set operationResponse, so after code 2 it
     * keeps its previous text.
     */
    override fun operationsResponse(response: Int) {
        Utils().printLog("$debugTag: OperationsResponse: response = $response")
        when (response) {
            0 -> {
                // RK invalid
                Utils().printLog("$debugTag: RK status: Invalid")
                mobokeyBluetoothContainer?.mkDevice?.setConnectionStatusValid(false)
                // Disconnect device when invalid RK detected.
                mobokeyBluetoothContainer?.mkDevice?.MKDisconnectAndClose()
                operationResponse = "RK Invalid..."
            }
            // The connection is marked valid before MKStart and RSSI registration, matching code
            // 0, which marks it invalid before disconnecting.
            1 -> {
                // RK valid
                operationResponse = "RK Valid..."
                Utils().printLog("$debugTag: RK status: Valid")
                // RK Configuration is valid, so set connection's status to valid.
                mobokeyBluetoothContainer?.mkDevice?.setConnectionStatusValid(true)
                // Starts connection with the car.
                mobokeyBluetoothContainer?.mkDevice?.MKStart()
                // Register RSSI to receive device value in changes.
                mobokeyBluetoothContainer?.mkDevice?.RegisterRssi()
            }
            // Code 2 disconnects first and clears the valid flag afterwards.
            2 -> {
                Utils().printLog("$debugTag: MK status: Invalid")
                mobokeyBluetoothContainer?.mkDevice?.MKDisconnectAndClose()
                mobokeyBluetoothContainer?.mkDevice?.setConnectionStatusValid(false)
            }
            10 -> Utils().printLog("$debugTag: Operation: Engine Kill On")
            11 -> Utils().printLog("$debugTag: Operation: Engine Kill Off")
        }
    }

    fun checkValuesToSetUI() {

    }

    override fun onCleared() {
        // Unregister first so the container no longer calls back into a cleared ViewModel.
        mobokeyBluetoothContainer?.removeOperationsResponseListener(this)
        super.onCleared()
    }

    sealed class VirtualKeySecurityOptionsNavigation {
        object AskForPermissions : VirtualKeySecurityOptionsNavigation()
    }
}
