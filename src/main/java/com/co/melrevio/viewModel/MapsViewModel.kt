/*
 * Backs the map screen: it keeps the selected vehicle and device, publishes the filter parameters,
 * a readiness flag, the safe parking details and status, and the fleet list through LiveData, and
 * hands device, location, cluster and command requests to repositories. config() has to run first,
 * because it creates the lateinit use cases and reads the saved filters that set one half of the
 * readiness flag. Once the parent loads the token, afterTokenLoaded asks for the vehicle's safe
 * parking, and the reply sets the details before setSafeParkingFromDetails turns them into a
 * status. Errors 202 and 203 store a code in tempUpdate so that delayedTaskHandler can send the
 * same request again.
 */
package com.co.melrevio.viewModel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.DataMobileFleet
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.DicParam
import com.co.melrevio.model.retrofit.RequestDataMobileConsole
import com.co.melrevio.model.retrofit.RequestDataMobileLocationCache
import com.co.melrevio.model.retrofit.RequestGetAvailableCommands
import com.co.melrevio.model.retrofit.RequestGetSafeParking
import com.co.melrevio.model.retrofit.RequestSaveSafeParking
import com.co.melrevio.model.retrofit.ResponseCodeDesc
import com.co.melrevio.model.retrofit.ResponseSafeParking
import com.co.melrevio.model.retrofit.SafeParkingDetails
import com.co.melrevio.repositories.CommandsRepository
import com.co.melrevio.repositories.CommandsRepository.OnListenerAvailableCommands
import com.co.melrevio.repositories.DataMobileConsoleRepository
import com.co.melrevio.repositories.DataMobileConsoleRepository.ListenerDataMobileConsoleDeviceDetail
import com.co.melrevio.repositories.DataMobileConsoleRepository.ListenerDataMobileConsoleDevices
import com.co.melrevio.repositories.DataMobileConsoleRepository.ListenerDataMobileConsoleDevicesCluster
import com.co.melrevio.repositories.DataMobileConsoleRepository.ListenerDataMobileConsoleFleets
import com.co.melrevio.repositories.DataMobileLocationCacheRepository
import com.co.melrevio.repositories.DataMobileLocationCacheRepository.ListenerDataMobileLocation
import com.co.melrevio.repositories.GetLocationDeviceRepository
import com.co.melrevio.repositories.GetLocationDeviceRepository.OnListenerLocationDevice
import com.co.melrevio.repositories.GetSafeParkingRepository
import com.co.melrevio.repositories.GetSafeParkingRepository.OnGetSafeParkingResponseListener
import com.co.melrevio.repositories.SafeParkingRepository
import com.co.melrevio.repositories.SafeParkingRepository.OnSaveSafeParkingResponseListener
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.LocationManagerUseCase
import com.co.melrevio.usecases.PermissionsManager
import com.co.melrevio.usecases.SafeParkingBroadcasterUseCase
import com.co.melrevio.usecases.user.UserDetailsUseCase
import com.co.melrevio.viewModel.SafeParkingViewModel.SafeParkingStatus
import com.co.melrevio.viewModel.SafeParkingViewModel.SafeParkingStatus.AVAILABLE_AND_ENABLED_BY_ANOTHER_USER
import com.co.melrevio.viewModel.SafeParkingViewModel.SafeParkingStatus.AVAILABLE_AND_NOT_ENABLED
import com.co.melrevio.viewModel.SafeParkingViewModel.SafeParkingStatus.AVAILABLE_ENABLED_BY_CURRENT_USER
import com.co.melrevio.viewModel.SafeParkingViewModel.SafeParkingStatus.SERVICE_DISABLED_FOR_CURRENT_USER
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Class needs some refactor:
 *      1. References to repositories, use cases and or other such things should be initialized when required
 *      2. This view model requests for safe parking and for data mobile console, this functionalities should be implemented using a repository, not the view model directly (is not a view model function)
 *
 */

class MapsViewModel(application: Application) : RequesterViewModel(application) {
    /**
     * Prefix for every log line written by this view model.
     */
    internal val debugTag: String? = MapsViewModel::class.simpleName

    // Components
    internal var dataMobileConsoleRepository: DataMobileConsoleRepository
    /**
     * The repositories are set once in init and never reassigned, so each forwarding method below
     * reaches the same repository object for the life of the view model.
     */
    private var cacheRepository: DataMobileLocationCacheRepository
    private var getLocationDeviceRepository: GetLocationDeviceRepository
    private var commandsRepository: CommandsRepository
    private var getSafeParkingRepository: GetSafeParkingRepository
    private var safeParkingRepository: SafeParkingRepository
    /**
     * Assigned only inside config(), so isLocationEnable and requestEnableDeviceLocation throw
     * UninitializedPropertyAccessException if called before it.
     */
    private lateinit var locationManagerUseCase: LocationManagerUseCase

    /**
     * Assigned only in config(), and read when a delete request succeeds or fails.
     */
    private lateinit var safeParkingBroadcasterUseCase: SafeParkingBroadcasterUseCase
    /**
     * Assigned only in config(); setSafeParkingFromDetails and the safe parking callbacks read it,
     * so any path that reaches them needs config() to have run first.
     */
    private lateinit var userDetailsUseCase: UserDetailsUseCase

    /**
     * Each repository comes from getInstance(application) rather than a constructor.
     */
    init {
        dataMobileConsoleRepository = DataMobileConsoleRepository.getInstance(application)
        cacheRepository = DataMobileLocationCacheRepository.getInstance(application)
        getLocationDeviceRepository = GetLocationDeviceRepository.getInstance(application)
        commandsRepository = CommandsRepository.getInstance(application)
        getSafeParkingRepository = GetSafeParkingRepository.getInstance(application)
        safeParkingRepository = SafeParkingRepository.getInstance(application)
    }

    var mapType: Int = 0
    var isAnyFilterEnable: Boolean = false

    //  Helper flags
    private var mapViewReady: Boolean = false
    /**
     * Becomes true only after config() has read the saved filters, whether or not any were stored.
     */
    private var dicParamsReady: Boolean = false

    // Request to repeat from delayedTaskHandler (80: get safe parking, 81: delete safe parking)
    internal var tempUpdate: Int = 0

    /**
     * 0 means no vehicle is selected, and getSafeParkingRequest refuses to run while it is 0.
     */
    private var vehicleID: Long = 0
    private var vehicleCmpID : Int = 0 // Person id who actually owns the vehicle, it will be used to determine if the current user can access or manage safe parking
    private var deviceId: String = ""

    /**
     * Written by config() with the basic fleet parameters and by requestDataMobileConsoleFleet
     * with the selected fleet ones, so observers see whichever write came last.
     */
    internal val _mDicParams = MutableLiveData<ArrayList<DicParam>>()

    /**
     * Holds the AND of mapViewReady and dicParamsReady, set again on every call to either setter.
     */
    internal val _mReadyToDoRequests = MutableLiveData<Boolean>()

    private val _mSafeParkingStatus = MutableLiveData<SafeParkingStatus>()
    /**
     * Null means the last reply showed no active parking for the vehicle.
     */
    private val _mSafeParkingDetails = MutableLiveData<SafeParkingDetails?>()

    internal val _mFleetList = MutableLiveData<List<DataMobileFleet>>()

    /**
     * Only stores the id: no request is sent, so the caller must call getSafeParkingRequest
     * afterwards to refresh the status.
     */
    fun setVehicleID(vehicleID: Long){
        this.vehicleID = vehicleID
    }

    fun getVehicleID() = vehicleID

    fun getDeviceId() = deviceId

    fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    /**
     * Read-only views of the private MutableLiveData, so only this class can post values.
     */
    val mDicParams: LiveData<ArrayList<DicParam>> get() = _mDicParams
    val mReadyToDoRequests: LiveData<Boolean> get() = _mReadyToDoRequests

    val mSafeParkingStatus: LiveData<SafeParkingStatus> get() = _mSafeParkingStatus

    val mSafeParkingDetails: LiveData<SafeParkingDetails?> get() = _mSafeParkingDetails

    /**
     * This live data holds fleets from data console
     * */
    val mFleetsList: LiveData<List<DataMobileFleet>> get() = _mFleetList

    /**
     * Init others view models configurations
     */
    fun config(){
        // The parent's auth flag decides whether the use cases and the saved filters are set up
        // here, and parentConfig runs after that in both cases.
        Utils().printLog("$debugTag: config: mIsAuthLoaded: ${mIsAuthLoaded.value.toString()}")
        if (mIsAuthLoaded.value!=true){
            // Create and config use cases
            // Basic user use cases
            userDetailsUseCase = UserDetailsUseCase(getApplication())
            // Once the stored user is loaded, safe parking shows as disabled until the parking
            // details or the vehicle's company id set the status again.
            userDetailsUseCase.loadUserFromLocalDatabase ({
                // User without safe parking functionality
                _mSafeParkingStatus.value = SERVICE_DISABLED_FOR_CURRENT_USER
            })

            safeParkingBroadcasterUseCase = SafeParkingBroadcasterUseCase(getApplication())

            locationManagerUseCase = LocationManagerUseCase()

            // The filter DAO is read on the IO dispatcher, and each LiveData write is moved to
            // Main because LiveData.value may only be set on the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                val savedFilters = AppSpace.invoke(getApplication()).dataFilterPrefDao().getAll()
                // Only the first saved filter row is read, and with no rows _mDicParams keeps its
                // old value.
                if (savedFilters.isNotEmpty()) {
                    // Load basic fleets
                    val basicIDsAndDescs = savedFilters[0].getDicParamsForFilter(DicParam("AddFleetList", "BASIC_FLEET"))
                    // Readiness is set after this launch whether or not filters existed, so the
                    // map is never left waiting when nothing was saved.
                    launch(Dispatchers.Main) {
                        _mDicParams.value = basicIDsAndDescs
                    }
                }
                // The saved filters are read: the fleet map may ask for its vehicles
                launch(Dispatchers.Main) { setDicParamsReady(true) }
            }
        }
        // Runs on every call, including when auth was already loaded and the block above was
        // skipped.
        parentConfig()
    }

    fun isLocationEnable(context: Context): Boolean = locationManagerUseCase.isLocationEnabled(context)

    /**
     * The reply reaches the caller's listener directly, and no state here changes.
     */
    fun getLocationDevice(veh_id: String, listener: OnListenerLocationDevice) {
        getLocationDeviceRepository.getLocationDevice(veh_id, listener)
    }

    fun requestEnableDeviceLocation(context: Context) {
        locationManagerUseCase.showLocationDisabledDialog(context)
    }

    fun getAvailableCommandsApp(request: RequestGetAvailableCommands, listener: OnListenerAvailableCommands) {
        commandsRepository.getAvailableCommandsApp(request, listener)
    }

    /**
     * Example: setMapViewReady(true) while dicParamsReady is still false emits false, and the
     * later setDicParamsReady(true) emits true. Each call emits, even when the result is
     * unchanged.
     */
    fun setMapViewReady(value: Boolean) {
        mapViewReady = value
        _mReadyToDoRequests.value = mapViewReady and dicParamsReady
    }

    fun setDicParamsReady(value: Boolean) {
        dicParamsReady = value
        _mReadyToDoRequests.value = mapViewReady and dicParamsReady
    }

    /**
     * Works the status out again at once from the last stored details, so a company id that
     * arrives after the safe parking reply still updates the status.
     */
    fun setVehicleCmpID(cmpID: Int){
        vehicleCmpID = cmpID
        setSafeParkingFromDetails()
    }

    fun checkNeededPermissions(activity: Activity): Boolean = PermissionsManager.requestLocationPermissions(activity)

    /**
     * Example: the current user id is 5, the person id is 12 and vehicleCmpID is 12. If the
     * details' user id is 5 the status is AVAILABLE_ENABLED_BY_CURRENT_USER, and if it is 7 the
     * status is AVAILABLE_AND_ENABLED_BY_ANOTHER_USER. With no details it is
     * AVAILABLE_AND_NOT_ENABLED, and whenever vehicleCmpID differs from the person id it is
     * SERVICE_DISABLED_FOR_CURRENT_USER.
     */
    private fun setSafeParkingFromDetails() {
        if (_mSafeParkingDetails.value!=null && _mSafeParkingDetails.value!=null) {
            // The vehicle has an active parking
            if (userDetailsUseCase.getUserID() == _mSafeParkingDetails.value!!.getUserID()) {
                if (vehicleCmpID==userDetailsUseCase.getPersonID())
                    _mSafeParkingStatus.value = AVAILABLE_ENABLED_BY_CURRENT_USER
                else
                    _mSafeParkingStatus.value = SERVICE_DISABLED_FOR_CURRENT_USER
            }

            // This test is the opposite of the one above, so exactly one of the two branches sets
            // the status.
            if (userDetailsUseCase.getUserID() != _mSafeParkingDetails.value!!.getUserID()) {
                if (vehicleCmpID==userDetailsUseCase.getPersonID())
                    _mSafeParkingStatus.value = AVAILABLE_AND_ENABLED_BY_ANOTHER_USER
                else
                    _mSafeParkingStatus.value = SERVICE_DISABLED_FOR_CURRENT_USER
            }
        } else {
            if (vehicleCmpID==userDetailsUseCase.getPersonID())
                _mSafeParkingStatus.value = AVAILABLE_AND_NOT_ENABLED
                // The vehicle does not register
            else
                _mSafeParkingStatus.value = SERVICE_DISABLED_FOR_CURRENT_USER
        }
    }

    /**
     * Sends the safe parking query for the current vehicleID, using the auth fields kept by the
     * parent view model.
     */
    fun getSafeParkingRequest() {
        if (mIsAuthLoaded.value != true) {
            Utils().printLog("$debugTag: getSafeParkingRequest: View model has not loaded auth object and can't do any request")
            return
        }
        // Returns quietly and leaves the status and details as they were.
        if (vehicleID == 0L) {
            Utils().printLog("$debugTag: getSafeParkingRequest: can't do the request. vehicleID = $vehicleID")
            return
        }
        val authRequest = AuthObjX(auth.expirationDate, auth.sign, auth.token)
        val request = RequestGetSafeParking(authRequest, vehicleID)
        getSafeParkingRepository.getSafeParkingRequest(request, object : OnGetSafeParkingResponseListener {
            override fun onResponseSuccessFull(response: Response<ResponseSafeParking>) {
                Utils().printLog("$debugTag: getSafeParkingRequest: onResponseSuccessFull: response = $response")
                // if safe parking is not active dynamicJson will be null
                if ((response.body()?.getDynamicJson()) != null) {
                    Utils().printLog("$debugTag: getSafeParkingRequest: onResponseSuccessFull: vehicle has Safe parking Active")
                    Utils().printLog("$debugTag: getSafeParkingRequest: onResponseSuccessFull: current user = ${userDetailsUseCase.getUserID()}")
                    Utils().printLog("$debugTag: getSafeParkingRequest: onResponseSuccessFull: safe parking user = ${response.body()?.getDynamicJson()?.getUserID()}")
                    // The details are stored before setSafeParkingFromDetails runs, because that
                    // method reads them back from the LiveData.
                    _mSafeParkingDetails.value = response.body()?.getDynamicJson()
                } else {
                    Utils().printLog("$debugTag: getSafeParkingRequest: onResponseSuccessFull: vehicle has not Safe parking Active")
                    _mSafeParkingDetails.value = null
                }

                // Runs on every successful reply, so a reply with no parking also resets the
                // status.
                setSafeParkingFromDetails()

                Utils().printLog("$debugTag: getSafeParkingRequest: status = ${_mSafeParkingStatus.value.toString()}")
            }

            override fun onResponseError(error: Int, message: String) {
                Utils().printLog("$debugTag: getSafeParkingRequest: onResponseError: response = $message")
                // With 202 or 203 the code marks the safe parking query to be sent again, and the
                // common handler gets every error afterwards.
                if (error == 202 || error == 203) {
                    tempUpdate = 80
                }
                commonRequestErrorsHandler(error, message)
            }
        })
    }

    /**
     * Request data mobile device detail
     */
    fun getDataMobileDeviceDetail(request: RequestDataMobileConsole,
                                  listener: ListenerDataMobileConsoleDeviceDetail) {
        // Forwarded unchanged, and the listener gets the repository's reply.
        dataMobileConsoleRepository.getDataMobileConsoleDeviceDetail(request, listener)
    }

    /**
     * Request data mobile device location position
     */
    fun getDataMobileLocationCache(request: RequestDataMobileLocationCache, listener: ListenerDataMobileLocation) {
        // Forwarded unchanged, like the other data console requests below.
        cacheRepository.getDataMobileLocationCache(request, listener)
    }

    /**
     * Request data mobile devices cluster
     */
    fun getDataMobileDevicesCluster(request: RequestDataMobileConsole, listener: ListenerDataMobileConsoleDevicesCluster) {
        dataMobileConsoleRepository.getDataMobileConsoleDevicesCluster(request, listener)
    }

    /**
     * Request data mobile devices
     */
    fun getDataMobileDevices(request: RequestDataMobileConsole, listener: ListenerDataMobileConsoleDevices) {
        dataMobileConsoleRepository.getDataMobileConsoleDevices(request, listener)
    }

    /**
     * Reads the saved filters for the selected fleet parameters, publishes them, then asks the
     * data console for the user's fleets.
     */
    fun requestDataMobileConsoleFleet() {
        // Selected fleet
        viewModelScope.launch(Dispatchers.IO) {
            val selectedFleetIDAndDesc = DicParam("AddFleetList", "FLEET")
            val savedFilters = AppSpace.invoke(getApplication()).dataFilterPrefDao().getAll()
            // With no saved filters, the bare DicParam("AddFleetList", "FLEET") is sent as the
            // only parameter.
            val fleetIDsAndDesc = if (savedFilters.isEmpty())
                arrayListOf(selectedFleetIDAndDesc)
            else
                savedFilters[0].getDicParamsForFilter(selectedFleetIDAndDesc)
            // The request is built on Main after _mDicParams is set, so observers see the
            // parameters before the fleet reply arrives, and auth is read at that moment.
            launch(Dispatchers.Main) {
                _mDicParams.value = fleetIDsAndDesc
                // The fleets of the user, listed by the fleet search of the map
                val request = RequestDataMobileConsole(AuthObjX(auth.expirationDate, auth.sign, auth.token),
                    "false", fleetIDsAndDesc, "0", "1", "0", "0", "100", "")
                // A successful reply replaces the whole fleet list, while an error leaves the old
                // list and goes to the common handler.
                dataMobileConsoleRepository.getDataMobileConsoleFleets(request, object : ListenerDataMobileConsoleFleets {
                    override fun onResponseSuccessfulDataMobileFleets(response: ArrayList<DataMobileFleet>) {
                        _mFleetList.value = response
                    }

                    override fun onResponseErrorDataMobileFleets(error: Int, message: String) {
                        commonRequestErrorsHandler(error, message)
                    }
                })
            }
        }
    }

    /**
     * Ends the parking by sending a save request with zero coordinates and an empty string, for
     * whatever vehicleID holds, with no auth or vehicle check first.
     */
    fun deleteSafeParkingRequest() {
        val authRequest = AuthObjX(auth.expirationDate, auth.sign, auth.token)
        val request = RequestSaveSafeParking(authRequest, vehicleID, 0.0, 0.0, "")
        safeParkingRepository.saveSafeParkingRequest(request, object : OnSaveSafeParkingResponseListener {
            override fun onResponseSuccessFull(response: Response<ResponseCodeDesc>) {
                Utils().printLog("$debugTag: deleteSafeParkingRequest: onResponseSuccessFull: response = $response")
                // The broadcaster is told true on success and false on any error, so listeners
                // hear the outcome in both cases.
                Utils().showCustomToast(R.string.safe_parking_correct_delete_request)
                safeParkingBroadcasterUseCase.confirmResponseToSafeParkingListener(true)
            }

            override fun onResponseError(error: Int, message: String) {
                Utils().printLog("$debugTag: deleteSafeParkingRequest: onResponseError: response = $message")
                safeParkingBroadcasterUseCase.confirmResponseToSafeParkingListener(false)
                if (error == 202 || error == 203) {
                    // 81 tells delayedTaskHandler to send the delete again, and is stored before
                    // the common handler runs.
                    tempUpdate = 81
                }
                commonRequestErrorsHandler(error, message)
            }
        })
    }

    // region Handling async requests
    // ------------------------------------------------------------------------------------------
    override fun afterTokenLoaded() {
        // Called back by the parent once the token is loaded, so the first safe parking query only
        // goes out when auth fields exist.
        getSafeParkingRequest()
    }

    override fun delayedTaskHandler() {
        // Any tempUpdate value other than 80 or 81 does nothing, and the value is not cleared
        // here, so a later call sends the same request again.
        when (tempUpdate) {
            81 -> deleteSafeParkingRequest()
            80 -> getSafeParkingRequest()
        }
    }

    // region Event marker
    // ------------------------------------------------------------------------------------------
    // Marker of the event shown: its colour (hex without "#") and the vehicle values, blank for
    // an event.
    var color: String? = null
    /**
     * Empty by default, like vehImgPath; this class does not read either of them.
     */
    var vehVelocity: String = ""
    var vehImgPath: String = ""

    /**
     * Marker drawable painted with the given colour ("FF0000", no "#"). A missing marker resource
     * throws Resources.NotFoundException.
     */
    fun getDrawableFromColorHEX(colorHex: String): Drawable? =
        ResourcesCompat.getDrawable(getApplication<Application>().resources, R.drawable.ic_current_loc_marker, null)
            ?.mutate()?.apply { setTint(Color.parseColor("#$colorHex")) }
}
