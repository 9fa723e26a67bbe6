/*
 * Builds a vehicle checklist form from the controls stored for formID and sends the answers
 * through the forms view model. onCreateView fills the plate and trailer headers. Then
 * loadControls turns grouped controls into collapsible sections of switches or tire grids, notes
 * any ungrouped location control and adds a send button, and setSwitchesDefaultValue seeds each
 * matched switch as "No Cumple". The send button runs validateDataForm. It gathers header,
 * kilometer, tire, location and switch values into mAllControlsData, keyed by control label, and
 * stops at the first missing or failing required input. savePreoperational then sends that map
 * with specialFormUuid and pops back when its callback fires.
 */
package com.co.melrevio.view.fragments.editrack.events

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentEditrackPreoperationalCheckBinding
import com.co.melrevio.model.entities.editrack.ControlTires
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.tools.CustomControlStyle
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.fragments.editrack.dialogs.SystemDialog
import com.co.melrevio.viewModel.GetOurLocationVM
import com.co.melrevio.viewModel.ViewModelForms
import com.co.melrevio.viewModel.ViewModelSendLocation
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentPreoperationalCheck : Fragment() {

    /**
     * Backing field for the view binding. It is non-null only between onCreateView and
     * onDestroyView, which sets it back to null.
     */
    private var _binding: FragmentEditrackPreoperationalCheckBinding? = null
    lateinit var contextApp : AppSpace
    /**
     * Read from the "formID" argument in onCreateView, with an empty string when the argument is
     * absent. It selects the controls to load and is sent with the form.
     */
    var formID: String = ""
    var frmName: String = ""
    /**
     * Identifier sent with every submission from this screen. onCreateView fills it only while it
     * is empty, so a view recreated on the same fragment instance keeps the same value.
     */
    var specialFormUuid: String = ""
    private val viewModelForms: ViewModelForms by activityViewModels()
    private val viewModelSendLocation: ViewModelSendLocation by activityViewModels()
    /**
     * proID of the last ungrouped GetLocation control seen by loadControls. Null means the form
     * has none, which makes validateDataForm skip location and savePreoperational skip its wait.
     */
    var GetLocationProID: Int? = null
    private val getOurLocationVM: GetOurLocationVM by activityViewModels()
    /**
     * A later put with the same label replaces the earlier value. The location callback also adds
     * a "LAT_LONG" key holding "latitude,longitude".
     */
    val mAllControlsData = HashMap<String, String>()  // Diccionario para almacenar todos los datos de los controles
    /**
     * Holds every switch loadControls builds. Item switches carry their control's proID as id, and
     * tire switches carry their 1-based tire number. Validation, default seeding and reset all
     * walk this list.
     */
    val switchCompatDataArray = ArrayList<SwitchCompat>()
    /**
     * Copy of the last non-empty control list, searched by proID and control type during
     * validation and seeding.
     */
    var mConfigControls: ArrayList<ControlChildForm> = ArrayList()
    var buttonSendForm: Button? = null  // Variable para guardar la referencia del botón
    /**
     * Set in onResume from showHidePanicButton and passed with each SOS location.
     */
    var mobileId: Int = 0
    /**
     * Each dialog is kept in a field so onDestroyView can dismiss it if it is still showing.
     */
    var noLocationAccessDialog: AlertDialog? = null
    private var notificationPermissionDeniedDialog: AlertDialog? = null
    var preoperationalAlertDialog: AlertDialog? = null

    /**
     * Throws if read after onDestroyView has nulled _binding, so only code that runs during the
     * view's lifetime may use it.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentEditrackPreoperationalCheckBinding.inflate(inflater, container, false)
        val root: View = binding.root
        contextApp = AppSpace.instanceApp
        // Recuperar el argumento "formID"
        formID = arguments?.getString("formID") ?: ""
        // Recuperar el argumento "frmName"
        frmName = arguments?.getString("frmName") ?: ""
        Utils().printLog("FragmentPreoperationalCheck.kt->onCreateView()->formID: $formID y frmName: $frmName")

        // Generated only while empty, so the id survives view recreation within the same fragment
        // instance.
        if (specialFormUuid == ""){
            specialFormUuid = EditrackUtils.generateUuid()
        }

// Configurar el clic del botón para regresar
        binding.imgBack.setOnClickListener {
            goToBack()
        }

        binding.imgSos.setOnClickListener { sendSOSLocation() }

        var context: Context = requireContext()

        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed. The
        // order matters: setSwitchesDefaultValue reads the switches and controls that loadControls
        // has just filled.
        viewLifecycleOwner.lifecycleScope.launch {
            getCurrentMobile(requireContext())
            getCurrentTrailer(requireContext())
            loadControls(context, binding.layoutMain)
            setSwitchesDefaultValue()
        }
        return root
    }
    fun goToBack() {
        findNavController().popBackStack()
    }
    /**
     * Shows the current mobile's plate in the header. It falls back to "N/A" when there is no
     * mobile, no plate or an empty plate. validateDataForm later reads this text back for the
     * plate control.
     */
    private suspend fun getCurrentMobile(context: Context) {

        val currentMobile = EditrackUtils.getCurrentMobile(context)
        Utils().printLog("FragmentPreoperationalCheck.kt->getCurrentMobile()->currentMobile: $currentMobile")

        var currentPlate = ""
        currentPlate = currentMobile?.plate?: "N/A"
        if (currentPlate == ""){
            currentPlate = "N/A"
        }

        binding.textPlate.text = currentPlate
    }
    /**
     * Finds the trailer tied to the current travel's code and shows its plate. It shows "N/A" when
     * there is no trailer for the code or its plate is empty. With no current travel the lookup
     * runs with an empty code.
     */
    private suspend fun getCurrentTrailer(context: Context) {

        val currentTravelInfo = EditrackUtils.getCurrentTravel(context)
        Utils().printLog("FragmentPreoperationalCheck.kt->getCurrentTrailer()->currentTravelInfo: $currentTravelInfo")
        var currentTrapCode = ""
        currentTrapCode = currentTravelInfo?.Code ?: ""

        var currentPlateTrailer = "N/A"
        // Obtener información del trailer para el viaje actual
        val trailerInCurrentTravel = AppSpace(context)
            .travelsTrailerDao().getByCode(currentTrapCode)
        currentPlateTrailer = trailerInCurrentTravel?.plate ?: "N/A"

        if (currentPlateTrailer == ""){
            currentPlateTrailer = "N/A"
        }

        binding.textPlateTrailer.text = currentPlateTrailer
    }
    /**
     * Fetches the form's controls on the IO dispatcher and rebuilds layoutMain from them. Grouped
     * controls become collapsible sections. Ungrouped controls are only scanned for GetLocation.
     * The send button and the location warning come last. When the query returns nothing, the
     * layout and both lists keep their old contents and no button is added.
     */
    private suspend fun loadControls(context: Context, layoutMain: LinearLayout) {
        // Obtener controles de forma asíncrona
        val allControls = withContext(Dispatchers.IO) {
            viewModelForms.getControlsByFormId(formID)
        }
        Utils().printLog("FragmentPreoperationalCheck.kt->loadControls()->allControls.size: ${allControls.size}")

        if (allControls.isNotEmpty()) {

            // Clearing the views and both lists first keeps a repeated load from duplicating
            // switches or stale controls.
            layoutMain.removeAllViews()
            mConfigControls.clear()
            switchCompatDataArray.clear()
            mConfigControls.addAll(allControls)

            // Agrupar controles por grupo
            val groupNames = allControls.filter { it.proGroup != "" }.map { it.proGroup }.distinct()
            Utils().printLog("FragmentPreoperationalCheck.kt->loadControls()->groupNames: $groupNames")
            Utils().printLog("FragmentPreoperationalCheck.kt->loadControls()->groupNames.size: ${groupNames.size}")

            for (groupName in groupNames) {
                // Crear un contenedor para el grupo
                val groupContainer = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Margins and paddings in this method are raw pixels, which is what layout
                        // params take, so they do not scale with screen density.
                        setMargins(8, 8, 8, 8)
                    }
                }

                // Crear un contenedor para el título
                val titleContainer = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(0, 32, 0, 32)
                    gravity = Gravity.CENTER_VERTICAL
                    foreground = CustomControlStyle.getSelectableItemBackground(context)
                }

                // Crear un ImageView para el ícono de la flecha
                val arrowIcon = ImageView(context).apply {
                    setImageResource(R.drawable.ic_right_arrow) // Ícono inicial: ">"
                }

                // Crear un título para el grupo
                val titleTextView = TextView(context).apply {
                    text = groupName
                    textSize = 16f
                    typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
                    setPadding(12, 0, 0, 0)
                    setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                }

                titleContainer.addView(arrowIcon)
                titleContainer.addView(titleTextView)

                // Crear un contenedor para los controles
                val controlsContainer = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    // Each section starts collapsed. The group click listener below is the only
                    // code that shows it.
                    visibility = View.GONE // Inicialmente oculto
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }

                // Filtrar controles por grupo
                val controlsByGroupName = allControls.filter { it.proGroup == groupName }
                Utils().printLog("FragmentPreoperationalCheck.kt->loadControls()->groupName: $groupName")
                Utils().printLog("FragmentPreoperationalCheck.kt->loadControls()->controlsByGroupName: $controlsByGroupName")
                Utils().printLog("FragmentPreoperationalCheck.kt->loadControls()->controlsByGroupName.size: ${controlsByGroupName.size}")
                Utils().printLog("FragmentPreoperationalCheck.kt->loadControls()->")

                for (con in controlsByGroupName) {

                    Utils().printLog("con-proID: ${con.proID}")
                    Utils().printLog("con-proNameLabel: ${con.proNameLabel}")
                    Utils().printLog("con-proControlType: ${con.proControlType}")
                    Utils().printLog("con-proDataDefault: ${con.proDataDefault}")
                    Utils().printLog("con-proNewDataDefault: ${con.proNewDataDefault}")
                    Utils().printLog("con-proTypeData: ${con.proTypeData}")
                    Utils().printLog("con-proRequired: ${con.proRequired}")
                    Utils().printLog("con-proProcessFunction: ${con.proProcessFunction}")
                    Utils().printLog("con-proSize: ${con.proSize}")
                    Utils().printLog("con-proOrder: ${con.proOrder}")
                    Utils().printLog("con-proGroup: ${con.proGroup}")
                    Utils().printLog("con-proLabelPosition: ${con.proLabelPosition}")
                    Utils().printLog("con-cfgConfForms: ${con.cfgConfForms}")
                    Utils().printLog("con-cfgForms: ${con.cfgForms}")
                    Utils().printLog("con-cfgProperty: ${con.cfgProperty}")
                    Utils().printLog("con-TpID: ${con.tpID}")
                    Utils().printLog("con-TpValue: ${con.tpValue}")
                    Utils().printLog("con-TpName: ${con.tpName}")
                    Utils().printLog("con-TpSpecialControl: ${con.tpSpecialControl}")
                    Utils().printLog("con-----------------------")


                    // Declared fresh for each control, so every switch's listener captures its own
                    // first-tap flag.
                    var isFirstTap = true
                    // Only RadioButtonList_Clickeable and Tires produce views here. A grouped
                    // control of any other type adds nothing to its section.
                    when (con.proControlType) {
                        "RadioButtonList_Clickeable" -> {

                            // The theme wrapper gives the switch the SwitchPreTheme look, while
                            // the text font and color are still set explicitly below.
                            val switchCompatContext: Context = ContextThemeWrapper(context, R.style.SwitchPreTheme)

                            // Crear el SwitchCompat y su configuración
                            val switchCompat = SwitchCompat(switchCompatContext).apply {
                                // The id is the control's proID as an Int, which is how
                                // validateDataForm and setSwitchesDefaultValue match the switch
                                // back to its control. toInt throws NumberFormatException if proID
                                // is not numeric.
                                id = con.proID.toInt()
                                text = con.proNameLabel
                                textSize = 14f
                                typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
                                setTextColor(context.getColor(R.color.textColorPrimary))
                                setPadding(0, 4, 0, 4)
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply { setMargins(0, 8, 0, 8) }
                                setPadding(8, 32, 8, 32)
                                isChecked = false
                                foreground = CustomControlStyle.getSelectableItemBackground(context)

                                // Se ocultan el thumb y el track hasta el primer toque
                                val thumbDrawable = thumbDrawable
                                val trackDrawable = trackDrawable

                                this.thumbDrawable = ColorDrawable(0)
                                this.trackDrawable = ColorDrawable(0)

                                // A SwitchCompat toggles itself before its click listener runs. On
                                // the first tap the listener restores the drawables and forces the
                                // switch back to unchecked, so that tap only reveals the switch;
                                // later taps toggle it normally.
                                setOnClickListener {
                                    if (isFirstTap) {
                                        isFirstTap = false
                                        this.thumbDrawable = thumbDrawable
                                        this.trackDrawable = trackDrawable
                                        this.isChecked = false
                                    }
                                }
                            }
                            // Añadir el SwitchCompat al contenedor
                            controlsContainer.addView(switchCompat)
                            switchCompatDataArray.add(switchCompat)

                        }
                        "Tires" -> {

                            // Create and setup image view for tires
                            val imageView = ImageView(context)
                            // proNewDataDefault holds JSON parsed into ControlTires. Its urlImage,
                            // columns and quantity drive the picture and the grid.
                            val jsonString = con.proNewDataDefault
                            val gson = Gson()
                            val tiresInfo = gson.fromJson(jsonString, ControlTires::class.java)

                            val imageUrl = tiresInfo.urlImage
                            Utils().printLog("FragmentPreoperationalCheck.kt->loadControls()->imageUrl: $imageUrl")
                            // Glide loads the image asynchronously into the view, so the picture
                            // may appear after the section is built.
                            Glide.with(context).load(imageUrl).into(imageView)

                            // Create and setup grid layout for tire switches
                            val gridLayout = GridLayout(context).apply {
                                // The column count comes from the JSON. For example, quantity 6
                                // with columns 2 gives three rows of two tires.
                                columnCount = tiresInfo.columns
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                setPadding(16, 16, 16, 16)
                            }
                            // Create switches for each tire
                            for (i in 0 until tiresInfo.quantity) {
                                val tireLayout = LinearLayout(context).apply {
                                    orientation = LinearLayout.VERTICAL
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        setMargins(8, 8, 8, 8)
                                    }
                                }

                                val tireLabel = TextView(context).apply {
                                    text = "${i + 1}"
                                    textSize = 14f
                                    typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
                                    gravity = Gravity.CENTER
                                    setPadding(0, 0, 0, 8)
                                }
                                val tireSwitch = SwitchCompat(
                                    ContextThemeWrapper(
                                        context,
                                        R.style.SwitchPreTheme
                                    )
                                )
                                    .apply {
                                        id = i + 1
                                        isChecked = false

                                        foreground = CustomControlStyle.getSelectableItemBackground(context)
                                    }

                                tireLayout.addView(tireLabel)
                                tireLayout.addView(tireSwitch)
                                gridLayout.addView(tireLayout)
                                switchCompatDataArray.add(tireSwitch)
                            }

                            // Determine layout orientation based on screen size
                            if (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                                controlsContainer.orientation = LinearLayout.HORIZONTAL
                                controlsContainer.gravity = Gravity.CENTER_VERTICAL
                            } else {
                                controlsContainer.orientation = LinearLayout.VERTICAL
                            }

                            controlsContainer.addView(imageView)
                            controlsContainer.addView(gridLayout)

                        }
                    }
                }

                // Crear una línea horizontal
                val line = View(context).apply {
                    setBackgroundColor(Color.GRAY) // Puedes cambiar el color según tu preferencia
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1 // Altura de la línea
                    ).apply {
                        setMargins(0, 1, 0, 1) // Margen opcional
                    }
                }

                groupContainer.addView(titleContainer)
                groupContainer.addView(controlsContainer)
                // Agregar la línea debajo del contenedor de controles
                groupContainer.addView(line)
                // Configurar el clic del título para expandir/contraer
                groupContainer.setOnClickListener {
                    if (controlsContainer.visibility == View.GONE) {
                        controlsContainer.visibility = View.VISIBLE
                        titleContainer.setBackgroundResource(R.drawable.bg_text_title_item_preoperational_select)
                        arrowIcon.setImageResource(R.drawable.ic_down) // Ícono para contraer: "v"
                    } else {
                        controlsContainer.visibility = View.GONE
                        titleContainer.setBackgroundResource(R.drawable.bg_text_title_item_preoperational)
                        arrowIcon.setImageResource(R.drawable.ic_right_arrow) // Ícono para expandir: ">"
                    }
                }

                layoutMain.addView(groupContainer)
            }

            // Ungrouped controls get no views at all. They only feed GetLocationProID below.
            val grouplessControls = allControls.filter { it.proGroup == "" }
            Utils().printLog("FragmentPreoperationalCheck.kt->loadControls()->grouplessControls: $grouplessControls")
            Utils().printLog("FragmentPreoperationalCheck.kt->loadControls()->grouplessControls.size: ${grouplessControls.size}")

            for (con in grouplessControls) {

                Utils().printLog("con-proID: ${con.proID}")
                Utils().printLog("con-proNameLabel: ${con.proNameLabel}")
                Utils().printLog("con-proControlType: ${con.proControlType}")
                Utils().printLog("con-proDataDefault: ${con.proDataDefault}")
                Utils().printLog("con-proNewDataDefault: ${con.proNewDataDefault}")
                Utils().printLog("con-proTypeData: ${con.proTypeData}")
                Utils().printLog("con-proRequired: ${con.proRequired}")
                Utils().printLog("con-proProcessFunction: ${con.proProcessFunction}")
                Utils().printLog("con-proSize: ${con.proSize}")
                Utils().printLog("con-proOrder: ${con.proOrder}")
                Utils().printLog("con-proGroup: ${con.proGroup}")
                Utils().printLog("con-proLabelPosition: ${con.proLabelPosition}")
                Utils().printLog("con-cfgConfForms: ${con.cfgConfForms}")
                Utils().printLog("con-cfgForms: ${con.cfgForms}")
                Utils().printLog("con-cfgProperty: ${con.cfgProperty}")
                Utils().printLog("con-TpID: ${con.tpID}")
                Utils().printLog("con-TpValue: ${con.tpValue}")
                Utils().printLog("con-TpName: ${con.tpName}")
                Utils().printLog("con-TpSpecialControl: ${con.tpSpecialControl}")
                Utils().printLog("con-----------------------")

                // Only GetLocation is acted on. When several are ungrouped, the last one's proID
                // is the one kept.
                when (con.proControlType) {
                    "GetLocation" -> {
                        GetLocationProID = con.proID.toInt()
                    }
                }
            }

// Crear el botón con texto personalizado
            buttonSendForm = Button(context).apply {
                text = this@FragmentPreoperationalCheck.resources.getString(R.string.send)
            }

// Aplicar estilos personalizados
            CustomControlStyle.applyButtonCustomStyle(context, buttonSendForm!!, true)

            layoutMain.addView(buttonSendForm)

            buttonSendForm!!.setOnClickListener {
                // Validation runs in the fragment's lifecycleScope because it can suspend through
                // savePreoperational's wait.
                lifecycleScope.launch {
                    validateDataForm(context)
                }
            }

            // Runs after mConfigControls has been filled, because it searches that list.
            showDialogIfGetLocationExists(context)

        }

    }
    /**
     * Warns up front when the form has a GetLocation control, grouped or not. The warning shows
     * when the device gives no location, or one where latitude and longitude are both exactly 0.0.
     * Otherwise it does nothing. The dialog is stored so onDestroyView can dismiss it.
     */
    private fun showDialogIfGetLocationExists(context: Context) {
        val getLocationControl = mConfigControls.firstOrNull { it.proControlType == "GetLocation" }

        Utils().printLog("FragmentPreoperationalCheck.kt->showDialogIfGetLocationExists()->getLocationControl: $getLocationControl")
        if (getLocationControl != null) {
            Utils().printLog("FragmentPreoperationalCheck.kt->showDialogIfGetLocationExists()->El control de tipo 'getLocation' existe en el formulario")
            var currentLocation = getLocation()
            Utils().printLog("FragmentPreoperationalCheck.kt->showDialogIfGetLocationExists()->currentLocation: $currentLocation")

            if (currentLocation !== null){
                val latitude = currentLocation.latitude
                val longitude = currentLocation.longitude

                if (latitude == 0.0 && longitude == 0.0){
                    // Crear y mostrar el cuadro de diálogo de no acceso a la ubicación
                    noLocationAccessDialog = SystemDialog.showNoLocationAccessDialog(requireContext(),
                        context.getString(R.string.no_device_location_message_short))
                    noLocationAccessDialog?.show()
                }
            }else{

                // Crear y mostrar el cuadro de diálogo de no acceso a la ubicación
                noLocationAccessDialog = SystemDialog.showNoLocationAccessDialog(requireContext(),
                    context.getString(R.string.no_device_location_message_short))
                noLocationAccessDialog?.show()
            }

        }
    }

    /**
     * The dialogs are dismissed together with the view so none outlives it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Descartar cualquier cuadro de diálogo si está abierto
        dismissNoLocationAccessDialog()
        dismissNotificationPermissionDeniedDialog()
        dismissPreoperationalAlertDialog()
    }

    /**
     * takeIf skips the dismiss when the dialog was never created or is already closed. The two
     * helpers below follow the same pattern.
     */
    private fun dismissNoLocationAccessDialog() {
        noLocationAccessDialog?.takeIf { it.isShowing }?.dismiss()
    }
    private fun dismissNotificationPermissionDeniedDialog() {
        notificationPermissionDeniedDialog?.takeIf { it.isShowing }?.dismiss()
    }
    private fun dismissPreoperationalAlertDialog() {
        preoperationalAlertDialog?.takeIf { it.isShowing }?.dismiss()
    }
    /**
     * Fills mAllControlsData step by step and returns early, sending nothing, at the first
     * blocker. Blockers are: missing notification permission, an empty kilometer field, no usable
     * location for a required location control, or an unchecked required switch. Only when every
     * step passes does it call savePreoperational directly.
     */
    suspend fun validateDataForm(context: Context) {
        Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->API: ${Build.VERSION.SDK_INT}")
        // From API 33, posting notifications needs the runtime POST_NOTIFICATIONS permission.
        // Without it the dialog's action calls requestNotificationPermission and this tap ends, so
        // the user must press send again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33) or higher, check the notification permission
            Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->Mayor o igual a API 33, [API ${Build.VERSION.SDK_INT}]")
            Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->Se solicita el permiso POST_NOTIFICATIONS si no se ha otorgado")
            // Closing any earlier copy first keeps repeated taps from stacking permission dialogs.
            notificationPermissionDeniedDialog?.dismiss()
            val permission = Manifest.permission.POST_NOTIFICATIONS
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->Se muestra un cuadro de diálogo para otorgar permiso")
                // Si el permiso no está otorgado, mostrar un alert dialog para otorgar permisos
                notificationPermissionDeniedDialog = SystemDialog.showNotificationPermissionDeniedDialog(
                    context,
                    saveDataAndGoSettings = {
                        requestNotificationPermission(context)
                    }
                )
                notificationPermissionDeniedDialog?.show()
                return
            }
        }

        // Controls with these fixed proIDs are filled from the header views rather than from
        // switches, and each only when the form contains it.
        val controlGetPlate = mConfigControls.firstOrNull { it.proID == "11996" }
        controlGetPlate?.let {
            mAllControlsData.put(it.proNameLabel, binding.textPlate.text.toString())
        }
        var valueData = ""
        val controlGetKMs = mConfigControls.firstOrNull { it.proID == "11995" }
        controlGetKMs?.let {
            val enteredValue = binding.textKilometer.text.toString().trim()
            // A blank or whitespace-only kilometer value stops the send and moves focus to the
            // field.
            if (enteredValue == "") {
                Toast.makeText(context, "No olvides ingresar el kilometraje", Toast.LENGTH_SHORT).show()
                // Establecer el foco en el EditText para que el usuario pueda ingresar el dato
                binding.textKilometer.requestFocus()
                return
            }
            mAllControlsData.put(it.proNameLabel, enteredValue)
        }
        val controlGetPlateTrailer = mConfigControls.firstOrNull { it.proID == "11997" }
        controlGetPlateTrailer?.let {
            mAllControlsData.put(it.proNameLabel, binding.textPlateTrailer.text.toString().trim())
        }
        // The tire summary is rebuilt from the same JSON that loadControls used, so quantity here
        // matches the switches built there.
        val tireControl = mConfigControls.firstOrNull { it.proControlType == "Tires" }
        Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->tireControl: $tireControl")
        if (tireControl !== null) {
            val jsonString = tireControl.proNewDataDefault
            val gson = Gson()
            val tiresInfo = gson.fromJson(jsonString, ControlTires::class.java)
            val quantity = tiresInfo.quantity

            Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->quantity: $quantity")
            // Filtrar solo los SwitchCompat con ID menor o igual a `quantity`
            val tiresList = switchCompatDataArray.filter { it.id in 1..quantity }
            Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->tiresList: $tiresList")
            Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->tiresList.size: ${tiresList.size}")

            tiresList.forEach { switchCompat ->
                val isChecked = if (switchCompat.isChecked) "Cumple" else "No cumple"
                valueData += "Llanta ${switchCompat.id}: $isChecked, "
            }

            // Two tires, the first checked, build "Llanta 1: Cumple, Llanta 2: No cumple, ". trim
            // removes the final space, and the substring then drops the trailing comma.
            valueData = valueData.trim()
            valueData = valueData.substring(0, valueData.length - 1)
            Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->valueData: $valueData")
            mAllControlsData.put(tireControl.proNameLabel, valueData)

        }
        // Obtener la ubicación del usuario de forma segura usando el prefijo ?
        GetLocationProID?.let { proID ->
            // Utiliza firstOrNull para obtener un control con un proID que coincida con proID
            val getLocationControl = mConfigControls.firstOrNull { it.proID.toInt() == proID }

            getLocationControl?.let { obj ->
                if (obj.proRequired != "0") {
                    // Control obligatorio
                    Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->GetLocationProID->Control obligatorio")
                    val currentLocation = getLocation()
                    Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->GetLocationProID->currentLocation: $currentLocation")
                    if (currentLocation !== null) {
                        val latitude = currentLocation.latitude
                        val longitude = currentLocation.longitude
                        Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->GetLocationProID->Control obligatorio")
                        // Here either coordinate being exactly 0.0 counts as no location, so (4.6,
                        // 0.0) is rejected.
                        if (latitude == 0.0 || longitude == 0.0) {
                                // Crear y mostrar el cuadro de diálogo de no acceso a la ubicación
                                noLocationAccessDialog = SystemDialog.showNoLocationAccessDialog(requireContext(),
                                    getString(R.string.no_device_location_message))
                                noLocationAccessDialog?.show()
                                Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->GetLocationProID->Se detiene 1")
                                return
                            }else {
                                val getlocation = LatLng(latitude, longitude)
                                // get geolocation
                                getOurLocationVM.getOurLocation(getlocation) { response ->
                                    mAllControlsData.put(obj.proNameLabel, response)
                                    mAllControlsData.put("LAT_LONG", "$latitude,$longitude")
                                }
                        }
                    } else {
                        // Crear y mostrar el cuadro de diálogo de no acceso a la ubicación
                        noLocationAccessDialog = SystemDialog.showNoLocationAccessDialog(requireContext(),
                            getString(R.string.no_device_location_message))
                        noLocationAccessDialog?.show()
                        Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->GetLocationProID->Se detiene 2")
                        return
                    }
                } else {

                    // Control opcional
                    Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->GetLocationProID->Control opcional")
                    val currentLocation = getLocation()
                    Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->GetLocationProID->currentLocation: $currentLocation")
                    if (currentLocation !== null) {

                        val latitude = currentLocation.latitude
                        val longitude = currentLocation.longitude

                        if (latitude == 0.0 || longitude == 0.0) {
                            Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->GetLocationProID->NO se envía la ubicación")
                        } else {
                                val getlocation = LatLng(latitude, longitude)
                                // get geolocation
                                getOurLocationVM.getOurLocation(getlocation) { response ->
                                    mAllControlsData.put(obj.proNameLabel, response)
                                    mAllControlsData.put("LAT_LONG", "$latitude,$longitude")
                                }
                        }
                    } else {
                        Utils().printLog("FragmentPreoperationalCheck.kt->validateDataForm()->GetLocationProID->NO se envía la ubicación")
                    }
                }
            }
        }

        // Switches with no control whose proID equals their id are skipped here. That covers tire
        // switches whose numbers match no proID.
        for (switch in switchCompatDataArray) {
            val switchCompat = mConfigControls.firstOrNull { it.proID.toInt() == switch.id }
            if (switchCompat !== null) {
                var valueData: String
                val label = switchCompat.proNameLabel
                if (switchCompat.proRequired != "0") {
                    // es OBLIGATORIO
                    if (!switch.isChecked) {
                        val message = "El ítem $label presenta una falla.\n\nPor favor, revisa todos los ítems del preoperacional antes de enviar."

                        preoperationalAlertDialog = SystemDialog.showPreoperationalAlertDialog(
                            context,
                            message,
                            savePreoperational = {
                                // Llamar a savePreoperational() en una coroutine
                                lifecycleScope.launch {
                                    savePreoperational(context)
                                }
                            }
                        )
                        preoperationalAlertDialog?.show()

                        Utils().printLog("data:switch no cumple $label:  es necesario")
                        // Se detiene el proceso si se encuentra un ítem obligatorio no cumplido
                        return
                    } else {
                        Utils().printLog("data:switch cumple $label: Cumple es necesario")
                        valueData = "Cumple"
                    }
                } else {
                    // An unchecked optional item is recorded as "No Cumple" and does not stop the
                    // send.
                    if (!switch.isChecked) {
                        Utils().printLog("data:switch no cumple $label: ${switch.id} No Cumple no es necesario")
                        valueData = "No Cumple"
                    } else {
                        Utils().printLog("data:switch cumple $label: Cumple no es necesario")
                        valueData = "Cumple"
                    }
                }
                mAllControlsData.put(label, valueData)
            }
        }

        savePreoperational(context);
    }
    /**
     * Sends mAllControlsData, formID and specialFormUuid through the forms view model, passing
     * empty lists and an empty string for the other arguments. The send callback pops back.
     * resetControls runs right after the call returns.
     */
    suspend fun savePreoperational(context: Context) {
        Utils().printLog("FragmentPreoperationalCheck.kt->savePreoperational()->GetLocationProID: $GetLocationProID")
        // si existe el control GetLocation esperaremos 1.2 segundos para que se
        // guarde la respuesta de GetLocation, si no existe
        // se continua con el proceso de guardado
        if (GetLocationProID === null) {
            Utils().printLog("FragmentPreoperationalCheck.kt->savePreoperational()->NO se espera respuesta GetOurLocation")
            viewModelForms.sendDataFormToServices(context, mAllControlsData, formID, ArrayList(), ArrayList(), specialFormUuid, ArrayList(), "") {
                goToBack()
            }
            resetControls()
            return
        }
            // Gives the asynchronous address lookup started in validateDataForm 1.2 s to write its
            // entries into the map before it is sent.
            delay(1200L)
        viewModelForms.sendDataFormToServices(context, mAllControlsData, formID, ArrayList(), ArrayList(), specialFormUuid, ArrayList(), "") {
                goToBack()
        }

        resetControls()
    }
    /**
     * Clears the kilometer field, returns focus to it and unchecks every switch, both items and
     * tires.
     */
    private fun resetControls() {
        binding.textKilometer.setText("")
        binding.textKilometer.requestFocus()
        switchCompatDataArray.forEach { switch ->
            switch.isChecked = false
        }
    }
    /**
     * Seeds "No Cumple" for each switch whose id matches a control's proID, so items never reached
     * by validateDataForm still have a value. A tire switch gets an entry only if some control's
     * proID equals its number.
     */
    private fun setSwitchesDefaultValue() {
        // Iterar sobre switchCompatDataArray y establecer el valor por defecto "No Cumple"
        for (switch in switchCompatDataArray) {
            val switchCompat = mConfigControls.firstOrNull { it.proID.toInt() == switch.id }
            switchCompat?.let {
                val label = switchCompat.proNameLabel
                mAllControlsData.put(label, "No Cumple")
            }
        }
    }
    /**
     * Sends the current location with mobileId, which onResume sets. With no attached context or
     * no location, nothing is sent and no toast appears.
     */
    private fun sendSOSLocation() {
        val currentLocation: Location? = context?.let { contextApp.getLocation(it) }

        if (currentLocation != null){
            context?.let { viewModelSendLocation.sendLocationData(it, currentLocation, 11, "", mobileId) }
            Toast.makeText(context, "SOS Enviado.", Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Asks a new AppSpace instance for the device location, which may be null.
     */
    private fun getLocation(): Location? {
        return AppSpace().getLocation(requireContext())
    }
    /**
     * Refreshes mobileId on every resume through showHidePanicButton, which also receives the SOS
     * image view. sendSOSLocation relies on that id.
     */
    override fun onResume() {
        lifecycleScope.launch {
            super.onResume()
            mobileId = EditrackUtils.showHidePanicButton(requireContext(), binding.imgSos)
        }
    }
}
