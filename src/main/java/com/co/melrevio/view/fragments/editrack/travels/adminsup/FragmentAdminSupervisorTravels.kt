/*
 * Shows a list of travels that can be narrowed by destination type (outputs as 1, arrivals as 2,
 * or both) and by a free-text search whose field is picked from a popup menu. Button taps and
 * keystrokes call query methods on the activity-scoped ViewModelTravels. The fragment observes two
 * LiveData streams: every mTravelsByDriver emission reruns the unfiltered query for the current
 * types, and each mListTravelsInfo list rebuilds the RecyclerView or shows an empty message.
 * typeDestinationList and searchBy are the shared state that every query reads. Tapping an item
 * stores its code in the ViewModel and navigates to the details screen.
 */
package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.R
import com.co.melrevio.databinding.FragmentEditrackAdminSupervisorTravelsBinding
import com.co.melrevio.model.roomdao.TravelsInfo
import com.co.melrevio.tools.CustomControlStyle
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.editrack.AdapterAdminSupervisorTravels
import com.co.melrevio.view.fragments.editrack.travels.ListenerTravels
import com.co.melrevio.viewModel.ViewModelTravels

class FragmentAdminSupervisorTravels : Fragment() {

    private var _binding: FragmentEditrackAdminSupervisorTravelsBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so only touch it while the view
     * exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the selected travel code stays visible to other fragments in the
     * same activity after navigation.
     */
    private val  viewModelTravels : ViewModelTravels by activityViewModels()
    private lateinit var adapter : AdapterAdminSupervisorTravels
    /**
     * Destination type codes passed to every query; the initial [1] matches the outputs button.
     */
    var typeDestinationList: List<Int> = listOf(1)
    /**
     * Matched by exact string in the text watcher and the popup menu; any value other than the
     * four known ones makes typing issue no query.
     */
    var searchBy = "All" // Default search option

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEditrackAdminSupervisorTravelsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        setViewListeners()

        binding.ListTravels.layoutManager = LinearLayoutManager(requireContext())

        listenerLiveData()

        // Triggers getTravelsByDriver; its result comes back through mTravelsByDriver, whose
        // observer then reruns the list query.
        getAllTravelsInfoDB()

        return root
    }

    private fun setViewListeners() {

        binding.imbSearchFilter.setOnClickListener { view ->
            setMenuSearchFilter(view)
        }

        binding.btnOutputs.setOnClickListener {
            CustomControlStyle.setButtonBackground(requireContext(), binding.btnOutputs, true)
            CustomControlStyle.setButtonBackground(requireContext(), binding.btnArrivals, false)
            CustomControlStyle.setButtonBackground(requireContext(), binding.btnAll, false)
            // Clearing the text fires onTextChanged with empty text, which the watcher ignores, so
            // only the unfiltered query below runs.
            binding.editSearch.setText("")
            typeDestinationList = listOf(1)
            viewModelTravels.getAllByTypeDestinationListNoFilter(typeDestinationList)
        }

        binding.btnArrivals.setOnClickListener {
            CustomControlStyle.setButtonBackground(requireContext(), binding.btnArrivals, true)
            CustomControlStyle.setButtonBackground(requireContext(), binding.btnOutputs, false)
            CustomControlStyle.setButtonBackground(requireContext(), binding.btnAll, false)
            binding.editSearch.setText("")
            typeDestinationList = listOf(2)
            viewModelTravels.getAllByTypeDestinationListNoFilter(typeDestinationList)
        }

        binding.btnAll.setOnClickListener {
            CustomControlStyle.setButtonBackground(requireContext(), binding.btnAll, true)
            CustomControlStyle.setButtonBackground(requireContext(), binding.btnOutputs, false)
            CustomControlStyle.setButtonBackground(requireContext(), binding.btnArrivals, false)
            binding.editSearch.setText("")
            typeDestinationList = listOf(1, 2)
            viewModelTravels.getAllByTypeDestinationListNoFilter(typeDestinationList)
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Empty text issues no query, so deleting the search text leaves the last
                    // filtered list on screen until a button, refresh or data reload replaces it.
                    if (it.isNotEmpty()) {
                        val strFilter: String = it.toString()
                        // Each keystroke issues a query for the whole current text, e.g. searchBy
                        // "Trailer", text "AB" and types [1, 2] call
                        // getByTypeDestinationListAndTrailerPlate("AB", [1, 2]).
                        when (searchBy) {
                                "Name" ->{ viewModelTravels.getAllByTypeDestinationListAndTravelName(strFilter, typeDestinationList) }
                                "Status" -> { viewModelTravels.getAllByTypeDestinationListAndOperationStatus(strFilter, typeDestinationList) }
                                "Trailer" -> { viewModelTravels.getByTypeDestinationListAndTrailerPlate(strFilter, typeDestinationList) }
                                "All" -> {viewModelTravels.getAllByTypeDestinationListTravelsAndSearch(strFilter, typeDestinationList)
                                }
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The refresh spinner is stopped only in the mListTravelsInfo observer, so it keeps
        // spinning until the ViewModel posts a list.
        binding.refreshLayout.setOnRefreshListener {
            getAllTravelsInfoDB()
        }


        binding.emptyTravelsMsg.setOnClickListener {
            getAllTravelsInfoDB()
        }
    }

    private fun setMenuSearchFilter(view: View) {

        val popup = PopupMenu(requireContext(), view)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.menu_search_filter, popup.menu)

        // The menu is inflated anew on every open, so the checked item is restored from searchBy
        // each time.
        if (searchBy.isNotEmpty()) {
            when (searchBy) {
                "Name"      -> { popup.menu.findItem(R.id.action_travel_name)?.isChecked = true };
                "Status"    -> { popup.menu.findItem(R.id.action_travel_status)?.isChecked = true };
                "Trailer"   -> { popup.menu.findItem(R.id.action_travel_trailer)?.isChecked = true };
                "All"       -> { popup.menu.findItem(R.id.action_all_travels)?.isChecked = true };
            }
        }

        popup.setOnMenuItemClickListener { item ->

            for (i in 0 until popup.menu.size()) {
                popup.menu.getItem(i).isChecked = false
            }

            item.isChecked = true
            when (item.itemId) {
                R.id.action_travel_status -> {
                    // Clearing the text does not rerun a query; the new field is used from the
                    // next keystroke.
                    binding.editSearch.setText("")
                    searchBy = "Status"
                    true
                }
                R.id.action_travel_name -> {
                    binding.editSearch.setText("")
                    searchBy = "Name"
                    true
                }
                R.id.action_travel_trailer -> {
                    binding.editSearch.setText("")
                    searchBy = "Trailer"
                    true
                }
                R.id.action_all_travels -> {
                    binding.editSearch.setText("")
                    searchBy = "All"
                    true

                }
                else -> false
            }
        }

        popup.show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    private fun getAllTravelsInfoDB() {
        viewModelTravels.getTravelsByDriver()
    }

    private fun listenerLiveData() {

        // Initial load with the current destination types.
        viewModelTravels.getAllByTypeDestinationListNoFilter(typeDestinationList)

        // The emitted value is ignored; each emission reloads the unfiltered list, so an active
        // text filter is replaced although its text stays in the field.
        viewModelTravels.mTravelsByDriver.observe(viewLifecycleOwner){dt ->
            Utils().printLog("FragmentAdminSupervisorTravels: mTravelsByDriver consumimos la DB para traer los datos del viaje")
            viewModelTravels.getAllByTypeDestinationListNoFilter(typeDestinationList)
        }

        viewModelTravels.mListTravelsInfo.observe(viewLifecycleOwner) {
            Utils().printLog("FragmentAdminSupervisorTravels: mListTravelsInfo = $it")

            // A null or empty list hides the list and shows emptyTravelsMsg, which also works as a
            // retry tap target.
            if (it != null && it.isNotEmpty()) {
                loadRecyclerTravels(it)
                binding.refreshLayout.visibility = View.VISIBLE
                binding.emptyTravelsMsg.visibility = View.GONE
            } else {
                binding.refreshLayout.visibility = View.GONE
                binding.emptyTravelsMsg.visibility = View.VISIBLE
            }

            // Termina el indicador de actualización
            binding.refreshLayout.isRefreshing = false

        }

    }

    /**
     * A new adapter is built on each emission instead of updating the existing one.
     */
    private fun loadRecyclerTravels(data: List<TravelsInfo>) {
        val listener = object : ListenerTravels {
            override fun onItemClickNumPoints(item: TravelsInfo) {
                // The code is both stored in the shared ViewModel and passed as the "idTravel"
                // navigation argument.
                viewModelTravels.selectCodeTravel(item.Code)
                val bundle = bundleOf("idTravel" to item.Code)
                findNavController().navigate(
                    R.id.action_travels_to_details,
                    bundle
                )
            }
        }
        adapter = AdapterAdminSupervisorTravels(requireContext(), data, listener)
        binding.ListTravels.adapter = adapter
    }
}
