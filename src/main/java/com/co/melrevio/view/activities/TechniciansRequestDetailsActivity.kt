/*
 * Shows a single technician service request and steps the user through its stages by swapping
 * fragments in one container. onCreate reads a TechRequestParcelable from the "TECH_REQUEST"
 * extra, hands it to the view model, then registers click listeners and LiveData observers. From
 * then on, button clicks call view-model actions, and the view model's emissions decide the title,
 * the visible controls, the progress bar, the current fragment and when the screen closes. The
 * camera permission check runs last in onCreate.
 */
package com.co.melrevio.view.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.TechniciansRequestDetailsActivityBinding
import com.co.melrevio.model.entities.TechRequestFilterType
import com.co.melrevio.model.parcelable.TechRequestParcelable
import com.co.melrevio.model.parcelable.toTechRequest
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.fragments.FragmentTechnicianServiceClosing
import com.co.melrevio.view.fragments.FragmentTechnicianServiceDetails
import com.co.melrevio.view.fragments.FragmentTechnicianServiceInstallation
import com.co.melrevio.view.fragments.FragmentTechnicianServiceReview
import com.co.melrevio.view.fragments.FragmentTechnicianServiceStart
import com.co.melrevio.view.fragments.FragmentTechnicianServiceTesting
import com.co.melrevio.view.fragments.FragmentTechnicianServiceUninstallation
import com.co.melrevio.viewModel.TechniciansServiceDetailsViewModel

/**
 * Keeps no request data of its own beyond two mirrored fields; the view model holds the request,
 * the mode and the step counters.
 */
class TechniciansRequestDetailsActivity : AppCompatActivity() {
    private lateinit var binding: TechniciansRequestDetailsActivityBinding
    /**
     * Prefix for every log line written here; orEmpty turns a null simple name into an empty
     * prefix.
     */
    private val debugTag = TechniciansRequestDetailsActivity::class.simpleName.orEmpty()
    /**
     * Copy of the last mCurrentEditStep value; stays -1 until the view model emits one.
     */
    var currentEditStep = -1
    /**
     * Service of the most recent request emitted by mTechRequest; empty until the first emission.
     */
    var typeService: String = ""
    /**
     * Activity-scoped view model created lazily on first access, here the config() call below; it
     * outlives configuration changes, while this activity instance does not.
     */
    private val vm: TechniciansServiceDetailsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TechniciansRequestDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model is configured and given the request before any observer exists; LiveData
        // hands each new observer the latest value once the activity is started, so nothing set
        // here is lost.
        vm.config()
        // Without extras, or without a "TECH_REQUEST" parcelable, no request is passed to the view
        // model, and the screen shows only what config() produced.
        if (intent.extras != null) {
            val requestDetails =
                intent.getParcelableExtra<TechRequestParcelable>("TECH_REQUEST")
            if (requestDetails != null) {
                Utils().printLog(debugTag + ": techRequestDetails id = " + requestDetails.id)
                Utils().printLog(debugTag + ": techRequest Details  = " + requestDetails.service)
                vm.setTechRequest(requestDetails.toTechRequest())
            }
        }
        // Listeners and observers are registered on every onCreate, including after recreation,
        // and are bound to this activity's lifecycle.
        setUIListeners()
        setLiveDataHandlers()
        lifecycle.addObserver(ActivityObserver())
        // The permission check also runs again on each recreation, so a denied request is asked
        // for again.
        handleCameraPermission()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun setUIListeners() {
        binding.backNav.setOnClickListener {
            finish()
        }
        binding.btnStart.setOnClickListener {
            Utils().printLog(debugTag + ": btnStart")
            vm.statusStart()
        }
        // The step counter is changed before the continue action runs; btnReturn uses the same
        // order with the opposite calls.
        binding.btnContinue.setOnClickListener {
            vm.addEditionSteps()
            vm.actionContinueButton()
        }
        binding.btnReturn.setOnClickListener {
            vm.removeEditionSteps()
            vm.actionBackButton()
        }
    }

    private fun setLiveDataHandlers() {
        vm.mActivityTitle.observe(this) {
            binding.txtActivityTitle.text = it
        }
        // Status is compared with the ordinal of CLOSED, so the order of the TechRequestFilterType
        // constants must match the status numbers stored on requests.
        vm.mTechRequest.observe(this) {
            typeService = it.service
            if (it.status == TechRequestFilterType.CLOSED.ordinal) {
                vm.statusClosed()
            }
        }
        // Every handled mode swaps in a new fragment whose "idService" argument is the view
        // model's idServiceSelect at the moment of emission. The five step modes show the progress
        // bar and the continue/return buttons, DETAILS shows only the start layout, and
        // STATUS_CLOSED hides all three.
        vm.mScreenMode.observe(this) {
            when (it) {
                TechniciansServiceDetailsViewModel.ScreenMode.DETAILS -> {
                    binding.progressHorizontal.isVisible = false
                    binding.startLayout.isVisible = true
                    binding.continueReturnLayout.isVisible = false
                    val fragment = FragmentTechnicianServiceDetails()
                    val bundle = bundleOf("idService" to vm.idServiceSelect)
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                }

                // Same details fragment as DETAILS, but with the start layout hidden, so a closed
                // request offers no way to begin it again.
                TechniciansServiceDetailsViewModel.ScreenMode.STATUS_CLOSED -> {
                    binding.progressHorizontal.isVisible = false
                    binding.startLayout.isVisible = false
                    binding.continueReturnLayout.isVisible = false
                    val fragment = FragmentTechnicianServiceDetails()
                    val bundle = bundleOf("idService" to vm.idServiceSelect)
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                }

                // First of the five step modes; REVIEW, UNINSTALLATION, INSTALLATION, TESTING and
                // CLOSING differ from it only in the fragment class.
                TechniciansServiceDetailsViewModel.ScreenMode.START -> {
                    binding.progressHorizontal.isVisible = true
                    binding.startLayout.isVisible = false
                    binding.continueReturnLayout.isVisible = true
                    val fragment = FragmentTechnicianServiceStart()
                    val bundle = bundleOf("idService" to vm.idServiceSelect)
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                }

                TechniciansServiceDetailsViewModel.ScreenMode.REVIEW -> {
                    binding.progressHorizontal.isVisible = true
                    binding.startLayout.isVisible = false
                    binding.continueReturnLayout.isVisible = true
                    val fragment = FragmentTechnicianServiceReview()
                    val bundle = bundleOf("idService" to vm.idServiceSelect)
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                }

                TechniciansServiceDetailsViewModel.ScreenMode.UNINSTALLATION -> {
                    binding.progressHorizontal.isVisible = true
                    binding.startLayout.isVisible = false
                    binding.continueReturnLayout.isVisible = true
                    val fragment = FragmentTechnicianServiceUninstallation()
                    val bundle = bundleOf("idService" to vm.idServiceSelect)
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                }

                TechniciansServiceDetailsViewModel.ScreenMode.INSTALLATION -> {
                    binding.progressHorizontal.isVisible = true
                    binding.startLayout.isVisible = false
                    binding.continueReturnLayout.isVisible = true
                    val fragment = FragmentTechnicianServiceInstallation()
                    val bundle = bundleOf("idService" to vm.idServiceSelect)
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                }

                TechniciansServiceDetailsViewModel.ScreenMode.TESTING -> {
                    binding.progressHorizontal.isVisible = true
                    binding.startLayout.isVisible = false
                    binding.continueReturnLayout.isVisible = true
                    val fragment = FragmentTechnicianServiceTesting()
                    val bundle = bundleOf("idService" to vm.idServiceSelect)
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                }

                TechniciansServiceDetailsViewModel.ScreenMode.CLOSING -> {
                    binding.progressHorizontal.isVisible = true
                    binding.startLayout.isVisible = false
                    binding.continueReturnLayout.isVisible = true
                    val fragment = FragmentTechnicianServiceClosing()
                    val bundle = bundleOf("idService" to vm.idServiceSelect)
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                }

                else -> {}
            }
        }
        // Logged and mirrored into currentEditStep; nothing in this class reads that field.
        vm.mCurrentEditStep.observe(this) {
            Utils().printLog(debugTag + ": mCurrentEditStep = " + it)
            currentEditStep = it
        }
        // The value is applied as is, so its meaning depends on the max value the layout gives
        // progressHorizontal.
        vm.mHorizontalProgress.observe(this) {
            binding.progressHorizontal.progress = it
        }
        // Only true closes the screen; false emissions are ignored.
        vm.mRequestEnded.observe(this) {
            if (it)
                finish()
        }
        // Sets the total step count: true gives 6 and false gives 4.
        vm.mChangeUnit.observe(this){
            if (it)
                vm.setTotalEditionSteps(6)
            else vm.setTotalEditionSteps(4)
        }
    }

    /**
     * Each call replaces the container's fragment and pushes a back-stack entry. commit()
     * schedules the transaction rather than running it at once, so several quick mode changes
     * queue up in order.
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragmentContainer, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onResume() {
        super.onResume()
        // Stores this activity in the application-wide AppSpace instance each time it comes to the
        // foreground.
        AppSpace.instanceApp.currentActivity = this@TechniciansRequestDetailsActivity
    }

    // Function to launch the camera by default
    private fun startDefaultCamera() {
        // resolveActivity returns null when no installed app handles image capture; in that case
        // only a toast is shown.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            takePictureLauncher.launch(intent)
        } else {
            Toast.makeText(this, "No camera app available", Toast.LENGTH_SHORT).show()
        }
    }

    // Register for permission request
    private val cameraPermissionRequestLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
        if (isGranted) {
            // Permissions granted
        } else {
            // Shown only when the user refuses; a grant changes nothing here.
            Toast.makeText(this, "Go to settings and enable camera permission to use this feature", Toast.LENGTH_SHORT).show()
        }
    }

    // Register for taking a picture
    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Toast.makeText(this, "Photo taken", Toast.LENGTH_SHORT).show()
    }

    /**
     * Below API 33 the request is launched if either CAMERA or WRITE_EXTERNAL_STORAGE is missing,
     * yet the launcher asks only for CAMERA. From API 33 only CAMERA is checked. With everything
     * already granted, nothing is launched.
     */
    fun handleCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED || (
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED)
            ) {
                // Permission is not granted for older android versions
                cameraPermissionRequestLauncher.launch(Manifest.permission.CAMERA)
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                // Permission is not granted
                cameraPermissionRequestLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }
}
