/*
 * Lists the apps the view model publishes in a RecyclerView and opens one on tap. The adapter
 * holds the activity's own list, so each LiveData emission clears and refills that list and
 * triggers a full rebind. Tapping the QR app starts a ZXing scan. The result comes back through
 * onActivityResult and is opened only when it parses as an https link to the expected host.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.MyApps
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.MyAppsViewModel
import com.google.zxing.integration.android.IntentIntegrator

/**
 * "My apps" of the Space dashboard: the web dashboard, the technicians app and the FUEC
 * validation, as MyAppsViewModel allows them for the user.
 */
class MyAppsActivity : AppCompatActivity() {

    private val debugTag = MyAppsActivity::class.simpleName ?: ""
    private val myAppsViewModel: MyAppsViewModel by viewModels()

    /**
     * The adapter keeps this list; it is refilled when the view model publishes the apps.
     */
    private val appsList = ArrayList<MyApps>()
    private lateinit var adapterMyApps: AdapterMyApps

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_apps)
        supportActionBar?.hide()

        findViewById<View>(R.id.backNav).setOnClickListener { finish() }

        val recycler = findViewById<RecyclerView>(R.id.recyclerMyApps)
        recycler.layoutManager = LinearLayoutManager(this)
        // The adapter calls back with the tapped item, so routing by id stays in the activity.
        adapterMyApps = AdapterMyApps(appsList) { openApp(it) }
        recycler.adapter = adapterMyApps

        // config is called before observing; LiveData still delivers its latest value to an
        // observer attached later, so no list is missed.
        myAppsViewModel.config()
        myAppsViewModel.mAppsList.observe(this) { apps ->
            appsList.clear()
            appsList.addAll(apps)
            // A full refresh, because the list may change in both size and content with each
            // emission.
            adapterMyApps.notifyDataSetChanged()
        }

        lifecycle.addObserver(ActivityObserver())
    }

    override fun onResume() {
        super.onResume()
        // The app-wide currentActivity is set again on every resume, so it follows the screen that
        // comes to the front.
        AppSpace.instanceApp.currentActivity = this
    }

    /**
     * "1" web dashboard, "2" technicians, "3" FUEC: its QR is scanned and opened in the browser.
     */
    private fun openApp(app: MyApps) {
        Utils().printLog("$debugTag: openApp: id = ${app.id}")
        // An unknown id does nothing.
        when (app.id) {
            "1" -> startActivity(Intent(this, DashboardWebMyAppActivity::class.java))
            "2" -> startActivity(Intent(this, TechniciansMainActivity::class.java))
            "3" -> {
                val integrator = IntentIntegrator(this)
                // Only QR codes are decoded.
                integrator.setDesiredBarcodeFormats("QR_CODE")
                integrator.setPrompt(getString(R.string.text_scan_qr))
                integrator.initiateScan()
            }
        }
    }

    /**
     * A FUEC QR holds an https URL of the FUEC host, which opens in the browser; any other text
     * shows the scan error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returns null for results that did not come from the scanner; those go to the default
        // handling.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // A cancelled scan has no contents and returns silently.
        val contents = result.contents ?: return
        // Trimmed, so a QR with trailing spaces or a newline still yields a clean scheme.
        val scanUri = Uri.parse(contents.trim())
        // Scheme and host are both compared ignoring case. A text with no host gives null, which
        // compares as not equal. An http link to the same host, or an https link to another host,
        // shows the error instead.
        if (scanUri.scheme.equals("https", ignoreCase = true) &&
            scanUri.host.equals("maps.vendor.example", ignoreCase = true)) {
            startActivity(Intent(Intent.ACTION_VIEW, scanUri))
        } else {
            Utils().showCustomToast(getString(R.string.error_scan_fuec))
        }
    }

    /**
     * One row per app: icon, title, message and the button that opens it.
     */
    private class AdapterMyApps(
        private val values: ArrayList<MyApps>,
        private val onOpen: (MyApps) -> Unit
    ) : RecyclerView.Adapter<AdapterMyApps.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.imgMyApp)
            val title: TextView = view.findViewById(R.id.txtMyAppTitle)
            val message: TextView = view.findViewById(R.id.txtMyAppMessage)
            val button: Button = view.findViewById(R.id.btnMyApp)
        }

        /**
         * attachToRoot is false, so the RecyclerView adds the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_app, parent, false))

        override fun getItemCount(): Int = values.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val app = values[position]
            holder.icon.setImageResource(app.icon)
            holder.title.text = app.title
            holder.message.text = app.message
            holder.button.text = app.buttonText
            // The listener is set again on each bind, because a holder is reused for other
            // positions.
            holder.button.setOnClickListener { onOpen(app) }
        }
    }
}
