/*
 * Backs a fleet and vehicle search screen. It keeps the fetched fleet list, the saved recent
 * searches, the sort preferences and the search mode, and exposes LiveData signals that tell the
 * UI which page to show and when to redraw. config runs the one-time setup and loads the recent
 * searches. A search goes through requestDataMobileConsoleFleet and handleFleetList, which replace
 * fleetsList and switch the view. Expanding a fleet goes through requestDataMobileConsoleDevices
 * and handleDevicesList, which fill that fleet's children, and tapping a vehicle calls
 * requestDataMobileConsoleDeviceDetail, which refreshes one device and toggles which one is
 * expanded. When a request fails with error 202 or 203, its arguments are stored in the temp
 * fields so that delayedTaskHandler can send it again.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.co.melrevio.model.entities.DataMobileFleet
import com.co.melrevio.model.entities.DataSearchBy
import com.co.melrevio.model.entities.DataSortPref
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.DicParam
import com.co.melrevio.model.retrofit.RequestDataMobileConsole
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.model.roomdao.DataRecentSearch
import com.co.melrevio.repositories.DataMobileConsoleRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.JumpToMapUseCase
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.RecentSearchesUseCase
import com.co.melrevio.usecases.user.UserDetailsUseCase

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Uses auth, mIsAuthLoaded, parentConfig and commonRequestErrorsHandler from RequesterViewModel,
 * and overrides its afterTokenLoaded and delayedTaskHandler hooks.
 */
class SearchViewModel(application: Application) : RequesterViewModel(application) {

    /**
     * These three are created only inside config, and only while mIsAuthLoaded is not true. Any
     * method that uses them before then throws UninitializedPropertyAccessException.
     */
    private lateinit var userDetailsUseCase: UserDetailsUseCase
    private lateinit var recentSearchesUseCase: RecentSearchesUseCase
    private lateinit var jumpToMapUseCase: JumpToMapUseCase
    internal val debugTag = SearchViewModel::class.simpleName.orEmpty()
    internal var dataMobileConsoleRepository: DataMobileConsoleRepository = DataMobileConsoleRepository.getInstance(application)
    /**
     * The temp fields hold the arguments of the last request that failed with error 202 or 203.
     * tempUpdate picks the request to resend: 20 for fleets, 21 for one fleet's devices, 22 for a
     * device detail.
     */
    internal var tempFleetId: String = ""
    internal var tempGroupIndex: Int = 0
    private var tempChildIndex: Int = 0
    private var tempVehId: String = ""
    private var tempFixed: Boolean = false
    internal var tempUpdate: Int = 0

    /**
     * Both are -1 when no device is expanded. requestDataMobileConsoleDeviceDetail sets them to
     * the expanded device's group and child, and setDefaultIndices clears them whenever a new
     * fleet list arrives.
     */
    var selectedFleetIndex = -1
    var selectedVehicleIndex = -1
    /**
     * sortDevices and handleFleetList assign a new list here rather than changing this one in
     * place. The device detail callback compares references to notice that, so any reassignment
     * also makes a pending detail response skip its index updates.
     */
    var fleetsList = ArrayList<DataMobileFleet>()
    var recentSearchesArrayList = ArrayList<DataRecentSearch>()
    /**
     * The two configSortPreferences methods keep the amount mode and the alphabetic mode
     * exclusive, with one direction flag set inside the selected mode.
     */
    var sortPref = DataSortPref()
    var dataSearchBy = DataSearchBy()
    var searchText: String = ""

    internal val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean> get() = _mShowProgress
    /**
     * Page codes set in this class: 1 is recent searches with entries, 8 is recent searches with
     * none, 4 is search results and 2 is an empty result.
     */
    private val _mCurrentView = MutableLiveData<Int>()
    val mCurrentView: LiveData<Int> get() = _mCurrentView
    internal val _mUpdateDisplayFleetsInfo = MutableLiveData<Boolean>()
    val mUpdateDisplayFleetsInfo: LiveData<Boolean> get() = _mUpdateDisplayFleetsInfo
    internal val _mReloadFleetsInfo = MutableLiveData<Boolean>()
    val mReloadFleetsInfo: LiveData<Boolean> get() = _mReloadFleetsInfo
    private val _mUpdateRecentSearchView = MutableLiveData<Boolean>()
    val mUpdateRecentSearchView: LiveData<Boolean> get() = _mUpdateRecentSearchView
    internal val _mUpdateSortPreferences = MutableLiveData<Boolean>()
    val mUpdateSortPreferences: LiveData<Boolean> get() = _mUpdateSortPreferences
    private val _mIsShareLocationAllowed = MutableLiveData<Boolean>()
    val mIsShareLocationAllowed: LiveData<Boolean> get() = _mIsShareLocationAllowed
    private val _mIsSafeParkingAllowed = MutableLiveData<Boolean>()
    val mIsSafeParkingAllowed: LiveData<Boolean> get() = _mIsSafeParkingAllowed
    private val _mIsMphCameraAllowed = MutableLiveData<Boolean>()
    val mIsMphCameraAllowed: LiveData<Boolean> get() = _mIsMphCameraAllowed
    private val _mIsSeeLocationFromSensorsAllowed = MutableLiveData<Boolean>()
    val mIsSeeLocationFromSensorsAllowed: LiveData<Boolean> get() = _mIsSeeLocationFromSensorsAllowed
    private val _mDataMobileDeviceDetail = MutableLiveData<DataMobileDeviceDetail>()
    val mDataMobileDeviceDetail: LiveData<DataMobileDeviceDetail> get() = _mDataMobileDeviceDetail

    /**
     * These are not read or written anywhere in this class. They are only stored here for whatever
     * the UI puts in them.
     */
    var fleetListPosition = 0
    var fleetListChildPosition: Int? = null
    var devicesListViewState: Parcelable? = null

    /**
     * The setup block runs only while mIsAuthLoaded is not true, but parentConfig runs on every
     * call.
     */
    fun config() {
        Utils().printLog(
            "${debugTag}: config: mIsAuthLoaded: " + mIsAuthLoaded.value.toString()
        )
        if (mIsAuthLoaded.value != true) {
            // Progress stays visible until the first recent-search load below returns.
            _mShowProgress.value = true

            jumpToMapUseCase = JumpToMapUseCase(getApplication())

            userDetailsUseCase = UserDetailsUseCase(getApplication())
            // Assigning .value in this callback relies on it running on the main thread, as
            // LiveData.setValue requires.
            userDetailsUseCase.loadUserFromLocalDatabase {
                this._mIsShareLocationAllowed.value = userDetailsUseCase.isShareLocationAllowed()
                this._mIsSafeParkingAllowed.value = userDetailsUseCase.isSafeParkingAllowed()
                this._mIsSeeLocationFromSensorsAllowed.value = userDetailsUseCase.isSeeLocationFromSensorsAllowed()
                this._mIsMphCameraAllowed.value = userDetailsUseCase.isMphCameraAllowed()
            }

            recentSearchesUseCase = RecentSearchesUseCase(getApplication())
            recentSearchesUseCase.loadRecentSearchList {
                this._mShowProgress.value = false

                // An empty result leaves the existing list as it is, but the view is still chosen
                // from whatever that list holds.
                if (it.isNotEmpty()) {
                    recentSearchesArrayList.clear()
                    recentSearchesArrayList.addAll(it)
                }
                // This is reset to false first; checkRecentSearchContentsAndConfigView sets it
                // back to true only when the list has entries.
                _mUpdateRecentSearchView.value = false
                checkRecentSearchContentsAndConfigView()
            }
            // This second load replaces the list even when the result is empty. Its callback moves
            // the view only if page 1 or 8 is already showing.
            loadRecentSearchList()
        }

        parentConfig()
    }

    /**
     * Needs recentSearchesUseCase, so config must have run first. Because the page switch is
     * limited to the recent-search pages, reloading after saveSearchTerm does not pull the user
     * away from a results page.
     */
    fun loadRecentSearchList() {
        recentSearchesUseCase.loadRecentSearchList {
            recentSearchesArrayList.clear()
            recentSearchesArrayList.addAll(it)
            this._mUpdateRecentSearchView.value = true
            // Only refresh while the recent searches page (with or without entries) is shown
            if (
                this.mCurrentView.value == 1 ||
                this.mCurrentView.value == 8
            ) {
                checkRecentSearchContentsAndConfigView()
            }
        }
    }

    /**
     * Nothing happens here after the token loads; all setup runs through config.
     */
    override fun afterTokenLoaded() {
    }

    fun setDefaultIndices() {
        selectedFleetIndex = -1
        selectedVehicleIndex = -1
    }

    /**
     * 16 selects vehicle search and 32 selects fleet search. Any other value leaves dataSearchBy
     * as it was, but the recent-search page is still refreshed.
     */
    fun setSearchSelectedFilter(selectedFilter: Int) {
        when (selectedFilter) {
            16 -> {
                dataSearchBy.byFleet = false
                dataSearchBy.byVehicle = true
            }
            32 -> {
                dataSearchBy.byFleet = true
                dataSearchBy.byVehicle = false
            }
        }
        checkRecentSearchContentsAndConfigView()
    }

    /**
     * The expanded state is stored as the strings "true" and "false". The child must be a
     * DataMobileDevice, or the cast throws ClassCastException, and indices outside the lists throw
     * IndexOutOfBoundsException.
     */
    fun setDeployedToDevice (groupIndex: Int, childIndex: Int, value: Boolean) {
        if (value) {
            (fleetsList[groupIndex].children[childIndex] as DataMobileDevice).deployed = "true"
        } else {
            (fleetsList[groupIndex].children[childIndex] as DataMobileDevice).deployed = "false"
        }
    }

    /**
     * The six keys must match the ones read in getDataSortPref, or saved choices are lost on the
     * next load.
     */
    fun saveDataSortPref () {
        val sharedPreferences = getApplication<Application>().applicationContext
        ManagerPreferences().putBoolean(sharedPreferences,
            "AMOUNT_SEL",
            sortPref.amount_sel
        )
        ManagerPreferences().putBoolean(sharedPreferences,
            "AMOUNT_DESC",
            sortPref.amount_des
        )
        ManagerPreferences().putBoolean(sharedPreferences,
            "AMOUNT_ASC",
            sortPref.amount_asc
        )
        ManagerPreferences().putBoolean(sharedPreferences,
            "ALPH_SEL",
            sortPref.alphabetic_sel
        )
        ManagerPreferences().putBoolean(sharedPreferences,
            "ALPH_DESC",
            sortPref.alphabetic_des
        )
        ManagerPreferences().putBoolean(sharedPreferences,
            "ALPH_ASC",
            sortPref.alphabetic_asc
        )
    }

    /**
     * When nothing is stored, the defaults give amount selected and descending with alphabetic
     * off, so fleets with more vehicles come first.
     */
    fun getDataSortPref() {
        val sharedPreferences = getApplication<Application>().applicationContext
        val amountSel = ManagerPreferences().getBoolean(sharedPreferences,
            "AMOUNT_SEL",
            true
        )
        val amountDes = ManagerPreferences().getBoolean(sharedPreferences,
            "AMOUNT_DESC",
            true
        )
        val amountAsc = ManagerPreferences().getBoolean(sharedPreferences,
            "AMOUNT_ASC",
            false
        )
        val alphabeticSel = ManagerPreferences().getBoolean(sharedPreferences,
            "ALPH_SEL",
            false
        )
        val alphabeticDes = ManagerPreferences().getBoolean(sharedPreferences,
            "ALPH_DESC",
            false
        )
        val alphabeticAsc = ManagerPreferences().getBoolean(sharedPreferences,
            "ALPH_ASC",
            false
        )
        // The arguments are passed by position in the order selected, ascending, descending for
        // each mode, so DataSortPref's constructor must take them in that order.
        sortPref = DataSortPref(
            amountSel,amountAsc,
            amountDes,alphabeticSel,
            alphabeticAsc,alphabeticDes
        )
    }

    /**
     * If amount is already selected, this flips the direction; for example, the default descending
     * becomes ascending. Otherwise it switches to amount ascending and clears every alphabetic
     * flag. If amount is selected but neither direction is set, nothing changes. The change is
     * neither saved nor applied here; saveDataSortPref and sortDevices must be called for that.
     */
    fun configSortPreferencesByAmount () {
        if (sortPref.amount_sel) {
            /* amount_asc -> amount_des */
            if (sortPref.amount_asc) {
                sortPref.amount_asc = false
                sortPref.amount_des = true
                /* amount_des -> amount_asc */
            } else if (sortPref.amount_des) {
                sortPref.amount_des = false
                sortPref.amount_asc = true
            }
            /* Enable amount_asc and disable others */
        } else {
            sortPref.amount_sel = true
            sortPref.amount_asc = true
            sortPref.amount_des = false
            sortPref.alphabetic_sel = false
            sortPref.alphabetic_asc = false
            sortPref.alphabetic_des = false
        }
    }

    /**
     * This mirrors the amount version: it flips asc and des when alphabetic is already selected,
     * or else selects alphabetic ascending and clears the amount flags.
     */
    fun configSortPreferencesByAlphabetical () {
        if (sortPref.alphabetic_sel) {
            /* alphabetic_asc -> alphabetic_des */
            if (sortPref.alphabetic_asc) {
                sortPref.alphabetic_asc = false
                sortPref.alphabetic_des = true
                /* alphabetic_des -> alphabetic_asc */
            } else if (sortPref.alphabetic_des) {
                sortPref.alphabetic_des = false
                sortPref.alphabetic_asc = true
            }
            /* Enable alphabetic_asc and disable others */
        } else {
            sortPref.amount_sel = false
            sortPref.amount_asc = false
            sortPref.amount_des = false
            sortPref.alphabetic_sel = true
            sortPref.alphabetic_asc = true
            sortPref.alphabetic_des = false
        }
    }

    /**
     * sortedWith is stable, so fleets with equal keys keep their order; for example, child counts
     * 3, 1, 2 sorted ascending become 1, 2, 3. Names compare with String.compareTo, which is
     * case-sensitive. Each branch assigns a new ArrayList, so device detail responses still in
     * flight will skip their index updates. If neither mode is selected, the list is left
     * unchanged.
     */
    fun sortDevices () {
        /* Sort fleets by amount */
        if (sortPref.amount_sel) {
            /* Sort fleets by amount ASC */
            if (sortPref.amount_asc) {
                fleetsList = ArrayList(this.fleetsList.sortedWith(compareBy { it.children.size }))
            }
            /* Sort fleets by amount DESC */
            else if (sortPref.amount_des) {
                fleetsList = ArrayList(this.fleetsList.sortedWith(compareByDescending { it.children.size }))
            }
            /* Sort fleets by alphabetic */
        } else if (sortPref.alphabetic_sel) {
            /* Sort fleets by alphabetic ASC */
            if (sortPref.alphabetic_asc) {
                fleetsList = ArrayList(this.fleetsList.sortedWith(compareBy { it.name }))
            }
            /* Sort fleets by alphabetic DESC */
            else if (sortPref.alphabetic_des) {
                fleetsList = ArrayList(this.fleetsList.sortedWith(compareByDescending { it.name }))
            }
        }
    }

    fun showRecentSearches () {
        // This forces page 1 even when there are no recent searches, unlike
        // checkRecentSearchContentsAndConfigView, which would pick 8.
        _mCurrentView.value = 1
    }

    fun clearRecentSearchHistory() {
        // Reloading after the clear makes the list and the page reflect what is left in storage.
        recentSearchesUseCase.clearAllSearches {
            loadRecentSearchList()
        }
    }

    fun jumpToMapOneDevice(device: DataMobileDevice) {
        jumpToMapUseCase.launcherMapOneDevice(device)
    }

    fun jumpToMapAllDevices() {
        jumpToMapUseCase.launcherMapAllDevices()
    }

    fun jumpToMapFleetDevices(fleetId: String, fleetName: String, mobilesList: List<DataMobileDevice>) {
        // The trailing false is passed through to launcherMapFleetDevices unchanged.
        jumpToMapUseCase.launcherMapFleetDevices(fleetId, fleetName, mobilesList, false)
    }

    private fun checkRecentSearchContentsAndConfigView() {
        // A non-empty list asks for a redraw and shows page 1; an empty list shows page 8.
        if (recentSearchesArrayList.isNotEmpty()) {
            _mUpdateRecentSearchView.value = true
            _mCurrentView.value = 1
        } else {
            _mCurrentView.value = 8
        }
    }

    /**
     * Checks if there are search results and sets the content view of the page
     */
    internal fun checkSearchResultContentsAndConfigView() {
        // This runs after every successful fleet response, so an empty or fully filtered-out
        // result shows page 2.
        if (fleetsList.isNotEmpty()) {
            _mCurrentView.value = 4
        } else {
            _mCurrentView.value = 2
        }
    }

    /**
     * Creates an object for the search that has been made, then saves it
     * to the storage. If it was saved, reloads the
     * [recentSearchesArrayList]
     */
    internal fun saveSearchTerm() {
        val search = DataRecentSearch()
        // The time is stored in epoch milliseconds when the search is saved.
        search.timeStamp = Calendar.getInstance().timeInMillis
        search.search = searchText
        // Any search that is not by vehicle is saved as a fleet search, even if byFleet was false.
        if (dataSearchBy.byVehicle) {
            search.byVehicle = true
        } else {
            search.byFleet = true
        }
        recentSearchesUseCase.addOrUpdateSearchItemInStorage (search) {
            // The list is reloaded only when the use case reports that it saved the item.
            if (it) {
                loadRecentSearchList()
            }
        }
    }

    /**
     * With fixed true, the device at selectedFleetIndex and selectedVehicleIndex is refreshed
     * without changing which device is expanded, so a device must be selected. With fixed false,
     * the device at groupIndex and childIndex is refreshed and its expanded state is toggled.
     */
    fun requestDataMobileConsoleDeviceDetail(vehId: String, groupIndex: Int, childIndex: Int, fixed: Boolean) {
        Utils().printLog(
            "${debugTag}: requestDataMobileConsoleDeviceDetail"
        )
        // This reference is captured so the callback can tell whether fleetsList was replaced
        // while the request was running.
        val requestedFleetsList = fleetsList
        val mobileList = ArrayList<DicParam>()
        mobileList.add(DicParam("AddFleetList", "DATA"))

        val requestDataMobileConsole = RequestDataMobileConsole(
            AuthObjX(auth.expirationDate, auth.sign, auth.token),
            "false",
            mobileList,
            "0",
            "1",
            "0",
            "0",
            "100",
            vehId)

        dataMobileConsoleRepository.getDataMobileConsoleDeviceDetail(requestDataMobileConsole,
            object : DataMobileConsoleRepository.ListenerDataMobileConsoleDeviceDetail {
                override fun onResponseSuccessfulDataMobileDeviceDetail(response: DataMobileDeviceDetail) {
                    Utils().printLog(
                        "${debugTag}: requestDataMobileConsoleDeviceDetail: onResponseSuccessfulDataMobileDeviceDetail"
                    )
                    // The detail is posted even when the list changed, before the check below.
                    _mDataMobileDeviceDetail.value = response

                    // The list was replaced while the request ran; its indices no longer apply.
                    if (fleetsList !== requestedFleetsList) {
                        return
                    }

                    if (fixed) {
                        (fleetsList[selectedFleetIndex].children[selectedVehicleIndex] as DataMobileDevice).heading = response.heading
                        (fleetsList[selectedFleetIndex].children[selectedVehicleIndex] as DataMobileDevice).speed = response.speed
                        (fleetsList[selectedFleetIndex].children[selectedVehicleIndex] as DataMobileDevice).location = response.location
                        (fleetsList[selectedFleetIndex].children[selectedVehicleIndex] as DataMobileDevice).sensors = response.sensors
                        (fleetsList[selectedFleetIndex].children[selectedVehicleIndex] as DataMobileDevice).msg =
                            Utils().getMsgDateOrTime (response.fecha) + " " +
                                    response.msg

                    } else {
                        // The state is read before the previous device is collapsed. This matters
                        // when the tapped device is the one already expanded: it is read as
                        // "true", so the device closes and the selection clears. If it were read
                        // after the collapse, it would come back "false" and the device would
                        // reopen. Example: with (0,2) expanded, tapping (1,0) while it is "false"
                        // collapses (0,2) and expands (1,0). Any value other than the three listed
                        // matches no branch.
                        val position = (fleetsList[groupIndex].children[childIndex] as DataMobileDevice).deployed
                        // Collapse the previously selected device
                        if (selectedFleetIndex != -1 && selectedVehicleIndex != -1) {
                            setDeployedToDevice(selectedFleetIndex, selectedVehicleIndex, false)
                        }
                        // Set scheme and actualizate positions
                        when (position) {
                            "" -> {
                                setDeployedToDevice(groupIndex, childIndex, true)
                                selectedFleetIndex = groupIndex
                                selectedVehicleIndex = childIndex
                            }
                            "false" -> {
                                setDeployedToDevice(groupIndex, childIndex, true)
                                selectedFleetIndex = groupIndex
                                selectedVehicleIndex = childIndex
                            }
                            "true" -> {
                                setDeployedToDevice(groupIndex, childIndex, false)
                                selectedFleetIndex = -1
                                selectedVehicleIndex = -1
                            }
                        }
                        (fleetsList[groupIndex].children[childIndex] as DataMobileDevice).heading = response.heading
                        (fleetsList[groupIndex].children[childIndex] as DataMobileDevice).speed = response.speed
                        (fleetsList[groupIndex].children[childIndex] as DataMobileDevice).location = response.location
                        (fleetsList[groupIndex].children[childIndex] as DataMobileDevice).sensors = response.sensors
                        (fleetsList[groupIndex].children[childIndex] as DataMobileDevice).msg =
                            Utils().getMsgDateOrTime (response.fecha) + " " +
                                    response.msg
                    }

                    // The UI redraws the fleet list after either branch.
                    _mUpdateDisplayFleetsInfo.value = true
                }

                override fun onResponseErrorDataMobileDeviceDetail(errorId: Int, errorMessage: String) {
                    Utils().printLog(
                        "${debugTag}: requestDataMobileConsoleDeviceDetail: onResponseErrorDataMobileDeviceDetail"
                    )
                    _mShowProgress.value = false
                    // Only errors 202 and 203 record the arguments for a retry. All errors,
                    // including these, then go to commonRequestErrorsHandler.
                    if (errorId == 202 || errorId == 203) {
                        tempVehId = vehId
                        tempGroupIndex = groupIndex
                        tempChildIndex = childIndex
                        tempFixed = fixed
                        tempUpdate = 22
                    }
                    commonRequestErrorsHandler (errorId, errorMessage)
                }
            }
        )
    }

    /**
     * fleetId must parse as an Int; otherwise toInt throws NumberFormatException inside the
     * launched coroutine.
     */
    fun requestDataMobileConsoleDevices(fleetId: String, groupIndex: Int) {
        Utils().printLog(
            "${debugTag}: requestDataMobileConsoleDevices"
        )
        _mShowProgress.value = true

        viewModelScope.launch(Dispatchers.IO) {
            // This will be configured in background...
            val mobileList = ArrayList<DicParam>()
            mobileList.add(DicParam("AddFleetList", "BASIC_FLEET"))

            // For a vehicle search, the text goes to the server as FilterVehNam so that it filters
            // vehicles by name.
            if (dataSearchBy.byVehicle) {
                mobileList.add(DicParam("FilterVehNam", searchText))
            }
            // Fleet id 9 is requested as 0
            val idFleet = if (fleetId.toInt() == 9) 0 else fleetId.toInt()
            // handleDevicesList is started on Dispatchers.Main because it and its callbacks assign
            // LiveData.value.
            launch(Dispatchers.Main) {
                // ... and with results we will return to ui
                handleDevicesList(mobileList, idFleet, groupIndex, fleetId)
            }
        }
    }

    fun requestDataMobileConsoleFleet() {
        Utils().printLog(
            "${debugTag}: requestDataMobileConsoleFleet"
        )
        _mShowProgress.value = true
        val mobileList = ArrayList<DicParam>()
        // FLEET asks for the fleet list, while the devices request uses BASIC_FLEET and the detail
        // request uses DATA.
        mobileList.add(DicParam("AddFleetList", "FLEET"))

        if (dataSearchBy.byVehicle) {
            mobileList.add(DicParam("FilterVehNam", searchText))
        }

        viewModelScope.launch (Dispatchers.IO) {
            launch (Dispatchers.Main) {
                handleFleetList(mobileList)
            }
        }
    }

    // Retries the request that failed, as stored in tempUpdate
    override fun delayedTaskHandler() {
        // The value left in tempUpdate decides which failed request is sent again, using the saved
        // arguments. 0, its starting value, matches no branch, so nothing is sent.
        when (tempUpdate) {
            20 -> {
                requestDataMobileConsoleFleet()
            }
            21 -> {
                requestDataMobileConsoleDevices(tempFleetId, tempGroupIndex)
            }
            22 -> {
                requestDataMobileConsoleDeviceDetail(tempVehId, tempGroupIndex, tempChildIndex, tempFixed)
            }
        }
    }

    /**
     * Fleets that match the search (GetDataMobileConsole with the given parameters). A search by
     * fleet keeps the fleets whose name contains the text. The search is saved as a recent one;
     * then the sort buttons and the list are redrawn.
     */
    private fun handleFleetList(mobileList: ArrayList<DicParam>) {
        val request = RequestDataMobileConsole(
            AuthObjX(auth.expirationDate, auth.sign, auth.token),
            "false", mobileList, "0", "1", "0", "0", "100", ""
        )
        dataMobileConsoleRepository.getDataMobileConsoleFleets(request,
            object : DataMobileConsoleRepository.ListenerDataMobileConsoleFleets {
                override fun onResponseSuccessfulDataMobileFleets(response: ArrayList<DataMobileFleet>) {
                    Utils().printLog("${debugTag}: handleFleetList: fleets = ${response.size}")
                    _mShowProgress.value = false
                    // Indices that pointed into the old list are cleared before it is replaced.
                    setDefaultIndices()
                    // The fleet filter is a case-insensitive substring match; for example, "nor"
                    // keeps "North Depot". An empty searchText keeps every fleet, because every
                    // string contains "". For a vehicle search, the server has already filtered,
                    // so every fleet returned is kept.
                    fleetsList = if (dataSearchBy.byFleet) {
                        ArrayList(response.filter { it.name.contains(searchText, ignoreCase = true) })
                    } else {
                        response
                    }
                    // Empty searches are not saved to the recent-search history.
                    if (searchText.isNotEmpty()) saveSearchTerm()
                    checkSearchResultContentsAndConfigView()
                    // The sort buttons are refreshed before the list is reloaded.
                    _mUpdateSortPreferences.value = true
                    _mReloadFleetsInfo.value = true
                }

                override fun onResponseErrorDataMobileFleets(error: Int, message: String) {
                    Utils().printLog("${debugTag}: handleFleetList: error = $error")
                    _mShowProgress.value = false
                    // Code 20 makes delayedTaskHandler resend the fleet request.
                    if (error == 202 || error == 203) tempUpdate = 20
                    commonRequestErrorsHandler(error, message)
                }
            })
    }

    /**
     * Vehicles of the fleet at groupIndex (fleet id idFleet on the server; fleetId as listed).
     */
    private fun handleDevicesList(mobileList: ArrayList<DicParam>, idFleet: Int, groupIndex: Int, fleetId: String) {
        // The server fleet id is sent as a string, so a listed id of 9 is sent as "0".
        val request = RequestDataMobileConsole(
            AuthObjX(auth.expirationDate, auth.sign, auth.token),
            "false", mobileList, idFleet.toString(), "1", "0", "0", "100", ""
        )
        dataMobileConsoleRepository.getDataMobileConsoleDevices(request,
            object : DataMobileConsoleRepository.ListenerDataMobileConsoleDevices {
                override fun onResponseSuccessfulDataMobileDevices(response: ArrayList<DataMobileDevice>) {
                    Utils().printLog("${debugTag}: handleDevicesList: fleet = $fleetId, vehicles = ${response.size}")
                    _mShowProgress.value = false
                    // The list may have changed while the request ran.
                    if (groupIndex < fleetsList.size && fleetsList[groupIndex].fleetId == fleetId) {
                        fleetsList[groupIndex].children = response
                    }
                    _mUpdateDisplayFleetsInfo.value = true
                }

                override fun onResponseErrorDataMobileDevices(error: Int, message: String) {
                    Utils().printLog("${debugTag}: handleDevicesList: error = $error")
                    _mShowProgress.value = false
                    // Both the listed fleet id and the position are kept, so the retry goes
                    // through the same id mapping and index check.
                    if (error == 202 || error == 203) {
                        tempFleetId = fleetId
                        tempGroupIndex = groupIndex
                        tempUpdate = 21
                    }
                    commonRequestErrorsHandler(error, message)
                }
            })
    }
}
