/*
 * Collects recipient emails and a start/end date-time window, then sends a location-share request
 * for the vehicle plate passed in by the calling activity. onCreate reads the intent extras and
 * sets up the date view model so its defaults start from now. It then shows the plate and wires
 * the buttons and LiveData observers. The accept handler checks the view models' state in a fixed
 * order: at least one email, no invalid email, then end not before start. Only after all three
 * pass does it save and join the emails, format both dates, hand everything to
 * ShareLocationViewModel and close the screen.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.databinding.ActivityShareLocationBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.ShareLocationViewModel
import com.co.melrevio.viewModel.StartEndDateHourViewModel
import com.co.melrevio.viewModel.UserEmailsViewModel

class ShareLocationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityShareLocationBinding
    private val debugTag = ShareLocationActivity::class.simpleName
    /**
     * Filled only when extras exist, and never read after that in this class.
     */
    private var deviceId: String? = null
    private var plate: String? = null
    private val viewModel by viewModels<ShareLocationViewModel>()
    private val userEmailsViewModel by viewModels<UserEmailsViewModel>()
    private val startEndDateHourViewModel by viewModels<StartEndDateHourViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide() //hide the title bar
        val extras = intent.extras //The data that came from other activity
        if (extras != null) {
            // When extras exist, both keys must be present, because a missing key makes the !!
            // throw a NullPointerException and onCreate fails.
            deviceId = extras.getString("VEHICLE_ID_HST_SELECT")!!
            plate = extras.getString("VEHICLE_PLATE_HST_SELECT")!!
        }

        viewModel.init(this)
        startEndDateHourViewModel.useDefaultDates = true
        // The date mode and the default-dates flag are assigned before config() is called, so that
        // call runs with them already in place.
        startEndDateHourViewModel.setAvailableDatesMode(StartEndDateHourViewModel.AvailableDatesMode.FROM_NOW)
        startEndDateHourViewModel.config()

        // Without extras the plate stays null, so the literal "PLATE" is shown.
        binding.textPlate.text = plate ?: "PLATE"
        setUIListeners()
        setLiveDataHandlers()
        binding.btnAccept.isEnabled = true
        lifecycle.addObserver(ActivityObserver())
    }

    private fun setUIListeners() {
        binding.backNav.setOnClickListener {
            onBackPressed()
        }

        binding.btnAccept.setOnClickListener {

            if (userEmailsViewModel.uiEmails.isEmpty()) {
                Utils().showCustomToast(R.string.share_location_no_emails)
                return@setOnClickListener
            }

            // Comparing with false lets a null value, meaning validity has not yet been computed,
            // pass this check.
            if (userEmailsViewModel.mAreAllEmailsCorrect.value == false) {
                Utils().showCustomToast(R.string.share_location_there_is_a_wrong_email)
                return@setOnClickListener
            }

            // Each side is built as "date time" joined by a space, and a null mStartEndDateTime
            // value would insert the text "null" into it.
            val d1: Long =
                Utils().dateAndTimeStringToLong("${startEndDateHourViewModel.mStartEndDateTime.value?.startDate} ${startEndDateHourViewModel.mStartEndDateTime.value?.startTime}")
            val d2: Long =
                Utils().dateAndTimeStringToLong("${startEndDateHourViewModel.mStartEndDateTime.value?.endDate} ${startEndDateHourViewModel.mStartEndDateTime.value?.endTime}")

            val diff = d2 - d1

            // Equal start and end times give a difference of 0 and are accepted, so only an end
            // strictly earlier than the start is rejected.
            if (diff < 0) {
                Utils().showCustomToast(R.string.incorrrect_range_time)
                return@setOnClickListener
            }
            // Emails are saved before uiEmails is joined, so the saved list and the sent list come
            // from the same state.
            userEmailsViewModel.saveUIEmails()
            val emails = Utils().stringArray2SingleString(userEmailsViewModel.uiEmails)
            val startDateHour: String = startEndDateHourViewModel.getStartDateHourString()
            val endDateHour: String = startEndDateHourViewModel.getEndDateHourString()

            Utils().printLog("$debugTag: emails = '$emails' uiEmails = ${userEmailsViewModel.uiEmails.size}")
            // A null plate is sent as an empty string, and deviceId is not part of the request.
            viewModel.sendShareLocationRequest(
                applicationContext,
                plate ?: "",
                emails,
                startDateHour,
                endDateHour
            )
            // The activity closes right after the request call returns and does not wait for any
            // result from the request.
            finish()
        }

        binding.btnCancel.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setLiveDataHandlers() {

        userEmailsViewModel.mAreAllEmailsCorrect.observe(this) {
        }

        userEmailsViewModel.mEditTextEmail.observe(this) {
        }

        startEndDateHourViewModel.mIsCorrectRange.observe(this) {
        }
    }

    private fun checkDateAndEmails() {
        binding.btnAccept.isEnabled = userEmailsViewModel.mAreAllEmailsCorrect.value ?: false
    }
}
