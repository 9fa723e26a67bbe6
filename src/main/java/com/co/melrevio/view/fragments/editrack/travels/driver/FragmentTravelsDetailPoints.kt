/*
 * Shows one travel's details and its list of points, keyed by the "idTravel" argument, and offers
 * navigation to a map, to external navigation apps and an SOS send. onCreateView reads the id,
 * records it in the activity-scoped ViewModelTravels and attaches observers. onResume then asks
 * that view model to load info, points, mobile and trailer, and each LiveData emission fills the
 * matching views. Because both view models are activity-scoped, other fragments of the same
 * activity share their state. mobileId is set in onResume and later used by the SOS send.
 */
package com.co.melrevio.view.fragments.editrack.travels.driver

import android.os.Bundle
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
import com.co.melrevio.databinding.FragmentEditrackTravelsDetailsPointsBinding
import com.co.melrevio.model.retrofit.Points
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.editrack.AdapterListPoints
import com.co.melrevio.view.adapters.editrack.ListenerPoints
import com.co.melrevio.viewModel.ViewModelSendLocation
import com.co.melrevio.viewModel.ViewModelTravels
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

class FragmentTravelsDetailPoints : Fragment() {

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView, and the binding getter throws outside that window.
     */
    private var _binding: FragmentEditrackTravelsDetailsPointsBinding? = null
    private val binding get() = _binding!!
    private lateinit var adapterListPoints: AdapterListPoints
    private val viewModelTravels: ViewModelTravels by activityViewModels()
    private val viewModelSendLocation: ViewModelSendLocation by activityViewModels()
    lateinit var contextApp: AppSpace
    var idTravel: String = ""
    var mobileId: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditrackTravelsDetailsPointsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        contextApp = AppSpace.instanceApp

        // A missing argument leaves idTravel as an empty string, which is still passed to the view
        // model and to every load in onResume.
        idTravel = arguments?.getString("idTravel") ?: ""
        Utils().printLog("id del viaje: " + idTravel)
        viewModelTravels.selectCodeTravel(idTravel)

        binding.imgBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // Sends mSelectCodeTravel's current value rather than idTravel; it holds the id only
        // because selectCodeTravel ran above.
        binding.viewPointsMap.setOnClickListener {
            val bundle = bundleOf(
                "idTravel" to viewModelTravels.mSelectCodeTravel.value
            )
            findNavController().navigate(R.id.action_detail_points_to_points_map, bundle)
        }

        binding.imgSos.setOnClickListener {
            sendSOSLocation()
        }

        binding.listPoints.layoutManager = LinearLayoutManager(contextApp)
        // Observers use viewLifecycleOwner, so they stop with this view and are attached again
        // each time the view is recreated.
        listenerLiveData()

        return root
    }

    /**
     * Reloading here rather than in onCreateView refreshes the data each time the fragment comes
     * back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        getTravelsInfoAndPointsByCodeDB()
        lifecycleScope.launch {
            super.onResume()
            // Stores the Int returned while the panic button's visibility is set; sendSOSLocation
            // passes it on as the mobile id.
            mobileId = EditrackUtils.showHidePanicButton(requireContext(), binding.imgSos)
        }
    }

    private fun getTravelsInfoAndPointsByCodeDB() {
        viewModelTravels.getTravelsInfoByCodeDao(idTravel)
        viewModelTravels.getTravelsPointsByCodeDao(idTravel)
        viewModelTravels.getTravelsMobileByCodeDao(idTravel)
        viewModelTravels.getTravelsTrailerByCodeDao(idTravel)
    }

    private fun listenerLiveData() {
        viewModelTravels.mTravelsInfoByCode.observe(viewLifecycleOwner) { travelsInfo ->
            if (travelsInfo.Route != "") {
                binding.titlePoint.text = travelsInfo.Route
            } else {
                binding.titlePoint.text = "${travelsInfo.Origin} - ${travelsInfo.Destiny}"
            }
            binding.textCode.text = travelsInfo.Code
            binding.textStatus.text = travelsInfo.OperationStatus
            binding.textFuel.text = travelsInfo.Fuel
            binding.textEDS.text = travelsInfo.EDS
        }

        // Each emission builds a new adapter, so the list is replaced as a whole rather than
        // updated in place.
        viewModelTravels.mListTravelsPointsByCode.observe(viewLifecycleOwner) { listPoints ->
            loadRecyclerPoints(listPoints!!)
        }

        viewModelTravels.mTravelMobileByCode.observe(viewLifecycleOwner) { mobile ->
            binding.textPlateMobile.text = mobile.plate
        }

        viewModelTravels.mTravelTrailerByCode.observe(viewLifecycleOwner) { trailer ->
            binding.textPlateTrailer.text = trailer.plate
        }
    }

    private fun loadRecyclerPoints(listPoints: List<Points>) {
        adapterListPoints = AdapterListPoints(requireContext(), idTravel,
            listPoints,
            object : ListenerPoints {
                // Clicking a point's row itself does nothing.
                override fun onItemClickPointSelect(item: Points) {
                }

                override fun onItemClickGoogleMap(item: Points) {
                    // The route starts from the device's current location; the destination uses Y
                    // as latitude and X as longitude, with 0.0 for a null coordinate.
                    val location = context?.let { contextApp.getLocation(it) }
                    context?.let {
                        Utils().launchGoogleMaps(
                            it,
                            LatLng(location!!.latitude, location.longitude),
                            LatLng(item.Y?.toDouble() ?: 0.0, item.X?.toDouble() ?: 0.0)
                        )
                    }
                }

                // Waze gets only the destination, built from the point's coordinates in the same
                // way as for Google Maps.
                override fun onItemClickWaze(item: Points) {
                    context?.let {
                        Utils().launchWaze(
                            it, LatLng(item.Y?.toDouble() ?: 0.0, item.X?.toDouble() ?: 0.0)
                        )
                    }
                }
            })
        binding.listPoints.adapter = adapterListPoints
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the destroyed view be collected while the fragment instance
        // stays on the back stack.
        _binding = null
    }

    //Envía ubicación de SOS.
    private fun sendSOSLocation() {
        // Nothing is sent and no toast appears when no location is available; otherwise the toast
        // is shown right after the send is requested, without waiting for its result.
        val location = context?.let { contextApp.getLocation(it) }
        if (location != null) context?.let {
            viewModelSendLocation.sendLocationData(
                it, location, 11, "", mobileId
            )
            Toast.makeText(it, "SOS Enviado.", Toast.LENGTH_LONG).show()
        }
    }
}
