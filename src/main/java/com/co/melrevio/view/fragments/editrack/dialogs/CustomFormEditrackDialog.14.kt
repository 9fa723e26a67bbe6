package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.editrack.AutoCompleteDriverData
import com.co.melrevio.model.entities.editrack.AutoCompleteMobileData
import com.co.melrevio.model.entities.editrack.CronometroData
import com.co.melrevio.model.entities.editrack.DriverData
import com.co.melrevio.model.entities.editrack.MobileData
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.tools.AdapterUtils
import com.co.melrevio.tools.ListViewUtils
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.Utils
import com.co.melrevio.tools.ValidationUtils
import com.co.melrevio.view.adapters.editrack.AdapterEmails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This file shows part of the class CustomFormEditrackDialog, the part that loads the
// cronometro data, reacts to search results and manages the email list and adapters.
// Members used here that are declared in other parts:
// fun getSelectedEmails(): ArrayList<String>
// fun getListViewEmails(): ListView?
// fun getAdapterEmails(): AdapterEmails?
class CustomFormEditrackDialog : DialogFragment(), MySearchTextWatcher.OnServiceListener {

    /**
     * Reading any lateinit field before it is assigned from the arguments throws
     * UninitializedPropertyAccessException.
     */
    lateinit var frmID: String
    private lateinit var frmName: String
    private lateinit var btnText: String
    private lateinit var idTravel: String
    private var showIconForm: Boolean = false

    /**
     * A HashSet drops duplicate suggestions but does not keep the order they arrived in.
     */
    private var emailResults: HashSet<String> = hashSetOf()
    private var selectedEmails: ArrayList<String> = arrayListOf()

    private var listViewEmails: ListView? = null
    private var adapterEmails: AdapterEmails? = null
    private var MailForm: AutoCompleteTextView? = null
    private var mailFormNotFound: TextView? = null
    private var mConfigControls = arrayListOf<ControlChildForm>()

    private val cronometroList: ArrayList<CronometroData> = arrayListOf()
    private val autoCompleteMobileDataList: ArrayList<AutoCompleteMobileData> = arrayListOf()
    private val autoCompleteDriverList: ArrayList<AutoCompleteDriverData> = arrayListOf()

    companion object {
        // The argument keys must match the ones read back when the dialog restores its fields; the
        // Bundle survives recreation where constructor arguments would not.
        fun newInstance(
            frmID: String,
            frmName: String,
            showIconForm: Boolean,
            btnText: String,
            idTravel: String,
        ): CustomFormEditrackDialog {
            val dialog = CustomFormEditrackDialog()
            val args = Bundle()
            args.putString("frmID", frmID)
            args.putString("frmName", frmName)
            args.putBoolean("showIconForm", showIconForm)
            args.putString("btnText", btnText)
            args.putString("idTravel", idTravel)
            dialog.arguments = args
            return dialog
        }
    }

    interface OnSaveFormDialogListener {
        fun onSaveForm(frmID: String)
    }

    private suspend fun loadAllCronometroData(context: Context) {
        // No work when no cronometro controls are registered, so the current user is not even
        // looked up.
        if (cronometroList.isEmpty()) return
        val dataUserDao = AppSpace(context).dataUserDao()
        val userData = dataUserDao.getCurrentUser()
        // Falls back to user 0 when no current user is stored, so the lookup still runs instead of
        // stopping here.
        val userID = userData?.userID ?: 0

        cronometroList.forEach { cronometroData ->
            val cronometro = cronometroData.cronometro
            // Only the first control whose proID parses to the cronometro id is used; a
            // non-numeric proID makes parseInt throw NumberFormatException and aborts the whole
            // loop.
            val control = mConfigControls.firstOrNull { Integer.parseInt(it.proID) == cronometro.id }
            if (control != null) {
                // A null result means there is no saved data for this control, and no timer is
                // started for it.
                val cronometroControlData = withContext(Dispatchers.IO) {
                    loadCronometroData(context, userID, frmID, control)
                }
                if (cronometroControlData != null) {
                    Utils().printLog("CustomFormEditrackDialog.kt->loadAllCronometroData()->Cronometro->value: $cronometroControlData")
                    Utils().printLog("CustomFormEditrackDialog.kt->loadAllCronometroData()->Cronometro->Se inicia el cronómetro...")
                    val isRunning = true
                    Utils().printLog("CustomFormEditrackDialog.kt->loadAllCronometroData()-Cronometro->isRunning: $isRunning")
                    val startTime = cronometroControlData.startTime
                    var timeInSeconds = 0L
                    Utils().printLog("Cronometro->startTime: $startTime")
                    // The var is captured by reference, so runCronometro receives whatever job
                    // holds when the coroutine body starts, not the null it held at capture.
                    var job: Job? = null
                    // Every timer starts from zero seconds plus the saved startTime, each in its
                    // own Main-thread coroutine that is not tied to the dialog's lifecycle.
                    job = CoroutineScope(Dispatchers.Main).launch {
                        runCronometro(
                            isRunning,
                            timeInSeconds,
                            startTime,
                            cronometro,
                            job
                        )
                    }
                }
            }
        }
    }

    private fun getLocation(): Location? {
        return AppSpace().getLocation(requireContext())
    }

    override fun onResult(listValues: ArrayList<String>, controlType: String, proID: Int) {
        Utils().printLog("CustomFormEditrackDialog.kt->onResult()->isAdded: $isAdded")
        // Search results can arrive after the dialog is detached; requireContext() below would
        // throw then.
        if (isAdded.not()) return
        when (controlType) {
            "AutoCompleteMail" -> {
                // Old suggestions are dropped on every response, including empty ones, so the
                // dropdown never shows a previous search.
                emailResults.clear()
                if (listValues.isEmpty()) {
                    mailFormNotFound?.isVisible = true
                } else {
                    emailResults.addAll(listValues)
                    MailForm?.let { mailForm ->
                        mailForm.setAutoCompleteMailAdapter(ArrayList(emailResults))
                        // An empty field counts as a match here, so clearing the input hides the
                        // not-found label.
                        if (emailResults.contains(mailForm.text.toString()) || mailForm.text.toString() == "") {
                            mailFormNotFound?.isVisible = false
                            mailForm.background = ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.corner_radius_edit_text_active
                            )
                        } else {
                            mailFormNotFound?.isVisible = true
                        }
                    }
                }
            }

            "AutoCompleteMobile" -> {
                // Matched by proID, so each autocomplete field of the same type keeps its own
                // results.
                autoCompleteMobileDataList.forEach { autoCompleteMobileData ->
                    if (autoCompleteMobileData.proID == proID) {
                        autoCompleteMobileData.mobileResults.clear()
                        autoCompleteMobileData.mobileDataArray.clear()

                        if (listValues.isEmpty()) {
                            autoCompleteMobileData.autoCompleteMobileNotFound.isVisible = true
                        } else {
                            (0 until listValues.size).forEach { index ->
                                val itemText = listValues[index]
                                // Each value is "id,text", e.g. "12,ABC123" gives id "12" and text
                                // "ABC123"; a value without a comma makes parts[1] throw, and text
                                // after a second comma is dropped.
                                val parts = itemText.split(",")
                                val id = parts[0]
                                Utils().printLog("VEH_ID: $id")
                                val mobileNumber = parts[1]
                                Utils().printLog("VEH_LCNS: $mobileNumber")

                                val mobileData = MobileData(proID, id, mobileNumber)
                                autoCompleteMobileData.mobileDataArray.add(mobileData)
                            }
                            autoCompleteMobileData.mobileResults.clear()
                            autoCompleteMobileData.mobileResults.addAll(autoCompleteMobileData.mobileDataArray.map { it.VEH_LCNS })
                            autoCompleteMobileData.autoCompleteMobile.setAutoCompleteMobileAdapter(
                                ArrayList(autoCompleteMobileData.mobileResults))
                            // Unlike the mail field, an empty input is not a match here, so the
                            // not-found label shows.
                            if (autoCompleteMobileData.mobileResults.contains(autoCompleteMobileData.autoCompleteMobile.text.toString())) {
                                autoCompleteMobileData.autoCompleteMobileNotFound.isVisible = false
                                autoCompleteMobileData.autoCompleteMobile.background = ContextCompat.getDrawable(requireContext(),
                                    R.drawable.corner_radius_edit_text_active)
                            } else {
                                autoCompleteMobileData.autoCompleteMobileNotFound.isVisible = true
                            }
                        }
                    }
                }
            }

            "AutoCompleteDriver" -> {
                autoCompleteDriverList.forEach { autoCompleteDriverData ->
                    if (autoCompleteDriverData.proID == proID) {
                        autoCompleteDriverData.driverResults.clear()
                        autoCompleteDriverData.driverDataArray.clear()

                        if (listValues.isEmpty()) {
                            autoCompleteDriverData.autoCompleteDriverNotFound.isVisible = true
                        } else {
                            (0 until listValues.size).forEach { index ->
                                val itemText = listValues[index]
                                // Same "id,name" format as the mobile results, with the same
                                // failure on a value without a comma.
                                val parts = itemText.split(",")
                                val id = parts[0]
                                Utils().printLog("Per_ID: $id")
                                val name = parts[1]
                                Utils().printLog("Name: $name")

                                val driverData = DriverData(proID, id, name)
                                autoCompleteDriverData.driverDataArray.add(driverData)
                            }
                            autoCompleteDriverData.driverResults.clear()
                            autoCompleteDriverData.driverResults.addAll(autoCompleteDriverData.driverDataArray.map { it.name })
                            autoCompleteDriverData.autoCompleteDriver.setAutoCompleteDriverAdapter(
                                ArrayList(autoCompleteDriverData.driverResults))
                            if (autoCompleteDriverData.driverResults.contains(autoCompleteDriverData.autoCompleteDriver.text.toString())) {
                                autoCompleteDriverData.autoCompleteDriverNotFound.isVisible = false
                                autoCompleteDriverData.autoCompleteDriver.background = ContextCompat.getDrawable(requireContext(),
                                    R.drawable.corner_radius_edit_text_active)
                            } else {
                                autoCompleteDriverData.autoCompleteDriverNotFound.isVisible = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A fresh adapter is built on every response rather than updating the old one's data.
     */
    private fun AutoCompleteTextView.setAutoCompleteMobileAdapter(suggestions: ArrayList<String>) {
        val adapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            suggestions
        )
        this.setAdapter(adapter)
        adapter.notifyDataSetChanged()
    }

    private fun AutoCompleteTextView.setAutoCompleteMailAdapter(suggestions: ArrayList<String>) {
        val adapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            suggestions
        )
        this.setAdapter(adapter)
        adapter.notifyDataSetChanged()
    }

    /**
     * Format is checked before duplicates, so an invalid address only shows the toast and changes
     * nothing.
     */
    private fun checkAndAddEmail(email: String) {
        if (ValidationUtils.isValidEmail(email).not()) {
            Toast.makeText(requireContext(), resources.getString(R.string.invalid_email), Toast.LENGTH_SHORT).show()
            return
        }
        if (selectedEmails.contains(email).not()) {
            // The whole list is reversed after each add: [a,b] plus c gives [c,b,a], then adding d
            // gives [d,a,b,c].
            val emails = arrayListOf<String>().apply { addAll(selectedEmails) }
            emails.add(email)
            emails.reverse()
            // The field now points at a new list, and that same list is the one handed to the
            // adapter below.
            this.selectedEmails = emails
            listViewEmails?.let { listView ->
                adapterEmails?.let { adapter ->
                    AdapterUtils.resetMailFormAdapter(listView, adapter, emails)
                    // The input is cleared and the label hidden only when both the list view and
                    // the adapter exist.
                    MailForm?.setText("")
                    mailFormNotFound?.isVisible = false
                }
            }
        }
    }

    private fun createEmptyEmailAdapter(emails: ArrayList<String>): AdapterEmails {
        // The handler uses the getters on each click instead of the emails argument, so it acts on
        // whatever the fields hold at that moment.
        val mailAdapter = AdapterEmails(requireContext(), emails, object : AdapterEmails.OnEmailListener {
            override fun onClickRemoveEmail(email: String) {
                // Only the first equal entry is removed; checkAndAddEmail never adds duplicates.
                getSelectedEmails().find { it == email }?.let {
                    getSelectedEmails().remove(it)
                }
                getAdapterEmails()?.remove(email)
                getAdapterEmails()?.notifyDataSetChanged()
                // Visibility is recomputed after removal, from the list that remains.
                getListViewEmails()?.let { ListViewUtils.showOrHideListViewEmail(getSelectedEmails(), it) }
            }
        })
        return mailAdapter
    }

    private fun AutoCompleteTextView.setAutoCompleteDriverAdapter(suggestions: ArrayList<String>) {
        val adapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            suggestions
        )
        this.setAdapter(adapter)
        adapter.notifyDataSetChanged()
    }

}
