package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.editrack.Archive
import com.co.melrevio.model.entities.editrack.AutoCompleteDriverData
import com.co.melrevio.model.entities.editrack.AutoCompleteMobileData
import com.co.melrevio.model.entities.editrack.CalendarData
import com.co.melrevio.model.entities.editrack.ControlStatus
import com.co.melrevio.model.entities.editrack.CronometroData
import com.co.melrevio.model.entities.editrack.DriverData
import com.co.melrevio.model.entities.editrack.DropDownListData
import com.co.melrevio.model.entities.editrack.FileList
import com.co.melrevio.model.entities.editrack.ListViewAdapter
import com.co.melrevio.model.entities.editrack.ListViewAdapterFile
import com.co.melrevio.model.entities.editrack.MobileData
import com.co.melrevio.model.entities.editrack.Photo
import com.co.melrevio.model.entities.editrack.PhotoList
import com.co.melrevio.model.entities.editrack.RadioButtonListData
import com.co.melrevio.model.entities.editrack.b64File
import com.co.melrevio.model.entities.editrack.b64Image
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.CronometroControlData
import com.co.melrevio.tools.CustomControlStyle
import com.co.melrevio.tools.DateUtils
import com.co.melrevio.tools.JSONUtils
import com.co.melrevio.tools.ListViewUtils
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.editrack.AdapterEmails
import com.co.melrevio.view.adapters.editrack.SpinnerCustomAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dialog that builds a form at runtime from the stored control records for frmID. Each control
 * type is turned into views, and the views are kept in per-type lists. It receives search results
 * for the autocomplete fields through OnServiceListener.
 */
class CustomFormEditrackDialog : DialogFragment(), MySearchTextWatcher.OnServiceListener {

    private lateinit var frmID: String
    private var btnText: String? = ""
    private var jowID: Int = 0
    private var userID: Int = 0
    private val textBoxList = ArrayList<EditText>()
    private val textNumberList = ArrayList<EditText>()
    private val textAreaList = ArrayList<EditText>()
    private val radioButtonListDataArray = ArrayList<RadioButtonListData>()
    private val hourList = ArrayList<TextView>()
    private val calendarList = ArrayList<CalendarData>()
    private val cronometroList = ArrayList<CronometroData>()
    private var dropDownListDataArray: ArrayList<DropDownListData> = ArrayList()
    private var photoListArray: ArrayList<PhotoList> = ArrayList()
    private val listViewAdapterList = ArrayList<ListViewAdapter>()
    private var fileListArray: ArrayList<FileList> = ArrayList()
    private val listViewAdapterFileList = ArrayList<ListViewAdapterFile>()
    private var MailForm: AutoCompleteTextView? = null
    private val autoCompleteMobileDataList = ArrayList<AutoCompleteMobileData>()
    private val autoCompleteDriverList = ArrayList<AutoCompleteDriverData>()
    private var GetLocationProID: Int? = null
    private lateinit var mConfigControls: ArrayList<ControlChildForm>
    private var currentProID: Int = 0
    private var currentVideoProID: Int = 0
    private var buttonSendForm: Button? = null
    private lateinit var emailResults: HashSet<String>
    private lateinit var selectedEmails: ArrayList<String>
    private var mailFormNotFound: TextView? = null
    private var listViewEmails: ListView? = null
    private var adapterEmails: AdapterEmails? = null

    companion object {
        /**
         * Packs the form parameters into the arguments bundle under fixed keys. These keys must
         * match the ones read back when the dialog is created.
         */
        fun newInstance(frmID: String, frmName: String, showIconForm: Boolean,
                        btnText: String, idTravel: String): CustomFormEditrackDialog {
            val dialog = CustomFormEditrackDialog()
            val bundle = Bundle()
            bundle.putString("frmID", frmID)
            bundle.putString("frmName", frmName)
            bundle.putBoolean("showIconForm", showIconForm)
            bundle.putString("btnText", btnText)
            bundle.putString("idTravel", idTravel)
            dialog.arguments = bundle
            return dialog
        }
    }

    private suspend fun loadControls(context: Context, layoutMain: LinearLayout,
                                     txtCronometerMsg: TextView) {
        // Controls are read on Dispatchers.IO. The views below are built after withContext returns
        // to the caller's dispatcher, so this must be called from the main thread.
        val allControls = withContext(Dispatchers.IO) { getViewModelForms().getControlsByFormId(frmID) }

        Utils().printLog("CustomFormEditrackDialog.kt->loadControls()->allControls: $allControls")
        Utils().printLog("CustomFormEditrackDialog.kt->loadControls()->allControls.size: ${allControls.size}")

        // Process controls
        if (allControls.isNotEmpty()) {
            // The layout and the config list are replaced only when the form has controls. With no
            // controls the existing views stay, and no send button is added.
            layoutMain.removeAllViews()
            mConfigControls.clear()
            // mConfigControls is lateinit and must be set before this runs. It ends up holding
            // exactly the controls built below.
            mConfigControls.addAll(allControls)

            for (form in allControls) {
                Utils().printLog("con-proID: ${form.proID}")
                Utils().printLog("con-proNameLabel: ${form.proNameLabel}")
                Utils().printLog("con-proControlType: ${form.proControlType}")
                Utils().printLog("con-proDataDefault: ${form.proDataDefault}")
                Utils().printLog("con-proNewDataDefault: ${form.proNewDataDefault}")
                Utils().printLog("con-proTypeData: ${form.proTypeData}")
                Utils().printLog("con-proRequired: ${form.proRequired}")
                Utils().printLog("con-proProcessFunction: ${form.proProcessFunction}")
                Utils().printLog("con-proSize: ${form.proSize}")
                Utils().printLog("con-proOrder: ${form.proOrder}")
                Utils().printLog("con-proGroup: ${form.proGroup}")
                Utils().printLog("con-proLabelPosition: ${form.proLabelPosition}")
                Utils().printLog("con-cfgConfForms: ${form.cfgConfForms}")
                Utils().printLog("con-cfgForms: ${form.cfgForms}")
                Utils().printLog("con-cfgProperty: ${form.cfgProperty}")
                Utils().printLog("con-TpID: ${form.tpID}")
                Utils().printLog("con-TpValue: ${form.tpValue}")
                Utils().printLog("con-TpName: ${form.tpName}")
                Utils().printLog("con-TpSpecialControl: ${form.tpSpecialControl}")
                Utils().printLog("con-----------------------")

                // Control types not listed here are skipped, and no view is added for them.
                when (form.proControlType) {
                    "textnumber" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Text Number
                        val textNumber = EditText(context)
                        textNumber.apply {
                            // The view id is the control's proID converted to Int, so later
                            // lookups can match a view back to its config record.
                            id = form.proID.toInt()
                            hint = form.proNewDataDefault
                            inputType = InputType.TYPE_CLASS_NUMBER
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_numbers, 0)
                            CustomControlStyle.applyEditTextCustomStyle(context, textNumber, false)
                        }
                        layoutMain.addView(textNumber)
                        textNumberList.add(textNumber)
                    }
                    "textbox" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Text Box
                        val textBox = EditText(context)
                        textBox.apply {
                            id = form.proID.toInt()
                            hint = form.proNewDataDefault
                            CustomControlStyle.applyEditTextCustomStyle(context, this, false)
                        }
                        layoutMain.addView(textBox)
                        textBoxList.add(textBox)
                    }
                    "textarea" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Text Area
                        val textArea = EditText(context)
                        textArea.apply {
                            id = form.proID.toInt()
                            hint = form.proNewDataDefault
                            CustomControlStyle.applyEditTextCustomStyle(context, this, true)
                        }
                        layoutMain.addView(textArea)
                        textAreaList.add(textArea)
                    }
                    "RadioButtonList" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Radio Group
                        val radioOptions = JSONUtils.deserializeProNewDataDefaultField(form.proNewDataDefault)
                        val radioGroup = RadioGroup(context).apply {
                            orientation = RadioGroup.VERTICAL
                        }
                        val radioButtonList: ArrayList<RadioButton> = ArrayList()
                        for (j in radioOptions.indices) {
                            val radioButton = RadioButton(context).apply {
                                CustomControlStyle.applyRadioButtonCustomStyle(context, this)
                                // Each option's id is its index in radioOptions. A checkedId can
                                // therefore be used as a position in both radioOptions and
                                // radioButtonList.
                                id = j
                                text = radioOptions[j].cValue
                                radioGroup.addView(this)
                                radioButtonList.add(this)
                            }
                        }
                        layoutMain.addView(radioGroup)
                        // The group keeps checked state and colours in step: only the button with
                        // the matching id is checked and drawn in the selected colour, and all
                        // others are reset.
                        radioGroup.setOnCheckedChangeListener { group, checkedId ->
                            for (index in 0 until radioButtonList.size) {
                                val listRadio = radioButtonList[index]
                                if (listRadio.id == checkedId) {
                                    listRadio.isChecked = true
                                    CustomControlStyle.applyRadioButtonSelectedColor(context, listRadio)
                                } else {
                                    listRadio.isChecked = false
                                    CustomControlStyle.applyRadioButtonUnselectedColor(context, listRadio)
                                }
                            }
                        }
                        // The options are kept with their buttons, so the checked button's index
                        // can be mapped back to its option.
                        radioButtonListDataArray.add(RadioButtonListData(form.proID.toInt()).apply {
                            this.radioOptions = radioOptions
                            this.radioButtonList = radioButtonList
                        })
                    }
                    "AutoCompleteDriver" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        val proID =  form.proID.toInt()
                        //AutoCompleteDriver
                        val autoCompleteDriver = AutoCompleteTextView(context).apply {
                            hint = form.proNewDataDefault
                            CustomControlStyle.applyEditTextCustomStyle(context, this, false)
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_autocomplete_search, 0)
                            // Suggestions appear only after 3 characters have been typed.
                            threshold = 3
                            addTextChangedListener(MySearchTextWatcher(context, "AutoCompleteDriver", proID, this@CustomFormEditrackDialog))
                        }
                        layoutMain.addView(autoCompleteDriver)
                        // The empty result set and list are stored with the view, so search
                        // callbacks can fill them later. The adapter starts with an empty list.
                        val autoCompleteResults: HashSet<String> = hashSetOf()
                        val autoCompleteList: ArrayList<DriverData> = ArrayList()
                        setAutoCompleteDriverAdapter(autoCompleteDriver, ArrayList(autoCompleteResults))
                        val driverFormNotFound = TextView(context).apply {
                            CustomControlStyle.applyTextViewNotFoundCustomStyle(context, this)
                            text = resources.getString(R.string.driver_entered_not_found)
                            visibility = View.GONE
                        }
                        layoutMain.addView(driverFormNotFound)
                        // Controls are found again by proID, as this field has no view id set.
                        autoCompleteDriverList.add(
                            AutoCompleteDriverData(
                            proID,
                            autoCompleteDriver,
                            autoCompleteResults,
                            autoCompleteList,
                            driverFormNotFound
                        ))
                    }
                    "AutoCompleteMobile" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        val proID =  form.proID.toInt()
                        //AutoCompleteMobile
                        val autoCompleteMobile = AutoCompleteTextView(context).apply {
                            hint = form.proNewDataDefault
                            CustomControlStyle.applyEditTextCustomStyle(context, this, false)
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_autocomplete_search, 0)
                            threshold = 3
                            addTextChangedListener(MySearchTextWatcher(context, "AutoCompleteMobile", proID, this@CustomFormEditrackDialog))
                        }
                        layoutMain.addView(autoCompleteMobile)
                        val autoCompleteResults: HashSet<String> = hashSetOf()
                        val autoCompleteList: ArrayList<MobileData> = ArrayList()
                        setAutoCompleteMobileAdapter(autoCompleteMobile, ArrayList(autoCompleteResults))
                        val mobileFormNotFound = TextView(context).apply {
                            CustomControlStyle.applyTextViewNotFoundCustomStyle(context, this)
                            text = resources.getString(R.string.mobile_entered_not_found)
                            visibility = View.GONE
                        }
                        layoutMain.addView(mobileFormNotFound)
                        autoCompleteMobileDataList.add(
                            AutoCompleteMobileData(
                                proID,
                                autoCompleteMobile,
                                autoCompleteResults,
                                autoCompleteList,
                                mobileFormNotFound
                            ))
                    }
                    "Calendar" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Calendar
                        val calendarButton = TextView(context).apply {
                            id = form.proID.toInt()
                            text = form.proNewDataDefault
                            CustomControlStyle.applyTextViewControlCustomStyle(context, this)
                        }
                        layoutMain.addView(calendarButton)
                        // The date picker is told which control to update through this view's id,
                        // which is the proID.
                        calendarButton.setOnClickListener { showDatePickerDialog(context, calendarButton.id) }
                        calendarList.add(CalendarData(calendarButton))
                    }
                    "Hour" -> {
                        //Linear
                        val linearHour = LinearLayout(context)
                        CustomControlStyle.applyLinearHorizontalBlueStyle(context, linearHour)
                        //Label
                        val labelHour = TextView(context).apply {
                            text = form.proNameLabel
                            CustomControlStyle.applyTextViewControlStyle(context, this, Gravity.START)
                        }
                        linearHour.addView(labelHour)
                        //Hour
                        val hourButton = TextView(context).apply {
                            id = form.proID.toInt()
                            CustomControlStyle.applyTextViewControlStyle(context, this, Gravity.END)
                            // Starts at the current time rather than at the stored default.
                            text = DateUtils.getCurrentTime()
                        }
                        // The whole row is clickable, not only the time text. The picker is keyed
                        // by the time view's id.
                        linearHour.setOnClickListener {
                            showTimePickerDialog(hourButton.id)
                        }
                        linearHour.addView(hourButton)
                        layoutMain.addView(linearHour)
                        hourList.add(hourButton)
                    }
                    "MailForm" -> {
                        //Label MailForm
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //AutoCompleteMailForm
                        MailForm = AutoCompleteTextView(context).apply {
                            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                            id = form.proID.toInt()
                            hint = form.proNewDataDefault
                            CustomControlStyle.applyEditTextCustomStyle(context, this, false)
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mail, 0)
                            threshold = 3
                            // The watcher is keyed by the control id, the same proID set just
                            // above, so search results can be routed back to this field.
                            addTextChangedListener(MySearchTextWatcher(context, "AutoCompleteMail", id, this@CustomFormEditrackDialog))
                        }
                        layoutMain.addView(MailForm)
                        //Set adapter to search for the description of a AutoCompleteMailForm
                        setAutoCompleteMailAdapter(MailForm!!, ArrayList(emailResults))
                        //Mail Form Not Found
                        mailFormNotFound = TextView(context).apply {
                            CustomControlStyle.applyTextViewNotFoundCustomStyle(context, this)
                            background = ContextCompat.getDrawable(context, R.drawable.custom_ripple)
                            text = resources.getString(R.string.email_entered_not_found)
                            // Tapping the "not found" notice adds the trimmed text typed in the
                            // mail field as an email.
                            setOnClickListener {
                                checkAndAddEmail(MailForm?.text.toString().trim())
                            }
                            visibility = View.GONE
                        }
                        layoutMain.addView(mailFormNotFound)
                        listViewEmails  = ListView(context)
                        CustomControlStyle.applyListViewCustomStyle(context, listViewEmails!!)
                        listViewEmails?.setOnTouchListener { view, event -> ListViewUtils.handleListViewTouch(view, event) }
                        ListViewUtils.showOrHideListViewEmail(selectedEmails, listViewEmails!!)
                        layoutMain.addView(listViewEmails)
                        adapterEmails = createEmptyEmailAdapter(selectedEmails)
                        listViewEmails?.adapter = adapterEmails
                        adapterEmails?.notifyDataSetChanged()
                        //Set listener onclick for the search result list
                        MailForm?.setOnItemClickListener { parent, view, position, id ->
                            if (emailResults.isNotEmpty() && position < emailResults.size) {
                                val selectedEmail = ArrayList(emailResults)[position]
                                checkAndAddEmail(selectedEmail)
                            }
                        }
                    }
                    "Image" -> {
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Indicator where the correct number of photos taken is shown with a text.
                        val indicatorText = TextView(context)
                        CustomControlStyle.applyTextViewLabelCustomStyle(context, indicatorText, false)
                        layoutMain.addView(indicatorText)
                        val proID = form.proID.toInt()
                        val photoListView  = ListView(context)
                        CustomControlStyle.applyListViewCustomStyle(context, photoListView)
                        photoListView.setOnTouchListener { view, event -> ListViewUtils.handleListViewTouch(view, event) }
                        layoutMain.addView(photoListView)
                        val b64ImageList: ArrayList<b64Image> = ArrayList()
                        val photoList: ArrayList<Photo> = ArrayList()
                        val proNameLabel = form.proNameLabel
                        // An empty proProcessFunction means a count of 1. A non-numeric value
                        // throws NumberFormatException when toInt runs.
                        val proProcessFunction: Int = form.proProcessFunction.takeIf { it.isNotEmpty() }
                                                                                    ?.toInt() ?: 1
                        val recommendedOrRequiredDescriptions = getString(R.string.indicator_text)
                        // The indicator starts at zero photos out of the expected count. For
                        // example, a proProcessFunction of "3" is formatted with "0" and "3".
                        val recommendedOrRequiredDescriptionsMessage = String.format(recommendedOrRequiredDescriptions, "0", proProcessFunction.toString())
                        indicatorText.text = recommendedOrRequiredDescriptionsMessage
                        photoListArray.add(PhotoList(proID, b64ImageList, photoList, proNameLabel, indicatorText))
                        ListViewUtils.showOrHideListViewPhoto(photoListArray, photoListView, proID)
                        val photoButton = LinearLayout(context)
                        val iconPhoto = ImageView(context)
                        CustomControlStyle.applyLayoutContainerInitCustomStyle(context, photoButton, forPhoto = true)
                        ContextCompat.getDrawable(context, R.drawable.icon_camera_off)?.let { CustomControlStyle.applyImageViewInitCustomStyle(context, iconPhoto,
                            it
                        ) }
                        photoButton.addView(iconPhoto)
                        val labelPhoto = TextView(context)
                        CustomControlStyle.applyTextViewInitCustomStyle(context, labelPhoto, getString(R.string.image_upload_text))
                        photoButton.addView(labelPhoto)
                        layoutMain.addView(photoButton)
                        photoButton.setOnClickListener {
                            // Keeps the proID of the Image control whose button was tapped, so the
                            // photo result can be matched to that control.
                            currentProID = imageOptionsDialog(context, proID)
                            Utils().printLog("Image id: $currentProID")
                        }
                        listViewAdapterList.add(
                            ListViewAdapter(
                                proID,
                                photoListView,
                                createEmptyAdapter(context, proID, photoList),
                                photoButton,
                                proProcessFunction
                            )
                        )
                    }
                    "Video" -> {
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //Indicator where the correct number of Videos taken is shown with a text.
                        val indicatorText = TextView(context)
                        CustomControlStyle.applyTextViewLabelCustomStyle(context, indicatorText, false)
                        layoutMain.addView(indicatorText)
                        val proID = form.proID.toInt()
                        val videoListView  = ListView(context)
                        CustomControlStyle.applyListViewCustomStyle(context, videoListView)
                        videoListView.setOnTouchListener { view, event -> ListViewUtils.handleListViewTouch(view, event) }
                        layoutMain.addView(videoListView)
                        val b64FileList: ArrayList<b64File> = ArrayList()
                        val archiveList: ArrayList<Archive> = ArrayList()
                        val proNameLabel = form.proNameLabel
                        val proProcessFunction: Int = form.proProcessFunction.takeIf { it.isNotEmpty() }
                                                                                    ?.toInt() ?: 1
                        val recommendedOrRequiredDescriptions = getString(R.string.indicator_text)
                        // Same format as for images: zero videos out of the count from
                        // proProcessFunction, which defaults to 1.
                        val recommendedOrRequiredDescriptionsMessage = String.format(recommendedOrRequiredDescriptions, "0", proProcessFunction.toString())
                        indicatorText.text = recommendedOrRequiredDescriptionsMessage
                        fileListArray.add(FileList(proID, b64FileList, archiveList, proNameLabel, indicatorText))
                        ListViewUtils.showOrHideListViewFile(fileListArray, videoListView, proID)
                        val videoButton = LinearLayout(context)
                        val iconVideo = ImageView(context)
                        CustomControlStyle.applyLayoutContainerInitCustomStyle(context, videoButton, forPhoto = true)
                        ContextCompat.getDrawable(context, R.drawable.icon_video_off)?.let { CustomControlStyle.applyImageViewInitCustomStyle(context, iconVideo,
                            it
                        ) }
                        videoButton.addView(iconVideo)
                        val labelVideo = TextView(context)
                        CustomControlStyle.applyTextViewInitCustomStyle(context, labelVideo, getString(R.string.video_upload_text))
                        videoButton.addView(labelVideo)
                        layoutMain.addView(videoButton)
                        videoButton.setOnClickListener {
                            // Keeps the proID of the Video control whose button was tapped, so the
                            // video result can be matched to that control.
                            currentVideoProID = videoOptionsDialog(context, proID)
                            Utils().printLog("Video id: $currentVideoProID")
                        }
                        listViewAdapterFileList.add(
                            ListViewAdapterFile(
                                proID,
                                videoListView,
                                createEmptyFileAdapter(context, proID, "Video", archiveList),
                                videoButton,
                                proProcessFunction
                            )
                        )
                    }
                    "GetLocation" -> {
                        // GetLocation adds no view; it only records its proID. With several such
                        // controls, the last one wins.
                        val proID = form.proID.toInt()
                        GetLocationProID = proID
                    }
                    "DropDownList" -> {
                        //Label
                        val label = CustomControlStyle.buildDefaultLabel(context, form.proNameLabel, form.proRequired)
                        layoutMain.addView(label)
                        //DropDownList
                        val controlID = form.proID.toInt()
                        Utils().printLog("DropDownList->proID: $controlID")
                        val dropDownList = Spinner(context)
                        dropDownList.id = controlID
                        CustomControlStyle.applySpinnerCustomStyle(context, dropDownList)
                        // Opción de selección al inicio, seguida de las opciones deserializadas
                        val listOptions = ArrayList<ControlStatus>()
                        val itemSelect = ControlStatus()
                        itemSelect.cValue = resources.getString(R.string.select_text)
                        itemSelect.cKey = "-1"
                        val radioOptions = JSONUtils.deserializeProNewDataDefaultField(form.proNewDataDefault)
                        listOptions.add(itemSelect)
                        listOptions.addAll(radioOptions)
                        Utils().printLog("listOptions: $listOptions")
                        val listSpinnerOptions: List<String> = listOptions.map { it.cValue }
                        val adapter = SpinnerCustomAdapter(
                            context,
                            ArrayList(listSpinnerOptions),
                            userID,
                            frmID,
                            controlID ,
                            jowID
                        )
                        dropDownList.adapter = adapter
                        layoutMain.addView(dropDownList)
                        // Starts on the placeholder until the spinner reports a selection.
                        val dataDropDown = DropDownListData().apply {
                            itemListSelected = itemSelect
                        }
                        dropDownList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                dataDropDown.itemListSelected = listOptions[position]
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                                // Clearing the selection falls back to the placeholder, so
                                // itemListSelected is never null after setup.
                                dataDropDown.itemListSelected = itemSelect
                            }
                        }
                        dataDropDown.dropDownList = dropDownList
                        dropDownListDataArray.add(dataDropDown)
                    }
                    "Cronometro" -> {
                        //Linear Cronometro
                        val linearCronometro = LinearLayout(context)
                        CustomControlStyle.applyLinearHorizontalBlueStyle(context, linearCronometro)
                        //Label Cronometro
                        val labelCronometro = TextView(context).apply {
                            text = form.proDataDefault
                            CustomControlStyle.applyTextViewControlStyle(context, this, Gravity.START)
                        }
                        linearCronometro.addView(labelCronometro)
                        //Cronometro
                        val currenProID = form.proID.toInt()
                        val cronometro = TextView(context).apply {
                            id = currenProID
                            // Establecer el formato "00:00:00" como texto predeterminado
                            text = "00:00:00"
                            CustomControlStyle.applyTextViewControlStyle(context, this, Gravity.END)
                        }
                        linearCronometro.addView(cronometro)
                        layoutMain.addView(linearCronometro)
                        // Falls back to user id 0 when no current user is stored.
                        val userId = AppSpace(context).dataUserDao().getCurrentUser()?.userID ?: 0
                        // Ref holders give the click and coroutine lambdas one shared, mutable
                        // start time and job reference.
                        val frmView = Ref.LongRef()
                        val cronometroDao = AppSpace(context).cronometroControlDataDao()
                        // This DAO read runs on the calling thread, not on Dispatchers.IO.
                        val cronometroData = cronometroDao.getDataBy(userId, frmID, currenProID)
                        // A stored startTime other than 0 means a stopwatch for this user, form
                        // and control was left running. It resumes in the running state; 0 means
                        // it has never been started.
                        frmView.element = cronometroData?.startTime ?: 0L // 0 si no existe, o startTime
                        var isRunning = frmView.element != 0L
                        setCronometroMsg(context, txtCronometerMsg, isRunning)
                        var startTime = 0L
                        val runnable = Ref.ObjectRef<Job?>()
                        linearCronometro.setOnClickListener {
                            // Clicks within 1000 ms of startTime are ignored. startTime starts at
                            // 0, so the first click is always accepted; it is reset only when a
                            // running job is cancelled, which blocks a fast restart right after a
                            // stop.
                            if (System.currentTimeMillis() - startTime>1000){
                                isRunning = !isRunning
                                // Corrutinas
                                lifecycleScope.launch(Dispatchers.Main) {
                                    if (runnable.element != null) {
                                        runnable.element?.cancel()
                                        startTime = System.currentTimeMillis()
                                        endTime = System.currentTimeMillis()
                                        runnable.element = null
                                    }
                                }
                                if (isRunning) {
                                    // Iniciar el cronómetro
                                    getCurrentDateTime()
                                    runnable.element = lifecycleScope.launch(Dispatchers.IO) {
                                        // The start time is taken inside the job and pushed to the
                                        // main thread, so the stop branch reads the same value
                                        // that is stored in the new row.
                                        val startTimeCronometer = System.currentTimeMillis()
                                        withContext(Dispatchers.Main) {
                                            frmView.element = startTimeCronometer
                                        }
                                        withContext(Dispatchers.IO) {
                                            // Each start inserts a new row with an end time of 0
                                            // and empty end date and hour. These are filled in
                                            // when the stopwatch is stopped.
                                            val newCronometroData = CronometroControlData(
                                                id = 0,
                                                userID = userId,
                                                frmID = frmID,
                                                proID = currenProID,
                                                startTime = startTimeCronometer,
                                                endTime = 0L,
                                                startDate = getCurrentDate(),
                                                startHour = getCurrentTime(),
                                                endDate = "",
                                                endHour = "",
                                                controlID = currenProID
                                            )
                                            cronometroDao.insert(newCronometroData)

                                        }
                                        // The loop reads the captured isRunning flag and refreshes
                                        // the text every 100 ms. It ends when a click clears the
                                        // flag or when the job is cancelled, because delay is
                                        // cancellable.
                                        while (isRunning) {
                                            // Elapsed time is split into hours, minutes and
                                            // seconds. For example, 3725000 ms is 3725 s, shown as
                                            // 01:02:05. Hours are not wrapped at 24, so 90000 s
                                            // shows as 25:00:00.
                                            val elapsedMillis = System.currentTimeMillis() - startTimeCronometer
                                            val totalSeconds = elapsedMillis / 1000
                                            val elapsedSeconds = totalSeconds % 60
                                            val elapsedMinutes = (totalSeconds / 60) % 60
                                            val elapsedHours = totalSeconds / 3600
                                            val millisecondsFormatted = String.format("%02d:%02d:%02d", elapsedHours, elapsedMinutes, elapsedSeconds)
                                            withContext(Dispatchers.Main) {
                                                cronometro.text = millisecondsFormatted
                                            }
                                            delay(100)
                                        }
                                    }
                                } else {
                                    runnable.element?.cancel()
                                    // The stop time is taken here on the main thread, at the
                                    // moment of the click, before the IO coroutine starts. Any
                                    // delay in that coroutine is therefore not added to the
                                    // recorded duration.
                                    val milliseconds = System.currentTimeMillis()
                                    // Corrutinas
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        // The row to close is looked up by frmID alone, not by
                                        // proID. If no row is found, the id falls back to 0.
                                        val id = (AppSpace(context).cronometroControlDataDao().getByFrmID(frmID)?.id ?: 0)
                                        // frmView holds the start time written by the running job,
                                        // or the one restored from the stored row. It is read here
                                        // to compute both the duration and the percentage.
                                        val startTimeValue: Long = frmView.element
                                        val currentMilliseconds = milliseconds
                                        val elapsedMillis = currentMilliseconds - startTimeValue
                                        val totalSeconds = elapsedMillis / 1000
                                        val elapsedSeconds = totalSeconds % 60
                                        val elapsedMinutes = (totalSeconds / 60) % 60
                                        val elapsedHours = totalSeconds / 3600
                                        val millisecondsFormatted = String.format("%02d:%02d:%02d",elapsedHours, elapsedMinutes, elapsedSeconds)

                                        // 1. Obtener el objeto actual de la base de datos
                                        cronometroDao.getCronometroById(id)?.let { cronometroData ->
                                            // 2. Realizar la actualización dentro del bloque let
                                            cronometroData.endDate = getCurrentDate()
                                            cronometroData.endHour = getCurrentTime()
                                            cronometroData.endTime = currentMilliseconds
                                            percentage = calculatePercentage(frmView.element)
                                            cronometroData.percentage = percentage
                                            // 3. Guardar la entidad actualizada en la base de datos
                                            cronometroDao.updateCronometro(cronometroData)
                                        }
                                        withContext(Dispatchers.Main) {
                                            // Actualiza la UI directamente en el hilo principal
                                            runnable.element = null
                                            cronometro.text = millisecondsFormatted
                                        }
                                    }
                                }

                            }
                        }
                        // The running flag, start time and job passed here are copied at build
                        // time. Later clicks change the local variables only, not this entry.
                        cronometroList.add(CronometroData(cronometro, isRunning, frmView.element, runnable.element))
                    }
                }
            }

            // Added after all controls so the send button is always the last view in the layout.
            buttonSendForm = Button(context)
            buttonSendForm?.apply {
                text = btnText
                CustomControlStyle.applyButtonCustomStyle(context, this)
                layoutMain.addView(this)
                setOnClickListener {
                    // Sending runs in lifecycleScope, so it is cancelled if the dialog's lifecycle
                    // is destroyed.
                    lifecycleScope.launch {
                        sendFormClick(dialog = this@CustomFormEditrackDialog, context)
                    }
                }
            }
        }

        // Load Cronometro data
        loadAllCronometroData(context)

        // Load controls data
        loadAllControlData(context)

        // NOTE: this option define if the Get Location control exists to show the Dialog Get Location
        showDialogIfGetLocationExists(context)
    }
}
