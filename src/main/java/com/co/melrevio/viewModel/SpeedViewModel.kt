/*
 * Drives a speed screen by fetching vehicle lists filtered by speed range and status data from
 * repositories, then signalling the UI through LiveData flags while the data itself sits in the
 * public fields dataChartValues, dataMobileStatusList and devicesFilteredList. The half pie chart
 * is filled by three parallel requests, one per speed range, each storing its device count. Row
 * detail requests update one entry of devicesFilteredList in place. config must run before
 * startPeriodicUpdaters, because it creates the lateinit handlers and use cases; after that both
 * updaters repost themselves every 40 seconds on the main looper until stopPeriodicUpdaters.
 * Failed requests with error 202 or 203 record which request failed in tempUpdate, so that
 * delayedTaskHandler can send it again.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.co.melrevio.model.entities.DataChartValues
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.DicParam
import com.co.melrevio.model.retrofit.RequestDataMobileConsole
import com.co.melrevio.model.retrofit.RequestDataMobileStatus
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.model.roomdao.DataMobileStatus
import com.co.melrevio.repositories.DataMobileConsoleRepository
import com.co.melrevio.repositories.DataMobileConsoleRepository.ListenerDataMobileConsoleDeviceDetail
import com.co.melrevio.repositories.DataMobileSpeedRepository
import com.co.melrevio.repositories.DataMobileSpeedRepository.ListenerDataMobileFilteredBySpeedRange
import com.co.melrevio.repositories.DataMobileStatusRepository
import com.co.melrevio.repositories.DataMobileStatusRepository.ListenerDataMobileStatus
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.JumpToMapUseCase
import com.co.melrevio.usecases.user.UserDetailsUseCase

class SpeedViewModel(application: Application) : RequesterViewModel(application) {
    /**
     * Falls back to an empty tag when the class has no simple name, so log lines still print.
     */
    private val debugTag = SpeedViewModel::class.simpleName ?: ""
    /**
     * Each repository is obtained through getInstance with the application, not the activity, so
     * it is not tied to a screen's lifetime.
     */
    private val dataMobileSpeedRepository: DataMobileSpeedRepository =
        DataMobileSpeedRepository.getInstance(application)
    private val dataMobileConsoleRepository: DataMobileConsoleRepository =
        DataMobileConsoleRepository.getInstance(application)
    private val dataMobileStatusRepository: DataMobileStatusRepository =
        DataMobileStatusRepository.getInstance(application)

    //Chart data properties
    private val chartGreenSpeedRange = "0,69"
    /**
     * These strings are sent as the FilterSpeed value and also compared by equality in the chart
     * callback to choose the colour bucket, so the three must stay distinct.
     */
    private val chartYellowSpeedRange = "70,89"
    private val chartRedSpeedRange = "90,500"
    /**
     * The order here is only the order in which the requests are sent; answers may arrive in any
     * order.
     */
    private val chartSpeedRanges = listOf(chartGreenSpeedRange, chartYellowSpeedRange, chartRedSpeedRange)
    /**
     * The UI reads the counts from here once mShowHalfPieChart fires; -1 in a bucket means that
     * range has not answered in the current round.
     */
    var dataChartValues = DataChartValues()
    /**
     * Becomes true after the first successful status response and is never set back to false here.
     */
    var animateChart = false

    //Data Speed properties
    private lateinit var mHandlerDataSpeedStatus: Handler
    /**
     * Stays null until the matching run method builds it, so stopPeriodicUpdaters has nothing to
     * remove before start.
     */
    private var mRunnableDataSpeedStatus: Runnable? = null
    private lateinit var mHandlerDataPieChart: Handler
    private var mRunnableDataPieChart: Runnable? = null
    /**
     * Both lists are replaced wholesale by each response rather than merged; the detail callback
     * relies on this by comparing list references.
     */
    var dataMobileStatusList = ArrayList<DataMobileStatus>()
    var devicesFilteredList = ArrayList<DataMobileDevice>()

    //Delayed task
    private var tempSpeedRange = ""
    /**
     * Holds 8, 9 or 10 to choose the request delayedTaskHandler repeats; tempSpeedRange is only
     * read for 8.
     */
    internal var tempUpdate = 0

    //LiveData
    internal val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean> = _mShowProgress
    /**
     * True tells the UI to rebind the vehicle adapter; updatingFilteredVehicles sets it back to
     * false once consumed.
     */
    private val _mUpdateFilteredVehicles = MutableLiveData<Boolean>()
    val mUpdateFilteredVehicles: LiveData<Boolean> = _mUpdateFilteredVehicles
    internal val _mShowHalfPieChart = MutableLiveData<Boolean>()
    val mShowHalfPieChart: LiveData<Boolean> = _mShowHalfPieChart
    private val _mUpdateSpeedRangesButtons = MutableLiveData<Boolean>()
    val mUpdateSpeedRangesButtons: LiveData<Boolean> = _mUpdateSpeedRangesButtons
    private val _mIsSeeLocationFromSensorsAllowed = MutableLiveData<Boolean>()
    val mIsSeeLocationFromSensorsAllowed: LiveData<Boolean> = _mIsSeeLocationFromSensorsAllowed
    private val _mIsFilteredDevicesLayoutVisible = MutableLiveData<Boolean>()
    val mIsFilteredDevicesLayoutVisible: LiveData<Boolean> = _mIsFilteredDevicesLayoutVisible

    //UseCases
    private lateinit var userDetailsUseCase: UserDetailsUseCase
    private lateinit var jumpToMapUseCase: JumpToMapUseCase

    /**
     * Setup runs only while mIsAuthLoaded has no value, so later calls skip creating handlers and
     * use cases; parentConfig is called every time.
     */
    fun config() {
        if (mIsAuthLoaded.value == null) {
            Utils().printLog("$debugTag: config")
            _mShowProgress.value = true
            setShowNoInternetToast(false)

            mHandlerDataPieChart = Handler(Looper.getMainLooper())
            mHandlerDataSpeedStatus = Handler(Looper.getMainLooper())

            //UseCases
            userDetailsUseCase = UserDetailsUseCase(getApplication())
            // The permission flag is posted only after the user has been loaded from the local
            // database, so observers see no value before that.
            userDetailsUseCase.loadUserFromLocalDatabase {
                _mIsSeeLocationFromSensorsAllowed.value =
                    userDetailsUseCase.isSeeLocationFromSensorsAllowed()
            }
            jumpToMapUseCase = JumpToMapUseCase(getApplication())
        }
        parentConfig()
    }

    /**
     * Does nothing unless auth has loaded, so an early call sends no request with an empty token.
     */
    fun requestDataForSpeedButtons() {
        if (mIsAuthLoaded.value == true) {
            requestDataMobileStatus()
        }
    }

    fun requestDataForPieChart() {
        if (mIsAuthLoaded.value == true) {
            requestDataValuesForPieChart()
        }
    }

    /**
     * Neither updater fires at once: the first tick comes after 40000 ms, and each tick schedules
     * the next.
     */
    fun startPeriodicUpdaters() {
        runRequestDataMobileStatus()
        runRequestDataValuesForPieChart()
    }

    /**
     * Removes only pending ticks; the runnables are kept, and starting again builds new ones.
     */
    fun stopPeriodicUpdaters() {
        mRunnableDataPieChart?.let { mHandlerDataPieChart.removeCallbacks(it) }
        mRunnableDataSpeedStatus?.let { mHandlerDataSpeedStatus.removeCallbacks(it) }
    }

    fun updatingFilteredVehicles() {
        _mUpdateFilteredVehicles.value = false
    }

    fun jumpToMapOneDevice(device: DataMobileDevice) {
        jumpToMapUseCase.launcherMapOneDevice(device)
    }

    /**
     * Once the token is available, the speed buttons are loaded first.
     */
    override fun afterTokenLoaded() {
        requestDataMobileStatus()
    }

    /**
     * tempUpdate is not cleared here, and any other value does nothing. Example: the filtered
     * request for "70,89" fails with 203, giving tempUpdate 8 and tempSpeedRange "70,89", so this
     * call sends that same filter again.
     */
    override fun delayedTaskHandler() {
        when (tempUpdate) {
            8 -> {
                requestDataDevicesFilteredBySpeedRange(tempSpeedRange)
            }

            9 -> {
                requestDataValuesForPieChart()
            }

            10 -> {
                requestDataMobileStatus()
            }
        }
    }

    /**
     * The runnable reposts itself through the field, so the !! holds because the field is assigned
     * before the first post.
     */
    private fun runRequestDataValuesForPieChart() {
        mRunnableDataPieChart = Runnable {
            requestDataValuesForPieChart()
            //Run every 40 seconds
            mHandlerDataPieChart.postDelayed(mRunnableDataPieChart!!, 40000)
        }
        mHandlerDataPieChart.postDelayed(mRunnableDataPieChart!!, 40000)
    }

    private fun runRequestDataMobileStatus() {
        mRunnableDataSpeedStatus = Runnable {
            requestDataMobileStatus()
            //Run every 40 seconds
            mHandlerDataSpeedStatus.postDelayed(mRunnableDataSpeedStatus!!, 40000)
        }
        mHandlerDataSpeedStatus.postDelayed(mRunnableDataSpeedStatus!!, 40000)
    }

    /**
     * The expanded state is stored as the strings "true" or "false" rather than a Boolean.
     */
    private fun setDeployedToDevice(childIndex: Int, value: Boolean) {
        if (value) {
            devicesFilteredList[childIndex].deployed = "true"
        } else {
            devicesFilteredList[childIndex].deployed = "false"
        }
    }

    //Data Mobile Speed
    fun requestDataDevicesFilteredBySpeedRange(speedRange: String) {
        Utils().printLog("$debugTag: requestDataDevicesFilteredBySpeedRange")
        val authObjRetrofit =
            AuthObjX(auth.expirationDate, auth.sign, auth.token)
        val parameters: ArrayList<DicParam> = ArrayList()
        val type = DicParam("AddFleetList", "BASIC")
        val speed = DicParam("FilterSpeed", speedRange)
        parameters.add(type)
        parameters.add(speed)
        val requestDataMobile =
            RequestDataMobileConsole(
                authObjRetrofit, "false", parameters,
                "0", "1", "0",
                "0", "100", ""
            )

        dataMobileSpeedRepository.getDataMobileFilteredBySpeedRange(requestDataMobile,
            //Listener for successful requests and errors
            object : ListenerDataMobileFilteredBySpeedRange {

                //onResponse
                override fun onResponseSuccessfulMobileFilteredBySpeedRange(
                    response: ArrayList<DataMobileDevice>
                ) {
                    Utils().printLog("$debugTag: requestDataDevicesFilteredBySpeedRange: " +
                            "onResponseSuccessfulMobileFilteredBySpeedRange")
                    devicesFilteredList = response
                    _mIsFilteredDevicesLayoutVisible.value = devicesFilteredList.isNotEmpty()
                    _mShowProgress.value = false
                    _mUpdateFilteredVehicles.value = true // Set adapter
                }

                //onError
                override fun onResponseErrorMobileFilteredBySpeedRange(error: Int, message: String) {
                    Utils().printLog("$debugTag: requestDataDevicesFilteredBySpeedRange: " +
                            "onResponseErrorMobileFilteredBySpeedRange")
                    _mShowProgress.value = false
                    // Only these two error codes store the range for a repeat; every error is
                    // still passed to commonRequestErrorsHandler.
                    if (error == 202 || error == 203) {
                        tempSpeedRange = speedRange
                        tempUpdate = 8
                    }
                    commonRequestErrorsHandler(error, message)
                }
            })
    }

    //Chart values
    private fun requestDataValuesForPieChart() {
        //Reset data chart values
        dataChartValues.green = -1
        // -1 rather than 0 marks a range as unanswered, because 0 is a real count when no vehicle
        // falls in a range.
        dataChartValues.yellow = -1
        dataChartValues.red = -1
        dataChartValues.complete = false
        dataChartValues.failed = false

        // Sends three independent asynchronous requests; completion is found in the callbacks, not
        // here.
        for (chartSpeedRange in chartSpeedRanges) {
            requestDataValuesForPieChartRange(chartSpeedRange)
        }
    }

    /**
     * Builds the same request shape as requestDataDevicesFilteredBySpeedRange, but keeps only the
     * size of the answer instead of the device list.
     */
    private fun requestDataValuesForPieChartRange(speedRange: String) {
        val authObjRetrofit =
            AuthObjX(auth.expirationDate, auth.sign, auth.token)
        val parameters: ArrayList<DicParam> = ArrayList()
        val type = DicParam("AddFleetList", "BASIC")
        val speed = DicParam("FilterSpeed", speedRange)
        parameters.add(type)
        parameters.add(speed)
        val requestDataMobile =
            RequestDataMobileConsole(
                authObjRetrofit, "false", parameters,
                "0", "1", "0",
                "0", "100", ""
            )

        dataMobileSpeedRepository.getDataMobileFilteredBySpeedRange(requestDataMobile,
            //Listener for Complete or Failed requests by speed range
            object : ListenerDataMobileFilteredBySpeedRange {

                //onResponse
                override fun onResponseSuccessfulMobileFilteredBySpeedRange(
                    response: ArrayList<DataMobileDevice>
                ) {
                    Utils().printLog("$debugTag: requestDataValuesForPieChartRange: " +
                            "onResponseSuccessfulMobileFilteredBySpeedRange")
                    // Example: green answers 12, red answers 0, then yellow answers 3; only after
                    // the third answer are all buckets other than -1, so complete is set and the
                    // chart is shown.
                    when (speedRange) {
                        chartGreenSpeedRange -> dataChartValues.green = response.size
                        chartYellowSpeedRange -> dataChartValues.yellow = response.size
                        chartRedSpeedRange -> dataChartValues.red = response.size
                    }
                    // The chart is shown once every range has answered
                    if (dataChartValues.green != -1 && dataChartValues.yellow != -1 &&
                        dataChartValues.red != -1
                    ) {
                        dataChartValues.complete = true
                        _mShowProgress.value = false
                        _mShowHalfPieChart.value = true
                    }
                }

                //onError
                override fun onResponseErrorMobileFilteredBySpeedRange(error: Int, message: String) {
                    Utils().printLog("$debugTag: requestDataValuesForPieChartRange: " +
                            "onResponseErrorMobileFilteredBySpeedRange")
                    _mShowProgress.value = false
                    // Counts already received are kept, and complete stays false, so the chart is
                    // not shown for this round.
                    dataChartValues.failed = true
                    // Code 9 makes delayedTaskHandler repeat the whole round, so all three ranges
                    // are reset and requested again, not just the one that failed.
                    if (error == 202 || error == 203) tempUpdate = 9
                    commonRequestErrorsHandler(error, message)
                }
            })
    }

    //Speed Buttons values
    private fun requestDataMobileStatus() {
        val authObjRetrofit =
            AuthObjX(auth.expirationDate, auth.sign, auth.token)
        val requestDataMobileStatus = RequestDataMobileStatus(
            authObjRetrofit
        )

        dataMobileStatusRepository.getDataMobileStatus(requestDataMobileStatus,
            //Listener for success response and error
            object : ListenerDataMobileStatus {

                //onResponse
                override fun onResponseSuccessfulDataMobileStatus(response: ArrayList<DataMobileStatus>) {
                    Utils().printLog("$debugTag: requestDataMobileStatus: " +
                            "onResponseSuccessfulDataMobileStatus: response = $response")
                    dataMobileStatusList = response
                    _mUpdateSpeedRangesButtons.value = true
                    animateChart = true
                    _mShowProgress.value = false
                }

                //onError
                override fun onResponseErrorDataMobileStatus(error: Int, message: String) {
                    Utils().printLog("$debugTag: requestDataMobileStatus: " +
                            "onResponseErrorMobileFilteredBySpeedRange")
                    _mShowProgress.value = false
                    // A status failure also marks the chart values as failed, even though this
                    // request does not fill the chart.
                    dataChartValues.failed = true
                    if (error == 202 || error == 203) tempUpdate = 10
                    commonRequestErrorsHandler(error, message)
                }
            })
    }

    /**
     * Requests DATA detail for one vehicle, with vehId as the last request argument. childIndex
     * must be a valid index of devicesFilteredList as it was when the request was sent;
     * requestedList keeps that list's reference so the callback can check it.
     */
    fun requestDataMobileConsoleDeviceDetail(vehId: String, childIndex: Int) {
        val requestedList = devicesFilteredList
        //Init requestDataMobileConsole
        val parameters: ArrayList<DicParam> = ArrayList()
        val addFleetList = DicParam("AddFleetList", "DATA")
        parameters.add(addFleetList)
        val authObjRetrofit =
            AuthObjX(auth.expirationDate, auth.sign, auth.token)
        val requestDataMobileConsole =
            RequestDataMobileConsole(
                authObjRetrofit, "false", parameters,
                "0", "1", "0",
                "0", "100", vehId
            )

        dataMobileConsoleRepository.getDataMobileConsoleDeviceDetail(
            requestDataMobileConsole,
            //Listener for success response and error
            object : ListenerDataMobileConsoleDeviceDetail {

                //onResponse
                override fun onResponseSuccessfulDataMobileDeviceDetail(response: DataMobileDeviceDetail) {
                    Utils().printLog("$debugTag: requestDataMobileConsoleDeviceDetail: " +
                            "onResponseSuccessfulDataMobileDeviceDetail:  response = $response")

                    // Toggles the expanded state, which is stored as a string. "" (never expanded)
                    // and "false" become "true", "true" becomes "false", and any other value is
                    // left as is. The answer is ignored if devicesFilteredList was replaced
                    // after the request was sent.
                    if (requestedList !== devicesFilteredList) return
                    when (devicesFilteredList[childIndex].deployed) {
                        "" -> {
                            setDeployedToDevice(childIndex, true)
                        }

                        "true" -> {
                            setDeployedToDevice(childIndex, false)
                        }

                        "false" -> {
                            setDeployedToDevice(childIndex, true)
                        }
                    }

                    // Sensors are replaced with those in the response, not merged with earlier
                    // ones.
                    devicesFilteredList[childIndex].sensors = response.sensors

                    // The row message becomes the formatted value of response.fecha followed by a
                    // space and response.msg.
                    val dateFormatted = Utils().getMsgDateOrTime(response.fecha)
                    devicesFilteredList[childIndex].msg = "$dateFormatted ${response.msg}"
                    _mUpdateFilteredVehicles.value = true //Update adapter
                }


                //onError
                override fun onResponseErrorDataMobileDeviceDetail(error: Int, message: String) {
                    // Errors are only logged: progress, the row's expanded state and
                    // commonRequestErrorsHandler are left untouched, so no repeat is recorded.
                    Utils().printLog("$debugTag: requestDataMobileConsoleDeviceDetail: " +
                            "onResponseErrorDataMobileDeviceDetail:  error = $error, message = $message")
                }
            })
    }
}
