/*
 * Holds the list shown by the device selector and forwards a picked device to a callback. The
 * screen calls config to take the list, setOnItemClicked to register the action, and itemClicked
 * when a row is tapped.
 */
package com.co.melrevio.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.bluetooth.BLEDeviceContainer
import com.co.melrevio.tools.Utils

/**
 * Selector of the connected Bluetooth devices, when more than one is connected: the devices to
 * list and what to do with the one picked.
 */
class BLEDeviceSelectorBottomSheetViewModel : ViewModel() {

    private val debugTag = BLEDeviceSelectorBottomSheetViewModel::class.simpleName ?: ""

    private val _mConnectedDevices = MutableLiveData<List<BLEDeviceContainer>>()
    val mConnectedDevices: LiveData<List<BLEDeviceContainer>>
        get() = _mConnectedDevices

    /**
     * Defaults to a no-op, so a tap before setOnItemClicked is only logged.
     */
    private var onItemClicked: (BLEDeviceContainer) -> Unit = {}

    /**
     * Reads the containers that are connected now.
     */
    fun config() {
        // Takes a snapshot. Devices that connect or drop later appear only after config runs
        // again.
        _mConnectedDevices.value = AppSpace.bleDeviceContainerList.filter { it.isConnected() }
        Utils().printLog("$debugTag: config: connected devices = ${_mConnectedDevices.value?.size}")
    }

    fun setOnItemClicked(onItemClicked: (BLEDeviceContainer) -> Unit) {
        this.onItemClicked = onItemClicked
    }

    fun itemClicked(bleDeviceContainer: BLEDeviceContainer) {
        Utils().printLog("$debugTag: itemClicked: type = ${bleDeviceContainer.deviceType()}")
        onItemClicked(bleDeviceContainer)
    }
}
