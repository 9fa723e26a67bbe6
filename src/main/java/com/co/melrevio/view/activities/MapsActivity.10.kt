package com.co.melrevio.view.activities

import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityMapsBinding
import com.co.melrevio.model.SafeParkingListener
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.retrofit.InfoCamera
import com.co.melrevio.model.retrofit.LastStreaming
import com.co.melrevio.model.retrofit.ResponseTaskDynamicInfo
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.dialogsFragment.DialogSelectCamera
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

// This file shows part 10 of 12 of the MapsActivity class: the camera streaming flow,
// the observers that follow the camera view model, the timer and handler helpers,
// and the lifecycle callbacks. Members declared in other parts and used here:
//   val progress: AlertDialog
//   private val infoCameraViewModel: GetInfoCameraViewModel
//   fun requestCurrentLocation(function: Function0<Unit>?, function1: Function0<Unit>?)
//   private fun updateSafeParkingStatus()
//   private fun requestDataMobileLocationCache(vehId: String, displayType: Int)
//   fun displayMobileInformation()
//   fun requestDataMobileConsoleCluster()
//   private fun searchFilterDevice()
//   private fun setupRecyclerViewDevice()
class MapsActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    SafeParkingListener,
    GoogleMap.OnMyLocationClickListener,
    GoogleMap.OnMyLocationButtonClickListener {

    private lateinit var mHandler: Handler
    private var mRunnable: Runnable? = null
    var petitionAttempts = 0

    private lateinit var dataMobileDeviceDetail: DataMobileDeviceDetail

    private var deviceId: String? = null
    var selectCamera = 0

    private fun runRequestDataMobileSelectedDetail() {
        // The runnable posts itself again at the end of every run, so the refresh repeats every
        // 5000 ms until removeHandlers removes the callback and clears mRunnable.
        mRunnable = Runnable {
            requestDataMobileLocationCache(dataMobileDeviceDetail.vehId, TYPE_MAP_VARIABLE)
            if (singleDetailCardShown) displayMobileInformation()
            // Each cycle starts a new 5-second countdown. The timer label drops by one about every
            // second and goes back to "5" when the countdown finishes, in step with the next
            // refresh.
            starTimerUpdate()
            // Re-run it after the specified interval
            mHandler.postDelayed(mRunnable!!, 5000)
        }
        // The first refresh runs after 5000 ms, not at once. The label has that long to count down
        // first.
        mHandler.postDelayed(mRunnable!!, 5000)
    }

    private fun starTimerUpdate() {
        // onTick parses the label's current text as an integer and subtracts 1, so the label must
        // always hold a whole number, as "5" set in onFinish does.
        object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.textTimer.setText((binding.textTimer.text.toString().toInt() - 1).toString())
            }

            override fun onFinish() {
                binding.textTimer.setText("5")
            }
        }.start()
    }


    override fun onPause() {
        super.onPause()
        progress.dismiss()
    }

    /**
     * Registra [MapsActivity] como actividad actual en [AppSpace], actualiza el estado de
     * SafeParking y solicita la ubicación actual.
     */
    override fun onResume() {
        super.onResume()
        AppSpace.instanceApp.currentActivity = this
        updateSafeParkingStatus()
        requestCurrentLocation()
        // The refresh loop starts only in selected-device mode, and only when none is pending. A
        // non-null mRunnable means a loop is already posted, and starting another would double the
        // refresh rate.
        if (TYPE_MAP_VARIABLE == TYPE_SELECT_DEVICE_MAP && mRunnable == null) runRequestDataMobileSelectedDetail()
    }

    override fun onStop() {
        super.onStop()
        // Polling stops while the activity is not visible. removeHandlers clears mRunnable, so
        // onResume can start the loop again.
        removeHandlers()
        if (progress.isShowing) progress.dismiss()
    }

    /**
     * This cancels both periodic runnables. Setting each back to null marks it as stopped for the
     * later null checks.
     */
    private fun removeHandlers() {
        mRunnable?.let {
            mHandler.removeCallbacks(it)
            mRunnable = null
        }
        runnableAllowedSpeed?.let {
            handlerAllowedSpeed.removeCallbacks(it)
            runnableAllowedSpeed = null
        }
    }

    override fun onSafeParkingResponse(correctRequest: Boolean) {
        Utils().printLog("$debugTag: onSafeParkingResponse: correctRequest = $correctRequest")
        updateSafeParkingStatus()
    }

    /*   #### Observers de cada [LiveData]       */
    fun cameraProgressBar() {
        infoCameraViewModel.mShowProgress.observe(this) { showProgress: Boolean? ->
            Utils().printLog("$debugTag: mShowProgress = $showProgress")
            if (showProgress!!) progress.show() else progress.dismiss()
        }
    }

    /**
     * [responseDataInfoCamera]
     *
     * Observa la información de cámara recibida del servidor: si el tipo es LAUNCH_URL se abre
     * la url recibida; con cualquier otro tipo no vacío se despliega el [DialogSelectCamera]
     * para que el usuario seleccione cual cámara desea ver.
     */
    private fun responseDataInfoCamera() {
        infoCameraViewModel.mInfoCameraLiveData.observe(
            this
        ) { infoCamera: InfoCamera? ->
            if (infoCamera != null) {
                // An empty type does nothing. LAUNCH_URL opens the url in an external viewer, and
                // any other type asks the user for a camera.
                if (infoCamera.type != "") {
                    if (infoCamera.type == "LAUNCH_URL") {
                        val launchUrl = infoCamera.url
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl)))
                    } else {
                        launchDialogSelectCamera()
                    }
                }
            } else {
                Utils().printLog("$debugTag sin datos InfoCamera")
            }
        }
    }

    /**
     * [launchDialogSelectCamera]
     *
     * Muestra el [DialogSelectCamera]; la cámara seleccionada se guarda en [selectCamera] y
     * se consulta al servidor con [getLastStreamingRequest]
     */
    private fun launchDialogSelectCamera() {
        val dialogSelectCamera =
            DialogSelectCamera(object : DialogSelectCamera.TransmitListener {
                // The parameter hides the property of the same name, so the property is set
                // through this@MapsActivity. Later steps read the stored value.
                override fun onClickTransmit(selectCamera: Int) {
                    this@MapsActivity.selectCamera = selectCamera
                    getLastStreamingRequest(selectCamera)
                }
            })
        // The dialog cannot be dismissed without a choice, because a choice is what starts the
        // streaming request.
        dialogSelectCamera.isCancelable = false
        val fragmentManager = supportFragmentManager
        fragmentManager?.let{
            dialogSelectCamera.show(it, "DialogSelectCamera")
        }
    }

    /**
     * [getLastStreamingRequest]
     * Consulta el último streaming de la cámara seleccionada para el [mobileId].
     *
     * @param cameraID  indica el id numerico de la cámara que fue seleccionada
     */
    private fun getLastStreamingRequest(cameraID: Int) {
        infoCameraViewModel.getLastStreamingRequest(mobileId, cameraID)
    }

    /**
     * [responseLastStreaming] Si se recibe url streamingAPP se abre según su formato; si no,
     * se consulta [getTaskDynamicInfo]
     */
    private fun responseLastStreaming() {
        infoCameraViewModel.mLastStreamingData.observe(
            this
        ) { lastStreamingResponse: LastStreaming? ->
            Utils().printLog("responseLastStreaming response")
            lastStreamingResponse?.let {
                // An empty url means there is no stream yet. The flow then runs task dynamic info,
                // then init streaming, then asks for the last streaming again. petitionAttempts
                // limits how many times this loop can repeat.
                if (lastStreamingResponse.urlStreamingAPP != "") {
                    val urlStreaming = lastStreamingResponse.urlStreamingAPP
                    val timeStreaming = lastStreamingResponse.dateInit
                    // The checks use substring matching in this order: image first, then mp4, then
                    // m3u8. A url with none of these extensions opens nothing.
                    when {
                        urlStreaming.contains(".jpg") || urlStreaming.contains(".png") -> {
                            launchedVideoExoPlayer(urlStreaming, "TYPE_JPG", timeStreaming)
                        }
                        urlStreaming.contains(".mp4") -> {
                            launchedVideoExoPlayer(urlStreaming, "TYPE_MP4", timeStreaming)
                        }
                        urlStreaming.contains(".m3u8") -> {
                            launchVideoStreamingNodeMedia(
                                urlStreaming,
                                timeStreaming
                            )
                        }
                    }
                }else{
                    getTaskDynamicInfo()
                }
            }
        }
    }

    /**
     * [getTaskDynamicInfo]
     * Consulta la información dinámica del movil para ver cuales canales de cámara estan ocupados.
     */
    private fun getTaskDynamicInfo() {
        infoCameraViewModel.taskDynamicInfo(mobileId)
    }

    /**
     * [responseTaskDynamicInfo]
     * Recibe la respuesta de [getTaskDynamicInfo]
     */
    private fun responseTaskDynamicInfo() {
        infoCameraViewModel.mTaskDynamicInfo.observe(this) { infoDynamic: ResponseTaskDynamicInfo? ->
            if (infoDynamic != null && infoDynamic.code == 0) {
                val arrayListDynamicInfo = infoDynamic.dynamicJson
                var channelOccupied = false
                if (arrayListDynamicInfo != null && arrayListDynamicInfo.isNotEmpty()) {
                    for (dynamic in arrayListDynamicInfo) {
                        Utils().printLog("responseTaskDynamicInfo TaskDynamic for $infoDynamic")
                        // A non-empty CAM0 marks the channel busy whatever camera was picked. CAM1
                        // and CAM2 count as busy only when their value is "2" and they match
                        // selectCamera. One busy entry is enough to mark the channel busy.
                        if (dynamic!!.CAM0 == null || dynamic.CAM0 == "") {

                            if (dynamic.CAM1 == null || dynamic.CAM1 == "") {
                            } else if (dynamic.CAM1 == "2" && selectCamera == 1) {
                                channelOccupied = true
                            }

                            if (dynamic.CAM2 == null || dynamic.CAM2 == "") {
                            } else if (dynamic.CAM2 == "2" && selectCamera == 2) {
                                channelOccupied = true
                            }
                        } else {
                            channelOccupied = true
                        }
                    }
                    if (channelOccupied) {
                        alertDialogNoStreaming("El canal de Streaming se encuentra ocupado en este momento.");
                    } else {
                        // The counter limits the retries. Calls 1 to 9 send init streaming again,
                        // and the 10th shows the failure dialog. An empty or null list counts as a
                        // failed attempt in the same way.
                        petitionAttempts++
                        if (petitionAttempts < 10) {
                            getInitStreaming()
                        } else {
                            alertDialogNoStreaming("El dispositivo no recibió el comando.");
                        }
                    }

                } else {
                    petitionAttempts++
                    if (petitionAttempts < 10) {
                        getInitStreaming()
                    } else {
                        alertDialogNoStreaming("El dispositivo no recibió el comando.");
                    }
                }
            }
        }
    }


    /**
     * [getInitStreaming]
     * Solicita al servidor iniciar el streaming con [mobileId], [selectCamera] y [deviceId]
     */
    private fun getInitStreaming() {
        infoCameraViewModel.initStreaming(mobileId, selectCamera, deviceId)
    }

    /**
     *   [responseInitStreaming]   Cuando se tenga respuesta a la conexion de [getInitStreaming], se consulta de nuevo
     * el último streaming, pero siempre y cuando [Err.codeField] sea igual a 0
     */
    private fun responseInitStreaming() {
        infoCameraViewModel.mInitStreaming.observe(
            this
        ) { errResponse: Err? ->
            if (errResponse != null) {
                // A code of 0 closes the loop by asking for the last streaming again for the
                // stored selectCamera. Any other code shows the server's description to the user.
                if (errResponse.codeField == 0) {
                    getLastStreamingRequest(selectCamera)
                } else {
                    alertDialogNoStreaming(errResponse.descField)
                }
            }
        }
    }


    private fun alertDialogNoStreaming(mensaje: String) {
        // The counter resets here, so the next camera request starts with a full set of attempts.
        // Accepting the dialog clears the view model's live data.
        petitionAttempts = 0
        android.app.AlertDialog.Builder(this, R.style.AlertTheme)
            .setMessage(mensaje)
            .setPositiveButton(getString(R.string.accept)) { dialog, which ->
                infoCameraViewModel.cleanLiveData()
            }.setCancelable(false)
            .create().show()
    }

    /**
     * [launchedVideoExoPlayer] Prepara los parámetros necesarios para reproducir el medio
     * desde [VideoExoPlayerActivity]
     *
     * @param urlVideo   indica la url del video a reproducir
     * @param typeVideo  indica si el formato del medio seleccionado, es de tipo video o es de tipo imagen
     */
    private fun launchedVideoExoPlayer(urlVideo: String, typeVideo: String, timeStreaming: String) {
        // A playable result ends the retry loop, so the counter starts from zero next time.
        petitionAttempts = 0
        val launched = Intent(this, VideoExoPlayerActivity::class.java)
        launched.putExtra("URL_VIDEO", urlVideo)
        launched.putExtra("TYPE_VIDEO", typeVideo)
        launched.putExtra("TIME_VIDEO_STREAMING", timeStreaming)
        infoCameraViewModel.cleanLiveData()
        startActivity(launched)
    }

    private fun launchVideoStreamingNodeMedia(urlVideo: String, timeStreaming: String) {
        val launchedNodeMediaPlayer = Intent(this, NodeMediaActivity::class.java)
        launchedNodeMediaPlayer.putExtra("URL_VIDEO", urlVideo)
        launchedNodeMediaPlayer.putExtra("TIME_VIDEO_STREAMING", timeStreaming)
        launchedNodeMediaPlayer.putExtra("MOBILE_ID_CAM_SELECT", mobileId)
        infoCameraViewModel.cleanLiveData()
        startActivity(launchedNodeMediaPlayer)
    }

    /**
     * @see actionBtnSearch inicializa las vista para el buscador
     *
     */
    private fun actionBtnSearch() {
        // Entering search stops the detail refresh and the speed runnable before the device list
        // is loaded.
        progress.show()
        removeHandlers()
        binding.viewOdometerTimer.visibility = View.GONE
        isCenterPositionDevice = true
        requestDataMobileConsoleCluster()
        activeSearch()
    }

    private fun activeSearch() {
        binding.editSearch.visibility = View.VISIBLE
        binding.mapsActivityTitle.visibility = View.GONE
        binding.btnCloseSearch.visibility = View.VISIBLE
        binding.btnSearch.visibility = View.GONE
        binding.viewTypeSearch.visibility = View.VISIBLE
        setupRecyclerViewDevice()
        searchFilterDevice()
    }

    /**
     * Runnables on this handler run on the main thread.
     */
    private var handlerAllowedSpeed: Handler = Handler(Looper.getMainLooper())
    private var runnableAllowedSpeed: Runnable? = null
    private var singleDetailCardShown = false
    private val debugTag = MapsActivity::class.simpleName
    /**
     * This is compared with TYPE_SELECT_DEVICE_MAP (3) to decide whether the selected-device
     * refresh loop runs.
     */
    private var TYPE_MAP_VARIABLE = 0
    var isCenterPositionDevice = false

    private lateinit var binding: ActivityMapsBinding

    //------------- Variables para el detalle del dispositivo -----***** ################
    private var mobileId: String? = null

    companion object {
        private const val TYPE_SELECT_DEVICE_MAP = 3
    }
}
