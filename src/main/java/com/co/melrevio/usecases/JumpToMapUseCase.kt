/*
 * Opens MapsActivity in one of three modes: one vehicle, one fleet, or all devices. The vehicle
 * and fleet paths pass the device icons to GetDeviceIcons and open the map only from the
 * completion lambda they hand it. The all-devices path reads the stored token off the main thread,
 * asks DataMobileConsoleRepository for the device cluster on Main, and opens the map from both
 * listener callbacks. Each jump method builds its own Intent with a distinct TYPE_MAP_DEVICE
 * value.
 */
package com.co.melrevio.usecases

import android.app.Application
import android.content.Intent
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.DicParam
import com.co.melrevio.model.retrofit.RequestDataMobileConsole
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.repositories.DataMobileConsoleRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.activities.MapsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Scope comes from MainScope, so a bare launch runs on the main dispatcher; launcherMapAllDevices
 * starts its IO work from it.
 */
class JumpToMapUseCase (private val application: Application) : CoroutineScope by MainScope() {

    private val debugTag: String = this::class.simpleName ?: ""

    private var dataMobileConsoleRepository =
        DataMobileConsoleRepository.getInstance(application)

    fun launcherMapOneDevice(
        device: DataMobileDevice
    ) {
        val context = application.applicationContext
        val mIcons = GetDeviceIcons(context)

        mIcons.downloadAndSaveIconMapImage(device.vehImgPath) {
            jumpToMapForVehId(device)
        }
    }

    /**
     * mobilesList is used only for the icons; only the fleet id, name and filter flag reach the
     * activity.
     */
    fun launcherMapFleetDevices(
        fleetId: String,
        fleetName: String,
        mobilesList: List<DataMobileDevice>,
        isAnyFilterChecked: Boolean
    ) {
        val context = application.applicationContext
        val mIcons = GetDeviceIcons(context)
        mIcons.downloadAndSaveIconMapImagesFromDataDevices(mobilesList) {
            jumpToMapDevicesFleet(fleetId, fleetName, isAnyFilterChecked)
        }
    }

    fun launcherMapAllDevices() {

        // The stored tokens are read on IO, and the nested launch moves back to Main for the
        // repository call and the activity start.
        launch(Dispatchers.IO) {

            val tokenAuthList = AppSpace(application).tokenAuthenticationDao().getAll()

            launch(Dispatchers.Main){
                // Opens the all-devices map once the cluster request has finished, whatever its result
                val listener = object : DataMobileConsoleRepository.ListenerDataMobileConsoleDevicesCluster {

                    override fun onResponseSuccessfulDataMobileDevicesCluster(response: ArrayList<DataMobileDevice>) {
                        Utils().printLog("$debugTag: launcherMapAllDevices: onResponseSuccessfulDataMobileDevices: response = $response")
                        // An empty cluster has no icons to fetch, so the map opens at once.
                        if(response.isEmpty()){
                            jumpToMapAllDevices()
                        }else{
                            val context = application.applicationContext
                            val mIcons = GetDeviceIcons(context)
                            mIcons.downloadAndSaveIconMapImagesFromDataDevices(response){
                                jumpToMapAllDevices()
                            }
                        }
                    }

                    // The error code and message are ignored, so a failed request still leads to
                    // the all-devices map.
                    override fun onResponseErrorDataMobileDevicesCluster(error: Int, message: String) {
                        jumpToMapAllDevices()
                    }
                }

                // Only the first stored token is used, so at least one token must be saved before
                // this runs; an empty list fails at this index.
                val tokenAuth = tokenAuthList[0]
                // Labs credentials send the login response and nit name. Other credentials send
                // the token with its sign and expiration date.
                if(tokenAuth.isLabsCred!!){
                    // Both loginResponse and nitName must be non-null for labs credentials because
                    // of the !! operators.
                    dataMobileConsoleRepository.getDataMobileDevicesClusterLabsData(
                        listener,
                        tokenAuth.loginResponse!!,
                        tokenAuth.nitName!!
                    )
                }else{
                    // The token must be non-null here, while expirationDate and sign are passed as
                    // stored.
                    dataMobileConsoleRepository.getDataMobileConsoleDevicesCluster(
                        RequestDataMobileConsole(
                            AuthObjX(tokenAuth.expirationDate, tokenAuth.sign, tokenAuth.token!!),
                            "false", arrayListOf(DicParam("AddFleetList", "BASIC")), "0", "1", "0", "0", "100", ""
                        ),
                        listener
                    )
                }
            }

        }
    }

    /**
     * vehId and vehImgPath travel as extras next to TYPE_MAP_DEVICE 3.
     */
    private fun jumpToMapForVehId (
        childDevice: DataMobileDevice
    ) {
        val context = application.applicationContext

        val intent = Intent(context, MapsActivity::class.java).apply {
            putExtra("TYPE_MAP_DEVICE", 3)
            putExtra("VEHICLE_ID_SELECT", childDevice.vehId)
            putExtra("VEHICLE_IMG_PATH", childDevice.vehImgPath)
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the application context. The same applies to the other two jump methods.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Fleet mode sends TYPE_MAP_DEVICE 7 with the fleet id, fleet name and whether any filter was
     * checked.
     */
    private fun jumpToMapDevicesFleet(
        fleetId: String,
        fleetName: String,
        isAnyFilterChecked: Boolean
    ) {
        val context = application.applicationContext
        val intent = Intent(context, MapsActivity::class.java).apply {
            putExtra("TYPE_MAP_DEVICE", 7)
            putExtra("FLEET_ID_SELECT", fleetId)
            putExtra("FLEET_NAME_SELECT", fleetName)
            putExtra("FLEET_FILTERS_ENABLE", isAnyFilterChecked)
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Sends only TYPE_MAP_DEVICE 1 with no selection extras; both cluster listener callbacks end
     * here.
     */
    private fun jumpToMapAllDevices() {
        val context = application.applicationContext
        val intent = Intent(context, MapsActivity::class.java).apply {
            putExtra("TYPE_MAP_DEVICE", 1)
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
