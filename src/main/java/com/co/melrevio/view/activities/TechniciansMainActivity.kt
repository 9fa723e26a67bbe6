/*
 * Runs the technician main screen: a three-column filter dashboard that does not scroll, above a
 * vertical list of requests, both filled from TechniciansMainViewModel. onCreate sets up the
 * layout, the progress dialog and the layout managers before it attaches adapters and LiveData
 * observers. A tap on a dashboard entry or the all-filter button sends a filter to the view model.
 * Each list emission shows either the list or the empty-results layout, then rebuilds the
 * dashboard. A tapped request goes to the details screen as a parcelable extra, and the view
 * model's progress flag shows or hides one shared dialog.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.TechniciansMainActivityBinding
import com.co.melrevio.model.entities.TechRequestFilterType
import com.co.melrevio.model.parcelable.toTechRequestParcelable
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.AdapterTechniciansDashboard
import com.co.melrevio.view.adapters.AdapterTechniciansRequest
import com.co.melrevio.view.dialogsFragment.DialogFragmentScheduleGetImei
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.TechniciansMainViewModel

class TechniciansMainActivity : AppCompatActivity() {


    private lateinit var binding : TechniciansMainActivityBinding
    private lateinit var dashboardAdapter : AdapterTechniciansDashboard
    private lateinit var requestsAdapter : AdapterTechniciansRequest
    private var dialogFragmentScheduleGetImei: DialogFragmentScheduleGetImei? = null
    private val debugTag = TechniciansMainActivity::class.simpleName ?: ""
    /**
     * Set in onCreate before observeProgressBar runs; onStop and the progress observer both touch
     * it, so it must exist before either can run.
     */
    lateinit var progress : AlertDialog
    private val vm : TechniciansMainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TechniciansMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        progress = MessageFactory().setProgressDialogNoText(this)
        // Runs before loadDataDashboard first reads vm.techRequestsFilters.
        vm.config()

        // With canScrollVertically false, the grid lays out every item without scrolling itself;
        // six filters would fill two rows of three.
        val gridLayoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean = false
        }
        binding.dashboard.recyclerDashboardRequests.layoutManager = gridLayoutManager
        binding.listRequests.layoutManager = LinearLayoutManager(this)

        loadDataDashboard()
        setUIListeners()
        setLiveDataHandlers()
        lifecycle.addObserver(ActivityObserver())
        observeProgressBar()
    }

    private fun setUIListeners() {
        with(binding){
            backNav.setOnClickListener { finish() }
            btnSearch.setOnClickListener { startActivity(Intent(this@TechniciansMainActivity, TechniciansSearchActivity:: class.java)) }
            btnSchedule.setOnClickListener {
                // Each tap makes a new dialog with an empty listener and replaces the reference
                // kept from the previous tap.
                dialogFragmentScheduleGetImei = DialogFragmentScheduleGetImei(object : DialogFragmentScheduleGetImei.ScheduleListener {})
                dialogFragmentScheduleGetImei!!.show(supportFragmentManager, "DialogFragmentScheduleGetImei")
            }

            dashboard.btnAllFilter.setOnClickListener{ vm.setActiveTechRequestFilter(TechRequestFilterType.ALL) }

        }
    }



    private fun setLiveDataHandlers() {
        with (vm) {
            mTechRequests.observe(this@TechniciansMainActivity) {
                with(binding) {
                    // When the list is empty, the adapter already attached stays in place but
                    // hidden behind the no-results layout.
                    if (it.isEmpty()) {
                        layoutNoResults.visibility = View.VISIBLE
                        listRequests.visibility = View.GONE
                    } else {
                        layoutNoResults.visibility = View.GONE
                        listRequests.visibility = View.VISIBLE

                        // A new adapter is built for every emission rather than updating the old
                        // one; inside the click lambda, it is the tapped request, not the whole
                        // list.
                        requestsAdapter = AdapterTechniciansRequest(it) {
                            Intent(this@TechniciansMainActivity, TechniciansRequestDetailsActivity::class.java).also { intent ->
                                intent.putExtra("TECH_REQUEST", it.toTechRequestParcelable())
                                startActivity(intent)
                            }
                        }

                        listRequests.adapter = requestsAdapter
                    }
                    // The dashboard is rebuilt after every emission, empty or not, so it always
                    // matches the current vm.techRequestsFilters.
                    loadDataDashboard()
                }
            }

            mActiveFilter.observe(this@TechniciansMainActivity) {
                with(binding){
                    txtListName.text = vm.getFilterName(it)
                }
            }

            mDateString.observe(this@TechniciansMainActivity) {
                binding.txtDate.text = it
            }
        }
    }

    private fun loadDataDashboard() {
        // Replaces the dashboard adapter on each call; a click logs the filter type and makes it
        // the active filter, which then updates txtListName through mActiveFilter.
        dashboardAdapter = AdapterTechniciansDashboard(vm.techRequestsFilters) {
            Utils().printLog("onItemClick: type = $it")
            vm.setActiveTechRequestFilter(it)
        }

        binding.dashboard.recyclerDashboardRequests.adapter = dashboardAdapter
    }

    override fun onResume() {
        super.onResume()
        // Marks this screen as the app's current activity each time it returns to the foreground.
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onStop() {
        super.onStop()
        // LiveData stops delivering to observers once the activity is stopped, so a dialog left
        // open here would not be dismissed by mShowProgress.
        if(progress.isShowing)
            progress.dismiss()
    }

    private fun observeProgressBar() {
        vm.mShowProgress.observe(this){
            Utils().printLog("$debugTag: mShowProgress = $it")
            if(it)
                progress.show()
            else
                progress.dismiss()
        }
    }
}
