/*
 * Shows the user's fleets and their vehicles in an expandable list, and launches the map, filter,
 * search, BLE and camera screens from it. Clicks are sent to the activity-scoped DevicesViewModel,
 * whose LiveData flags tell the fragment when to rebuild its own fleetsList copy, restyle buttons
 * or change group expansion. Expansion is kept by fleetId across rebuilds, so a reorder from
 * sorting keeps the same fleets open. A second, fragment-scoped ViewModel runs the camera chain:
 * camera info, camera choice, last streaming, task dynamic info and init streaming, which loops
 * back to last streaming until a URL arrives or the retry limit is hit. onResume starts the
 * periodic updater and onPause stops it and saves the list's scroll state.
 */
package com.co.melrevio.view.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentDevicesBinding
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.entities.DataMobileFleet
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ble.BLEDeviceStartActivityUseCase
import com.co.melrevio.view.activities.FilterActivity
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.NodeMediaActivity
import com.co.melrevio.view.activities.SearchActivity
import com.co.melrevio.view.activities.VideoExoPlayerActivity
import com.co.melrevio.view.adapters.AdapterExpandableListDevices
import com.co.melrevio.view.dialogsFragment.DialogSelectCamera
import com.co.melrevio.viewModel.DevicesViewModel
import com.co.melrevio.viewModel.GetInfoCameraViewModel

class FragmentDevices : Fragment() {

    // Variables de acceso a los recursos de la clase
    private val debugTag: String? = FragmentDevices::class.simpleName

    // Evita abrir el mapa varias veces con el planet button
    var isClickPlanetBtn = false

    // Intentos de iniciar el streaming
    var petitionAttempts = 0

    //Binding
    private var _binding: FragmentDevicesBinding? = null
    /**
     * Non-null accessor over _binding; it throws a NullPointerException if read before
     * onCreateView assigns the binding.
     */
    private val binding get() = _binding!!

    // ViewModels
    private lateinit var adapter: AdapterExpandableListDevices
    /**
     * Scoped to the host activity, so listViewState, sort flags and fleet data outlive this
     * fragment's view and are shared with anything else using the same activity.
     */
    private val viewModel: DevicesViewModel by activityViewModels()

    /**
     * The same ArrayList instance is handed to the adapter and is cleared and refilled in place,
     * so the group click handler can index it by groupPosition and match the adapter's order.
     */
    private var fleetsList = ArrayList<DataMobileFleet>()

    // Map to track the expanded state of each group by fleetId
    private var expandedGroupsMap: Map<String, Boolean> = mutableMapOf()

    /**
     * Makes the saved ListView state be restored only once, on the first rebuild that has fleets
     * and a stored state.
     */
    private var isFirstUpdate = true



    /**
     * Scoped to this fragment, unlike viewModel, so camera results do not leak to other screens of
     * the activity.
     */
    private val infoCameraViewModel: GetInfoCameraViewModel by viewModels()
    /**
     * Set by the camera icon click from the adapter's current detail and reused by every later
     * request in the streaming chain.
     */
    var deviceId: String = ""
    var mobileId: String = ""
    /**
     * Camera channel chosen in DialogSelectCamera; it defaults to 1 and decides which of CAM1 or
     * CAM2 counts as busy in responseTaskDynamicInfo.
     */
    var selectCamera: Int = 1

    /**
     * Calls both config methods before any observer is attached, then registers every observer
     * with viewLifecycleOwner so each view gets fresh observers that stop with it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDevicesBinding.inflate(inflater, container, false)
        val root: View = binding.root

        viewModel.config()
        infoCameraViewModel.config()

        val expandableListView: ExpandableListView = binding.expandableListView
        // Removes the default expand arrow of the ExpandableListView.
        expandableListView.setGroupIndicator(null)
        // The adapter receives fleetsList by reference, so later clear and addAll calls change its
        // data directly before setData and notifyDataSetChanged run.
        adapter = AdapterExpandableListDevices(requireContext(), fleetsList, object : AdapterExpandableListDevices.ListenerOnClickItem {
            override fun onClickDeviceDetail(childDevice: DataMobileDevice, groupPosition: Int, childPosition: Int) {
                viewModel.requestDataMobileConsoleDeviceDetail(
                    childDevice.vehId, groupPosition, childPosition, false
                )
            }

            override fun onClickListenerItemDevice(childDevice: DataMobileDevice, groupPosition: Int, childPosition: Int) {
                viewModel.jumpToMapOneDevice(
                    childDevice, groupPosition, childPosition, false
                )
            }

            override fun onClickListenerFleet(fleetId: String, fleetName: String, mobilesList: List<DataMobileDevice>) {
                viewModel.jumpToMapFleetDevices(fleetId, fleetName, mobilesList)
            }

            override fun onVirtualKeyIconClicked(childDevice: DataMobileDevice) {
                // The BLE and camera icons use adapter.dataMobileDeviceDetail, which the
                // mDataMobileDetails observer fills, not the clicked childDevice; the detail must
                // already have arrived for the right vehicle.
                jumpToBLEHomeActivity(adapter.dataMobileDeviceDetail, BLEDeviceType.VIRTUAL_KEY)
            }

            override fun onLockIconClicked(childDevice: DataMobileDevice) {
                jumpToBLEHomeActivity(adapter.dataMobileDeviceDetail, BLEDeviceType.LOCK)
            }

            override fun onToppflyIconClicked(childDevice: DataMobileDevice) {
                jumpToBLEHomeActivity(adapter.dataMobileDeviceDetail, BLEDeviceType.TOPPFLY)
            }

            override fun onMphCameraIconClicked(childDevice: DataMobileDevice) {
                // Progress stays on until the mInfoCameraLiveData observer hides it.
                binding.viewProgress.visibility = View.VISIBLE
                mobileId = childDevice.vehId
                deviceId = adapter.dataMobileDeviceDetail.DeviceID
                infoCameraViewModel.getInfoCameraRequest(mobileId, deviceId)
            }
        })
        expandableListView.setAdapter(adapter)

        Utils().printLog("$debugTag: onCreateView")
        setUIListeners()
        setLiveDataHandlers()
        responseDataInfoCamera()
        responseLastStreaming()
        responseInitStreaming()
        responseTaskDynamicInfo()

        return root
    }

    /**
     * A non-null result whose type is LAUNCH_URL opens its url with an ACTION_VIEW intent; any
     * other non-empty type opens the camera chooser; an empty type only hides the progress view.
     */
    private fun responseDataInfoCamera(){
        infoCameraViewModel.mInfoCameraLiveData.observe(viewLifecycleOwner) { data ->
            binding.viewProgress.visibility = View.GONE
            if (data != null) {
                val typeCam = data.type
                if (typeCam != ""){
                    if (typeCam == "LAUNCH_URL"){
                        val urlCam = data.url
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlCam)))
                    } else {
                        launchDialogSelectCamera()
                    }
                }
            } else {
                Utils().printLog("$debugTag sin datos InfoCamera")
            }
        }
    }
    private fun launchDialogSelectCamera(){
        val dialogSelectCamera = DialogSelectCamera(
            object :
                DialogSelectCamera.TransmitListener {
                override fun onClickTransmit(selectCamera: Int) {
                    this@FragmentDevices.selectCamera = selectCamera
                    getLastStreamingRequest()
                }
            })
        // Not cancelable, so the only exit is choosing a camera, which starts the streaming
        // requests.
        dialogSelectCamera.isCancelable = false
        // The chooser is shown only when fragmentManager is non-null; otherwise nothing happens
        // and the chain stops here.
        fragmentManager?.let { dialogSelectCamera.show(it, "DialogSelectCamera") }
    }

    /**
     * Entry point of the streaming loop, reached from the chooser and again after each successful
     * init streaming.
     */
    private fun getLastStreamingRequest() {
        binding.viewProgress.visibility = View.VISIBLE
        infoCameraViewModel.getLastStreamingRequest(mobileId, selectCamera)
    }

    /**
     * The URL type is picked by substring checks in this order: .jpg or .png, then .mp4, then
     * .m3u8. For example, "x/clip.mp4" opens the ExoPlayer screen as TYPE_MP4 and "x/live.m3u8"
     * opens NodeMediaActivity. A URL with none of them only hides the progress view.
     */
    private fun responseLastStreaming(){
        infoCameraViewModel.mLastStreamingData.observe(viewLifecycleOwner){
            binding.viewProgress.visibility = View.GONE
            Utils().printLog("responseLastStreaming response")
            if (it != null){
                if(it.urlStreamingAPP != ""){
                    val urlVideo = it.urlStreamingAPP
                    val timeStreaming = it.dateInit

                    if (urlVideo.contains(".jpg") || urlVideo.contains(".png")){
                        launchedVideoExoPlayer(urlVideo, "TYPE_JPG", timeStreaming)
                    } else if (urlVideo.contains(".mp4")){
                        launchedVideoExoPlayer(urlVideo, "TYPE_MP4", timeStreaming)
                    } else if (urlVideo.contains(".m3u8")){
                        launchVideoStreamingNodeMedia(urlVideo, timeStreaming)
                    }
                } else {
                    // An empty URL means no stream is ready yet, so the channel state is checked
                    // before asking the device to start one.
                    getTaskDynamicInfo()
                }
            }
        }
    }

    /**
     * No progress view is shown for this request.
     */
    private fun getTaskDynamicInfo(){
        infoCameraViewModel.taskDynamicInfo(mobileId)
    }

    /**
     * Only results with code 0 are handled. Any busy entry shows the busy alert; otherwise
     * petitionAttempts is raised and init streaming is requested while it stays under 10. Starting
     * from 0, rounds 1 to 9 send a request and round 10 shows "no command received", so at most
     * nine init requests are sent per camera tap.
     */
    private fun responseTaskDynamicInfo(){
        infoCameraViewModel.mTaskDynamicInfo.observe(viewLifecycleOwner){
            if (it != null && it.code == 0){
                val dynamicJson = it.dynamicJson
                if (!dynamicJson.isNullOrEmpty()){
                    var isOccupiedStreaming = false
                    // The loop does not stop at the first busy entry; one busy entry is enough to
                    // block the whole request.
                    for (item in dynamicJson){
                        Utils().printLog("responseTaskDynamicInfo TaskDynamic for $it")
                        // A null entry in dynamicJson throws here.
                        val can = item!!
                        // El canal está ocupado si CAM0 tiene valor o la cámara seleccionada está en "2"
                        if (!can.CAM0.isNullOrEmpty()
                            || (!can.CAM1.isNullOrEmpty() && can.CAM1 == "2" && selectCamera == 1)
                            || (!can.CAM2.isNullOrEmpty() && can.CAM2 == "2" && selectCamera == 2)){
                            isOccupiedStreaming = true
                        }
                    }
                    if (isOccupiedStreaming){
                        alertDialogNoStreaming("El canal de Streaming se encuentra ocupado en este momento.")
                    } else {
                        // The counter carries across loop rounds and is reset only by an alert or
                        // by launching a player.
                        petitionAttempts++
                        if (petitionAttempts < 10){
                            getInitStreaming()
                        } else {
                            alertDialogNoStreaming("El dispositivo no recibió el comando.")
                        }
                    }
                } else {
                    // A null or empty dynamicJson is treated as a free channel and counts toward
                    // the same retry limit.
                    petitionAttempts++
                    if (petitionAttempts < 10){
                        getInitStreaming()
                    } else {
                        alertDialogNoStreaming("El dispositivo no recibió el comando.")
                    }
                }
            }
        }
    }

    private fun getInitStreaming() {
        binding.viewProgress.visibility = View.VISIBLE
        infoCameraViewModel.initStreaming(mobileId, selectCamera, deviceId)
    }

    /**
     * codeField 0 returns to getLastStreamingRequest, closing the loop last streaming, dynamic
     * info, init streaming; any other code ends it with the server's descField.
     */
    private fun responseInitStreaming(){
        infoCameraViewModel.mInitStreaming.observe(viewLifecycleOwner){
            binding.viewProgress.visibility = View.GONE
            if (it != null){
                if (it.codeField == 0){
                    getLastStreamingRequest()
                } else {
                    alertDialogNoStreaming(it.descField)
                }
            }
        }
    }

    /**
     * Ends the camera chain. It hides progress and resets the retry counter so the next camera tap
     * starts from zero; accepting calls cleanLiveData.
     */
    private fun alertDialogNoStreaming(description: String){
        binding.viewProgress.visibility = View.GONE

        petitionAttempts = 0
        val builder = AlertDialog.Builder(context, R.style.AlertTheme)
        builder.setMessage(description)
            .setPositiveButton(getString(R.string.accept)) { _, _ -> infoCameraViewModel.cleanLiveData() }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * typeVideo is "TYPE_JPG" or "TYPE_MP4" as chosen in responseLastStreaming; the retry counter
     * resets because the chain ended with a URL.
     */
    private fun launchedVideoExoPlayer(urlVideo: String, typeVideo: String, timeStreaming: String) {
        petitionAttempts = 0
        val intent = Intent(context, VideoExoPlayerActivity::class.java)
        intent.putExtra("URL_VIDEO", urlVideo)
        intent.putExtra("TYPE_VIDEO", typeVideo)
        intent.putExtra("TIME_VIDEO_STREAMING", timeStreaming)
        infoCameraViewModel.cleanLiveData()
        startActivity(intent)
    }

    /**
     * Used for .m3u8 URLs and, unlike the ExoPlayer path, also passes the vehicle's mobileId.
     */
    private fun launchVideoStreamingNodeMedia(urlVideo: String, timeStreaming: String) {
        petitionAttempts = 0
        val intent = Intent(context, NodeMediaActivity::class.java)
        intent.putExtra("URL_VIDEO", urlVideo)
        intent.putExtra("TIME_VIDEO_STREAMING", timeStreaming)
        intent.putExtra("MOBILE_ID_CAM_SELECT", mobileId)
        infoCameraViewModel.cleanLiveData()
        startActivity(intent)
    }

    private fun setUIListeners() {
        binding.locationPlanetBtn.setOnClickListener {
            // The flag blocks repeated map launches from fast taps; onPause clears it, so the
            // button works again after returning.
            if (!isClickPlanetBtn) {
                // Establecemos el parámetro en 1
                launcherMapAllDevices(1)
                isClickPlanetBtn = true
            }
        }

        binding.btnFilters.setOnClickListener {
            startActivity(Intent(context, FilterActivity::class.java))
        }

        binding.searchIcon.setOnClickListener {
            startActivity(Intent(context, SearchActivity::class.java))
        }

        // The list toggles the group only after this handler returns false, so isGroupExpanded
        // still holds the pre-click state here. Devices are requested only when a collapsed group
        // is about to open, and expanded is the state the group is moving to.
        binding.expandableListView.setOnGroupClickListener { parent, _, groupPosition, id ->
            if (!parent.isGroupExpanded(groupPosition))
                viewModel.requestDataMobileConsoleDevices(
                    fleetsList[groupPosition].fleetId, groupPosition
                )
            val expanded = !parent.isGroupExpanded(groupPosition)
            val fleetId = fleetsList[groupPosition].fleetId

            Utils().printLog(
                "onGroupClickExpand: id = $id, groupPosition = $groupPosition, fleetId = $fleetId, expanded = $expanded"
            )
            // Return false to allow the default behavior
            false
        }

        // Event handlers para ordenamiento de flotas
        binding.btnSortQuantity.setOnClickListener {
            // Sorting only changes the ViewModel; the list redraws when mUpdateUIFleets turns
            // true.
            viewModel.sortByQuantity()
        }

        binding.btnSortAlphabetic.setOnClickListener {
            viewModel.sortByAlphabet()
        }

        // Lambda para evaluar si hay grupos expandidos
        viewModel.isAnyGroupExpandedLambda = {
            isAnyListExpanded()
        }
    }

    private fun setLiveDataHandlers() {
        viewModel.mIsShareLocationAllowed.observe(viewLifecycleOwner) { isAllowed ->
            adapter.isShareLocationAllowed = isAllowed
        }

        viewModel.mIsSafeParkingAllowed.observe(viewLifecycleOwner) { isAllowed ->
            adapter.isSafeParkingAllowed = isAllowed
        }

        viewModel.mIsSeeLocationFromSensorsAllowed.observe(viewLifecycleOwner) { isAllowed ->
            adapter.isSeeLocationFromSensorsAllowed = isAllowed
        }

        viewModel.mIsMphCameraAllowed.observe(viewLifecycleOwner) {
            adapter.isMphCameraAllowed = it
        }

        // Only a true value triggers work; updatingUIFleets is called on the ViewModel before the
        // list is rebuilt from its fleets.
        viewModel.mUpdateUIFleets.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.updatingUIFleets()
                updateDisplayFleetsInfo()
            }
        }

        viewModel.mIsAnyFilterChecked.observe(viewLifecycleOwner) {
            // Filled filter icon when any filter is checked, empty icon otherwise.
            val drawable = if (it) R.drawable.ic_filter else R.drawable.ic_filter_empty
            binding.btnFilters.setImageDrawable(requireContext().getDrawable(drawable))
        }

        // This observer and the alphabet one each restyle both buttons only on true; a false value
        // changes nothing, so the visible state follows whichever flag was last set true.
        viewModel.mIsSortedByQuantity.observe(viewLifecycleOwner) {
            if (it) {
                binding.btnSortQuantity.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.corner_radius_button_filter_selected
                )
                binding.btnSortQuantity.setTextColor(requireContext().getColor(R.color.textColorSecondary))
                binding.btnSortAlphabetic.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.corner_radius_button_filter_noselected
                )
                binding.btnSortAlphabetic.setTextColor(requireContext().getColor(R.color.textTab))
            }
        }

        viewModel.mIsSortedByAlphabet.observe(viewLifecycleOwner) {
            if (it) {
                binding.btnSortQuantity.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.corner_radius_button_filter_noselected
                )
                binding.btnSortQuantity.setTextColor(requireContext().getColor(R.color.textTab))
                binding.btnSortAlphabetic.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.corner_radius_button_filter_selected
                )
                binding.btnSortAlphabetic.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.textColorSecondary
                    )
                )
            }
        }

        // Stored on the adapter for the BLE and camera icon handlers, which read it instead of the
        // clicked row.
        viewModel.mDataMobileDetails.observe(viewLifecycleOwner) { dataMobileDeviceDetail ->
            adapter.dataMobileDeviceDetail = dataMobileDeviceDetail
        }

        // Sends the current per-index expansion list back to the ViewModel when it asks for it.
        viewModel.mUpdateExpandedGroups.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.updatingExpandedGroups()
                // Actualiza el estado de expansión de los grupos según la información almacenada
                expandedListUpdater()

            }
        }

        // Collapses each group by index over the current fleetsList after calling
        // collapsingGroups.
        viewModel.mCollapseAllGroups.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.collapsingGroups()
                for (index in fleetsList.indices) {
                    binding.expandableListView.collapseGroup(index)
                }
            }
        }

        viewModel.mShowProgress.observe(viewLifecycleOwner) { isShow ->
            binding.progressCircular.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * Hands the stored device detail and BLE type to the use case, which starts the matching
     * screen from the host activity.
     */
    private fun jumpToBLEHomeActivity(
        dataMobileDeviceDetail: DataMobileDeviceDetail, bleType: BLEDeviceType
    ) {
        val activity = requireActivity()
        BLEDeviceStartActivityUseCase(activity, bleType, dataMobileDeviceDetail).launch()
    }


    /**
     * Registers this fragment as AppSpace's current fragment, then reloads filter icon and sort
     * preferences before starting the updater and requesting fleets. If any group is already open,
     * the ViewModel gets the expansion list at once.
     */
    override fun onResume() {
        super.onResume()
        AppSpace.instanceApp.currentFragment = this

        Utils().printLog("$debugTag: ON_RESUME")


        // 1) Actualizar ícono de filtros
        viewModel.updateFiltersIcon()

        // 2) Obtener criterios de ordenamiento
        viewModel.getDataSortPref()

        // 3) Activar Updater
        viewModel.startPeriodicUpdater()

        // 4) Obtener DataMobileFleet del ViewModel
        viewModel.requestDataMobileConsoleFleetIfReady()

        // 5) Verificar estado de expansión de grupos
        if (isAnyListExpanded()) expandedListUpdater()
    }

    /**
     * Stops periodic updates and saves the ListView state in the activity-scoped ViewModel, where
     * updateDisplayFleetsInfo restores it once.
     */
    override fun onPause() {
        super.onPause()

        Utils().printLog("$debugTag: onPause")

        // 1) Desactivar Updater
        viewModel.stopPeriodicUpdater()

        // 2) Almacenar estados ListView
        viewModel.listViewState = binding.expandableListView.onSaveInstanceState()

        // firstVisiblePosition is stored on the ViewModel but only logged here.
        viewModel.firstVisiblePosition = binding.expandableListView.firstVisiblePosition
        Utils().printLog("$debugTag: onPause: firstVisiblePosition = ${viewModel.firstVisiblePosition}")
        Utils().printLog("$debugTag: onPause: verticalScrollbarPosition = ${binding.expandableListView.verticalScrollbarPosition}")
        Utils().printLog("$debugTag: onPause: listPaddingTop = ${binding.expandableListView.listPaddingTop}")

        // 3) Limpiar
        isClickPlanetBtn = false
        // Hides any camera or map progress left on when another screen was opened.
        binding.viewProgress.visibility = View.GONE
    }

    /**
     * Rebuilds the list from viewModel.fleetsList. Fleets present: the list is shown and the
     * offline panel appears only when offline and offline mode is available. Empty and online: the
     * empty message replaces the list. Empty and offline: the list stays visible but empty, with
     * the panel per availability. The last-connection text is updated in every case.
     */
    private fun updateDisplayFleetsInfo() {

        Utils().printLog("$debugTag: updateDisplayFleetsInfo")

        // Passed to the adapter before the data changes, so the rebuilt rows use the ViewModel's
        // current selection.
        adapter.selectedVehicleIndex = viewModel.selectedVehicleIndex

        if (fleetsList.isNotEmpty()) {
            // Expansion is saved by fleetId before clearing, because a sort can move a fleet to a
            // new index. On an empty list the map keeps its previous value.
            expandedGroupsMap = getGroupExpandedMap()
            // 1) Limpiar actual listado de flotas
            fleetsList.clear()
        }

        // 2) Obtener listado de flotas del ViewModel
        fleetsList.addAll(viewModel.fleetsList)

        // 3) Verificar por tipo de Layout a mostrar
        if (fleetsList.isNotEmpty()) {
            binding.expandableListView.visibility = View.VISIBLE
            binding.emptyFleetsMsg.visibility = View.GONE

            binding.offlineModePanel.visibility =
                if (viewModel.isOffline() && viewModel.isOfflineModeAvailable) View.VISIBLE else View.GONE

            updateListMobiles()
        }

        // CASO 1: Flotas Vacías Online
        if (fleetsList.isEmpty() && !viewModel.isOffline()) {
            binding.expandableListView.visibility = View.GONE
            binding.emptyFleetsMsg.visibility = View.VISIBLE

            binding.offlineModePanel.visibility = View.GONE
        }


        // CASO 2: Flotas Vacías Offline
        if (fleetsList.isEmpty() && viewModel.isOffline()) {
            binding.expandableListView.visibility = View.VISIBLE
            binding.emptyFleetsMsg.visibility = View.GONE

            binding.offlineModePanel.visibility =
                if (viewModel.isOfflineModeAvailable) View.VISIBLE else View.GONE

            updateListMobiles()
        }

        // Línea de Tiempo desde Última Conexión
        val date = AppSpace.connectionStatusInstance.getLastOnlineDate()
        // The text is set even when the offline panel is hidden.
        val lastConnectionDate = Utils().getHoursStringFromDate(date)
        binding.txtMessage.text =
            getString(R.string.msg_offline_mode_since) + " " + lastConnectionDate

        // Restores scroll and expansion state once; if listViewState is still null, isFirstUpdate
        // stays true and a later rebuild can restore it.
        if (isFirstUpdate && fleetsList.size > 0) {
            if (viewModel.listViewState != null) {
                isFirstUpdate = false
                binding.expandableListView.onRestoreInstanceState(viewModel.listViewState)
            }
        }
    }

    /**
     * Expansion is reapplied only when fleet count equals the saved map size. For example, map
     * {A:true, B:false, C:true} with the new order C, A, B expands groups 0 and 1 and collapses 2;
     * if a fourth fleet arrives, the sizes differ and the list keeps its default expansion.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateListMobiles() {
        adapter.setData(fleetsList)
        adapter.notifyDataSetChanged()

        if (fleetsList.size == expandedGroupsMap.size) for ((index, _) in fleetsList.withIndex()) {
            val group: DataMobileFleet = adapter.getGroup(index) as DataMobileFleet
            // A fleet not found in the map is collapsed.
            val expanded = expandedGroupsMap[group.fleetId] ?: false

            if (expanded) binding.expandableListView.expandGroup(index)
            else binding.expandableListView.collapseGroup(index)
        }
    }

    // Retorna el estado de expansión de cada grupo
    private fun getGroupExpandedList(): List<Boolean> {
        // Ordered by group index, the form expandedListUpdater sends to the ViewModel.
        return fleetsList.indices.map { p -> binding.expandableListView.isGroupExpanded(p) }
    }

    private fun getGroupExpandedMap(): Map<String, Boolean> {
        // LinkedHashMap keeps list order; a repeated fleetId keeps only its last group's state, so
        // the map gets smaller and updateListMobiles then skips reapplying expansion.
        val groupExpandedMap: MutableMap<String, Boolean> = LinkedHashMap()
        for ((index, group) in fleetsList.withIndex()) {
            val fleetId = group.fleetId
            val isExpanded = binding.expandableListView.isGroupExpanded(index)
            groupExpandedMap[fleetId] = isExpanded
        }
        return groupExpandedMap
    }

    private fun isAnyListExpanded(): Boolean {
        // Also set as the ViewModel's isAnyGroupExpandedLambda, so the ViewModel can ask about
        // expansion without holding the view.
        return fleetsList.indices.any { p -> binding.expandableListView.isGroupExpanded(p) }
    }

    private fun expandedListUpdater() = viewModel.expandedListUpdater(getGroupExpandedList())

    /**
     * typeMap goes to MapsActivity as TYPE_MAP_DEVICE; the planet button passes 1. The progress
     * view shown here stays on until onPause hides it.
     */
    private fun launcherMapAllDevices(typeMap: Int) {
        binding.viewProgress.visibility = View.VISIBLE
        val intent = Intent(context, MapsActivity::class.java)
        intent.putExtra("TYPE_MAP_DEVICE", typeMap)
        startActivity(intent)
    }
}
