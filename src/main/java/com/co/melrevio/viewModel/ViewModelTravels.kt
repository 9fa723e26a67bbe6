/*
 * Holds the travel screen's state as LiveData and fills it from two sources: remote requests
 * through the session manager, which answer through onSuccess, onError and onCloseSession
 * callbacks, and Room DAOs reached through AppSpace. Each MutableLiveData stays private and is
 * exposed read-only, so only the methods here change it. DAO reads run in a viewModelScope
 * coroutine on Dispatchers.IO and hand the result to a child coroutine on Dispatchers.Main,
 * because LiveData.setValue must run on the main thread. Several remote requests clear the shared
 * progress flag in their callbacks. All work is tied to viewModelScope and is cancelled when the
 * ViewModel is cleared.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.session.EdinsaSessionManager
import com.co.melrevio.model.entities.DataPoints
import com.co.melrevio.model.entities.DataZones
import com.co.melrevio.model.retrofit.DynamicTravelsByDriver
import com.co.melrevio.model.retrofit.Points
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.model.roomdao.TravelsDrivers
import com.co.melrevio.model.roomdao.TravelsInfo
import com.co.melrevio.model.roomdao.TravelsMobile
import com.co.melrevio.model.roomdao.TravelsTrailer
import com.co.melrevio.tools.Utils
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * AndroidViewModel supplies getApplication(), which every DAO lookup below uses to reach AppSpace.
 */
class ViewModelTravels(application: Application) : AndroidViewModel(application) {
    //TRAVELS UI
    private val sessionManager = AppSpace.getEdinsaSessionManager(application)
    /**
     * Remote list of the driver's travels; set to an empty list when the server answers with code
     * 55, so observers can clear their view.
     */
    private val _mTravelsByDriver = MutableLiveData<List<DynamicTravelsByDriver>>()
    val mTravelsByDriver: LiveData<List<DynamicTravelsByDriver>> = _mTravelsByDriver
    /**
     * Shared by the remote requests here, so the latest write from any of them decides whether
     * progress shows.
     */
    private val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean> = _mShowProgress
    /**
     * Error text from failed remote requests; written only in the else branches and in
     * getDataMobileLocationCache, not for -103, code 55, getZones or getPoints.
     */
    private val _mShowMessage = MutableLiveData<String>()
    val mShowMessage: LiveData<String> = _mShowMessage
    /**
     * Travel code chosen by the UI; set only through selectCodeTravel.
     */
    private val _mSelectCodeTravel = MutableLiveData<String>()
    val mSelectCodeTravel: LiveData<String> = _mSelectCodeTravel
    /**
     * Location details returned for the vehicle and trailer ids requested in
     * getDataMobileLocationCache.
     */
    private val _dataMobileDeviceDetail = MutableLiveData<ArrayList<DataMobileDeviceDetail>>()
    val mDataMobileDeviceDetail: LiveData<ArrayList<DataMobileDeviceDetail>> =
        _dataMobileDeviceDetail
    private val _mListDataZones = MutableLiveData<List<DataZones>>()
    val mListDataZones: LiveData<List<DataZones>> = _mListDataZones
    private val _mListDataPoints = MutableLiveData<List<DataPoints>>()
    val mListDataPoints: LiveData<List<DataPoints>> = _mListDataPoints
    /**
     * Shared target of getAllTravelsDao and every filter query below; whichever query's
     * main-thread block runs last decides what observers see.
     */
    private val _mListTravelsInfo = MutableLiveData<List<TravelsInfo>>()
    val mListTravelsInfo: LiveData<List<TravelsInfo>> = _mListTravelsInfo
    /**
     * Holds Points built from travel-point rows by getTravelsPointsByCodeDao, not the Room rows
     * themselves.
     */
    private val _mListTravelsPointsByCode = MutableLiveData<List<Points>>()
    val mListTravelsPointsByCode: LiveData<List<Points>> = _mListTravelsPointsByCode
    /**
     * Single-row lookups by travel code; each holds whatever its DAO's getByCode returned for the
     * most recent code.
     */
    private val _mTravelsInfoByCode = MutableLiveData<TravelsInfo>()
    val mTravelsInfoByCode: LiveData<TravelsInfo> = _mTravelsInfoByCode
    private val _mTravelMobileByCode = MutableLiveData<TravelsMobile>()
    val mTravelMobileByCode: LiveData<TravelsMobile> = _mTravelMobileByCode
    private val _mTravelTrailerByCode = MutableLiveData<TravelsTrailer>()
    val mTravelTrailerByCode: LiveData<TravelsTrailer> = _mTravelTrailerByCode
    /**
     * Place name delivered by sessionManager.getOurLocation.
     */
    private val _mLocationName = MutableLiveData<String>()
    val mLocationName: LiveData<String> = _mLocationName
    /**
     * Confirmation message from getETAByTravelID, written only when the response carries a
     * non-null MSG.
     */
    private val _mConfirmedReceived = MutableLiveData<String>()
    val mConfirmedReceived: LiveData<String> = _mConfirmedReceived

    /**
     * apply sets the initial value at construction, so a new observer receives it at once without
     * any call.
     */
    private val _text = MutableLiveData<String>().apply {
        value = "This is travel Fragment"
    }
    val text: LiveData<String> = _text

    /**
     * Map zoom level; written with value, so setLevelZoom must be called on the main thread.
     */
    private val _levelZoom = MutableLiveData<Float>()
    val levelZoom: LiveData<Float> = _levelZoom


    fun setLevelZoom(level: Float){
        _levelZoom.value = level
    }


    /**
     * Only a request flag: setting it triggers no request in this class; getTravelsByDriver is the
     * method that fetches.
     */
    private val _mGetAllTravelsByDriver = MutableLiveData<Boolean>()
    val mGetAllTravelsByDriver: LiveData<Boolean> = _mGetAllTravelsByDriver
//////////////TRAVELS
    fun getAllTravelsByDriver(executeGet: Boolean) {
        _mGetAllTravelsByDriver.value = executeGet
    }

    /**
     * Fetches the driver's travels remotely; the progress flag is raised on the calling thread
     * before the coroutine starts and lowered in whichever callback ends the request.
     */
    fun getTravelsByDriver() {
        _mShowProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // onSuccess and onError write with value even though this launch runs on IO, so they
            // must be invoked on the main thread; LiveData throws when setValue is called off it.
            sessionManager.getTravelsByDriver(
                onSuccess = { response ->
                    _mTravelsByDriver.value = response.dynamicJson
                    _mShowProgress.value = false
                },
                onError = { code, message ->
                    when (code) {
                        -103 -> {
                            // -103 only hides progress: no message, no toast, and the travel list
                            // keeps its previous value.
                            _mShowProgress.value = false
                        }
                        // Code 55 counts as an empty result rather than an error: the list is
                        // cleared, a fixed toast replaces the server message, and mShowMessage is
                        // left alone.
                        55 -> {
                            // VIAJE NO ASIGNADO
                            _mTravelsByDriver.value = emptyList()
                            _mShowProgress.value = false
                            Utils().showCustomToast("No tiene viajes asignados")
                        }
                        else -> {
                            _mShowMessage.value = message
                            _mShowProgress.value = false
                            Utils().showCustomToast(message)
                        }
                    }
                },
                onCloseSession = {
                    // May come from a background thread (a failed re-login)
                    _mShowProgress.postValue(false)
                }
            )
        }
    }

    /**
     * Reads every stored travel on IO, logs it, then publishes it on Main; the inner launch is a
     * child of the IO coroutine, so clearing the ViewModel cancels both.
     */
    fun getAllTravelsDao() {
        viewModelScope.launch(Dispatchers.IO) {
            val dataAllTravels = AppSpace.invoke(getApplication()).travelsInfoDao().getAll()
            Utils().printLog("ViewModelTravels.kt->getAllTravelsDao()->list: $dataAllTravels")
            launch(Dispatchers.Main) {
                _mListTravelsInfo.value = dataAllTravels
            }
        }
    }



    /**
     * Filters stored travels by destination types only; the list of ints goes to the DAO unchanged
     * and the result replaces mListTravelsInfo through the same IO-then-Main steps.
     */
    fun getAllByTypeDestinationListNoFilter(typeDestinationList: List<Int>) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataTravels = AppSpace.invoke(getApplication()).travelsInfoDao()
            val list = dataTravels.getAllByTypeDestinationListNoFilter(typeDestinationList)
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListNoFilter()->:Sin filtro")
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListNoFilter()->typeDestinationList: $typeDestinationList")
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListNoFilter()->list: $list")
            launch(Dispatchers.Main) {
                _mListTravelsInfo.value = list
            }
        }
    }

    /**
     * Same flow with a free-text search plus destination types; the DAO query decides which
     * columns search matches, and the logs record the inputs and the whole result list on every
     * call.
     */
    fun getAllByTypeDestinationListTravelsAndSearch(search: String, typeDestinationList: List<Int>) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataTravelsInfoDao = AppSpace.invoke(getApplication()).travelsInfoDao()
            val list = dataTravelsInfoDao.getAllByTypeDestinationListTravelsAndSearch(search, typeDestinationList)
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListTravelsAndSearch()->Todos")
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListTravelsAndSearch()->search: $search")
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListTravelsAndSearch()->typeDestinationList: $typeDestinationList")
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListTravelsAndSearch()->list: $list")
            launch(Dispatchers.Main) {
                _mListTravelsInfo.value = list
            }
        }
    }

    /**
     * Same flow, handing search to the DAO query that matches on travel name within the
     * destination types.
     */
    fun getAllByTypeDestinationListAndTravelName(search: String, typeDestinationList: List<Int>) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataTravelsInfoDao = AppSpace.invoke(getApplication()).travelsInfoDao()
            val list = dataTravelsInfoDao.getAllByTypeDestinationListAndTravelName(search, typeDestinationList)
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListAndTravelName()->Nombre del viaje")
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListAndTravelName()->search: $search")
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListAndTravelName()->typeDestinationList: $typeDestinationList")
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListAndTravelName()->list: $list")
            launch(Dispatchers.Main) {
                _mListTravelsInfo.value = list
            }
        }
    }

    /**
     * Same flow for the operation-status query; all these filters write the same LiveData, so
     * switching filters overwrites the previous result.
     */
    fun getAllByTypeDestinationListAndOperationStatus(search: String, typeDestinationList: List<Int>) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataTravelsInfoDao = AppSpace.invoke(getApplication()).travelsInfoDao()
            val list = dataTravelsInfoDao.getAllByTypeDestinationListAndOperationStatus(search, typeDestinationList)
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListAndOperationStatus()->Estado del viaje")
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListAndOperationStatus()->search: $search")
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListAndOperationStatus()->typeDestinationList: $typeDestinationList")
            Utils().printLog("ViewModelTravels.kt->getAllByTypeDestinationListAndOperationStatus()->list: $list")
            launch(Dispatchers.Main) {
                _mListTravelsInfo.value = list
            }
        }
    }

    /**
     * Same flow for the trailer-plate query.
     */
    fun getByTypeDestinationListAndTrailerPlate(search: String, typeDestinationList: List<Int>) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataTravelsInfoDao = AppSpace.invoke(getApplication()).travelsInfoDao()
            val list = dataTravelsInfoDao.getByTypeDestinationListAndTrailerPlate(search, typeDestinationList)
            Utils().printLog("ViewModelTravels.kt->getByTypeDestinationListAndTrailerPlate()->Placa del remolque")
            Utils().printLog("ViewModelTravels.kt->getByTypeDestinationListAndTrailerPlate()->search: $search")
            Utils().printLog("ViewModelTravels.kt->getByTypeDestinationListAndTrailerPlate()->typeDestinationList: $typeDestinationList")
            Utils().printLog("ViewModelTravels.kt->getByTypeDestinationListAndTrailerPlate()->list: $list")
            launch(Dispatchers.Main) {
                _mListTravelsInfo.value = list
            }
        }
    }

    /**
     * Searches by travel name with no destination-type filter, unlike the methods above.
     */
    fun getAllByTravelName(search: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataTravelsInfoDao = AppSpace.invoke(getApplication()).travelsInfoDao()
            val list = dataTravelsInfoDao.getAllByTravelName(search)
            Utils().printLog("ViewModelTravels.kt->getAllByTravelName()->Nombre del viaje")
            Utils().printLog("ViewModelTravels.kt->getAllByTravelName()->search: $search")
            Utils().printLog("ViewModelTravels.kt->getAllByTravelName()->list: $list")
            launch(Dispatchers.Main) {
                _mListTravelsInfo.value = list
            }
        }
    }

    /**
     * Looks up one travel row by code on IO and publishes whatever getByCode returns to
     * mTravelsInfoByCode.
     */
    fun getTravelsInfoByCodeDao(code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataTravels = AppSpace.invoke(getApplication()).travelsInfoDao()
            val dataTravelsInfo = dataTravels.getByCode(code)
            Utils().printLog("getTravelsInfoByCodeDao $dataTravelsInfo")
            launch(Dispatchers.Main) {
                _mTravelsInfoByCode.value = dataTravelsInfo
            }
        }
    }
    fun getTravelsPointsByCodeDao(code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataTravelPoints = AppSpace.invoke(getApplication()).travelsPointsDao()
            val dataListTravelsPoints = dataTravelPoints.getByCode(code)
            Utils().printLog("getTravelsPointsByCodeDao $dataListTravelsPoints")
            launch(Dispatchers.Main) {
                // Each row is copied into a Points, passing A, D, N, NX, S, X and Y by position,
                // so this order must match the Points constructor parameters.
                _mListTravelsPointsByCode.value = dataListTravelsPoints.map { Points(it.A, it.D, it.N, it.NX, it.S, it.X, it.Y) }
            }
        }
    }
    /**
     * Same lookup pattern against the mobile DAO.
     */
    fun getTravelsMobileByCodeDao(code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataTravels = AppSpace.invoke(getApplication()).travelsMobileDao()
            val dataTravelsMobile = dataTravels.getByCode(code)
            Utils().printLog("getTravelsMobileByCodeDao $dataTravelsMobile")
            launch(Dispatchers.Main) {
                _mTravelMobileByCode.value = dataTravelsMobile
            }
        }
    }
    /**
     * Same lookup pattern against the trailer DAO.
     */
    fun getTravelsTrailerByCodeDao(code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataTravels = AppSpace.invoke(getApplication()).travelsTrailerDao()
            val dataTravelsTrailer = dataTravels.getByCode(code)
            Utils().printLog("getTravelsTrailerByCodeDao $dataTravelsTrailer")
            launch(Dispatchers.Main) {
                _mTravelTrailerByCode.value = dataTravelsTrailer
            }
        }
    }
    /**
     * Unlike the other DAO reads, this returns the rows directly and switches no dispatcher: it
     * runs in the caller's coroutine context and writes no LiveData.
     */
    suspend fun getTravelDriversByCodeDao(code: String): List<TravelsDrivers> {
        val daoTravelDrivers = AppSpace.invoke(getApplication()).travelsDriversDao()
        return daoTravelDrivers.getByCode(code)
    }

    /**
     * Written with value, so it must run on the main thread; observers of mSelectCodeTravel
     * receive the new code synchronously.
     */
    fun selectCodeTravel(code: String) {
        _mSelectCodeTravel.value = code
    }

    /**
     * Requests cached device locations for two ids in a fixed order, vehicle first and trailer
     * second; the callbacks clear the progress flag, but this method does not raise it.
     */
    fun getDataMobileLocationCache(vehId: Int, trailerId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val array = ArrayList<Int>()
            array.add(vehId)
            array.add(trailerId)
            sessionManager.getDataMobileLocationCache(
                idsList = array,
                onSuccess = {
                    _mShowProgress.value = false
                    _dataMobileDeviceDetail.value = it
                },
                onError = { code, message ->
                    _mShowProgress.value = false
                    _mShowMessage.value = message
                    Utils().showCustomToast(message)
                })
        }
    }

    /**
     * Searches zones by name remotely; on error only a toast appears and mListDataZones keeps its
     * last list.
     */
    fun getZones(strName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            sessionManager.getZones(
                strName = strName,
                onSuccess = {
                    _mShowProgress.value = false
                    _mListDataZones.value = it
                },
                onError = { code, message ->
                    _mShowProgress.value = false
                    Utils().showCustomToast(message)
                },
                onCloseSession = { _mShowProgress.postValue(false) }
            )
        }
    }

    /**
     * Remote point query by name and a flat list of doubles; the list is forwarded unchanged, so
     * its layout must be what sessionManager.getPoints expects.
     */
    fun getPoints(name: String, listLatLng: List<Double>) {
        viewModelScope.launch(Dispatchers.IO) {
            sessionManager.getPoints(
                name = name,
                listLatLng = listLatLng,
                onSuccess = {
                    _mShowProgress.value = false
                    _mListDataPoints.value = it
                },
                onError = { code, message ->
                    _mShowProgress.value = false
                    Utils().showCustomToast(message)
                },
                onCloseSession = { _mShowProgress.postValue(false) }
            )
        }
    }

    /**
     * Resolves a place name for the coordinates; only this trailing callback is supplied, and it
     * writes with value, so it must arrive on the main thread.
     */
    fun getOurLocation(location: LatLng) {
        viewModelScope.launch(Dispatchers.IO) {
            sessionManager.getOurLocation(
                location,
            ) {
                _mLocationName.value = it
            }
        }
    }

    /**
     * Sends bolConfirmTrip and travelId to the ETA request; the progress flag is raised before the
     * launch and lowered on success, on either error branch and on session close.
     */
    fun getETAByTravelID(bolConfirmTrip: Boolean, travelId: Int){
        _mShowProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            sessionManager.getETAByTravelID(
                bolConfirmTrip,
                travelId,
                onSuccess = { response ->
                    if (response.dynamicJson.MSG != null){
                        // The null check leaves mConfirmedReceived unchanged when MSG is absent,
                        // so observers get no notification in that case.
                        _mConfirmedReceived.value = response.dynamicJson.MSG ?: ""
                    }
                    _mShowProgress.value = false
                },
                onError = { code, message ->
                    when (code) {
                        -103 -> {
                            // As in getTravelsByDriver, -103 ends the request silently.
                            _mShowProgress.value = false
                        }
                        else -> {
                            _mShowMessage.value = message
                            _mShowProgress.value = false
                            Utils().showCustomToast(message)
                        }
                    }
                },
                onCloseSession = {
                    // May come from a background thread (a failed re-login)
                    _mShowProgress.postValue(false)
                }
            )
        }
    }

}
