/*
 * Shows the detail screen of one travel, picked by the "idTravel" argument: a header filled from
 * LiveData in the shared ViewModelTravels, a status line, a list of drivers, and read-only copies
 * of the form controls whose group names fit the user's role and the travel's TypeDestination.
 * onCreateView starts one coroutine that reads the current user and the stored travel, then runs
 * getTravelStatus, getTravelDrivers and loadControls in that order, so userID and jowID are set
 * before any saved value is looked up. loadControls builds each form's views and registers them in
 * per-type lists, with their ControlChildForm configs collected in mConfigControls.
 * loadAllControlData then fills every registered control with the values stored for one form ID.
 * onResume asks the ViewModel to query the travel, mobile and trailer rows again, and the
 * observers set in listenerLiveData write them into the binding and start a location lookup for
 * the mobile.
 */
package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentEditrackTravelDetailsBinding
import com.co.melrevio.model.entities.editrack.AutoCompleteDriverData
import com.co.melrevio.model.entities.editrack.AutoCompleteMobileData
import com.co.melrevio.model.entities.editrack.CalendarData
import com.co.melrevio.model.entities.editrack.ControlStatus
import com.co.melrevio.model.entities.editrack.DriverData
import com.co.melrevio.model.entities.editrack.DropDownListData
import com.co.melrevio.model.entities.editrack.MobileData
import com.co.melrevio.model.entities.editrack.RadioButtonListData
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.model.roomdao.TravelsInfo
import com.co.melrevio.tools.AdapterUtils
import com.co.melrevio.tools.CustomControlStyle
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.tools.JSONUtils
import com.co.melrevio.tools.ListUtils
import com.co.melrevio.tools.ListViewUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.editrack.AdapterEmails
import com.co.melrevio.view.adapters.editrack.SpinnerCustomAdapter
import com.co.melrevio.view.fragments.editrack.dialogs.CustomFormEditrackDialog
import com.co.melrevio.viewModel.ViewModelForms
import com.co.melrevio.viewModel.ViewModelTravels
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The per-type control lists and mConfigControls are only ever added to, so each call of
 * loadAllControlData walks every control registered so far, whatever form it came from, and passes
 * the requested frmID to each value lookup.
 */
class FragmentTravelDetails : Fragment() {

    /**
     * Backing field for the view binding: null before onCreateView and after onDestroyView, which
     * is why it is nullable.
     */
    private var _binding: FragmentEditrackTravelDetailsBinding? = null
    /**
     * Non-null accessor that throws if used while _binding is null, so it may only be read while
     * the view exists.
     */
    private val binding get() = _binding!!

    /**
     * activityViewModels returns the instance scoped to the host activity, so other fragments of
     * that activity share the same travel LiveData.
     */
    private val viewModelTravels: ViewModelTravels by activityViewModels()
    /**
     * Shared in the same way, and internal rather than private, so code in the same module can
     * reach it.
     */
    internal val viewModelForms: ViewModelForms by activityViewModels()

    /**
     * Stays "" until onCreateView reads the argument, and it keys every travel, trailer and driver
     * query made here.
     */
    var idTravel: String = ""
    /**
     * Holds (0.0, 0.0) until a device detail row whose vehId matches mobileId arrives in
     * listenerLiveData.
     */
    var latLngMobile: LatLng = LatLng(0.0, 0.0)

    /**
     * Copied from the stored travel in loadControls: 1 and 2 pick different form groups, and any
     * other value shows no forms.
     */
    var typeDestination: Int = 0
    /**
     * Set by the mobile observer, and compared as text with each device detail row's vehId to pick
     * the mobile's position.
     */
    var mobileId: Int = 0
    /**
     * userID and jowID are set in the onCreateView coroutine before getTravelStatus runs. Together
     * with frmID and proID they key the lookup of the last saved dropdown value, and 0 means no
     * user or travel was found.
     */
    var userID: Int = 0
    var jowID: Int = 0

    /**
     * Only one mail field is tracked: if several MailForm controls are built, each new one
     * replaces the reference and only the last is filled by loadMailFormData.
     */
    var MailForm: AutoCompleteTextView? = null
    var adapterEmails: AdapterEmails? = null
    var listViewEmails: ListView? = null
    var mailFormNotFound: TextView? = null
    var customFormEditrackDialog: CustomFormEditrackDialog? = null
    /**
     * Rows shown in listViewEmails. loadMailFormData replaces it with a new list, so the adapter
     * must be reset with that list and not only notified.
     */
    var selectedEmails = ArrayList<String>()
    /**
     * One entry per DropDownList control, holding the Spinner and the item picked last.
     */
    var dropDownListDataArray: ArrayList<DropDownListData> = arrayListOf()
    /**
     * Configs of every control built. Loaders find a view's config by matching the view id (or the
     * stored proID) with proID.toInt().
     */
    var mConfigControls: ArrayList<ControlChildForm> = arrayListOf()
    val textBoxList = ArrayList<EditText>()
    val textAreaList = ArrayList<EditText>()
    val radioButtonListDataArray = ArrayList<RadioButtonListData>()
    val calendarList = ArrayList<CalendarData>()
    val hourList = ArrayList<TextView>()
    val textNumberList = ArrayList<EditText>()
    val autoCompleteMobileDataList = ArrayList<AutoCompleteMobileData>()
    val autoCompleteDriverList = ArrayList<AutoCompleteDriverData>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentEditrackTravelDetailsBinding.inflate(inflater, container, false)
        // The binding root is returned at the end of onCreateView, after listeners and observers
        // are attached.
        val view = binding.root

        // Obtener el idTravel de los argumentos
        idTravel = arguments?.getString("idTravel") ?: ""
        // A missing argument leaves idTravel as "", and the lookups below then find no stored
        // travel.
        Utils().printLog("FragmentTravelDetails.kt->onCreateView()->idTravel: $idTravel")

        // The back icon pops the navigation stack, not the activity.
        binding.imgBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // The map screen gets the same travel code under the same "idTravel" key this fragment
        // reads.
        binding.btnMap.setOnClickListener {
            val bundle  = bundleOf("idTravel" to idTravel)
            findNavController().navigate(R.id.action_detail_points_to_points_map, bundle)
        }

        // Guarda el codigo del viaje a observar
        viewModelTravels.selectCodeTravel(idTravel)

        // Taken while the fragment is attached, before the coroutine suspends, and passed on to
        // the DAO calls and loadControls.
        val context = requireContext()

        // The coroutine is tied to viewLifecycleOwner, so it is cancelled in step with
        // onDestroyView and its binding writes stop with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            val appSpace = AppSpace.invoke(context)
            val userDao = appSpace.dataUserDao()
            val userData = userDao.getCurrentUser()
            // With no current user, userID stays 0, and later last-value lookups run with 0 as the
            // user key.
            userID = userData?.UserID ?: 0
            Utils().printLog("FragmentTravelDetails.kt->onCreateDialog()->userID: $userID")
            val appSpaceTravelInfoDao = AppSpace.invoke(context)
            val travelInfoDao = appSpaceTravelInfoDao.travelsInfoDao()
            // A travel no longer stored has nothing to show
            val travelInfo = travelInfoDao.getByCode(idTravel) ?: return@launch
            // jowID must be set before getTravelStatus and the form loaders, because each
            // last-value lookup uses it.
            jowID = travelInfo.JOWID
            Utils().printLog("FragmentTravelDetails.kt->onCreateDialog()->jowID: $jowID")

            //Obtenemos el estado del viaje
            getTravelStatus()
            //Obtenemos los conductores del viaje
            getTravelDrivers()

            // Runs after getTravelStatus. When a loaded form is "3115" or "3122",
            // loadDropDownListLastValueIfApply may write a non-empty saved value over the status
            // text set there.
            loadControls(
                context,
                binding.layoutMain,
                travelInfo
            )
        }
        // Registered right away and not inside the coroutine, so header data can appear while the
        // forms are still loading.
        listenerLiveData()
        return view
    }

    /**
     * Picks form group names from the user's role name and typeDestination, asks viewModelForms
     * for matching forms, and drops some form IDs by trailer type when typeDestination is 2. For
     * each form left, it adds an edit button and a vertical container of disabled controls,
     * records configs and views in the fields, then loads saved values. For example, role "Admin"
     * with typeDestination 2 asks for "Rol Administrador Llegada" and "Rol Administrador", and
     * then filters by trailer.
     */
    private suspend fun loadControls(
        context: Context,
        layoutMain: LinearLayout,
        travelInfo: TravelsInfo
    ) {
        typeDestination = travelInfo.TypeDestination
        Utils().printLog("FragmentTravelDetails.kt->loadControls()->typeDestination: $typeDestination")

        // Only the names "Supervisor" and "Admin" give form groups: any other role name ends with
        // an empty list and the early return below.
        val userRoleName = EditrackUtils.getUserRoleName(context)
        val frmGroupNames: List<String>
        //Si typeDestination == 1, se muestran solamente los controles de Salida
        //Si typeDestination == 2, se muestran solamente los controles de Llegada

        //Filtrar segun typeDestination
        if (typeDestination == 1){
            frmGroupNames = when(userRoleName) {
                "Supervisor" -> listOf("Rol Despachador Salida", "Rol Despachador")
                "Admin" -> listOf("Rol Administrador Salida", "Rol Administrador")
                else -> listOf()
            }
        } else if (typeDestination == 2){
            frmGroupNames = when(userRoleName) {
                "Supervisor" -> listOf("Rol Despachador Llegada", "Rol Despachador")
                "Admin" -> listOf("Rol Administrador Llegada", "Rol Administrador")
                else -> listOf()
            }
        } else {
            frmGroupNames = listOf()
        }
        Utils().printLog("FragmentTravelDetails.kt->loadControls()->frmGroupNames: $frmGroupNames")

        // Nothing is added to layoutMain in this case, so the screen shows only the header and
        // drivers.
        if (frmGroupNames.isEmpty()) {
            return
        }

        // Declared var because the trailer filtering below replaces the list with a filtered copy.
        var forms = viewModelForms.getAllByGroupNames(
            frmGroupNames = frmGroupNames
        )
        Utils().printLog("FragmentTravelDetails.kt->loadControls()->forms: $forms")
        Utils().printLog("FragmentTravelDetails.kt->loadControls()->forms.size: ${forms.size}")

        //Si el viaje typeDestination == 2, se filtran los formularios
        //de acuerdo al tipo de remolque
        //Buscar el tipo de remolque en TravelsTrailer con el idTravel
        if (typeDestination == 2) {
            // The trailer row is looked up by the same travel code as the travel itself.
            val travelsTrailerDao = AppSpace.invoke(context).travelsTrailerDao()
            val travelsTrailer = travelsTrailerDao.getByCode(idTravel)
            Utils().printLog("FragmentTravelDetails.kt->loadControls()->trailer: $travelsTrailer")
            if (travelsTrailer != null){
                val trailerType = travelsTrailer.type
                Utils().printLog("FragmentTravelDetails.kt->loadControls()->type: $trailerType")
                // "Carroceria" removes "3113" and "3123". "Tanque", "Botellero" or an empty type
                // removes "3114" and "3124". Any other type matches no branch and keeps every
                // form.
                when(trailerType) {
                    "Carroceria" -> {
                        //Se quitan los formularios 3113 y 3123
                        forms = forms.filter { !(it.frmID == "3113" || it.frmID == "3123") }
                    }
                    "Tanque", "Botellero", "" -> {
                        //Se quitan los formularios 3114 y 3124
                        forms = forms.filter { !(it.frmID == "3114" || it.frmID == "3124") }
                    }
                }
            } else {
                // With no trailer row stored, all four trailer-dependent forms are removed
                // together.
                forms = forms.filter {
                    !(it.frmID == "3114" || it.frmID == "3124" ||
                        it.frmID == "3113" || it.frmID == "3123")
                }
            }
        }

        // After filtering, an empty list means no edit buttons, containers or value loading at
        // all.
        if (forms.isEmpty()) {
            return
        }

        // Forms are handled one after another on the calling dispatcher. Only the config fetch
        // moves to Dispatchers.IO, and view building stays on the main thread.
        for (form in forms) {
            // loadAllControls is called on this fragment and returns the control configs for this
            // form, which decide whether views are built for it.
            val allControls = withContext(Dispatchers.IO) {
                // Obtener la lista de todos los controles para el formulario actual
                this@FragmentTravelDetails.loadAllControls(
                    form
                )
            }
            Utils().printLog("FragmentTravelDetails.kt->loadControls()->frmName:${form.frmName}")
            Utils().printLog("FragmentTravelDetails.kt->loadControls()->allControls.size: ${allControls.size}")

            // A form without controls builds nothing, yet loadAllControlData still runs with its
            // ID. That refreshes controls of earlier forms and may set the status line.
            if (allControls.isEmpty()) {
                //Cargar los datos
                loadAllControlData(context, form.frmID ?: "")
                continue
            }

            // Configs are stored before any view is built, because every loader finds a view's
            // config by id in this list.
            mConfigControls.addAll(allControls)

            val customLinearVertical = CustomControlStyle.buildCustomLinearVertical(context)

            // One edit button per form, aligned to the end. Its click opens the dialog for this
            // form and falls back to "" when frmID or frmName is null.
            val imgBtnEdit = CustomControlStyle.buildImageButtonCustomStyle(
                context, R.drawable.icon_edit, Gravity.END
            )
            imgBtnEdit.setOnClickListener {
                showCustomEditrackDialog(form.frmID ?: "", form.frmName ?: "", getString(R.string.send))
            }
            // The button goes straight into layoutMain ahead of the container, so it sits above
            // the form it edits.
            layoutMain.addView(imgBtnEdit)

            for (control in allControls) {
                // Logs every config field of the control, with a dashed line after each control.
                Utils().printLog("${"con"}-proID: ${control.proID}")
                Utils().printLog("${"con"}-proNameLabel: ${control.proNameLabel}")
                Utils().printLog("${"con"}-proControlType: ${control.proControlType}")
                Utils().printLog("${"con"}-proDataDefault: ${control.proDataDefault}")
                Utils().printLog("${"con"}-proNewDataDefault: ${control.proNewDataDefault}")
                Utils().printLog("${"con"}-proTypeData: ${control.proTypeData}")
                Utils().printLog("${"con"}-proRequired: ${control.proRequired}")
                Utils().printLog("${"con"}-proProcessFunction: ${control.proProcessFunction}")
                Utils().printLog("${"con"}-proSize: ${control.proSize}")
                Utils().printLog("${"con"}-proOrder: ${control.proOrder}")
                Utils().printLog("${"con"}-proGroup: ${control.proGroup}")
                Utils().printLog("${"con"}-proLabelPosition: ${control.proLabelPosition}")
                Utils().printLog("${"con"}-cfgConfForms: ${control.cfgConfForms}")
                Utils().printLog("${"con"}-cfgForms: ${control.cfgForms}")
                Utils().printLog("${"con"}-cfgProperty: ${control.cfgProperty}")
                Utils().printLog("${"con"}-TpID: ${control.tpID}")
                Utils().printLog("${"con"}-TpValue: ${control.tpValue}")
                Utils().printLog("${"con"}-TpName: ${control.tpName}")
                Utils().printLog("${"con"}-TpSpecialControl: ${control.tpSpecialControl}")
                Utils().printLog("${"con"}-----------------------")
                // Tipo de control
                val predominantType = control.proControlType

                // Each recognised type adds a label (except Hour) and a disabled view to the
                // container and registers the view in its list. An unknown type adds no view, but
                // its config stays in mConfigControls.
                when(predominantType) {
                    "textnumber" -> {
                        customLinearVertical.addView(CustomControlStyle.buildDefaultLabel(
                            context, control.proNameLabel, control.proRequired)
                        )
                        val editText = EditText(context)
                        // The view id is proID as an Int, which is how loadAllTextNumberData finds
                        // the config again, so proID must parse as an Int or toInt throws.
                        editText.id = control.proID.toInt()
                        // For text-like types, proNewDataDefault is shown as the hint. For
                        // RadioButtonList and DropDownList, the same field is parsed as the option
                        // list.
                        editText.hint = control.proNewDataDefault
                        editText.inputType = InputType.TYPE_CLASS_NUMBER
                        editText.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_numbers, 0
                        )
                        // The style is applied before the field is disabled. The filled background
                        // is swapped in later only when a stored value is loaded.
                        CustomControlStyle.applyEditTextCustomStyle(context = context, editText = editText, isAreaText = false)
                        //Dejar el editext no editable
                        editText.isEnabled = false

                        // Disabled fields are read-only here, so their text only changes through
                        // the loaders below.
                        customLinearVertical.addView(editText)
                        //Agregar el control editext a la lista de editext de tipo numerico.
                        textNumberList.add(editText)
                    }
                    "textbox" -> {
                        customLinearVertical.addView(CustomControlStyle.buildDefaultLabel(
                            context, control.proNameLabel, control.proRequired)
                        )
                        val editText = EditText(context)
                        // Same id rule as textnumber: loadAllTextBoxData matches this id with
                        // proID.toInt().
                        editText.id = control.proID.toInt()
                        editText.hint = control.proNewDataDefault
                        CustomControlStyle.applyEditTextCustomStyle(context = context, editText = editText, isAreaText = false)
                        editText.isEnabled = false // Dejar el editext no editable
                        customLinearVertical.addView(editText)
                        //Agregar el control editext a la lista de editext.
                        textBoxList.add(editText)
                    }
                    "textarea" -> {
                        customLinearVertical.addView(CustomControlStyle.buildDefaultLabel(
                            context, control.proNameLabel, control.proRequired)
                        )
                        val editText = EditText(context)
                        editText.id = control.proID.toInt()
                        editText.hint = control.proNewDataDefault
                        // isAreaText = true is the only difference from the textbox styling.
                        CustomControlStyle.applyEditTextCustomStyle(context = context, editText = editText, isAreaText = true)

                        editText.isEnabled = false // Dejar el editext no editable
                        customLinearVertical.addView(editText)

                        //Agregar el control editext a la lista de editext.
                        textAreaList.add(editText)
                    }
                    "RadioButtonList" -> {
                        customLinearVertical.addView(CustomControlStyle.buildDefaultLabel(
                            context, control.proNameLabel, control.proRequired)
                        )
                        // The options come from proNewDataDefault, and their order sets each
                        // button's id below.
                        val radioOptions = JSONUtils.deserializeProNewDataDefaultField(
                            control.proNewDataDefault
                        )
                        val radioGroup = RadioGroup(context)
                        radioGroup.orientation = LinearLayout.VERTICAL
                        // Both the group and each button are disabled, so the user cannot change
                        // the checked option here.
                        radioGroup.isEnabled = false // Habilita o deshabilita el control
                        val radioButtons = ArrayList<RadioButton>()

                        radioOptions.forEachIndexed { index, option ->
                            val radioButton = RadioButton(context)
                            radioButton.isEnabled = false // Habilita o deshabilita cada opcion
                            CustomControlStyle.applyRadioButtonCustomStyle(context, radioButton)
                            // The button id is its zero-based position, and
                            // loadAllRadioButtonListData checks the button whose id equals the
                            // stored index. For example, a stored "1" checks the second option.
                            radioButton.id = index
                            radioButton.text = option.cValue
                            radioGroup.addView(radioButton)
                            radioButtons.add(radioButton)
                        }
                        customLinearVertical.addView(radioGroup)
                        //Agregar objeto RadioButtonListData a la lista de opciones.
                        val radioButtonListData = RadioButtonListData(
                            proID = control.proID.toInt()
                        )
                        radioButtonListData.radioOptions = radioOptions
                        radioButtonListData.radioButtonList = radioButtons
                        radioButtonListDataArray.add(radioButtonListData)
                    }
                    "AutoCompleteDriver" -> {
                        customLinearVertical.addView(CustomControlStyle.buildDefaultLabel(
                            context, control.proNameLabel, control.proRequired)
                        )
                        //Obtenemos el proID del control
                        val proID = control.proID.toInt()
                        //Creamos un editext (text box).
                        val editText = AutoCompleteTextView(context)

                        editText.hint = control.proNewDataDefault
                        CustomControlStyle.applyEditTextCustomStyle(context = context, editText = editText, isAreaText = false)

                        editText.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_autocomplete_search, 0
                        )

                        // Disabled like the other fields. The not-found label below starts hidden.
                        editText.isEnabled = false // Dejar el editext no editable
                        customLinearVertical.addView(editText)

                        // Empty holders at build time. loadAllAutoCompleteDriverData replaces both
                        // when a stored driver is found.
                        val driverResults = HashSet<String>()//Resultados
                        val driverDataArray = ArrayList<DriverData>()

                        // Declaramos un TextView
                        val driverFormNotFound = TextView(context)
                        CustomControlStyle.applyTextViewNotFoundCustomStyle(
                            context, driverFormNotFound)
                        driverFormNotFound.text = resources.getString(R.string.driver_entered_not_found)
                        driverFormNotFound.visibility = View.GONE
                        // The not-found label goes into layoutMain, not the container, so it sits
                        // between this form's edit button and its container, which is added after
                        // the loop.
                        layoutMain.addView(driverFormNotFound)

                        //Agregar el control a la lista de AutoCompleteDriver.
                        autoCompleteDriverList.add(
                            AutoCompleteDriverData(
                                proID = proID,
                                autoCompleteDriver = editText,
                                driverResults = driverResults,
                                driverDataArray = driverDataArray,
                                noResultsTextView = driverFormNotFound
                            )
                        )
                    }
                    "AutoCompleteMobile" -> {
                        customLinearVertical.addView(CustomControlStyle.buildDefaultLabel(
                            context, control.proNameLabel, control.proRequired)
                        )
                        //Obtenemos el proID del control
                        val proID = control.proID.toInt()
                        //Creamos un editext (text box).
                        val editText = AutoCompleteTextView(context)

                        editText.hint = control.proNewDataDefault
                        CustomControlStyle.applyEditTextCustomStyle(context = context, editText = editText, isAreaText = false)

                        editText.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_autocomplete_search, 0
                        )

                        editText.isEnabled = false // Dejar el editext no editable
                        customLinearVertical.addView(editText)

                        val mobileResults = HashSet<String>()//Resultados
                        val mobileDataArray = ArrayList<MobileData>()

                        // Declaramos un TextView
                        val mobileFormNotFound = TextView(context)

                        CustomControlStyle.applyTextViewNotFoundCustomStyle(
                            context, mobileFormNotFound)
                        mobileFormNotFound.text = resources.getString(R.string.mobile_entered_not_found)
                        mobileFormNotFound.visibility = View.GONE
                        // Also added to layoutMain directly, so it shows above the form container
                        // and not next to its field.
                        layoutMain.addView(mobileFormNotFound)

                        //Agregar el control a la lista de AutoCompleteMobile.
                        autoCompleteMobileDataList.add(
                            AutoCompleteMobileData(
                                proID = proID,
                                autoCompleteMobile = editText,
                                mobileResults = mobileResults,
                                mobileDataArray = mobileDataArray,
                                noResultsTextView = mobileFormNotFound
                            )
                        )
                    }
                    "Calendar" -> {
                        customLinearVertical.addView(CustomControlStyle.buildDefaultLabel(
                            context, control.proNameLabel, control.proRequired)
                        )

                        // The calendar is a plain TextView showing proNewDataDefault until
                        // loadAllCalendarData writes a stored date.
                        val textView = TextView(context)
                        textView.id = control.proID.toInt()
                        textView.text = control.proNewDataDefault
                        CustomControlStyle.applyTextViewControlCustomStyle(context, textView)
                        customLinearVertical.addView(textView)

                        //Agregar el control a la lista de calendarios.
                        calendarList.add(
                            CalendarData(
                                calendar = textView
                            )
                        )
                    }
                    "Hour" -> {
                        // Hour controls have no separate label: the name and the value share one
                        // horizontal row, with the name at the start and the value at the end.
                        val hourLayout = LinearLayout(context)
                        CustomControlStyle.applyLinearHorizontalBlueStyle(
                            context, hourLayout)
                        val textView = TextView(context)
                        textView.text = control.proNameLabel
                        CustomControlStyle.applyTextViewControlStyle(
                            context, textView, Gravity.START)
                        hourLayout.addView(textView)

                        val lastTextView = TextView(context)
                        // Only the value view carries the proID id and is registered, so
                        // loadAllHourData writes into it.
                        lastTextView.id = control.proID.toInt()
                        CustomControlStyle.applyTextViewControlStyle(
                            context, lastTextView, Gravity.END)
                        // "-" stays shown when no stored hour is found.
                        lastTextView.text = "-"
                        hourLayout.addView(lastTextView)

                        customLinearVertical.addView(hourLayout)
                        hourList.add(lastTextView)
                    }
                    "MailForm" -> {
                        customLinearVertical.addView(CustomControlStyle.buildDefaultLabel(
                            context, control.proNameLabel, control.proRequired)
                        )

                        // The field is kept in the MailForm property so loadMailFormData can find
                        // its config through its id.
                        MailForm = AutoCompleteTextView(context)
                        MailForm!!.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS//Para direcciones de correos electrónicos:
                        MailForm!!.id = control.proID.toInt()
                        MailForm!!.hint = control.proNewDataDefault
                        CustomControlStyle.applyEditTextCustomStyle(context, MailForm!!, isAreaText = false)

                        MailForm!!.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_mail, 0
                        )
                        MailForm!!.isEnabled = false // Dejar el editext no editable
                        customLinearVertical.addView(MailForm)

                        // Unlike the driver and mobile labels, the mail not-found label goes
                        // inside the container, right under the field, and starts hidden.
                        mailFormNotFound = TextView(context)
                        mailFormNotFound?.let { mailFormNotFoundTextView ->
                            CustomControlStyle.applyTextViewNotFoundCustomStyle(
                                context, mailFormNotFoundTextView)

                            mailFormNotFoundTextView.background = ContextCompat.getDrawable(
                                context, R.drawable.custom_ripple
                            )

                            mailFormNotFoundTextView.text = resources.getString(R.string.email_entered_not_found)
                            mailFormNotFoundTextView.visibility = View.GONE
                            customLinearVertical.addView(mailFormNotFoundTextView)
                        }

                        // Crear y configurar ListView para los correos electrónicos
                        listViewEmails = ListView(context)
                        listViewEmails?.let { listViewEmailsAux ->
                            CustomControlStyle.applyListViewCustomStyle(context, listViewEmailsAux)
                            // Touch handling is passed to ListViewUtils, and its return value
                            // tells the list whether the touch was consumed.
                            listViewEmailsAux.setOnTouchListener { view, event ->
                                ListViewUtils.handleListViewTouch(view,event)
                            }

                            // Visibility is set from selectedEmails as it stands while the list is
                            // built, and that list is usually still empty at this point.
                            ListViewUtils.showOrHideListViewEmail(selectedEmails, listViewEmailsAux)
                            customLinearVertical.addView(listViewEmailsAux)
                            //Se crea el adapter y se le asigna al ListView
                            adapterEmails = createEmptyEmailAdapter(selectedEmails)
                            adapterEmails?.let { adapterEmailsAux ->
                                listViewEmailsAux.adapter = adapterEmailsAux
                                adapterEmailsAux.notifyDataSetChanged()
                            }
                        }
                    }
                    "DropDownList" -> {
                        customLinearVertical.addView(CustomControlStyle.buildDefaultLabel(
                            context, control.proNameLabel, control.proRequired)
                        )
                        val dropdown = Spinner(context)
                        dropdown.id = control.proID.toInt()
                        CustomControlStyle.applySpinnerCustomStyle(context, dropdown)
                        // A placeholder with key "-1" takes position 0, so the parsed options
                        // start at position 1. For example, options A and B end up at spinner
                        // positions 1 and 2.
                        val cListDropdown = ArrayList<ControlStatus>()
                        val selectText = ControlStatus()
                        selectText.cValue = resources.getString(R.string.select_text)
                        selectText.cKey = "-1"
                        cListDropdown.add(selectText)
                        cListDropdown.addAll(
                            JSONUtils.deserializeProNewDataDefaultField(
                                control.proNewDataDefault
                            )
                        )
                        // The adapter shows only cValue, in the same order as cListDropdown, so a
                        // spinner position indexes both lists alike.
                        val itemsControlStatus = cListDropdown.map { it.cValue }
                        val spinnerAdapter = SpinnerCustomAdapter(context, ArrayList(itemsControlStatus))

                        dropdown.adapter = spinnerAdapter
                        dropdown.isEnabled = false
                        customLinearVertical.addView(dropdown)

                        val dropDownListData = DropDownListData()
                        // Until a selection event fires, the recorded item is the placeholder.
                        dropDownListData.itemListSelected = selectText
                        val listener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // Updates the recorded item for every selection, including those
                                // made by setSelection in loadAllDropDownListData.
                                dropDownListData.itemListSelected = cListDropdown[position]
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                            }
                        }

                        dropdown.onItemSelectedListener = listener
                        dropDownListData.dropDownList = dropdown
                        dropDownListDataArray.add(dropDownListData)
                    }
                }
            }

            // The container follows its edit button and any not-found labels added during the
            // loop.
            layoutMain.addView(customLinearVertical)

            //Linea de separacion
            layoutMain.addView(CustomControlStyle.buildSeparator(context, 32))

            //Cargar los datos
            loadAllControlData(context, form.frmID ?: "")
        }
    }

    /**
     * Runs after onCreateView and again on each return to this fragment, while the form controls
     * are built only once per view.
     */
    override fun onResume() {
        super.onResume()

        // Data is queried again on every resume, so the header refreshes when returning from the
        // map or the dialog.
        //Consultar viaje detallado de la base de datos
        getTravelsInfoByCodeDB()
    }

    /**
     * All three queries are keyed by idTravel, and their results reach the observers in
     * listenerLiveData.
     */
    private fun getTravelsInfoByCodeDB() {
        viewModelTravels.getTravelsInfoByCodeDao(idTravel)
        viewModelTravels.getTravelsMobileByCodeDao(idTravel)
        viewModelTravels.getTravelsTrailerByCodeDao(idTravel)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop before the binding is cleared. Each
     * emission rewrites its part of the header.
     */
    private fun listenerLiveData() {
        //Viaje detallado por codigo obtenido de la base de datos local
        viewModelTravels.mTravelsInfoByCode.observe(viewLifecycleOwner) { itTravelsInfo ->
            val itTravelRoute = if (itTravelsInfo.Route != "") {
                itTravelsInfo.Route
            } else {
                "${itTravelsInfo.Origin} - ${itTravelsInfo.Destiny}"
            }

            // The title is Route, or Origin and Destiny joined by " - " when Route is empty. For
            // example, Origin "A" and Destiny "B" give "A - B".
            binding.txtTitle.text = itTravelRoute
            binding.txtCode.text = itTravelsInfo.Code
            binding.txtOrigin.text = itTravelsInfo.Origin
            binding.txtDestinity.text = itTravelsInfo.Destiny

            // An empty Product shows as "N/A".
            val itTravelProduct = if (itTravelsInfo.Product != "") {
                itTravelsInfo.Product
            } else {
                "N/A"
            }
            binding.txtProduct.text = itTravelProduct

            val dateDescription: String
            // TypeDestination 1 shows DIni under "Salida programada" and 2 shows DEnd under "ETA".
            // Any other value blanks both the label and the date.
            val dateValue: String? = when (itTravelsInfo.TypeDestination) {
                1 -> {
                    dateDescription = "Salida programada"
                    itTravelsInfo.DIni
                }
                2 -> {
                    dateDescription = "ETA"
                    itTravelsInfo.DEnd
                }
                else -> {
                    dateDescription = ""
                    ""
                }
            }

            binding.txtDateDesc.text = dateDescription
            binding.txtDate.text = dateValue
        }

        //Obtencion de la moviles de la base de datos local
        viewModelTravels.mTravelMobileByCode.observe(viewLifecycleOwner) { travelsMobile ->
            val plateMobile = if (travelsMobile.plate != "") {
                travelsMobile.plate
            } else {
                "N/A"
            }
            // An empty plate shows as "N/A", and the same rule is used for the trailer plate
            // below.
            binding.txtPlateMobile.text = plateMobile
            // mobileId must be set before the location reply arrives, because the device-detail
            // observer compares each row with it.
            mobileId = travelsMobile.IDMobile
            //Consulta la ubicacion del movil
            viewModelTravels.getDataMobileLocationCache(vehId = mobileId, trailerId = 0)
        }

        //Ubicacion de los moviles
        viewModelTravels.mDataMobileDeviceDetail.observe(viewLifecycleOwner) { dataMobileDeviceDetailsList: List<DataMobileDeviceDetail> ->
            Utils().printLog("mDataMobileDeviceDetail: $dataMobileDeviceDetailsList")
            for (deviceDetail in dataMobileDeviceDetailsList) {
                // The row's vehicle id (MobileID) is compared as text with the travel's mobile id.
                // Every matching entry in the list is processed, and the last match decides
                // latLngMobile.
                if (deviceDetail.vehId == mobileId.toString()){
                    latLngMobile = LatLng(deviceDetail.latitude.toDouble(), deviceDetail.longitude.toDouble())
                    Utils().printLog("FragmentTravelDetails.kt->listenerLiveData()->latLngMobile: $latLngMobile")

                    // The name lookup only runs while the location label is "" or "N/A". Once the
                    // mLocationName observer has shown a name, later device updates move
                    // latLngMobile without a new getOurLocation call.
                    if (binding.txtLocation.text == ""
                        || binding.txtLocation.text == "N/A") {
                        Utils().printLog("FragmentTravelDetails.kt->listenerLiveData()->Se consume GetOurLocation 1 vez")
                        viewModelTravels.getOurLocation(latLngMobile)
                    }
                }
            }
        }

        // Writes whatever name getOurLocation publishes into the location label.
        viewModelTravels.mLocationName.observe(viewLifecycleOwner) { locationName ->
            binding.txtLocation.text = locationName
        }

        //Placa del remolque obtenida para el remolque en la base de datos local
        viewModelTravels.mTravelTrailerByCode.observe(viewLifecycleOwner) { trailer ->
            val plateTrailer = if (trailer.plate != ""){
                trailer.plate
            } else {
                "N/A"
            }

            // The trailer plate shows "N/A" when the stored plate is empty.
            binding.txtPlateTrailer.text = plateTrailer
        }
    }

    /**
     * Picks a form and property pair from the current user's permissions, reads the last dropdown
     * value saved for that pair, userID and jowID, and falls back to the stored travel's
     * OperationStatus when none is saved. With no current user it returns and leaves the status
     * label as it was.
     */
    private suspend fun getTravelStatus() {
        val context = requireContext()

        val appSpaceUser = AppSpace.invoke(context)
        val userDao = appSpaceUser.dataUserDao()
        val userData = userDao.getCurrentUser() ?: return

        val isSupervisor = Utils().userHasPermission(
            userData.AccessControl, "290"
        )
        val isAdministrator = Utils().userHasPermission(
            userData.AccessControl, "289"
        )

        var formID = ""
        var proID = 0

        // Permission "290" is checked first, so a user holding both takes form "3115" with
        // property 12113. A user with neither keeps formID "" and proID 0, and the lookup still
        // runs with those keys.
        if (isSupervisor){
            Utils().printLog("FragmentTravelDetails.kt->getTravelStatus()->Supervisor")
            formID = "3115"
            proID = 12113
        } else if (isAdministrator) {
            Utils().printLog("FragmentTravelDetails.kt->getTravelStatus()->Administrador")
            formID = "3122"
            proID = 12137
        }

        Utils().printLog("FragmentTravelDetails.kt->getTravelStatus()->jowID: $jowID")

        //Valor por defecto para el Dropdownlistvalue
        val lastValueDao = AppSpace.invoke(context).dropDownListLastValueDao()
        // A missing saved value becomes "", which triggers the travel-status fallback below.
        val lastSelectedStatus = lastValueDao.getDataBy(
            userID = userID,
            frmID = formID,
            proID = proID,
            jowID = jowID
        )?: ""
        Utils().printLog("FragmentTravelDetails.kt->getTravelStatus()->lastSelected: $lastSelectedStatus")
        var status = lastSelectedStatus

        if (lastSelectedStatus == ""){
            //Si no hay un valor predeterminado por lo tanto se carga el estado del viaje
            //almacenado en la base de datos local.
            val travelsInfoDao = AppSpace.invoke(context).travelsInfoDao()
            val travelsInfo = travelsInfoDao.getByCode(idTravel)
            // A missing travel or status leaves status as "", so the label is blanked.
            status = travelsInfo?.OperationStatus ?: ""
        }

        Utils().printLog("FragmentTravelDetails.kt->getTravelStatus()->status: $status")

        binding.txtStatus.text = status
    }

    /**
     * Fetches the travel's drivers through the ViewModel and adds one "Conductor" row with the
     * driver's Name per driver, each followed by a separator. An empty result adds a single row
     * showing "N/A". Rows are appended to linearDrivers without removing existing ones.
     */
    private suspend fun getTravelDrivers() {
        val travelsDrivers = viewModelTravels.getTravelDriversByCodeDao(
            code = idTravel
        )

        Utils().printLog("FragmentTravelDetails.kt->getTravelDrivers()->drivers: $travelsDrivers")

        if (travelsDrivers.isNotEmpty()){
            travelsDrivers.forEach { drivers ->
                val linearDriver = CustomControlStyle.buildItemDriverHorizontalLinear(requireContext())
                val driverNameTextView = CustomControlStyle.buildItemDriverTextView(requireContext(), Gravity.START)
                driverNameTextView.text = "Conductor"

                val driverPlateTextView = CustomControlStyle.buildItemDriverTextView(
                    requireContext(), Gravity.END)
                // The end-aligned view shows the driver's Name.
                driverPlateTextView.text = drivers.Name


                // Agregar TextView al LinearLayout
                linearDriver.addView(driverNameTextView)
                linearDriver.addView(driverPlateTextView)
                val separator = CustomControlStyle.buildSeparator(requireContext(), 0)
                binding.linearDrivers.addView(linearDriver)
                binding.linearDrivers.addView(separator)
            }
        } else {
            val linearDriver = CustomControlStyle.buildItemDriverHorizontalLinear(requireContext())
            val driverNameTextView = CustomControlStyle.buildItemDriverTextView(requireContext(), Gravity.START)
            driverNameTextView.text = "Conductor"

            val driverPlateTextView = CustomControlStyle.buildItemDriverTextView(
                requireContext(), Gravity.END)
            driverPlateTextView.text = "N/A"

            // Agregar TextView al LinearLayout
            linearDriver.addView(driverNameTextView)
            linearDriver.addView(driverPlateTextView)
            val separator = CustomControlStyle.buildSeparator(requireContext(), 0)

            // Added in the same order as in the loop: the row first, then its separator.
            binding.linearDrivers.addView(linearDriver)
            binding.linearDrivers.addView(separator)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference releases the view tree once the view is destroyed, and binding
        // throws after this point.
        _binding = null
    }

    /**
     * Dismisses any dialog this fragment opened before, so only one is shown, then opens a new
     * instance for the form with this travel's code. If the fragment has no activity, nothing is
     * shown.
     */
    private fun showCustomEditrackDialog(frmID: String, frmName: String, typeSubmit: String) {
        // Cerrar cualquier diálogo existente antes de mostrar uno nuevo
        customFormEditrackDialog?.dismiss()
        // Crear una nueva instancia del diálogo
        customFormEditrackDialog = CustomFormEditrackDialog.newInstance(
            frmID, frmName, false, typeSubmit, idTravel)
        // Mostrar el diálogo usando supportFragmentManager
        activity?.supportFragmentManager?.let {
            // The dialog's own CUSTOM_FORM_EDITRACK_DIALOG_TAG is used as the fragment tag.
            customFormEditrackDialog?.show(it, customFormEditrackDialog?.CUSTOM_FORM_EDITRACK_DIALOG_TAG)
        }
    }

    /**
     * Wraps the given list in an AdapterEmails whose remove callback does nothing, so tapping
     * remove changes no data from here.
     */
    private fun createEmptyEmailAdapter(emails: ArrayList<String>): AdapterEmails {
        val context = requireContext()

        return AdapterEmails(
            context,
            emails,
            object : AdapterEmails.OnEmailListener {
                override fun onClickRemoveEmail(email: String) {
                }
            }
        )
    }

    /**
     * Public suspend entry that re-runs every loader for frmID against the controls already built.
     * It must run while the fragment is attached, since requireContext throws otherwise.
     */
    suspend fun loadCurrentFormData(frmID: String) {
        Utils().printLog("FragmentTravelDetails.kt->loadCurrentFormData()->frmID: $frmID")
        Utils().printLog("FragmentTravelDetails.kt->loadCurrentFormData()->jowID: $jowID")

        val context = requireContext()

        loadAllControlData(context, frmID)
    }

    /**
     * Runs each type's loader in turn, then the status last-value check. Because that check runs
     * last, it can override the status that getTravelStatus set.
     */
    private suspend fun loadAllControlData(context: Context, frmID: String) {
        // Cargar datos de todos los controles
        loadAllTextBoxData(context, frmID)
        loadAllTextAreaData(context, frmID)
        loadAllCalendarData(context, frmID)
        loadMailFormData(context, frmID)
        loadAllTextNumberData(context, frmID)
        loadAllDropDownListData(context, frmID)

        loadAllRadioButtonListData(context, frmID)
        loadAllHourData(context, frmID)

        loadAllAutoCompleteMobileData(context, frmID)
        loadAllAutoCompleteDriverData(context, frmID)

        //Valor por defecto para el Dropdownlistvalue
        loadDropDownListLastValueIfApply(context, frmID)
    }

    /**
     * Only forms "3115" and "3122" map to a property (12113 and 12137). For any other frmID, proID
     * stays 0 and the method returns without a query.
     */
    private suspend fun loadDropDownListLastValueIfApply(context: Context, frmID: String) {
        var proID = 0

        //Si el formulario es de tipo Supervisor O Administrador.
        //Ahi se carga este valor.
        if (frmID == "3115") {
            Utils().printLog("FragmentTravelDetails.kt->loadDropDownListLastValueIfApply()->Supervisor, si aplica")
            proID = 12113
        } else if(frmID == "3122"){
            Utils().printLog("FragmentTravelDetails.kt->loadDropDownListLastValueIfApply()->Administrador")
            proID = 12137
        }

        Utils().printLog("FragmentTravelDetails.kt->loadDropDownListLastValueIfApply()->proID: $proID")

        if (proID == 0) {
            Utils().printLog("FragmentTravelDetails.kt->loadDropDownListLastValueIfApply()->NO aplica")
            return
        }

        //Valor por defecto para el Dropdownlistvalue
        val dropDownListLastValueDao = AppSpace.invoke(context).dropDownListLastValueDao()
        val lastSelectedStatus = dropDownListLastValueDao.getDataBy(
            userID = userID,
            frmID = frmID,
            proID = proID,
            jowID = jowID
        ) ?: ""

        Utils().printLog("FragmentTravelDetails.kt->loadDropDownListLastValueIfApply()->lastSelected: $lastSelectedStatus")

        // An empty saved value leaves the current status text untouched, unlike getTravelStatus,
        // which falls back to OperationStatus.
        if (lastSelectedStatus != ""){
            binding.txtStatus.text = lastSelectedStatus
        }
    }

    /**
     * For each registered textbox, finds its config by view id and skips the view if there is
     * none. It loads the stored value on Dispatchers.IO. Only a non-null, non-empty value is
     * written, along with the filled background, so an empty result keeps whatever the field
     * showed before.
     */
    private suspend fun loadAllTextBoxData(context: Context, frmID: String) {
        if (textBoxList.size == 0) {
            return
        }

        textBoxList.forEach { itEditText ->

            val configControl = mConfigControls.find { it.proID.toInt() == itEditText.id } ?:  return@forEach

            val dataValue = withContext(Dispatchers.IO) {
                loadTextBoxValue(
                    context,
                    this@FragmentTravelDetails,
                    frmID,
                    configControl,
                )
            }
            if (dataValue != null && dataValue != "") {
                itEditText.background = ContextCompat.getDrawable(
                    context, R.drawable.corner_radius_edit_text_filled
                )
                itEditText.setText(dataValue)
                Utils().printLog("FragmentTravelDetails.kt->loadAllTextBoxData()->Se cargó el dato del textbox actual: $dataValue con proID: ${configControl.proID}")
            }
        }
    }

    /**
     * Follows the textbox rules for textarea fields: a config match by id, a load on IO, and an
     * update only for non-empty values.
     */
    private suspend fun loadAllTextAreaData(context: Context, frmID: String) {
        if (textAreaList.size == 0) {
            return
        }

        textAreaList.forEach { itEditText ->

            val configControl = mConfigControls.find { it.proID.toInt() == itEditText.id } ?:  return@forEach

            val dataValue = withContext(Dispatchers.IO) {
                loadTextAreaValue(
                    context,
                    this@FragmentTravelDetails,
                    frmID,
                    configControl,
                )
            }
            if (dataValue != null && dataValue != "") {
                itEditText.background = ContextCompat.getDrawable(
                    context, R.drawable.corner_radius_edit_text_filled
                )
                itEditText.setText(dataValue)
                Utils().printLog("FragmentTravelDetails.kt->loadAllTextAreaData()->Se cargó el dato del textarea actual: $dataValue con proID: ${configControl.proID}")
            }
        }
    }

    /**
     * For each calendar, finds its config through the TextView id and loads the stored date on IO.
     * A found value sets the text, the filled background and stringCalendar.
     */
    private suspend fun loadAllCalendarData(context: Context, frmID: String) {
        if (calendarList.size == 0) {
            return
        }

        calendarList.forEach { calendarData ->
            val calendarTextView = calendarData.calendar

            val configControl = mConfigControls.find { it.proID.toInt() == calendarTextView.id }
                ?:  return@forEach

            val dataValue =  withContext(Dispatchers.IO) {
                loadCalendarValue(
                    context,
                    this@FragmentTravelDetails,
                    frmID,
                    configControl,
                )
            }

            // Without a saved value, the text goes back to the default and stringCalendar is set
            // to "", unless a value was already loaded, which is kept.
            if (dataValue != null && dataValue != ""){
                calendarTextView.text = dataValue
                calendarData.stringCalendar = dataValue
                calendarTextView.background = ContextCompat.getDrawable(
                    context, R.drawable.corner_radius_edit_text_filled
                )
                Utils().printLog("FragmentTravelDetails.kt->loadAllCalendarData()->Se cargó el dato del Calendar actual: $dataValue con proID: ${configControl.proID}")
            } else if (calendarData.stringCalendar == "") {
                calendarTextView.text = configControl.proNewDataDefault
                calendarData.stringCalendar = ""
            }

        }
    }

    /**
     * Returns without work when no mail field was built or its config is missing. The stored value
     * is one comma-separated string.
     */
    private suspend fun loadMailFormData(context: Context, frmID: String) {
        if (MailForm == null) {
            return
        }

        val configControl = mConfigControls.find { it.proID.toInt() == MailForm!!.id } ?:  return

        val dataValue = withContext(Dispatchers.IO) {
            loadMailTextValue(
                context,
                frmId = frmID,
                obj = configControl,
            )
        }

        if (dataValue != null && dataValue != "") {
            // The string is split on "," with no trimming and then reversed. For example,
            // "a@x,b@y" becomes ["b@y", "a@x"], and a space after a comma stays in the next
            // address.
            selectedEmails = ArrayList(dataValue.split(","))
            selectedEmails.reverse()
            // The adapter was created with the earlier list, so AdapterUtils resets it with the
            // new one. Nothing is reset if either the list view or the adapter is null.
            listViewEmails?.let { listViewEmailsAux ->
                adapterEmails?.let { adapterEmailsAux->
                    AdapterUtils.resetMailFormAdapter(
                        listViewEmailsAux,
                        adapterEmailsAux,
                        selectedEmails
                    )
                }
            }
            Utils().printLog("FragmentTravelDetails.kt->loadMailFormData()->Se cargó el dato del MailForm actual: $dataValue con proID: ${configControl.proID}")
        }
    }

    /**
     * Same rules as the textbox loader, applied to numeric fields.
     */
    private suspend fun loadAllTextNumberData(context: Context, frmID: String) {
        if (textNumberList.size == 0) {
            return
        }

        textNumberList.forEach { itEditText ->

            val configControl = mConfigControls.find { it.proID.toInt() == itEditText.id } ?:  return@forEach

            val dataValue = withContext(Dispatchers.IO) {
                loadTextNumberValue(
                    context,
                    frmId = frmID,
                    obj = configControl,
                )
            }
            if (dataValue != null && dataValue != "") {
                itEditText.background = ContextCompat.getDrawable(
                    context, R.drawable.corner_radius_edit_text_filled
                )
                itEditText.setText(dataValue)
                Utils().printLog("FragmentTravelDetails.kt->loadAllTextNumberData()->Se cargó el dato del textnumber actual: $dataValue con proID: ${configControl.proID}")
            }
        }
    }

    /**
     * For each spinner with a matching config, the stored value is read as a spinner position. It
     * is applied only if that position exists among the adapter's entries. Entries without a
     * spinner or config are skipped.
     */
    private suspend fun loadAllDropDownListData(context: Context, frmID: String) {
        if (dropDownListDataArray.size == 0) {
            return
        }

        dropDownListDataArray.forEach { dropDownListData ->
            if (dropDownListData.dropDownList == null) {
                return@forEach
            }
            val configControl = mConfigControls.find {
                it.proID.toInt() == dropDownListData.dropDownList!!.id
            } ?:  return@forEach

            val dataValue = withContext(Dispatchers.IO) {
                loadDropDownListValue(
                    context,
                    this@FragmentTravelDetails,
                    frmID,
                    configControl,
                )
            }

            if (dataValue != null){
                // The position counts the placeholder at 0. For example, with the placeholder and
                // two options, "2" selects the second option, while "3" is outside the range and
                // is only logged.
                val index = dataValue.toInt()
                Utils().printLog("FragmentTravelDetails.kt->loadAllDropDownListData()->index: $index")
                val adapter = dropDownListData.dropDownList!!.adapter
                val stringListOptions = ListUtils.getStringListFromAdapter(adapter)

                Utils().printLog("FragmentTravelDetails.kt->loadAllDropDownListData()->stringListOptions: $stringListOptions")

                // An adapter with no entries leaves the spinner as it is.
                if (stringListOptions.size != 0) {
                    //Si stringListOptions tiene una cantidad menor de elementos
                    // que index, no se debe asignar un valor no valido
                    if (index in stringListOptions.indices) {
                        dropDownListData.dropDownList?.setSelection(index)
                    } else {
                        Utils().printLog("FragmentTravelDetails.kt->loadAllDropDownListData()->La lista actual: stringListOptions tiene menos elementos que cuando se guardó la opción seleccionada del DropDownList con proID: ${configControl.proID}")
                    }
                }
            }
        }
    }

    /**
     * For each radio group with a config, compares the stored index with each button's id and
     * checks the matching button. Groups without a config change nothing, and a null value checks
     * nothing.
     */
    private suspend fun loadAllRadioButtonListData(context: Context, frmID: String) {
        if (radioButtonListDataArray.size == 0) {
            return
        }

        radioButtonListDataArray.forEach { radioData ->
            val configControl = mConfigControls.find { it.proID.toInt() == radioData.proID }

            // The stored value is fetched inside the per-button loop, so one lookup runs for each
            // button of the group.
            radioData.radioButtonList.forEach { control  ->

                configControl?.let { itConfigControl ->
                    val dataValue = withContext(Dispatchers.IO) {
                        loadRadioButtonListValue(
                            context,
                            this@FragmentTravelDetails,
                            frmID,
                            itConfigControl,
                        )
                    }

                    if (dataValue != null){
                        val index = dataValue.toInt()
                        Utils().printLog("FragmentTravelDetails.kt->loadAllRadioButtonListData()->index: $index")

                        if (control.id == index) {
                            control.isChecked = true
                        }
                    }
                }

            }
        }
    }

    /**
     * Each registered hour value view gets its stored hour, and the "-" placeholder stays when the
     * result is null or empty.
     */
    private suspend fun loadAllHourData(context: Context, frmID: String) {
        if (hourList.size == 0) {
            return
        }

        hourList.forEach { itTextView ->

            val configControl = mConfigControls.find { it.proID.toInt() == itTextView.id } ?:  return@forEach

            val dataValue = withContext(Dispatchers.IO) {
                loadHourValue(
                    context,
                    this@FragmentTravelDetails,
                    frmID,
                    configControl,
                )
            }

            if (dataValue != null && dataValue != "") {
                itTextView.text = dataValue
                Utils().printLog("FragmentTravelDetails.kt->loadAllHourData()->Se cargó el dato del Hour actual: $dataValue con proID: ${configControl.proID}")
            }
        }
    }

    /**
     * For each mobile field with a config, loads the stored item on IO. A non-empty itemName fills
     * the text and background, empties mobileResults and makes mobileDataArray hold only that
     * mobile, with the config's proID.
     */
    private suspend fun loadAllAutoCompleteMobileData(context: Context, frmID: String) {
        if (autoCompleteMobileDataList.size == 0) {
            return
        }

        autoCompleteMobileDataList.forEach{ firstAutoCompleteMobileData ->
            val configControl = mConfigControls.find { it.proID.toInt() == firstAutoCompleteMobileData.proID } ?:  return@forEach

            val oDataValue = withContext(Dispatchers.IO) {
                loadAutoCompleteMobileValue(
                    context,
                    this@FragmentTravelDetails,
                    frmID,
                    configControl,
                )
            }
            // A null result or an empty itemName leaves the field and its holders unchanged.
            if (oDataValue != null && oDataValue.itemName != "") {
                firstAutoCompleteMobileData.autoCompleteMobile.background = ContextCompat.getDrawable(
                    context, R.drawable.corner_radius_edit_text_filled
                )

                val mobileExists = MobileData(
                    proID = configControl.proID.toInt(),
                    itemId = oDataValue.itemId,
                    itemName = oDataValue.itemName
                )

                val mobilesArray = arrayListOf(mobileExists)

                firstAutoCompleteMobileData.autoCompleteMobile.setText(oDataValue.itemName)

                //Reiniciar los resultados y asignar el movil cargado
                firstAutoCompleteMobileData.mobileResults = HashSet()
                firstAutoCompleteMobileData.mobileDataArray= mobilesArray

                Utils().printLog("FragmentTravelDetails.kt->loadAllAutoCompleteMobileData()->Se cargaron los datos del AutoCompleteMobile actual: $oDataValue con proID: ${configControl.proID}")
            }
        }

        // Logs the whole list after every field has been processed.
        Utils().printLog("FragmentTravelDetails.kt->loadAllAutoCompleteMobileData()->autoCompleteMobileDataList: $autoCompleteMobileDataList")
    }


    /**
     * Mirrors the mobile loader for driver fields: a non-empty stored driver fills the text and
     * background, empties driverResults and leaves driverDataArray holding only that driver.
     */
    private suspend fun loadAllAutoCompleteDriverData(context: Context, frmID: String) {
        if (autoCompleteDriverList.size == 0) {
            return
        }

        autoCompleteDriverList.forEach{ firstAutoCompleteDriverData ->
            val configControl = mConfigControls.find { it.proID.toInt() == firstAutoCompleteDriverData.proID } ?:  return@forEach

            val oDataValue = withContext(Dispatchers.IO) {
                loadAutoCompleteDriverValue(
                    context,
                    this@FragmentTravelDetails,
                    frmID,
                    configControl,
                )
            }
            if (oDataValue != null && oDataValue.itemName != "") {
                firstAutoCompleteDriverData.autoCompleteDriver.background = ContextCompat.getDrawable(
                    context, R.drawable.corner_radius_edit_text_filled
                )

                // The DriverData built here pairs the config's proID with the loaded itemId and
                // itemName.
                val mobileExists = DriverData(
                    proID = configControl.proID.toInt(),
                    itemId = oDataValue.itemId,
                    itemName = oDataValue.itemName
                )

                val driversArray = arrayListOf(mobileExists)

                firstAutoCompleteDriverData.autoCompleteDriver.setText(oDataValue.itemName)

                //Reiniciar los resultados y asignar el conductor cargado
                firstAutoCompleteDriverData.driverResults = HashSet()
                firstAutoCompleteDriverData.driverDataArray= driversArray

                Utils().printLog("FragmentTravelDetails.kt->loadAllAutoCompleteDriverData()->Se cargaron los datos del AutoCompleteDriver actual: $oDataValue con proID: ${configControl.proID}")
            }
        }
    }
}
