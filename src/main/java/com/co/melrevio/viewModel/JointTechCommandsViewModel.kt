/*
 * Holds the vehicle plate, device id and lock name that the caller sets directly, plus a progress
 * flag for the screen. The flag starts as false on the first config() only, so a recreated screen
 * that calls config() again keeps the current value.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.co.melrevio.tools.Utils

/**
 * Commands list of a Joint Tech lock: the vehicle and the lock it belongs to.
 */
class JointTechCommandsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * simpleName can be null, so the empty string keeps the log tag non-null.
     */
    private val debugTag = JointTechCommandsViewModel::class.simpleName ?: ""

    var vehPlate: String = ""
    var deviceId: String = ""
    var jointTechDeviceName: String = ""

    private val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean>
        get() = _mShowProgress

    /**
     * First call only: the screen starts without progress.
     */
    fun config() {
        // A null value marks a ViewModel that has not been configured yet. After the first call
        // the value is set and is never null again.
        if (_mShowProgress.value == null) {
            Utils().printLog("$debugTag: config")
            _mShowProgress.value = false
        }
    }
}
