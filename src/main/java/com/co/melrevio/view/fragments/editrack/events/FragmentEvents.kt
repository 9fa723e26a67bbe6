package com.co.melrevio.view.fragments.editrack.events

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentEditrackEventsBinding
import com.co.melrevio.model.roomdao.Forms
import com.co.melrevio.services.InternetCheckService
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.tools.ServiceUtils
import com.co.melrevio.tools.SystemUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.editrack.AdapterForms
import com.co.melrevio.view.fragments.editrack.dialogs.CustomFormEditrackDialog
import com.co.melrevio.view.fragments.editrack.dialogs.SystemDialog
import com.co.melrevio.viewModel.ViewModelForms
import com.co.melrevio.viewModel.ViewModelSendLocation
import kotlinx.coroutines.launch

class FragmentEvents : Fragment() {

    // Se obtiene el binding
    private var _binding: FragmentEditrackEventsBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!
    private val viewModelForms: ViewModelForms by activityViewModels()
    private val viewModelSendLocation: ViewModelSendLocation by activityViewModels()

    lateinit var contextApp: AppSpace

    private var logisticsEventsForms: List<Forms> = mutableListOf()
    private var incidentsForms: List<Forms> = mutableListOf() // Formularios de incidentes

    var permissionDeniedDialog: AlertDialog? = null
    var confirmCurrentFormDialog: AlertDialog? = null
    var travelOrMobileFoundDialog: AlertDialog? = null


    var customFormEditrackDialog : CustomFormEditrackDialog? = null

    var mobileId : Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditrackEventsBinding.inflate(inflater, container, false)


        val viewRoot = binding.root

        // Must be set before the SOS button can be tapped, because sendSOSLocation reads it to get
        // the location.
        contextApp = AppSpace.instanceApp


        // Se envia solicitud para obtener los permisos si es necesario
        // Verificar si la activity está disponible
        activity?.let { activity ->
            // Verificar y solicitar permiso de notificación si es necesario
            val hasNotificationPermission = checkNotificationPermission(activity)
            Utils().printLog("FragmentEvents.kt->onCreateView()->hasNotificationPermission: $hasNotificationPermission")

            // Verificar y solicitar permiso de lectura del estado del teléfono si es necesario
            val hasReadPhoneStatePermission = checkReadPhoneStatePermission(activity)
            Utils().printLog("FragmentEvents.kt->onCreate()->hasReadPhoneStatePermission: $hasReadPhoneStatePermission")

            // Only one permission request is launched per view creation. Phone state is requested
            // only once notifications are already granted, so a user without either permission is
            // asked for phone state on a later onCreateView.
            if (!hasNotificationPermission || !hasReadPhoneStatePermission) {
                if (!hasNotificationPermission) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    readPhoneStatePermissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
                }
            }

            // Iniciar el servicio de verificación de internet solo si el permiso de notificación está otorgado
            if (hasNotificationPermission) {
                // The service starts here if the notification permission was already granted when
                // the view was created; a grant made through the launcher starts it there.
                startInternetCheckService()
            }
        }

        // Obtener el travelsInfoDao desde la base de datos
        val travelsInfoDao = AppSpace.invoke(requireContext()).travelsInfoDao()

        binding.viewCardPreoperational.setOnClickListener {
            lifecycleScope.launch {
                // Se obtiene el móvil asignado mediante la utilidad EditrackUtils.
                val currentMobile = EditrackUtils.getCurrentMobile(requireContext())

                Utils().printLog("FragmentEvents.kt->onCreateView()->viewCardPreoperational->currentMobile: ${currentMobile}")

                // A null mobile covers both cases: no travel and no mobile assigned.
                if (currentMobile == null) {
                    // No hay viaje ni móvil asignado
                    travelOrMobileFoundDialog = SystemDialog.showTravelOrMobileNotFoundDialog(
                        requireContext(),
                        "Debes tener un viaje asignado a un móvil para completar y enviar el chequeo preoperacional"
                    )

                    travelOrMobileFoundDialog?.show()

                } else {
                    // The form is looked up by this fixed ID in the local table. If no row exists,
                    // a toast is shown and no navigation happens.
                    val formID = "3027" // ID del formulario preoperacional

                    // Consultar en la base de datos para obtener el frmName
                    val form = AppSpace.invoke(requireContext())
                        .formsDao()
                        .getByFrmID(formID)

                    Utils().printLog("FragmentEvents.kt->onCreateView()->viewCardPreoperational->form: ${form}")

                    if (form != null) {
                        val frmName = form.frmName  // Usar directamente el frmName obtenido
                        // Se configura el Bundle con el formID y frmName
                        val args = Bundle().apply {
                            putString("formID", formID)
                            putString("frmName", frmName)
                        }
                        // Se navega con argumentos.
                        findNavController().navigate(R.id.action_events_to_preoperational, args)
                    } else {
                        Toast.makeText(requireContext(), "NO existe formID: $formID", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        }

        binding.viewCardFuelRequest.setOnClickListener {
            lifecycleScope.launch {
                // Se verifica si existe un viaje activo.
                val currentTravelInfo = travelsInfoDao.getCurrentTravelActive()
                Utils().printLog("FragmentEvents.kt->onCreateView()->viewCardFuelRequest->currentTravelInfo [Activo]: ${currentTravelInfo}")

                // With no active travel, execution skips to the generic dialog at the end.
                if (currentTravelInfo != null) {
                    // Se obtiene el código y se busca el móvil.
                    val code = currentTravelInfo.Code
                    val currentMobile = AppSpace.invoke(requireContext())
                        .travelsMobileDao()
                        .getByCode(code)
                    Utils().printLog("FragmentEvents.kt->onCreateView()->viewCardFuelRequest->currentMobile: ${currentMobile}")
                    if (currentMobile == null) {
                        travelOrMobileFoundDialog = SystemDialog.showTravelOrMobileNotFoundDialog(
                            requireContext(),
                            "Tienes un viaje activo asignado pero sin un móvil. Debes tener también un móvil asignado para hacer la solicitud de combustible"
                        )
                        // Returns only if the dialog was created. A null result falls through to
                        // the generic dialog below.
                        travelOrMobileFoundDialog?.let {
                            it.show()
                            return@launch
                        }
                    } else {
                        // Si todas las verificaciones son correctas, se muestra el formulario.
                        showFuelRequestFormIfExists()
                        // Without this return, the generic "no travel" dialog would also appear
                        // after the form.
                        return@launch
                    }
                }

                travelOrMobileFoundDialog = SystemDialog.showTravelOrMobileNotFoundDialog(
                    requireContext(),
                    "Debes tener un viaje activo asignado a un móvil para hacer la solicitud de combustible"
                )

                travelOrMobileFoundDialog?.show()
            }
        }



        // The SOS tap sends the mobileId set by the most recent onResume.
        binding.imgSos.setOnClickListener {
            sendSOSLocation()
        }

        loadForms()

        return viewRoot
    }

    // Muestra el formulario de solicitud de combustible si existe
    private suspend fun showFuelRequestFormIfExists() {
        val formID = "3045"
        val form = AppSpace.invoke(requireContext())
            .formsDao()
            .getByFrmID(formID)

        Utils().printLog("FragmentEvents.kt->showFuelRequestFormIfExists()->form: ${form}")

        if (form != null) {
            val frmID = form.frmID
            val frmName = form.frmName
            // This value is passed as the showIconForm argument, so the fuel request form opens
            // without the icon.
            val isDeparture = false
            showCustomEditrackDialog(frmID, frmName, isDeparture, getString(R.string.send))
        } else {
            Toast.makeText(requireContext(), "NO existe formID: $formID", Toast.LENGTH_SHORT).show()
        }
    }



    // Se verifica necesitar el permiso de notificación si el dispositivo corre android API 33 o superior
    private fun checkNotificationPermission(activity: Activity): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Older devices
        // are treated as granted, so the request is never launched there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Utils().printLog("FragmentEvents.kt->checkNotificationPermission()->Mayor o igual a API ${Build.VERSION_CODES.TIRAMISU}, [API ${Build.VERSION.SDK_INT}]")

            // Verifica si se ha otorgado el permiso de notificación
            Utils()
                .printLog("FragmentEvents.kt->checkNotificationPermission()->Se solicita el permiso POST_NOTIFICATIONS si no se ha otorgado")
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

    }

    // Se verifica el permiso READ_PHONE_STATE
    private fun checkReadPhoneStatePermission(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun startInternetCheckService() {
        // Verifica si ya se invocó el servicio
        activity?.let { context ->
            if (ServiceUtils.isServiceRunning(context, InternetCheckService::class.java)) {
                Utils().printLog("FragmentEvents.kt->startInternetCheckService()->El servicio: [${InternetCheckService::class.java.name}] ya se había lanzado antes, NO se vuelve a lanzar")
            } else {
                Utils().printLog("FragmentEvents.kt->startInternetCheckService()->El servicio: [${InternetCheckService::class.java.name}] NO está en ejecución, se lanza")

                // Se asegura que la optimización de bateria de la app esté deshabilitada
                SystemUtils.ignoringBatteryOptimizations(context)

                // Inicia el InternetCheckService como un foreground service
                val intent = Intent(context, InternetCheckService::class.java)
                // ContextCompat uses startForegroundService on API 26+ and plain startService
                // below it. On 26+ the service must call startForeground shortly after starting.
                ContextCompat.startForegroundService(context, intent)
            }
        }
    }

    override fun onResume() {
        lifecycleScope.launch {
            super.onResume()

            getInfoForm()

            // mobileId comes from the panic button helper and is later passed to sendSOSLocation.
            // Until the first onResume finishes it stays 0.
            mobileId = EditrackUtils.showHidePanicButton(requireContext(), binding.imgSos)

        }
    }

    // Lanzador de permiso de notificación
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            context?.let { context ->
                if (!isGranted) {
                    permissionDeniedDialog = SystemDialog.showNotificationPermissionDeniedDialog(context) {
                        SystemUtils.openAppSettings(context)
                    }
                    permissionDeniedDialog?.apply {
                        setCancelable(false) // Si es true puede cerrar el diálogo del permiso negado cuando se toca la parte externa rectangular
                        show()
                    }
                } else {
                    startInternetCheckService()
                }
            }
        }

    // Lanzador de permiso de lectura del estado del teléfono
    private val readPhoneStatePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            context?.let { context ->
                if (!isGranted) {
                    // The denial dialog is stored in the same field as the notification one, so
                    // dismissPermissionDeniedDialog closes whichever was shown last.
                    permissionDeniedDialog = SystemDialog.showPermissionDeniedDialog(context, "ReadPhoneState")
                    permissionDeniedDialog?.show()
                }
            }
        }

    private fun getInfoForm() {
        // Nothing loads while the fragment is detached from a context.
        context?.let {
            viewModelForms.getAllLogisticsEventsForms() // Cargar los eventos logísticos desde el ViewModel
            viewModelForms.getAllIncidentsForms() // Cargar los incidentes desde el ViewModel
        }
    }

    private fun loadForms() {
        viewModelForms.let { viewModel ->

            viewModel.mLogisticsEventsForms.observe(viewLifecycleOwner) { forms ->
                logisticsEventsForms = forms
                // Every emission replaces the layout manager and builds a new adapter from the
                // latest list.
                updateLogisticsEventsList()
            }

            viewModel.mIncidentsForms.observe(viewLifecycleOwner) { forms ->
                incidentsForms = forms
                updateIncidentsList()
            }
        }
    }

    private fun updateLogisticsEventsList() {
        // Configurar el RecyclerView con un LayoutManager de cuadrícula (GridLayoutManager)
        // 2 filas, scroll horizontal (orientation = GridLayoutManager.HORIZONTAL)
        // reverseLayout = false, que significa que los elementos se llenarán desde el inicio (de izquierda a derecha en horizontal, o de arriba a abajo en vertical).
        binding.recyclerLogisticsEvents.layoutManager =
            GridLayoutManager(requireContext(), 2, GridLayoutManager.HORIZONTAL, false)

        val adapter = AdapterForms(logisticsEventsForms, object : AdapterForms.OnFormListener {
            override fun onClickFormSelect(item: Forms) {
                lifecycleScope.launch {
                    Utils().printLog("FragmentEvents.kt->updateLogisticsEventsList()->item: $item")

                    // With no current user the lookup falls back to userID 0.
                    val userId = AppSpace.invoke(requireContext())
                        .dataUserDao()
                        .getCurrentUser()?.UserID ?: 0

                    // Obtiene el formID actual desde CronometroControlData
                    val formID = AppSpace.invoke(requireContext())
                        .cronometroControlDataDao()
                        .getFormIDByUserID(userId)

                    Utils().printLog("FragmentEvents.kt->updateLogisticsEventsList()->formID: $formID")

                    // With no form in progress for the user, the tapped form opens directly.
                    if (formID != null) {
                        // The confirmation below appears only when the tapped form has a different
                        // ID but the same group name as the one in progress. The same ID, or a
                        // different group, falls through and opens the tapped form.
                        val currentForm = AppSpace.invoke(requireContext())
                            .formsDao()
                            .getByFrmID(formID)

                        Utils().printLog("FragmentEvents.kt->updateLogisticsEventsList()->form: $currentForm")

                        // Verifica si el formulario seleccionado es del mismo grupo que el actual pero con formID diferente
                        if (formID != item.frmID && item.frmGroupName == currentForm?.frmGroupName) {
                            // Muestra el diálogo de confirmación
                            confirmCurrentFormDialog = SystemDialog.showConfirmCurrentFormDialog(
                                requireContext(),
                                "Evento logístico"
                            ) {
                                // Si el conductor acepta, muestra el formulario actual
                                lifecycleScope.launch {
                                    showCurrentFormIfExists()
                                }
                            }
                            // The early return happens only when a dialog was built. If
                            // showConfirmCurrentFormDialog yields null, the tapped form opens
                            // instead.
                            confirmCurrentFormDialog?.let {
                                it.show()
                                return@launch
                            }
                        }
                    }

                    // Si no hay coincidencia o el formulario es diferente, muestra el formulario seleccionado
                    val frmID = item.frmID
                    val frmName = item.frmName
                    // Logistics events open with the icon shown and the finish button label.
                    val showIconForm = true
                    val btnText = getString(R.string.finish)
                    showCustomEditrackDialog(frmID, frmName, showIconForm, btnText)
                }
            }
        })

        binding.recyclerLogisticsEvents.adapter = adapter
    }


    private fun updateIncidentsList() {
        // Configurar el RecyclerView con un LayoutManager de cuadrícula (GridLayoutManager)
        binding.recyclerIncidents.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.HORIZONTAL, false)

        val adapter = AdapterForms(incidentsForms, object : AdapterForms.OnFormListener {
            override fun onClickFormSelect(item: Forms) {
                lifecycleScope.launch {
                    Utils().printLog("FragmentEvents.kt->updateIncidentsList()->item: $item")

                    val userId = AppSpace.invoke(requireContext())
                        .dataUserDao()
                        .getCurrentUser()?.UserID ?: 0

                    // Obtiene el formID actual desde CronometroControlData
                    val formID = AppSpace.invoke(requireContext())
                        .cronometroControlDataDao()
                        .getFormIDByUserID(userId)

                    Utils().printLog("FragmentEvents.kt->updateIncidentsList()->formID: $formID")

                    if (formID != null) {
                        val currentForm = AppSpace.invoke(requireContext())
                            .formsDao()
                            .getByFrmID(formID)

                        Utils().printLog("FragmentEvents.kt->updateIncidentsList()->form: $currentForm")

                        // Verifica si el formulario seleccionado es del mismo grupo que el actual pero con formID diferente
                        if (formID != item.frmID && item.frmGroupName == currentForm?.frmGroupName) {
                            // Muestra el diálogo de confirmación
                            confirmCurrentFormDialog = SystemDialog.showConfirmCurrentFormDialog(
                                requireContext(),
                                "Incidente"
                            ) {
                                // Si el conductor acepta, muestra el formulario actual
                                lifecycleScope.launch {
                                    showCurrentFormIfExists()
                                }
                            }
                            // Same rule as above: a null dialog falls through to opening the
                            // tapped form.
                            confirmCurrentFormDialog?.let {
                                it.show()
                                return@launch
                            }
                        }
                    }

                    // Si no hay coincidencia o el formulario es diferente, muestra el formulario seleccionado
                    val frmID = item.frmID
                    val frmName = item.frmName
                    // Incidents open without the icon and with the send button label.
                    val showIconForm = false
                    val btnText = getString(R.string.send)
                    showCustomEditrackDialog(frmID, frmName, showIconForm, btnText)
                }
            }
        })

        binding.recyclerIncidents.adapter = adapter
    }

    private suspend fun showCurrentFormIfExists() {
        val userId = AppSpace.invoke(requireContext())
            .dataUserDao()
            .getCurrentUser()?.UserID ?: 0

        // Obtiene el formID actual desde CronometroControlData
        val formID = AppSpace.invoke(requireContext())
            .cronometroControlDataDao()
            .getFormIDByUserID(userId)

        Utils().printLog("FragmentEvents.kt->showCurrentFormIfExists()->formID: $formID")

        // If nothing is in progress, or the form ID is not in the local forms table, no dialog is
        // shown.
        formID?.let {
            val currentForm = AppSpace.invoke(requireContext())
                .formsDao()
                .getByFrmID(it)

            Utils().printLog("FragmentEvents.kt->showCurrentFormIfExists()->form: $currentForm")

            currentForm?.let { form ->
                val frmID = form.frmID
                val frmName = form.frmName
                // The icon and the finish label depend on an exact match with this group name. Any
                // other value, including a differently accented one, gets the send label and no
                // icon.
                val showIconForm = form.frmGroupName == "Eventos logísticos"
                val btnText = if (showIconForm) getString(R.string.finish) else getString(R.string.send)
                showCustomEditrackDialog(frmID, frmName, showIconForm, btnText)
            }
        }

    }


    private fun showCustomEditrackDialog(frmID: String, frmName: String, showIconForm: Boolean, btnText: String) {
        // Only one form dialog is kept at a time. The previous one is closed before the field is
        // overwritten.
        customFormEditrackDialog?.dismiss() // Cerrar el diálogo anterior si está abierto

        // Crear una nueva instancia del diálogo con los datos del formulario
        customFormEditrackDialog = CustomFormEditrackDialog.newInstance(frmID, frmName, showIconForm, btnText, "")

        // Mostrar el diálogo
        activity?.supportFragmentManager?.let { fragmentManager ->
            customFormEditrackDialog?.show(fragmentManager, customFormEditrackDialog?.CUSTOM_FORM_EDITRACK_DIALOG_TAG)
        }
    }

    override fun onDestroyView() {
        // The binding is cleared here because the view is gone. The stored AlertDialogs are
        // dismissed too, so none stays attached to the destroyed view's window.
        super.onDestroyView()
        _binding = null
        dismissPermissionDeniedDialog()
        dismissConfirmCurrentFormDialog()
        dismissNoTravelFoundDialog()
    }

    private fun dismissPermissionDeniedDialog() {
        permissionDeniedDialog?.let {
            // isShowing is checked first so an already closed dialog is not dismissed again.
            if (it.isShowing) it.dismiss()
        }
    }

    private fun dismissConfirmCurrentFormDialog() {
        confirmCurrentFormDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    private fun dismissNoTravelFoundDialog() {
        travelOrMobileFoundDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    private fun sendSOSLocation() {
        // Nothing is sent if the fragment is detached or no location is available.
        val location: Location? = context?.let { context -> contextApp.getLocation(context) }
        if (location != null) {
            context?.let { context ->
                viewModelSendLocation
                    .sendLocationData(
                        context,
                        location,
                        11,
                        "",
                        mobileId
                    )
            }
            // This toast is shown only when a location was available to send.
            Toast.makeText(context, "SOS Enviado.", Toast.LENGTH_LONG).show()
        }
    }

}
