/*
 * Shows the list of server status alerts that WSAlertViewModel supplies, with pull to refresh and
 * a last update label. onCreate configures the view model, builds the list around alertsList, then
 * registers the click listeners and LiveData observers. Each mWSAlerts emission replaces the
 * contents of alertsList and redraws the list, while mBottomText fills the last update label.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityWsAlertsBinding
import com.co.melrevio.model.retrofit.ResponseServerStatus
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.AdapterWSAlert
import com.co.melrevio.viewModel.WSAlertViewModel

class WSAlertsActivity : AppCompatActivity() {
    private val debugTag = WSAlertsActivity::class.simpleName

    //ViewModels
    private val wsAlertsViewModel: WSAlertViewModel by viewModels()
    private lateinit var binding: ActivityWsAlertsBinding
    private lateinit var adapter: AdapterWSAlert

    //Recycler view array
    var alertsList: ArrayList<ResponseServerStatus> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWsAlertsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        wsAlertsViewModel.config()

        //adapter initialization
        adapter = AdapterWSAlert(alertsList)

        binding.recyclerViewServerAlerts.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewServerAlerts.adapter = adapter

        //recyclerview divider handling
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.divider_line, theme))
        binding.recyclerViewServerAlerts.addItemDecoration(dividerItemDecoration)
        // The spinner is switched on before any data arrives and is switched off only in the
        // mWSAlerts observer, so it stays visible until the view model emits a list.
        binding.swipeRefreshLayout.isRefreshing = true //refreshing activate

        setUIListeners()
        // This runs after the adapter is assigned because the observer calls adapter, and LiveData
        // may deliver a held value at once; reading the lateinit field earlier would throw.
        setLiveDataHandlers()

        // Initializing the lifeCycleObserver
        lifecycle.addObserver(ActivityObserver())
    }

    private fun setUIListeners() {
        binding.backNavProfile.setOnClickListener{
            finish()
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The refreshed result comes back through mWSAlerts, which also ends the refreshing
            // state.
            wsAlertsViewModel.getDataFromService()
        }
        binding.btnSettings.setOnClickListener{
            // Nav to alert option view
            val intent =
                Intent( this, WSAlertsOptionsActivity::class.java)
            startActivity(intent)
        }
    }

    private fun setLiveDataHandlers() {
        wsAlertsViewModel.mWSAlerts.observe(this) { r ->
            binding.swipeRefreshLayout.isRefreshing = false
            // The list is refilled in place because the adapter was given this same list instance
            // when it was created.
            alertsList.clear()
            alertsList.addAll(r)
            adapter.notifyDataSetChanged()
            Utils().printLog("$debugTag: mWSAlerts = $r")
            Utils().printLog("$debugTag: alertsList = $alertsList")
        }
        wsAlertsViewModel.mBottomText.observe(this) { s ->
            binding.tvLastUpdate.text = s
        }
    }

    override fun onResume() {
        super.onResume()
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation is treated as a back press, and returning true marks it handled.
        onBackPressed()
        return true
    }
}
