/*
 * Shows the current user's stored notifications in a list and offers an SOS button. onCreateView
 * wires the SOS click, loads the list in the view lifecycle scope and reloads it on
 * swipe-to-refresh. onResume sets the SOS button's state through EditrackUtils and keeps the
 * returned mobileId, which sendSOSLocation later passes to the activity-shared view model with the
 * current location. The binding is only usable between onCreateView and onDestroyView.
 */
package com.co.melrevio.view.fragments.editrack.alerts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentEditrackAlertsBinding
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.view.adapters.editrack.AdapterNotifications
import com.co.melrevio.viewModel.ViewModelSendLocation
import kotlinx.coroutines.launch

class FragmentAlerts : Fragment() {
    private var _binding: FragmentEditrackAlertsBinding? = null
    /**
     * Throws once onDestroyView has set _binding to null, so callers must run while the view
     * exists.
     */
    private val binding get() = _binding!!
    /**
     * The activity scope shares this view model instance with the host activity and its other
     * fragments.
     */
    private val viewModelSendLocation: ViewModelSendLocation by activityViewModels()
    lateinit var contextApp: AppSpace
    /**
     * Stays 0 until the coroutine started in onResume returns, so an SOS sent before then carries
     * 0.
     */
    var mobileId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditrackAlertsBinding.inflate(inflater, container, false)

        val view = binding.root
        contextApp = AppSpace.instanceApp
        val contextNow = requireContext()

        binding.imgSos.setOnClickListener { sendSOSLocation() }

        viewLifecycleOwner.lifecycleScope.launch {
            setAdapter(contextNow)
        }

        binding.swipeRefresh.setOnRefreshListener {
            viewLifecycleOwner.lifecycleScope.launch {
                setAdapter(contextNow)
                // The spinner stops only after setAdapter finishes, because launch runs the
                // suspend call first.
                binding.swipeRefresh.isRefreshing = false
            }
        }

        return view
    }

    private suspend fun setAdapter(contextNow: Context) {
        val currentUser =
            AppSpace(contextNow).dataUserDao().getCurrentUser()
        // With no current user, id 0 is used for the notification query.
        val userId = currentUser?.UserID?:0
        val notifications = AppSpace(contextNow).notificationDataDao().getAllByUserId(userId)

        // Inicializar el adaptador para el RecyclerView
        val mAdapter = AdapterNotifications(contextNow, notifications)
        // 3. CREACIÓN DE LAYOUT MANAGER
        binding.rcvNotifications.layoutManager = LinearLayoutManager(contextNow)
        // 4. CREACIÓN DE ADAPTER
        binding.rcvNotifications.adapter = mAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        lifecycleScope.launch {
            super.onResume()
            // showHidePanicButton's return value becomes the id that sendSOSLocation sends.
            mobileId =
                EditrackUtils.showHidePanicButton(requireContext(), binding.imgSos)
        }
    }
    private fun sendSOSLocation() {
        // Null when the fragment has no context or getLocation gives null; then nothing is sent
        // and no toast appears.
        val location = context?.let { contextApp.getLocation(it) }
        if (location != null) {
            context?.let {
                // 11: SOS alert event type
                viewModelSendLocation.sendLocationData(
                    it, location, 11, "", mobileId)
            }
            Toast.makeText(context, "SOS Enviado.", Toast.LENGTH_LONG).show()
        }
    }
}
