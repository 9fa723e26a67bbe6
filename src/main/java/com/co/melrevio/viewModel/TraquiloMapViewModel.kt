/*
 * Holds the state for a device map screen and exposes it as read-only StateFlows backed by private
 * or internal MutableStateFlows. config() runs once per instance: it turns on the loading flag,
 * reads the WhatsApp setting and phone on the IO dispatcher, then fetches the user's devices. Each
 * fetch stamps every device with a text age built from its date and the current clock. A
 * lifecycle-bound loop can repeat the fetch every 30 s, and navigation is signalled through
 * Utils().booleanToggle on the flag flows.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.MapDevice
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TraquiloMapViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Guards config() so later calls, such as after the screen is recreated with the same view
     * model, return without fetching again.
     */
    private var isConfigured = false
    private val debugTag = this::class.simpleName.orEmpty()
    private val _mGoToProfile = MutableStateFlow(false)
    val mGoToProfile: StateFlow<Boolean> = _mGoToProfile.asStateFlow()

    internal val _mGoToLogin = MutableStateFlow(false)
    val mGoToLogin: StateFlow<Boolean> = _mGoToLogin.asStateFlow()

    private val _mGoToDeviceLocationsMap = MutableStateFlow(false)
    val mGoToDeviceLocationsMap: StateFlow<Boolean> = _mGoToDeviceLocationsMap.asStateFlow()

    internal val _mShowLoadingProgress = MutableStateFlow(false)
    val mShowLoadingProgress: StateFlow<Boolean> = _mShowLoadingProgress.asStateFlow()

    private val _mWhatsAppAllowed = MutableStateFlow(false)
    val mWhatsAppAllowed: StateFlow<Boolean> = _mWhatsAppAllowed.asStateFlow()

    internal val _mDevices = MutableStateFlow<List<MapDevice>>(emptyList())
    val mDevices: StateFlow<List<MapDevice>> = _mDevices.asStateFlow()

    /**
     * Set by goToDeviceLocationsMap before its navigation flag changes, so an observer of that
     * flag can read the chosen index.
     */
    var selectedDevice: Int = 0
        private set
    /**
     * Stays empty unless the config repository reports WhatsApp as allowed.
     */
    var whatsAppPhone: String = ""
        private set

    private val sessionManager = AppSpace.getTraquiloSessionManager(getApplication())

    // Periodic refresh of the devices while the screen is visible.
    var mIsServiceStarted = false
    private var devicesServiceJob: Job? = null
    /**
     * 1000 * 30 = 30,000 ms between refreshes.
     */
    private val devicesServicePeriod = 1000 * 30L

    fun config() {
        if (isConfigured) {
            return
        } else {
            isConfigured = true
        }
        // Cleared by every callback of the first requestUserDevices call: success, error or closed
        // session.
        _mShowLoadingProgress.value = true

        // Operations dispatcher
        viewModelScope.launch(Dispatchers.IO) {
            _mWhatsAppAllowed.value = sessionManager.appConfigRepository.isWhatsAppAllowed()
            if (_mWhatsAppAllowed.value) {
                whatsAppPhone = sessionManager.appConfigRepository.getWhatsAppPhone()
            }
            // Runs only after both config reads finish, though the fetch itself starts in its own
            // coroutine.
            requestUserDevices()
        }
    }

    /*
    Navigation
     */
    fun goToProfile() {
        Utils().booleanToggle { _mGoToProfile.value = it }
    }

    fun goToDeviceLocationsMap(selected: Int) {
        selectedDevice = selected
        Utils().booleanToggle { _mGoToDeviceLocationsMap.value = it }
    }

    fun goToWhatsApp() {
        Utils().goToWhatsApp(getApplication<Application>().applicationContext, whatsAppPhone)
    }

    /*
    Request
     */
    private fun requestUserDevices() {
        viewModelScope.launch(Dispatchers.IO) {
            sessionManager.getDevices(
                onSuccess = { response ->
                    Utils().printLog("$debugTag: requestUserDevices: devices = ${response.size}")
                    _mDevices.value = response.map { device ->
                        device.also {
                            // Example: a date 90 s in the past gives diffTime 90,000, which
                            // getLastUpdateString turns into "1m 30s" plus the suffix.
                            val timestamp = Utils().getUnixTimestampFromString(it.date)
                            val currentSystemMillis = System.currentTimeMillis()
                            val diffTime = currentSystemMillis - timestamp
                            // Writes lastUpdate onto the device object itself, and map keeps those
                            // same objects, so the new list holds the mutated devices.
                            device.lastUpdate = getLastUpdateString(diffTime)
                        }
                    }
                    _mShowLoadingProgress.value = false
                },
                onError = { _, _ ->
                    _mShowLoadingProgress.value = false
                },
                onCloseSession = {
                    _mShowLoadingProgress.value = false
                    Utils().booleanToggle { _mGoToLogin.value = it }
                }
            )
        }
    }

    /**
     * Requests the devices again every 30 s while the activity is at least STARTED. A new call
     * replaces the previous one.
     */
    fun startGetDevicesSocketService(activity: ComponentActivity) {
        // Cancelling the earlier job keeps only one refresh loop running.
        devicesServiceJob?.cancel()
        devicesServiceJob = activity.lifecycleScope.launch {
            // The block is cancelled when the activity drops below STARTED and restarted when it
            // returns to STARTED, so the countdown begins again from zero after each restart.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    // The delay comes before the request, so the first periodic fetch happens 30 s
                    // after start; the initial list comes from config().
                    delay(devicesServicePeriod)
                    requestUserDevices()
                }
            }
        }
    }

    /*
    Auxiliar methods
     */
    internal fun getLastUpdateString(milliseconds: Long): String {
        getApplication<AppSpace>().apply {
            val agoSuffix = getString(R.string.time_ago)
            return when {
                // A negative difference means the device date is later than the current clock.
                milliseconds < 0 -> getString(R.string.invalid_time)
                milliseconds < 1000L -> getString(R.string.right_now)
                milliseconds < 60_000L -> "${milliseconds / 1000L}s $agoSuffix"
                milliseconds < 3_600_000L -> "${milliseconds / 60_000L}m ${((milliseconds % 60_000L) / 1000L)}s $agoSuffix"
                milliseconds < 86_400_000L -> {
                    // Example: 3,725,000 ms gives 1 h, then 125,000 ms of remainder gives 2 m,
                    // then 5,000 ms gives 5 s, i.e. "1h 2m 5s".
                    val hours = milliseconds / 3_600_000L
                    val minutes = (milliseconds % 3_600_000L) / 60_000L
                    val seconds = (milliseconds % 60_000L) / 1_000L
                    "${hours}h ${minutes}m ${seconds}s $agoSuffix"
                }
                else -> {
                    // Example: 90,061,000 ms gives 1 d, 1 h and 1 m; seconds are dropped in this
                    // range.
                    val days = milliseconds / 86_400_000L
                    val hours = (milliseconds % 86_400_000L) / 3_600_000L
                    val minutes = (milliseconds % 3_600_000L) / 60_000L
                    "${days}d ${hours}h ${minutes}m $agoSuffix"
                }
            }
        }
    }

}
