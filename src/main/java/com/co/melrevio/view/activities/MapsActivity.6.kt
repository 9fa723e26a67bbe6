package com.co.melrevio.view.activities

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityMapsBinding
import com.co.melrevio.model.SafeParkingListener
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.DicParam
import com.co.melrevio.model.retrofit.RequestGetAvailableCommands
import com.co.melrevio.model.roomdao.AvailableCommands
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.CommandsRepository
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapsActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, SafeParkingListener, GoogleMap.OnMyLocationClickListener,
    GoogleMap.OnMyLocationButtonClickListener {

    var TYPE_MAP_VARIABLE = 0
    private var vehicleImageMapString: String? = null
    val debugTag = MapsActivity::class.simpleName
    lateinit var binding: ActivityMapsBinding
    private var pointHstId = ""
    lateinit var mMap: GoogleMap

    private var eventId: String = ""
    lateinit var auth: List<TokenAuthentication>

    lateinit var dataMobileDeviceDetail: DataMobileDeviceDetail
    private var polyline: Polyline? = null
    private var isCenterPositionDevice: Boolean = false
    private var isEventUser = false
    private var oneDeviceSelect = false
    private var emuId = 0
    private var fleetId = ""

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.uiSettings.isCompassEnabled = true
        // Map padding moves built-in controls such as the compass 44dp down from the top edge.
        mMap.setPadding(0,  Utils().dp2Px(44, this), 0, 0)
        loadMapOptionsPref()
        // polyline stays null until the map is ready; it starts with no points.
        polyline = mMap.addPolyline(PolylineOptions())

        val extra = intent.extras
        if (extra != null) {
            extra.getString("type")?.let {
                // compareTo(...) == 0 is plain string equality, so only the exact values "6" and
                // "3" match.
                if (it.compareTo("6") == 0) {
                    extra.getString("vehId")?.let { pointEventId ->
                        TYPE_MAP_VARIABLE = 3
                        // dataMobileDeviceDetail is lateinit and must be set before the map is
                        // ready, or this throws UninitializedPropertyAccessException.
                        dataMobileDeviceDetail.vehId = pointEventId
                        requestDataMobileLocationCache(pointEventId, TYPE_MAP_VARIABLE)
                    }
                } else if (it.compareTo("3") == 0){
                    isEventUser = true
                    binding.viewBtnActions.visibility = View.GONE
                    extra.getString("eventid")?.let { pointEventId ->
                        TYPE_MAP_VARIABLE = 8
                        eventId = pointEventId
                        // Throws NumberFormatException if the extra is not a whole number.
                        requestGetEventsByUser(eventId.toInt())
                    }
                }

            }

            // Replaces any value set by the "type" branch above; getInt returns 0 when the key is
            // absent, and 0 matches no branch below.
            TYPE_MAP_VARIABLE = extra.getInt("TYPE_MAP_DEVICE")
            when(TYPE_MAP_VARIABLE) {
                1 -> {
                    binding.viewNavigateWith.visibility = View.GONE
                    binding.btnMenuFloating.visibility = View.GONE
                    binding.mapsActivityTitle.text = getString(R.string.all_devices_title)
                    binding.btnSearch.visibility = View.VISIBLE
                    requestDataMobileConsoleCluster()
                }
                3 -> {
                    oneDeviceSelect = true
                    // Mode 3 requires this extra; the !! throws when it is missing.
                    val vehId = extra.getString("VEHICLE_ID_SELECT")!!
                    // A missing image path is stored as "" rather than null.
                    extra.getString("VEHICLE_IMG_PATH")?.also {
                        vehicleImageMapString = it
                    }?:run {
                        vehicleImageMapString = ""
                    }
                    dataMobileDeviceDetail.vehId = vehId
                    requestDataMobileLocationCache(vehId, TYPE_MAP_VARIABLE)
                    runRequestDataMobileSelectedDetail()
                    // vehId must parse as a Long here, e.g. "1042" becomes 1042L.
                    mapsViewModel.setVehicleID(dataMobileDeviceDetail.vehId.toLong())
                    binding.backNav.visibility = View.VISIBLE
                }
                4 -> {
                    // Falls back to the historical title when no title extra is given.
                    extra.getString("MAP_ACTIVITY_TITLE")?.also {
                        binding.mapsActivityTitle.text = it
                    }?:run {
                        binding.mapsActivityTitle.text = getString(R.string.title_activity_historcal)
                    }
                    extra.getString("VEHICLE_ID_SELECT")?.also { pointIdSelect ->
                        this.pointHstId = pointIdSelect
                        readHstForPointId(pointIdSelect)
                    }
                    Utils().printLog(debugTag + ": onMapReady: " +
                            "MAP_TYPE = " + TYPE_MAP_VARIABLE +
                            ", pointIdSelect = " + extra.getString("VEHICLE_ID_SELECT"))
                }
                8 -> {
                    isEventUser = true
                    binding.viewBtnActions.visibility = View.GONE
                    extra.getString("POINT_EVENT_ID")?.let {
                        eventId = it
                        requestGetEventsByUser(eventId.toInt())
                    }
                }
                7 -> {
                    binding.viewNavigateWith.visibility = View.GONE
                    binding.btnMenuFloating.visibility = View.GONE
                    binding.mapsActivityTitle.text = extra.getString("FLEET_NAME_SELECT")
                    val fleetIdSelect = extra.getString("FLEET_ID_SELECT")
                    Utils().printLog(debugTag + ": FLEET_ID_SELECT = " + fleetIdSelect)
                    Utils().printLog(debugTag + ": isAnyFilterEnable = " +
                            mapsViewModel.isAnyFilterEnable())
                    fleetIdSelect?.also {
                        fleetId = it
                    }
                }
                6 -> {
                    isEventUser = true
                    // getInt yields 0 if the emu id extra is missing, and that 0 is still sent.
                    emuId = extra.getInt("POINT_EVENT_USER_EMU_ID")
                    requestGetEventsByUser(emuId)
                    binding.viewBtnActions.visibility = View.GONE
                }
            }
        }

        // Marked ready only after the intent extras have been applied.
        mapsViewModel.setMapViewReady(true)

        Utils().printLog(debugTag + ": MAP_TYPE = " + TYPE_MAP_VARIABLE)

        // The my-location button shows only in mode 1 and only when the preference is on.
        if (ManagerPreferences().getBoolean(this, "START_MY_LOCATION", false) && TYPE_MAP_VARIABLE == 1) {
            binding.btnMyLocation.visibility = View.VISIBLE
        } else {
            binding.btnMyLocation.visibility = View.GONE
        }
        // Only user gestures stop following the device; camera moves made by the app keep
        // isCenterPositionDevice.
        mMap.setOnCameraMoveStartedListener { reason: Int ->
            if (reason == REASON_GESTURE) {
                Utils().printLog("movimiento del mapa REASON_GESTURE 1")
                isCenterPositionDevice = false
            }
        }
    }

    fun getLoginUpdate(update: Int, fleetId: String) {
        getLoginViewModel().getLoginUsingCredentialsFromSharedPreferences(update,
            "SPACEAPPRESTORE",
            true,
            object : UserRepository.OnListenerLogin {
                override fun onResponseSuccessFullLogin(
                    tokenAuthentication: TokenAuthentication,
                    updateRequest: Int,
                    isOnline: Boolean
                ) {
                    // The DAO read runs off the main thread. auth is refreshed before dispatching,
                    // because every follow-up request reads the new token.
                    lifecycleScope.launch(Dispatchers.IO) {
                        auth = AppSpace.invoke(applicationContext!!).tokenAuthenticationDao().getAll()
                        when (updateRequest) {
                            1 -> requestDataMobileConsoleCluster()
                            // The fleetId parameter carries a different id per request: a vehicle
                            // id for 3 and a point id for 4.
                            3 -> requestDataMobileConsoleDeviceDetail(fleetId, TYPE_MAP_VARIABLE)
                            4 -> readHstForPointId(fleetId)
                            6 -> requestDataMobileEventsCluster(fleetId)
                            7 -> requestDataMobileConsoleCluster(fleetId)
                        }
                    }
                }

                override fun onResponseSuccessFullDataUser(dataUser: DataUser, isOnline: Boolean) {
                    // No hay necesidad de realizar acciones aquí.
                }

                override fun onResponseErrorLogin(error: Int, message: String) {
                    Utils().printLog("Error de Login: $error mensaje: $message")
                }
            })
    }

    fun requestAvailableCommands() {
        // auth must hold at least one token. The two request methods below reset it to an empty
        // list until their DAO read completes, so calling this in that window throws
        // IndexOutOfBoundsException.
        val authObjX = AuthObjX(auth[0].expirationDate, auth[0].sign, auth[0].token)
        val requestAvailableCommands = RequestGetAvailableCommands(authObjX, dataMobileDeviceDetail.vehId, "1")
        mapsViewModel.getAvailableCommandsApp(requestAvailableCommands,
            object : CommandsRepository.OnListenerAvailableCommands {
                override fun onResponseSuccessFullAvailableCommands(availableCommands: ArrayList<AvailableCommands>) {
                    setArrayCommands(availableCommands)
                }

                override fun onResponseErrorAvailableCommands(code: Int, message: String) {
                    when (code) {
                        // Code 203 re-logs in with update 3 and an empty id, so the retry loads
                        // device detail for "".
                        203 -> getLoginUpdate(3, "")
                        // Code 201 clears the stored session flag and opens the login screen.
                        201 -> {
                            ManagerPreferences().putBoolean(this@MapsActivity, "INIT_SESSION", false)
                            startActivity(Utils().getLoginIntent(this@MapsActivity))
                        }
                        else -> Utils().printLog(message)
                    }
                }
            })
    }


    fun requestDataMobileConsoleDeviceDetail(vehId: String, displayType: Int) {
        auth = arrayListOf()
        lifecycleScope.launch(Dispatchers.IO) {
            auth =
                    AppSpace.invoke(applicationContext!!).tokenAuthenticationDao().getAll()
            Utils().printLog("objeto AuthObjX del DAO $auth")
            val dicParamList: ArrayList<DicParam> = arrayListOf()
            val dicParam =
                DicParam("AddFleetList", "DATA")
            dicParamList.add(dicParam)
            // The DAO work ends on IO; loading the detail switches back to Main.
            launch(Dispatchers.Main) {
                loadConsoleDeviceDetail(this@MapsActivity, dicParamList, vehId, displayType)
            }
        }
    }

    private fun requestDataMobileLocationCache(vehId: String, displayType: Int) {
        // auth is cleared here and not reloaded by this method.
        setContextApp(AppSpace.instanceApp)
        auth = arrayListOf()
        lifecycleScope.launch(Dispatchers.IO) {
            loadMobileLocationCache(vehId, this@MapsActivity, displayType)
        }
    }
}
