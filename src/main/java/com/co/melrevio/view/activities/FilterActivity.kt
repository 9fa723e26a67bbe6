/*
 * Shows a filter screen whose state lives in FiltersViewModel. onCreate builds the status and
 * sensor adapters from the view model's lists and filterPref, then observes its events stream.
 * Each event is read once and mapped to a UI step: showing or dismissing the progress dialog,
 * refreshing the status list, toggling the other-filters section or redrawing the sensor toggles.
 * Click handlers call the view model first and then notify the adapters so they redraw from the
 * changed state. Applying filters passes a callback to applyChanges, which sets result code 49 and
 * closes the screen.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityFiltersBinding
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.tools.Event
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.AdapterFilterStates
import com.co.melrevio.view.adapters.AdapterSensors
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.FiltersViewModel

class FilterActivity : AppCompatActivity() {

    private val debugTag = FilterActivity::class.simpleName ?: ""
    private lateinit var binding: ActivityFiltersBinding
    var auth: List<TokenAuthentication> = mutableListOf()
    private lateinit var adapterStates: AdapterFilterStates
    private val filtersViewModel: FiltersViewModel by viewModels()
    private lateinit var adapterSensors: AdapterSensors
    lateinit var progress: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        // Created before the events observer is registered below, because the IsRefreshing and
        // IsNotRefreshing events use this lateinit dialog.
        progress = MessageFactory().setProgressDialogNoText(this)

        // Called before the adapters are built from statusList, sensorsList and filterPref.
        filtersViewModel.config()

        // The status list sits inside the scroll view, so it does not scroll by itself
        val layoutManager = object : LinearLayoutManager(this@FilterActivity) {
            override fun canScrollVertically(): Boolean = false
        }
        binding.recyclerFilterStatesList.layoutManager = layoutManager
        binding.recyclerFilterStatesList.setHasFixedSize(false)

        adapterStates = AdapterFilterStates(
            applicationContext, filtersViewModel.statusList,
            filtersViewModel.filterPref,
            object : AdapterFilterStates.ListenerOnClickFilterStatus{
                // Each status row click sends the row's label and its new selected state to the
                // view model.
                override fun onClickStateFilter(item: String, isSelected: Boolean) {
                    filtersViewModel.checkStatusFilter(item, isSelected)
                }
            }
        )

        binding.recyclerFilterStatesList.adapter = adapterStates

        adapterSensors = AdapterSensors(filtersViewModel.sensorsList)

        binding.listViewSensors.adapter = adapterSensors
        // The activity is the lifecycle owner, so events are delivered only while it is active.
        filtersViewModel.events.observe(this) { validateEvents(it) }

        setUIListeners()
        lifecycle.addObserver(ActivityObserver())
    }

    fun validateEvents(event: Event<FiltersViewModel.FiltersNavigation>) {


        // Only content that has not yet been handled is acted on; a null result skips the whole
        // branch.
        event.getContentIfNotHandled()?.let {

            Utils().printLog("$debugTag: validateEvents: event = ${it::class.simpleName}")

            when(it) {
                FiltersViewModel.FiltersNavigation.IsNotRefreshing -> {
                    progress.dismiss()
                }
                FiltersViewModel.FiltersNavigation.IsRefreshing -> {
                    progress.show()
                }
                FiltersViewModel.FiltersNavigation.ListIsEmpty -> {

                }
                FiltersViewModel.FiltersNavigation.UpdateStatusList -> {
                    Utils().printLog("$debugTag: validateEvents: UpdateStatusList: values = ${filtersViewModel.statusList.size}")
                    adapterStates.notifyDataSetChanged()
                    adapterStates.printDataSet()

                }


                FiltersViewModel.FiltersNavigation.OtherFiltersVisibility -> {
                    // GONE removes the section from the layout, so the views below it move up when
                    // safe parking is not allowed.
                    binding.layoutOtherFilters.visibility = if (filtersViewModel.isSafeParkingAllowed()) View.VISIBLE else View.GONE
                }
                FiltersViewModel.FiltersNavigation.UpdateSensorsViews -> {
                    updateSensorsViews()
                }
                else -> {

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AppSpace.instanceApp.currentActivity = this
    }


    private fun setUIListeners() {

        binding.backNav.setOnClickListener { onBackPressed() }

        // The sensor selection and filterPref are cleared before each adapter is notified, so both
        // lists redraw from the cleared state. The empty label with false is passed last.
        binding.btnCleanFilters.setOnClickListener {
            binding.checkSafeParking.visibility = View.GONE
            binding.checkBluetoothDevices.visibility = View.GONE
            filtersViewModel.clearSelectedSensors()

            adapterSensors.notifyDataSetChanged()
            filtersViewModel.filterPref.cleanFilters()
            adapterStates.notifyDataSetChanged()
            adapterStates.printDataSet()
            filtersViewModel.checkStatusFilter("",false)
        }

        binding.btnApplyFilters.setOnClickListener {

            // applyChanges decides when the lambda runs; only then is the result set and the
            // activity finished.
            filtersViewModel.applyChanges {
                this.setResult(49)
                finish()
            }
        }

        adapterSensors.setOnItemClicked { position ->
            Utils().printLog("$debugTag: onItemClicked = $position")
            filtersViewModel.toggleSensor(position)
            adapterSensors.notifyDataSetChanged()
        }

        binding.clickSafeParking.setOnClickListener {
            // Passes the inverse of the current flag; for example, if safeParking is false, true
            // is sent, and the views are then redrawn from filterPref.
            filtersViewModel.checkStatusFilter("Safe-Parking", !filtersViewModel.filterPref.safeParking)
            updateSensorsViews()
        }

        binding.clickBluetoothDevices.setOnClickListener {
            filtersViewModel.checkStatusFilter( "BT", !filtersViewModel.filterPref.bluetoothDevices)
            updateSensorsViews()
        }
    }

    /**
     * Maps the two filterPref flags to check-mark visibility and text color. For example,
     * safeParking false with bluetoothDevices true hides the safe-parking check and greys its
     * text, while the Bluetooth check shows in the tint color. INVISIBLE keeps each check's layout
     * space, unlike the GONE set by the clean button.
     */
    private fun updateSensorsViews() {
        adapterSensors.notifyDataSetChanged()
        val filters = filtersViewModel.filterPref
        if (!filters.safeParking) {
            binding.checkSafeParking.visibility = View.INVISIBLE
            binding.txtSafeParking.setTextColor(getColor(R.color.colorSecondaryText))
        } else {
            binding.checkSafeParking.visibility = View.VISIBLE
            binding.txtSafeParking.setTextColor(getColor(R.color.colorPrimaryIconsTint))
        }

        if (!filters.bluetoothDevices) {
            binding.clickBluetoothDevices.visibility = View.VISIBLE
            binding.checkBluetoothDevices.visibility = View.INVISIBLE
            binding.txtBluetoothDevices.setTextColor(getColor(R.color.colorSecondaryText))
        } else {
            binding.clickBluetoothDevices.visibility = View.VISIBLE
            binding.checkBluetoothDevices.visibility = View.VISIBLE
            binding.txtBluetoothDevices.setTextColor(getColor(R.color.colorPrimaryIconsTint))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is set in onCreate, so it is initialized by the time this log reads it.
        Utils().printLog("$debugTag: onDestroy: ${binding.scrollView}")
    }
}
