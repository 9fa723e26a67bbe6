/*
 * Shows a safe-parking request screen for one vehicle. It copies the vehicle id, plate, address
 * and coordinates from the launching intent into SafeParkingViewModel and displays the plate and
 * address. UserEmailsViewModel checks the emails, and its result enables or disables the accept
 * button. Accepting saves the emails, joins them into one string, submits the request with that
 * string and closes the screen.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.databinding.ActivitySafeParkingBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.SafeParkingViewModel
import com.co.melrevio.viewModel.UserEmailsViewModel

class SafeParkingActivity: AppCompatActivity() {

    private val debugTag = SafeParkingActivity::class.simpleName
    private lateinit var binding: ActivitySafeParkingBinding
    private val safeParkingViewModel : SafeParkingViewModel by viewModels()
    private val userEmailsViewModel : UserEmailsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivitySafeParkingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.supportActionBar?.hide()

        safeParkingViewModel.config()

        val extras = intent.extras

        // Without extras the view model keeps its own values; with extras, a missing string key
        // gives "" and a missing coordinate gives 0.0.
        if(extras != null){
            safeParkingViewModel.deviceId = extras.getString("VEHICLE_ID_HST_SELECT","")
            safeParkingViewModel.plate = extras.getString("VEHICLE_PLATE_HST_SELECT","")
            safeParkingViewModel.safeParkingAddress = extras.getString("SAFE_PARKING_ADDRESS","")
            safeParkingViewModel.safeParkingLatitude = extras.getDouble("SAFE_PARKING_LATITUDE")
            safeParkingViewModel.safeParkingLongitude = extras.getDouble("SAFE_PARKING_LONGITUDE")
        }

        binding.textPlate.text = safeParkingViewModel.plate
        binding.txtLocation.text = safeParkingViewModel.safeParkingAddress

        setUIListeners()
        setLiveDataHandlers()

        // The observer is registered first, so the accept button follows the status this check
        // produces.
        userEmailsViewModel.checkEmailsAndSetStatus()

        lifecycle.addObserver(ActivityObserver())

    }



    private fun setUIListeners(){

       binding.backNav.setOnClickListener {
           onBackPressed()
       }

        binding.btnCancel.setOnClickListener {
           onBackPressed()
       }

        // Emails are saved before they are joined into the request string, and the screen finishes
        // straight after submitting without waiting for any outcome.
        binding.btnAccept.setOnClickListener {
            userEmailsViewModel.saveUIEmails()
            val mEmailsString = Utils().stringArray2SingleString(userEmailsViewModel.uiEmails)
            safeParkingViewModel.saveSafeParkingRequest(mEmailsString)
            finish()
        }
    }


    private fun setLiveDataHandlers(){


        userEmailsViewModel.mAreAllEmailsCorrect.observe(this) {
            binding.btnAccept.isEnabled = it
        }
    }

}
