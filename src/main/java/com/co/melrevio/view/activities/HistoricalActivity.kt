/*
 * Shows one vehicle's history list from HistoryViewModel and reacts to the view model's navigation
 * events. Those events switch between the list and the empty message, set the filter labels and
 * drive the refresh spinner. onCreate stores the device extras in the view model before it builds
 * the adapter and subscribes to events. Tapping a row opens the map. Tapping a row's evidence
 * fetches evidence URLs in a coroutine, fills listVideos and listImages, and shows a dialog whose
 * entries open VideoExoPlayerActivity. The filter and journey screens go through resultLauncher,
 * and result code 47 reloads data from the database.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityHistorcalBinding
import com.co.melrevio.model.entities.FileEvidences
import com.co.melrevio.model.retrofit.ResponseUrlsEvidences
import com.co.melrevio.model.roomdao.DataHST
import com.co.melrevio.repositories.EventsRepository
import com.co.melrevio.tools.Event
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.AdapterHistorical
import com.co.melrevio.viewModel.HistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoricalActivity : AppCompatActivity() {

    private val debugTag = HistoricalActivity::class.simpleName ?: ""

    private lateinit var binding: ActivityHistorcalBinding

    private val historyViewModel: HistoryViewModel by viewModels()

    /**
     * Lateinit, assigned in onCreate before the events observer is registered, so validateEvents
     * and showHistory always find it set.
     */
    private lateinit var adapterHst: AdapterHistorical

    // Reloads the data when the launched screen returns result code 47
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Utils().printLog("$debugTag: registerForActivityResult: resultCode = ${result.resultCode}")
            // Any other code, including a cancelled return, leaves the shown data unchanged.
            if (result.resultCode == 47) {
                historyViewModel.setValuesFromDataBase()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHistorcalBinding.inflate(layoutInflater)

        setContentView(binding.root)

        historyViewModel.config()

        // With no extras bundle none of the setters run; with a bundle, each missing key falls
        // back to its own *_UNKNOWN placeholder.
        intent.extras?.let {
            historyViewModel.setDeviceId(it.getString("VEHICLE_ID_HST_SELECT") ?: "DEVICE_ID_UNKNOWN")
            historyViewModel.setDevicePlate(it.getString("VEHICLE_PLATE_HST_SELECT") ?: "DEVICE_PLATE_UNKNOWN")
            historyViewModel.setDeviceName(it.getString("VEHICLE_NAME_HST_SELECT") ?: "DEVICE_NAME_UNKNOWN")
        }

        // The plate is read back from the view model, so the title shows the placeholder when the
        // extra was missing.
        binding.vehPlate.text = "${getString(R.string.title_activity_historcal)}: ${historyViewModel.getDevicePlate()}"
        binding.vehName.text = getString(R.string.vehicle_name_label)

        binding.listHistorical.layoutManager = LinearLayoutManager(this)

        // The adapter gets the history data once here; later events only call notifyDataSetChanged
        // and never pass a new list.
        adapterHst = AdapterHistorical(
            this,
            historyViewModel.getHistoryData(),
            object : AdapterHistorical.OnDataHistoryListener {
                override fun onDataHistoricalSelect(item: DataHST) {
                    jumpToMapView(item)
                }
                override fun onClickListenerEvidence(item: DataHST) {
                    // Both lists are cleared before each request so the dialog shows only the
                    // tapped row's evidence, and numbering starts again at 1.
                    listVideos.clear()
                    listImages.clear()
                    item?.let {
                        requestGetUrlsEvidences(it)
                    }
                }
            })

        binding.listHistorical.adapter = adapterHst

        // validateEvents acts only on content that getContentIfNotHandled returns.
        historyViewModel.getEvents().observe(this) {
            validateEvents(it)
        }

        // onResume calls refreshView again, so on first start it runs twice: once here and once in
        // onResume.
        historyViewModel.refreshView()

        setUIListeners()

        lifecycle.addObserver(ActivityObserver())
    }

    private fun validateEvents(event: Event<HistoryViewModel.HistoricalNavigation>) {
        event.getContentIfNotHandled()?.let {
            Utils().printLog("$debugTag: validateEvents: event = ${it::class.simpleName}")
            // TodayData, YesterdayData, Last30DaysData and ListIsEmpty all show the normal filter
            // box and hide the custom range. ListIsEmpty reuses the last-30 label.
            // PersonalizedData does the reverse, and any other subtype is ignored.
            when (it) {
                is HistoryViewModel.HistoricalNavigation.LoadListItems -> {
                    binding.emptyHstMsg.visibility = View.GONE
                    binding.listHistorical.visibility = View.VISIBLE
                    // Unlike ShowHistory, LoadListItems shows the list without checking whether it
                    // is empty.
                    adapterHst.notifyDataSetChanged()
                }
                is HistoryViewModel.HistoricalNavigation.ShowHistory -> {
                    showHistory()
                }
                is HistoryViewModel.HistoricalNavigation.ListIsEmpty -> {
                    binding.labelHstFilter.text = getString(R.string.label_date_last30mov)
                    binding.normalFilterBox.visibility = View.VISIBLE
                    binding.personalizedRangeFilterApplied.visibility = View.GONE
                }
                is HistoryViewModel.HistoricalNavigation.PersonalizedData -> {
                    // The range comes from the saved period filter and is shown as "date | time"
                    // for each end.
                    historyViewModel.getDataPeriodDatesFilterPref().let { dates ->
                        binding.labelFilterHstFrom.text = "${dates.getStartDate()} | ${dates.getStartTime()}"
                        binding.labelFilterHstTo.text = "${dates.getEndDate()} | ${dates.getEndTime()}"
                    }
                    binding.normalFilterBox.visibility = View.GONE
                    binding.personalizedRangeFilterApplied.visibility = View.VISIBLE
                }
                is HistoryViewModel.HistoricalNavigation.TodayData -> {
                    binding.labelHstFilter.text = getString(R.string.label_date_today)
                    binding.normalFilterBox.visibility = View.VISIBLE
                    binding.personalizedRangeFilterApplied.visibility = View.GONE
                }
                is HistoryViewModel.HistoricalNavigation.YesterdayData -> {
                    binding.labelHstFilter.text = getString(R.string.label_date_yesterday)
                    binding.normalFilterBox.visibility = View.VISIBLE
                    binding.personalizedRangeFilterApplied.visibility = View.GONE
                }
                is HistoryViewModel.HistoricalNavigation.Last30DaysData -> {
                    binding.labelHstFilter.text = getString(R.string.label_date_last30mov)
                    binding.normalFilterBox.visibility = View.VISIBLE
                    binding.personalizedRangeFilterApplied.visibility = View.GONE
                }
                is HistoryViewModel.HistoricalNavigation.IsRefreshing -> {
                    binding.refreshLayout.isRefreshing = true
                }
                is HistoryViewModel.HistoricalNavigation.IsNotRefreshing -> {
                    binding.refreshLayout.isRefreshing = false
                }
                else -> {}
            }
        }
    }

    private fun setUIListeners() {

        binding.backNav.setOnClickListener { onBackPressed() }

        binding.refreshLayout.setOnRefreshListener {
            historyViewModel.setValuesFromDataBase()
        }

        binding.clickFilterHst.setOnClickListener {
            Intent(this@HistoricalActivity, SelectPeriodDatesActivity::class.java).let {
                // Launched through resultLauncher so a return with code 47 reloads the data.
                it.putExtra("PREVIOUS_ACTIVITY", 2)
                resultLauncher.launch(it)
            }
        }

        // The journey screen also goes through resultLauncher, so it can trigger the same code-47
        // reload. Its id and plate use different extra keys.
        binding.btnJourneyHist.setOnClickListener {
            Intent(this@HistoricalActivity, CourseListActivity::class.java).let {
                it.putExtra("VEHICLE_ID_SELECT", historyViewModel.getDeviceId())
                it.putExtra("VEHICLE_PLATE_HST_SELECT", historyViewModel.getDevicePlate())
                resultLauncher.launch(it)
            }
        }

    }

    /**
     * The map is opened with startActivity, not resultLauncher, so its result is never checked;
     * only the refreshView in onResume runs on return.
     */
    private fun jumpToMapView(item: DataHST?) {
        item?.let { hst ->
            startActivity(Intent(this@HistoricalActivity, MapsActivity::class.java).apply {
                putExtra("TYPE_MAP_DEVICE", 4)
                putExtra("VEHICLE_ID_SELECT", hst.get_ID())
                // Passes the full title text shown on this screen, label prefix included, not just
                // the plate.
                putExtra("MAP_ACTIVITY_TITLE", binding.vehPlate.text)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the app-wide current activity each time it comes to the
        // foreground.
        AppSpace.instanceApp.currentActivity = this
        historyViewModel.refreshView()
    }

    private fun showHistory() {
        Utils().printLog("$debugTag: showHistory: size = ${historyViewModel.getHistoryData().size}")
        // An empty list hides the list and shows the empty message; either way the adapter is
        // notified.
        if (historyViewModel.getHistoryData().isNotEmpty()) {
            binding.emptyHstMsg.visibility = View.GONE
            binding.listHistorical.visibility = View.VISIBLE
        } else {
            binding.emptyHstMsg.visibility = View.VISIBLE
            binding.listHistorical.visibility = View.GONE
        }
        adapterHst.notifyDataSetChanged()
    }

    private fun requestGetUrlsEvidences(data: DataHST) {
        // Launched in lifecycleScope, so the job is cancelled when this activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            historyViewModel.getURLsEvidences(data, object : EventsRepository.OnListenerUrlsEvidences {
                override fun onResponseSuccessFullUrlsEvidences(response: ResponseUrlsEvidences) {
                    // When dynamicJson is present but URL is null, neither a dialog nor the alert
                    // is shown.
                    if (response.dynamicJson != null) {
                        if(response.dynamicJson.URL != null){
                            Utils().printLog("Videos nuevos: ${response.dynamicJson.URL.videos}")
                            Utils().printLog("Imagenes nuevas: ${response.dynamicJson.URL.images}")
                            // The counter numbers the entries. For two videos and one image the
                            // names are "Video 1", "Video 2" and "Imagen 1", because i is reset
                            // before the images. A null list adds nothing.
                            var i = 0
                            response.dynamicJson.URL.videos?.forEach { videos ->
                                i++
                                listVideos.add(FileEvidences("Video $i", videos))
                            }
                            i = 0
                            response.dynamicJson.URL.images?.forEach { images ->
                                i++
                                listImages.add(FileEvidences("Imagen $i", images))
                            }
                            // Shown even when both lists came back empty.
                            createDialogEvidences()
                        }
                    } else {
                        alertMessage("Los videos no se encuentran disponibles en este momento. Esta situación puede deberse a la pérdida de señal, desconexión de la unidad o problemas técnicos externos. ")
                    }
                }
                override fun onResponseErrorUrlsEvidences(error: Int, message: String) {
                    // The error code and message are ignored; the user sees the same text as for a
                    // missing body.
                    alertMessage("Los videos no se encuentran disponibles en este momento. Esta situación puede deberse a la pérdida de señal, desconexión de la unidad o problemas técnicos externos. ")
                }
            })
        }
    }

    /**
     * Written by the request callback and read by the dialog's click handlers. Dialog positions
     * index these lists directly, so the lists must stay unchanged while a dialog is open.
     */
    var listVideos = ArrayList<FileEvidences>()
    var listImages = ArrayList<FileEvidences>()
    fun createDialogEvidences() {
        // The adapters hold a mapped copy of the names, so a later change to the lists does not
        // update an open dialog.
        val adapterVideos = ArrayAdapter(this,android.R.layout.simple_list_item_1,listVideos.map { it.getName() })
        val adapterImages = ArrayAdapter(this,android.R.layout.simple_list_item_1,listImages.map { it.getName() })
        val listViewVideos = ListView(this)
        listViewVideos.adapter = adapterVideos
        val listViewImages = ListView(this)
        listViewImages.adapter = adapterImages
        listViewVideos.setOnItemClickListener { _, _, position, _ ->
            validateTypeFile(listVideos[position].getUrl())
        }
        listViewImages.setOnItemClickListener { _, _, position, _ ->
            validateTypeFile(listImages[position].getUrl())
        }
        // Stacks the two lists vertically, videos above images.
        val layoutPrincipal = LinearLayout(this)
        layoutPrincipal.orientation = LinearLayout.VERTICAL
        layoutPrincipal.addView(listViewVideos)
        layoutPrincipal.addView(listViewImages)
        // The Aceptar button has no action of its own; it only closes the dialog.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Evidencias encontradas")
            .setView(layoutPrincipal)
            .setPositiveButton("Aceptar") { _, _ ->
            }
            .create()
        alertDialog.show()
    }

    fun alertMessage(message: String) {
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Sin evidecias")
            .setMessage(message)
            .setPositiveButton("Aceptar") { _, _ ->
            }
            .create()
        alertDialog.show()
    }

    fun validateTypeFile(urlFile: String) {
        // Matches the extension anywhere in the URL, not only at the end. Images are tested first,
        // so a URL containing both ".png" and ".mp4" opens as TYPE_JPG. A URL with none of the
        // three extensions does nothing.
        if (urlFile.contains(".jpg") || urlFile.contains(".png")) {
            launchedVideoExoPlayer(urlFile, "TYPE_JPG", "")
        } else {
            if (urlFile.contains(".mp4")) {
                launchedVideoExoPlayer(urlFile, "TYPE_MP4", "")
            }
        }
    }

    /**
     * Images and videos open the same player screen, told apart by TYPE_VIDEO. Every caller in
     * this class passes an empty timeStreaming.
     */
    private fun launchedVideoExoPlayer(urlVideo: String, typeVideo: String, timeStreaming: String){
        Intent(this@HistoricalActivity,
            VideoExoPlayerActivity::class.java).apply {
            putExtra("URL_VIDEO", urlVideo)
            putExtra("TYPE_VIDEO", typeVideo)
            putExtra("TIME_VIDEO_STREAMING", timeStreaming)
            startActivity(this)
        }
    }

}
