/*
 * Shows a set of period filter options and a start/end date-hour selector, and saves the chosen
 * filter before closing. A click sends an odd code to SelectPeriodDatesViewModel, which answers
 * through mConfigUIEvent with select and deselect codes that this activity maps to view changes.
 * StartEndDateHourViewModel holds the custom range; it is seeded once from the first saved
 * preference that arrives. On apply, that range is copied into the main view model, then the
 * preferences are saved and the activity ends with result code 47.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivitySelectPeriodDatesBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.SelectPeriodDatesViewModel
import com.co.melrevio.viewModel.StartEndDateHourViewModel

class SelectPeriodDatesActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySelectPeriodDatesBinding
    /**
     * Holds the dialog last created by mShowProgress, so that it can be hidden later and dismissed
     * in onDestroy.
     */
    private var progress : AlertDialog? = null
    private val debugTag = SelectPeriodDatesActivity::class.simpleName
    private val viewModel : SelectPeriodDatesViewModel by viewModels()
    private val startEndDateHourViewModel : StartEndDateHourViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectPeriodDatesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val extras = intent.extras
        if (extras != null) {
            // A missing key reads as 0, so values other than 1 or 2, or no extras at all, leave
            // the previous activity unset. Value 1 also hides the last-30 option.
            when (extras.getInt("PREVIOUS_ACTIVITY")) {
                1 -> {
                    binding.clickLast30.visibility = View.GONE
                    viewModel.setPreviousActivity(1)
                }
                2 -> {
                    viewModel.setPreviousActivity(2)
                }
            }
        }
        // Called after setPreviousActivity, so the previous-activity value is already in place
        // when config runs.
        viewModel.config()
        // The mode is set before config() so that config runs with it.
        startEndDateHourViewModel.setAvailableDatesMode(StartEndDateHourViewModel.AvailableDatesMode.FIVE_DAYS_BEFORE_NOW)
        startEndDateHourViewModel.config()
        supportActionBar?.hide()
        setUIListeners()
        setLiveDataHandlers()
        lifecycle.addObserver(ActivityObserver())
    }

    override fun onResume() {
        super.onResume()
        // Records this activity in AppSpace on every resume, including returns from other screens.
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onDestroy() {
        super.onDestroy()
        progress?.dismiss()
    }

    private fun setUIListeners() {
        binding.backNav.setOnClickListener {
            onBackPressed()
        }
        // Each click sends only an odd code. The view model then emits the matching select code,
        // and deselect codes for the other options, through mConfigUIEvent.
        binding.clickToday.setOnClickListener {
            viewModel.selectFilter(1)
        }
        binding.clickYesterday.setOnClickListener {
            viewModel.selectFilter(3)
        }
        binding.clickLast30.setOnClickListener {
            viewModel.selectFilter(5)
        }
        binding.clickPersonalized.setOnClickListener {
            viewModel.selectFilter(7)
        }
        binding.btnApplyDataRange.setOnClickListener {
            startEndDateHourViewModel.mStartEndDateTime.value?.let { dataStartEnd
                ->
                viewModel.setStartEndTimeDate(
                    dataStartEnd.startTime,
                    dataStartEnd.endTime,
                    dataStartEnd.startDate,
                    dataStartEnd.endDate
                )
            }
            viewModel.checkCleanAndSaveFilterPreferences {
                putResultAndFinish()
            }
        }
    }

    private fun setLiveDataHandlers() {
        // Each true value builds a new dialog and overwrites progress. Two true values in a row
        // leave the first dialog shown with no reference to it.
        viewModel.mShowProgress.observe(this) {
            if (it) {
                progress = MessageFactory().setProgressDialogNoText(this)
                progress?.show()
            } else {
                progress?.hide()
                progress?.dismiss()
            }
        }
        // Odd event codes select a filter option, the following even code deselects it
        viewModel.mConfigUIEvent.observe(this) {
            Utils().printLog("$debugTag: mConfigUIEvent = $it")
            // Codes outside 1 to 8 are ignored.
            when (it) {
                1 -> {
                    selectToday()
                }
                2 -> {
                    deselectToday()
                }
                3 -> {
                    selectYesterday()
                }
                4 -> {
                    deselectYesterday()
                }
                5 -> {
                    selectLast30()
                }
                6 -> {
                    deselectLast30()
                }
                7 -> {
                    selectPersonalized()
                }
                8 -> {
                    deselectPersonalized()
                }
            }
        }
        viewModel.mDataPeriodDatesFilterPref.observe(this) {
            Utils().printLog("$debugTag: mDataPeriodDatesFilterPref = $it")
            // The flag makes the selector seed happen only on the first emission. Later preference
            // updates, including those in the same view model after a configuration change, do not
            // reset what the user has entered.
            if (!viewModel.dateFragmentConfigured) {
                viewModel.dateFragmentConfigured = true
                // A saved personalized period that passes the check is loaded into the selector.
                // Otherwise the selector falls back to its FIVE_DAYS default.
                if (viewModel.isPersonalizedTimePeriodCorrect()) {
                    startEndDateHourViewModel.setStartEndTimeDate(it.startTime, it.endTime, it.startDate, it.endDate)
                } else {
                    startEndDateHourViewModel.setDefaultDateTime(StartEndDateHourViewModel.DefaultTimeMode.FIVE_DAYS)
                }
            }
        }
    }

    private fun selectToday() {
        binding.checkToday.visibility = View.VISIBLE
        binding.imgToday.setColorFilter(getColor(R.color.selectedItem))
        binding.textToday.setTextColor(getColor(R.color.selectedItem))
    }

    private fun deselectToday() {
        binding.checkToday.visibility = View.GONE
        binding.imgToday.setColorFilter(null)
        binding.textToday.setTextColor(getColor(R.color.unselectedItem))
    }

    private fun selectYesterday() {
        binding.checkYesterday.visibility = View.VISIBLE
        binding.imgYesterday.setColorFilter(getColor(R.color.selectedItem))
        binding.textYesterday.setTextColor(getColor(R.color.selectedItem))
    }

    private fun deselectYesterday() {
        binding.checkYesterday.visibility = View.GONE
        binding.imgYesterday.setColorFilter(null)
        binding.textYesterday.setTextColor(getColor(R.color.unselectedItem))
    }

    private fun selectLast30() {
        binding.checkLast30.visibility = View.VISIBLE
        binding.imgLastMovement.setColorFilter(getColor(R.color.selectedItem))
        binding.textLastMovement.setTextColor(getColor(R.color.selectedItem))
    }

    private fun deselectLast30() {
        binding.checkLast30.visibility = View.GONE
        binding.imgLastMovement.setColorFilter(null)
        binding.textLastMovement.setTextColor(getColor(R.color.unselectedItem))
    }

    /**
     * This is the only option that also shows the date-hour selector. Its deselect counterpart
     * hides it again.
     */
    private fun selectPersonalized() {
        binding.checkPersonalized.visibility = View.VISIBLE
        binding.dateHourSelector.visibility = View.VISIBLE
        binding.imgPersonalized.setColorFilter(getColor(R.color.selectedItem))
        binding.textPersonalized.setTextColor(getColor(R.color.selectedItem))
    }

    private fun deselectPersonalized() {
        binding.checkPersonalized.visibility = View.GONE
        binding.dateHourSelector.visibility = View.GONE
        binding.imgPersonalized.setColorFilter(null)
        binding.textPersonalized.setTextColor(getColor(R.color.unselectedItem))
    }

    fun putResultAndFinish() {
        // Uses the custom code 47 rather than RESULT_OK, so the caller must compare against 47.
        setResult(47)
        finish()
    }
}
