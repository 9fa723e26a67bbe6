/*
 * Turns typing in a field into auto-complete lookups: once the text has at least three characters,
 * it asks the activity-scoped GetFormGenericAutoCompleteVM for suggestions and observes the
 * returned LiveData. Results are cleaned and passed to the OnServiceListener together with the
 * control type and proID, so one listener can serve several fields. Only the latest LiveData is
 * observed, because the previous observer is removed before a new one is attached.
 */
package com.co.melrevio.tools

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.co.melrevio.viewModel.GetFormGenericAutoCompleteVM

class MySearchTextWatcher(
    val mContext: Context,
    val mControlType: String,
    val mProID: Int,
    val mListener: OnServiceListener )
    : TextWatcher {
    /**
     * The cast means building this watcher with any context that is not a FragmentActivity throws
     * ClassCastException, and the view model comes from that activity's provider, so it is shared
     * with the activity's other users.
     */
    var fragmentActivity: FragmentActivity = mContext as FragmentActivity
    var getFormGenericAutoCompleteVM: GetFormGenericAutoCompleteVM = ViewModelProviders.of(fragmentActivity).get(
        GetFormGenericAutoCompleteVM::class.java)
    private var mLiveData: LiveData<ArrayList<String>>? = null
    private var mObserver: Observer<ArrayList<String>>? = null
    interface OnServiceListener {
        fun onResult(listValues: ArrayList<String>, controlType: String, proID: Int)
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Shorter text sends no request and leaves the current observer attached.
        if (s.length >= 3) {
            val listOfValuesLiveData: LiveData<ArrayList<String>>? = getFormGenericAutoCompleteVM.getFormGenericAutoComplete(s.toString(), mControlType)
            if (listOfValuesLiveData != null) {
                // Each qualifying change replaces the previous observer with one tied to the activity's lifecycle.
                mObserver?.let { mLiveData?.removeObserver(it) }
                val observer = Observer<ArrayList<String>> { listValues ->
                    if (listValues != null) {
                        if(listValues.size != 0) {
                            Utils().printLog("CustomFormEditrackDialog.kt->MySearchTextWatcher.OnServiceListener->listValues: $listValues")
                            // Blank entries are removed in place from the emitted list before it
                            // is passed on, so the listener may get fewer items than were emitted.
                            listValues.removeAll { it == "" }
                            mListener.onResult(listValues, mControlType, mProID)
                        } else {
                            Utils().printLog("CustomFormEditrackDialog.kt->MySearchTextWatcher.OnServiceListener->listValues es vacía")
                            val listValuesEmpty = ArrayList<String>()
                            mListener.onResult(listValuesEmpty, mControlType, mProID)
                        }
                    } else {
                        Utils().printLog("CustomFormEditrackDialog.kt->MySearchTextWatcher.OnServiceListener->listValues es null")
                        // A null result is reported as an empty list only for the AutoCompleteMail
                        // control, and other controls get no callback at all.
                        if(mControlType.equals("AutoCompleteMail")) {
                            Utils().printLog("CustomFormEditrackDialog.kt->MySearchTextWatcher.OnServiceListener->mControlType:$mControlType. SI se llama a la función onResult()")
                            val listValuesEmpty = ArrayList<String>()
                            mListener.onResult(listValuesEmpty, mControlType, mProID)
                        } else {
                            Utils().printLog("CustomFormEditrackDialog.kt->MySearchTextWatcher.OnServiceListener->NO se llama a la función onResult()")
                        }
                    }
                }
                mLiveData = listOfValuesLiveData
                mObserver = observer
                listOfValuesLiveData.observe(fragmentActivity, observer)
            }
        }
    }
    override fun afterTextChanged(s: Editable?) {
    }
}
