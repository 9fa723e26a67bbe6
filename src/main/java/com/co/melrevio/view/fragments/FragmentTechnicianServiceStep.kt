/*
 * Base screen for every request step. Subclasses only choose a title and three flags. This class
 * inflates the layout, starts the data request and fills a LinearLayout with one TextView per
 * line. onViewCreated observes the detail map and, when enabled, the peripherals. Rows are tagged
 * detail or peripheral, so each observer clears and rebuilds only its own kind.
 */
package com.co.melrevio.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.co.melrevio.R
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.TechniciansServiceDetailsViewModel

/**
 * One step of a technician request: a title and the data of the service the step needs, read
 * through the activity's TechniciansServiceDetailsViewModel for the "idService" argument.
 */
abstract class FragmentTechnicianServiceStep : Fragment() {

    /**
     * Scoped to the host activity, so every step shares the request being worked.
     */
    protected val vm: TechniciansServiceDetailsViewModel by activityViewModels()
    protected var idService: Int = 0
    private lateinit var container: LinearLayout

    @get:StringRes
    protected abstract val titleId: Int

    /** Whole details of the service, or only plate, case and IMEI. */
    protected open val showAllDetails = false
    protected open val showPeripherals = false
    protected open val showSuggestedPhotos = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.technicians_service_step_fragment, container, false)
        // Set here, before onViewCreated registers the observers that addRow and clearRows serve.
        this.container = root.findViewById(R.id.containerServiceStep)
        root.findViewById<TextView>(R.id.txtServiceStepTitle).setText(titleId)
        // A missing argument yields 0, which means no service, and the details request is skipped.
        idService = arguments?.getInt("idService") ?: 0
        Utils().printLog("${this::class.simpleName}: idService = $idService")
        if (idService != 0) {
            // showAllDetails picks the full or the basic request. The only detail data observed
            // afterwards is mMapDetailService.
            if (showAllDetails) vm.getDataDetailTechnician(idService) else vm.getBasicDetailService(idService)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission removes the old detail rows and appends new ones in map order; for example
        // {Plate=X1} becomes the row "Plate: X1". Peripheral rows are left in place.
        vm.mMapDetailService.observe(viewLifecycleOwner) { details ->
            clearRows()
            details.forEach { (key, value) -> addRow("$key: $value", TAG_DETAIL) }
            if (showSuggestedPhotos) {
                addRow(getString(R.string.title_technician_service_suggested_photos), TAG_DETAIL, true)
                // Suggested photos are read synchronously each time details arrive, and they are
                // tagged as details, so they are cleared and rebuilt with them.
                vm.getSuggestedImagesTechnician().forEach { addRow("• ${it.text}", TAG_DETAIL) }
            }
        }
        if (showPeripherals) {
            // The peripheral header is also tagged peripheral. It is removed and added again with
            // every list, even an empty one.
            vm.mPeripherals.observe(viewLifecycleOwner) { peripherals ->
                clearRows(TAG_PERIPHERAL)
                addRow(getString(R.string.title_technician_service_peripherals), TAG_PERIPHERAL, true)
                peripherals.forEach { addRow("• ${it.type}: ${it.description}", TAG_PERIPHERAL) }
            }
        }
    }

    /**
     * Rows always go to the end of the container, so the two kinds appear in arrival order. If
     * peripherals arrive first, the details are added below them.
     */
    private fun addRow(text: String, tag: String, isHeader: Boolean = false) {
        val row = TextView(requireContext()).apply {
            this.text = text
            this.tag = tag
            if (isHeader) setTypeface(typeface, android.graphics.Typeface.BOLD)
            setPadding(0, resources.getDimensionPixelSize(R.dimen.margin_small), 0, 0)
        }
        container.addView(row)
    }

    /**
     * Removes the rows of one kind, the details by default; the title stays.
     */
    private fun clearRows(tag: String = TAG_DETAIL) {
        (container.childCount - 1 downTo 1).forEach { index ->
            if (container.getChildAt(index).tag == tag) container.removeViewAt(index)
        }
    }

    companion object {
        private const val TAG_DETAIL = "detail"
        private const val TAG_PERIPHERAL = "peripheral"
    }
}
