/*
 * Shows a ranked list of five rows that can be switched between vehicles and drivers and labeled
 * with a filter picked from a dialog. onCreateView binds the views, loads the filter labels into
 * filtersMap, seeds the list with sample rows, attaches the adapter and then wires the listeners.
 * The chosen item type and filter live in two fields: the toggle buttons and the dialog write
 * them, and setEmptySearch reads filterType to build its message. onResume registers the fragment
 * in the AppSpace singleton, and the filter dialog is built on that singleton's current activity.
 */
package com.co.melrevio.view.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.Top5
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.AdapterTop5

class FragmentTopFive : Fragment() {

    lateinit var contextApp: AppSpace
    private lateinit var fragView: View
    private lateinit var top5List: ArrayList<Top5>
    private lateinit var top5Recyclerview: RecyclerView
    lateinit var top5Adapter: AdapterTop5
    private lateinit var driverButton: Button
    private lateinit var vehicleButton: Button
    private lateinit var filterButton: LinearLayout
    private lateinit var emptySearch: LinearLayout
    private lateinit var emptySearchMesssageTextView: TextView
    /**
     * Starts at IDLE and changes only through setFilter. setEmptySearch uses it to pick which
     * label goes into the no-result message.
     */
    private var filterType = Top5.FilterType.IDLE
    private var itemType = Top5.ItemType.DRIVER
    private lateinit var filterTextView: TextView

    /**
     * Holds the localized label for each filter. mutableMapOf keeps insertion order, so the order
     * entries are added sets the order of the dialog items.
     */
    private val filtersMap = mutableMapOf<Top5.FilterType, String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_top_five, container, false)
        fragView = view
        contextApp = AppSpace.instanceApp

        top5Recyclerview = view.findViewById(R.id.top5_recyclerview)
        driverButton = view.findViewById(R.id.bt_driver)
        vehicleButton = view.findViewById(R.id.bt_vehicle)
        filterButton = view.findViewById(R.id.bt_filter)
        filterTextView = view.findViewById(R.id.txt_filter)

        emptySearch = view.findViewById(R.id.empty_search_msg)
        emptySearchMesssageTextView = view.findViewById(R.id.txt_empty_search_msg)
        // Filled here because resources are only available once the fragment is attached to a
        // context.
        filtersMap[Top5.FilterType.IDLE] = resources.getString(R.string.top5_idle_time)
        filtersMap[Top5.FilterType.TRAVELED_DISTANCE] = resources.getString(R.string.top5_traveled_distance)
        filtersMap[Top5.FilterType.SPEEDING] = resources.getString(R.string.top5_speeding)
        filtersMap[Top5.FilterType.SUDDEN_BRAKING] = resources.getString(R.string.top5_sudden_braking)
        filtersMap[Top5.FilterType.SUDDEN_ACCELERATION] = resources.getString(R.string.top5_sudden_acceleration)

        top5Recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        top5List = arrayListOf<Top5>()

        // Fills top5List before the adapter receives it, so the first layout pass already sees the
        // five rows.
        fillListForTesting()

        top5Adapter = AdapterTop5(requireContext(), top5List)
        top5Recyclerview.adapter = top5Adapter
        top5Adapter.notifyDataSetChanged()

        addUIListeners(view)

        // Overrides the DRIVER default of the field and styles both buttons to match.
        setItemType(Top5.ItemType.VEHICLE)
        // Shows the empty panel and hides the list. filterType is still IDLE here, so the message
        // uses the idle-time label.
        setEmptySearch(true)


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = getActivity() as AppCompatActivity
        activity.supportActionBar?.title = "Top 5"
    }

    override fun onResume() {
        super.onResume()
        contextApp = AppSpace.instanceApp
        // Makes this fragment reachable through the singleton by other code that reads
        // currentFragment.
        contextApp.currentFragment = this
    }

    override fun onStop() {
        super.onStop()
    }

    private fun addUIListeners(view: View) {

        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // The spinner is cleared after 4000 ms, and this listener loads no new data.
        swipe.setOnRefreshListener {
            Handler().postDelayed({
                swipe.setRefreshing(false);

            }, 4000) // Delay in millis
        }

        vehicleButton.setOnClickListener {
            setItemType(Top5.ItemType.VEHICLE)
        }

        driverButton.setOnClickListener {
            setItemType(Top5.ItemType.DRIVER)
        }

        filterButton.setOnClickListener {

            // The array is a snapshot of the labels, so index i in the click callback points into
            // this same array.
            val filters = filtersMap.values.toList().toTypedArray()

            val alertDialog =
                AlertDialog.Builder(contextApp.currentActivity as Context, R.style.AlertTheme)
            // setCancelable(true) is called later in the same chain, and the last call wins, so
            // the dialog can be cancelled.
            alertDialog.setCancelable(false)
                .setTitle(getString(R.string.top5_title_dialog_filter))
                .setItems(filters) { dialogInterface, i ->
                    setFilter(filters[i])
                }
                .setCancelable(true)

            val alert: AlertDialog? = alertDialog.create()
            alert?.show()
        }

    }

    /**
     * Maps the label back to its key by scanning every entry. If no label matches, filterType
     * stays unchanged, and if two keys share a label, the last one in map order wins. Only the
     * label text and the field change.
     */
    private fun setFilter(filterString: String) {
        filterTextView.text = filterString
        filtersMap.forEach {
            if (it.value == filterString)
                filterType = it.key
        }
        Utils().printLog("Top5 filter: $filterType = $filterString")
    }

    /**
     * Exactly one of the two buttons ends up styled as selected.
     */
    private fun setItemType(itemType: Top5.ItemType) {
        this.itemType = itemType
        when (itemType) {
            Top5.ItemType.VEHICLE -> {
                setButton(vehicleButton, true)
                setButton(driverButton, false)
            }
            Top5.ItemType.DRIVER -> {
                setButton(vehicleButton, false)
                setButton(driverButton, true)
            }
        }
    }

    /**
     * The selected flag picks both the drawable and the text color. context!! throws if the
     * fragment is detached when this runs.
     */
    private fun setButton(button: Button, selected: Boolean) {

        val colorText = if (selected) R.color.colorStrokeBtnApplyFilter else R.color.color_main_greeting
        val button_bg_color = if (selected) R.drawable.corner_radius_button_search_selected else R.drawable.corner_radius_button_search_noselected

        button.setBackground(resources.getDrawable(button_bg_color, context!!.theme))
        button.setTextColor(resources.getColor(colorText, context!!.theme))
    }

    /**
     * Builds the message as the no-result text, a space, the current filter's label and " DATE". A
     * key missing from filtersMap would show as "null".
     */
    private fun setEmptySearch(empty: Boolean) {
        if (empty) {
            emptySearch.visibility = View.VISIBLE
            emptySearchMesssageTextView.setText(
                getResources().getString(R.string.label_message_without_result_top5)
                        + " " + filtersMap[filterType].toString()  + " DATE"
            )
            top5Recyclerview.visibility = View.GONE
        } else {
            emptySearch.visibility = View.GONE
            top5Recyclerview.visibility = View.VISIBLE

        }
    }

    /**
     * Adds five VEHICLE/IDLE rows named "ABC 1" through "ABC 5", all with the same description and
     * measure.
     */
    private fun fillListForTesting() {
        for (I in 1..5) {
            val top5Data = Top5()
            top5Data.setItem_type(Top5.ItemType.VEHICLE)
            top5Data.setItem_filter(Top5.FilterType.IDLE)
            top5Data.setName("ABC "+I.toString())
            top5Data.setDescription("Flotas del sur")
            top5Data.setMeassure("01:01.01")
            top5List.add(top5Data)
        }
    }

}
