/*
 * Shows fleets and their vehicles on a list screen, keeping the sort order, the selected vehicle
 * and the offline state across refreshes. A fleet request goes through the repository, and its
 * success or error rebuilds fleetsList from the local database. Vehicles and vehicle details are
 * then fetched per fleet on demand and written into that list. Results reach the view through
 * LiveData flags: the view acts on true and calls updatingUIFleets, updatingExpandedGroups or
 * collapsingGroups to reset them. config must run first, since it creates the Handler and the map
 * use case; database reads run on IO, while LiveData writes and list swaps run on Main.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.DataMobileFleet
import com.co.melrevio.model.entities.DataSortPref
import com.co.melrevio.model.parcelable.toDataMobileFleet
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.DicParam
import com.co.melrevio.model.retrofit.RequestDataMobileConsole
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.repositories.DataMobileConsoleRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.JumpToMapUseCase
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.user.UserDetailsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Relies on RequesterViewModel for auth, mIsAuthLoaded, parentConfig and
 * commonRequestErrorsHandler, and overrides its afterTokenLoaded and delayedTaskHandler hooks.
 */
class DevicesViewModel(
    application: Application
) : RequesterViewModel(application) {

    /**
     * Log prefix; falls back to an empty tag when the class has no simple name.
     */
    private val debugTag = DevicesViewModel::class.simpleName ?: ""
    /**
     * Shared repository that sends the fleet, devices and detail requests and reports back through
     * listener objects.
     */
    private var dataMobileConsoleRepository = DataMobileConsoleRepository.getInstance(application)
    /**
     * Assigned only in the first branch of config, so calling startPeriodicUpdater before config
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mHandler: Handler
    /**
     * Also assigned only in config; the jumpToMap methods need config to have run first.
     */
    private lateinit var jumpToMapUseCase: JumpToMapUseCase
    private var userDetailsUseCase: UserDetailsUseCase? = null
    /**
     * Set by afterTokenLoaded and cleared by both the success and the error callback of the fleet
     * request. After a fleet response, requestDataMobileConsoleFleetIfReady does nothing until the
     * token hook fires again.
     */
    private var readyToDoFirstRequest = false

    /**
     * In-memory copy of the six persisted sort flags. getDataSortPref replaces it, sortByQuantity
     * and sortByAlphabet change it, and saveDataSortPref writes it back.
     */
    private var sortPref = DataSortPref()

    /**
     * Replaced with a new ArrayList rather than edited in place, both when sorting and when
     * reloading from storage. The detail request compares references, so any code that swaps the
     * list must assign a new object.
     */
    var fleetsList = ArrayList<DataMobileFleet>()
    /**
     * Held here for the view to store and read back; this class never reads or writes these two
     * fields itself.
     */
    var listViewState: Parcelable? = null
    var firstVisiblePosition = 0

    private var tempUpdate = 0

    /**
     * Set true only by a fleet error of -103 and set false again by a successful fleet response.
     */
    private var _isOfflineModeAvailable: Boolean = false

    val isOfflineModeAvailable: Boolean
        get() = _isOfflineModeAvailable

    /**
     * Changes together with _isOfflineModeAvailable. While it is true, a later config call retries
     * the fleet request, and isOffline can return true.
     */
    private var isOfflineFromServiceRequest: Boolean = false

    /**
     * Row and child index into fleetsList of the one vehicle marked deployed, or -1 for none. The
     * periodic updater refreshes the details of this vehicle.
     */
    var selectedFleetIndex = -1
    var selectedVehicleIndex = -1

    /**
     * Both runnables stay null until startPeriodicUpdater runs; stopPeriodicUpdater and onCleared
     * test this before removing them.
     */
    private var mRunnableDeviceDetails: Runnable? = null
    private var mRunnableExpandedGroups: Runnable? = null

    /**
     * Latest detail for the selected vehicle, from the server or from the stored history. It is
     * set to null when the history has no entry.
     */
    private val _mDataMobileDetails = MutableLiveData<DataMobileDeviceDetail>()
    val mDataMobileDetails: LiveData<DataMobileDeviceDetail>
        get() = _mDataMobileDetails

    private val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean>
        get() = _mShowProgress

    private val _mIsShareLocationAllowed = MutableLiveData<Boolean>()
    val mIsShareLocationAllowed: LiveData<Boolean>
        get() = _mIsShareLocationAllowed

    private val _mIsSafeParkingAllowed = MutableLiveData<Boolean>()
    val mIsSafeParkingAllowed: LiveData<Boolean>
        get() = _mIsSafeParkingAllowed

    private val _mIsSeeLocationFromSensorsAllowed = MutableLiveData<Boolean>()
    val mIsSeeLocationFromSensorsAllowed: LiveData<Boolean>
        get() = _mIsSeeLocationFromSensorsAllowed

    private val _mIsMphCameraAllowed = MutableLiveData<Boolean>()
    val mIsMphCameraAllowed: LiveData<Boolean>
        get() = _mIsMphCameraAllowed

    /**
     * One-shot redraw signal: set true whenever fleetsList or its items change, and reset to false
     * by updatingUIFleets.
     */
    private val _mUpdateUIFleets = MutableLiveData<Boolean>()
    val mUpdateUIFleets: LiveData<Boolean>
        get() = _mUpdateUIFleets

    /**
     * Raised every 30 s by the periodic runnable and reset by updatingExpandedGroups.
     */
    private val _mUpdateExpandedGroups = MutableLiveData<Boolean>()
    val mUpdateExpandedGroups: LiveData<Boolean>
        get() = _mUpdateExpandedGroups

    /**
     * Whether the stored filter has any option set; false is used until updateFiltersIcon has
     * loaded it.
     */
    private val _mIsAnyFilterChecked = MutableLiveData<Boolean>()
    val mIsAnyFilterChecked: LiveData<Boolean>
        get() = _mIsAnyFilterChecked

    private val _mIsSortedByQuantity = MutableLiveData<Boolean>()
    val mIsSortedByQuantity: LiveData<Boolean>
        get() = _mIsSortedByQuantity

    private val _mIsSortedByAlphabet = MutableLiveData<Boolean>()
    val mIsSortedByAlphabet: LiveData<Boolean>
        get() = _mIsSortedByAlphabet

    /**
     * Raised when the selected vehicle cannot be found after a sort; reset by collapsingGroups.
     */
    private val _mCollapseAllGroups = MutableLiveData<Boolean>()
    val mCollapseAllGroups: LiveData<Boolean>
        get() = _mCollapseAllGroups

    /**
     * The view supplies this; the default returns false, so periodic detail refreshes are skipped
     * until it is replaced.
     */
    var isAnyGroupExpandedLambda: () -> Boolean = { false }

    /**
     * The first branch runs only while the parent's mIsAuthLoaded has no value and does the
     * one-time setup. Later calls ask the view to redraw, and they retry the fleet request only if
     * the last fleet request ended with -103. parentConfig runs in both cases.
     */
    fun config() {
        if (mIsAuthLoaded.value == null) {
            Utils().printLog("$debugTag: config")
            // The progress indicator stays up until setFleetsAndVehiclesFromLocalStorage hides it.
            _mShowProgress.value = true
            setShowNoInternetToast(false)
            getDataSortPref()
            // Bound to the main looper, so the periodic runnables run on the main thread, where
            // LiveData.value may be assigned.
            mHandler = Handler(Looper.getMainLooper())
            jumpToMapUseCase = JumpToMapUseCase(getApplication())
            val userDetails = UserDetailsUseCase(getApplication())
            userDetailsUseCase = userDetails
            with(userDetails) {
                // The four permission flags are published only after the stored user has loaded,
                // so observers see no value before that.
                loadUserFromLocalDatabase {
                    _mIsShareLocationAllowed.value = isShareLocationAllowed()
                    _mIsSafeParkingAllowed.value = isSafeParkingAllowed()
                    _mIsSeeLocationFromSensorsAllowed.value =
                        isSeeLocationFromSensorsAllowed()
                    _mIsMphCameraAllowed.value = isMphCameraAllowed()
                }
            }
        } else {
            _mUpdateUIFleets.value = true
            if (isOfflineFromServiceRequest) {
                requestDataMobileConsoleFleet()
            }
        }
        parentConfig()
    }

    /**
     * Needs both the token hook (readyToDoFirstRequest) and a loaded auth, so the first fleet
     * request waits for whichever of the two happens last.
     */
    fun requestDataMobileConsoleFleetIfReady() {
        if (readyToDoFirstRequest && mIsAuthLoaded.value == true) {
            requestDataMobileConsoleFleet()
        }
    }

    /**
     * Opens the map for one vehicle, then updates the deployed marks. With fixed = true the
     * current selection is marked again; otherwise the tapped row is toggled.
     */
    fun jumpToMapOneDevice(
        device: DataMobileDevice,
        groupIndex: Int,
        childIndex: Int,
        fixed: Boolean
    ) {
        jumpToMapUseCase.launcherMapOneDevice(device)
        setDeployedStatusInSelectedVehicle(groupIndex, childIndex, fixed)
    }

    fun jumpToMapAllDevices() {
        jumpToMapUseCase.launcherMapAllDevices()
    }

    /**
     * Passes the filter flag along, treating a not-yet-loaded value as false.
     */
    fun jumpToMapFleetDevices(
        fleetId: String,
        fleetName: String,
        mobilesList: List<DataMobileDevice>
    ) {
        jumpToMapUseCase.launcherMapFleetDevices(
            fleetId,
            fleetName,
            mobilesList,
            mIsAnyFilterChecked.value ?: false
        )
    }

    /**
     * The defaults give amount descending on a fresh install: AMOUNT_SEL and AMOUNT_DESC are true
     * and every other flag is false, so only mIsSortedByQuantity becomes true. If both _SEL flags
     * are true, or both are false, neither sort LiveData is touched.
     */
    fun getDataSortPref() {
        val context: Context = getApplication()
        val preferences = ManagerPreferences()
        sortPref = DataSortPref(
            amount_sel = preferences.getBoolean(context, "AMOUNT_SEL", true),
            amount_des = preferences.getBoolean(context, "AMOUNT_DESC", true),
            amount_asc = preferences.getBoolean(context, "AMOUNT_ASC", false),
            alphabetic_sel = preferences.getBoolean(context, "ALPH_SEL", false),
            alphabetic_des = preferences.getBoolean(context, "ALPH_DESC", false),
            alphabetic_asc = preferences.getBoolean(context, "ALPH_ASC", false)
        )

        if (sortPref.alphabetic_sel && !sortPref.amount_sel) {
            _mIsSortedByAlphabet.value = true
            _mIsSortedByQuantity.value = false
        }

        if (!sortPref.alphabetic_sel && sortPref.amount_sel) {
            _mIsSortedByAlphabet.value = false
            _mIsSortedByQuantity.value = true
        }

        Utils().printLog(
            "$debugTag: getDataSortPref: amount: ${sortPref.amount_sel}-" +
                    "${sortPref.amount_asc}-${sortPref.amount_des}"
        )
        Utils().printLog(
            "$debugTag: getDataSortPref: alphabetical: ${sortPref.alphabetic_sel}-" +
                    "${sortPref.alphabetic_asc}-${sortPref.alphabetic_des}"
        )
    }

    /**
     * If already sorted by amount, this flips the direction: desc becomes asc and asc becomes
     * desc. If amount_sel is set but neither direction is, nothing flips and sortDevices keeps the
     * order. From alphabetic mode it switches to amount ascending. The selection is kept and
     * remapped by sortDevices.
     */
    fun sortByQuantity() {
        if (sortPref.amount_sel) {
            if (sortPref.amount_asc) {
                sortPref.amount_asc = false
                sortPref.amount_des = true
            } else {
                if (sortPref.amount_des) {
                    sortPref.amount_des = false
                    sortPref.amount_asc = true
                }
            }
        } else {
            sortPref.amount_sel = true
            sortPref.amount_asc = true
            sortPref.amount_des = false
            sortPref.alphabetic_sel = false
            sortPref.alphabetic_asc = false
            sortPref.alphabetic_des = false
            _mIsSortedByQuantity.value = true
            _mIsSortedByAlphabet.value = false
        }
        // Sorts with the new flags before persisting them, so the list and the preferences match.
        sortDevices()
        saveDataSortPref()
    }

    /**
     * Clears the selection before sorting, so sortDevices neither remaps a vehicle nor raises the
     * collapse signal for this path.
     */
    fun sortByAlphabet() {
        selectedFleetIndex = -1
        selectedVehicleIndex = -1
        if (sortPref.alphabetic_sel) {
            if (sortPref.alphabetic_asc) {
                sortPref.alphabetic_asc = false
                sortPref.alphabetic_des = true
            } else {
                if (sortPref.alphabetic_des) {
                    sortPref.alphabetic_des = false
                    sortPref.alphabetic_asc = true
                }
            }
        } else {
            sortPref.amount_sel = false
            sortPref.amount_asc = false
            sortPref.amount_des = false
            sortPref.alphabetic_sel = true
            sortPref.alphabetic_asc = true
            sortPref.alphabetic_des = false
            _mIsSortedByQuantity.value = false
            _mIsSortedByAlphabet.value = true
        }
        sortDevices()
        saveDataSortPref()
    }

    fun updatingUIFleets() {
        _mUpdateUIFleets.value = false
    }

    fun updatingExpandedGroups() {
        _mUpdateExpandedGroups.value = false
    }

    fun collapsingGroups() {
        _mCollapseAllGroups.value = false
    }

    /**
     * Reads the stored filters on IO and uses only the first row. The result is posted on Main
     * because LiveData.value must be set on the main thread.
     */
    fun updateFiltersIcon() {
        viewModelScope.launch(Dispatchers.IO) {
            val listFilters =
                AppSpace(getApplication()).dataFilterPrefDao().getAll()
            if (listFilters.isNotEmpty()) {
                val dataFilterPref = listFilters[0]
                launch(Dispatchers.Main) {
                    _mIsAnyFilterChecked.value = dataFilterPref.isAnyFilterChecked()
                }
            } else {
                launch(Dispatchers.Main) {
                    _mIsAnyFilterChecked.value = false
                }
            }
        }
    }

    /**
     * Expects one flag per fleet, in fleetsList order. If the sizes differ, for example because
     * the list was rebuilt after the view took its snapshot, nothing is requested. Example:
     * [false, true, false] with three fleets sends one devices request, for fleetsList[1].fleetId.
     */
    fun expandedListUpdater(isGroupExpandedList: List<Boolean>) {
        if (isGroupExpandedList.size == fleetsList.size) {
            isGroupExpandedList.indices.forEach { index ->
                if (isGroupExpandedList[index]) {
                    requestDataMobileConsoleDevices(fleetsList[index].fleetId, index)
                }
            }
        }
    }

    /**
     * Schedules two runnables on the main Handler, each of which reposts itself every 30 s until
     * it is removed. The first refreshes the selected vehicle's details with fixed = true, so its
     * deployed mark stays on. The second only raises mUpdateExpandedGroups.
     */
    fun startPeriodicUpdater() {
        mRunnableDeviceDetails = Runnable {
            if (selectedFleetIndex != -1 && selectedVehicleIndex != -1 &&
                isAnyGroupExpandedLambda()
            ) {
                Utils().printLog(
                    "$debugTag: runPeriodicUpdater: updating details, " +
                            "selectedFleetIndex = $selectedFleetIndex, " +
                            "selectedVehicleIndex = $selectedVehicleIndex, "
                )
                requestDataMobileConsoleDeviceDetail(
                    (fleetsList[selectedFleetIndex].children[selectedVehicleIndex] as DataMobileDevice).vehId,
                    selectedFleetIndex, selectedVehicleIndex, true
                )
            }
            // Reposting from inside the runnable keeps the 30 s cycle going whether or not a
            // refresh was sent.
            mHandler.postDelayed(mRunnableDeviceDetails!!, 1000 * 30L)
        }
        mHandler.postDelayed(mRunnableDeviceDetails!!, 1000 * 30L)

        mRunnableExpandedGroups = Runnable {
            _mUpdateExpandedGroups.value = true
            mHandler.postDelayed(mRunnableExpandedGroups!!, 1000 * 30L)
        }
        mHandler.postDelayed(mRunnableExpandedGroups!!, 1000 * 30L)
    }

    /**
     * Only mRunnableDeviceDetails is null-checked because startPeriodicUpdater assigns both
     * runnables together.
     */
    fun stopPeriodicUpdater() {
        if (mRunnableDeviceDetails != null) {
            mHandler.removeCallbacks(mRunnableDeviceDetails!!)
            mHandler.removeCallbacks(mRunnableExpandedGroups!!)
        }
    }

    /**
     * True only when the last fleet request failed with -103 and the app-wide connection status
     * also reports offline mode.
     */
    fun isOffline(): Boolean {
        return isOfflineFromServiceRequest && AppSpace.connectionStatusInstance
            .isInOfflineMode()
    }

    /**
     * Removes the pending runnables so the main Handler stops running them once this ViewModel is
     * cleared.
     */
    override fun onCleared() {
        if (mRunnableDeviceDetails != null) {
            mHandler.removeCallbacks(mRunnableDeviceDetails!!)
        }
        if (mRunnableExpandedGroups != null) {
            mHandler.removeCallbacks(mRunnableExpandedGroups!!)
        }
        super.onCleared()
    }

    /**
     * Only marks readiness; the request itself is sent by requestDataMobileConsoleFleetIfReady.
     */
    override fun afterTokenLoaded() {
        readyToDoFirstRequest = true
    }

    override fun delayedTaskHandler() {
        if (tempUpdate == 7) {
            requestDataMobileConsoleFleet()
        }
    }

    /**
     * Sorting moves the indices, so the selected vehicle is first saved by fleetId and vehId and
     * found again afterwards. Vehicle counts are compared as numbers, so "5" comes before "12".
     * Counts that are not numbers become null, which sorts first when ascending and last when
     * descending. Names use case-sensitive String order, so "Zeta" comes before "alpha".
     */
    private fun sortDevices() {
        var vehIdSelected = ""
        var fleetIdSelected = ""
        if (selectedFleetIndex != -1 && selectedVehicleIndex != -1) {
            // Guards against indices left over from an older, shorter list before reading the
            // selected device.
            if (fleetsList.size > selectedFleetIndex &&
                fleetsList[selectedFleetIndex].children.size > selectedVehicleIndex
            ) {
                vehIdSelected =
                    (fleetsList[selectedFleetIndex].children[selectedVehicleIndex] as DataMobileDevice).vehId
                fleetIdSelected = fleetsList[selectedFleetIndex].fleetId
            }
        }
        if (sortPref.amount_sel) {
            if (sortPref.amount_asc) {
                fleetsList = ArrayList(fleetsList.sortedWith(compareBy { it.vehCant.toIntOrNull() }))
            } else {
                if (sortPref.amount_des) {
                    fleetsList = ArrayList(fleetsList.sortedWith(compareByDescending { it.vehCant.toIntOrNull() }))
                }
            }
        } else {
            if (sortPref.alphabetic_sel) {
                if (sortPref.alphabetic_asc) {
                    fleetsList = ArrayList(fleetsList.sortedWith(compareBy { it.name }))
                } else {
                    if (sortPref.alphabetic_des) {
                        fleetsList = ArrayList(fleetsList.sortedWith(compareByDescending { it.name }))
                    }
                }
            }
        }
        // Find the previously selected vehicle again after sorting
        if (selectedFleetIndex != -1 && selectedVehicleIndex != -1) {
            var findVehicle = false
            for (fleetWithIndex in fleetsList.withIndex()) {
                if (fleetWithIndex.value.fleetId == fleetIdSelected) {
                    for (child in fleetWithIndex.value.children.withIndex()) {
                        if ((child.value as DataMobileDevice).vehId == vehIdSelected) {
                            selectedFleetIndex = fleetWithIndex.index
                            selectedVehicleIndex = child.index
                            findVehicle = true
                        }
                    }
                }
            }
            // The selection indices are not reset here; the view is only told to collapse every
            // group.
            if (!findVehicle) {
                _mCollapseAllGroups.value = true
            }
        }
        _mUpdateUIFleets.value = true
    }

    /**
     * Uses the same keys as getDataSortPref, so the next config restores this order.
     */
    private fun saveDataSortPref() {
        val context: Context = getApplication()
        ManagerPreferences().putBoolean(context, "AMOUNT_SEL", sortPref.amount_sel)
        ManagerPreferences().putBoolean(context, "AMOUNT_DESC", sortPref.amount_des)
        ManagerPreferences().putBoolean(context, "AMOUNT_ASC", sortPref.amount_asc)
        ManagerPreferences().putBoolean(context, "ALPH_SEL", sortPref.alphabetic_sel)
        ManagerPreferences().putBoolean(context, "ALPH_DESC", sortPref.alphabetic_des)
        ManagerPreferences().putBoolean(context, "ALPH_ASC", sortPref.alphabetic_asc)
    }

    /**
     * For each fleet present in both lists by fleetId, the new fleet gets the old child list. This
     * keeps loaded vehicles and their deployed marks when storage is reloaded, while vehCant keeps
     * the stored count. If fleetIds repeat in the new array, the last index wins.
     */
    private fun putOldDataInNewFleetArray(newFleetsArray: ArrayList<DataMobileFleet>) {
        val newFleetsHashMap = HashMap<String, Int>()
        for (fleetWithIndex in newFleetsArray.withIndex()) {
            newFleetsHashMap[fleetWithIndex.value.fleetId] = fleetWithIndex.index
        }

        for (oldFleet in fleetsList) {
            val foundIndex = newFleetsHashMap[oldFleet.fleetId]
            if (foundIndex != null) {
                newFleetsArray[foundIndex].children = oldFleet.children
            }
        }
    }

    /**
     * Stores the mark as the string "true" or "false", which setDeployedStatusInSelectedVehicle
     * and requestDataMobileConsoleDeviceDetail compare against.
     */
    private fun setDeployedToDevice(groupPosition: Int, childPosition: Int, value: Boolean) {
        if (value) {
            (fleetsList[groupPosition].children[childPosition] as DataMobileDevice).deployed = "true"
        } else {
            (fleetsList[groupPosition].children[childPosition] as DataMobileDevice).deployed =
                "false"
        }
    }

    private fun setDeployedDeviceFromSelectedFleetAndVehicle() {
        if (selectedFleetIndex != -1 && selectedVehicleIndex != -1) {
            setDeployedToDevice(selectedFleetIndex, selectedVehicleIndex, true)
        }
    }

    /**
     * With fixed, only the current selection is marked again. Otherwise the tapped device's mark
     * is read before the previous selection is cleared, because the tapped device may be that same
     * selection. Example: with (0,2) selected, tapping (1,0) marked "false" clears (0,2) and
     * selects (1,0). Tapping (1,0) again reads "true", so it ends with no selection.
     */
    private fun setDeployedStatusInSelectedVehicle(
        groupPosition: Int,
        childPosition: Int,
        fixed: Boolean
    ) {
        if (fixed) {
            if (selectedVehicleIndex == -1) {
                return
            }
            setDeployedDeviceFromSelectedFleetAndVehicle()
        } else {
            val deployedSelectedNew =
                (fleetsList[groupPosition].children[childPosition] as DataMobileDevice)
                    .deployed

            if (selectedFleetIndex != -1 && selectedVehicleIndex != -1) {
                setDeployedToDevice(selectedFleetIndex, selectedVehicleIndex, false)
            }

            // Toggle the tapped vehicle and keep track of it as the selected one
            when (deployedSelectedNew) {
                "true" -> {
                    setDeployedToDevice(groupPosition, childPosition, false)
                    selectedFleetIndex = -1
                    selectedVehicleIndex = -1
                }

                "false", "" -> {
                    setDeployedToDevice(groupPosition, childPosition, true)
                    selectedFleetIndex = groupPosition
                    selectedVehicleIndex = childPosition
                }
            }
        }
    }

    /**
     * Parameters start as AddFleetList=FLEET. When a stored filter exists, they are replaced by
     * the filter's list, built from that first entry. The response argument is never read: on
     * success and on -103, the fleets shown are the ones setFleetsAndVehiclesFromLocalStorage
     * reads from the database.
     */
    private fun requestDataMobileConsoleFleet() {
        viewModelScope.launch(Dispatchers.IO) {
            var dicParams = ArrayList<DicParam>()
            dicParams.add(DicParam(key = "AddFleetList", value = "FLEET"))
            val listFilters =
                AppSpace(getApplication()).dataFilterPrefDao().getAll()
            Utils().printLog("$debugTag: requestDataMobileConsoleFleet: filter list = $listFilters")
            if (listFilters.isNotEmpty()) {
                dicParams = listFilters[0].getDicParamsForFilter(dicParams[0])
            }
            // The request is built on Main, using the parent's auth fields.
            launch(Dispatchers.Main) {
                dataMobileConsoleRepository.getDataMobileConsoleFleets(
                    RequestDataMobileConsole(
                        AuthObjX(auth.expirationDate, auth.sign, auth.token),
                        "false", dicParams, "0", "1", "0", "0", "100", ""
                    ),
                    object : DataMobileConsoleRepository
                    .ListenerDataMobileConsoleFleets {
                        override fun onResponseSuccessfulDataMobileFleets(response: ArrayList<DataMobileFleet>) {
                            Utils().printLog(
                                "$debugTag: requestDataMobileConsoleFleet: " +
                                        "onResponseSuccessfulDataMobileFleet"
                            )
                            _isOfflineModeAvailable = false
                            isOfflineFromServiceRequest = false
                            readyToDoFirstRequest = false
                            setFleetsAndVehiclesFromLocalStorage()
                        }

                        override fun onResponseErrorDataMobileFleets(
                            error: Int,
                            message: String
                        ) {
                            Utils().printLog(
                                "$debugTag: requestDataMobileConsoleFleet: " +
                                        "onResponseErrorDataMobileFleet"
                            )
                            // Only -103 switches to offline mode and still fills the list from
                            // storage. Every error clears the ready flag and goes to the parent's
                            // common handler.
                            if (error == -103) {
                                _isOfflineModeAvailable = true
                                isOfflineFromServiceRequest = true
                                setFleetsAndVehiclesFromLocalStorage()
                            }
                            readyToDoFirstRequest = false
                            commonRequestErrorsHandler(error, message)
                        }
                    }
                )
            }
        }
    }

    /**
     * fleetId must be a decimal integer string, because toInt throws otherwise. Fleet id 9 is sent
     * as 0, and every other id is sent as parsed. The base parameter here is BASIC_FLEET.
     */
    fun requestDataMobileConsoleDevices(fleetId: String, groupIndex: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            var dicParams = ArrayList<DicParam>()
            dicParams.add(DicParam(key = "AddFleetList", value = "BASIC_FLEET"))
            val listFilters =
                AppSpace(getApplication()).dataFilterPrefDao().getAll()
            if (listFilters.isNotEmpty()) {
                dicParams = listFilters[0].getDicParamsForFilter(dicParams[0])
            }
            var mFleetId = fleetId.toInt()
            if (fleetId.toInt() == 9) {
                mFleetId = 0
            }

            launch(Dispatchers.Main) {
                dataMobileConsoleRepository.getDataMobileConsoleDevices(
                    RequestDataMobileConsole(
                        AuthObjX(auth.expirationDate, auth.sign, auth.token),
                        "false", dicParams, mFleetId.toString(), "1", "0", "0", "100", ""
                    ),
                    object : DataMobileConsoleRepository
                    .ListenerDataMobileConsoleDevices {
                        override fun onResponseSuccessfulDataMobileDevices(response: ArrayList<DataMobileDevice>) {
                            // groupIndex was fixed when the request was sent, so a shorter list
                            // skips the write. The redraw signal is raised in either case.
                            if (groupIndex < fleetsList.size) {
                                fleetsList[groupIndex].children = response
                                // The new child objects replace the ones that carried the deployed
                                // mark, so the current selection is marked again.
                                setDeployedDeviceFromSelectedFleetAndVehicle()
                            }
                            _mUpdateUIFleets.value = true
                        }

                        override fun onResponseErrorDataMobileDevices(
                            error: Int,
                            message: String
                        ) {
                            commonRequestErrorsHandler(error, message)
                        }
                    }
                )
            }
        }
    }

    /**
     * A non-fixed tap on a vehicle already marked deployed only unselects it and redraws, without
     * a request. Every other call fetches details with the base parameter DATA.
     */
    fun requestDataMobileConsoleDeviceDetail(
        vehId: String,
        groupIndex: Int,
        childIndex: Int,
        fixed: Boolean
    ) {
        if (!fixed &&
            (fleetsList[groupIndex].children[childIndex] as DataMobileDevice).deployed == "true"
        ) {
            setDeployedStatusInSelectedVehicle(groupIndex, childIndex, false)
            _mUpdateUIFleets.value = true
            return
        }

        val requestedFleetsList = fleetsList
        viewModelScope.launch(Dispatchers.IO) {
            var dicParams = ArrayList<DicParam>()
            dicParams.add(DicParam(key = "AddFleetList", value = "DATA"))
            val listFilters =
                AppSpace(getApplication()).dataFilterPrefDao().getAll()
            if (listFilters.isNotEmpty()) {
                dicParams = listFilters[0].getDicParamsForFilter(dicParams[0])
            }

            val mFleetId = fleetsList[groupIndex].fleetId
            // An empty fleetId is sent as "0".
            val newMFleetId = if (mFleetId.isEmpty()) "0" else mFleetId

            launch(Dispatchers.Main) {
                dataMobileConsoleRepository.getDataMobileConsoleDeviceDetail(
                    RequestDataMobileConsole(
                        AuthObjX(auth.expirationDate, auth.sign, auth.token),
                        "false", dicParams, newMFleetId, "1", "0", "0", "100", vehId
                    ),
                    object : DataMobileConsoleRepository
                    .ListenerDataMobileConsoleDeviceDetail {
                        override fun onResponseSuccessfulDataMobileDeviceDetail(response: DataMobileDeviceDetail) {
                            Utils().printLog(
                                "$debugTag: requestDataMobileConsoleDeviceDetail: " +
                                        "onResponseSuccessfulDataMobileDeviceDetail: response = $response"
                            )
                            // The list was replaced while the request ran; its indices no longer apply.
                            if (fleetsList !== requestedFleetsList) return
                            val dataMobileDevice =
                                (fleetsList[groupIndex].children[childIndex] as DataMobileDevice)
                            dataMobileDevice.heading = response.heading
                            dataMobileDevice.speed = response.speed
                            dataMobileDevice.location = response.location
                            dataMobileDevice.sensors = response.sensors
                            // The status message is prefixed with the formatted fecha value from
                            // the response.
                            dataMobileDevice.msg = "${Utils().getMsgDateOrTime(response.fecha)} ${response.msg}"
                            // The mark is applied after the fields are copied, and before the
                            // detail and redraw signals fire.
                            setDeployedStatusInSelectedVehicle(
                                groupIndex,
                                childIndex,
                                fixed
                            )
                            _mDataMobileDetails.value = response
                            _mUpdateUIFleets.value = true
                        }

                        override fun onResponseErrorDataMobileDeviceDetail(
                            error: Int,
                            message: String
                        ) {
                            Utils().printLog(
                                "$debugTag: requestDataMobileConsoleDeviceDetail: " +
                                        "onResponseErrorDataMobileDeviceDetail"
                            )
                            // Falls back to cached details only when the fleet request also ended
                            // with -103 and set both offline flags, and the list is the one requested.
                            if (error == -103 &&
                                _isOfflineModeAvailable && isOfflineFromServiceRequest &&
                                fleetsList === requestedFleetsList
                            ) {
                                setVehicleDetailsFromLocalStorage(
                                    vehId,
                                    groupIndex,
                                    childIndex,
                                    fixed
                                )
                            }
                            // The common error handler runs whether or not cached details were
                            // used.
                            commonRequestErrorsHandler(error, message)
                        }
                    }
                )
            }
        }
    }

    /**
     * Vehicles are grouped under fleets by fleetId, and vehCant is overwritten with the stored
     * vehicle count. Fleets with no stored vehicles are dropped. Example: fleet A with 3 stored
     * vehicles and fleet B with none gives [A], with vehCant "3". The new list is not re-sorted
     * here.
     */
    private fun setFleetsAndVehiclesFromLocalStorage() {
        viewModelScope.launch(Dispatchers.IO) {
            val allFleets =
                AppSpace(getApplication()).dataMobileDeviceFleetDao()
                    .getAll()
            val listFleetsMobile = ArrayList<DataMobileFleet>()
            allFleets.forEach { f ->
                listFleetsMobile.add(f.toDataMobileFleet())
            }
            val allVehicles = AppSpace(getApplication()).dataMobileDeviceDao().getAll()
            Utils().printLog("$debugTag: setFleetsAndVehiclesFromLocalStorage: vehicles = ${allVehicles.size}")
            listFleetsMobile.forEach { fleet ->
                val vehicles = ArrayList<DataMobileDevice>()
                allVehicles.forEach { vehicle ->
                    if (vehicle.fleetId == fleet.fleetId) {
                        vehicles.add(vehicle)
                    }
                }
                fleet.children = ArrayList(vehicles)
                fleet.vehCant = fleet.children.size.toString()
                Utils().printLog(
                    "$debugTag: setFleetsAndVehiclesFromLocalStorage: fleet = ${fleet.fleetId}, " +
                            "children = ${fleet.children.size}, vehCant = ${fleet.vehCant}"
                )
            }
            val listFleetsVisible = ArrayList<DataMobileFleet>()
            listFleetsMobile.forEach { fleet ->
                if (fleet.children.size > 0) {
                    listFleetsVisible.add(fleet)
                }
            }

            // The merge and the swap run on Main, like every other write to fleetsList. The redraw
            // flag is raised only if it already holds a value, while progress is always hidden.
            launch(Dispatchers.Main) {
                putOldDataInNewFleetArray(listFleetsVisible)
                fleetsList = listFleetsVisible
                if (mUpdateUIFleets.value != null) {
                    _mUpdateUIFleets.value = true
                }
                _mShowProgress.value = false
            }
        }
    }

    /**
     * Takes the first stored detail whose vehId matches. It updates the detail LiveData and the
     * deployed mark, but not the list item's speed, location or message. With no match, observers
     * receive null.
     */
    private fun setVehicleDetailsFromLocalStorage(
        vehId: String,
        groupPosition: Int,
        childPosition: Int,
        fixed: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val allVehiclesHistory = AppSpace(getApplication())
                .dataMobileDeviceDetailDao().getAll()
            val vehiclesHistories = ArrayList<DataMobileDeviceDetail>()
            allVehiclesHistory.forEach { detailHistory ->
                if (detailHistory.vehId == vehId) {
                    vehiclesHistories.add(detailHistory)
                }
            }

            launch(Dispatchers.Main) {
                if (vehiclesHistories.size > 0) {
                    _mDataMobileDetails.value = vehiclesHistories[0]
                    setDeployedStatusInSelectedVehicle(groupPosition, childPosition, fixed)
                    _mUpdateUIFleets.value = true
                } else {
                    _mDataMobileDetails.value = null
                }
            }
        }
    }
}
