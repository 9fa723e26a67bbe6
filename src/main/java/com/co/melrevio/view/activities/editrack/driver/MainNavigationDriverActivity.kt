package com.co.melrevio.view.activities.editrack.driver

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityMainNavigationDriverBinding
import com.co.melrevio.services.InternetCheckService
import com.co.melrevio.tools.LocalNotificationsUtils
import com.co.melrevio.tools.RoomUtils
import com.co.melrevio.tools.ServiceUtils
import com.co.melrevio.tools.SystemUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.fragments.editrack.dialogs.CustomFormEditrackDialog
import com.co.melrevio.view.fragments.editrack.dialogs.ReminderEditrackDialog
import com.co.melrevio.view.fragments.editrack.dialogs.SystemDialog
import com.co.melrevio.view.fragments.editrack.profile.FragmentProfile
import com.co.melrevio.viewModel.ViewModelTravels
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainNavigationDriverActivity : AppCompatActivity(),
    CustomFormEditrackDialog.OnSaveFormDialogListener {

    var reminderEditrackDialog: ReminderEditrackDialog? = null
    private lateinit var binding: ActivityMainNavigationDriverBinding
    var permissionDeniedDialog: AlertDialog? = null
    internal val viewModelTravels: ViewModelTravels by viewModels()

    /**
     * Launchers must be registered before the activity reaches STARTED, which is why they are
     * created in property initializers.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {
            // Mostrar un diálogo explicativo si el permiso no fue otorgado
            permissionDeniedDialog = SystemDialog.showNotificationPermissionDeniedDialog(this) {
                SystemUtils.openAppSettings(this)
            }
            // Not cancelable, so the user has to respond to the dialog. Its action opens the app
            // settings, where the permission can be granted by hand.
            permissionDeniedDialog?.setCancelable(false)
            permissionDeniedDialog?.show()
        } else {
            startInternetCheckService()
        }
    }

    // Registrar el lanzador de permisos para READ_PHONE_STATE
    private val readPhoneStatePermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->

        if (!isGranted) {
            // Mostrar un diálogo explicativo si el permiso no fue otorgado
            permissionDeniedDialog = SystemDialog.showPermissionDeniedDialog(this, "ReadPhoneState") // Muestra el diálogo utilizando el ID del permiso
            permissionDeniedDialog?.show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // Forzar orientación de pantalla
            super.onCreate(savedInstanceState)

            // The mask keeps only the size class. For example, an XLARGE screen (4) passes the
            // check against LARGE (3) and gets landscape, while NORMAL (2) stays portrait.
            val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            binding = ActivityMainNavigationDriverBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // Navegación bottom navigation
            val navController = findNavController(R.id.nav_fragment_navigation_driver)
            val navView: BottomNavigationView = binding.bottomNavigationView
            navView.setupWithNavController(navController)
            // This is set before the custom listener is installed, so the initial selection goes
            // through the listener that setupWithNavController attached.
            navView.selectedItemId = R.id.navigation_driver_travels
            updateBottomNavColors(navView)
            // This replaces the listener from setupWithNavController. Returning true marks the
            // tapped item as selected, and false leaves the selection unchanged.
            setButtonNavigationListener(navController, navView)

            // A missing TYPE_PUSH_NOTIFICATION reads as 0 and falls into the empty else branch.
            // Types 2 to 7 all reload every travel for the driver.
            intent.extras?.let {
                val typePushNotification: Int = it.getInt("TYPE_PUSH_NOTIFICATION", 0) // Opcional
                when (typePushNotification) {
                    // Nuevo viaje
                    1 -> {
                        // Type 1 requires both TITTLE_NOTIFICATION and BODY_NOTIFICATION extras,
                        // because the !! throws NullPointerException when either is absent.
                        val titleNewTravel : String = it.getString("TITTLE_NOTIFICATION")!!
                        val bodyNewTravel : String = it.getString("BODY_NOTIFICATION")!!
                        // When NEW_TRAVEL_ID is absent, getInt returns 0 and that value is passed
                        // on as the travel id.
                        val travelIDNewTravel : Int = it.getInt("NEW_TRAVEL_ID")//Opcional

                        // Mostrar el diálogo al usuario
                        showDialogNewTravel(titleNewTravel, bodyNewTravel, travelIDNewTravel)
                    }
                    2 -> {
                        val allTravels = true // Carga todos los travels, no solo los asignados.
                        viewModelTravels.getAllTravelsByDriver(allTravels)
                    }
                    3 -> {
                        val allTravels = true // Carga todos los travels, no solo los asignados.
                        viewModelTravels.getAllTravelsByDriver(allTravels)
                    }
                    4 -> {
                        val allTravels = true // Carga todos los travels, no solo los asignados.
                        viewModelTravels.getAllTravelsByDriver(allTravels)
                    }
                    5 -> {
                        val allTravels = true // Carga todos los travels, no solo los asignados.
                        viewModelTravels.getAllTravelsByDriver(allTravels)
                    }
                    6 -> {
                        val allTravels = true // Carga todos los travels, no solo los asignados.
                        viewModelTravels.getAllTravelsByDriver(allTravels)
                    }
                    7 -> {
                        val allTravels = true // Carga todos los travels, no solo los asignados.
                        viewModelTravels.getAllTravelsByDriver(allTravels)
                    }
                    else -> {

                    }
                }
            }

            // Registrar el ActivityObserver
            lifecycle.addObserver(ActivityObserver())

            // Notification permission is asked first, and READ_PHONE_STATE is requested only once
            // notifications are already granted, so one launcher runs per onCreate. If both are
            // missing, READ_PHONE_STATE waits for a later onCreate. The internet check service
            // starts only when notifications are allowed.
            val hasNotificationPermission = checkNotificationPermission()
            Utils().printLog("MainNavigationDriverActivity.kt->onCreate()->hasNotificationPermission: $hasNotificationPermission")
            val hasReadPhoneStatePermission = checkReadPhoneStatePermission()
            Utils().printLog("MainNavigationDriverActivity.kt->onCreate()->hasReadPhoneStatePermission: $hasReadPhoneStatePermission")

            // Si hay algún permiso bloqueado
            if (!hasNotificationPermission || !hasReadPhoneStatePermission) {

                if (!hasNotificationPermission) {
                    // Si no se ha concedido el permiso de notificaciones, lanzar el Launcher correspondiente
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }else {
                    // Si no se ha concedido el permiso de ReadPhoneState, lanzar el Launcher correspondiente
                    readPhoneStatePermissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
                }

            }

            // Iniciar el servicio de internet verificacion
            if (hasNotificationPermission) startInternetCheckService()


            // Llamada para verificar si han pasado 12 horas desde la última notificación
            val formName = LocalNotificationsUtils.showWorkingDayReminderNotification(this@MainNavigationDriverActivity, true)
            Utils().printLog("MainNavigationDriverActivity.kt->onCreate()->formName (Inicio Jornada/Fin Jornada) : $formName")
            // An empty name means no reminder is due. The working-day reminder takes precedence,
            // and the preoperational check runs only when that first call returns an empty name.
            if (formName != "") {
                // Cerrar el diálogo existente si está abierto
                reminderEditrackDialog?.dismiss()
                // Abrir el nuevo diálogo
                reminderEditrackDialog = ReminderEditrackDialog.newInstance(formName)
                // The previous reminder is dismissed first, so at most one reminder dialog is
                // tracked and shown.
                reminderEditrackDialog?.show(supportFragmentManager,
                    reminderEditrackDialog?.REMINDER_EDITRACK_DIALOG_TAG
                )
            } else {
                // Llamada para verificar si han pasado 12 horas desde la última notificación
                val formName = LocalNotificationsUtils.showPreoperationalReminderNotification(this@MainNavigationDriverActivity, true)
                Utils().printLog("MainNavigationDriverActivity.kt->onCreate()->formName (Chequeo Preoperacional): $formName")
                if (formName != "") {
                    // Cerrar el diálogo existente si está abierto
                    reminderEditrackDialog?.dismiss()
                    // Abrir el nuevo diálogo
                    reminderEditrackDialog = ReminderEditrackDialog.newInstance(formName)
                    reminderEditrackDialog?.show(supportFragmentManager, reminderEditrackDialog?.REMINDER_EDITRACK_DIALOG_TAG)
                }
            }
        }
    }

    private fun setButtonNavigationListener(navController: NavController, bottomNavigationView: BottomNavigationView ) {
        // Configurar el listener para destacar los íconos seleccionados
        bottomNavigationView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_alerts -> {
                    navController.navigate(R.id.navigation_alerts)
                    // Colors are reapplied after every navigation triggered from the bar.
                    updateBottomNavColors(bottomNavigationView)
                    true
                }
                R.id.navigation_driver_travels -> {
                    navController.navigate(R.id.navigation_driver_travels)
                    updateBottomNavColors(bottomNavigationView)
                    true
                }
                R.id.navigation_events -> {
                    navController.navigate(R.id.navigation_events)
                    updateBottomNavColors(bottomNavigationView)
                    true
                }
                R.id.navigation_profile -> {
                    navController.navigate(R.id.navigation_profile)
                    updateBottomNavColors(bottomNavigationView)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Checked is listed before unchecked because a ColorStateList uses the first state set that
     * matches. Icons and labels share the same list.
     */
    private fun updateBottomNavColors(navView: BottomNavigationView) {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),  // Cuando el ítem está seleccionado
            intArrayOf(-android.R.attr.state_checked)  // Cuando el ítem no está seleccionado
        )

        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.colorIconsTintDashboard),    // Color cuando está seleccionado
            ContextCompat.getColor(this, R.color.itemNoSelectedNavbar)           // Color cuando no está seleccionado
        )

        val colorStateList = ColorStateList(states, colors)
        navView.itemIconTintList = colorStateList
        navView.itemTextColor = colorStateList
    }

    // Función para verificar si el permiso de notificaciones ya fue concedido
    private fun checkNotificationPermission(): Boolean {
        // Starts as true so that below API 33, where POST_NOTIFICATIONS is not a runtime
        // permission, notifications count as granted.
        var hasNotificationPermission = true

        // Verificar si el permiso de notificación ya ha sido concedido
        if (android.os.Build.VERSION.SDK_INT >= 33) {// TIRAMISU = 33
            // Si la versión de Android es igual o superior a 13 (TIRAMISU = 33)
            Utils().printLog("MainNavigationDriverActivity.kt->checkNotificationPermission()->Mayor o igual a API 33, [API ${Build.VERSION.SDK_INT}]")
            Utils().printLog("MainNavigationDriverActivity.kt->checkNotificationPermission()->Se solicita el permiso POST_NOTIFICATIONS si no se ha otorgado")

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                hasNotificationPermission = false
            }
        }

        return hasNotificationPermission
    }

    // Función para iniciar el servicio de internet verificación
    private fun startInternetCheckService() {
        val context: Context = this
        val serviceClass = InternetCheckService::class.java
        // The service is started only when it is not already running, which avoids a second start
        // request.
        val isRunning: Boolean = ServiceUtils.isServiceRunning(context, serviceClass)

        if (!isRunning) {
            Utils().printLog("MainNavigationDriverActivity.kt->startInternetCheckService()->El servicio: [${serviceClass.name}] NO está en ejecución, se lanza")
            // Saltar las optimizaciones de batería
            SystemUtils.ignoringBatteryOptimizations(context)

            // Iniciar el servicio aquí
            val intent = Intent(context, serviceClass)
            // A service started this way has to call startForeground shortly after starting on
            // Android 8 and above, or the system stops the app.
            ContextCompat.startForegroundService(context, intent)
        } else {
            Utils().printLog("MainNavigationDriverActivity.kt->startInternetCheckService()->El servicio: [${serviceClass.name}] ya se había lanzado antes, NO se vuelve a lanzar")
        }
    }

    override fun onResume() {
        super.onResume()
        // Registra la activity actual
        AppSpace.instanceApp.currentActivity = this
        // Muestra el diálogo pendiente si existe
        showPendingNotification()
    }

    override fun onPause() {
        super.onPause()
        // Deregistra el fragmento cuando la actividad sale de primer plano
        AppSpace.instanceApp.currentFragment = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any permission dialog still showing is closed here, so it does not outlive the activity
        // window.
        dismissPermissionDeniedDialog()
    }

    // método para cerrar el diálogo de permiso si está abierto
    private fun dismissPermissionDeniedDialog() {
        permissionDeniedDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Muestra una notificación de sincronización
     */
    private fun showPendingNotification() {
        Utils().printLog("MainNavigationDriverActivity.kt->showPendingNotification()")
        lifecycleScope.launch {
            // The pending-row count is read on the IO dispatcher so the database query stays off
            // the main thread.
            val rows = withContext(Dispatchers.IO) {
                val rowPending = RoomUtils.totalPendingRows(this@MainNavigationDriverActivity)
                rowPending
            }

            // Solo mostrar la notificación si hay filas pendientes
            if (rows > 0) {
                val notificationTitle: String = resources.getString(R.string.app_name)
                val notificationMessage = "Tienes información por enviar"
                LocalNotificationsUtils.buildNotification(
                    this@MainNavigationDriverActivity,
                    101,
                    notificationTitle,
                    notificationMessage)
            }
        }
    }

    // Función para verificar si el permiso READ_PHONE_STATE ya fue concedido
    private fun checkReadPhoneStatePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Called by CustomFormEditrackDialog after a form is saved, so the profile screen's button
     * text can be refreshed.
     */
    override fun onSaveForm(frmID: String) {
        Utils().printLog("MainNavigationDriverActivity.kt->onSaveForm()->Formulario guardado...")
        setFormBtnText()
    }

    /**
     * Obtiene el botón del fragmento profile que está en botón navigation y cambia el texto
     */
    private fun setFormBtnText() {
        val navController = findNavController(R.id.nav_fragment_navigation_driver)
        val currentDestination = navController.currentDestination

        // Only the profile destination has the button. On any other destination nothing changes.
        if (currentDestination?.id == R.id.navigation_profile) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_fragment_navigation_driver)
            // The profile fragment lives in the nav host's child fragment manager, not in
            // supportFragmentManager.
            val fragment = navHostFragment?.childFragmentManager?.fragments?.find { it is FragmentProfile }
            Utils().printLog("MainNavigationDriverActivity.kt->setFormBtnText()->fragment: $fragment")
            if (fragment is FragmentProfile) {
                fragment.setFormBtnText()
            }
        }
    }

    // Método para mostrar el cuadro de diálogo con la notificación de nuevo viaje
    fun showDialogNewTravel(title: String, message: String, travelId: Int) {
        // Ejecutar en segundo plano
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Cambiar al hilo principal para mostrar el diálogo
                launch(Dispatchers.Main) {
                    // The dialog is built and shown on the main thread because views can only be
                    // touched there.
                    val builder = AlertDialog.Builder(this@MainNavigationDriverActivity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("Aceptar") { _, _ ->
                            viewModelTravels.getETAByTravelID(true, travelId)
                            val allTravels = true // Carga todos los viajes, no solo los asignados.
                            // Update travels
                            viewModelTravels.getAllTravelsByDriver(allTravels)
                            listenerLiveData()
                        }
                        .setCancelable(false)
                    val dialog = builder.create()
                    dialog.show()
                }
            } catch (e: Exception) {
                println("Error: ${e.message}")
            }
        }
    }

    // Método para validar si la siguiente acción fue exitosa
    internal fun listenerLiveData() {
        // The observer is bound to this activity's lifecycle and shows each confirmation message
        // as a short toast.
        viewModelTravels.mConfirmedReceived.observe(this) { mConfirmationeReceived ->
            Toast.makeText(this@MainNavigationDriverActivity, mConfirmationeReceived, Toast.LENGTH_SHORT).show()
        }
    }

}
