package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.co.melrevio.R
import com.co.melrevio.model.entities.editrack.DropDownListData
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.TextControlData
import com.co.melrevio.tools.AdapterUtils
import com.co.melrevio.tools.ListUtils
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.editrack.AdapterEmails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomFormEditrackDialog : DialogFragment(), MySearchTextWatcher.OnServiceListener {

    private var userID: Int = 0
    private var jowID: Int = 0
    var frmID: String = ""
    private var dropDownListDataArray: ArrayList<DropDownListData> = ArrayList()
    private val textNumberList: ArrayList<EditText> = ArrayList()

    // Variables para el MailForm
    private var selectedEmails: ArrayList<String> = ArrayList()
    private var listViewEmails: ListView? = null
    private var MailForm: AutoCompleteTextView? = null
    private var adapterEmails: AdapterEmails? = null

    private var mConfigControls: ArrayList<ControlChildForm> = ArrayList()

    private suspend fun saveMailFormData(context: Context) {

        if(MailForm != null) {
            // No selected emails saves an empty string. loadMailFormData ignores that value when
            // loading.
            val stringSelectedEmails = if(selectedEmails.isNotEmpty()) selectedEmails.joinToString(",") else ""
            // A control is linked to its config by its view id being equal to proID as an Int.
            // Controls with no matching config are not saved.
            val actualMailFormConfig = mConfigControls.find { it.proID.toInt() == MailForm!!.id } ?: return
            val mailFormDataClass = TextControlData(
                0,
                userID,
                frmID,
                actualMailFormConfig.proID.toInt(),
                actualMailFormConfig.proControlType,
                jowID,
                stringSelectedEmails
            )
            // Storage work runs on the IO dispatcher. Execution then resumes on the caller's
            // context.
            val displayMessage = withContext(Dispatchers.IO) {
                saveMailFormValue(context, mailFormDataClass)
            }
            // A null result is logged as a new save, and a non-null one as an update.
            Utils().printLog("CustomFormEditrackDialog.kt->saveMailFormData()->${if(displayMessage == null) "Se guardaron los datos del MailForm con proID: ${actualMailFormConfig.proID} y userID: $userID" else "Se actualizaron los datos del MailForm con proID: ${actualMailFormConfig.proID} y userID: $userID"}")
        }
    }

    private suspend fun loadMailFormData(context: Context) {
        if(MailForm != null) {
            val actualMailFormConfig = mConfigControls.find { it.proID.toInt() == MailForm!!.id } ?: return
            val actualControlValue = withContext(Dispatchers.IO) {
                loadMailFormValue(context, this@CustomFormEditrackDialog, actualMailFormConfig)
            }
            // A null or empty stored value leaves the current fields and email list untouched.
            if (actualControlValue != null && actualControlValue.isNotEmpty()) {
                // Emails were stored comma-joined by saveMailFormData. They are split back and
                // reversed before being shown, so "a,b" is shown as [b, a].
                selectedEmails = ArrayList(actualControlValue.split(","))
                selectedEmails.reverse()
                if (listViewEmails != null && adapterEmails != null) {
                    // Runs after withContext returns, back on the caller's context, because it
                    // changes the views.
                    AdapterUtils.resetMailFormAdapter(
                        listViewEmails!!,
                        adapterEmails!!,
                        selectedEmails
                    )
                }
                Utils().printLog("CustomFormEditrackDialog.kt->loadMailFormData()->Se cargó el dato del MailForm actual: $actualControlValue con proID: ${actualMailFormConfig.proID}")
            }
        }
    }

    private suspend fun saveAllTextNumberData(context: Context) {
        if(textNumberList.size == 0) return
        for(actualTextNumber in textNumberList) {
            val displayMessage: String?
            val actualEditTextValue = actualTextNumber.text.toString().trim()
            val actualTextNumberConfig = mConfigControls.find { it.proID.toInt() == actualTextNumber.id } ?: continue
            val actualTextNumberDataClass = TextControlData(
                0,
                userID,
                frmID,
                actualTextNumberConfig.proID.toInt(),
                actualTextNumberConfig.proControlType,
                jowID,
                actualEditTextValue
            )
            displayMessage = withContext(Dispatchers.IO) {
                saveTextNumberValue(context, actualTextNumberDataClass)
            }
            Utils().printLog("CustomFormEditrackDialog.kt->saveAllTextNumberData()->${if(displayMessage == null) "Se guardó el dato del textnumber actual con proID: ${actualTextNumberConfig.proID} y userID: $userID" else "Se actualizó el dato del textnumber actual con proID: ${actualTextNumberConfig.proID} y userID: $userID"}")
        }
    }

    private suspend fun loadAllTextNumberData(context: Context) {
        if(textNumberList.size == 0) return
        for(actualTextNumber in textNumberList) {
            val actualTextNumberConfig = mConfigControls.find { it.proID.toInt() == actualTextNumber.id } ?: continue
            val actualControlValue = withContext(Dispatchers.IO) {
               loadTextNumberValue(context, this@CustomFormEditrackDialog, actualTextNumberConfig)
            }
            if (actualControlValue != null && actualControlValue.isNotEmpty()) {
                // The filled background is set only when a stored value exists, so empty fields
                // keep their default look.
                actualTextNumber.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)
                actualTextNumber.setText(actualControlValue)
                Utils().printLog("CustomFormEditrackDialog.kt->loadAllTextNumberData()->Se cargó el dato del textnumber actual: $actualControlValue con proID: ${actualTextNumberConfig.proID}")
            }
        }
    }

    private suspend fun saveAllDropDownListData(context: Context) {
        if(dropDownListDataArray.size == 0) return
        for(dropDownData in dropDownListDataArray) {
            if(dropDownData.dropDownList == null) continue
            val displayMessage: String?
            val actualDropDownList = dropDownData.dropDownList!!
            val actualDropDownListConfig = mConfigControls.find { it.proID.toInt() == actualDropDownList.id } ?: continue
            val actualAdapter = actualDropDownList.adapter
            val stingListOptions = ListUtils.getStringListFromAdapter(actualAdapter)
            Utils().printLog("CustomFormEditrackDialog.kt->saveAllDropDownListData()->stringListOptions: $stingListOptions")
            // With no options there is nothing to save, so this returns before the placeholder
            // check and no delete happens either.
            if(stingListOptions.size == 0) continue
            val stringItemSelected = dropDownData.itemListSelected.cValue
            // Choosing the placeholder text counts as no answer, so any stored row for this
            // control is deleted instead of saved. `resources` needs the fragment to be attached.
            if(stringItemSelected != resources.getString(R.string.select_text)) {
                // The position in the adapter's options is stored, not the text. For options
                // [Select, A, B] with "B" chosen, "2" is saved. A value missing from the options
                // gives -1 and is skipped.
                val index = stingListOptions.indexOf(stringItemSelected)
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllDropDownListData()->index: $index")
                if(index == -1) continue
                val actualDropDownListDataClass = TextControlData(
                    0,
                    userID,
                    frmID,
                    actualDropDownListConfig.proID.toInt(),
                    actualDropDownListConfig.proControlType,
                    jowID,
                    index.toString()
                )
                displayMessage = withContext(Dispatchers.IO) {
                    saveDropDownValue(context, actualDropDownListDataClass)
                }
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllDropDownListData()->${if(displayMessage == null) "Se guardó el indice del DropDownList actual con proID: ${actualDropDownListConfig.proID} y userID: $userID" else "Se actualizó el indice del DropDownList actual con proID: ${actualDropDownListConfig.proID} y userID: $userID"}")
            } else {
                Utils().printLog("CustomFormEditrackDialog.kt->saveAllDropDownListData()->Se borra el registro de la tabla TextControlData para el control DropDownList con userID: $userID y proID: ${actualDropDownListConfig.proID} en caso de que exista")
                withContext(Dispatchers.IO) {
                    deleteDropDownValue(context, this@CustomFormEditrackDialog, actualDropDownListConfig)
                }
            }
        }
    }
}
