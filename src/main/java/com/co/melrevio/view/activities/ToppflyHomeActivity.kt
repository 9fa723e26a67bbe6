/*
 * Shows a control screen for one vehicle's Bluetooth LE relay device. User taps become calls on
 * ToppflyHomeViewModel, and its LiveData drives the buttons, labels and progress dialog. Intent
 * extras fill in the view model's plate, id and device details in onCreate, before the device name
 * is handed to ConnectBLEDeviceBottomSheetViewModel. The scan bottom sheet and the home view model
 * are linked only through the two view models observed here: scan-mode changes update the sheet's
 * state, and the sheet's click flags trigger tryToScan.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityToppflyHomeBinding
import com.co.melrevio.model.entities.ToppflyDetails
import com.co.melrevio.model.parcelable.ToppflyDetailsParcelable
import com.co.melrevio.model.parcelable.toToppflyDetails
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.dialogsFragment.ConnectBLEDeviceBottomSheet
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.ConnectBLEDeviceBottomSheetViewModel
import com.co.melrevio.viewModel.ToppflyHomeViewModel

class ToppflyHomeActivity : AppCompatActivity() {
    private lateinit var binding: ActivityToppflyHomeBinding
    private val debugTag = ToppflyHomeActivity::class.simpleName
    /**
     * Both view models are scoped to this activity through viewModels(), so they outlive
     * configuration changes while the activity's views are rebuilt.
     */
    private val toppflyHomeViewModel: ToppflyHomeViewModel by viewModels()
    private val connectDeviceViewModel: ConnectBLEDeviceBottomSheetViewModel by viewModels()
    private lateinit var progress: AlertDialog
    private lateinit var connectDeviceBottomSheet: ConnectBLEDeviceBottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityToppflyHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toppflyHomeViewModel.config(this)

        intent?.let { bundle ->
            if (bundle.extras != null) {
                // A missing plate falls back to "UNKNOWN" and a missing id falls back to an empty
                // string.
                toppflyHomeViewModel.vehiclePlate = bundle.extras!!.getString("VEHICLE_PLATE") ?: "UNKNOWN"
                toppflyHomeViewModel.vehicleId = bundle.extras!!.getString("VEHICLE_ID_SELECT") ?: ""

                //SERIALIZE OBJECT
                val toppflyToSend = intent.getParcelableExtra<ToppflyDetailsParcelable>("TOPPFLY_DETAILS_STRING")
                toppflyToSend?.let { rawToppflyData ->
                    val toppflyDetails = rawToppflyData.toToppflyDetails()
                    toppflyHomeViewModel.setToppflyDetails(toppflyDetails)
                }
            }
            else {
                Utils().printLog("$debugTag: bundle is empty ")
                toppflyHomeViewModel.vehiclePlate = "UNKNOWN"
                toppflyHomeViewModel.setToppflyDetails(ToppflyDetails("E2:AE:2D:2E:CF:7A", "TSR-1", "654321"))
            }
        }

        // Both lateinit fields must be set before setLiveDataHandlers runs, because its observers
        // dereference progress and connectDeviceBottomSheet.
        progress = MessageFactory().setProgressDialogNoText(this)
        connectDeviceBottomSheet = ConnectBLEDeviceBottomSheet()

        binding.txtVehiclePlate.text = toppflyHomeViewModel.vehiclePlate
        // The name is copied once here, so later changes to the home view model's details do not
        // reach the sheet's view model.
        connectDeviceViewModel.bleDeviceName = toppflyHomeViewModel.getToppflyDetails().name

        setUIListeners()
        setLiveDataHandlers()

        lifecycle.addObserver(ActivityObserver())
    }

    private fun setUIListeners() {
        binding.backNav.setOnClickListener {
            finish()
        }

        binding.btnConnect.setOnClickListener {
            // This only raises the flag; the sheet is actually shown by the mShowScanningPanel
            // observer.
            toppflyHomeViewModel.isShowingScanPanel(true)
        }

        binding.btnDisconnect.setOnClickListener {
            toppflyHomeViewModel.disconnectBleDevice()
        }

        binding.btnCommands.setOnClickListener {
            Utils().showCustomToast("TO DO")
        }

        binding.toppflyButtons.btnOpenCloseRelay.setOnClickListener {
            toppflyHomeViewModel.sendToggleRelayCommand()
        }
    }

    private fun setLiveDataHandlers() {
        toppflyHomeViewModel.mShowProgress.observe(this, androidx.lifecycle.Observer { showLoading ->
            if (showLoading) progress.show() else progress.dismiss()
        })

        toppflyHomeViewModel.mShowScanningPanel.observe(this) { showPanel ->
            if (showPanel == true) {
                Utils().printLog("$debugTag: sheet state = ${connectDeviceBottomSheet.getSheetState()}, visible = ${connectDeviceViewModel.mIsVisible.value}")
                // A null mIsVisible counts as not visible, so the sheet is shown; once it reports
                // true, repeated true emissions do not stack a second sheet.
                if (connectDeviceViewModel.mIsVisible.value != true) {
                    connectDeviceBottomSheet.show(supportFragmentManager, "JointTechBottomSheet")
                }
            }
            else if (showPanel == false) {}
        }

        toppflyHomeViewModel.mIsRelayClose.observe(this) { isRelayClose ->
            //Relay state sets the button label and the rings visibility
            binding.toppflyButtons.apply {
                // When the relay is closed, the label offers the open action and the rings appear;
                // when it is open, the label offers close and the rings are hidden but still take
                // up layout space.
                if (isRelayClose) {
                    toppflyButtonText.text = getString(R.string.toppfly_relay_open)
                    buttonRings.visibility = View.VISIBLE
                }
                else {
                    toppflyButtonText.text = getString(R.string.toppfly_relay_close)
                    buttonRings.visibility = View.INVISIBLE
                }
            }
        }

        toppflyHomeViewModel.mIsBLEConnected.observe(this) { isBleConnected ->
            if (isBleConnected) {
                binding.btnConnect.visibility = View.GONE
                binding.btnDisconnect.visibility = View.VISIBLE
            } else {
                binding.btnConnect.visibility = View.VISIBLE
                binding.btnDisconnect.visibility = View.GONE
            }
        }

        toppflyHomeViewModel.mScanMode.observe(this) { scanMode ->
            Utils().printLog("$debugTag: mScanMode = $scanMode")
            // SCANNING, DEVICE_NOT_FOUND, READY_TO_SCAN and BLUETOOTH_NOT_AVAILABLE all show the
            // disconnected title with empty details. Only DEVICE_FOUND shows the connected title
            // and the device name.
            when (scanMode) {
                //CONNECTING TO DEVICE
                ToppflyHomeViewModel.ScanMode.SCANNING -> {
                    connectDeviceViewModel.setConnecting()
                    binding.toppflyButtons.apply {
                        textConnection.text = getString(R.string.title_disconnected)
                        connectionDetails.text = ""
                    }
                }

                //CONNECTED TO DEVICE
                ToppflyHomeViewModel.ScanMode.DEVICE_FOUND -> {
                    connectDeviceViewModel.setFoundDevice(true)
                    binding.toppflyButtons.apply {
                        textConnection.text = getString(R.string.title_connected)
                        connectionDetails.text = toppflyHomeViewModel.getToppflyDetails().name
                    }
                }

                //DEVICE NOT FOUND
                ToppflyHomeViewModel.ScanMode.DEVICE_NOT_FOUND -> {
                    connectDeviceViewModel.setFoundDevice(false)
                    binding.toppflyButtons.apply {
                        textConnection.text = getString(R.string.title_disconnected)
                        connectionDetails.text = ""
                    }
                }

                //READY TO SCAN
                ToppflyHomeViewModel.ScanMode.READY_TO_SCAN->{
                    connectDeviceViewModel.setReadyToScan()
                    binding.toppflyButtons.apply {
                        textConnection.text = getString(R.string.title_disconnected)
                        connectionDetails.text = ""
                    }
                }

                // This only asks the view model for the enable-Bluetooth dialog; the connection
                // labels keep their previous text.
                ToppflyHomeViewModel.ScanMode.BLUETOOTH_ADAPTER_IS_OFF->{
                    toppflyHomeViewModel.showEnableBluetoothDialog()
                }

                ToppflyHomeViewModel.ScanMode.APP_WITHOUT_PERMISSIONS->{
                    // Only the details line changes here, so the title keeps whatever it showed
                    // before.
                    binding.toppflyButtons.apply {
                        connectionDetails.text = getString(R.string.msg_bluetooth_needed_permission)
                    }
                }

                ToppflyHomeViewModel.ScanMode.BLUETOOTH_NOT_AVAILABLE->{
                    // This resets the sheet exactly as READY_TO_SCAN does.
                    connectDeviceViewModel.setReadyToScan()
                    binding.toppflyButtons.apply {
                        textConnection.text = getString(R.string.title_disconnected)
                        connectionDetails.text = ""
                    }
                }
                else -> {}
            }
        }

        connectDeviceViewModel.mIsVisible.observe(this) { isVisible ->
            if (!isVisible) {
                toppflyHomeViewModel.isShowingScanPanel(false)
            }
        }

        connectDeviceViewModel.mScanAgainClicked.observe(this) { scanAgainClicked ->
            if (scanAgainClicked) {
                Utils().printLog("$debugTag: mDeviceClicked")
                // The flag is cleared before scanning, so a re-delivery of the last value, for
                // example after the activity is recreated, does not start a second scan.
                connectDeviceViewModel.scanAgainClicked(false)
                toppflyHomeViewModel.tryToScan()
            }
        }

        connectDeviceViewModel.mDeviceClicked.observe(this) { deviceClicked ->
            if (deviceClicked) {
                Utils().printLog("$debugTag: mDeviceClicked")
                // Tapping a device also just restarts the scan through tryToScan, the same path as
                // the scan-again button.
                connectDeviceViewModel.deviceClicked(false)
                toppflyHomeViewModel.tryToScan()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so AppSpace points back to this activity after returning from
        // another screen.
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves exactly like the back button and always reports the event
        // as handled.
        onBackPressed()
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.isNotEmpty()) {
                val status = grantResults[0]
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is only logged; no request code is acted on.
        Utils().printLog("$debugTag: requestCode = $requestCode, resultCode = $resultCode")
    }
}
