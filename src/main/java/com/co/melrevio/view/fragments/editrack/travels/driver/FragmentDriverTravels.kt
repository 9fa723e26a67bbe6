/*
 * Shows the driver's travels in a list and lets the driver filter them by name, refresh them, open
 * a travel's points and send an SOS location. It uses two activity-scoped view models. Each result
 * of the driver fetch triggers a reload of the stored travels. Each stored list that is emitted
 * then either fills a new adapter or shows the empty message. A boolean LiveData can ask for a new
 * driver fetch, and the fragment resets it to false after acting on it.
 */
package com.co.melrevio.view.fragments.editrack.travels.driver

import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentEditrackDriverTravelsBinding
import com.co.melrevio.model.roomdao.TravelsInfo
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.editrack.AdapterListTravels
import com.co.melrevio.view.fragments.editrack.travels.ListenerTravels
import com.co.melrevio.viewModel.ViewModelSendLocation
import com.co.melrevio.viewModel.ViewModelTravels
import kotlinx.coroutines.launch

class FragmentDriverTravels : Fragment() {
    private var _binding: FragmentEditrackDriverTravelsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because the non-null assertion throws
     * once _binding is cleared.
     */
    private val binding get() = _binding!!

    private val viewModelTravels: ViewModelTravels by activityViewModels()
    private val viewModelSendLocation: ViewModelSendLocation by activityViewModels()
    lateinit var contextApp: AppSpace
    /**
     * Stays 0 until onResume sets it from showHidePanicButton, and it is passed along with every
     * SOS send.
     */
    var mobileId: Int = 0
    private lateinit var adapterListTravels: AdapterListTravels

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEditrackDriverTravelsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        contextApp = AppSpace.instanceApp
        setViewListeners()

        binding.ListTravels.layoutManager = LinearLayoutManager(contextApp)

        listenerLiveData()
        getAllTravelsByDriver()
        return root
    }

    private fun setViewListeners() {
        binding.imgSos.setOnClickListener {
            sendSOSLocation()
        }

        // Pull-to-refresh and tapping the empty message both start the same driver fetch, and the
        // mListTravelsInfo observer stops the spinner.
        binding.refreshLayout.setOnRefreshListener { getAllTravelsByDriver() }
        binding.emptyTravelsMsg.setOnClickListener { getAllTravelsByDriver() }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null or cleared text falls back to the full stored list, so erasing the search
                // shows every travel again.
                if (s != null && s.isNotEmpty()) {
                    viewModelTravels.getAllByTravelName(s.toString())
                } else {
                    viewModelTravels.getAllTravelsDao()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy, so any later binding access
        // throws.
        _binding = null
    }

    override fun onResume() {
        // super.onResume and the panic-button update both run inside the launched block, and the
        // returned id is kept for sendSOSLocation.
        lifecycleScope.launch {
            super.onResume()
            mobileId = EditrackUtils.showHidePanicButton(requireContext(), binding.imgSos)
        }
    }


    private fun getAllTravelsByDriver() {
        viewModelTravels.getTravelsByDriver()
    }

    private fun listenerLiveData() {
        viewModelTravels.getAllTravelsDao()

        // The emitted value is ignored, because a new driver result only serves as the signal to
        // reread the stored travels.
        viewModelTravels.mTravelsByDriver.observe(viewLifecycleOwner) {
            Utils().printLog("FragmentDriverTravels: mTravelsByDriver consumimos la DB para traer los datos del viaje")
            viewModelTravels.getAllTravelsDao()
        }

        viewModelTravels.mListTravelsInfo.observe(viewLifecycleOwner) {
            Utils().printLog("FragmentDriverTravels: mListTravelsInfo = $it")
            // A null or empty list hides the refreshable list and shows the tappable empty message
            // instead.
            if (it != null && it.isNotEmpty()) {
                loadRecyclerTravels(it)
                binding.refreshLayout.visibility = View.VISIBLE
                binding.emptyTravelsMsg.visibility = View.GONE
            } else {
                binding.refreshLayout.visibility = View.GONE
                binding.emptyTravelsMsg.visibility = View.VISIBLE
            }

            // This runs on both branches, so the refresh spinner stops whether or not travels came
            // back.
            binding.refreshLayout.isRefreshing = false
        }

        viewModelTravels.mGetAllTravelsByDriver.observe(viewLifecycleOwner) {
            // Passing false afterwards means that a replayed true value, for example after the
            // view is recreated, does not start a second fetch.
            if (it) {
                getAllTravelsByDriver()
                viewModelTravels.getAllTravelsByDriver(false)
            }
        }

    }

    private fun loadRecyclerTravels(
        list: List<TravelsInfo>,
    ) {
        // A new adapter is built for each emitted list, replacing the previous one rather than
        // updating it.
        adapterListTravels = AdapterListTravels(list,
            object : ListenerTravels {
                override fun onItemClickNumPoints(item: TravelsInfo) {
                    // The chosen code is stored in the shared view model and is also sent to the
                    // detail screen as the "idTravel" argument.
                    viewModelTravels.selectCodeTravel(item.Code)
                    val bundle = bundleOf("idTravel" to item.Code)
                    findNavController().navigate(
                        R.id.action_travels_to_detail_points,
                        bundle
                    )
                }
            })
        binding.ListTravels.adapter = adapterListTravels
    }


    private fun sendSOSLocation(){
        // A location is looked up only while the fragment has a context, and when none is found
        // nothing is sent and no toast appears.
        val location: Location? = context?.let { contextApp.getLocation(it) }
        if (location != null) {
            // The call passes 11, an empty string and mobileId unchanged, and the toast appears
            // right after the call without waiting for any result.
            context?.let { viewModelSendLocation.sendLocationData(it, location, 11, "", mobileId) }
            Toast.makeText(context, "SOS Enviado.", Toast.LENGTH_LONG).show()
        }
    }

}
