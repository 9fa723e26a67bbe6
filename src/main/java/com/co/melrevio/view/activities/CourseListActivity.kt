/*
 * Shows the journeys of one vehicle, whose id and plate arrive as intent extras, and lets the user
 * change the date filter or open a journey on a map. The view model loads the data and sends
 * one-shot navigation events, which validateEvents turns into changes to the refresh spinner, the
 * empty message, the filter labels and the list. The period selection screen and the map screen
 * are both started through one result launcher. A result code of 47 queues a reload, which
 * onResume runs once and then clears. The list's scroll state is kept in the view model by
 * onSaveInstanceState and restored the next time the adapter is built.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityCourseListBinding
import com.co.melrevio.model.roomdao.DataPeriodDatesFilterPref
import com.co.melrevio.model.roomdao.JourneyByMobileID
import com.co.melrevio.tools.Event
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.AdapterListCourse
import com.co.melrevio.view.customviews.WrapLinearLayoutManager
import com.co.melrevio.viewModel.CourseListViewModel

class CourseListActivity : AppCompatActivity() {
    private val debugTag: String = CourseListActivity::class.simpleName ?: ""

    private val courseListViewModel: CourseListViewModel by viewModels()
    private lateinit var binding: ActivityCourseListBinding
    private lateinit var adapter: AdapterListCourse
    /**
     * Work queued by an activity result. onResume runs it after refreshView and then resets it to
     * a no-op, so it runs at most once per result.
     */
    private var afterResumeTask: () -> Unit = {}

    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult: ActivityResult ->
        Utils().printLog("$debugTag: registerForActivityResult: resultCode = ${activityResult.resultCode}")
        // Result codes are matched as raw numbers. Any code other than 47 or 48, including a
        // cancelled result, does nothing.
        when (activityResult.resultCode) {
            // Returned from the period dates selection: reload once the activity is resumed
            47 -> afterResumeTask = {
                courseListViewModel.setValuesFromDataBase()
            }

            // Returned from the map view
            48 -> {
                Utils().printLog("$debugTag: registerForActivityResult: RESULT_CODE_RETURN_FROM_MAP_VIEW")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        courseListViewModel.config()

        val extras = intent.extras
        // When extras exist, both keys must be present, or the !! throws a NullPointerException.
        // Without extras, deviceId and plate keep whatever the view model already holds, which
        // outlives a configuration change.
        if (extras != null) {
            courseListViewModel.deviceId = extras.getString("VEHICLE_ID_SELECT")!!
            courseListViewModel.plate = extras.getString("VEHICLE_PLATE_HST_SELECT")!!
        }
        binding.textPlate.text = "${getString(R.string.title_activity_journey)}: ${courseListViewModel.plate}"

        binding.listCourse.layoutManager = WrapLinearLayoutManager(this)
        // Each event is wrapped so that it is handled only once. When the observer re-attaches and
        // LiveData delivers the last event again, getContentIfNotHandled returns null and nothing
        // is redone.
        courseListViewModel.events.observe(this) { event: Event<CourseListViewModel.CourseListNavigation> ->
            validateEvents(event)
        }

        setUIListeners()

        lifecycle.addObserver(ActivityObserver())
    }

    override fun onResume() {
        super.onResume()
        AppSpace.instanceApp.currentActivity = this
        courseListViewModel.refreshView()
        // Runs the queued task and then clears it, so a later resume with no new result does not
        // reload again.
        afterResumeTask()
        afterResumeTask = {}
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    fun validateEvents(event: Event<CourseListViewModel.CourseListNavigation>) {
        // Events that were already consumed are skipped entirely. Each case shown only toggles
        // views or labels; none of them changes data.
        event.getContentIfNotHandled()?.let {
            Utils().printLog("$debugTag: validateEvents: event = ${it::class.simpleName}")
            when (it) {
                CourseListViewModel.CourseListNavigation.IsRefreshing -> {
                    binding.refreshLayout.isRefreshing = true
                    binding.emptyHstMsg.visibility = View.GONE
                }

                // A new adapter is built on every load, and any saved scroll position is restored
                // at that point.
                CourseListViewModel.CourseListNavigation.LoadListItems -> {
                    setRecyclerView()
                    binding.emptyHstMsg.visibility = View.GONE
                    binding.listCourse.visibility = View.VISIBLE
                    adapter.notifyDataSetChanged()
                }

                CourseListViewModel.CourseListNavigation.ListIsEmpty -> {
                    binding.emptyHstMsg.visibility = View.VISIBLE
                    binding.listCourse.visibility = View.GONE
                }

                CourseListViewModel.CourseListNavigation.TodayData -> {
                    binding.labelJourneyFilter.text = getString(R.string.label_date_today)
                    binding.normalFilterBox.visibility = View.VISIBLE
                    binding.personalizedRangeFilterApplied.visibility = View.GONE
                }

                CourseListViewModel.CourseListNavigation.YesterdayData -> {
                    binding.labelJourneyFilter.text = getString(R.string.label_date_yesterday)
                    binding.normalFilterBox.visibility = View.VISIBLE
                    binding.personalizedRangeFilterApplied.visibility = View.GONE
                }

                CourseListViewModel.CourseListNavigation.Last30DaysData -> {
                    binding.labelJourneyFilter.text = getString(R.string.label_date_today)
                    binding.normalFilterBox.visibility = View.VISIBLE
                    binding.personalizedRangeFilterApplied.visibility = View.GONE
                }

                CourseListViewModel.CourseListNavigation.PersonalizedData -> {
                    binding.normalFilterBox.visibility = View.GONE
                    binding.personalizedRangeFilterApplied.visibility = View.VISIBLE
                    // Shows the stored custom range as "date | time" for the start and the end.
                    courseListViewModel.getDataPeriodDatesFilterPref().let { data: DataPeriodDatesFilterPref ->
                        binding.labelFilterHstFrom.text = "${data.startDate} | ${data.startTime}"
                        binding.labelFilterHstTo.text = "${data.endDate} | ${data.endTime}"
                    }
                }

                CourseListViewModel.CourseListNavigation.IsNotRefreshing -> binding.refreshLayout.isRefreshing =
                    false

                else -> {}
            }
        }
    }

    private fun setUIListeners() {
        binding.refreshLayout.setOnRefreshListener {
            // The list is cleared before reloading. The adapter wraps this same list, so the
            // notify empties the visible rows until the new data arrives.
            courseListViewModel.journeysData.clear()
            adapter.notifyDataSetChanged()
            courseListViewModel.setValuesFromDataBase()
        }

        binding.normalFilterBox.setOnClickListener { launchSelectPeriodDatesActivity() }
        binding.personalizedRangeFilterApplied.setOnClickListener { launchSelectPeriodDatesActivity() }
        binding.backNavJourney.setOnClickListener { finish() }

    }

    private fun launchSelectPeriodDatesActivity() {
        val intent = Intent(this, SelectPeriodDatesActivity::class.java)
        intent.putExtra("PREVIOUS_ACTIVITY", 1)
        resultLauncher.launch(intent)
    }

    private fun setRecyclerView() {
        // The adapter is given the view model's journeysData list itself, so any later change to
        // that list appears once the adapter is notified.
        adapter = AdapterListCourse(
            courseListViewModel.journeysData, object: AdapterListCourse.OnClickMyAppListener {
                override fun onClickMyAppSelect(item: JourneyByMobileID, nameCourse: String) {
                    val intent = Intent(this@CourseListActivity, MapsCourseActivity::class.java)
                    // The item is cast to Parcelable so it can travel as an extra. The cast throws
                    // ClassCastException if the type is not Parcelable. A result of 48 from the
                    // map screen is only logged.
                    intent.putExtra("JourneyByMobileID", item as Parcelable)
                    intent.putExtra("VEHICLE_ID_SELECT", courseListViewModel.deviceId)
                    intent.putExtra("VEHICLE_PLATE_MAP_JOURNEY_ACTIVITY", courseListViewModel.plate)
                    intent.putExtra("NameCourse", nameCourse)

                    resultLauncher.launch(intent)
                }
            }
        )

        binding.listCourse.adapter = adapter
        adapter.notifyDataSetChanged()

        // The saved state is restored only once and then set to null, so later loads keep the
        // current scroll position.
        if (
            courseListViewModel.recyclerViewStateParcelable != null
        ) {
            Utils().printLog("$debugTag: setRecyclerView: restoring recycler view")
            binding.listCourse.layoutManager?.onRestoreInstanceState(
                courseListViewModel.recyclerViewStateParcelable
            )
            // Notifies every index from 0 to size - 1, so each row is bound again after the
            // restore.
            for (i in 0 ..< courseListViewModel.journeysData.size) {
                adapter.notifyItemChanged(i)
            }
            courseListViewModel.recyclerViewStateParcelable = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Utils().printLog("$debugTag: onSaveInstanceState")
        super.onSaveInstanceState(outState)
        // The state is stored in the view model rather than in outState. It therefore survives
        // rotation, but not the loss of the process.
        courseListViewModel.recyclerViewStateParcelable = binding.listCourse.layoutManager?.onSaveInstanceState()
    }

}
