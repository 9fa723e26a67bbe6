/*
 * Hosts the screen for one vehicle's virtual key. It reads the plate, master key, MAC, vehicle ID
 * and optional key details from the launching intent and hands them to VirtualKeyHomeViewModel. It
 * then turns that view model's navigation events into UI changes. A second view model,
 * ConnectBLEDeviceBottomSheetViewModel, carries the scan panel's state both ways: this activity
 * pushes scanning, connecting and found states into it, and observes its visibility and click
 * flags to start scans or connections. Button clicks call the home view model directly, and every
 * sub-screen they open goes through one result launcher.
 */
package com.co.melrevio.view.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.companion.CompanionDeviceManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityVirtualkeyHomeBinding
import com.co.melrevio.model.parcelable.VirtualKeyDetailsParcelable
import com.co.melrevio.model.parcelable.toVirtualKeyDetails
import com.co.melrevio.model.retrofit.VirtualKeyDetails
import com.co.melrevio.tools.Event
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.dialogsFragment.ConnectBLEDeviceBottomSheet
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.ConnectBLEDeviceBottomSheetViewModel
import com.co.melrevio.viewModel.VirtualKeyHomeViewModel
import com.co.melrevio.viewModel.VirtualKeyHomeViewModel.VirtualKeyHomeNavigation.*

@Suppress("WildcardImport")
@SuppressLint("InlinedApi")
class VirtualKeyHomeActivity : AppCompatActivity() {

    //region Class variables

    private val debugTag = VirtualKeyHomeActivity::class.simpleName

    // Assigned first in onCreate; every listener and observer below touches it, so none of them
    // may be set up before setContentView.
    private lateinit var binding: ActivityVirtualkeyHomeBinding

    lateinit var progress: AlertDialog

    // Stays null when the intent carries no details parcelable, and that null is passed on to the
    // view model as is.
    private var virtualKeyDetails: VirtualKeyDetails? = null

    // One sheet instance is created per activity and reused each time a ShowConnectionPanel event
    // arrives.
    private lateinit var connectDeviceBottomSheet: ConnectBLEDeviceBottomSheet

    //endregion

    private val SELECT_DEVICE_REQUEST_CODE = 42

    //region ViewModel

    private val virtualKeyHomeViewModel by viewModels<VirtualKeyHomeViewModel>()
    // Activity-scoped like the home view model; its LiveData flags are read back in
    // setLiveDataHandlers to drive scans and connections.
    private val connectDeviceViewModel by viewModels<ConnectBLEDeviceBottomSheetViewModel>()

    //endregion

    //region Activity override functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVirtualkeyHomeBinding.inflate(layoutInflater)

        setContentView(binding.root)

        //configure view-model needs
        virtualKeyHomeViewModel.config(this)

        // Without extras, none of the key values reach the view model and plate keeps its
        // "UNKNOWN" default.
        val extractedBundle: Bundle? = intent.extras

        if (extractedBundle != null) {
            // A missing plate falls back to "UNKNOWN", matching the field default, while a missing
            // key, vehicle ID or MAC becomes an empty string.
            plate = extractedBundle.getString("VEHICLE_PLATE") ?: "UNKNOWN"

            val masterKey = extractedBundle.getString("VIRTUALKEY_MOBOKEY_MASTER_KEY") ?: ""
            val vehicle = extractedBundle.getString("VEHICLE_ID_SELECT") ?: ""

            val mac = extractedBundle.getString("VIRTUALKEY_MOBOKEY_ID") ?: ""

            // Read from the intent itself rather than from extractedBundle; both refer to the same
            // extras.
            val detailsParcelable = intent.getParcelableExtra<VirtualKeyDetailsParcelable>("VIRTUALKEY_DETAILS_STRING")

            if(detailsParcelable != null) {
                virtualKeyDetails = detailsParcelable.toVirtualKeyDetails()
                Utils().printLog("$debugTag: shared = ${virtualKeyDetails?.shared?.user}")
            }

            Utils().printLog("$debugTag: MAC = $mac")

            // These setters run before checkValuesToSetUI is posted below, so the view model
            // already holds the values when it builds the UI.
            virtualKeyHomeViewModel.setDeviceKey(masterKey)
            virtualKeyHomeViewModel.setDeviceMAC(mac)
            virtualKeyHomeViewModel.setVehiclePlate(plate)
            virtualKeyHomeViewModel.setVehicleID(vehicle)
            virtualKeyHomeViewModel.setVirtualKeyDetails(virtualKeyDetails)
        } else {
            Utils().printLog("$debugTag: bundle is null")
        }


        // Built here and kept in the public field.
        progress = MessageFactory().setProgressDialogNoText(this)
        connectDeviceBottomSheet = ConnectBLEDeviceBottomSheet()

        // The same plate is shown on screen and given to the sheet's view model as the device
        // name; without extras both read "UNKNOWN".
        binding.txtVehiclePlate.text = plate
        connectDeviceViewModel.bleDeviceName = plate


        // Listeners come first, then observers; each observer tied to this lifecycle receives the
        // current LiveData value once the activity is started.
        setUIListeners()
        setLiveDataHandlers()


        //add activity observer to handle lifecycle events
        lifecycle.addObserver(ActivityObserver())

        //wait a bit before reading the view model values to set up the UI
        Handler(Looper.getMainLooper()).postDelayed({
            // Posted to the main looper with a 500 ms delay, so it runs after onCreate has
            // returned and the observers above are attached, and the events it emits reach
            // validateEvents.
            virtualKeyHomeViewModel.checkValuesToSetUI()
        }, 500L)

    }

    override fun onResume() {
        super.onResume()
        // Registers this activity in the app singleton on every resume, so the screen that resumed
        // last is the one held there.
        AppSpace.instanceApp.currentActivity = this

        // config(this) also runs in onCreate; repeating it hands this activity to the view model
        // again after returning from a sub-screen.
        virtualKeyHomeViewModel.config(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves exactly like back.
        onBackPressed()
        return true
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty
            if ((grantResults.isNotEmpty())) {
                val grantResult = grantResults[0]
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Utils().printLog("$debugTag: onActivityResult: requestCode = $requestCode, resultCode = $resultCode")
        // Only results for SELECT_DEVICE_REQUEST_CODE (42) are handled here, and every other code
        // goes to super. With RESULT_OK, the device comes from
        // CompanionDeviceManager.EXTRA_DEVICE, and its address is logged; null data gives a null
        // device, so the log shows "null".
        if(requestCode == SELECT_DEVICE_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK /*-1*/) {
                val deviceToPair: BluetoothDevice? = data?.getParcelableExtra(CompanionDeviceManager.EXTRA_DEVICE)
                Utils().printLog("$debugTag: onActivityResult: SELECT_DEVICE_REQUEST_CODE: deviceToPair = ${deviceToPair?.address}")
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    //endregion

    private var plate: String = "UNKNOWN"

    //region UI events and observers functions

    private fun setUIListeners() {
        //region Navigation section
        //sets the back icon click to finish the activity
        binding.backNavProfile.setOnClickListener {
            // Closes the screen directly instead of going through onBackPressed.
            finish()
        }
        //endregion


        //region Buttons section
        binding.btnSecurity.setOnClickListener {
            Utils().printLog("$debugTag: onClick: btnSecurity")
            // Security and Automate open only while the view model reports a connection; otherwise
            // the tap does nothing. setDeviceButtonsConnectedWithDevice also disables both buttons
            // when disconnected.
            if (virtualKeyHomeViewModel.isDeviceConnected()) {
                val intent = Intent(this, VirtualKeySecurityOptionsActivity::class.java)
                resultLauncher.launch(intent)
            }
        }

        binding.btnAutomate.setOnClickListener {
            Utils().printLog("$debugTag: onClick: btnAutomate")
            if (virtualKeyHomeViewModel.isDeviceConnected()) {
                val intent = Intent(this, VirtualKeyAutomateOptionsActivity::class.java)
                resultLauncher.launch(intent)
            }
        }

        binding.btnConnect.setOnClickListener {
            // Only tells the view model to show the panel; the sheet itself is shown when a
            // ShowConnectionPanel event comes back through validateEvents.
            virtualKeyHomeViewModel.isShowingScanPanel(true)
        }

        binding.btnDisconnect.setOnClickListener {
            virtualKeyHomeViewModel.disconnectDevice()
        }

        binding.mobokeyButtons.btnShareVehicle.setOnClickListener {
            val intent = Intent(this, VirtualKeyShareVehicleActivity::class.java)
            // The share screen receives only the plate, not the key details or device values.
            intent.putExtra("VEHICLE_PLATE", plate)
            resultLauncher.launch(intent)
        }

        binding.mobokeyButtons.btnTrunk.setOnClickListener {
            virtualKeyHomeViewModel.openTrunk()
        }

        binding.mobokeyButtons.btnDoors.setOnClickListener {
            // One button both locks and unlocks; its icon changes later, when a SetUIForLockedCar
            // or SetUIForUnlockedCar event arrives.
            virtualKeyHomeViewModel.toggleLockUnlockCar()
        }

        binding.mobokeyButtons.btnLocation.setOnClickListener {
            virtualKeyHomeViewModel.jumpToMapActivity(this)
        }

        binding.mobokeyButtons.btnEngineOn.setOnClickListener {
            // btnEngineOn sits in panelEngineOn, which togglePowerButtons shows while the car is
            // powered, so pressing it powers the car off; btnEngineOff does the reverse.
            virtualKeyHomeViewModel.powerOffCar()
        }

        binding.mobokeyButtons.btnEngineOff.setOnClickListener {
            virtualKeyHomeViewModel.powerOnCar()
        }
        //endregion
    }


    //define functions to handle values from view model
    private fun setLiveDataHandlers() {
        //events handler
        virtualKeyHomeViewModel.events.observe(this, Observer(this::validateEvents))


        virtualKeyHomeViewModel.mDeviceRSSI.observe(this) {
            binding.tvRssi.text = it
        }

        // When the sheet reports it is hidden, the view model is told the panel is gone, so the
        // next Connect tap can show it again.
        connectDeviceViewModel.mIsVisible.observe(this) {
            if(!it) {
                virtualKeyHomeViewModel.isShowingScanPanel(false)
            }
        }

        connectDeviceViewModel.mScanAgainClicked.observe(this) {
            if(it) {
                Utils().printLog("$debugTag: mScanAgainClicked")
                // The flag is reset to false before acting, so the stored true is not delivered
                // again when the observer re-attaches, which would start a second scan.
                connectDeviceViewModel.scanAgainClicked(false)
                virtualKeyHomeViewModel.checkBluetoothAdapterStatusAndScan()
            }
        }

        connectDeviceViewModel.mDeviceClicked.observe(this) {
            if(it) {
                Utils().printLog("$debugTag: mDeviceClicked")
                connectDeviceViewModel.deviceClicked(false)
                // The flag is reset for the same reason as above, and the view model is then asked
                // to connect with 0 as its argument.
                virtualKeyHomeViewModel.connectDevice(0)
            }
        }
    }

    //validate events from view model
    fun validateEvents(event: Event<out VirtualKeyHomeViewModel.VirtualKeyHomeNavigation>?) {
        //PENDING: inspect if better get contentIfNotHandled() before when-block, or inside
        event?.getContentIfNotHandled()?.let {
            // A null event, or one whose content returns null, skips the whole block.
            Utils().printLog("$debugTag: validateEvents: event = ${it::class.simpleName}")

            when (it) {
                ShowConnectionPanel -> {
                    Utils().printLog("$debugTag: ShowConnectionPanel, visible = ${connectDeviceViewModel.mIsVisible.value.toString()}")
                    // A null visibility value counts as hidden; the check keeps a repeated event
                    // from showing the same sheet twice.
                    if(connectDeviceViewModel.mIsVisible.value != true) {
                        connectDeviceBottomSheet.show(supportFragmentManager, "JointTechBottomSheet")
                    }
                }
                HideConnectionPanel -> {
                }
                AskForEnableBluetooth -> {
                    virtualKeyHomeViewModel.showEnableBluetoothDialog()
                }
                AskForPermissions -> {
                }
                ConnectedWithDevice -> {
                    // A connection also marks the device as found in the sheet, besides switching
                    // the main buttons to their connected state.
                    connectDeviceViewModel.setFoundDevice(true)
                    setDeviceButtonsConnectedWithDevice(true)
                }
                DisconnectedWithDevice -> {
                    setDeviceButtonsConnectedWithDevice(false)
                }
                ConnectingWithDevice -> {
                    // ConnectingWithDevice and ConnectingDevice both put the sheet into the same
                    // connecting state.
                    connectDeviceViewModel.setConnecting()
                }
                GrantedPermissions -> {
                    setDeniedPermissionsVisibility(false)
                }
                DeniedPermissions -> {
                    setDeniedPermissionsVisibility(true)
                }
                ConnectingDevice -> {
                    connectDeviceViewModel.setConnecting()
                }
                ScanningDevices -> {
                    connectDeviceViewModel.setScanning()
                }
                ReadyToConnect -> {
                    connectDeviceViewModel.setReadyToScan()
                }
                NotFoundDevice -> {
                    connectDeviceViewModel.setFoundDevice(false)
                }
                FoundDevice -> {
                    connectDeviceViewModel.setFoundDevice(true)
                }
                SetUIForPoweredCar -> {
                    togglePowerButtons(true)
                }
                SetUIForUnpoweredCar -> {
                    togglePowerButtons(false)
                }

                SetUIForLockedCar -> {
                    setLockUnlockButtonIconStatus(true)
                }

                SetUIForUnlockedCar -> {
                    setLockUnlockButtonIconStatus(false)
                }
            }
        }
    }

    // Registered as a property initializer during construction, which meets the rule that
    // registerForActivityResult be called before the activity is started; each result is only
    // logged.
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            Utils().printLog("$debugTag: registerForActivityResult: resultCode = ${it.resultCode}")
        }

    private fun setLockUnlockButtonIconStatus(doorsLocked: Boolean) {
        // Both drawables are loaded on every call, and only one of them is used.
        val doorLockedImage = this.getDrawable(R.drawable.ic_doors_closed)
        val doorUnlockedImage = this.getDrawable(R.drawable.ic_doors)

        binding.mobokeyButtons.btnDoorsIcon.setImageDrawable(if(doorsLocked) doorLockedImage else doorUnlockedImage)
    }

    private fun setDeniedPermissionsVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the warning's space in the layout, so nothing around it
        // moves.
        binding.mobokeyButtons.textWarning.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun togglePowerButtons(poweredOn: Boolean) {
        if (poweredOn) {
            // Exactly one engine panel is visible at a time, and GONE frees the hidden panel's
            // space.
            binding.mobokeyButtons.panelEngineOn.visibility = View.VISIBLE
            binding.mobokeyButtons.panelEngineOff.visibility = View.GONE
        } else {
            binding.mobokeyButtons.panelEngineOn.visibility = View.GONE
            binding.mobokeyButtons.panelEngineOff.visibility = View.VISIBLE
        }
    }

    private fun setDeviceButtonsConnectedWithDevice(connected: Boolean) {
        // Text and controls change together: connected enables Security and Automate and swaps
        // Connect for Disconnect, while disconnected does the opposite.
        binding.mobokeyButtons.textConnection.text =
            getString(if (connected) R.string.title_connected else R.string.title_disconnected)

        binding.btnSecurity.isEnabled = connected
        binding.btnAutomate.isEnabled = connected

        binding.btnDisconnect.visibility = if (connected) View.VISIBLE else View.GONE
        binding.btnConnect.visibility = if (connected) View.GONE else View.VISIBLE
    }

    //endregion

    //region generic private functions

    private fun pairWithDevice(bluetoothDevice: BluetoothDevice) {
        // Builds the pairing request broadcast, carrying the device and a pairing variant extra,
        // and sends it from this activity.
        val pairingIntent = Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).apply {
            putExtra(BluetoothDevice.EXTRA_DEVICE, bluetoothDevice)
            putExtra(
                BluetoothDevice.EXTRA_PAIRING_VARIANT,
                272
            )
        }

        this.sendBroadcast(pairingIntent)
    }

    //endregion
}
