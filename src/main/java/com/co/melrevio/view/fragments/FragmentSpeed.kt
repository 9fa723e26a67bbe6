/*
 * Shows a speed screen with three parts: a horizontal row of speed-range buttons, a half pie chart
 * of green, yellow and red device counts, and a vertical list of devices that fall in the chosen
 * range. All data lives in the activity-scoped SpeedViewModel. The fragment only sends requests
 * and redraws when one of the view model's LiveData values emits. onCreateView builds both
 * adapters and the progress dialog before it registers observers, because the observers use them.
 * onResume starts the view model's periodic updaters and requests button and chart data, and
 * onPause stops the updaters.
 */
package com.co.melrevio.view.fragments

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentSpeedsBinding
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.model.roomdao.DataMobileStatus
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.activities.SelectSpeedRangesActivity
import com.co.melrevio.view.adapters.AdapterFilteredDevicesBySpeed
import com.co.melrevio.view.adapters.AdapterSpeed
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.SpeedViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class FragmentSpeed : Fragment() {

    private var _binding: FragmentSpeedsBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    private val debugTag = FragmentSpeed::class.simpleName
    /**
     * Scoped to the host activity, so any other fragment of that activity that asks for
     * SpeedViewModel this way gets the same instance.
     */
    private val viewModel: SpeedViewModel by activityViewModels()

    /**
     * Assigned only when context is non-null in onCreateView. The mShowProgress observer shows and
     * dismisses this dialog.
     */
    lateinit var progress: AlertDialog
    private lateinit var adapterSpeedButtonFilters: AdapterSpeed
    /**
     * The same list instance is handed to AdapterSpeed, so updateDisplaySpeedRanges refills it in
     * place instead of assigning a new list.
     */
    private val speedRangesList: ArrayList<DataMobileStatus> =
        ArrayList()
    private lateinit var adapterDevicesFiltered: AdapterFilteredDevicesBySpeed
    private lateinit var arrayIntDevice: ArrayList<Int>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSpeedsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Runs each time the view is created, before any observer is registered.
        viewModel.config()

        binding.recyclerSpeed.layoutManager =
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
        binding.recyclerSpeed.setHasFixedSize(true)

        binding.recyclerVehiclesFiltered.layoutManager =
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )

        adapterSpeedButtonFilters =
            AdapterSpeed(requireContext(),
                speedRangesList,
                object : AdapterSpeed.ListenerOnClickSpeed {
                    override fun onClickSpeed(childDevice: DataMobileStatus) {
                        // The name must have the form "low_high", with a numeric part after the
                        // underscore. Otherwise the index or toInt call throws. For example,
                        // "40_60" gives the list "40,61" and the label "de 40 km/h a 60 km/h".
                        val partsTitle = childDevice.name.split("_")
                        val list = "${partsTitle[0]},${partsTitle[1].toInt() + 1}"

                        binding.speedRangeLabel.text =
                            "de ${partsTitle[0]} km/h a ${partsTitle[1]} km/h"
                        Utils().printLog("$debugTag: updateDisplaySpeedRanges: list = $list")

                        // Asks for the devices in the tapped range, then refreshes the buttons.
                        viewModel.requestDataDevicesFilteredBySpeedRange(list)
                        viewModel.requestDataForSpeedButtons()

                    }

                })
        binding.recyclerSpeed.adapter = adapterSpeedButtonFilters
        createFilteredVehiclesAdapter()

        context?.run {
            progress = MessageFactory().setProgressDialogNoText(this)
        }

        setUIListeners()
        setLiveDataHandlers()

        return root
    }


    private fun setUIListeners() {
        binding.clickAddSpeedMarker.setOnClickListener {
            val intent = Intent(context, SelectSpeedRangesActivity::class.java)
            startActivity(intent)
        }

    }

    private fun setLiveDataHandlers() {
        viewModel.mShowProgress.observe(viewLifecycleOwner, Observer {
            // Every emission toggles the dialog, so a true has to be followed by a false or the
            // dialog stays on screen.
            if (it) progress.show() else progress.dismiss()
        })

        viewModel.mUpdateFilteredVehicles.observe(viewLifecycleOwner, Observer {
            // Acts only on true values. It calls updatingFilteredVehicles on the view model before
            // it rebuilds the list.
            if (it) {
                Utils().printLog("$debugTag: mUpdateFilteredVehicles")
                viewModel.updatingFilteredVehicles()
                displayDevicesFiltered()
            }
        })

        viewModel.mShowHalfPieChart.observe(viewLifecycleOwner, Observer {
            if (it) {
                displayHalfPieChart()
            }
        })


        viewModel.mUpdateSpeedRangesButtons.observe(viewLifecycleOwner, Observer {
            // Reacts to any emitted value by rebuilding the buttons.
            Utils().printLog("$debugTag: mUpdateSpeedRangesButtons")
            updateDisplaySpeedRanges()
        })

        viewModel.mIsSeeLocationFromSensorsAllowed.observe(viewLifecycleOwner, Observer {
            adapterDevicesFiltered.isSeeLocationFromSensorsAllowed = it
        })

        viewModel.mIsFilteredDevicesLayoutVisible.observe(viewLifecycleOwner, Observer {
            // The title tab and the device block are always shown or hidden together.
            if (it) {
                binding.speedTitleTab.visibility = View.VISIBLE
                binding.devicesFilteredBlock.visibility = View.VISIBLE
            } else {
                binding.speedTitleTab.visibility = View.GONE
                binding.devicesFilteredBlock.visibility = View.GONE
            }
        })
    }

    /**
     * Builds the buttons from viewModel.dataMobileStatusList through getSpeedRangesArray, then
     * reverses them for display. The whole list changes, so the adapter is told to redraw
     * everything.
     */
    private fun updateDisplaySpeedRanges() {

        speedRangesList.clear()
        speedRangesList.addAll(
            DataMobileStatus.getSpeedRangesArray(
                viewModel.dataMobileStatusList
            )
        )
        speedRangesList.reverse()
        adapterSpeedButtonFilters.notifyDataSetChanged()
    }

    /**
     * Adds one PieEntry per count. The entry's label is the count as text, and its data is the
     * total passed as range. Values are not drawn on the slices, so the counts appear only as
     * entry labels.
     */
    private fun setData(numArray: ArrayList<Int>, range: Float) {
        val entries = ArrayList<PieEntry>()
        for (i in numArray.indices) {
            entries.add(PieEntry(numArray[i].toFloat(), numArray[i].toString(), range))
        }
        val dataSet = PieDataSet(entries, "Devices")
        dataSet.sliceSpace = 1f
        dataSet.selectionShift = 1f
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.setDrawValues(false)
        dataSet.valueLinePart1Length = 0.2f
        dataSet.valueLinePart2Length = 0.25f
        dataSet.valueTextColor = Color.BLACK
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

        context?.run {
            // The colours go in green, yellow, red order, matching the order of counts in
            // displayHalfPieChart. If context is null, the data set keeps its default colours.
            val t1 = ContextCompat.getColor(this, R.color.color_green_marker)
            val t2 = ContextCompat.getColor(this, R.color.color_yellow_marker)
            val t3 = ContextCompat.getColor(this, R.color.color_red_marker)

            dataSet.colors = listOf(t1, t2, t3)
        }

        val data = PieData(dataSet)
        data.setValueTextSize(12f)
        data.setValueTextColor(Color.BLACK)
        binding.chart1.data = data
        binding.chart1.invalidate()
        binding.chart1.visibility = View.VISIBLE
    }

    /**
     * Configures the chart as a gauge-style arc. maxAngle 260 with rotationAngle 140 runs the arc
     * from 140° to 400° (that is, 40°), measured clockwise from the right. This centres it on
     * 270°, the top of the chart, and leaves a 100° gap at the bottom. Touch is disabled, so the
     * chart is display only.
     */
    private fun createHalfPie(arrayIntCharValues: ArrayList<Int>, range: Float) {
        val chart = binding.chart1
        chart.setUsePercentValues(false)
        chart.description.isEnabled = false
        chart.setDrawHoleEnabled(true)
        chart.setHoleColor(Color.TRANSPARENT)
        chart.setTransparentCircleColor(Color.TRANSPARENT)
        chart.setTransparentCircleAlpha(100)
        chart.holeRadius = 72f
        chart.transparentCircleRadius = 50f
        chart.setDrawCenterText(false)
        chart.isRotationEnabled = false
        chart.isHighlightPerTapEnabled = true
        chart.maxAngle = 260f
        // Rotate
        chart.rotationAngle = 140f
        chart.setTouchEnabled(false)
        chart.setEntryLabelTextSize(12f)
        chart.setCenterTextTypeface(Typeface.DEFAULT_BOLD)
        chart.setEntryLabelColor(requireContext().getColor(R.color.textColorPrimary))
        chart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD)
        chart.extraTopOffset = 8f
        chart.extraLeftOffset = 8f
        chart.extraRightOffset = 8f
        chart.extraBottomOffset = 8f
        val l = chart.legend
        l.isEnabled = false

        // Animates only while the flag is true. Clearing the flag makes later redraws in the same
        // view model appear without animation.
        if (viewModel.animateChart) {
            chart.animateY(1000, Easing.EaseInOutQuad)
            viewModel.animateChart = false
        }
        setData(arrayIntCharValues, range)
    }

    private fun displayHalfPieChart() {
        arrayIntDevice = ArrayList()
        arrayIntDevice.addAll(
            listOf(
                viewModel.dataChartValues.green,
                viewModel.dataChartValues.yellow,
                viewModel.dataChartValues.red
            )
        )
        // The total of the three counts. For example, 3, 5 and 2 give a range of 10f, which each
        // entry carries as its data.
        val range =
            (viewModel.dataChartValues.green + viewModel.dataChartValues.yellow + viewModel.dataChartValues.red).toFloat()
        createHalfPie(arrayIntDevice, range)
    }

    /**
     * Builds a fresh adapter over viewModel.devicesFilteredList on every update.
     */
    private fun displayDevicesFiltered() {
        Utils().printLog(
            "$debugTag: updateDisplaySpeedRanges: devicesFilteredList size = "
                    + viewModel.devicesFilteredList.size
        )
        createFilteredVehiclesAdapter()
        // The new adapter has not seen the observed permission value, so the latest one is copied
        // in. Before the first emission the value is null, and the adapter keeps its own default.
        viewModel.mIsSeeLocationFromSensorsAllowed.value?.let {
            adapterDevicesFiltered.isSeeLocationFromSensorsAllowed = it
        }
        adapterDevicesFiltered.notifyDataSetChanged()
    }

    private fun createFilteredVehiclesAdapter() {
        adapterDevicesFiltered = AdapterFilteredDevicesBySpeed(
            requireContext(), viewModel.devicesFilteredList,
            object : AdapterFilteredDevicesBySpeed.ListenerOnClickDevice {
                override fun onClickListenerItemDevice(childDevice: DataMobileDevice) {
                    // A tap on a device row is forwarded to the view model for a single-device map
                    // view.
                    viewModel.jumpToMapOneDevice(childDevice)
                }

                override fun onClickDeviceDetail(childDevice: DataMobileDevice, childPosition: Int) {
                    // Do nothing
                }
            }
        )
        binding.recyclerVehiclesFiltered.adapter = adapterDevicesFiltered
    }

    override fun onResume() {
        super.onResume()
        // Pairs with stopPeriodicUpdaters in onPause. The button and chart requests refresh the
        // screen each time it resumes.
        viewModel.startPeriodicUpdaters()
        viewModel.requestDataForSpeedButtons()
        viewModel.requestDataForPieChart()

        // Records this fragment in AppSpace.instanceApp.currentFragment.
        AppSpace.instanceApp.currentFragment = this
    }

    override fun onPause() {
        super.onPause()
        Utils().printLog("$debugTag: onPause")
        // Stops the updaters that onResume started, so they do not keep running while the fragment
        // is paused.
        viewModel.stopPeriodicUpdaters()
    }

}
