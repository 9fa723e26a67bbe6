/*
 * Keeps which period option is selected and the dates of a personalized period, and stores the
 * choice as a single DataPeriodDatesFilterPref row in Room. config() reads that row once and
 * replays it as option events through mConfigUIEvent. checkCleanAndSaveFilterPreferences builds a
 * new row from the selection and replaces the stored one. setPreviousActivity should run before
 * config(), because the fallback option depends on it. setStartEndTimeDate must run before saving
 * a personalized period.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataPeriodDatesFilterPref
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Period picked for the history (previous activity 2) and the journeys (previous activity 1).
 * Options: 1 today, 3 yesterday, 5 last 30 movements, 7 personalized; the UI event of an option is
 * its code to select it and the code plus one to deselect it.
 */
class SelectPeriodDatesViewModel(application: Application) : AndroidViewModel(application) {

    private val debugTag = SelectPeriodDatesViewModel::class.simpleName ?: ""

    /**
     * The option codes are odd, so code plus one (2, 4, 6, 8) never collides with another option's
     * select event.
     */
    private val options = listOf(1, 3, 5, 7)

    /**
     * Read by config() only after the stored rows arrive, to choose the fallback option.
     */
    private var previousActivity = 0
    /**
     * Stays 0 until selectFilter runs. Saving with 0 or any code outside the options stores
     * nothing.
     */
    private var selectedFilter = 0
    private var isConfigured = false

    /**
     * Filled only by setStartEndTimeDate and used only when a personalized period is saved.
     */
    private var startTime = ""
    private var endTime = ""
    private var startDate = ""
    private var endDate = ""

    /**
     * Set once the date selector got its first dates, so later updates don't overwrite the user's.
     */
    var dateFragmentConfigured = false

    private val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean> = _mShowProgress

    private val _mConfigUIEvent = MutableLiveData<Int>()
    val mConfigUIEvent: LiveData<Int> = _mConfigUIEvent

    private val _mDataPeriodDatesFilterPref = MutableLiveData<DataPeriodDatesFilterPref>()
    val mDataPeriodDatesFilterPref: LiveData<DataPeriodDatesFilterPref> = _mDataPeriodDatesFilterPref

    fun setPreviousActivity(previous: Int) {
        previousActivity = previous
    }

    /**
     * Reads the stored period once and selects its option. Without a stored period the history
     * starts on the last 30 movements and the journeys on today.
     */
    fun config() {
        // The flag is set before the coroutine starts, so a second call made while the read is
        // still running does not start another read.
        if (isConfigured) return
        isConfigured = true
        viewModelScope.launch(Dispatchers.IO) {
            val prefs = AppSpace(getApplication()).DataPeriodDatesFilterPrefDao().getAll()
            withContext(Dispatchers.Main) {
                // Only the first row is used. Saving always deletes before inserting, so at most
                // one row is expected.
                val pref = if (prefs.isNotEmpty()) prefs[0] else lastMovementsFilterPref()
                Utils().printLog("$debugTag: config: stored = ${prefs.isNotEmpty()}")
                _mDataPeriodDatesFilterPref.value = pref
                // The flags are tested in order: personalized, then yesterday, then today. A row
                // with none of them set falls back on previousActivity, where 1 gives today and
                // anything else gives last 30. For example, a stored row with today set selects 1
                // even from the history.
                selectFilter(
                    when {
                        pref.personalized -> 7
                        pref.yesterday -> 3
                        pref.today -> 1
                        previousActivity == 1 -> 1
                        else -> 5
                    }
                )
            }
        }
    }

    /**
     * Selects one option and deselects the others.
     */
    fun selectFilter(filter: Int) {
        selectedFilter = filter
        // For filter 3 the events are 2, 6 and 8 and then 3. Because the select comes last, an
        // observer that subscribes later receives only the value 3.
        options.filter { it != filter }.forEach { _mConfigUIEvent.value = it + 1 }
        _mConfigUIEvent.value = filter
    }

    fun setStartEndTimeDate(startTime: String, endTime: String, startDate: String, endDate: String) {
        this.startTime = startTime
        this.endTime = endTime
        this.startDate = startDate
        this.endDate = endDate
    }

    /**
     * True when the stored period is a personalized one with its start before its end.
     */
    fun isPersonalizedTimePeriodCorrect(): Boolean {
        // Checks the stored row, not the dates given to setStartEndTimeDate. With no row yet, the
        // answer is false.
        val pref = _mDataPeriodDatesFilterPref.value ?: return false
        if (!pref.personalized) return false
        val start = Utils().dateAndTimeStringToLong("${pref.startDate} ${pref.startTime}")
        val end = Utils().dateAndTimeStringToLong("${pref.endDate} ${pref.endTime}")
        // A start of zero or less is refused, and so is an end equal to the start.
        return start > 0 && end > start
    }

    /**
     * Replaces the stored period with the selected option (and, for a personalized period, its
     * dates), then runs onSaved on the main thread. A personalized period whose end is not after
     * its start is refused with a toast and nothing is saved.
     */
    fun checkCleanAndSaveFilterPreferences(onSaved: () -> Unit) {
        // A fresh row with only the flag of the selected option set, so no flag from an earlier
        // choice is kept.
        val pref = DataPeriodDatesFilterPref()
        when (selectedFilter) {
            1 -> pref.today = true
            3 -> pref.yesterday = true
            5 -> pref.last30 = true
            7 -> {
                val start = Utils().dateAndTimeStringToLong("$startDate $startTime")
                val end = Utils().dateAndTimeStringToLong("$endDate $endTime")
                // The start must be above zero and the end strictly later. For equal start and end
                // times the toast is shown, and neither progress nor onSaved runs.
                if (start <= 0 || end <= start) {
                    Utils().showCustomToast(R.string.incorrrect_range_time)
                    return
                }
                pref.personalized = true
                pref.startDate = startDate
                pref.startTime = startTime
                pref.endDate = endDate
                pref.endTime = endTime
            }
            else -> return
        }
        // Only reached with a valid option, so the progress shown here is always hidden again
        // after the save.
        _mShowProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val dao = AppSpace(getApplication()).DataPeriodDatesFilterPrefDao()
            // The delete comes first so the table keeps a single row, the one config() reads as
            // prefs[0].
            dao.deleteAll()
            dao.insertAll(pref)
            withContext(Dispatchers.Main) {
                // The LiveData is updated to the saved row, so a later
                // isPersonalizedTimePeriodCorrect checks the new period.
                _mDataPeriodDatesFilterPref.value = pref
                _mShowProgress.value = false
                onSaved()
            }
        }
    }
}
