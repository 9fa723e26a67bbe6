/*
 * Hosts the admin/supervisor bottom-navigation screen. It locks orientation by screen size, wires
 * a NavController to the bottom bar, and asks for notification and phone-state permissions,
 * starting the internet-check foreground service once notifications are allowed. Callbacks from
 * the save-form and date-filter dialogs arrive here and are forwarded only when the travel-details
 * or appointments destination is the one currently shown in the nav host. Each resume records this
 * activity in the app-wide holder and posts a reminder notification if local rows remain pending.
 * A single permission-denied dialog field is shared by both permission callbacks and is dismissed
 * in onDestroy.
 */
package com.co.melrevio.view.activities.editrack.adminsup

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityMainNavigationAdminSupervisorBinding
import com.co.melrevio.services.InternetCheckService
import com.co.melrevio.tools.LocalNotificationsUtils
import com.co.melrevio.tools.RoomUtils
import com.co.melrevio.tools.ServiceUtils
import com.co.melrevio.tools.SystemUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.fragments.editrack.appointments.FragmentAppointments
import com.co.melrevio.view.fragments.editrack.dialogs.CustomFormEditrackDialog
import com.co.melrevio.view.fragments.editrack.dialogs.DateFilterEditrackDialog
import com.co.melrevio.view.fragments.editrack.dialogs.SystemDialog
import com.co.melrevio.view.fragments.editrack.travels.adminsup.FragmentTravelDetails
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements both dialog listener interfaces so the dialogs can call back into whichever fragment
 * is showing.
 */
class MainNavigationAdminSupervisorActivity : AppCompatActivity(), CustomFormEditrackDialog.OnSaveFormDialogListener,
    DateFilterEditrackDialog.OnSelectFilterDialogListener {

    /**
     * Assigned in onCreate before any view access; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var binding: ActivityMainNavigationAdminSupervisorBinding

    /**
     * Holds the last permission-denied dialog shown by either launcher, so onDestroy can dismiss
     * it.
     */
    var permissionDeniedDialog: AlertDialog? = null

    /**
     * The launchers are created as property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) {
                // On denial this shows a dialog whose action opens the app settings screen; the
                // helper may return null, hence the safe calls.
                permissionDeniedDialog = SystemDialog.showNotificationPermissionDeniedDialog(this) {
                    SystemUtils.openAppSettings(this)
                }.also {
                    // The dialog is not cancelable, so back or an outside tap cannot close it; the
                    // user leaves it only through its own action.
                    it?.setCancelable(false)
                    it?.show()
                }
            } else {
                // When onCreate found the permission missing, granting it here is what starts the
                // service.
                startInternetCheckService()
            }
        }

    private val readPhoneStatePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) {
                // A denied phone-state permission only shows a dialog; nothing else in this class
                // reads the result.
                permissionDeniedDialog = SystemDialog.showPermissionDeniedDialog(this, "ReadPhoneState")?.apply {
                    show()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forzar el modo retrato para pantallas pequeñas
        val screenLayout = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // The mask keeps only the size bits: small 1, normal 2, large 3, xlarge 4. A typical phone
        // reports 2, which is below large, so it is locked to portrait; a tablet reporting 4 gets
        // sensor landscape.
        if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // La pantalla es grande o extra grande (pestaña o tablet)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE  // Fuerza modo horizontal
        } else {
            // La pantalla es pequeña o normal
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT  // Fuerza modo vertical
        }

        // Cambia el binding
        binding = ActivityMainNavigationAdminSupervisorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Configura el BottomNavigationView con NavController
        val navController = findNavController(R.id.nav_fragment_navigation_admin_supervisor)
        val navView: BottomNavigationView = binding.bottomNavigationView
        // setupWithNavController installs its own item listener. The selection set on the next
        // line goes through that listener, and setButtonNavigationListener replaces it afterwards.
        navView.setupWithNavController(navController)
        // Selección de pestaña predeterminada
        navView.selectedItemId = R.id.navigation_admin_supervisor_travels

        //Actualizar los iconos segun corresponda
        updateBottomNavColors(navView)

        // Agregar el listener para el BottomNavigationView
        setButtonNavigationListener(navController, navView)

        // Lifecycle
        this.lifecycle.addObserver(ActivityObserver())

        // Solicitar permisos de notificación
        val hasNotificationPermission = checkNotificationPermission()
        Utils().printLog("MainNavigationAdminSupervisorActivity.kt->onCreate()->hasNotificationPermission: ${hasNotificationPermission}")
        //Solicitar permiso ReadPhoneState
        val hasReadPhoneStatePermission = checkReadPhoneStatePermission()
        Utils().printLog("MainNavigationAdminSupervisorActivity.kt->onCreate()->hasReadPhoneStatePermission: ${hasReadPhoneStatePermission}")

        // At most one request launches per onCreate: notifications first when missing, and phone
        // state only when notifications are already granted.
        if (!hasNotificationPermission || !hasReadPhoneStatePermission) {
            if (!hasNotificationPermission) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                readPhoneStatePermissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
            }
        }

        // Si tiene permisos de acceso a las notificaciones se debe iniciar el servicio de InternetCheckService
        if (hasNotificationPermission) {
            // This covers devices below API 33, where the check always returns true, and devices
            // where the permission was granted earlier.
            startInternetCheckService()
        }

    }

    /**
     * Replaces the setupWithNavController listener with an explicit navigate call per tab and
     * recolors the bar each time. Returning true marks the tapped item checked; an unknown id
     * returns false and leaves the selection unchanged.
     */
    private fun setButtonNavigationListener(
        navController: NavController,
        bottomNavigationView: BottomNavigationView
    ) {
        bottomNavigationView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_admin_supervisor_travels -> {
                    navController.navigate(R.id.navigation_admin_supervisor_travels)
                    updateBottomNavColors(bottomNavigationView)
                    true
                }

                R.id.navigation_appointments -> {
                    navController.navigate(R.id.navigation_appointments)
                    updateBottomNavColors(bottomNavigationView)
                    true
                }

                R.id.navigation_alerts -> {
                    navController.navigate(R.id.navigation_alerts)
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
     * States are matched in order, so a checked item takes the first color and every other item
     * falls through to the unchecked entry. The same list tints both icons and labels.
     */
    private fun updateBottomNavColors(navView: BottomNavigationView) {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked), // Seleccionado
            intArrayOf(-android.R.attr.state_checked) // No seleccionado
        )
        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.colorIconsTintDashboard), // Íconos para seleccionado
            ContextCompat.getColor(
                this,
                R.color.itemNoSelectedNavbar
            ) // Íconos para no seleccionado
        )
        val colorStateList = ColorStateList(states, colors)

        navView.itemIconTintList = colorStateList // Aplica a íconos
        navView.itemTextColor = colorStateList   // Aplica a textos
    }

    /**
     * Check POST_NOTIFICATIONS permission
     */
    private fun checkNotificationPermission(): Boolean {
        // Verificar y solicitar permiso para POST_NOTIFICATIONS (API 33+)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Utils().printLog("MainNavigationAdminSupervisorActivity.kt->checkNotificationPermission()->Mayor o igual a API 33, [API ${Build.VERSION.SDK_INT}]")
            Utils().printLog("MainNavigationAdminSupervisorActivity.kt->checkNotificationPermission()->Se solicita el permiso POST_NOTIFICATIONS si no se ha otorgado")
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); below that,
            // posting needs no grant, so the else branch returns true.
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    /**
     * Reached from onCreate and from the permission callback; the running check keeps a second
     * instance from being started.
     */
    private fun startInternetCheckService() {
        val serviceIsRunning =
            ServiceUtils.isServiceRunning(
                this,
                InternetCheckService::class.java
            )
        if (!serviceIsRunning) {
            Utils().printLog(
                "MainNavigationAdminSupervisorActivity.kt->startInternetCheckService()->El servicio: [${InternetCheckService::class.java.name}] NO está en ejecución, se lanza"
            )
            // Battery-optimization handling runs before every fresh start and is skipped when the
            // service is already running.
            SystemUtils.ignoringBatteryOptimizations(this)
            val intent = Intent(this, InternetCheckService::class.java)
            // On API 26 and up this calls startForegroundService, which obliges the service to
            // call startForeground shortly after starting; on older versions it is a plain
            // startService.
            ContextCompat.startForegroundService(this, intent)
        } else {
            Utils().printLog(
                "MainNavigationAdminSupervisorActivity.kt->startInternetCheckService()->El servicio: [${InternetCheckService::class.java.name}] ya se había lanzado antes, NO se vuelve a lanzar"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Records this activity in the app-wide holder on every resume, before the pending-row
        // check runs.
        AppSpace.instanceApp.currentActivity = this//Se debe verificar en que otras activiades colocar la instruccion
        showPendingNotification()
    }

    override fun onPause() {
        super.onPause()
        // Only the stored fragment reference is cleared on pause; the stored activity stays set.
        AppSpace.instanceApp.currentFragment = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a showing dialog from outliving the activity window it was
        // attached to.
        dismissPermissionDeniedDialog()
    }

    private fun dismissPermissionDeniedDialog() {
        permissionDeniedDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun showPendingNotification() {
        Utils().printLog("MainNavigationAdminSupervisorActivity.kt->showPendingNotification()")
        // The coroutine is tied to the activity lifecycle and is cancelled on destroy. The row
        // count runs on the IO dispatcher, and the notification is built back on the main thread.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                RoomUtils.totalPendingRows(this@MainNavigationAdminSupervisorActivity)
            }
            // Any count above zero yields one notification, titled with the app name and carrying
            // a fixed message; a count of zero posts nothing. This runs on every resume.
            if (result > 0) {
                val title = resources.getString(R.string.app_name)
                val message = "Tienes información por enviar"
                LocalNotificationsUtils.buildNotification(
                    this@MainNavigationAdminSupervisorActivity,
                    101,
                    title,
                    message
                )
            }
        }
    }

    /**
     * Check if permission READ_PHONE_STATE is already granted
     *
     * @return {@code true} if permission granted, {@code false} otherwise.
     */
    private fun checkReadPhoneStatePermission(): Boolean {
        // Checked on all API levels, unlike the notification permission.
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Form with changes was saved, the current form data must be reloaded
     */
    override fun onSaveForm(frmID: String) {
        // A coroutine is needed because the reload path is a suspend function.
        lifecycleScope.launch {//Hace que la corrutina este enlazada al ciclo de vida de la actividad
            Utils().printLog("MainNavigationAdminSupervisorActivity.kt->onSaveForm()->Formulario guardado...")
            loadCurrentFormData(frmID)
        }
    }

    /**
     * Acts only when travel details is the current destination. On any other screen, or when the
     * nav host has no primary fragment of that type, the saved form id is dropped.
     */
    private suspend fun loadCurrentFormData(frmID: String) {
        val navController = findNavController(R.id.nav_fragment_navigation_admin_supervisor)
        val destinationCurrent = navController.currentDestination
        val destinationOfInterest = R.id.navigation_travel_details
        if (destinationCurrent != null && destinationCurrent.id == destinationOfInterest) {
            // The nav host's child manager marks the displayed fragment as its primary navigation
            // fragment, and that fragment receives the reload.
            val fragment =
                (supportFragmentManager.findFragmentById(R.id.nav_fragment_navigation_admin_supervisor) as? NavHostFragment)
                    ?.childFragmentManager
                    ?.primaryNavigationFragment
            Utils().printLog("MainNavigationAdminSupervisorActivity.kt->setControlsText()->fragment: $fragment")

            if (fragment is FragmentTravelDetails) {
                fragment.loadCurrentFormData(frmID)
            }
        }
    }

    /**
     * Upon selecting a date filter, a new search must be carried out as specified
     */
    override fun onSelectFilter(filterName: String, dateFrom: String, dateTo: String) {
        applyDateFilter(filterName, dateFrom, dateTo)
    }

    /**
     * Uses the same gate as the form reload, but for appointments. Here the fragment is found by
     * scanning the nav host's children for the first FragmentAppointments.
     */
    private fun applyDateFilter(filterName: String, dateFrom: String, dateTo: String) {
        val navController = findNavController(R.id.nav_fragment_navigation_admin_supervisor)
        val destinationCurrent = navController.currentDestination
        val destinationOfInterest = R.id.navigation_appointments
        if (destinationCurrent != null && destinationCurrent.id == destinationOfInterest) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_fragment_navigation_admin_supervisor)
            val fragment =
                navHostFragment?.childFragmentManager?.fragments?.firstOrNull { it is FragmentAppointments }
            Utils().printLog("MainNavigationAdminSupervisorActivity.kt->applyDateFilter()->fragment: $fragment")

            if (fragment is FragmentAppointments) {
                // Passes this activity, together with the filter name and the date-range strings
                // exactly as the dialog supplied them.
                fragment.applyDateFilter(this, filterName, dateFrom, dateTo)
            }
        }
    }

}
