package com.co.melrevio.view.activities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toBitmap
import com.co.melrevio.databinding.ActivityMapsBinding
import com.co.melrevio.model.SafeParkingListener
import com.co.melrevio.model.retrofit.RoadSpeedResponse
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.repositories.AllowedSpeedRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.LocalImageManager
import com.co.melrevio.usecases.ManagerPreferences
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class MapsActivity : AppCompatActivity(), OnMapReadyCallback , GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, SafeParkingListener,
        GoogleMap.OnMyLocationClickListener, GoogleMap.OnMyLocationButtonClickListener {
    lateinit var binding: ActivityMapsBinding
    lateinit var mMap: GoogleMap
    private lateinit var handlerAllowedSpeed: Handler
    private var runnableAllowedSpeed: Runnable? = null

    val debugTag = MapsActivity::class.simpleName
    lateinit var dataMobileDeviceDetail: DataMobileDeviceDetail
    private lateinit var latLngDeviceNew: LatLng

    private var isCenterPositionDevice = false

    /**
     *  -----------------------------------------------------------------------------------------------------------------------
     *                                                  Timer Allowed Speed
     *  -----------------------------------------------------------------------------------------------------------------------
     */
    /**
     * Inicia timer Alowed Speed
     */
    private fun startTimerAllowedSpeed() {
        runnableAllowedSpeed = object : Runnable {
            override fun run() {
                //Llama metodo para obtener velocidad alowed
                getUpdateAllowedSpeed()
                // Re-posts itself every 3000 ms, so the allowed-speed request repeats until this
                // runnable is removed from the handler.
                handlerAllowedSpeed.postDelayed(this, 3000)
            }
        }
        // The first run is immediate, so latLngDeviceNew must already be initialised or reading it
        // throws UninitializedPropertyAccessException.
        handlerAllowedSpeed.post(runnableAllowedSpeed!!)

    }

    /**
     * Obtiene las actualizaciones de velocidad permitida en un tramo
     */
    private fun getUpdateAllowedSpeed() {
        // The request is skipped when either coordinate is exactly 0.0, so a device sitting on the
        // equator or the prime meridian is never queried.
        if (!((latLngDeviceNew.latitude == 0.0) || (latLngDeviceNew.longitude == 0.0))) {
            getAllowedSpeedViewModel().getDataAllowedSpeed(latLngDeviceNew, object: AllowedSpeedRepository.ListenerAllowedSpeed {
                override fun onResponseSuccessfulAllowedSpeed(response: RoadSpeedResponse) {
                    binding.textOdometer.text = response.limit.toString()
                    // The limit is used directly as degrees of rotation, so a limit of 60 turns
                    // the pointer 60 degrees.
                    binding.pointerOdometer.rotation = response.limit
                }

                override fun onResponseErrorAllowedSpeed(error: Int, message: String) {

                }

            })

        }
    }
    /**
     *  -----------------------------------------------------------------------------------------------------------------------
     *                                                  Data Vehicle Card
     *  -----------------------------------------------------------------------------------------------------------------------
     */
    /**
     * Actualiza los datos del vehiculo en la carta del mapa
     */
    private fun updateDataVehicleCard() {
        binding.dataTracking
        binding.dataLastReportingGPS.text = dataMobileDeviceDetail.fecha
        binding.dataLastEvent
        //Ubicación del vehículo
        binding.dataLatitude.text = dataMobileDeviceDetail.latitude
        binding.dataLongitude.text = dataMobileDeviceDetail.longitude
        //Velocidad del vehiculo
        binding.dataStoppedTime
        binding.dataOnTime
        binding.dataSpeed.text = "${dataMobileDeviceDetail.speed} km/h"
        // heading is a String; a non-numeric value throws NumberFormatException here.
        binding.dataImgCourse.rotation = dataMobileDeviceDetail.heading.toFloat()
        //Estado de los Sensores
        binding.dataBattery
        binding.dataBatteryBack
        binding.dataGpsStatus
        binding.dataAltitude
    }

    inner class CustomClusterRender( context: Context, map: GoogleMap, cManager: ClusterManager<DeviceInCluster>) : DefaultClusterRenderer<DeviceInCluster>(context,map, cManager) {
        var markerToAnimate: Marker? = null
        var itemSelectSearch: String = ""

        /**
         * Animate Marker
         * @param newLatLng
         * @param duration
         */
        fun animateMarkerById(newLatLng: LatLng, duration: Long) {
            Utils().printLog("${debugTag}: CustomClusterRender animateMarkerById")

            val lastDuration = duration

            // Does nothing until onClusterItemRendered has captured the marker of the searched
            // item.
            markerToAnimate?.let { marker ->
                Utils().transaction(marker, newLatLng, lastDuration)
                if(isCenterPositionDevice){
                    // The camera follows the marker only while isCenterPositionDevice is set, at
                    // zoom 13 over 1000 ms.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng,13f), 1000, null)
                }
            }
        }

        /**
         * this method is called when cluster item is rendered; the marker of the item selected in the search
         * is kept to be animated
         * @param clusterItem
         * @param marker
         */
        override fun onClusterItemRendered(clusterItem: DeviceInCluster?, marker: Marker) {
            super.onClusterItemRendered(clusterItem, marker)
            Utils().printLog("$debugTag: CustomClusterRender onClusterItemRendered")
            // Only the marker whose vehId equals itemSelectSearch is kept, so just one marker can
            // be animated at a time.
            if (clusterItem!!.vehId == this.itemSelectSearch) {
                this.markerToAnimate = null
                Utils().printLog("item seleccionado en el buscador: ${this.itemSelectSearch}")
                this.markerToAnimate = marker
            }
        }

        /**
         * method is called when item is about to be rendered, we can get all the information about item and
         * change Marker according our need.
         * @param item
         * @param markerOptions
         */
        override fun onBeforeClusterItemRendered(item: DeviceInCluster, markerOptions: MarkerOptions) {
            Utils().printLog("${debugTag}: CustomClusterRender onBeforeClusterItemRendered")
            val widthPx = 24
            Utils().printLog("${debugTag}: onBeforeClusterItemRendered icon = \"${item.vehImgPath}\"")
            val vector = resources.getDrawable(com.co.melrevio.R.drawable.icons_location_arrow_top, this@MapsActivity.theme)
            // The default icon is a 24 dp square arrow that turns with heading.
            var bmLocalFile = vector.toBitmap(Utils().dp2Px(widthPx,this@MapsActivity), Utils().dp2Px(widthPx,this@MapsActivity))
            var heading = item.heading.toFloat()
            var flat = true
            // speed is parsed from a String, so a non-numeric value throws NumberFormatException.
            // A stopped vehicle gets the stop icon, kept upright and not flat.
            if (item.speed.toDouble() == 0.0){
                val vector2 = resources.getDrawable(com.co.melrevio.R.drawable.ic_stop, this@MapsActivity.theme)

                bmLocalFile = vector2.toBitmap(Utils().dp2Px(widthPx,this@MapsActivity), Utils().dp2Px(widthPx,this@MapsActivity))
                heading = 0.0f
                flat = false
            }
            // A vehicle image replaces the arrow or stop icon only when the file exists in
            // VEH_IMG_PATH, but rotation and flatness are reset whenever a name is set other than
            // "Incial.png".
            if(item.vehImgPath.isNotEmpty() && item.vehImgPath != "Incial.png"){
                val pathImage = ManagerPreferences().getString(this@MapsActivity, "VEH_IMG_PATH", "") ?: ""
                if(LocalImageManager().imageFileExist(pathImage, item.vehImgPath)){
                    bmLocalFile = LocalImageManager().getBitmapFromStorage(pathImage, item.vehImgPath)!!
                    bmLocalFile =
                            Bitmap.createScaledBitmap(
                                    bmLocalFile, Utils().dp2Px(widthPx,this@MapsActivity),
                                    Utils().dp2Px(widthPx,this@MapsActivity), false)
                }
                // Vehicle images are shown without rotation and not flat
                heading = 0.0f
                flat = false
            }

            val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bmLocalFile)


            markerOptions.icon(bitmapDescriptor)

            markerOptions.rotation(heading)
            markerOptions.title(item.title)
            // Flat markers turn with the map, so the arrow's heading stays relative to north.
            markerOptions.flat(flat)
        }

        override fun onClusterRendered(cluster: Cluster<DeviceInCluster>?, marker: Marker?) {
            super.onClusterRendered(cluster, marker)
            Utils().printLog("${debugTag}: CustomClusterRender onClusterRendered")

        }

        override fun getBucket(cluster: Cluster<DeviceInCluster>?): Int {
            return super.getBucket(cluster)
        }

        /**
         * Draws the count centred over the resource image; the bitmap has the resource's own size,
         * so the text does not scale with it.
         */
        private fun getBitmapFromResource(resId: Int, size: Int): Bitmap {
            Utils().printLog("${debugTag}: CustomClusterRender getBitmapFromResource")
            val conf = Bitmap.Config.ARGB_8888
            val bm1 = BitmapFactory.decodeResource(resources, resId)
            val bm = Bitmap.createBitmap(bm1.width, bm1.height, conf)
            val canvas = Canvas(bm)
            val paint = Paint()
            paint.textSize = 45f
            paint.isFakeBoldText = true
            paint.color = Color.WHITE
            paint.textAlign = Paint.Align.CENTER
            canvas.drawBitmap(BitmapFactory.decodeResource(resources,
                    resId), 0f, 0f, paint)
            val xPos = canvas.width / 2
            // ascent is negative, so subtracting half of (descent + ascent) centres the glyphs
            // vertically. With a height of 100, ascent -34 and descent 9, yPos is 50 + 12 = 62.
            val yPos = (canvas.height / 2 - (paint.descent() + paint.ascent()) / 2).toInt()
            canvas.drawText(size.toString(), xPos.toFloat(), yPos.toFloat(), paint)
            return bm
        }

        //method is called when cluster is about to be rendered.
        override fun onBeforeClusterRendered(cluster: Cluster<DeviceInCluster>, markerOptions: MarkerOptions) {
            super.onBeforeClusterRendered(cluster, markerOptions)
            Utils().printLog("${debugTag}: CustomClusterRender onBeforeClusterRendered")
            // Cluster colour by size: up to 8 yellow, 9 to 50 blue, over 50 red.
            when (cluster.size) {
                in 0..8 -> {
                    markerOptions.icon(
                            BitmapDescriptorFactory.fromBitmap(
                                    getBitmapFromResource(com.co.melrevio.R.drawable.yellow_cluster, cluster.size)))
                }
                in 9..50 -> {
                    markerOptions.icon(
                            BitmapDescriptorFactory.fromBitmap(
                                    getBitmapFromResource(com.co.melrevio.R.drawable.blue_cluster, cluster.size)))
                }
                else -> {
                    markerOptions.icon(
                            BitmapDescriptorFactory.fromBitmap(
                                    getBitmapFromResource(com.co.melrevio.R.drawable.red_cluster, cluster.size)))
                }
            }
        }
    }

    inner class DeviceInCluster(
        val lat: Double,
        val lng: Double,
        val vehId: String,
        override val title: String,
        val heading: String,
        val vehImgPath: String,
        val speed: String
    ) : ClusterItem{
        /**
         * The position is fixed at construction, so a moved vehicle needs a new item.
         */
        override val position = LatLng(lat,lng)
        override val snippet: String? = null
    }

    /**
     * Every marker shows the speed and course of the single deviceDetail given here, not data of
     * the clicked marker.
     */
    class CustomInfoWindowAdapter(context: Context, private val deviceDetail: DataMobileDeviceDetail) : GoogleMap.InfoWindowAdapter {

        private val inflater = LayoutInflater.from(context)

        override fun getInfoContents(marker: Marker): View? {
            // Returning null is only reached if getInfoWindow returns null, which it never does
            // here.
            return null
        }

        override fun getInfoWindow(marker: Marker): View? {
            // A new view is inflated on every call.
            val view = inflater.inflate(com.co.melrevio.R.layout.custom_info_marker,null)

            view.findViewById<TextView>(com.co.melrevio.R.id.markerSpeed).text = "${deviceDetail.speed} km/h"
            view.findViewById<ImageView>(com.co.melrevio.R.id.markerCourse).rotation = deviceDetail.heading.toFloat()



            return view
        }

    }

    override fun onMyLocationButtonClick(): Boolean {
        // Returning false lets the map run its default behaviour of centring the camera on the
        // user's location.
        return false
    }

    override fun onMyLocationClick(location: Location) {
    }


}
