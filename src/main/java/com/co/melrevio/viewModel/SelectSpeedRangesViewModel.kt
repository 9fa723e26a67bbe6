/*
 * Keeps an editable list of speed ranges, loaded from Room or from built-in defaults, which the
 * screen's adapter shows and toggles. Saving writes the whole list back to Room. When the
 * inherited mIsAuthLoaded is true, it then sends the enabled range names to the server through
 * DataMobileSpeedRepository. LiveData tells the screen when to show progress, when the list is
 * ready and when to close with a result. Server errors go to the inherited
 * commonRequestErrorsHandler, and delayedTaskHandler is where the send is repeated.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestSetAppSpaceConfig
import com.co.melrevio.model.roomdao.DataSpeedRangePref
import com.co.melrevio.repositories.DataMobileSpeedRepository
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Speed ranges the user keeps on the speed tab. They are stored in DataSpeedRangePref and sent to
 * the server with SetAppSpaceConfig, so GetDataMobileStatus answers with them.
 */
class SelectSpeedRangesViewModel(application: Application) : RequesterViewModel(application) {

    private val debugTag = SelectSpeedRangesViewModel::class.simpleName ?: ""
    private val dataMobileSpeedRepository = DataMobileSpeedRepository.getInstance(application)

    /**
     * The adapter keeps this same list, so it is only refilled, never replaced.
     */
    val rangesSpeedList = ArrayList<DataSpeedRangePref>()

    private val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean>
        get() = _mShowProgress

    private val _mShowSpeedsList = MutableLiveData<Boolean>()
    val mShowSpeedsList: LiveData<Boolean>
        get() = _mShowSpeedsList

    private val _mSetResultAndFinish = MutableLiveData<Boolean>()
    val mSetResultAndFinish: LiveData<Boolean>
        get() = _mSetResultAndFinish

    /**
     * Loads the stored ranges; the first time, when nothing is stored, the default ranges.
     */
    fun config() {
        // The ranges are loaded only while mIsAuthLoaded has no value. That check runs before
        // parentConfig(), which is called on every config() call.
        if (mIsAuthLoaded.value == null) {
            Utils().printLog("$debugTag: config")
            _mShowProgress.value = true
            viewModelScope.launch(Dispatchers.IO) {
                val stored = AppSpace(getApplication()).DataSpeedRangePrefDao().getAll()
                // An empty table gives the defaults. They stay in memory until
                // saveFilterPreferences stores them.
                val ranges = stored.ifEmpty { defaultRanges() }
                launch(Dispatchers.Main) {
                    // The list is cleared and refilled on the main thread, keeping the same
                    // instance the adapter holds.
                    rangesSpeedList.clear()
                    rangesSpeedList.addAll(ranges)
                    _mShowProgress.value = false
                    _mShowSpeedsList.value = true
                }
            }
        }
        parentConfig()
    }

    /**
     * A fixed range cannot be switched off.
     */
    fun setSpeedPrefState(position: Int, value: Boolean) {
        // Positions outside the list are ignored. The change stays in memory until
        // saveFilterPreferences runs.
        if (position in rangesSpeedList.indices && !rangesSpeedList[position].fixed) {
            rangesSpeedList[position].enable = value
        }
    }

    /**
     * Stores the ranges, then sends the enabled ones to the server. The screen closes once the
     * server has answered; on 202/203 only after the request is repeated with a new token.
     */
    fun saveFilterPreferences() {
        _mShowProgress.value = true
        // A shallow copy: the IO coroutine iterates a fixed list, but the elements are the same
        // objects as in rangesSpeedList, so resetting their ids also shows in the adapter's list.
        val ranges = ArrayList(rangesSpeedList)
        viewModelScope.launch(Dispatchers.IO) {
            val dao = AppSpace(getApplication()).DataSpeedRangePrefDao()
            // The table is emptied before the insert, so it ends up holding exactly the current
            // list.
            dao.deleteAll()
            ranges.forEach { it.id = 0 }
            dao.insertAll(*ranges.toTypedArray())
            launch(Dispatchers.Main) {
                // Any value other than true, including null, only saves locally and closes the
                // screen.
                if (mIsAuthLoaded.value == true) {
                    sendSpeedConfig()
                } else {
                    finishWithResult()
                }
            }
        }
    }

    private fun sendSpeedConfig() {
        // Only enabled ranges are sent, joined by commas. For example, enabled "0_20" and "20_40"
        // give "0_20,20_40", and no enabled range gives an empty string.
        val speedRanges = rangesSpeedList.filter { it.enable }.joinToString(",") { it.speed }
        val request = RequestSetAppSpaceConfig(
            AuthObjX(auth.expirationDate, auth.sign, auth.token),
            speedRanges
        )
        dataMobileSpeedRepository.setDataSpeedConfig(request,
            object : DataMobileSpeedRepository.ListenerDataMobileSetSpeedRanges {
                override fun onResponseSuccessDataMobileSetSpeedRanges() {
                    Utils().printLog("$debugTag: sendSpeedConfig: success")
                    finishWithResult()
                }

                override fun onResponseErrorDataMobileSetSpeedRanges(error: Int, message: String) {
                    Utils().printLog("$debugTag: sendSpeedConfig: error = $error")
                    commonRequestErrorsHandler(error, message)
                    // For 202 and 203, the progress stays on and the screen stays open here, so
                    // closing waits for the resend in delayedTaskHandler.
                    if (error != 202 && error != 203) finishWithResult()
                }
            })
    }

    /**
     * Hides the progress before asking the screen to close, so the closing screen is never left
     * with a spinner.
     */
    private fun finishWithResult() {
        _mShowProgress.value = false
        _mSetResultAndFinish.value = true
    }

    /**
     * Left empty: this screen loads its ranges in config(), not when a token arrives.
     */
    override fun afterTokenLoaded() {
    }

    /**
     * After a new token, the speed configuration is sent again.
     */
    override fun delayedTaskHandler() {
        // Builds the request again from the current auth values and the current list. The ranges
        // are not stored to Room a second time.
        sendSpeedConfig()
    }

    /**
     * Ranges offered before the user has chosen any: every 20 km/h up to 120, then above.
     */
    private fun defaultRanges(): List<DataSpeedRangePref> =
        listOf("0_20", "20_40", "40_60", "60_80", "80_100", "100_120", "120_500").map { name ->
            DataSpeedRangePref().also {
                // Seven ranges in all, named as lower_upper: six of 20 each from "0_20" to
                // "100_120", then "120_500". All start enabled and none is fixed, so
                // setSpeedPrefState can switch off any of them.
                it.speed = name
                it.enable = true
                it.fixed = false
            }
        }
}
