package com.co.melrevio.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.co.melrevio.model.entities.StartEndDateTime
import com.co.melrevio.tools.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * This view model provides start and end date/time data for date range selection.
 *
 */
class StartEndDateHourViewModel(application: Application) : AndroidViewModel(application) {

    private val debugTag = StartEndDateHourViewModel::class.java.simpleName

    /**
     * Valid dates modes:
     *      * FIVE_DAYS_BEFORE_NOW:
     *          Start up to today
     *          End from start, up to five days after start and not after today
     *      * FROM_NOW
     *          Start from today
     *          End from start
     *      * NO_LIMITS: None restrictions
     */
    enum class AvailableDatesMode {
        FIVE_DAYS_BEFORE_NOW, FROM_NOW, NO_LIMITS
    }

    /**
     * When the user change dates, these are the suggested default dates
     *      * ONE_HOUR_FROM_NOW
     *          Start for now
     *          End one hour from now
     *      * ONE_DAY:
     *          Start for 00:00:00 am
     *          End on 23:59:59
     *      * FIVE_DAYS
     *          Start from five days before now
     *          End now
     */
    enum class DefaultTimeMode {
        ONE_HOUR_FROM_NOW, ONE_DAY, FIVE_DAYS
    }

    /**
     * This is only read inside config, so it must be set before the first config call.
     */
    var useDefaultDates: Boolean = false

    /**
     * This is a val, so calling setDefaultDateTime without an argument always uses
     * ONE_HOUR_FROM_NOW.
     */
    private val defaultTimeMode = DefaultTimeMode.ONE_HOUR_FROM_NOW

    private var availableDatesMode = AvailableDatesMode.NO_LIMITS

    private var minRangeMillis: Long = 0L

    private val _mIsConfigured = MutableLiveData<Boolean>()
    val mIsConfigured: LiveData<Boolean>
        get() = _mIsConfigured

    private val _mStartEndDateTime = MutableLiveData<StartEndDateTime>()
    val mStartEndDateTime : LiveData<StartEndDateTime>
        get() = _mStartEndDateTime

    private val _mIsCorrectRange = MutableLiveData<Boolean>()
    val mIsCorrectRange : LiveData<Boolean>
        get() = _mIsCorrectRange

    /**
     * Setup the default configuration for this view model
     */
    fun config() {
        // Runs once. The first check is against null, and later calls keep the current dates
        // instead of resetting them.
        if (mIsConfigured.value != true) {
            _mIsConfigured.value = true

            // An empty value is set before the defaults, so the getters and dialog bounds have
            // something to read even when useDefaultDates is false.
            _mStartEndDateTime.value = StartEndDateTime()

            if (useDefaultDates) {
                setDefaultDateTime()
            }
        }
    }

    /**
     * Set the default dates : one of DefaultTimeMode
     * @param timeDateMode DefaultTimeMode
     */
    fun setDefaultDateTime(timeDateMode : DefaultTimeMode = defaultTimeMode) {
        when (timeDateMode) {
            DefaultTimeMode.ONE_HOUR_FROM_NOW -> {
                initOneHourFromNowDateRange()
            }
            DefaultTimeMode.ONE_DAY -> {
                initFromOneDayDateRange()
            }
            DefaultTimeMode.FIVE_DAYS -> {
                initFromFiveDaysDateRange()
            }
        }
    }

    /**
     * Set the general restrictions available dates : one of AvailableDateMode
     * @param availableDatesMode AvailableDateMode
     */
    fun setAvailableDatesMode(availableDatesMode: AvailableDatesMode) {
        // Only later dialog bound queries see the change; the current range is not rechecked.
        this.availableDatesMode = availableDatesMode
    }

    /**
     * This function build a 'Joined Date and Time' for start value Joining: Start Date and Start Time values
     * @return String 'Joined Date and Time'
     */
    fun getStartDateHourString(): String {
        // Returned when config has not run and there is no value.
        var result = "0000/01/01 00:00:00"   // Default value
        _mStartEndDateTime.value?.let {
            result = "${it.getStartDate()} ${it.getStartTime()}"
        }
        return result
    }

    /**
     * This function build a 'Joined Date and Time' for end value Joining: End Date and End Time values
     * @return String 'Joined Date and Time'
     */
    fun getEndDateHourString(): String {
        var result = "0000/01/01 00:00:00"   // Default value
        _mStartEndDateTime.value?.let {
            result = "${it.getEndDate()} ${it.getEndTime()}"
        }
        return result
    }

    /**
     * Sets a new value to start date, and trigger a check of new date range.
     * @param date (String)     Date with format yyyy/MM/dd
     */
    fun setStartDate(date: String) {
        // Instance new information value
        val newInfo = StartEndDateTime(_mStartEndDateTime.value)
        // Update new information value
        newInfo.setStartDate(date)
        // Save the new information with the new start date
        _mStartEndDateTime.value = newInfo
        // Force to check date range
        checkRange()
    }

    /**
     * Sets a new value to start time, and trigger a check of new date range.
     * @param time (String)     hours and minutes with format HH:mm:ss
     */
    fun setStartTime(time: String) {
        // Instance new information value
        val newInfo = StartEndDateTime(_mStartEndDateTime.value)
        // Update new information value
        newInfo.setStartTime(time)
        // Save the new information with the new start hour
        _mStartEndDateTime.value = newInfo
        // Force to check date range
        checkRange()
    }

    /**
     * Sets a new value to end date, and trigger a check of new date range.
     * @param date (String)     Date with format yyyy/MM/dd
     */
    fun setEndDate(date: String) {
        // Instance new information value
        val newInfo = StartEndDateTime(_mStartEndDateTime.value)
        // Update new information value
        newInfo.setEndDate(date)
        // Save the new information with the new end date
        _mStartEndDateTime.value = newInfo
        // Force to check date range
        checkRange()
    }

    /**
     * Sets a new value to end time, and trigger a check of new date range.
     * @param time (String)     hours and minutes with format HH:mm:ss
     */
    fun setEndTime(time: String) {
        // Instance new information value
        val newInfo = StartEndDateTime(_mStartEndDateTime.value)
        // Update new information value
        newInfo.setEndTime(time)
        // Save the new information with the new end hour
        _mStartEndDateTime.value = newInfo
        // Force to check date range
        checkRange()
    }

    /**
     * Sets a new value to start date, start time, end date and end time. check of new date range.
     * @param startTime (String)     Start hours and minutes with format HH:mm:ss
     * @param endTime (String)       End hours and minutes with format HH:mm:ss
     * @param startDate (String)     Start Date with format yyyy/MM/dd
     * @param endDate (String)       End Date with format yyyy/MM/dd
     */
    fun setStartEndTimeDate(startTime: String, endTime: String, startDate: String, endDate: String) {
        // Instance new information value
        val newInfo = StartEndDateTime(_mStartEndDateTime.value)
        // Update new information values
        newInfo.setStartTime(startTime)
        // All four values go into one copy and one LiveData update, so observers and checkRange
        // see a single change.
        newInfo.setEndTime(endTime)
        newInfo.setStartDate(startDate)
        newInfo.setEndDate(endDate)
        // Save the new information with the new values
        _mStartEndDateTime.value = newInfo
        // Force to check data range
        checkRange()
    }

    /**
     * Give the min date for start date dialog, based on available dates mode (this.availableDatesMode)
     * @return Long epoch time value in miliseconds
     */
    fun getMinDateMillisForStartDateDialog(): Long {
        // Zero means no lower limit, and it is kept for FIVE_DAYS_BEFORE_NOW and NO_LIMITS.
        var result = 0L // Default value NO LIMIT
        when(availableDatesMode) {
            AvailableDatesMode.FROM_NOW -> {
                // Start from now
                result = Utils().getTodayDateMillis()
            }
            else -> {}
        }
        return result
    }

    /**
     * Give the max date for start date dialog, based on available dates mode (this.availableDatesMode)
     * @return Long epoch time value in miliseconds
     */
    fun getMaxDateMillisForStartDateDialog(): Long {
        var result: Long
        // Long.MAX_VALUE stands for no upper limit.
        when (availableDatesMode) {
            AvailableDatesMode.FIVE_DAYS_BEFORE_NOW -> {
                // End today
                result = Utils().getTodayDateMillis()
            }
            else -> {
                // Default value: no limit
                result = Long.MAX_VALUE
            }
        }
        return result
    }

    /**
     * Give the min date for end date dialog, based on available dates mode (this.availableDatesMode)
     * @return Long epoch time value in miliseconds
     */
    fun getMinDateMillisForEndDateDialog(): Long {
        // Today
        var result: Long = Utils().getTodayDateMillis()

        // The conversion result is multiplied by 1000, so it is in seconds. The !! throws if
        // config has not set a StartEndDateTime yet.
        val startDateMillis: Long = Utils().convertDateToEpochLocal("${_mStartEndDateTime.value!!.getStartDate()} 00:00:00") * 1000

        when (availableDatesMode) {
            // FROM_NOW uses the later of today and the start date, so end can never precede
            // either.
            AvailableDatesMode.FROM_NOW -> {
                // Start from start
                result = if (startDateMillis > result) startDateMillis  else result
            }
            // FIVE_DAYS_BEFORE_NOW uses the start date even when it lies before today.
            AvailableDatesMode.FIVE_DAYS_BEFORE_NOW -> {
                // Start from start
                result = startDateMillis
            }
            else -> {
                // No limits
                result = 0L // Default value NO LIMIT
            }
        }
        return result
    }

    /**
     * Give the max date for end date dialog, based on available dates mode (this.availableDatesMode)
     * @return Long epoch time value in miliseconds
     */
    fun getMaxDateMillisForEndDateDialog(): Long {
        var result: Long = Long.MAX_VALUE // Default value NO LIMIT
        when (availableDatesMode) {
            AvailableDatesMode.FIVE_DAYS_BEFORE_NOW -> {
                // End today
                result = Utils().getTodayDateMillis()

                // End now or five days from start date?
                val startDateMillis: Long =  (Utils().convertDateToEpochLocal("${_mStartEndDateTime.value!!.getStartDate()} 00:00:00") * 1000) + (60 * 60 * 24 * 5 * 1000)

                // Takes the earlier of today and start plus five days (432,000,000 ms, which fits
                // in Int). Start ten days ago gives start plus five days; start two days ago gives
                // today.
                result = if (startDateMillis > result) result  else startDateMillis    // Select minor
            }
            else -> {}
        }
        return result
    }

    /**
     * Set initial values for start date to now and end date to start date + 1 hour
     */
    private fun initOneHourFromNowDateRange() {
        // Get actual time
        val currTime = Date().time

        // Format it based on locale time
        val date = Date(currTime)
        val tz = Calendar.getInstance().timeZone
        val dateFormat2 = SimpleDateFormat("yyyy/MM/dd")
        dateFormat2.timeZone = tz
        val timeFormat = SimpleDateFormat("HH:mm")
        timeFormat.timeZone = tz

        // Get formatted date and time
        val formattedStartDate = dateFormat2.format(date)
        // The pattern has no seconds, so ":00" is appended to match the HH:mm:ss form the setters
        // expect.
        val formattedStartTime = "${timeFormat.format(date)}:00"

        // A fresh object drops any dates held before.
        val newInfo = StartEndDateTime() // Clean info

        // Set date and time for start
        newInfo.setStartDate(formattedStartDate)
        newInfo.setStartTime(formattedStartTime)

        // Get date-time +1 hour for end date
        val formattedEndDate:String
        val formattedEndTime: String
        // Adds 3,600,000 ms and formats date and time separately, so a start at 23:30 gives an end
        // date of the next day at 00:30:00.
        Date(currTime + (60 * 60 * 1000)).apply {
            formattedEndDate = dateFormat2.format(this)
            formattedEndTime = "${timeFormat.format(this)}:00"
        }

        // Set date and time for end
        newInfo.setEndDate(formattedEndDate)
        newInfo.setEndTime(formattedEndTime)

        _mStartEndDateTime.value = newInfo

        // The range is rechecked so mIsCorrectRange matches the new defaults.
        checkRange()
    }

    /**
     * Set initial value for start date to today date at 00:00:00 and end date to 23:59:59 same day
     */
    private fun initFromOneDayDateRange() {
        // Get actual time
        val currTime = Date().time

        // Format it based on locale time
        val date = Date(currTime)
        val tz = Calendar.getInstance().timeZone
        val dateFormat = SimpleDateFormat("yyyy/MM/dd")
        dateFormat.timeZone = tz

        // Get formatted date
        val formattedStartDate = dateFormat.format(date)

        val newInfo = StartEndDateTime() // Clean info

        // Set date and time for start
        newInfo.setStartDate(formattedStartDate)
        newInfo.setStartTime("00:00:00")

        // Set date and time for end
        newInfo.setEndDate(formattedStartDate)
        // The end is 86,399 seconds after the start on the same date.
        newInfo.setEndTime("23:59:59")

        _mStartEndDateTime.value = newInfo

        checkRange()
    }

    /**
     * Set initial values for start date to 5 days before now, time to 00:00:00 and end date to today date at 23:59:59
     */
    private fun initFromFiveDaysDateRange() {
        // Get actual time
        val currTime = Date().time

        // Format it based on locale time
        val date = Date(currTime)
        // Start is 432,000,000 ms before now, then its time is set to 00:00:00. With the end at
        // today 23:59:59, the range spans five days plus 23:59:59.
        val fiveDaysBeforeDate = Date(currTime - (60 * 60 * 24 * 5 * 1000))
        val tz = Calendar.getInstance().timeZone

        // Set initial values for info
        val newInfo = StartEndDateTime()

        // Get formatted date for start
        val dateFormat = SimpleDateFormat("yyyy/MM/dd").apply {
            timeZone = tz
        }
        val formattedStartDate = dateFormat.format(fiveDaysBeforeDate)

        // Set date and time for start
        newInfo.setStartDate(formattedStartDate)
        newInfo.setStartTime("00:00:00")

        // Get date for end
        val formattedEndDate = dateFormat.format(date)

        // Set date and time for end
        newInfo.setEndDate(formattedEndDate)
        newInfo.setEndTime("23:59:59")

        _mStartEndDateTime.value = newInfo

        checkRange()
    }

    /**
     * Check if end date is greater than start date
     */
    private fun checkRange() {
        var startMillis: Long = 0L
        var endMillis: Long = 0L

        // If config has not run there is no value, and mIsCorrectRange keeps its previous value
        // (null at first).
        _mStartEndDateTime.value?.let {
            startMillis = Utils().convertDateToEpochLocal("${it.getStartDate().trim()} ${it.getStartTime().trim()}")
            endMillis = Utils().convertDateToEpochLocal("${it.getEndDate().trim()} ${it.getEndTime().trim()}")
            // The range counts as correct only when end is strictly after start and the gap
            // exceeds minRangeMillis; with minRangeMillis at 0 this reduces to end after start, so
            // equal start and end is rejected.
            _mIsCorrectRange.value = endMillis > startMillis && endMillis - startMillis > minRangeMillis
            Utils().printLog("$debugTag: checkRange: mIsCorrectRange = ${mIsCorrectRange.value}")
        }
    }

}
