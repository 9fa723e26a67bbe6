package com.co.melrevio.view.activities

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityMapsBinding
import com.co.melrevio.model.SafeParkingListener
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapsActivity : AppCompatActivity(),
    OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    SafeParkingListener,
    GoogleMap.OnMyLocationClickListener,
    GoogleMap.OnMyLocationButtonClickListener{

    val debugTag = MapsActivity::class.simpleName

    private lateinit var mHandler: Handler
    private lateinit var binding: ActivityMapsBinding
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private var currentLocation: Location? = null

    private lateinit var deviceDetailCard: LinearLayout
    private lateinit var devicePlate: TextView
    private lateinit var deviceLocation: TextView
    private lateinit var deviceSpeedValue: TextView
    private lateinit var viewSensorContainer: LinearLayout
    private lateinit var emptySensorView: LinearLayout
    private lateinit var viewDataDeploy: LinearLayout
    private lateinit var viewNavigation: View
    private lateinit var bgSpeedValue: LinearLayout
    private lateinit var imgArrowDirection: ImageView
    private lateinit var nightBox: LinearLayout
    private lateinit var nightLabel: TextView
    private lateinit var trafficBox: LinearLayout
    private lateinit var trafficLabel: TextView
    private lateinit var satelliteBox: LinearLayout
    private lateinit var satelliteLabel: TextView
    private var TYPE_MAP_VARIABLE = 0;
    private var fleetId:String = ""

    private var isSeeLocationFromSensorsAllowed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        contextApp = AppSpace.instanceApp
        supportActionBar?.hide()

        progress = MessageFactory().setProgressDialogNoText(this)

        // Bound to the main looper so posted work can touch views.
        mHandler = Handler(Looper.getMainLooper())

        userViewModel.loadFromDatabase()
        mapsViewModel.config()
        loginViewModel.config()
        infoCameraViewModel.config()

        // When extras are missing, mapType and isAnyFilterEnable keep the view model's values.
        // When only the key is missing, mapType becomes -1.
        if (intent.extras != null) {
            val b = intent.extras
            val type = b!!.getInt("TYPE_MAP_DEVICE", -1)
            mapsViewModel.isAnyFilterEnable = b.getBoolean("FLEET_FILTERS_ENABLE", false)
            mapsViewModel.mapType = type

            Utils().printLog("$debugTag: TYPE_MAP_DEVICE = $type")
            Utils().printLog("$debugTag: FLEET_FILTERS_ENABLE = ${mapsViewModel.isAnyFilterEnable}")

        }


        // Views are bound before the observers are registered, because LiveData may deliver a
        // stored value as soon as observe is called.
        deviceDetailCard = findViewById(R.id.vehicle_detail_card)
        devicePlate = findViewById(R.id.textPlate)
        deviceLocation = findViewById(R.id.textLocation)
        deviceSpeedValue = findViewById(R.id.speed_value)
        viewSensorContainer = findViewById(R.id.device_sensors_container)
        emptySensorView = findViewById(R.id.empty_sensor_view)
        viewDataDeploy = findViewById(R.id.view_data_deploy)
        viewNavigation = findViewById(R.id.viewNavigation)
        bgSpeedValue = findViewById(R.id.background_speed_value)
        imgArrowDirection = findViewById(R.id.img_arrow_direction)
        nightBox = findViewById(R.id.night_box)
        nightLabel = findViewById(R.id.label_night)
        trafficBox = findViewById(R.id.traffic_box)
        trafficLabel = findViewById(R.id.label_traffic_btn)
        satelliteBox = findViewById(R.id.satellite_box)
        satelliteLabel = findViewById(R.id.label_satellite)

        // The token table is read on the IO dispatcher so the database query stays off the main
        // thread.
        lifecycleScope.launch(Dispatchers.IO) {
            auth = AppSpace(applicationContext).tokenAuthenticationDao().getAll()
            Utils().printLog("Token guardado en DB " + auth.get(0).token)
        }

        //code for get location of the device
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        requestCurrentLocation()

        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady on this activity receives the map once it is ready, after onCreate has
        // returned.
        mapFragment.getMapAsync(this)

        //Configure normal actions
        setUIListeners()

        //Configure data in observers using with Livedata
        userViewModel.mDataUser.observe(this) {
            val mapsType = mapsViewModel.mapType
            // Map type 3 shows the back button, floating menu and odometer. Every other type hides
            // only the back button and leaves the other two untouched.
            if (mapsType == 3) {
                binding.backNav.visibility = View.VISIBLE
                binding.btnMenuFloating.visibility = View.VISIBLE
                binding.viewOdometerTimer.visibility = View.VISIBLE

                if (userViewModel.isShareLocationAllowed) {
                    Utils().printLog("$debugTag: userViewModel ready, isShareLocationAllowed = ${userViewModel.isShareLocationAllowed}")
                }
            } else {
                binding.backNav.visibility = View.GONE
            }

            // Re-read on every user emission so the flag follows the latest stored user.
            isSeeLocationFromSensorsAllowed = userViewModel.isSeeLocationFromSensorsAllowed
        }

        mapsViewModel.mSafeParkingDetails.observe(this) {
            // Null safe-parking details are skipped. The status observer below calls
            // checkSafeParking on every emission, whatever the flag is.
            if(it != null){
                checkSafeParking()
            }
        }

        mapsViewModel.mSafeParkingStatus.observe(this) { flag ->
            checkSafeParking()
            Utils().printLog("$debugTag: safeParkingStatus = $flag")
        }

        mapsViewModel.mDicParams.observe(this) { dicParams ->
            Utils().printLog("$debugTag: mDicParams = $dicParams")
        }

        mapsViewModel.mReadyToDoRequests.observe(this) {
            Utils().printLog("$debugTag: mReadyToDoRequests")
            // Only map types 4 and 7 react to the readiness signal. Any other value ignores it,
            // and the progress dialog stays as it is.
            when (TYPE_MAP_VARIABLE) {
                4 -> {
                    progress.hide()
                }
                7 -> {
                    // fleetId is an empty string until something assigns it, so this request uses
                    // whatever value is held when the signal arrives.
                    requestDataMobileConsoleFleetCluster(this@MapsActivity.fleetId)
                }
            }
        }

        val activityObserver = ActivityObserver()
        lifecycle.addObserver(activityObserver)

        responseDataInfoCamera()
        responseLastStreaming()
        responseInitStreaming()
        responseTaskDynamicInfo()
        cameraProgressBar()
        responseFleetList()
    }
    
    /**
     * Runs only when the location permissions are already granted; otherwise neither callback is
     * invoked. Both callbacks default to no-ops, so callers may pass only the one they need.
     */
    private fun requestCurrentLocation(onRequestSuccess: () -> Unit = {}, onRequestFail: () -> Unit = {}) {
        if (Utils().checkAndRequestLocationPermissions(this)) {
            fusedLocationClient.lastLocation
                .addOnSuccessListener { it ->
                    Utils().printLog("$debugTag: requestCurrentLocation: it = $it, currentLocation = $currentLocation")
                    // lastLocation gives null when no fix is cached. In that case currentLocation
                    // keeps its previous value and only onRequestFail runs.
                    if(it != null){
                        currentLocation = it
                        onRequestSuccess()
                    } else {
                        onRequestFail()
                    }
                }
        }
    }

}
