/*
 * Runs the home screen for one vehicle's device. It loads the plate, id and device details from
 * the launching intent into JointTechHomeViewModel, reads a QR code through ZXing and passes the
 * decoded text to the view model for checking. The Connect button does not scan directly: it
 * raises a scan-panel flag, and the observer for that flag opens ConnectBLEDeviceBottomSheet.
 * Scan-mode changes then drive both the bottom sheet's view model and the connection labels here,
 * and clicks in the sheet come back through flags that lead to tryToScan. onCreate assigns the
 * binding, the progress dialog and the sheet before it registers any listeners or observers,
 * because the observers use them.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityJointTechHomeBinding
import com.co.melrevio.model.entities.JointTechDetails
import com.co.melrevio.model.parcelable.JointTechDetailsParcelable
import com.co.melrevio.model.parcelable.toJointTechDetails
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.dialogsFragment.ConnectBLEDeviceBottomSheet
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.ConnectBLEDeviceBottomSheetViewModel
import com.co.melrevio.viewModel.JointTechHomeViewModel
import com.google.zxing.integration.android.IntentIntegrator

class JointTechHomeActivity : AppCompatActivity() {

    /**
     * Prefix for every log line written by this screen.
     */
    private val debugTag = JointTechHomeActivity::class.simpleName
    private val jointTechHomeViewModel: JointTechHomeViewModel by viewModels()
    /**
     * Its visibility and click flags are observed below, and scan-mode changes set its state.
     */
    private val connectDeviceViewModel: ConnectBLEDeviceBottomSheetViewModel by viewModels()
    private lateinit var binding: ActivityJointTechHomeBinding
    /**
     * Assigned in onCreate before setLiveDataHandlers runs; an observer firing before that would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var progress: AlertDialog
    private lateinit var connectDeviceBottomSheet: ConnectBLEDeviceBottomSheet


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJointTechHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        jointTechHomeViewModel.config(this)

        val bundle = intent.extras
        // With no extras at all, the plate becomes "UNKNOWN" and the details become a default
        // JointTechDetails; vehicleId is not assigned in this branch.
        if (bundle != null) {
            // A missing plate falls back to "UNKNOWN" and a missing id falls back to an empty
            // string.
            jointTechHomeViewModel.vehiclePlate = bundle.getString("VEHICLE_PLATE") ?: "UNKNOWN"
            jointTechHomeViewModel.vehicleId = bundle.getString("VEHICLE_ID_SELECT") ?: ""
            // Retrieve the JointTechDetails object from the intent extra
            val jointTechDetailsStringified = intent.getParcelableExtra<JointTechDetailsParcelable>("JOINT_TECH_DETAILS_STRING")
            // The details are replaced only when the parcelable extra is present; otherwise the
            // view model keeps whatever details it already held.
            jointTechDetailsStringified?.let {
                jointTechHomeViewModel.setJointTechDetails(it.toJointTechDetails())
            }
        } else {
            Utils().printLog("$debugTag: bundle is empty ")
            jointTechHomeViewModel.vehiclePlate = "UNKNOWN"
            jointTechHomeViewModel.setJointTechDetails(JointTechDetails())
        }

        this.progress = MessageFactory().setProgressDialogNoText(this)
        this.connectDeviceBottomSheet = ConnectBLEDeviceBottomSheet()

        // set initials field values
        binding.txtVehiclePlate.text = jointTechHomeViewModel.vehiclePlate
        // Hands the expected device name to the sheet's view model. That name comes from the
        // details set above, or from the view model's existing details if the intent carried none.
        connectDeviceViewModel.bleDeviceName = jointTechHomeViewModel.getJointTechDetails().name

        // Observers are registered after the initial values are set, so any value they receive at
        // once already has the dialog, sheet and plate in place.
        setUIListeners()
        setLiveDataHandlers()

        // Add an observer for handling activity-level events
        lifecycle.addObserver(ActivityObserver())
    }

    private fun setUIListeners() {

        binding.backNav.setOnClickListener {
            finish()
        }

        binding.btnScan.setOnClickListener {
            scanQRCode()
        }

        // Only sets the panel flag to true; the mShowScanningPanel observer decides whether to
        // open the sheet.
        binding.btnConnect.setOnClickListener {
            jointTechHomeViewModel.isShowingScanPanel(true)
        }

        binding.btnDisconnect.setOnClickListener {
            jointTechHomeViewModel.disconnectBleDevice()
        }

        binding.jointTechButtons.btnUnlock.setOnClickListener {
            jointTechHomeViewModel.sendUnlockDevice()
        }

        binding.btnCommands.setOnClickListener {
            // Forwards the plate, id and device name to the commands screen under the same keys
            // this screen reads.
            val intent = Intent(this, JointTechCommandsActivity::class.java)
            intent.putExtra("VEHICLE_PLATE", jointTechHomeViewModel.vehiclePlate)
            intent.putExtra("VEHICLE_ID_SELECT", jointTechHomeViewModel.vehicleId)
            intent.putExtra("JOINT_TECH_DEVICE_NAME", jointTechHomeViewModel.getJointTechDetails().name)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

    }

    private fun setLiveDataHandlers() {

        jointTechHomeViewModel.mShowProgress.observe(this) {
            if (it) this.progress.show()
            else this.progress.dismiss()
        }

        // Connect and Commands stay enabled only while the last QR check reported a matching
        // device name.
        jointTechHomeViewModel.mIsBarcodeDeviceNameCorrect.observe(this) {
            if (it) {
                binding.btnConnect.isEnabled = true
                binding.btnCommands.isEnabled = true
            }  else {
                binding.btnConnect.isEnabled = false
                binding.btnCommands.isEnabled = false
            }
        }
        jointTechHomeViewModel.mShowScanningPanel.observe(this) {
            if (it == true) {
                Utils().printLog("$debugTag: sheet state = ${this.connectDeviceBottomSheet.getSheetState()}, visible = ${this.connectDeviceViewModel.mIsVisible.value}")
                // The sheet is shown only when its view model does not report it as visible (false
                // or null), so a repeated true does not stack a second sheet.
                if (this.connectDeviceViewModel.mIsVisible.value != true)
                    this.connectDeviceBottomSheet.show(this.supportFragmentManager, "JointTechBottomSheet")
            }
            else if (it == false) {
            }
        }
        // Each scan mode maps to a sheet state plus connection labels. Only DEVICE_FOUND shows
        // "connected" and the device name and enables Disconnect. APP_WITHOUT_PERMISSIONS changes
        // only the details text, and BLUETOOTH_ADAPTER_IS_OFF only asks the view model for its
        // dialog.
        jointTechHomeViewModel.mScanMode.observe(this) { scanMode ->
            Utils().printLog("$debugTag: mScanMode = $scanMode")
            when(scanMode) {
                JointTechHomeViewModel.ScanMode.BLUETOOTH_ADAPTER_IS_OFF -> {
                    jointTechHomeViewModel.showEnableBluetoothDialog()
                }
                JointTechHomeViewModel.ScanMode.APP_WITHOUT_PERMISSIONS -> {
                    binding.jointTechButtons.connectionDetails.text = getString(R.string.msg_bluetooth_needed_permission)
                }
                JointTechHomeViewModel.ScanMode.BLUETOOTH_NOT_AVAILABLE -> {
                    this.connectDeviceViewModel.setReadyToScan()
                    binding.jointTechButtons.textConnection.text = getString(R.string.title_disconnected)
                    binding.jointTechButtons.connectionDetails.text = ""
                    binding.btnDisconnect.isEnabled = false
                }
                JointTechHomeViewModel.ScanMode.READY_TO_SCAN -> {
                    this.connectDeviceViewModel.setReadyToScan()
                    binding.jointTechButtons.textConnection.text = getString(R.string.title_disconnected)
                    binding.jointTechButtons.connectionDetails.text = ""
                    binding.btnDisconnect.isEnabled = false
                }
                JointTechHomeViewModel.ScanMode.SCANNING -> {
                    this.connectDeviceViewModel.setConnecting()
                    binding.jointTechButtons.textConnection.text = getString(R.string.title_disconnected)
                    binding.jointTechButtons.connectionDetails.text = ""
                    binding.btnDisconnect.isEnabled = false
                }
                JointTechHomeViewModel.ScanMode.DEVICE_NOT_FOUND -> {
                    this.connectDeviceViewModel.setFoundDevice(false)
                    binding.jointTechButtons.textConnection.text = getString(R.string.title_disconnected)
                    binding.jointTechButtons.connectionDetails.text = ""
                    binding.btnDisconnect.isEnabled = false
                }
                JointTechHomeViewModel.ScanMode.DEVICE_FOUND -> {
                    this.connectDeviceViewModel.setFoundDevice(true)
                    binding.jointTechButtons.textConnection.text = getString(R.string.title_connected)
                    binding.jointTechButtons.connectionDetails.text = jointTechHomeViewModel.getJointTechDetails().name
                    binding.btnDisconnect.isEnabled = true
                }
                else -> {
                }
            }
        }
        // When the sheet reports it is hidden, the panel flag is reset to false, so a later
        // Connect click sets it to true again.
        connectDeviceViewModel.mIsVisible.observe(this) {
            if (!it) {
                jointTechHomeViewModel.isShowingScanPanel(false)
            }
        }
        // The flag is reset to false before tryToScan, so each click is acted on once; the false
        // that follows reaches this observer and does nothing.
        connectDeviceViewModel.mScanAgainClicked.observe(this) {
            if (it) {
                Utils().printLog("$debugTag: mDeviceClicked")
                connectDeviceViewModel.scanAgainClicked(false)
                jointTechHomeViewModel.tryToScan()
            }
        }
        // A device click in the sheet leads to the same tryToScan call as "scan again".
        connectDeviceViewModel.mDeviceClicked.observe(this) {
            if (it) {
                Utils().printLog("$debugTag: mDeviceClicked")
                connectDeviceViewModel.deviceClicked(false)
                jointTechHomeViewModel.tryToScan()
            }
        }
    }

    private fun scanQRCode() {
        // Limits ZXing to QR codes. The scan result comes back in onActivityResult under
        // IntentIntegrator.REQUEST_CODE.
        val integrator = IntentIntegrator(this)
        integrator.apply {
            setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
            setPrompt(getString(R.string.title_scan_qr_code))
            initiateScan()
        }
    }

    override fun onResume() {
        super.onResume()
        // Records this screen as the app's current activity on every resume, including a return
        // from the QR scanner.
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                /* If request is cancelled, the result arrays are empty */
                if (grantResults.isNotEmpty()) {
                    grantResults[0]
                }
                return
            }

            else -> {
                // Ignore all other requests
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Utils().printLog("$debugTag: requestCode = $requestCode, resultCode = $resultCode")
        // Only ZXing results are handled here. A cancelled scan gives null contents and returns
        // early, so the buttons keep whatever enabled state they had before.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result.contents == null) {
                return
            } else {
                val resultContent = result.contents
                resultContent?.let {
                    Utils().printLog("$debugTag: QR_READER: resultString = $it")
                    // The raw scanned text goes to the view model unchanged; the
                    // mIsBarcodeDeviceNameCorrect observer above updates the buttons from its
                    // answer.
                    jointTechHomeViewModel.checkQrCodeDeviceName(it)
                }
            }
        }
    }
}
