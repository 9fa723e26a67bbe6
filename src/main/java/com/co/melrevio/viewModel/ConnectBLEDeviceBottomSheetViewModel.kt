/*
 * Holds the connect sheet's state as LiveData that the sheet and its activity both observe: the
 * current panel as one ViewModes value, the device name, whether the sheet is visible and two
 * click flags. Each setter writes the private MutableLiveData through value, so every call must
 * come from the main thread. config fills the mode only while it is still null, so calling it
 * again after a rotation keeps the panel that was showing. A click flag keeps its last value until
 * another call changes it, so an observer that attaches later still receives the last click.
 */
package com.co.melrevio.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the connect bottom sheet, shared by the sheet and the home activity of the device:
 * which panel shows, the device name, whether the sheet is visible and the clicks the activity
 * must act on.
 */
class ConnectBLEDeviceBottomSheetViewModel : ViewModel() {

    private val _mViewMode = MutableLiveData<ViewModes>()
    val mViewMode: LiveData<ViewModes>
        get() = _mViewMode

    private val _mBleDeviceName = MutableLiveData<String>()
    val mBleDeviceName: LiveData<String>
        get() = _mBleDeviceName

    private val _mIsVisible = MutableLiveData<Boolean>()
    val mIsVisible: LiveData<Boolean>
        get() = _mIsVisible

    private val _mScanAgainClicked = MutableLiveData<Boolean>()
    val mScanAgainClicked: LiveData<Boolean>
        get() = _mScanAgainClicked

    private val _mDeviceClicked = MutableLiveData<Boolean>()
    val mDeviceClicked: LiveData<Boolean>
        get() = _mDeviceClicked

    /**
     * Name shown for the device in the sheet.
     */
    var bleDeviceName: String = ""
        set(value) {
            field = value
            // Observers get the new name through LiveData, while reading bleDeviceName returns it
            // at once.
            _mBleDeviceName.value = value
        }

    /**
     * The sheet opens ready to connect unless a mode was set before.
     */
    fun config() {
        if (_mViewMode.value == null) {
            _mViewMode.value = ViewModes.READY_TO_CONNECT
        }
    }

    fun setVisible(visible: Boolean) {
        _mIsVisible.value = visible
    }

    fun setScanning() {
        _mViewMode.value = ViewModes.SCANNING_DEVICES
    }

    fun setReadyToScan() {
        // Uses the same mode that config gives a new sheet, so the sheet goes back to the panel it
        // opens with.
        _mViewMode.value = ViewModes.READY_TO_CONNECT
    }

    fun setConnecting() {
        _mViewMode.value = ViewModes.CONNECTING_DEVICE
    }

    fun setFoundDevice(found: Boolean) {
        // A finished scan ends in one of two panels: true shows DEVICE_FOUND, false shows
        // DEVICE_NOT_FOUND.
        _mViewMode.value = if (found) ViewModes.DEVICE_FOUND else ViewModes.DEVICE_NOT_FOUND
    }

    fun scanAgainClicked(clicked: Boolean) {
        _mScanAgainClicked.value = clicked
    }

    fun deviceClicked(clicked: Boolean) {
        _mDeviceClicked.value = clicked
    }

    enum class ViewModes {
        SCANNING_DEVICES,
        READY_TO_CONNECT,
        CONNECTING_DEVICE,
        DEVICE_NOT_FOUND,
        DEVICE_FOUND
    }
}
