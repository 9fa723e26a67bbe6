/*
 * Runs a dashboard screen that shows fleet and vehicle counts, a two-column grid of vehicle
 * states, and cards that open other screens or set a device filter. On each resume it shows a
 * progress dialog and requests the status data. It also starts a main-thread Handler loop that
 * repeats the request every 40 seconds, and onStop cancels that loop. Each request reads the
 * stored tokens on the IO dispatcher. On the main dispatcher it then either force-closes the
 * session when no token is stored or continues with requestDashboardDataMobileStatus. The status
 * list passed to updateDisplayDashboardInfo is split into grid states, safe-parking counts and
 * fleet/vehicle counts. Tapping a state rewrites the single stored filter preference before the
 * mobile view opens.
 */
package com.co.melrevio.view.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentDashboardBinding
import com.co.melrevio.model.roomdao.DataFilterPref
import com.co.melrevio.model.roomdao.DataMobileStatus
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.MainSpaceActivity
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.MyAppsActivity
import com.co.melrevio.view.adapters.AdapterDashboardStates
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.DashboardViewModel
import com.co.melrevio.viewModel.DevicesViewModel
import com.co.melrevio.viewModel.LoginViewModel
import com.co.melrevio.viewModel.UserViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Uses activity-scoped view models, so user, login and device data are shared with the host
 * activity and its other fragments.
 */
class FragmentDashboard : Fragment() {

    /**
     * Set in onCreateView; reading binding while this is null throws.
     */
    private var _binding: FragmentDashboardBinding? = null

    /**
     * Usable only after onCreateView has inflated the layout.
     */
    internal val binding get() = _binding!!

    /**
     * The grid of states, set up in onCreateView; its adapter is replaced on every data update.
     */
    private lateinit var statesList: RecyclerView

    lateinit var contextApp: AppSpace

    /**
     * Rebuilt on every updateDisplayDashboardInfo call, so it holds only the latest filtered
     * states.
     */
    private var adapterStates: AdapterDashboardStates? = null

    /**
     * Log prefix; falls back to empty when the class has no simple name.
     */
    internal val debugTag: String = FragmentDashboard::class.simpleName ?: ""

    // VIEWMODELS
    internal val dashboardViewModel: DashboardViewModel by activityViewModels()
    private val loginViewModel: LoginViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    private val devicesViewModel: DevicesViewModel by activityViewModels()


    // variables de manejo de datos
    var auth : List<TokenAuthentication> = ArrayList()
    /**
     * Set to true when the no-fleet dialog appears and reset only by its accept button, so
     * repeated polls with zero fleets and zero vehicles never stack several dialogs.
     */
    private var showDialogNoFleet : Boolean = false

    // HANDLER PARA REQUEST
    private lateinit var mHandler: Handler
    /**
     * Kept so the polling task can be removed in onStop and before a new one is posted.
     */
    private var mRunnable: Runnable? = null

    /**
     * Created in onCreateView when a context is available and replaced by the map and options
     * actions; onResume and onStop read it, so it must be initialised by then.
     */
    lateinit var progress: AlertDialog

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment returns the root view itself.
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // The application instance is used later to find the current activity.
        contextApp = AppSpace.instanceApp

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true)

        userViewModel.loadFromDatabase() // Carga los datos del usuario almacenados en la base de datos
        devicesViewModel.config()  // configuracion inicial de los dispositivos

        // Bound to the main looper so the polling Runnable and the view updates it triggers run on
        // the UI thread.
        mHandler = Handler(Looper.getMainLooper())

        statesList = root.findViewById(R.id.recycler_dashboard_states)


        // Administrador de la grilla de estados
        val managerConfigurationColumns: RecyclerView.LayoutManager =
                object : GridLayoutManager(context, 2) {
                    // Vertical scrolling is turned off for the grid, so it never scrolls its own
                    // rows.
                    override fun canScrollVertically(): Boolean = false
                }

        // Esta es la configuracion para el recycler view general
        statesList.layoutManager = managerConfigurationColumns

        // The WhatsApp card follows the user permission each time user data changes; the emitted
        // data itself is not read.
        userViewModel.mDataUser.observe(viewLifecycleOwner){ data ->
            if(userViewModel.isWhatsAppAllowed()){
                binding.buttonWhatsApp.cardWhatsapp.visibility = View.VISIBLE
            }else{
                binding.buttonWhatsApp.cardWhatsapp.visibility = View.GONE
            }
        }

        /** BOTONES DEL FRAGMENT */

        // mis apps
        binding.buttonMyApps.imgMyApps.setOnClickListener {
            val intent = Intent(requireActivity(), MyAppsActivity::class.java)
            startActivity(intent)
        }

        // whatsapp
        binding.buttonWhatsApp.cardWhatsapp.setOnClickListener {

            // The number is put into the URI as is, without encoding.
            val number = userViewModel.numberWhatsApp()

            // If no app handles the whatsapp scheme, startActivity throws
            // ActivityNotFoundException, which is caught below to show a toast.
            try {
                val sendIntent = Intent("android.intent.action.VIEW")
                sendIntent.data = Uri.parse("whatsapp://send?phone=$number&text=Buen día, ")
                startActivity(sendIntent)

            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "WhatsApp no está instalado", Toast.LENGTH_SHORT).show()
            }

        }

        // ver lista de dispositivos
        binding.viewAllDevices.setOnClickListener {
            // Acts only when MainSpaceActivity is the current activity; the work runs on the IO
            // dispatcher because it touches stored filter preferences.
            val currentActivity = contextApp.currentActivity
            if (currentActivity is MainSpaceActivity) {
                lifecycleScope.launch(Dispatchers.IO) {
                    clearFilterPrefsThenStart(this@FragmentDashboard, currentActivity)
                }
            }
        }

        // safe parking
        binding.safeParkingCard.setOnClickListener {
            if (contextApp.currentActivity is MainSpaceActivity) {
                // Only the safeParking flag is set; every other flag keeps its default.
                val pref = DataFilterPref()
                pref.safeParking = true
                lifecycleScope.launch(Dispatchers.IO) {
                    replaceFilterPrefsFirst(this@FragmentDashboard, pref)
                }
            }
        }


        // bluetooth
        binding.bleDevicesCard.setOnClickListener{
            if (contextApp.currentActivity is MainSpaceActivity) {
                val pref = DataFilterPref()
                // Same flow as the safe-parking card, but with only the bluetoothDevices flag set.
                pref.bluetoothDevices = true
                lifecycleScope.launch(Dispatchers.IO) {
                    replaceFilterPrefsSecond(this@FragmentDashboard, pref)
                }
            }
        }

        // refresh view
        binding.refreshLayoutDashboard.setOnRefreshListener {
            // Pull-to-refresh runs the same request as the timer without resetting the 40-second
            // schedule.
            requestDataMobileStatus()
        }

        // inicializar el progreso
        context?.let {
            // Created here so that onResume can show it.
            progress = MessageFactory().setProgressDialogNoText(it)
        }

        // mostrar el mapa
        binding.locationPlanetBtn.setOnClickListener {
            Utils().printLog("mostrar mapa")
            // The argument 1 travels to MapsActivity as the TYPE_MAP_DEVICE extra.
            launcherMapAllDevices(1)
        }


        // This observer only hides the card. It is shown again only in updateDisplayDashboardInfo,
        // when the safe-parking count is above zero.
        userViewModel.mDataUser.observe(viewLifecycleOwner){ data ->
            if(!userViewModel.isSafeParkingAllowed()){
                binding.safeParkingCard.visibility = View.GONE
            }
        }


        return root
    }


    // mostrar mapa de los dispositivos
    private fun launcherMapAllDevices(typeMap: Int) {
        // A new progress dialog replaces the current one and is shown before MapsActivity starts;
        // onStop dismisses whichever dialog is current.
        context?.let {
            progress = MessageFactory().setProgressDialogNoText(it)
            progress.show()
        }
        val intent = Intent(context, MapsActivity::class.java)
        intent.putExtra("TYPE_MAP_DEVICE", typeMap) // tipo mapa para mostrar
        startActivity(intent)
    }

    // mensaje de error
    private fun messageErrorData() {
        // Does nothing when the fragment is not attached to a context.
        context?.let {
            val messageFactory = MessageFactory()
            val dialog = messageFactory.dialogMessage(
                    it,
                    MessageFactory.TYPE_MESSAGE_NO_DATA)
            dialog.show()
        }
    }


    override fun onResume() {
        super.onResume()

        // The check avoids calling show on a dialog that is already visible.
        if(!progress.isShowing){
            progress.show()
        }

        contextApp = AppSpace.instanceApp
        // Registers this fragment as the current one on the application object.
        contextApp.currentFragment = this

        // Runs an immediate request, because the timer's first run happens only 40 seconds later.
        requestDataMobileStatus()

        // Inicia las peticiones periodicas de los estados
        runRequestDataMobileStatus()

        context?.let{
            val manager = ManagerPreferences()
            // START_MAP_MODE defaults to false and is read again on every resume, so the map
            // button follows the latest stored value.
            val hasMap = manager.getBoolean(it, "START_MAP_MODE", false)
            if(hasMap){
                binding.locationPlanetBtn.visibility = View.VISIBLE
            }else{
                binding.locationPlanetBtn.visibility = View.GONE
            }
        }
    }




    override fun onStop() {
        // Removing the pending Runnable breaks the self-posting chain; without this the polling
        // would go on after the fragment stops.
        if(mRunnable != null){
            mHandler.removeCallbacks(mRunnable!!)
        }
        // Dismisses the progress dialog so it doesn't stay attached after the screen stops.
        if (progress.isShowing){
            progress.dismiss()
        }
        super.onStop()
    }


    // CONTROL DE TEMPORIZADOR PARA LAS PETICIONES CONSTANTES AL SERVIDOR DE LOS ESTADOS DE MI FLOTA
    private fun runRequestDataMobileStatus() {
        // Removes any earlier Runnable so repeated onResume calls don't start parallel polling
        // chains.
        mRunnable?.let { mHandler.removeCallbacks(it) }
        mRunnable = Runnable {
            // Reposts itself before doing the request, so the chain keeps running every 40000 ms
            // (40 s) until removed.
            mHandler.postDelayed(mRunnable!!, 40000L)
            requestDataMobileStatus()
        }
        // The first timed run comes 40 s after this call.
        mHandler.postDelayed(mRunnable!!, 40000L)
    }






    /**   CONTROL DEL MENU DEL FRAGMENT **/

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated before the super call.
        inflater.inflate(R.menu.menu_dashboard, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // This item only replaces the progress dialog and shows it.
            R.id.action_options -> {
                context?.let {
                    progress = MessageFactory().setProgressDialogNoText(it)
                    progress.show()
                }
            }

            R.id.action_close_session -> {
                context?.let {

                    val manager = ManagerPreferences()
                    // INIT_SESSION is cleared before the screen is left.
                    manager.putBoolean(it, "INIT_SESSION", false)

                    // The cast throws ClassCastException if the application is not AppSpace.
                    val activity = requireActivity().applicationContext as AppSpace

                    // Only a MainSpaceActivity is finished; any other current activity is left
                    // running.
                    when (val currentActivity = activity.currentActivity) {
                        is MainSpaceActivity -> {
                            currentActivity.finish()
                        }
                        else -> {
                            // Do nothing
                        }
                    }

                    // The login screen starts after the main activity has been finished.
                    val intent = Utils().getLoginIntent(it)
                    startActivity(intent)
                }
            }
        }

        // Returns the super result even when an item was handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sets the action bar title, icon and logo; the host is cast to AppCompatActivity, so any
     * other host throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title="Dashboard"
        (activity as AppCompatActivity).supportActionBar?.setIcon(R.drawable.logo)
        (activity as AppCompatActivity).supportActionBar?.setDisplayUseLogoEnabled(true)
    }



    private fun launchToast() {
        // Runs launchNoInternetToast on the IO dispatcher inside the fragment's lifecycle scope.
        lifecycleScope.launch(Dispatchers.IO) {
            launchNoInternetToast()
        }
    }


    // codigo el cual hace la peticion de los datos de estados
    fun requestDataMobileStatus() {
        // Cleared first, so any read before the coroutine finishes sees an empty list.
        auth = ArrayList<TokenAuthentication>()
        lifecycleScope.launch(Dispatchers.IO) {

            // The token table is read on the IO dispatcher through a new AppSpace built from the
            // fragment context.
            auth = AppSpace(requireContext())
                    .tokenAuthenticationDao().getAll()

            // With no stored token the session is force-closed on the main dispatcher and no data
            // request is made.
            if (auth.isEmpty()) {

                launch (Dispatchers.Main){
                    forceCloseDashboardSession()
                }

            } else {

                Utils().printLog("Token guardado en DB")

                launch (Dispatchers.Main){
                    // Switches to the main dispatcher before the dashboard data request continues.
                    requestDashboardDataMobileStatus()
                }

            }
        }
    }



    //**                       ACTUALIZACION DE DATOS EN PANTALLA                            **//


    internal fun updateDisplayDashboardInfo(response: ArrayList<DataMobileStatus>) {

        Utils().printLog(
                this.debugTag +
                        ": updateDisplayDashboardInfo: data = " +
                        response
        )

        // seccion de estados
        // Se eliminan los elementos que tengan "_"
        val dataFiltered = ArrayList<DataMobileStatus>()
        // Keeps only the state entries, then drops any whose name contains an underscore; for
        // example "NOGPS" stays and a name with "_" is removed.
        val dataOnlyStates = DataMobileStatus.getStatusArray(response)
        for (data: DataMobileStatus in dataOnlyStates) {
            if (!data.name.contains("_")) {
                dataFiltered.add(data)
            }
        }


        Utils().printLog(
                this.debugTag +
                        ": updateDisplayDashboardInfo: " +
                        "user data loaded = " +
                        userViewModel.mDataLoadedFromLocalDatabase +
                        ", safe parking allowed = " +
                        userViewModel.isSafeParkingAllowed()
        )

        // Safe-parking data is used only when the local user data has finished loading and the
        // user is allowed safe parking.
        if (userViewModel.mDataLoadedFromLocalDatabase.value == true &&
                userViewModel.isSafeParkingAllowed()) {

            val dataSafeParking = ArrayList<DataMobileStatus>()
            val dataOnlySafeParking = response
                    .filter {
                        // Matches only "Safe-Parking" or "SAFE-PARKING"; other casings are
                        // ignored.
                        it.name == "Safe-Parking" || it.name == "Safe-Parking".uppercase()
                    }

            dataSafeParking.addAll(dataOnlySafeParking)
            
            for (data: DataMobileStatus in dataSafeParking) {
                // A value of "3" shows the card with 3 and "0" hides it. A non-numeric value makes
                // toInt throw NumberFormatException. If several entries match, the last one
                // decides.
                if (data.value.toInt() > 0) {
                    binding.safeParkingCard.visibility = View.VISIBLE
                    binding.txtSafeParkingVehicles.text = data.value
                } else {
                    binding.safeParkingCard.visibility = View.GONE
                }
            }
        }

        val states = dataFiltered
        // Counts zero counts; it reaches 2 only when both FLEET and VEH are 0.
        var componentsEmpty = 0
        // Se muestran los dispositivos
        val dataOnlyDevices :List<DataMobileStatus> =
                DataMobileStatus.getDevicesArray(response)

        for (data: DataMobileStatus in dataOnlyDevices){

            // Device entries with any other name are ignored.
            when(data.name){
                "FLEET"->{
                    binding.txtNumFleet.text = data.value
                    Utils().printLog(this.debugTag + ": updateDisplayDashboardInfo: fleets = " + data.value)
                    if( data.value.toInt() == 0 ){
                        componentsEmpty++
                        Utils().printLog(this.debugTag + ": updateDisplayDashboardInfo: no fleets")
                    }
                }"VEH"->{
                binding.txtNumDevices.text = data.value
                    Utils().printLog(this.debugTag + ": updateDisplayDashboardInfo: vehicles = " + data.value)
                if( data.value.toInt() == 0 ){
                    componentsEmpty++
                    Utils().printLog(this.debugTag + ": updateDisplayDashboardInfo: no vehicles")
                }
            }

            }

        }

        // For example, FLEET "0" and VEH "0" give 2, so the dialog shows, but only if one isn't
        // already open.
        if (componentsEmpty == 2 && showDialogNoFleet == false){
            showDialogNoFleet  = true //Nos cercioramos que no lo muestro mas  de una vez

            // Uses the platform AlertDialog with DialogTheme; it can't be cancelled, so the user
            // must press accept.
            val builder = android.app.AlertDialog.Builder(
                    context,
                    R.style.DialogTheme)
            val textMessage = requireContext().getString( R.string.text_dialog_no_fleet_no_veh )
            val textAccept = requireContext().getString( R.string.accept_btn_label )
            builder.setMessage(textMessage)
                    .setCancelable(false)
                    .setPositiveButton(textAccept) { dialog, _ ->
                        dialog.dismiss()
                        // The reset lets the dialog show again on a later poll if both counts are
                        // still zero.
                        showDialogNoFleet = false
                    }
            val alert = builder.create()
            alert.show()
        }






        // muestra los estados de los vehiculos
        adapterStates = AdapterDashboardStates(
                states,
                object : AdapterDashboardStates.ListenerOnClickStateFilter{
                    // Tapping a state hands it to setFilterLaunchDevices.
                    override fun onClickDeviceDetail(childDevice: DataMobileStatus) {
                            setFilterLaunchDevices(childDevice)
                    }
                }
        )
        // Attaches the new adapter to the grid.
        updateListStates()
    }



    private fun setFilterLaunchDevices(childDevice: DataMobileStatus){
        val pref = DataFilterPref()

        // Maps a state name to one filter flag; any other name leaves every flag at its default.
        when (childDevice.name) {
            "BATERY" -> {
                pref.noBattery = true
            }
            "EngineShutdown" -> {
                pref.cmdOff = true
            }
            "IGNON" -> {
                pref.enables = true
            }
            "NOGPS" -> {
                pref.noGps = true
            }
            "ONLINE" -> {
                pref.onLine = true
            }
            "OFFLINE" -> {
                pref.noLocation = true
            }
            "IGNOFF" -> {
                pref.disables = true
            }
            "SLEEP" -> {
                pref.sleeping = true
            }
        }


        // Deletes and then inserts on the IO dispatcher, so the table ends with just this one
        // preference before the mobile view opens.
        lifecycleScope.launch(Dispatchers.IO) {
            // siempre la tabla quede en cero registros para que no surjan problemas
            AppSpace(requireContext())
                    .dataFilterPrefDao()
                    .deleteAll()
            AppSpace(requireContext())
                    .dataFilterPrefDao()
                    .insertAll(pref)

            // Switches back to the main dispatcher for the screen change.
            launch(Dispatchers.Main) {
                launchMobileFragmentMainView()
            }

        }


    }



    //**                                 TAREAS DE LA INTERFAZ                                  **//

    internal fun getLoginUpdate(update: Int) {
        // Request TOKEN with user credentials
        loginViewModel.getLoginUsingCredentialsFromSharedPreferences(
                update,
                "SPACEAPPRESTORE",
                true,
                object : UserRepository.OnListenerLogin {
                    // Login passes "SPACEAPPRESTORE" and true along with update. On success the
                    // token is saved on the IO dispatcher via loginUpdateTokenSave, and
                    // updateRequest is passed back.
                    override fun onResponseSuccessFullLogin(
                            tokenAuthentication: TokenAuthentication,
                            updateRequest: Int,
                            saveData: Boolean
                    ) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            loginUpdateTokenSave(
                                    this@FragmentDashboard,
                                    updateRequest
                            )
                        }
                    }

                    // Only logs the user name; nothing is stored here.
                    override fun onResponseSuccessFullDataUser(dataUser: DataUser, saveData: Boolean) {
                        Utils().printLog("SucessFullDataUer: dataUser: " + dataUser.UserName)
                    }

                    // Errors are only logged; the user sees nothing.
                    override fun onResponseErrorLogin(error: Int, message: String) {
                        Utils().printLog("Error de Login: $error mensaje: $message")
                    }
                }
        )
    }


    /**
     * Shows a MessageFactory dialog of the given type when a context is attached.
     */
    private fun showDialogFactory(@Suppress("SameParameterValue") typeMessage: String) {
        val messageFactory = MessageFactory()
        context?.let {
            val dialog = messageFactory.dialogMessage(
                    it,
                    typeMessage)
            dialog.show()
        }
    }

    internal fun startMobileFragmentMainView() {
        val currentActivity = contextApp.currentActivity
        // Does nothing unless MainSpaceActivity is the current activity.
        if (currentActivity is MainSpaceActivity) {
            currentActivity.startFragmentMobile()
        }
    }



    private fun updateListStates() {
        // Sets the adapter and then calls notifyDataSetChanged.
        statesList.adapter = adapterStates
        adapterStates?.notifyDataSetChanged()
    }



}
