/*
 * Loads every stored technician service once, maps each to TechRequest and filters that list in
 * memory on each keystroke. The list starts empty, so text typed before the read ends shows
 * nothing until the load completes and reruns the current query. Every filter builds a new adapter
 * for its results.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.parcelable.toTechRequestParcelable
import com.co.melrevio.model.roomdao.TechRequest
import com.co.melrevio.view.adapters.AdapterTechniciansRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Searches the stored technician requests by number, plate, case (MDA) or IMEI. A tap opens the
 * request like the main list does.
 */
class TechniciansSearchActivity : AppCompatActivity() {

    /**
     * Replaced whole after the load; only showResults reads it.
     */
    private var techRequests: List<TechRequest> = emptyList()
    private lateinit var listResults: RecyclerView
    private lateinit var txtNoResults: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_technicians_search)

        listResults = findViewById(R.id.listSearchTechRequests)
        txtNoResults = findViewById(R.id.txtSearchNoResults)
        listResults.layoutManager = LinearLayoutManager(this)

        val editSearch = findViewById<EditText>(R.id.editSearchTechRequest)
        findViewById<ImageView>(R.id.backNavSearch).setOnClickListener { finish() }
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showResults(s?.toString().orEmpty())
            }
        })

        // Runs on the main thread and moves only the DAO read to IO, so techRequests is written
        // and read on one thread.
        lifecycleScope.launch {
            val services = withContext(Dispatchers.IO) {
                AppSpace(applicationContext).technicianServicesDao().getAll()
            }
            techRequests = services.map {
                // A non-numeric Status becomes 0 instead of failing the load.
                TechRequest(it.ID, it.ServiceType, it.JiraIssueID, it.IMEI, it.Status.toIntOrNull() ?: 0, it.MobilePlate)
            }
            // Reapplies whatever the user typed while the list was loading.
            showResults(editSearch.text.toString())
        }

        lifecycle.addObserver(ActivityObserver())
    }

    /**
     * An empty text lists every request.
     */
    private fun showResults(text: String) {
        // Trimmed, so text made only of spaces also lists every request.
        val query = text.trim()
        val results = techRequests.filter {
            // Number and IMEI match as case-sensitive substrings, while plate and case ignore
            // case. For example, "abc" matches plate "ABC123", and "12" matches request 312.
            query.isEmpty() ||
                    it.id.toString().contains(query) ||
                    it.plate.contains(query, ignoreCase = true) ||
                    it.mda.contains(query, ignoreCase = true) ||
                    it.imei.contains(query)
        }
        // The message shows whenever nothing matches, which also happens while the list is still
        // loading.
        txtNoResults.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
        // The tapped item goes to the details screen as a parcelable extra, which that screen must
        // read under the same key.
        listResults.adapter = AdapterTechniciansRequest(results) {
            Intent(this, TechniciansRequestDetailsActivity::class.java).also { intent ->
                intent.putExtra("TECH_REQUEST", it.toTechRequestParcelable())
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AppSpace.instanceApp.currentActivity = this
    }
}
