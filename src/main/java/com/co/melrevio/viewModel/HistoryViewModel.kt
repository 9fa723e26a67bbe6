/*
 * Loads the history points of one vehicle for the stored period and reports screen changes as
 * one-shot Event values. setValuesFromDataBase reads the period from Room on IO and falls back to
 * the last 30 movements when no row is stored. It then sends the period label and, once the token
 * is loaded, calls requestDataHST, whose answer refills historyData in place. afterTokenLoaded and
 * delayedTaskHandler run the same load again, the second one only after a 202 or 203 error. The
 * top-level helpers lastMovementsFilterPref and periodRequestDates are also used by
 * CourseListViewModel to build its dates.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestDataHST
import com.co.melrevio.model.retrofit.RequestGetUrlsEvidences
import com.co.melrevio.model.roomdao.DataHST
import com.co.melrevio.model.roomdao.DataPeriodDatesFilterPref
import com.co.melrevio.repositories.DataMobileHistoryRepository
import com.co.melrevio.repositories.EventsRepository
import com.co.melrevio.tools.Event
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * History of one vehicle for the period stored in DataPeriodDatesFilterPref. With no stored period
 * the last 30 movements are asked for.
 */
class HistoryViewModel(application: Application) : RequesterViewModel(application) {

    private val debugTag = HistoryViewModel::class.simpleName ?: ""

    private val dataMobileHistoryRepository = DataMobileHistoryRepository.getInstance(application)
    private val eventsRepository = EventsRepository.getInstance(application)

    sealed class HistoricalNavigation {
        object LoadListItems : HistoricalNavigation()
        object ShowHistory : HistoricalNavigation()
        object ListIsEmpty : HistoricalNavigation()
        object PersonalizedData : HistoricalNavigation()
        object TodayData : HistoricalNavigation()
        object YesterdayData : HistoricalNavigation()
        object Last30DaysData : HistoricalNavigation()
        object IsRefreshing : HistoricalNavigation()
        object IsNotRefreshing : HistoricalNavigation()
    }

    private var deviceId = ""
    private var devicePlate = ""
    private var deviceName = ""

    /**
     * The adapter holds this list, so it is refilled in place.
     */
    private val historyData = ArrayList<DataHST>()

    /**
     * Holds the default period until the database read finishes, and isFilterPrefStored stays
     * false until then.
     */
    private var dataPeriodDatesFilterPref = lastMovementsFilterPref()

    // True when the period comes from the database, false for the default last 30 movements
    private var isFilterPrefStored = false

    /**
     * Set to 1 by a 202 or 203 answer. delayedTaskHandler then reloads once and sets it back to 0.
     */
    private var tempUpdate = 0

    /**
     * Set only on the main thread through sendEvent, so an active observer receives each event of
     * a sequence in order.
     */
    private val _events = MutableLiveData<Event<HistoricalNavigation>>()

    fun config() {
        Utils().printLog("$debugTag: config: mIsAuthLoaded: ${mIsAuthLoaded.value}")
        parentConfig()
    }

    fun getEvents(): LiveData<Event<HistoricalNavigation>> = _events

    fun setDeviceId(id: String) {
        deviceId = id
    }

    fun getDeviceId(): String = deviceId

    fun setDevicePlate(plate: String) {
        devicePlate = plate
    }

    fun getDevicePlate(): String = devicePlate

    fun setDeviceName(name: String) {
        deviceName = name
    }

    fun getDeviceName(): String = deviceName

    fun getHistoryData(): ArrayList<DataHST> = historyData

    fun getDataPeriodDatesFilterPref(): DataPeriodDatesFilterPref = dataPeriodDatesFilterPref

    /**
     * Shows the period label and the list as they stand, without asking the server.
     */
    fun refreshView() {
        sendPeriodEvent()
        // Sends ShowHistory instead of LoadListItems, so the screen draws historyData as it
        // stands, whether it is empty or not.
        sendEvent(HistoricalNavigation.ShowHistory)
    }

    /**
     * Reads the stored period and asks the server for its history. Without a token yet the request
     * waits for afterTokenLoaded.
     */
    fun setValuesFromDataBase() {
        // Every path below stops the spinner, either here or in the request's listeners.
        sendEvent(HistoricalNavigation.IsRefreshing)
        viewModelScope.launch(Dispatchers.IO) {
            val prefs = AppSpace(getApplication()).DataPeriodDatesFilterPrefDao().getAll()
            withContext(Dispatchers.Main) {
                isFilterPrefStored = prefs.isNotEmpty()
                // With no stored row, each load starts again from a new last30 period instead of
                // keeping the period that was in memory.
                dataPeriodDatesFilterPref = if (isFilterPrefStored) prefs[0] else lastMovementsFilterPref()
                sendPeriodEvent()
                // Only true counts as a loaded token. Null means the token has not been loaded
                // yet.
                if (mIsAuthLoaded.value == true) {
                    requestDataHST()
                } else {
                    sendEvent(HistoricalNavigation.IsNotRefreshing)
                }
            }
        }
    }

    /**
     * Evidences (videos and images) recorded with a history point.
     */
    fun getURLsEvidences(data: DataHST, listener: EventsRepository.OnListenerUrlsEvidences) {
        // No request is made without a token. The listener receives error code -1 and an empty
        // message instead.
        if (mIsAuthLoaded.value != true) {
            // Answered on the main thread, like the repository's answers
            viewModelScope.launch(Dispatchers.Main) { listener.onResponseErrorUrlsEvidences(-1, "") }
            return
        }
        val authObjX = AuthObjX(auth.expirationDate, auth.sign, auth.token)
        // A point without a VEHID uses the vehicle that this screen shows.
        val mobileId = data.VEHID.ifEmpty { deviceId }
        // An id that does not parse as a number is sent as 0. For example, an _ID of "12a" is sent
        // as 0.
        val request = RequestGetUrlsEvidences(authObjX, data._ID.toIntOrNull() ?: 0, mobileId.toIntOrNull() ?: 0)
        Utils().printLog("$debugTag: getURLsEvidences: request = $request")
        eventsRepository.getUrlsEvidences(request, listener)
    }

    private fun requestDataHST() {
        // Uses the same date rules as the journeys list. For example, yesterday runs from 00:00:00
        // to 23:59:59 of the previous day.
        val (startDate, endDate) = periodRequestDates(dataPeriodDatesFilterPref)
        val authObjX = AuthObjX(auth.expirationDate, auth.sign, auth.token)
        // In this argument list the end date comes before the start date.
        val request = RequestDataHST(
            authObjX,
            endDate,
            startDate,
            deviceId,
            Utils().getHistoryIntOption(dataPeriodDatesFilterPref),
            ""
        )
        Utils().printLog("$debugTag: requestDataHST: request = $request")

        dataMobileHistoryRepository.getDataHST(request, object : DataMobileHistoryRepository.ListenerDataHST {
            override fun onResponseSuccessfulDataHST(response: ArrayList<DataHST>) {
                Utils().printLog("$debugTag: requestDataHST: onResponseSuccessfulDataHST: size = ${response.size}")
                // The list is refilled in place because the adapter holds it.
                historyData.clear()
                historyData.addAll(response)
                // An empty answer sends ShowHistory, so the screen redraws from the now-empty
                // historyData.
                sendEvent(
                    if (historyData.isNotEmpty()) HistoricalNavigation.LoadListItems
                    else HistoricalNavigation.ShowHistory
                )
                sendEvent(HistoricalNavigation.IsNotRefreshing)
            }

            override fun onResponseErrorDataHST(error: Int, message: String) {
                Utils().printLog("$debugTag: requestDataHST: onResponseErrorDataHST: error = $error, message = $message")
                // Stops the spinner before any error-specific handling.
                sendEvent(HistoricalNavigation.IsNotRefreshing)
                when (error) {
                    // Code 0 without rows: nothing in the period
                    0 -> {
                        historyData.clear()
                        sendEvent(HistoricalNavigation.ShowHistory)
                    }
                    // The user may not see the history
                    320 -> {
                        historyData.clear()
                        sendEvent(HistoricalNavigation.ShowHistory)
                        Utils().showCustomToast(R.string.user_doesnt_have_historical_permissions)
                    }
                    else -> {
                        // Token problems: ask again once logged in
                        if (error == 202 || error == 203) tempUpdate = 1
                        commonRequestErrorsHandler(error, message)
                    }
                }
            }
        })
    }

    private fun sendPeriodEvent() {
        val pref = dataPeriodDatesFilterPref
        sendEvent(
            when {
                // A period that was not read from the database sends ListIsEmpty instead of a
                // period label, while the request still uses the last 30 movements.
                !isFilterPrefStored -> HistoricalNavigation.ListIsEmpty
                pref.personalized -> HistoricalNavigation.PersonalizedData
                // When several flags are set, personalized comes first, then today, then
                // yesterday. Any other stored row shows as the last 30 days.
                pref.today -> HistoricalNavigation.TodayData
                pref.yesterday -> HistoricalNavigation.YesterdayData
                else -> HistoricalNavigation.Last30DaysData
            }
        )
    }

    private fun sendEvent(navigation: HistoricalNavigation) {
        _events.value = Event(navigation)
    }

    override fun afterTokenLoaded() {
        setValuesFromDataBase()
    }

    override fun delayedTaskHandler() {
        // Reloads at most once for each token error.
        if (tempUpdate == 1) {
            tempUpdate = 0
            setValuesFromDataBase()
        }
    }
}

/**
 * The default period: the last 30 movements.
 */
internal fun lastMovementsFilterPref(): DataPeriodDatesFilterPref =
    DataPeriodDatesFilterPref().apply { last30 = true }

/**
 * Start and end of a period as the history services take them ("/Date(millis)/"): today from
 * 00:00:00 to now, yesterday from 00:00:00 to 23:59:59, the last 30 movements over the last 30 days
 * and a personalized period from its start date and time to its end date and time.
 */
internal fun periodRequestDates(pref: DataPeriodDatesFilterPref): Pair<String, String> {
    // now is read once, so the end of today and the 30-day window use the same instant.
    val now = System.currentTimeMillis()
    // Calendar.getInstance uses the device's default time zone, so this is local midnight.
    val startOfToday = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    // The periods are checked as personalized, then yesterday, then today. Anything else, last30
    // included, covers 30L * 24 * 60 * 60 * 1000 = 2 592 000 000 ms before now, a value that would
    // overflow Int without the Long literal.
    val (start, end) = when {
        // Each stored date and its time are joined with one space before they are parsed.
        pref.personalized -> Pair(
            Utils().dateAndTimeStringToLong("${pref.startDate} ${pref.startTime}"),
            Utils().dateAndTimeStringToLong("${pref.endDate} ${pref.endTime}")
        )
        pref.yesterday -> {
            val startOfYesterday = Calendar.getInstance().apply {
                timeInMillis = startOfToday
                // Moving back one calendar day, instead of subtracting 86 400 000 ms, keeps
                // midnight correct across a daylight-saving change.
                add(Calendar.DAY_OF_MONTH, -1)
            }.timeInMillis
            // The end is one second before today's midnight, 23:59:59 yesterday. For example, if
            // today starts at T, yesterday runs from T minus one day to T - 1000 ms.
            Pair(startOfYesterday, startOfToday - 1000)
        }
        // Checked after yesterday, so a row with both flags set uses yesterday.
        pref.today -> Pair(startOfToday, now)
        else -> Pair(now - 30L * 24 * 60 * 60 * 1000, now)
    }
    // The milliseconds go into the string as plain digits. For example, a start of 5000 ms becomes
    // /Date(5000)/.
    return Pair("/Date($start)/", "/Date($end)/")
}
