/*
 * Runs a fleet and vehicle search screen and, from a device's camera icon, a chain of
 * camera-streaming requests. Search input, recent-search rows and sort buttons call into
 * SearchViewModel; its LiveData observers switch visible containers by a numeric view code and
 * refresh the expandable fleet/device adapter. The camera flow passes through
 * GetInfoCameraViewModel observers in turn: camera info, then the last streaming URL, then the
 * task dynamic info check, then init streaming, which loops back to last streaming. That loop
 * shares mobileId, deviceId, selectCamera and petitionAttempts across callbacks. onResume starts a
 * 30-second detail refresh and onStop removes it, also saving and restoring the list's scroll
 * position.
 */
package com.co.melrevio.view.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivitySearchBinding
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.model.roomdao.DataRecentSearch
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ble.BLEDeviceStartActivityUseCase
import com.co.melrevio.view.adapters.AdapterExpandableListDevices
import com.co.melrevio.view.adapters.AdapterRecentSearches
import com.co.melrevio.view.dialogsFragment.DialogSelectCamera
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.GetInfoCameraViewModel
import com.co.melrevio.viewModel.SearchViewModel
import java.util.Locale

class SearchActivity : AppCompatActivity() {
    /**
     * Owned by this activity and handed by reference to AdapterRecentSearches, so
     * setRecentSearchesViews refills this same instance instead of replacing it.
     */
    private val recentSearchesArrayList = ArrayList<DataRecentSearch>()
    private lateinit var binding: ActivitySearchBinding
    private val searchViewModel by viewModels<SearchViewModel>()
    private val infoCameraViewModel by viewModels<GetInfoCameraViewModel>()
    /**
     * Prefix for log lines; falls back to an empty string when the class has no simple name.
     */
    private val debugTag = SearchActivity::class.simpleName ?: ""
    private lateinit var adapterExpandableListDevices: AdapterExpandableListDevices
    private lateinit var adapterRecentSearches: AdapterRecentSearches
    /**
     * Created once in onCreate and shown or dismissed by both view models' progress observers.
     */
    lateinit var progress: AlertDialog
    /**
     * Holds the self-reposting refresh task so onStop can remove exactly that callback; stays null
     * until the first onResume.
     */
    private var mRunnable: Runnable? = null
    private lateinit var mHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        // Both view models are configured before any observer is attached further down.
        infoCameraViewModel.config()

        mHandler = Handler(Looper.getMainLooper())
        // The dialog is dismissed right after it is built, so it starts hidden and is only shown
        // when a progress LiveData emits true.
        progress = MessageFactory().setProgressDialogNoText(this).apply {
            dismiss()
        }
        searchViewModel.config()
        binding.recyclerRecentSearches.layoutManager = LinearLayoutManager(applicationContext)
        binding.recyclerRecentSearches.setHasFixedSize(true)
        // Tapping a recent search restores its text and fleet/vehicle mode, highlights the
        // matching mode button and reruns the fleet query with those values.
        adapterRecentSearches = AdapterRecentSearches(recentSearchesArrayList,
            object: AdapterRecentSearches.OnClickRecentSearch {
            override fun onClickRecentSearch(item: DataRecentSearch) {
                binding.editSearch.setText(item.search)
                searchViewModel.searchText = item.search
                searchViewModel.dataSearchBy.byFleet = item.byFleet
                searchViewModel.dataSearchBy.byVehicle = item.byVehicle
                // byFleet decides the highlight; any entry whose byFleet is false is shown as a
                // vehicle search.
                if (item.byFleet) {
                    selectSearchTypeButton("FLEET")
                } else {
                    selectSearchTypeButton("VEHICLE")
                }
                searchViewModel.requestDataMobileConsoleFleet()
            }
        })
        binding.recyclerRecentSearches.adapter = adapterRecentSearches
        // Passing null removes the default expand/collapse arrow from the group rows.
        binding.expandableDevicesListView.setGroupIndicator(null)
        // The adapter must exist before setLiveDataHandlers, because the permission and detail
        // observers write into this lateinit adapter.
        configExpandableListViewAdapter()
        setUIListeners()
        setLiveDataHandlers()
        // Starts with all result containers hidden until mCurrentView emits a view code.
        hideMainViews()
        lifecycle.addObserver(ActivityObserver())
        // These observers drive the camera chain; the order of registration does not matter,
        // because each step is triggered only by a view-model emission.
        responseDataInfoCamera()
        responseLastStreaming()
        responseInitStreaming()
        responseTaskDynamicInfo()
        cameraProgressBar()
    }

    /**
     * Set together from the camera icon click and reused by every later camera request in the
     * chain.
     */
    var deviceId = ""
    var mobileId = ""
    /**
     * Camera number sent with streaming requests; it stays 1 until the camera chooser dialog
     * reports another choice.
     */
    var selectCamera = 1
    fun cameraProgressBar(){
        val mShowProgress = infoCameraViewModel.mShowProgress
        mShowProgress.observe(this,Observer { currentValue ->
            Utils().printLog("$debugTag: mShowProgress = $currentValue")
            // The observed value must be a non-null Boolean, because it is force-unwrapped here.
            if (currentValue!!) { progress.show() } else { progress.dismiss() }
        })
    }

    private fun responseDataInfoCamera() {
        val mInfoCameraLiveData = infoCameraViewModel.mInfoCameraLiveData
        mInfoCameraLiveData.observe(this, Observer{infoCameraData ->
            if (infoCameraData != null) {
                // An empty type is ignored. "LAUNCH_URL" opens the returned URL with ACTION_VIEW,
                // and every other non-empty type asks the user to pick a camera.
                if (infoCameraData.getType() != "") {
                    if(infoCameraData.getType() == "LAUNCH_URL") {
                        val urlStreaming = infoCameraData.getUrl()
                        val playStreaming = Intent(Intent.ACTION_VIEW, Uri.parse(urlStreaming))
                        startActivity(playStreaming)
                    } else {
                        launchDialogSelectCamera()
                    }
                }
            } else {
                Utils().printLog("$debugTag sin datos InfoCamera")
            }
        })
    }

    private fun launchDialogSelectCamera() {
        val manager: FragmentManager? = this.supportFragmentManager
        // The chosen camera number is stored first and then used to query the last streaming URL
        // for mobileId.
        val newFragment = DialogSelectCamera(object:DialogSelectCamera.TransmitListener{
            override fun onClickTransmit(selectCam: Int) {
                selectCamera = selectCam
                getLastStreamingRequest(selectCam)
            }
        })
        // Not cancelable, so the dialog closes only through its own transmit callback.
        newFragment.isCancelable = false
        // The dialog is shown only when a fragment manager is available.
        manager?.let{ newFragment.show(it, "DialogSelectCamera") }

    }

    private fun getLastStreamingRequest(selectCam:Int){
        infoCameraViewModel.getLastStreamingRequest(mobileId, selectCam)
    }

    private fun responseLastStreaming() {
        val mLastStreamingData = infoCameraViewModel.mLastStreamingData
        mLastStreamingData.observe(this,  Observer{ lastStreamingData ->
            Utils().printLog("responseLastStreaming response")
            if (lastStreamingData != null) {
                if (lastStreamingData.getUrlStreamingAPP() != "") {
                    val urlStreaming = lastStreamingData.getUrlStreamingAPP()
                    val dateInit = lastStreamingData.getDateInit()
                    // The extension checks use contains and run in order, so images win over
                    // video. For example, "x.jpg?f=.mp4" opens as TYPE_JPG. A URL with none of the
                    // three extensions starts nothing.
                    if (urlStreaming.contains(".jpg") || urlStreaming.contains(".png")) {
                        launchedVideoExoPlayer(urlStreaming, "TYPE_JPG",
                            dateInit)
                    } else {
                        if (urlStreaming.contains(".mp4")) {
                            launchedVideoExoPlayer(urlStreaming, "TYPE_MP4",
                                dateInit)
                        } else if (urlStreaming.contains(".m3u8")) {
                            launchVideoStreamingNodeMedia(urlStreaming, dateInit)
                        }
                    }

                } else {
                    // An empty URL means no stream is available yet, so the code checks the
                    // device's dynamic task state before asking it to start streaming.
                    getTaskDynamicInfo()
                }
            }
        })
    }
    private fun getTaskDynamicInfo(){
        infoCameraViewModel.taskDynamicInfo(mobileId)
    }
    /**
     * Counts init-streaming attempts within one camera chain; it is reset to 0 by the no-streaming
     * alert and by either player launch.
     */
    var petitionAttempts = 0
    private fun responseTaskDynamicInfo(){
        val mTaskDynamicInfo = infoCameraViewModel.mTaskDynamicInfo
        mTaskDynamicInfo.observe(this, Observer{ taskDynamicInfo ->
            if (taskDynamicInfo != null) {
                // Only code 0 is handled; any other code, or a null value, leaves the chain
                // stopped with no message.
                if (taskDynamicInfo.getCode() == 0) {
                    if (taskDynamicInfo.getDynamicJson() != null && taskDynamicInfo.getDynamicJson()
                            .isNotEmpty()
                    ) {
                        var canAvailable = false
                        // Each entry is checked, and any match marks the channel busy with no
                        // reset. A non-empty CAM0 always counts; CAM1 or CAM2 count only when
                        // equal to "2" and matching selectCamera.
                        for (can in taskDynamicInfo.getDynamicJson()) {
                            Utils().printLog("responseTaskDynamicInfo TaskDynamic for $taskDynamicInfo")
                            if (can.getCAM0() != null && can.getCAM0().isNotEmpty()) {
                                canAvailable = true
                            } else if (can.getCAM1() != null && can.getCAM1().isNotEmpty()
                                && can.getCAM1() == "2" && selectCamera == 1) {
                                canAvailable = true
                            } else if (can.getCAM2() != null && can.getCAM2().isNotEmpty()
                                && can.getCAM2() == "2" && selectCamera == 2) {
                                canAvailable = true
                            }
                        }
                        if (canAvailable) {
                            alertDialogNoStreaming("El canal de Streaming se encuentra ocupado en este momento.")
                        } else {
                            // The counter is incremented before the comparison. Starting from 0,
                            // attempts 1 through 9 send init streaming and the 10th shows the
                            // alert, so at most 9 init requests are sent per chain.
                            petitionAttempts++
                            if (petitionAttempts < 10) {
                                getInitStreaming()
                            } else {
                                alertDialogNoStreaming("El dispositivo no recibió el comando.")
                            }
                        }
                    } else {
                        // A null or empty dynamic list is treated like a free channel and follows
                        // the same retry rule.
                        petitionAttempts++
                        if (petitionAttempts < 10) {
                            getInitStreaming()
                        } else {
                            alertDialogNoStreaming("El dispositivo no recibió el comando.")
                        }
                    }
                }
            }
        })
    }
    private fun getInitStreaming(){
        infoCameraViewModel.initStreaming(mobileId,selectCamera, deviceId)
    }
    private fun responseInitStreaming(){
        val mInitStreaming = infoCameraViewModel.mInitStreaming
        mInitStreaming.observe(this, Observer{infoCameraData ->
            if (infoCameraData != null) {
                // A successful init goes back to getLastStreamingRequest, closing the loop: last
                // streaming, then dynamic info, then init, until a URL arrives, the channel is
                // busy or retries run out.
                if (infoCameraData.codeField == 0) {
                    getLastStreamingRequest(selectCamera)
                } else{
                    // A non-zero code ends the chain and shows the server's description text.
                    alertDialogNoStreaming(infoCameraData.descField)
                }
            }
        })
    }

    private fun alertDialogNoStreaming(message:String){
        // Resetting here means the next camera chain starts counting from 0. Clearing the camera
        // LiveData waits until the user accepts.
        petitionAttempts = 0
        android.app.AlertDialog.Builder(this, R.style.AlertTheme)
            .setMessage(message)
            .setPositiveButton(getString(R.string.accept)) { _, _ ->
                infoCameraViewModel.cleanLiveData()
            }
            .setCancelable(false)
            .create().show()
    }

    /**
     * videoType is "TYPE_JPG" or "TYPE_MP4", as chosen in responseLastStreaming.
     */
    private fun launchedVideoExoPlayer(urlStreaming: String, videoType: String, timeStreaming: String) {
        petitionAttempts = 0
        val playVideo = Intent(this, VideoExoPlayerActivity::class.java)
        playVideo.putExtra("URL_VIDEO",urlStreaming)
        playVideo.putExtra("TYPE_VIDEO",videoType)
        playVideo.putExtra("TIME_VIDEO_STREAMING",timeStreaming)
        //reset viewModel
        infoCameraViewModel.cleanLiveData()
        startActivity(playVideo)
    }
    private fun launchVideoStreamingNodeMedia(urlStreaming:String, timeStreaming:String){
        petitionAttempts = 0
        val playVideo = Intent(this, NodeMediaActivity::class.java)
        playVideo.putExtra("URL_VIDEO",urlStreaming)
        playVideo.putExtra("TIME_VIDEO_STREAMING",timeStreaming)
        // Only the NodeMedia player receives the mobile id, alongside the URL and start time.
        playVideo.putExtra("MOBILE_ID_CAM_SELECT",mobileId)
        //reset viewModel
        infoCameraViewModel.cleanLiveData()
        startActivity(playVideo)
    }

    private fun setUIListeners() {
        binding.backNav.setOnClickListener {
            finish()
        }
        binding.locationPlanetBtnX.setOnClickListener {
            Utils().printLog("$debugTag: locationPlanetBtnX")
            searchViewModel.jumpToMapAllDevices()
        }
        // Devices are requested only when a collapsed group is tapped, passing that fleet's id and
        // position. Returning false lets the list perform its normal expand or collapse.
        binding.expandableDevicesListView.setOnGroupClickListener { _, _, groupPosition, _ ->
            if (!binding.expandableDevicesListView.isGroupExpanded(groupPosition)) {
                searchViewModel.requestDataMobileConsoleDevices(
                    searchViewModel.fleetsList[groupPosition].fleetId, groupPosition)
            }
            return@setOnGroupClickListener false
        }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(stringToFilter: CharSequence, start: Int, before: Int,
                                       count: Int) {
                // Reads the field's current text rather than the callback argument.
                // Whitespace-only input keeps the search button hidden.
                val query = binding.editSearch.text.trim()
                if ( query.isNotEmpty() ) {
                    binding.clickSearch.visibility = View.VISIBLE
                } else {
                    binding.clickSearch.visibility = View.GONE
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // Both mode buttons follow the same steps: restyle, reset the selection indices, set the
        // filter value and reload the recent searches for it.
        binding.clickSearchByFleet.setOnClickListener {
            selectSearchTypeButton("FLEET")
            searchViewModel.setDefaultIndices()
            searchViewModel.setSearchSelectedFilter(32)
            searchViewModel.loadRecentSearchList()
        }
        binding.clickSearchByVehicle.setOnClickListener {
            selectSearchTypeButton("VEHICLE")
            searchViewModel.setDefaultIndices()
            searchViewModel.setSearchSelectedFilter(16)
            searchViewModel.loadRecentSearchList()
        }
        binding.clickSearch.setOnClickListener {
            hideKeyboard(it)
            // The query is trimmed before it is stored, so "  bus " is searched as "bus".
            searchViewModel.searchText = binding.editSearch.text.toString().trim()
            searchViewModel.requestDataMobileConsoleFleet()
        }
        binding.recentSearchesLabel.setOnClickListener {
            searchViewModel.showRecentSearches()
        }
        binding.btnSortQuantitySearch.setOnClickListener {
            searchViewModel.setDefaultIndices()
            searchViewModel.configSortPreferencesByAmount()
            // The button is highlighted only if the view model reports amount sorting as selected
            // after configuring it. setSelectedOrderButton also re-sorts, saves and refreshes the
            // list, so none of that happens otherwise.
            if (searchViewModel.sortPref.amount_sel) {
                setSelectedOrderButton("AMOUNT")
            }
        }
        binding.btnSortAlphabeticSearch.setOnClickListener {
            searchViewModel.setDefaultIndices()
            searchViewModel.configSortPreferencesByAlphabetical()
            if (searchViewModel.sortPref.alphabetic_sel) {
                setSelectedOrderButton("ALPHABETICAL")
            }
        }
        binding.btnClearRecentSearches.setOnClickListener {
            searchViewModel.clearRecentSearchHistory()
        }
    }

    private fun setLiveDataHandlers() {
        val mShowProgress = searchViewModel.mShowProgress
        mShowProgress.observe(this,
            Observer{ currentValue ->
                Utils().printLog("$debugTag: mShowProgress = $currentValue")
                if (currentValue!!) { progress.show() } else { progress.dismiss() }
            })
        val mCurrentView = searchViewModel.mCurrentView
        mCurrentView.observe(this,
            Observer{ currentValue ->
                Utils().printLog("$debugTag: mCurrentView = $currentValue")
                currentValue?.let {
                    // View codes: 2 shows the no-result message, 1 recent searches, 4 the device
                    // list and 8 the empty-search message. Hiding everything first leaves exactly
                    // one container visible; any other code leaves the screen unchanged.
                    if (it == 2) {
                        hideMainViews()
                        // The message is rebuilt only when there was query text, formatted with
                        // what the edit field currently shows; otherwise the previous message text
                        // is kept.
                        if (searchViewModel.searchText.isNotEmpty()) {
                            val msgWithoutResult = getString(R.string.label_message_without_result,
                                binding.editSearch.text)
                            binding.msgWithoutResult.text = msgWithoutResult
                        }
                        binding.emptyFleetsMsgNoData.visibility = View.VISIBLE
                    } else  if (it == 1) {
                        hideMainViews()
                        binding.recentSearchesContainer.visibility = View.VISIBLE
                    } else if (it == 4) {
                        hideMainViews()
                        binding.expandableDevicesListView.visibility = View.VISIBLE
                    } else if (it == 8) {
                        hideMainViews()
                        binding.emptyFleetsMsgSearch.visibility = View.VISIBLE
                    }
                }
            })
        val mUpdateDisplayFleetsInfo = searchViewModel.mUpdateDisplayFleetsInfo
        mUpdateDisplayFleetsInfo.observe(this,
            Observer{ currentValue ->
                Utils().printLog("$debugTag: mUpdateDisplayFleetsInfo = $currentValue")
                // true refreshes the existing adapter's data, while mReloadFleetsInfo below
                // rebuilds the adapter through updateDisplayFleetsInfo(false).
                if (currentValue!!) { updateDisplayFleetsInfo() }
            })
        val mReloadFleetsInfo = searchViewModel.mReloadFleetsInfo
        mReloadFleetsInfo.observe(this,
            Observer{ currentValue ->
                Utils().printLog("$debugTag: mReloadFleetsInfo = $currentValue")
                if (currentValue!!) { updateDisplayFleetsInfo(false) }
            })
        val mUpdateRecentSearchView = searchViewModel.mUpdateRecentSearchView
        mUpdateRecentSearchView.observe(this,
            Observer{ currentValue ->
                Utils().printLog("$debugTag: mUpdateRecentSearchView = $currentValue")
                if (currentValue!!) { setRecentSearchesViews() }
            })
        val mUpdateSortPreferences = searchViewModel.mUpdateSortPreferences
        mUpdateSortPreferences.observe(this, Observer{ currentValue ->
            Utils().printLog("$debugTag: mUpdateSortPreferences = $currentValue")
            if (currentValue!!) { setFilterPref() }
        })
        val mIsShareLocationAllowed = searchViewModel.mIsShareLocationAllowed
        mIsShareLocationAllowed.observe(this, Observer { currentValue ->
            Utils().printLog("$debugTag: mIsShareLocationAllowed = $currentValue")
            // Permission flags are pushed straight into the adapter, which is why the adapter must
            // be created before these observers.
            adapterExpandableListDevices.isShareLocationAllowed = currentValue!!
        })
        val mIsSafeParkingAllowed= searchViewModel.mIsSafeParkingAllowed
        mIsSafeParkingAllowed.observe(this, Observer { currentValue ->
            Utils().printLog("$debugTag: mIsShareLocationAllowed = $currentValue")
            adapterExpandableListDevices.isSafeParkingAllowed = currentValue!!
        })
        val mIsMphCameraAllowed= searchViewModel.mIsMphCameraAllowed
        mIsMphCameraAllowed.observe(this, Observer { currentValue ->
            Utils().printLog("$debugTag: setLiveDataHandlers isMphCameraAllowed = $currentValue")
            adapterExpandableListDevices.isMphCameraAllowed = currentValue!!
        })
        val mDataMobileDeviceDetail = searchViewModel.mDataMobileDeviceDetail
        mDataMobileDeviceDetail.observe(this, Observer { detailedDeviceData->
            Utils().printLog("SearchViewModel requestDataMobileConsoleDeviceDetail deployedValue: $detailedDeviceData")
            // The adapter displays this detail, and the BLE and camera icon callbacks later read
            // the same LiveData value.
            adapterExpandableListDevices.dataMobileDeviceDetail = detailedDeviceData!!
        })
    }

    private fun selectSearchTypeButton(selected: String) {
        if (selected == "VEHICLE") {
            // The two branches mirror each other, swapping the background and text color between
            // the fleet and vehicle buttons. Any other string changes nothing.
            binding.clickSearchByFleet.background = getDrawable(R.drawable.corner_radius_button_search_noselected)
            binding.clickSearchByVehicle.background = getDrawable(R.drawable.corner_radius_button_search_selected)
            binding.fleetSearch.setTextColor(getColor(R.color.color_main_greeting))
            binding.vehicleSearch.setTextColor(getColor(R.color.colorPrimaryIconsTint))
        } else if (selected == "FLEET") {
            binding.clickSearchByFleet.background = getDrawable(R.drawable.corner_radius_button_search_selected)
            binding.clickSearchByVehicle.background = getDrawable(R.drawable.corner_radius_button_search_noselected)
            binding.fleetSearch.setTextColor(getColor(R.color.colorPrimaryIconsTint))
            binding.vehicleSearch.setTextColor(getColor(R.color.color_main_greeting))
        }
    }

    private fun hideMainViews() {
        binding.emptyFleetsMsgSearch.visibility = View.GONE
        binding.emptyFleetsMsgNoData.visibility = View.GONE
        binding.expandableDevicesListView.visibility = View.GONE
        binding.recentSearchesContainer.visibility = View.GONE
    }

    private fun configExpandableListViewAdapter() {
        adapterExpandableListDevices = AdapterExpandableListDevices(this,
            searchViewModel.fleetsList, object: AdapterExpandableListDevices.ListenerOnClickItem{
                override fun onClickDeviceDetail(childDevice: DataMobileDevice, groupPosition: Int, childPosition: Int) {
                    // The final false argument differs from the periodic refresh, which passes
                    // true for the same request.
                    searchViewModel.requestDataMobileConsoleDeviceDetail(childDevice.vehId, groupPosition, childPosition,
                        false)
                }
                override fun onClickListenerItemDevice(childDevice: DataMobileDevice, groupPosition: Int,
                                                       childPosition: Int) {
                    searchViewModel.jumpToMapOneDevice(childDevice)
                }
                override fun onClickListenerFleet(fleetId: String, fleetName: String, mobilesList: List<DataMobileDevice>) {
                    searchViewModel.jumpToMapFleetDevices(fleetId, fleetName, mobilesList)
                }

                override fun onVirtualKeyIconClicked(childDevice: DataMobileDevice) {
                    (searchViewModel.mDataMobileDeviceDetail.value as DataMobileDeviceDetail?)?.let {
                        jumpToBLEHomeActivity(it, BLEDeviceType.VIRTUAL_KEY)
                    }
                }

                override fun onLockIconClicked(childDevice: DataMobileDevice) {
                    (searchViewModel.mDataMobileDeviceDetail.value as DataMobileDeviceDetail?)?.let {
                        jumpToBLEHomeActivity(it, BLEDeviceType.LOCK)
                    }
                }

                override fun onToppflyIconClicked(childDevice: DataMobileDevice) {
                    (searchViewModel.mDataMobileDeviceDetail.value as DataMobileDeviceDetail?)?.let {
                        jumpToBLEHomeActivity(it, BLEDeviceType.TOPPFLY)
                    }
                }

                override fun onMphCameraIconClicked(childDevice: DataMobileDevice) {
                    (searchViewModel.mDataMobileDeviceDetail.value as DataMobileDeviceDetail?)?.let {
                        // The vehicle id comes from the tapped row while the device id comes from
                        // the stored detail; both feed the whole camera chain.
                        mobileId = childDevice.vehId
                        deviceId = it.DeviceID
                        infoCameraViewModel.getInfoCameraRequest(mobileId, deviceId)
                    }
                }
            }
        )
        // A rebuilt adapter starts with default flags, so the current permission values are copied
        // in now instead of waiting for the next emission.
        searchViewModel.mIsShareLocationAllowed.value?.let {
            adapterExpandableListDevices.isShareLocationAllowed = it
        }
        searchViewModel.mIsSafeParkingAllowed.value?.let {
            adapterExpandableListDevices.isSafeParkingAllowed = it
        }
        searchViewModel.mIsMphCameraAllowed.value?.let {
            Utils().printLog("$debugTag: setLiveDataHandlers isMphCameraAllowed 2 = $it")
            adapterExpandableListDevices.isMphCameraAllowed = it
        }
        binding.expandableDevicesListView.setAdapter(adapterExpandableListDevices)
    }

    private fun jumpToBLEHomeActivity(dataMobileDeviceDetail: DataMobileDeviceDetail, bleDeviceType: BLEDeviceType) {
        val bleDeviceStartActivityUseCase = BLEDeviceStartActivityUseCase(this, bleDeviceType, dataMobileDeviceDetail)
        bleDeviceStartActivityUseCase.launch()
    }


    private fun setSelectedOrderButton(selectedButton: String) {
        if (selectedButton == "AMOUNT") {
            // Selected and unselected styles are swapped between the two sort buttons. Any other
            // string skips the styling but still sorts, saves and refreshes.
            binding.btnSortQuantitySearch.background = AppCompatResources.getDrawable(this,R.drawable.corner_radius_button_filter_selected)
            binding.btnSortQuantitySearch.setTextColor(getColor(R.color.textColorSecondary))

            binding.btnSortAlphabeticSearch.background = AppCompatResources.getDrawable(this,R.drawable.corner_radius_button_filter_noselected)
            binding.btnSortAlphabeticSearch.setTextColor(getColor(R.color.colorSecondaryText))
        } else if (selectedButton == "ALPHABETICAL") {
            binding.btnSortQuantitySearch.background = AppCompatResources.getDrawable(applicationContext,R.drawable.corner_radius_button_filter_noselected)
            binding.btnSortQuantitySearch.setTextColor(getColor(R.color.colorSecondaryText))

            binding.btnSortAlphabeticSearch.background = AppCompatResources.getDrawable(this,R.drawable.corner_radius_button_filter_selected)
            binding.btnSortAlphabeticSearch.setTextColor(ContextCompat.getColor(this,R.color.textColorSecondary))
        }
        // Sorts first, then persists the preference, then redraws from the sorted fleetsList.
        searchViewModel.sortDevices()
        searchViewModel.saveDataSortPref()
        updateDisplayFleetsInfo()
    }

    private fun setRecentSearchesViews() {
        Utils().printLog("$debugTag: setRecentSearchesViews")
        // Clearing and refilling keeps the list instance the adapter was built with, so
        // notifyDataSetChanged shows the new rows.
        recentSearchesArrayList.clear()
        recentSearchesArrayList.addAll(searchViewModel.recentSearchesArrayList)
        adapterRecentSearches.notifyDataSetChanged()
    }

    private fun setFilterPref() {
        val sortPref = searchViewModel.sortPref
        // Amount wins when both flags are true. When neither is set, the buttons keep their styles
        // but the devices are still sorted.
        if (sortPref.amount_sel) {
            binding.btnSortQuantitySearch.background = AppCompatResources.getDrawable(this,R.drawable.corner_radius_button_filter_selected)
            binding.btnSortQuantitySearch.setTextColor(getColor(R.color.textColorSecondary))
            // Borrar filtro 1 el que se había seleccionado antes
            binding.btnSortAlphabeticSearch.background = AppCompatResources.getDrawable(this,R.drawable.corner_radius_button_filter_noselected)
            binding.btnSortAlphabeticSearch.setTextColor(getColor(R.color.colorSecondaryText))
        } else if (sortPref.alphabetic_sel) {
            binding.btnSortQuantitySearch.background = AppCompatResources.getDrawable(this,R.drawable.corner_radius_button_filter_noselected)
            binding.btnSortQuantitySearch.setTextColor(getColor(R.color.colorSecondaryText))
            // Borrar filtro 2 el que se había seleccionado antes
            binding.btnSortAlphabeticSearch.background = AppCompatResources.getDrawable(this,R.drawable.corner_radius_button_filter_selected)
            binding.btnSortAlphabeticSearch.setTextColor(ContextCompat.getColor(this,R.color.textColorSecondary))
        }
        searchViewModel.sortDevices()
    }

    override fun onStop() {
        // Stops the 30-second refresh so it cannot request details while the screen is stopped.
        mRunnable?.let{ mHandler.removeCallbacks(it) }
        searchViewModel.setDefaultIndices()
        Utils().printLog("$debugTag: onStop: firstVisiblePosition = ${binding.expandableDevicesListView.firstVisiblePosition}")
        // Scroll state is saved only while the device list is the visible view (code 4): the first
        // visible position plus the top offset of the first child, which is null when the list has
        // no children.
        if (searchViewModel.mCurrentView.value == 4) {
            searchViewModel.fleetListPosition = binding.expandableDevicesListView.firstVisiblePosition
            val childFleetList = binding.expandableDevicesListView.getChildAt(0)
            searchViewModel.fleetListChildPosition = childFleetList?.top
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Preferences are reloaded on every resume, then the buttons are restyled and the devices
        // re-sorted from them.
        searchViewModel.getDataSortPref()
        setFilterPref()
        if (searchViewModel.mCurrentView.value == 4) {
            val fleetListPosition: Int = searchViewModel.fleetListPosition
            val fleetListChildPosition = searchViewModel.fleetListChildPosition
            // Restores the position saved in onStop; a missing offset falls back to 0 pixels from
            // the top.
            binding.expandableDevicesListView.setSelectionFromTop(
                fleetListPosition, fleetListChildPosition ?: 0)
        }

        runRequestDataMobileSelectedDetail()
        // Registers this activity as the current one in the application-wide instance.
        AppSpace.instanceApp.currentActivity = this
    }

    // Refreshes the selected vehicle's detail every 30 seconds
    private fun runRequestDataMobileSelectedDetail() {
        // The task reposts itself, so after the first 30000 ms delay it repeats until removed. An
        // index of -1 skips the request for that tick but keeps the schedule running.
        mRunnable = Runnable {
            if (searchViewModel.selectedFleetIndex != -1  &&
                searchViewModel.selectedVehicleIndex != -1) {
                searchViewModel.requestDataMobileConsoleDeviceDetail(
                    searchViewModel.fleetsList[searchViewModel.selectedFleetIndex].children[searchViewModel.selectedVehicleIndex].vehId,
                    searchViewModel.selectedFleetIndex, searchViewModel.selectedVehicleIndex,
                    true)
            }
            // Rescheduling is outside the index check, so the timer keeps running while nothing is
            // selected.
            mHandler.postDelayed(mRunnable!!, 30000)
        }
        // The first run happens 30 seconds after resume, not immediately.
        mHandler.postDelayed(mRunnable!!, 30000)
    }

    private fun updateDisplayFleetsInfo(readFleetsList: Boolean = true) {
        // In fleet mode the list is replaced by fleets whose uppercased name contains the
        // uppercased query; for example, "nor" keeps "North Fleet". Each call filters the already
        // filtered list, and an empty query keeps every fleet.
        if (searchViewModel.dataSearchBy.byFleet){
            searchViewModel.fleetsList = (
                ArrayList(searchViewModel.fleetsList.filter {
                    it.name.uppercase(Locale.getDefault()).contains(searchViewModel.searchText.uppercase(Locale.getDefault()))
                })
            )
        }
        // When no fleet is left, the adapter is not updated and keeps its previous rows.
        if (searchViewModel.fleetsList.isNotEmpty()) {
            if (readFleetsList) {
                updateListMobiles()
            } else {
                reloadListMobiles()
            }
        }
    }

    private fun updateListMobiles() {
        Utils().printLog("$debugTag: updateListMobiles")
        // Hands the adapter the current list reference, because updateDisplayFleetsInfo may have
        // replaced fleetsList with a filtered copy.
        adapterExpandableListDevices.setData(searchViewModel.fleetsList)
        adapterExpandableListDevices.notifyDataSetChanged()
    }

    private fun reloadListMobiles() {
        Utils().printLog("$debugTag: reloadListMobiles: clear")
        // Builds a fresh adapter from the current fleetsList and reapplies the stored permission
        // flags.
        configExpandableListViewAdapter()
    }

    private fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 asks for the keyboard to be hidden with no extra conditions.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
