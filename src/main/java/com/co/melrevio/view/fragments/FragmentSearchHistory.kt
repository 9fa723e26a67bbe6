/*
 * Shows a search screen where the user picks fleet or vehicle search, types text, and browses
 * matching fleets in an expandable list whose children are devices, next to a list of recent
 * searches. The fragment keeps no search logic of its own: clicks write the text and filter flags
 * into the activity-scoped SearchViewModel and call its request methods, and LiveData observers
 * registered in onViewCreated switch the visible container and refresh the adapters. The fleets
 * list lives in the view model and is shared with the expandable adapter, so after filtering
 * replaces it the adapter must receive it through setData or be rebuilt. Scroll data is stored in
 * the view model in onStop and applied again in onResume while the fleets view is showing.
 */
package com.co.melrevio.view.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ExpandableListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentSearchHistoryBinding
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.model.roomdao.DataRecentSearch
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.activities.HistoricalActivity
import com.co.melrevio.view.adapters.AdapterExpandableListDevicesHistory
import com.co.melrevio.view.adapters.AdapterRecentSearches
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.SearchViewModel
import java.util.Locale

class FragmentSearchHistory : Fragment() {

    private var _binding: FragmentSearchHistoryBinding? = null
    /**
     * Uses !!, so binding may only be read after onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * Created in onViewCreated before setLiveDataHandlers runs, because the mShowProgress observer
     * calls show or dismiss on it as soon as it is registered.
     */
    lateinit var progress: AlertDialog
    private val debugTag = FragmentSearchHistory::class.simpleName ?: ""
    /**
     * Local list handed once to AdapterRecentSearches; setRecentSearchesViews refills it in place
     * so the adapter keeps the same list instance.
     */
    private val recentSearchesArrayList = ArrayList<DataRecentSearch>()
    /**
     * Scoped to the activity, so its state outlives this fragment's view, which is why scroll
     * position and list state are kept there.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()
    private lateinit var adapterExpandableListDevices: AdapterExpandableListDevicesHistory
    private lateinit var adapterRecentSearches: AdapterRecentSearches

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchHistoryBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Runs on every view creation, before any listener or observer is attached.
        searchViewModel.config()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.expandableDevicesListView.setGroupIndicator(null)
        // Must run before setLiveDataHandlers, since the mIsSeeLocationFromSensorsAllowed observer
        // writes to the lateinit adapter.
        configExpandableListViewAdapter()

        progress = MessageFactory().setProgressDialogNoText(requireContext())
        binding.recyclerRecentSearches.layoutManager = LinearLayoutManager(context)
        binding.recyclerRecentSearches.setHasFixedSize(true)
        adapterRecentSearches =
            AdapterRecentSearches(recentSearchesArrayList, object :
                        AdapterRecentSearches.OnClickRecentSearch {
                // Picking a recent search restores its text and both filter flags, then repeats
                // the fleet request right away without the search button.
                override fun onClickRecentSearch(item: DataRecentSearch) {
                    binding.editSearch.setText(item.search)
                    searchViewModel.searchText = item.search
                    searchViewModel.dataSearchBy.byFleet = item.byFleet
                    searchViewModel.dataSearchBy.byVehicle = item.byVehicle

                    // Any item with byFleet false gets the vehicle styling, whatever byVehicle
                    // holds.
                    if(item.byFleet){
                        selectSearchTypeButton("FLEET")
                    }else{
                        selectSearchTypeButton("VEHICLE")
                    }
                    searchViewModel.requestDataMobileConsoleFleet()
                }
            })
        binding.recyclerRecentSearches.adapter = adapterRecentSearches

        setUIListeners()
        setLiveDataHandlers()

    }

    private fun setUIListeners() {
        // groupPosition indexes searchViewModel.fleetsList directly, so the adapter must show that
        // same list in the same order.
        binding.expandableDevicesListView.setOnGroupClickListener { expandableListView: ExpandableListView?, view: View?, groupPosition: Int, l: Long ->
            Utils().printLog(debugTag + ": onGroupClickExpand: " + searchViewModel.fleetsList[groupPosition].fleetId)
            // Devices are requested only when the group is about to expand, not when it collapses;
            // returning false leaves the default expand or collapse to the list view.
            if(!binding.expandableDevicesListView.isGroupExpanded(groupPosition)){
                searchViewModel.requestDataMobileConsoleDevices(searchViewModel.fleetsList[groupPosition].fleetId, groupPosition)
            }
            false
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Reads the field rather than s and trims it, so input of only spaces, such as "
                // ", hides the search button.
                if (binding.editSearch.text.trim().isNotEmpty()) {
                    binding.clickSearch.visibility = View.VISIBLE
                } else {
                    binding.clickSearch.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.clickSearchByFleet.setOnClickListener{
            selectSearchTypeButton("FLEET")
            // Each type button resets indices before setting its filter value, then reloads the
            // recent searches list.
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
            // Trimmed text is stored in the view model before the request, which reads it from
            // there.
            searchViewModel.searchText = binding.editSearch.text.toString().trim()
            searchViewModel.requestDataMobileConsoleFleet()
        }
        binding.recentSearchesLabel.setOnClickListener {
            searchViewModel.showRecentSearches()
        }
    }

    private fun setLiveDataHandlers() {
            searchViewModel.mCurrentView.observe(viewLifecycleOwner){
                Utils().printLog(debugTag + ": mCurrentView = " + it)
                // Each branch hides all four containers first so only one stays visible; values
                // other than 1, 2, 4 and 8 leave visibility unchanged.
                when(it){
                    // No results
                    2 -> {
                        hideMainViews()
                        with(binding){
                            // The message is rewritten only for a non-empty search and uses the
                            // field's current text, which can differ from searchText if the user
                            // edited it after searching.
                            if(searchViewModel.searchText.isNotEmpty()) {
                                msgWithoutResultHst.text = getString(
                                    R.string.label_message_without_result,
                                    binding.editSearch.text
                                )
                            }
                            emptyFleetsMsgNoData.visibility = View.VISIBLE
                        }
                    }
                    // Recent searches
                    1 -> {
                        hideMainViews()
                        binding.recentSearchesContainer.visibility = View.VISIBLE
                    }
                    // Fleets list
                    4 -> {
                        hideMainViews()
                        binding.expandableDevicesListView.visibility = View.VISIBLE
                    }
                    // Empty fleets message
                    8 -> {
                        hideMainViews()
                        binding.emptyFleetsMsg.visibility = View.VISIBLE
                    }
                }
            }

            searchViewModel.mUpdateRecentSearchView.observe(viewLifecycleOwner){
                Utils().printLog(debugTag + ": mUpdateRecentSearchView = " + it)
                // Only true triggers a refresh; a false emission does nothing.
                if(it){
                    setRecentSearchesViews()
                }
            }

            searchViewModel.mUpdateDisplayFleetsInfo.observe(viewLifecycleOwner){
                Utils().printLog(debugTag + ": mUpdateDisplayFleetsInfo = " + it)
                if(it){
                    updateDisplayFleetsInfo()
                }
            }

            searchViewModel.mShowProgress.observe(viewLifecycleOwner){
                Utils().printLog(debugTag + ": mShowProgress = " + it)
                if(it){
                    progress.show()
                }else{
                    progress.dismiss()
                }
            }

            searchViewModel.mReloadFleetsInfo.observe(viewLifecycleOwner){
                Utils().printLog(debugTag + ": mReloadFleetsInfo = " + it)
                if(it){
                    // false makes updateDisplayFleetsInfo rebuild the adapter instead of updating
                    // the existing one.
                    updateDisplayFleetsInfo(false)
                }
            }

            searchViewModel.mIsSeeLocationFromSensorsAllowed.observe(viewLifecycleOwner){
                // Sets the flag on whichever adapter instance exists when the value is emitted; a
                // rebuilt adapter copies the current value in configExpandableListViewAdapter.
                adapterExpandableListDevices.isSeeLocationFromSensorsAllowed = it
            }
    }

    private fun selectSearchTypeButton(selected: String) {
        // Any string other than "VEHICLE" or "FLEET" leaves both buttons as they are.
        if(selected  == "VEHICLE"){
            binding.clickSearchByFleet.background =
                requireContext().getDrawable(R.drawable.corner_radius_button_search_noselected)
            binding.clickSearchByVehicle.background =
                requireContext().getDrawable(R.drawable.corner_radius_button_search_selected)
            binding.fleetSearch.setTextColor(requireContext().getColor(R.color.color_main_greeting))
            binding.vehicleSearch.setTextColor(requireContext().getColor(R.color.colorPrimaryIconsTint))
        }else if(selected == "FLEET"){
            binding.clickSearchByFleet.background =
                requireContext().getDrawable(R.drawable.corner_radius_button_search_selected)
            binding.clickSearchByVehicle.background =
                requireContext().getDrawable(R.drawable.corner_radius_button_search_noselected)
            binding.fleetSearch.setTextColor(requireContext().getColor(R.color.colorPrimaryIconsTint))
            binding.vehicleSearch.setTextColor(requireContext().getColor(R.color.color_main_greeting))
        }
    }

    private fun hideMainViews() {
        with(binding){
            emptyFleetsMsg.visibility = View.GONE
            emptyFleetsMsgNoData.visibility = View.GONE
            expandableDevicesListView.visibility = View.GONE
            recentSearchesContainer.visibility = View.GONE
        }
    }

    private fun setRecentSearchesViews() {
        Utils().printLog(debugTag + ": setRecentSearchesViews")
        // If the view model list is empty the local copy keeps its entries and the adapter is only
        // notified.
        if(searchViewModel.recentSearchesArrayList.isNotEmpty()){
            recentSearchesArrayList.clear()
            recentSearchesArrayList.addAll(searchViewModel.recentSearchesArrayList)
        }
        adapterRecentSearches.notifyDataSetChanged()

    }

    private fun updateDisplayFleetsInfo(update: Boolean = true) {
        // Keeps fleets whose name contains the search text, ignoring case: searchText "nor" keeps
        // "North Zone" because "NORTH ZONE" contains "NOR". The filtered list replaces the view
        // model list, so later group clicks index it.
        if(searchViewModel.dataSearchBy.byFleet) {
            searchViewModel.fleetsList =
                ArrayList(searchViewModel.fleetsList.filter { it.name.uppercase(Locale.getDefault()).contains(searchViewModel.searchText.uppercase(Locale.getDefault())) })
        }
        // With no fleets left, neither adapter path runs and the list view keeps its previous
        // contents.
        if(searchViewModel.fleetsList.isNotEmpty()){
            if (update) {
                updateListMobiles()
            } else {
                reloadListMobiles()
            }
        }
    }

    private fun updateListMobiles() {
        Utils().printLog(debugTag + ": updateListMobiles")
        // Update data in the existing adapter
        adapterExpandableListDevices.setData(searchViewModel.fleetsList)
        adapterExpandableListDevices.notifyDataSetChanged()
    }

    private fun reloadListMobiles() {
        Utils().printLog(debugTag + ": reloadListMobiles: clear")
        // Reinitialize the adapter with the current data
        configExpandableListViewAdapter()
    }

    /**
     * Builds a fresh adapter over the current fleetsList and attaches it, replacing the previous
     * one; used at view creation and on reload.
     */
    private fun configExpandableListViewAdapter() {
        // Create a new adapter with the current data
        val clickListener = object :
            AdapterExpandableListDevicesHistory.ListenerOnClickItemHistory {
            override fun onClickDeviceHistory(childDevice: DataMobileDevice) {
                // Starts HistoricalActivity with the child's vehicle values as extras.
                val intent = Intent(context, HistoricalActivity::class.java)
                intent.putExtra("VEHICLE_ID_HST_SELECT", childDevice.vehId)
                intent.putExtra("VEHICLE_PLATE_HST_SELECT", childDevice.vehPlate)
                intent.putExtra("VEHICLE_NAME_HST_SELECT", childDevice.vehId)
                startActivity(intent) // Start the new activity
            }

            override fun onClickDeviceLocation(childDevice: DataMobileDevice) {
                searchViewModel.jumpToMapOneDevice(childDevice)
            }
        }

        adapterExpandableListDevices = AdapterExpandableListDevicesHistory(
            requireContext(), searchViewModel.fleetsList, clickListener
        )
        // Copies the current permission value so a newly built adapter matches it without waiting
        // for the next emission.
        searchViewModel.mIsSeeLocationFromSensorsAllowed.value?.let {
            adapterExpandableListDevices.isSeeLocationFromSensorsAllowed = it
        }

        binding.expandableDevicesListView.setAdapter(adapterExpandableListDevices)

    }

    private fun hideKeyboard(view: View) {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The flags argument 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        // Records this fragment as the current one in the application-wide AppSpace instance each
        // time it resumes.
        AppSpace.instanceApp.currentFragment = this
        with(searchViewModel){
            // Restores only when the fleets list (view 4) is showing: first the saved flat
            // position with its pixel offset, defaulting to 0, then the saved list state if one
            // exists.
            if(mCurrentView.value == 4){
                binding.expandableDevicesListView.setSelectionFromTop(fleetListPosition, fleetListChildPosition?:0)
                devicesListViewState?.let {
                    binding.expandableDevicesListView.onRestoreInstanceState(it)
                }
            }
        }
    }

    override fun onStop() {
        // Reads binding before super.onStop, while the view is still present.
        Utils().printLog(debugTag + ": onStop: firstVisiblePosition = " + binding.expandableDevicesListView.firstVisiblePosition)
        if(searchViewModel.mCurrentView.value == 4){
            Utils().printLog(debugTag + ": onStop: saving scroll data")
            with(searchViewModel){
                // Saves the first visible flat position and the top of the first child, e.g.
                // position 5 at top -40 means row 5 sits 40 px above the top edge, which
                // setSelectionFromTop(5, -40) reproduces in onResume.
                fleetListPosition = binding.expandableDevicesListView.firstVisiblePosition
                val v: View? = binding.expandableDevicesListView.getChildAt(0)
                // Null when the list has no children; onResume then uses an offset of 0.
                fleetListChildPosition = v?.top
                devicesListViewState = binding.expandableDevicesListView.onSaveInstanceState()
            }
        }
        super.onStop()
    }

}
