package com.co.melrevio.view.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Environment
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.SafeParkingListener
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.DicParam
import com.co.melrevio.model.retrofit.RequestGetEventsByUser
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.EventsRepository
import com.co.melrevio.tools.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapsActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener, SafeParkingListener,
	GoogleMap.OnMyLocationClickListener, GoogleMap.OnMyLocationButtonClickListener {

	internal val debugTag = MapsActivity::class.simpleName
	var auth: List<TokenAuthentication> = mutableListOf()

	internal lateinit var mMap: GoogleMap

	/** Referencia a la clase del cluster de marcadores en mapa
	 * */
	internal lateinit var clusterManager: ClusterManager<DeviceInCluster>
	/** Renderizador personalizado con icono en mapa para el cluster de marcadores en mapa
	 * */
	var renderCluster: CustomClusterRender? = null

	/**Google Client Service para gestionar permisos de ubicación
	 * */
	private var googleApiClient: GoogleApiClient? = null

	/**Autorización para obtener la ubicación en el mapa*/
	private val REQUEST_CHECK_SETTINGS_GPS = 0

	/**Listado de vehículos de la flota filtrada
	 * */
	private var dataListDevicesFilter: ArrayList<DataMobileDevice>? = null


	/**Contexto de la App*/
	lateinit var contextApp: AppSpace


	/**Resultado de la solicitud del permiso de ubicación*/
	@SuppressLint("MissingPermission")
	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>, grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Code 1 must match the request code used when asking for the location permission.
		if (requestCode == 1) {
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getMyLocation()
			} else {
				// The dialog appears only when a rationale is allowed. After a permanent denial
				// nothing is shown.
				if (ActivityCompat.shouldShowRequestPermissionRationale(
						this,
						Manifest.permission.ACCESS_FINE_LOCATION
					)
				) {
					android.app.AlertDialog.Builder(this)
						.setTitle(resources.getString(R.string.tittle_permission))
						.setMessage(resources.getString(R.string.permissions_necessary))
						.setPositiveButton("Permitir") { dialogInterface, i -> requestGetAccountsPermission() }
						.setNegativeButton("Rechazar") { dialogInterface, i ->
							Utils().showCustomToast(R.string.permissions_not_granted)
						}
						.show()
				}
			}
		}
	}

	/**Activity permiso de ubicación
	 * */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Must match the code passed to startResolutionForResult below.
		if (requestCode == REQUEST_CHECK_SETTINGS_GPS) {
			when (resultCode) {
				RESULT_OK -> {
					getMyLocation()
				}
				RESULT_CANCELED -> {
					// Declining to enable location closes the map screen.
					finish()
				}
			}
		}
	}

	/**Función para gestionar permiso de ubicación */
	private fun getMyLocation() {
		// Does nothing while the client is null or not yet connected.
		if (googleApiClient != null) {
			if (googleApiClient!!.isConnected) {
				val mLocationRequest = LocationRequest()
				// Location is requested every 5000 ms at high accuracy.
				mLocationRequest.interval = 5000
				mLocationRequest.fastestInterval = 5000
				mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
				val settingsRequestBuilder = LocationSettingsRequest
					.Builder()
					.addLocationRequest(mLocationRequest)
				// Shows the settings dialog without offering a "never" choice.
				settingsRequestBuilder.setAlwaysShow(true)
				val result =
					LocationServices
						.SettingsApi
						.checkLocationSettings(
							googleApiClient!!,
							settingsRequestBuilder.build()
						)
				result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
					override fun onResult(result: LocationSettingsResult) {
						val status = result.status
						when (status.statusCode) {
							LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
								status
									.startResolutionForResult(
										this@MapsActivity,
										REQUEST_CHECK_SETTINGS_GPS
									)
							}
							LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
								// When location settings cannot be changed on this device, the
								// screen is closed.
								finish()
							}
						}
					}
				})
			}
		}
	}

	/**Request GET USER EVENT COLLECTION
	 * */
	private fun requestGetEventsByUser(intEventID: Int) {
		// Uses only the first stored token, so at least one must be loaded before this runs.
		val auth = AuthObjX(this.auth[0].expirationDate, this.auth[0].sign, this.auth[0].token)
		val requestEventsByUser =
			RequestGetEventsByUser(
				auth,
				intEventID
			)
		lifecycleScope.launch(Dispatchers.IO) {
			utilsViewModel.getEventUserByEventID(
				requestEventsByUser,
				eventUserListener(this@MapsActivity)
			)
		}
	}

	/**View Models para el consumo de servicios web REST*/
	internal val mapsViewModel: MapsViewModel by viewModels { MapsViewModeFactory(AppSpace.instanceApp.applicationContext, MapsRepository(RetrofitInstance())) }

	private val utilsViewModel: EventsViewModel by viewModels {
		EventsViewModelFactory(
			AppSpace.instanceApp.applicationContext,
			EventsRepository(RetrofitInstance())
		)
	}

	/** Request to obtain the fleets at MapsActivity start of execution*/
	internal fun requestDataMobileConsoleCluster() {
		contextApp = AppSpace.instanceApp
		// Until the DAO read below finishes, auth is empty, and any auth[0] read in that window
		// throws.
		auth = mutableListOf()
		lifecycleScope.launch(Dispatchers.IO) {
			auth = AppSpace.invoke(applicationContext).tokenAuthenticationDao().getAll()
			Utils().printLog("Token guardado en DB")
			val dicParamsRequested = mutableListOf<DicParam>()
				.apply {
					this.add(DicParam("AddFleetList", "BASIC"))
				}

			// Posted from inside the IO block, so the request only starts after the token list has
			// been loaded.
			launch(Dispatchers.Main) {
				mobileConsoleClusterRequest(this@MapsActivity, dicParamsRequested)
			}

		}
	}


	/** Request to obtain the vehicles of the fleet selected;
	 * returns all the vehicles under all fleets when equals 9 for "All Vehicles Request"
	 * */
	internal fun requestDataMobileConsoleFleetCluster(fleetId: String) {
		contextApp = AppSpace.instanceApp
		auth = mutableListOf()
		lifecycleScope.launch(Dispatchers.IO) {
			auth = AppSpace.invoke(applicationContext).tokenAuthenticationDao().getAll()
			Utils().printLog("Token guardado en DB")
			val dicParamsRequested = mutableListOf<DicParam>()
				.apply {
					this.add(DicParam("AddFleetList", "BASIC_FLEET"))
				}

			// A non-null payload from the view model replaces the default BASIC_FLEET parameter
			// entirely, so the two are never sent together.
			val requestPayload = mapsViewModel.mDicParams.value
			if (requestPayload != null) {
				dicParamsRequested.clear()
				dicParamsRequested.addAll(requestPayload)
			}

			Utils().printLog("${debugTag}: request dicParams = $dicParamsRequested")

			/** @defaultFleetRequest flota solicitada
			 * @value 9 sirve para obtener todos los vehiculos de todas las flotas y se envía como 0*/

			var defaultFleetRequest = Integer.parseInt(fleetId)
			// Fleet "9" means all fleets and is sent as 0, e.g. "9" becomes 0 and "3" stays 3. The
			// original string still goes along as fleetId. A non-numeric id throws
			// NumberFormatException.
			if (Integer.parseInt(fleetId) == 9) {
				defaultFleetRequest = 0
			}


			launch(Dispatchers.Main) {
				mobileConsoleFleetRequest(
					this@MapsActivity,
					dicParamsRequested,
					defaultFleetRequest,
					fleetId
				)
			}
		}
	}

	/** Function to setup markers in the MapsActivity map
	 * @param listDevices list of vehicles returned by the different fleets when clustered the parameter value equals any and for a specific fleet when associated to a BOTTOM SHEET FRAGMENT
	 * */
	internal fun setUpClusterer(listDevices: ArrayList<DataMobileDevice>) {
		lifecycleScope.launch(Dispatchers.IO) {
			// Map and cluster calls must run on the main thread, so the setup is posted to Main.
			launch(Dispatchers.Main) {
				clusterDevicesSetup(this@MapsActivity, listDevices)
			}
		}
	}

	@SuppressLint("PotentialBehaviorOverride")
	override fun onMapReady(googleMap: GoogleMap) {
		mMap = googleMap
		serverSelected()
		Environment.getDataDirectory()
		// The cluster manager, renderer and algorithm are set up before any items are added in
		// addItems.
		clusterManager = ClusterManager(this, mMap)
		renderCluster = CustomClusterRender(this, mMap, clusterManager)
		clusterManager.renderer = renderCluster
		// Requires the location permission to already be granted, otherwise the map throws
		// SecurityException.
		mMap.isMyLocationEnabled = true
		mMap.uiSettings.apply {
			isMyLocationButtonEnabled = true
			isZoomControlsEnabled = true
		}

		clusterManager.algorithm = NonHierarchicalDistanceBasedAlgorithm()
		requestDataMobileConsoleCluster()
		// Covers devices that were loaded before the map became ready.
		if (dataListDevicesFilter != null) {
			addItems(dataListDevicesFilter!!)
		}
		origenDestinoMap = 2
		clusterManager.setOnClusterItemClickListener { item: DeviceInCluster? ->
			for (s in dataListDevicesFilter!!) {
				if (s.vehId == item!!.id) {
					detailsAll(s)
				}
			}
			val bottomSheetFragmentAlertTracker = BottomSheetFragmentAlertTracker()
			bottomSheetFragmentAlertTracker.eventGetEventSelected =
				object : BottomSheetFragmentAlertTracker.EventGetAlertSelected {
					override fun getEventSelected(codAlert: Int) {
						BottomSheetReportsAlerts.eventGetEventSelected =
							object : BottomSheetReportsAlerts.EventGetAlertSelected {
								override fun getEventSelected(codAlert: Int) {
									homeFragmentsTabs!!.notifyChangeInSelectDate(codAlert)
								}
							}
						bottomSheetFragmentAlertTracker.dismiss()
						bottomSheetOptionsMenu.setState(BottomSheetBehavior.STATE_HIDDEN)
					}
				}
			bottomSheetFragmentAlertTracker.onDismiss()
			this.supportFragmentManager.let {
				bottomSheetFragmentAlertTracker.show(
					it,
					bottomSheetFragmentAlertTracker.javaClass.simpleName
				)
			}
			// Returning false does not consume the click, so the default marker handling still
			// runs.
			false
		}
		clusterManager.setOnClusterClickListener {
			// isBFiltro stays false while the camera animates. Only onFinish restores it, and a
			// cancelled animation leaves it false.
			isBFiltro = false
			mMap.animateCamera(
				CameraUpdateFactory.newLatLngZoom(it.position, zoomTo.toFloat()),
				object : GoogleMap.CancelableCallback {
					override fun onFinish() {
						isBFiltro = true
					}

					override fun onCancel() {}
				})
			false
		}
		mMap.setInfoWindowAdapter(CostumerInfoWindow(this))
		clusterManager.markerCollection.setInfoWindowAdapter(CostumerInfoWindow(this))
		mMap.setOnInfoWindowClickListener { marker: Marker ->
			val id = Integer.valueOf(marker.snippet)
			for (s in dataListDevicesFilter!!) {
				if (s.vehId!!.toInt() == id) {collapseBottomSheetDialog()
					detailsAll(s)
				}
			}

			val bottomSheetFragmentAlertTracker = BottomSheetFragmentAlertTracker()
			bottomSheetFragmentAlertTracker.eventGetEventSelected =
				object : BottomSheetFragmentAlertTracker.EventGetAlertSelected {
					override fun getEventSelected(codAlert: Int) {
						BottomSheetReportsAlerts.eventGetEventSelected =
							object : BottomSheetReportsAlerts.EventGetAlertSelected {
								override fun getEventSelected(codAlert: Int) {
									homeFragmentsTabs!!.notifyChangeInSelectDate(codAlert)
								}
							}
						bottomSheetFragmentAlertTracker.dismiss()
						bottomSheetOptionsMenu.setState(BottomSheetBehavior.STATE_HIDDEN)
					}
				}


			bottomSheetFragmentAlertTracker.onDismiss()
			bottomSheetFragmentAlertTracker.show(
				this.supportFragmentManager,
				bottomSheetFragmentAlertTracker.javaClass.simpleName
			)

		}
		val centerBogota = LatLng(Utils().LATITUD_CO_CENTRAL, Utils().LONGITUD_CO_CENTRAL)
		val zoomCentral = 5f
		// The initial view is the central point at zoom 5, until addItems moves the camera to the
		// device bounds.
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerBogota, zoomCentral))
	}

	/** Method that builds the cluster of icons on the map adding each vehicle as an item in the markerCollection according to its respective coordinates
	 * @param listDevices list of vehicles returned by the different fleets when grouping the parameter they reversed all fleets and for a specific fleet when associated to a BOTTOM SHEET FRAGMENT
	 */
	internal fun addItems(listDevices: ArrayList<DataMobileDevice>) {
		// The map and cluster items are cleared first, so repeated status filtering never stacks
		// duplicate markers.
		mMap.clear()
		clusterManager.clearItems()
		// Keeps the unfiltered list, including 0,0 devices, because the click handlers look
		// vehicles up here.
		dataListDevicesFilter = listDevices

		/**borrado de los dispositivos con cordenadas 0 , 0 en el listado de devices*/
		val listFiltered = arrayListOf<DataMobileDevice>()
		for (index in listDevices) {
			// A device is dropped if either coordinate is exactly the string "0". A value like
			// "0.0" is not matched and passes.
			if (index.latitude != "0" && index.longitude != "0") {
				listFiltered.add(index)
			}
		}

		val builder = LatLngBounds.builder()
		for (i in listFiltered.indices) {
			// Coordinates are stored as strings, and a non-numeric value throws
			// NumberFormatException here.
			val containerLatitude = listFiltered[i].latitude.toDouble()
			val containerLongitude = listFiltered[i].longitude.toDouble()
			builder.include(LatLng(containerLatitude, containerLongitude))

			val deviceIncluded = DeviceInCluster(
				containerLatitude,
				containerLongitude,
				listFiltered[i].vehId,
				listFiltered[i].vehPlate,
				listFiltered[i].heading,
				listFiltered[i].vehImgPath,
				listFiltered[i].speed
			)
			clusterManager.addItem(deviceIncluded)
		}
		clusterManager.cluster()

		val size = Point()
		windowManager.defaultDisplay.getSize(size)
		val width = size.x
		val height = size.y
		// The progress dialog is dismissed even when the list is empty and the camera does not
		// move.
		progress.dismiss()
		/**
		 * Finalmente se anima la cámara de la GoogleMap hacia las coordenadas evaluadas
		 */
		if (listFiltered.isNotEmpty()) {
			val bounds = builder.build()
			// Passing the display size lets the bounds update work even before the map view has
			// been laid out. The 100 px padding keeps edge markers off the border.
			mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 100))
		}


	}

	/** Function called from the transfers to refresh the vehicle position icons on the clustered map,
	 * once clicked on the toolbar fragment, the statusVehicle is passed as a parameter
	 */
	fun requestClusteringStatusFiltering(value: String, data: ArrayList<DataMobileDevice>?) {
		// Every branch except the recent-event one needs non-null data. Any unknown value reloads
		// the full fleet list.
		when (value) {
			Utils().TITLE_STATUS_ALL -> {
				addItems(data!!)

			}
			Utils().TITLE_STATUS_OFF -> {
				val newData = arrayListOf<DataMobileDevice>()
				for (device in data!!) {
					if (device.status == Utils().STATUS_OFF_UI) {
						newData.add(device)
					}
				}
				addItems(newData)
			}
			Utils().TITLE_STATUS_ON -> {
				val newData = arrayListOf<DataMobileDevice>()
				for (device in data!!) {
					if (device.status == Utils().STATUS_ON_UI) {
						newData.add(device)
					}
				}
				addItems(newData)
			}
			Utils().TITLE_STATUS_RECENT_EVENT -> {
				val mostrarEventos = BottomSheetFragmentReportAlerts()
				mostrarEventos.showNow(
					(this).supportFragmentManager,
					mostrarEventos.javaClass.simpleName
				)
			}
			Utils().TITLE_STATUS_NO_COORDINATES -> {
				val newData = arrayListOf<DataMobileDevice>()
				for (device in data!!) {
					if (device.status == Utils().STATUS_NO_COORDINATES_UI) {
						newData.add(device)
					}
				}
				addItems(newData)
			}
			else -> requestDataMobileConsoleCluster()
		}
	}
}
