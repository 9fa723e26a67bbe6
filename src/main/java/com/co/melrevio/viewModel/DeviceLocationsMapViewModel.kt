/*
 * Holds the state of a map screen that shows location histories for a list of devices. config runs
 * its setup once: it stores the devices and the selected index, then on the IO dispatcher loads
 * the WhatsApp settings and seeds mLocations with one entry per device.
 * updateLocationsOfDeviceByIndex selects a device and asks the session manager for its history.
 * The result replaces that device's entry in a new copy of the map. Navigation requests are
 * published through the mGoToProfile and mGoToLogin flows, so config must come first or devices
 * stays empty.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.DeviceLocation
import com.co.melrevio.model.entities.MapDevice
import com.co.melrevio.model.entities.MapDevicesList
import com.co.melrevio.tools.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DeviceLocationsMapViewModel(application: Application) : AndroidViewModel(application) {

    // DebugTag
    private val debugTag = this::class.simpleName?: ""

    // Session Manager
    private val sessionManager = AppSpace.getTraquiloSessionManager(application)

    /**
     * config stores the caller's value unchecked, while updateLocationsOfDeviceByIndex stores only
     * indices inside devices.
     */
    var selectedDevice = 0
        private set

    /**
     * Set on the first config call, so later calls keep the first device list and selection.
     */
    private var isConfigured: Boolean = false
    private var devices: List<MapDevice> = listOf()

    private val _mGoToProfile          = MutableStateFlow(false              ); val mGoToProfile           = _mGoToProfile         .asStateFlow()
    private var _mGoToLogin            = MutableStateFlow(false              ); val mGoToLogin            = _mGoToLogin           .asStateFlow()
    private val _mWhatsAppAllowed      = MutableStateFlow(false              ); val mWhatsAppAllowed       = _mWhatsAppAllowed     .asStateFlow()
    /**
     * Entries seeded by config hold null until a fetch replaces them with locations, or with an
     * empty list for error code 320.
     */
    private var _mLocations            = MutableStateFlow<Map<MapDevice?, List<DeviceLocation>>>(emptyMap()); val mLocations                = _mLocations           .asStateFlow()


    fun config(devices: MapDevicesList?, selected: Int) {
        if (!isConfigured) {
            this.isConfigured      = true
            this.selectedDevice    = selected
            devices?.let { vehList ->

                this.devices = vehList.devices

                // Load app settings and reset the locations of every device
                this.viewModelScope.launch(Dispatchers.IO) {

                    // app variables
                    _mWhatsAppAllowed.value = sessionManager.appConfigRepository.isWhatsAppAllowed()
                    // The phone is fetched only when WhatsApp is allowed, so whatsAppPhone stays
                    // empty otherwise.
                    if (_mWhatsAppAllowed.value)
                        whatsAppPhone   = sessionManager.appConfigRepository.getWhatsAppPhone()

                    // Create the map
                    val deviceMap: MutableMap<MapDevice?, List<DeviceLocation>?> = mutableMapOf()
                    // Every device just stored becomes a key, and equal devices collapse into one
                    // key.
                    this@DeviceLocationsMapViewModel.getDevices().forEach {
                        deviceMap[it] = null
                    }
                    _mLocations.value = deviceMap as Map<MapDevice?, List<DeviceLocation>>
                }
            }
        }
        // Runs on every call, even after configuration, so each config call lets the 320 toast
        // show again.
        permissionWarningShown = false
    }

    fun goToProfile() {
        // The callback handed to Utils().booleanToggle is the only writer of mGoToProfile.
        Utils().booleanToggle(action = { newValue: Boolean  ->
            _mGoToProfile.value = newValue
        })
    }

    /**
     * Empty until config finds WhatsApp allowed; goToWhatsApp passes it as is.
     */
    var whatsAppPhone       = ""
        private set
    fun goToWhatsApp() {
        val context = getApplication<Application>().applicationContext
        Utils().goToWhatsApp(context, phoneNumber = whatsAppPhone)
    }


    fun getDevices(): List<MapDevice> {
        return devices
    }

    /**
     * Out-of-range indices are ignored without touching the selection, for example index 3 with
     * three devices or any index before config fills devices.
     */
    fun updateLocationsOfDeviceByIndex(index: Int) {
        if (index in 0 until devices.size) {
            val device              = devices[index]
            this@DeviceLocationsMapViewModel.selectedDevice = index
            requestDataHST(device)
        }
    }

    private fun requestDataHST(device: MapDevice) {
        this.viewModelScope.launch(Dispatchers.IO) {
            sessionManager.requestDataHST(
                device = device,
                onSuccess = { newDevice ->
                    val deviceTuple = _mLocations.value.toMutableMap()
                    deviceTuple[device] = newDevice
                    _mLocations.value = deviceTuple },
                onError = { code, _ ->
                    val application = this@DeviceLocationsMapViewModel.getApplication<AppSpace>()
                    when(code){
                        // Code 320 marks the device as having no locations and shows the toast
                        // once until config resets the flag; every other code leaves the map
                        // unchanged.
                        320 -> {
                            val deviceTuple = _mLocations.value.toMutableMap()
                            deviceTuple[device] = emptyList()
                            _mLocations.value = deviceTuple
                            if (!permissionWarningShown) {
                                Toast.makeText(application, application.getString(R.string.user_doesnt_have_historical_permissions), Toast.LENGTH_SHORT).show()
                                permissionWarningShown = true
                            }
                        }
                        else -> {}
                    }
                },
                onCloseSession = {
                    Utils().booleanToggle(action = { newValue: Boolean  ->
                        _mGoToLogin.value = newValue
                    })
                }
            )
        }
    }

    /**
     * Limits the code 320 toast to one showing per config call.
     */
    internal var permissionWarningShown = false
}
