/*
 * Lists travel appointments read from the local DAO reached through AppSpace, and lets the user
 * narrow them by type and by date. Three fields hold the current filter: filterBy picks the
 * appointment types, dateFrom and dateTo pick one of three DAO queries, and isLastAppointments
 * caps the undated list at 30. The first display, swipe refresh, a popup menu choice and
 * applyDateFilter each read those fields through getAppointmentsListByFilter, then rebuild the
 * list with setAdapter. The binding exists only between onCreateView and onDestroyView, so every
 * step that touches views must run inside that window.
 */
package com.co.melrevio.view.fragments.editrack.appointments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentEditrackAppointmentsBinding
import com.co.melrevio.model.roomdao.TravelsAppointments
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.editrack.AdapterAppointments
import com.co.melrevio.view.fragments.editrack.dialogs.DateFilterEditrackDialog
import kotlinx.coroutines.launch

class FragmentAppointments : Fragment() {

    private var _binding: FragmentEditrackAppointmentsBinding? = null
    /**
     * Non-null view of _binding; it throws if read after onDestroyView has cleared it, so use it
     * only while the view exists.
     */
    private val binding get() = _binding!!
    var dateFilterEditrackDialog: DateFilterEditrackDialog? = null
    /**
     * Starts as "All"; any value other than "load" or "unloading" selects both appointment types
     * in the query.
     */
    private var filterBy = "All"
    /**
     * An empty string means no bound; the isNotEmpty checks on dateFrom and dateTo decide which
     * DAO query runs.
     */
    private var dateFrom = ""
    private var dateTo = ""
    /**
     * Read only when both dates are empty; true limits the undated result to its first 30 rows.
     */
    private var isLastAppointments = true

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditrackAppointmentsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val context = requireContext()
        setViewListeners(context)

        // The label shows the 30-item text because the starting state has no dates and
        // isLastAppointments is true, so the first load goes through take(30).
        viewLifecycleOwner.lifecycleScope.launch {
            binding.txtMyDates.text = "Últimas 30 citas"
            val appointmentsList = getAppointmentsListByFilter(context)
            setAdapter(context, appointmentsList)
        }
        return root
    }

    private suspend fun getAppointmentsListByFilter(context: Context): List<TravelsAppointments> {
        Utils().printLog("FragmentAppointments.kt->getAppointmentsListByFilter()->filterBy: $filterBy")
        Utils().printLog("FragmentAppointments.kt->getAppointmentsListByFilter()->dateFrom: $dateFrom")
        Utils().printLog("FragmentAppointments.kt->getAppointmentsListByFilter()->dateTo: $dateTo")

        // Appointment types stored in the database for each filter
        val typesList = when(filterBy) {
            "load" -> listOf("cargue")
            "unloading" -> listOf("descargue")
            else -> listOf("cargue", "descargue")
        }

        val appointmentList: List<TravelsAppointments>
        // Example: dateFrom set and dateTo empty gives the single-date query; dateTo set with
        // dateFrom empty falls through to the undated branch, so that dateTo is ignored.
        if (dateFrom.isNotEmpty() && dateTo.isNotEmpty()) {
            appointmentList =
                AppSpace(context).travelsAppointmensDao().getByTypesAndDateRange(typesList, dateFrom, dateTo)
            Utils().printLog("FragmentAppointments.kt->getAppointmentsListByFilter()->Filtro por rango de fechas")
        }else if (dateFrom.isNotEmpty() && dateTo.isEmpty()) {
            appointmentList =
                AppSpace(context).travelsAppointmensDao().getByTypesAndDate(typesList, dateFrom)
            Utils().printLog("FragmentAppointments.kt->getAppointmentsListByFilter()->Filtro por 1 fecha")
        }else {
            Utils().printLog("FragmentAppointments.kt->getAppointmentsListByFilter()->Filtro sin fechas")
            Utils().printLog("FragmentAppointments.kt->getAppointmentsListByFilter()->isLastAppointments: $isLastAppointments")
            if (isLastAppointments) {
                // The DAO returns the full list and take(30) trims it in memory; which 30 rows are
                // kept depends on the order the DAO returns.
                appointmentList = AppSpace(context).travelsAppointmensDao().getByTypes(typesList).take(30)
                Utils().printLog("FragmentAppointments.kt->getAppointmentsListByFilter()->Últimas 30 citas")
            }else{
                appointmentList = AppSpace(context).travelsAppointmensDao().getByTypes(typesList)
                Utils().printLog("FragmentAppointments.kt->getAppointmentsListByFilter()->Todas las citas")
            }
        }
        Utils().printLog("FragmentAppointments.kt->getAppointmentsListByFilter()->appointmentList: $appointmentList")
        return appointmentList
    }

    private fun setAdapter(
        context: Context,
        appointmentsList: List<TravelsAppointments>
    ) {
        // A fresh adapter and layout manager are attached on every load instead of updating the
        // existing list.
        val appointmentsAdapter = AdapterAppointments(context, appointmentsList)
        binding.rcvAppointments.layoutManager = LinearLayoutManager(context)
        binding.rcvAppointments.adapter = appointmentsAdapter
    }

    private fun setViewListeners(context: Context) {
        binding.rlyMyDates.setOnClickListener {
            // Dismisses any dialog still held before creating a new one, so repeated taps do not
            // stack dialogs.
            dateFilterEditrackDialog?.dismiss()
            dateFilterEditrackDialog = DateFilterEditrackDialog.newInstance()
            // The dialog is shown only while an activity is attached; otherwise the tap does
            // nothing.
            activity?.supportFragmentManager?.let {
                dateFilterEditrackDialog?.show(
                    it,
                    dateFilterEditrackDialog?.DATE_FILTER_EDITRACK_DIALOG_TAG
                )
            }
        }

        binding.imbAppointmentsFilter.setOnClickListener {
            setMenuFilter(context, it!!)
        }

        binding.swipeRefresh.setOnRefreshListener {
            viewLifecycleOwner.lifecycleScope.launch {
                val appointmentsList = getAppointmentsListByFilter(context)
                setAdapter(context, appointmentsList)
                // The spinner is cleared only after the query and adapter swap finish.
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun setMenuFilter(context: Context, it: View) {
        val popupMenu = PopupMenu(requireContext(), it)
        popupMenu.menuInflater.inflate(R.menu.menu_appointments_filter, popupMenu.menu)
        if (filterBy.isNotEmpty()) {
            // Restores the check mark from the current filter; an unrecognised value leaves no
            // item checked.
            when(filterBy) {
                "All" -> {
                    popupMenu.menu.findItem(R.id.action_all)?.isChecked = true
                }
                "load" -> {
                    popupMenu.menu.findItem(R.id.action_load)?.isChecked = true
                }
                "unloading" -> {
                    popupMenu.menu.findItem(R.id.action_unloading)?.isChecked = true
                }
            }
        }
        popupMenu.setOnMenuItemClickListener { menuItem ->
            for (i in 0 until popupMenu.menu.size()) {
                popupMenu.menu.getItem(i).isChecked = false
            }
            menuItem.isChecked = true
            when (menuItem.itemId) {
                R.id.action_all -> {
                    // filterBy is changed inside the coroutine, right before the query; the
                    // listener returns true at once, consuming the click while the load runs.
                    viewLifecycleOwner.lifecycleScope.launch {
                        filterBy = "All"
                        setAdapter(context, getAppointmentsListByFilter(context))
                    }
                    true
                }
                R.id.action_load -> {
                    viewLifecycleOwner.lifecycleScope.launch {
                        filterBy = "load"
                        setAdapter(context, getAppointmentsListByFilter(context))
                    }
                    true
                }
                R.id.action_unloading -> {
                    viewLifecycleOwner.lifecycleScope.launch {
                        filterBy = "unloading"
                        setAdapter(context, getAppointmentsListByFilter(context))
                    }
                    true
                }
                else -> false
            }
        }
        popupMenu.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy.
        _binding = null
    }

    fun applyDateFilter(context: Context, filterName: String, dateFrom: String, dateTo: String) {
        // Runs in the fragment's own lifecycleScope, unlike the other loaders, which use the view
        // lifecycle owner's scope. Both dates are replaced while filterBy is kept. Passing empty
        // strings for both dates returns to the undated list; a dateFrom with an empty dateTo
        // switches to the single-date query.
        lifecycleScope.launch {
            binding.txtMyDates.text = filterName
            this@FragmentAppointments.dateFrom = dateFrom
            this@FragmentAppointments.dateTo = dateTo
            setAdapter(context, getAppointmentsListByFilter(context))
        }
    }
}
