/*
 * Fetches a device's location history for a date range and replays it as a marker animation on a
 * map. Once the parent's auth token is ready, afterTokenLoaded calls requestDataHST, which stores
 * the points in arrayDataHST and emits STOP. markerPlay then shows one point every 500 ms on the
 * main looper, publishing the index in mCurrentMarker and a START, STEP or END label in
 * mAnimationStepPair. Pausing only sets a flag that the runnable checks, and animatedMarkers keeps
 * its value, so playing again resumes from the same point. Stepping past the last point emits STOP
 * and resets the counter.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestDataHST
import com.co.melrevio.model.roomdao.DataHST
import com.co.melrevio.model.roomdao.JourneyByMobileID
import com.co.melrevio.repositories.DataMobileHistoryRepository
import com.co.melrevio.tools.Utils
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class MapsCourseViewModel(application: Application) :
    RequesterViewModel(application) {

    private val debugTag: String = MapsCourseViewModel::class.simpleName ?: ""

    private val dataMobileHistoryRepository = DataMobileHistoryRepository.getInstance(application)

    var mobile: JourneyByMobileID = JourneyByMobileID()

    var deviceId = ""
    var deviceIPlate = ""
    var latLngO = LatLng(0.0, 0.0)
    var latLngD = LatLng(0.0, 0.0)
    var dateInit = ""
    var dateEnd = ""
    var nameCourse = ""

    var stopped = true // por defecto se asume detenido

    var isVisibleView = true

    var arrayDataHST = ArrayList<DataHST>()

    private var tempUpdate = 0

    private val _mAnimationStepPair = MutableLiveData<Pair<String, Int>>()
    private val _mCurrentMarker = MutableLiveData<Int>()
    private val _mHistoryIsLoaded = MutableLiveData<Boolean>()
    private val _mExpandedBottomCard = MutableLiveData<Boolean>()

    val mAnimationStepPair: LiveData<Pair<String, Int>> = _mAnimationStepPair
    val mCurrentMarker: LiveData<Int> = _mCurrentMarker
    val mHistoryIsLoaded: LiveData<Boolean> = _mHistoryIsLoaded
    val mExpandedBottomCard: LiveData<Boolean> = _mExpandedBottomCard

    fun config() {
        Utils().printLog("$debugTag: config: mIsAuthLoaded: ${mIsAuthLoaded.value}")

        // The bottom card starts expanded while auth has not loaded.
        if (mIsAuthLoaded.value != true)
            _mExpandedBottomCard.value = true

        parentConfig()
    }

    var cameraPosition: CameraPosition? = null
    var paused = false

    var firstZoomDone = false
    var journeyWasDrawn = false

    private val animationHandler = Handler(Looper.getMainLooper())
    /**
     * Because the runnable checks paused, a pause ends the chain at the next tick without removing
     * the posted callback.
     */
    private val animationRunnable = Runnable {
        if (!paused)
            playAnimateMarker()
    }

    fun markerPlay() {
        paused = false
        stopped = false
        // Removing any pending tick first keeps two chains from running at once and doubling the
        // step rate.
        animationHandler.removeCallbacks(animationRunnable)
        playAnimateMarker()
    }

    fun markerPause() {
        paused = true
    }

    fun toggleBottomCardVisibility() {
        _mExpandedBottomCard.value =
            if (_mExpandedBottomCard.value != null && _mExpandedBottomCard.value!!)
                false
            else
                true
    }


    /**
     * Index of the next point to show; only running past the end resets it.
     */
    var animatedMarkers = 0

    private fun requestDataHST() {
        val dateInitEpoch = Utils().convertDateToEpoch(dateInit)
        val dateEndEpoch = Utils().convertDateToEpoch(dateEnd)

        // Three zeros are appended to the epoch value to build the /Date(...)/ text, so 1234
        // becomes "/Date(1234000)/".
        val initDateSubString = "/Date($dateInitEpoch" + "000)/"
        val endDateSubString = "/Date($dateEndEpoch" + "000)/"

        val authObjX = AuthObjX(auth.expirationDate, auth.sign, auth.token)
        val request = RequestDataHST(authObjX, endDateSubString, initDateSubString, deviceId, 1, "")

        Utils().printLog("$debugTag: requestDataHST: request = $request")

        dataMobileHistoryRepository.getDataHST(request, object : DataMobileHistoryRepository.ListenerDataHST {
            override fun onResponseSuccessfulDataHST(response: ArrayList<DataHST>) {
                Utils().printLog("$debugTag: requestDataHST: onResponseSuccessfulDataHST: response = $response")
                Utils().printLog("$debugTag: requestDataHST: onResponseSuccessfulDataHST: arrayDataHST.size = ${response.size}")

                // The list is replaced but animatedMarkers is not reset.
                arrayDataHST = response

                // STOP with index -1 signals the idle state after a load.
                _mAnimationStepPair.value = Pair("STOP", -1)
            }

            override fun onResponseErrorDataHST(error: Int, message: String) {
                Utils().printLog("$debugTag: requestDataHST: onResponseErrorDataHST: $message")
                // Error handling is left to the parent's shared handler.
                commonRequestErrorsHandler(error, message)
            }
        })
    }

    private fun playAnimateMarker() {
        if (animatedMarkers < arrayDataHST.size) {
            _mCurrentMarker.value = animatedMarkers

            // With three points, indexes 0, 1 and 2 give START, STEP and END, and the tick after
            // END reaches the else branch. With one point, index 0 matches START first, so END is
            // never emitted.
            val what = when (animatedMarkers) {
                0 -> "START"
                arrayDataHST.size - 1 -> {
                    paused = false
                    stopped = true
                    "END"
                }
                else -> "STEP"
            }

            _mAnimationStepPair.value = Pair(what, animatedMarkers)
            // The counter is advanced before the next tick is posted, so each tick shows the
            // following point.
            animatedMarkers++

            animationHandler.postDelayed(animationRunnable, 500)
        } else {
            // Running past the end clears journeyWasDrawn, emits STOP and rewinds to the first
            // point.
            journeyWasDrawn = false
            _mAnimationStepPair.value = Pair("STOP", -1)
            animatedMarkers = 0
        }
    }

    /**
     * The history request needs the auth fields, so it runs from this hook.
     */
    override fun afterTokenLoaded() {
        requestDataHST()
    }

    override fun delayedTaskHandler() {
        // The history is fetched again only when tempUpdate equals 2.
        if (tempUpdate == 2) {
            requestDataHST()
        }
    }

}
