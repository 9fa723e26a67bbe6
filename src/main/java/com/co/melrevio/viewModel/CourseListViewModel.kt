/*
 * Loads the journeys of one vehicle for the stored period and tells the list screen what to draw
 * through one-shot Event values on events. setValuesFromDataBase reads the period from Room on IO,
 * sends the period label and, when RequesterViewModel reports a loaded token, calls
 * requestJourneys. The repository's answer refills journeysData in place and ends the refresh.
 * afterTokenLoaded and delayedTaskHandler both run the same load again, the second one only after
 * a 202 or 203 error has set tempUpdate. deviceId must be set before a load, because it goes into
 * every RequestJourneyByMobileID.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestJourneyByMobileID
import com.co.melrevio.model.roomdao.DataPeriodDatesFilterPref
import com.co.melrevio.model.roomdao.JourneyByMobileID
import com.co.melrevio.repositories.DataMobileHistoryRepository
import com.co.melrevio.tools.Event
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Journeys of one vehicle for the period stored in DataPeriodDatesFilterPref. The journeys list has
 * no "last 30 movements" option: that period, or none stored, asks for today.
 */
class CourseListViewModel(application: Application) : RequesterViewModel(application) {

    private val debugTag = CourseListViewModel::class.simpleName ?: ""

    private val dataMobileHistoryRepository = DataMobileHistoryRepository.getInstance(application)

    /**
     * The screen's spinner state, whether to show the list or the empty state, and which period
     * label to show.
     */
    sealed class CourseListNavigation {
        object IsRefreshing : CourseListNavigation()
        object IsNotRefreshing : CourseListNavigation()
        object LoadListItems : CourseListNavigation()
        object ListIsEmpty : CourseListNavigation()
        object TodayData : CourseListNavigation()
        object YesterdayData : CourseListNavigation()
        object Last30DaysData : CourseListNavigation()
        object PersonalizedData : CourseListNavigation()
    }

    /**
     * Set by the screen. deviceId goes into every request, and plate is not used by any request
     * here.
     */
    var deviceId = ""
    var plate = ""

    /**
     * The adapter holds this list, so it is refilled in place.
     */
    val journeysData = ArrayList<JourneyByMobileID>()

    /**
     * Scroll state of the list kept across a configuration change.
     */
    var recyclerViewStateParcelable: Parcelable? = null

    /**
     * Starts as today, so a refreshView before the first database read labels the list as today.
     */
    private var dataPeriodDatesFilterPref = DataPeriodDatesFilterPref().apply { today = true }

    /**
     * Set to 1 after a 202 or 203 error. delayedTaskHandler then reloads once and sets it back to
     * 0.
     */
    private var tempUpdate = 0

    private val _events = MutableLiveData<Event<CourseListNavigation>>()
    /**
     * sendEvent sets the value on the main thread, so an active observer receives each event of a
     * sequence in order, and an inactive observer only gets the last one when it resumes.
     */
    val events: LiveData<Event<CourseListNavigation>> = _events

    fun config() {
        Utils().printLog("$debugTag: config: mIsAuthLoaded: ${mIsAuthLoaded.value}")
        parentConfig()
    }

    fun getDataPeriodDatesFilterPref(): DataPeriodDatesFilterPref = dataPeriodDatesFilterPref

    /**
     * Shows the period label and the journeys as they stand, without asking the server.
     */
    fun refreshView() {
        sendPeriodEvent()
        sendEvent(CourseListNavigation.LoadListItems)
        // When nothing is loaded, ListIsEmpty follows LoadListItems, so the empty state is the
        // last event the screen receives.
        if (journeysData.isEmpty()) sendEvent(CourseListNavigation.ListIsEmpty)
    }

    /**
     * Reads the stored period and asks the server for its journeys. Without a token yet the request
     * waits for afterTokenLoaded.
     */
    fun setValuesFromDataBase() {
        // The spinner starts before the database read, and every path below stops it, either right
        // away or in the request's listeners.
        sendEvent(CourseListNavigation.IsRefreshing)
        viewModelScope.launch(Dispatchers.IO) {
            val prefs = AppSpace(getApplication()).DataPeriodDatesFilterPrefDao().getAll()
            withContext(Dispatchers.Main) {
                // Only the first stored row is used. With no row, the period already in memory
                // stays, and that period starts as today.
                if (prefs.isNotEmpty()) dataPeriodDatesFilterPref = prefs[0]
                sendPeriodEvent()
                // Only true counts as a loaded token. Null or false stops the refresh and waits
                // for afterTokenLoaded.
                if (mIsAuthLoaded.value == true) {
                    requestJourneys()
                } else {
                    sendEvent(CourseListNavigation.IsNotRefreshing)
                }
            }
        }
    }

    private fun requestJourneys() {
        val pref = dataPeriodDatesFilterPref
        // Last 30 movements is a history option; journeys take today instead
        val period = if (pref.personalized || pref.yesterday) pref else DataPeriodDatesFilterPref().apply { today = true }
        // A stored last30 or today period both end up here as today, so periodRequestDates returns
        // 00:00:00 of today to now.
        val (startDate, endDate) = periodRequestDates(period)
        // auth comes from RequesterViewModel and is read here only after mIsAuthLoaded was true.
        val authObjX = AuthObjX(auth.expirationDate, auth.sign, auth.token)
        val request = RequestJourneyByMobileID(authObjX, deviceId, startDate, endDate)
        Utils().printLog("$debugTag: requestJourneys: request = $request")

        dataMobileHistoryRepository.getJourneyByMobileID(request, object : DataMobileHistoryRepository.ListenerJourneyByMobileID {
            override fun onResponseSuccessfulJourneyByMobileID(response: ArrayList<JourneyByMobileID>) {
                Utils().printLog("$debugTag: requestJourneys: onResponseSuccessful: size = ${response.size}")
                // The list is refilled in place because the adapter holds it. Whatever answer
                // arrives replaces the previous rows.
                journeysData.clear()
                journeysData.addAll(response)
                sendEvent(
                    if (journeysData.isNotEmpty()) CourseListNavigation.LoadListItems
                    else CourseListNavigation.ListIsEmpty
                )
                sendEvent(CourseListNavigation.IsNotRefreshing)
            }

            override fun onResponseErrorJourneyByMobileID(error: Int, message: String) {
                Utils().printLog("$debugTag: requestJourneys: onResponseError: error = $error, message = $message")
                // The spinner stops on every error before the list state is decided.
                sendEvent(CourseListNavigation.IsNotRefreshing)
                // Code 0 without rows: nothing in the period
                if (error == 0) journeysData.clear()
                // For error codes other than 0 the previous rows stay, and the empty state is sent
                // only if there were no rows.
                if (journeysData.isEmpty()) sendEvent(CourseListNavigation.ListIsEmpty)
                if (error != 0) {
                    // Token problems: ask again once logged in
                    if (error == 202 || error == 203) tempUpdate = 1
                    // Any further handling of this code and message is done by RequesterViewModel.
                    commonRequestErrorsHandler(error, message)
                }
            }
        })
    }

    private fun sendPeriodEvent() {
        val pref = dataPeriodDatesFilterPref
        sendEvent(
            when {
                // The flags are checked in this order, so a row with several flags set takes the
                // first match, and a row with no flag set shows today.
                pref.personalized -> CourseListNavigation.PersonalizedData
                pref.yesterday -> CourseListNavigation.YesterdayData
                pref.last30 -> CourseListNavigation.Last30DaysData
                else -> CourseListNavigation.TodayData
            }
        )
    }

    private fun sendEvent(navigation: CourseListNavigation) {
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
