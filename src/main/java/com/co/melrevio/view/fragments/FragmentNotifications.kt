/*
 * Shows the user's event notifications as an expandable list grouped by date, with all/unread
 * filters, an optional plate filter taken from the fragment arguments, pull-to-refresh, a
 * clear-all action and a one-minute polling loop. onResume reads the stored token rows from the
 * local database and then calls requestGetEventsByUser, which fetches events through
 * EventsViewModel. A non-empty result is kept in responseListUser, and loadDataEvents rebuilds
 * mListEventsGroup and the adapter from it. Tapping an event requests its evidence URLs and opens
 * a dialog whose rows launch VideoExoPlayerActivity. Some error codes from the events call refresh
 * the login and retry, and one ends the session.
 */
package com.co.melrevio.view.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.FileEvidences
import com.co.melrevio.model.entities.GroupItemEvents
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestGetEventsByUser
import com.co.melrevio.model.retrofit.RequestGetUrlsEvidences
import com.co.melrevio.model.retrofit.ResponseUrlsEvidences
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.EventsUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.EventsRepository
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.MainSpaceActivity
import com.co.melrevio.view.activities.VideoExoPlayerActivity
import com.co.melrevio.view.adapters.AdapterListEvents
import com.co.melrevio.view.dialogsFragment.DialogFragmentDeleteEvents
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.EventsViewModel
import com.co.melrevio.viewModel.LoginViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the delete dialog's listener, so the confirmation in DialogFragmentDeleteEvents comes
 * back through onClickDeleteEventAll.
 */
class FragmentNotifications : Fragment(), DialogFragmentDeleteEvents.DeleteEventListener {
    /**
     * This main-looper handler and the runnable below form the polling loop. The runnable is kept
     * in a field so it can be removed in onStop and before a new one is posted.
     */
    private lateinit var mHandler: Handler
    private var mRunnable: Runnable? = null
    lateinit var utilsViewModel: EventsViewModel
    lateinit var loginViewModel: LoginViewModel
    lateinit var recyclerEvents: ExpandableListView
    lateinit var adapterEvent: AdapterListEvents
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var progress: AlertDialog
    lateinit var contextApp: AppSpace
    lateinit var viewBtnCleanEvents: LinearLayout
    lateinit var viewFilterAll: LinearLayout
    lateinit var textAllFilter: TextView
    lateinit var viewFilterUnread: LinearLayout
    lateinit var textUnreadFilter: TextView
    lateinit var emptyEventsMsg: LinearLayout
    lateinit var textNoEvent: TextView
    /**
     * Token rows read from the database. Every request builds its AuthObjX from the first row, so
     * this list is loaded in onResume before any request is sent.
     */
    var auth: List<TokenAuthentication> = ArrayList()
    /**
     * True shows every event. False keeps only events whose statusViewed is false, both for the
     * date headers and for the children.
     */
    var allEvents = true
    /**
     * Groups built by loadDataEvents and handed to the adapter. The list is cleared and refilled
     * in place on each rebuild.
     */
    var mListEventsGroup  = arrayListOf<GroupItemEvents>()
    /**
     * Last non-empty server response. Filter clicks rebuild the groups from this copy without
     * calling the server.
     */
    var responseListUser = arrayListOf<EventsUser>()
    /**
     * Never reassigned in this file, so every events request is sent with 0.
     */
    var intEventID = 0
    /**
     * An empty string means no plate filter. A set plate also changes the no-event text and makes
     * onDestroy finish the host activity.
     */
    var plateFilter = ""
    /**
     * Filled for each tapped event. Row positions in the evidence dialog index straight into these
     * lists.
     */
    var listVideos = arrayListOf<FileEvidences>()
    var listImages = arrayListOf<FileEvidences>()


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_notifications, container, false)
        contextApp = AppSpace.instanceApp
        // A missing "plate" argument becomes an empty string, which turns the plate filter off.
        plateFilter = arguments?.getString("plate") ?: ""
        Utils().printLog("placa a filtrar $plateFilter")
        // Both ViewModels are scoped to this fragment.
        utilsViewModel = ViewModelProvider(this).get(EventsViewModel::class.java)
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        recyclerEvents = view.findViewById(R.id.list_events)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        viewFilterAll = view.findViewById(R.id.click_filter_all)
        textAllFilter = view.findViewById(R.id.all_filter)
        viewFilterUnread = view.findViewById(R.id.click_filter_unread)
        textUnreadFilter = view.findViewById(R.id.unread_filter)
        viewBtnCleanEvents = view.findViewById(R.id.btn_clean_events)
        emptyEventsMsg = view.findViewById(R.id.empty_events_msg)
        textNoEvent = view.findViewById(R.id.text_no_event)
        mHandler = Handler(Looper.getMainLooper())
        // Pull-to-refresh goes back to the server, while the two filter clicks below only regroup
        // the cached responseListUser.
        refreshLayout.setOnRefreshListener { requestGetEventsByUser() }
        viewFilterAll.setOnClickListener {
            allEvents = true
            loadDataEvents()
        }
        viewFilterUnread.setOnClickListener {
            allEvents = false
            loadDataEvents()
        }
        viewBtnCleanEvents.setOnClickListener {
            // The fragment passes itself as the listener, so confirming in the dialog reaches
            // deleteAllEvents.
            val events = DialogFragmentDeleteEvents(this)
            fragmentManager?.let { events.show(it, "DialogFragmentDeleteEvents") }
        }
        // Tapping the empty-list message retries the fetch.
        emptyEventsMsg.setOnClickListener { requestGetEventsByUser() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress dialog is created here. onResume shows it, and that callback runs after
        // onViewCreated in the fragment lifecycle.
        context?.let {  progress = MessageFactory().setProgressDialogNoText(it) }
    }

    override fun onResume() {
        super.onResume()
        // Shows the dialog only when it is not already visible, since each resume reaches this
        // point.
        if(!progress.isShowing)
            progress.show()
        contextApp  = AppSpace.instanceApp
        // Marks this fragment as the current one. The events callback checks this before it
        // touches the list.
        contextApp.currentFragment = this
        // The DAO is read on the IO dispatcher. The request is started on Main only after auth is
        // assigned, because requestGetEventsByUser reads auth[0].
        lifecycleScope.launch(Dispatchers.IO) {
            auth = arrayListOf()
            auth = AppSpace.invoke(requireContext().applicationContext).tokenAuthenticationDao().getAll()
            Utils().printLog("Nuevo Token actualizado en DB ${auth[0].token}")
            launch(Dispatchers.Main) {
                requestGetEventsByUser()
            }
        }
        // The immediate fetch comes from the coroutine above, so the first poll from this loop
        // runs one minute after resume.
        runRequestGetsEventsByUser()
    }

    override fun onStop() {
        super.onStop()
        // Removes the pending poll while stopped. The next onResume schedules the loop again.
        mRunnable?.let { mHandler.removeCallbacks(it) }
    }

    // Polls the events service every minute while the fragment is active
    private fun runRequestGetsEventsByUser() {
        // Cancelling the earlier runnable first keeps a single loop alive. Without it, each resume
        // would add another one-minute chain.
        mRunnable?.let { mHandler.removeCallbacks(it) }
        mRunnable = Runnable {
            requestGetEventsByUser()
            // The runnable re-posts itself after each fetch, giving a fixed 60000 ms interval,
            // which is 60 seconds.
            mHandler.postDelayed(mRunnable!!, 60000)
        }
        mHandler.postDelayed(mRunnable!!, 60000)
    }

    fun deleteAllEvents() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Deletes the locally stored notifications, then empties the in-memory data and shows
            // the empty message instead of the list.
            AppSpace.invoke(requireContext()).dataEventsNotificationDao().deleteAll()
            launch(Dispatchers.Main) {
                mListEventsGroup.clear()
                // Replacing the cached response means a later filter click finds nothing until the
                // next non-empty fetch.
                responseListUser = arrayListOf()
                if (::adapterEvent.isInitialized)
                    adapterEvent.notifyDataSetChanged()
                emptyEventsMsg.visibility = View.VISIBLE
                refreshLayout.visibility = View.GONE
            }
        }
    }

    fun loadDataEvents() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Dismisses the progress dialog as soon as regrouping starts.
            progress.dismiss()
            launch(Dispatchers.Main) {
                // Clears the groups and notifies the adapter first, so stale groups are not drawn
                // while the new ones are built.
                mListEventsGroup.clear()
                if (::adapterEvent.isInitialized)
                    adapterEvent.notifyDataSetChanged()
                // With no cached events, nothing is rebuilt and the views keep their visibility.
                // Only the refresh spinner is stopped, below.
                if (responseListUser.isNotEmpty()) {
                    // Collect the distinct dates used as group headers
                    val groupDates = arrayListOf<String>()
                    // The date key is the text before the first space of emuDateTime. A key is
                    // added only when it differs from the last key added, so a run of events on
                    // the same date gives one header. In unread mode, only unviewed events can add
                    // a key.
                    var beforeDate = ""
                    for (elements in responseListUser) {
                        val dateTime = elements.emuDateTime.split(" ")
                        if (beforeDate != dateTime[0]) {
                            if (allEvents || !elements.statusViewed) {
                                beforeDate = dateTime[0]
                                groupDates.add(dateTime[0])
                            }
                        }
                    }
                    // For each date key, the children are the events with that key that pass the
                    // read filter and, when a plate is set, whose VEH_LCNS matches it. For
                    // example, events A-read, A-unread and B-read with allEvents false give one
                    // group A with one child.
                    for (element in groupDates) {
                        val childList = arrayListOf<EventsUser>()
                        for (item in responseListUser) {
                            if(plateFilter.isNotEmpty()){
                                if(item.VEH_LCNS == plateFilter)
                                    if (element == item.emuDateTime.split(" ")[0]){
                                        if(allEvents)
                                            childList.add(item)
                                        else
                                            if(!item.statusViewed)
                                                childList.add(item)
                                    }
                            }
                            else
                                if (element == item.emuDateTime.split(" ")[0]){
                                    if(allEvents)
                                        childList.add(item)
                                    else
                                        if(!item.statusViewed)
                                            childList.add(item)
                                }
                        }
                        val listGroup = GroupItemEvents(element, childList)
                        // Headers were collected without the plate filter, so groups left without
                        // children are dropped here.
                        if (childList.isNotEmpty())
                            mListEventsGroup.add(listGroup)
                    }
                    Utils().printLog("lista de eventos $mListEventsGroup")
                    // Shows either the list or the empty message, never both.
                    if(mListEventsGroup.isNotEmpty()){
                        emptyEventsMsg.visibility = View.GONE
                        refreshLayout.visibility = View.VISIBLE
                        // A new adapter is built on each rebuild. A row click leads to the
                        // evidence request.
                        adapterEvent = AdapterListEvents(requireContext(), mListEventsGroup, object : AdapterListEvents.OnDataRouterListener {
                            override fun onClickEvent(item: EventsUser) {
                                requestGetUrlsEvidences(item)
                            }
                        })
                        updateListRouter()
                    }
                    else{
                        emptyEventsMsg.visibility = View.VISIBLE
                        refreshLayout.visibility = View.GONE
                        // The plate-specific no-event text is set only when a plate filter is
                        // active.
                        if(plateFilter.isNotEmpty())
                            textNoEvent.text = resources.getText(R.string.text_event)
                    }
                }
                // Stops the pull spinner on every path, including when no events are cached.
                refreshLayout.isRefreshing = false
            }
        }
    }

    internal fun updateListRouter() {
        // Every group is expanded after the adapter is set. The group click listener returns true,
        // which consumes the click so groups cannot be collapsed.
        recyclerEvents.setAdapter(adapterEvent)
        for (i in 0 until mListEventsGroup.size)
            recyclerEvents.expandGroup(i)
        recyclerEvents.setOnGroupClickListener { parent, v, groupPosition, id -> true }
        adapterEvent.notifyDataSetChanged()
    }

    override fun onClickDeleteEventAll() {
        deleteAllEvents()
    }

    internal fun requestGetUrlsEvidences(item: EventsUser) {
        // The dialog lists only the tapped event's evidences
        listVideos.clear()
        listImages.clear()
        val authObjX = AuthObjX(auth[0].expirationDate, auth[0].sign, auth[0].token)
        // The request carries the token from the first auth row and the event's location and
        // mobile identifiers.
        val request = RequestGetUrlsEvidences(authObjX, item.emuLocID.toInt(), item.emuMobileID)
        lifecycleScope.launch(Dispatchers.IO) {
            utilsViewModel.getURLsEvidences(request, object : EventsRepository.OnListenerUrlsEvidences {
                        override fun onResponseSuccessFullUrlsEvidences(response: ResponseUrlsEvidences) {
                            // A missing dynamicJson shows the alert. When dynamicJson is present
                            // but URL is null, neither a dialog nor an alert is shown.
                            if (response.dynamicJson != null) {
                                if (response.dynamicJson.URL != null) {
                                    Utils().printLog("Videos nuevos: ${response.dynamicJson.URL.videos}")
                                    Utils().printLog("Imagenes nuevas: ${response.dynamicJson.URL.images}")
                                    if (response.dynamicJson.URL.videos != null) {
                                        for (i in response.dynamicJson.URL.videos.withIndex())
                                            // Names are numbered from 1, so the second URL becomes
                                            // "Video 2". The same scheme is used for images.
                                            listVideos.add(FileEvidences("Video ${i.index + 1}", i.value))
                                    }
                                    if (response.dynamicJson.URL.images != null) {
                                        for (i in response.dynamicJson.URL.images.withIndex())
                                            listImages.add(FileEvidences("Imagen ${i.index + 1}", i.value))
                                    }
                                    createDialogEvidences()
                                }
                            } else
                                alertMessage("Los videos no se encuentran disponibles en este momento. Esta situación puede deberse a la pérdida de señal, desconexión de la unidad o problemas técnicos externos. ")
                        }
                        // Every error code produces the same alert message.
                        override fun onResponseErrorUrlsEvidences(error: Int, message: String) {
                            alertMessage("Los videos no se encuentran disponibles en este momento. Esta situación puede deberse a la pérdida de señal, desconexión de la unidad o problemas técnicos externos. ")
                        }
                    })
        }
    }
    fun createDialogEvidences() {
        // Both adapters are built from the lists in their current order, so row i maps directly to
        // listVideos[i] or listImages[i].
        val adapterVideo = context?.let { ArrayAdapter(it, android.R.layout.simple_list_item_1, listVideos.map { it.name }) }
        val adapterImages = context?.let { ArrayAdapter(it, android.R.layout.simple_list_item_1, listImages.map { it.name }) }
        val listviewVideo = ListView(context)
        listviewVideo.adapter = adapterVideo
        val listviewImages = ListView(context)
        listviewImages.adapter = adapterImages
        listviewVideo.setOnItemClickListener { parent: AdapterView<*>, view: View, i: Int, l: Long ->
            validateTypeFile(listVideos[i].url)
        }
        listviewImages.setOnItemClickListener { parent: AdapterView<*>, view: View, i: Int, l: Long ->
            validateTypeFile(listImages[i].url)
        }
        // Stacks the video list above the image list in one vertical layout, which becomes the
        // dialog's view.
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.addView(listviewVideo)
        linearLayout.addView(listviewImages)
        context?.let {
            val dialog = AlertDialog.Builder(it)
                    .setTitle("Evidencias encontradas")
                    .setView(linearLayout)
                    .setPositiveButton("Aceptar") { dialogInterface: DialogInterface, i: Int -> }
                    .create()
            dialog.show()
        }
    }

    /**
     * Builds the alert only while the fragment has a context. Otherwise nothing is shown.
     */
    fun alertMessage(message: String){
        val alertMessage =  context?.let {
            AlertDialog.Builder(it)
                    .setTitle("Sin evidecias")
                    .setMessage(message)
                    .setPositiveButton("Aceptar") { dialogInterface: DialogInterface, i: Int -> }
                    .create()
        }
        alertMessage?.show()
    }

    /**
     * Picks the type by substring anywhere in the URL: ".jpg" or ".png" opens as TYPE_JPG, and
     * ".mp4" opens as TYPE_MP4. Any other URL is ignored.
     */
    fun validateTypeFile(urlFile: String) {
        when {
            urlFile.contains(".jpg") || urlFile.contains(".png") -> {
                launchedVideoExoPlayer(urlFile, "TYPE_JPG", "")
            }
            urlFile.contains(".mp4") -> {
                launchedVideoExoPlayer(urlFile, "TYPE_MP4", "")
            }
        }
    }

    private fun launchedVideoExoPlayer(urlVideo: String, typeVideo: String, timeStreaming: String) {
        // The three extras are what the player activity receives. Both callers in this file pass
        // an empty streaming time.
        startActivity(Intent(context, VideoExoPlayerActivity::class.java).apply {
            putExtra("URL_VIDEO", urlVideo)
            putExtra("TYPE_VIDEO", typeVideo)
            putExtra("TIME_VIDEO_STREAMING", timeStreaming)
        })
    }

     internal fun requestGetEventsByUser() {
        // Builds the request from the first auth row and intEventID, then calls the service off
        // the main thread.
        val authObjX = AuthObjX(auth[0].expirationDate, auth[0].sign, auth[0].token)
        val request = RequestGetEventsByUser(authObjX, intEventID)
        lifecycleScope.launch(Dispatchers.IO){
            utilsViewModel.getEventUserByEventID(request, object : EventsRepository.OnListenerEventsByUser {
                override fun onResponseSuccessFullEventsByUser(response: ArrayList<EventsUser>) {
                    // Responses are ignored once another fragment has become the current one.
                    if (contextApp.currentFragment is FragmentNotifications) {
                        if (response.isNotEmpty()) {
                            // A non-empty response replaces the whole list and rebuilds the
                            // groups. An empty response keeps the previous list on screen and only
                            // dismisses the progress dialog and the pull spinner.
                            responseListUser = response
                            loadDataEvents()
                        }
                        else {
                            progress.dismiss()
                            refreshLayout.isRefreshing = false
                        }
                    }
                }
                override fun onResponseErrorEventsByUser(error: Int, message: String) {
                    // Every error stops the progress dialog and the spinner before any per-code
                    // handling.
                    progress.dismiss()
                    refreshLayout.isRefreshing = false
                    when(error) {
                        -103 -> {
                            progress.dismiss()
                            Utils().showCustomToast(R.string.error_login_no_internet)
                        }
                        // Code 203 signs in again with update code 4. On success, getLoginUpdate
                        // re-reads the token and repeats this request.
                        203 -> getLoginUpdate(4)
                        201 -> {
                            // Code 201 clears the INIT_SESSION flag, finishes MainSpaceActivity if
                            // it is the current activity, and opens the login screen.
                            ManagerPreferences().putBoolean(context!!, "INIT_SESSION", false)
                            val currentActivity: Activity? = contextApp.currentActivity
                            if(currentActivity is MainSpaceActivity)
                                currentActivity.finish()
                            context?.let {
                                startActivity(Utils().getLoginIntent(it))
                            }
                        }
                        119 -> {

                        }
                        else -> Utils().printLog(message)
                    }
                }
            })
        }
    }

    internal fun getLoginUpdate(update: Int) {
        // Signs in with the stored credentials. On success the token rows are re-read on IO, and
        // the events request is repeated on Main with the new auth[0].
        loginViewModel.getLoginUsingCredentialsFromSharedPreferences(update, "SPACEAPPRESTORE", true, object : UserRepository.OnListenerLogin {
                    override fun onResponseSuccessFullLogin(tokenAuthentication: TokenAuthentication, updateRequest: Int, saveData: Boolean) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            auth = arrayListOf()
                            auth = AppSpace.invoke(context!!.applicationContext).tokenAuthenticationDao().getAll()
                            Utils().printLog("Nuevo Token actualizado en DB ${auth[0].token}")
                            launch(Dispatchers.Main) {
                                requestGetEventsByUser()
                            }
                        }
                    }
                    // User data from the login is ignored here.
                    override fun onResponseSuccessFullDataUser(dataUser: DataUser, saveData: Boolean) {}
                    override fun onResponseErrorLogin(error: Int, message: String) {
                        // A failed login is only logged. No retry is made and the list stays as it
                        // was.
                        Utils().printLog("Error de Login: $error mensaje: $message")
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the fragment was opened for a single plate, destroying it also finishes the host
        // activity.
        if(plateFilter.isNotEmpty())
            activity?.finish()
    }

}
