/*
 * Shows a bottom sheet for finding and connecting a BLE device, driven by a view model scoped to
 * the host activity. onCreateView inflates the binding, tints the progress bars gray, calls
 * viewModel.config() and then wires click listeners and LiveData observers. Each view-mode change
 * first hides every panel and then shows only the views for the new mode. The dialog's show
 * listener captures the sheet's BottomSheetBehavior, expands it, and dismisses the fragment once
 * the sheet reaches STATE_HIDDEN. The view model's visibility flag is set true when the dialog is
 * created and false on dismissal.
 */
package com.co.melrevio.view.dialogsFragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.co.melrevio.R
import com.co.melrevio.databinding.FragmentJointTechBottomSheetBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.ConnectBLEDeviceBottomSheetViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows Connect BLE Device fragments
 *
 */
class ConnectBLEDeviceBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val tag = "JointTechBottomSheet"
    }

    /**
     * Falls back to an empty string when simpleName is null; it is used as the prefix of log
     * lines.
     */
    private val debugTag =
        ConnectBLEDeviceBottomSheet::class.simpleName ?: ""
    private var _binding: FragmentJointTechBottomSheetBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * Shared with the host activity, so its state outlives this sheet's dismissal and recreation.
     */
    private val viewModel: ConnectBLEDeviceBottomSheetViewModel by activityViewModels()
    /**
     * Stays null until the dialog is shown and the show listener assigns it, so code that goes
     * through behavior does nothing before then.
     */
    private var behavior: com.google.android.material.bottomsheet.BottomSheetBehavior<FrameLayout>? =
        null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentJointTechBottomSheetBinding.inflate(inflater, container, false)
        val view = binding.root
        binding.connectingProgress.indeterminateTintList = ColorStateList.valueOf(
            Color.GRAY);
        binding.scanningDevicesProgress.indeterminateTintList = ColorStateList.valueOf(
            Color.GRAY);

        //Init UI
        viewModel.config()
        //ListenerControl
        setUIListeners()
        // Both observers are tied to viewLifecycleOwner, so they stop when this view is destroyed.
        // Once started, they receive the latest value already set, so the panels match the current
        // mode from the first frame.
        setLiveDataHandlers()

        return view
    }

    private fun setUIListeners() {
        // Hides the sheet through its behavior rather than calling dismiss; the STATE_HIDDEN
        // callback then dismisses. If the sheet has not been shown yet, the tap has no effect.
        binding.closeConnectDialog.setOnClickListener {
            behavior?.let {
                setHiddenState()
            }
        }

        binding.btnScanAgain.setOnClickListener {
            viewModel.scanAgainClicked(true)
        }

        binding.deviceDetails.setOnClickListener {
            viewModel.deviceClicked(true)
        }
    }

    /**
     * Set observable variables from ViewModel
     */
    private fun setLiveDataHandlers() {
        /**
         * Manage panel panel from fragment
         */
        viewModel.mViewMode.observe(viewLifecycleOwner, Observer { mode ->
            hidePanels()
            // SCANNING_DEVICES shows the scanning panel, READY_TO_CONNECT the device panel,
            // CONNECTING_DEVICE the device panel plus the progress bar, DEVICE_FOUND the device
            // panel plus the check, and DEVICE_NOT_FOUND the not-available panel. Any other value
            // leaves everything hidden. For example, going from CONNECTING_DEVICE to DEVICE_FOUND
            // clears the progress bar, so only the check remains.
            when (mode) {
                ConnectBLEDeviceBottomSheetViewModel.ViewModes.SCANNING_DEVICES -> {
                    binding.scanningPanel.visibility = View.VISIBLE
                }
                ConnectBLEDeviceBottomSheetViewModel.ViewModes.READY_TO_CONNECT -> {
                    binding.devicesPanel.visibility = View.VISIBLE
                }
                ConnectBLEDeviceBottomSheetViewModel.ViewModes.CONNECTING_DEVICE -> {
                    binding.devicesPanel.visibility = View.VISIBLE
                    binding.connectingProgress.visibility = View.VISIBLE
                }
                ConnectBLEDeviceBottomSheetViewModel.ViewModes.DEVICE_NOT_FOUND -> {
                    binding.notAvailableDevicesPanel.visibility = View.VISIBLE
                }
                ConnectBLEDeviceBottomSheetViewModel.ViewModes.DEVICE_FOUND -> {
                    binding.devicesPanel.visibility = View.VISIBLE
                    binding.connectedCheck.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        })

        viewModel.mBleDeviceName.observe(viewLifecycleOwner, Observer { name ->
            binding.deviceName.text = name
        })
    }

    /**
     * Initial config for the bottom sheet
     *
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Utils().printLog("${debugTag}: onCreateDialog")
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container exists only after the dialog is shown, so the behavior is
        // looked up here and not right after creation.
        dialog.setOnShowListener {
            val d = dialog as BottomSheetDialog
            // design_bottom_sheet is the Material library's sheet container id; the !! on the next
            // line throws if it is not found.
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            this.behavior = BottomSheetBehavior.from(bottomSheet!!)
            this.behavior?.let {
                Utils().printLog("${debugTag}: onCreateDialog: behavior")
                // Opens fully expanded, so the whole panel is visible without dragging.
                it.state = BottomSheetBehavior.STATE_EXPANDED
                it.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Both the close button and a swipe down end here, so every hide path goes
                        // through dismiss and onDismiss.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }
        // Runs at dialog creation, before the show listener has captured the behavior.
        viewModel.setVisible(true)
        return dialog
    }

    /**
     * Get sheet bottom state
     *
     * @return bottom sheet state
     */
    fun getSheetState(): Int {
        // Returns a BottomSheetBehavior state constant, or 0 before the behavior is captured; 0
        // matches none of the STATE_ constants.
        return behavior?.let {
            it.state
        } ?: 0
    }

    /**
     * Resets all five views toggled by the mode observer, so each mode starts from nothing
     * visible.
     */
    private fun hidePanels() {
        binding.scanningPanel.visibility = View.GONE
        binding.devicesPanel.visibility = View.GONE
        binding.connectedCheck.visibility = View.GONE
        binding.connectingProgress.visibility = View.GONE
        binding.notAvailableDevicesPanel.visibility = View.GONE
    }


    /**
     * Set state Hidden
     */
    private fun setHiddenState() {
        behavior?.let {
            it.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal path, so the view model always sees the sheet as closed
        // afterwards.
        viewModel.setVisible(false)
    }

}
