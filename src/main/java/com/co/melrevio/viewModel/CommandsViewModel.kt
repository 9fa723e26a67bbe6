/*
 * Drives the remote-commands screen of one vehicle. The screen sets deviceId and vehPlate, calls
 * config and observes the LiveData fields. When afterTokenLoaded runs, the password lookup and the
 * available-commands request both start without waiting for each other. Sending a command uses the
 * same auth fields. Failures with codes 202 or 203 are recorded in tempUpdate and tempCommand, and
 * delayedTaskHandler replays the recorded request. Repository callbacks use setValue, which
 * LiveData allows only on the main thread, while database reads run on Dispatchers.IO and switch
 * to Main before writing.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.DicParam
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.retrofit.RequestDataMobileConsole
import com.co.melrevio.model.retrofit.RequestGetAvailableCommands
import com.co.melrevio.model.retrofit.RequestSendCommand
import com.co.melrevio.model.roomdao.AvailableCommands
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.repositories.CommandsRepository
import com.co.melrevio.repositories.DataMobileConsoleRepository
import com.co.melrevio.repositories.DatabaseMobileConsole
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Remote commands of one vehicle: the ones the server allows from the app, and sending one. The
 * vehicle's password (from its stored detail) guards each command.
 */
class CommandsViewModel(application: Application) : RequesterViewModel(application) {

    private val debugTag = CommandsViewModel::class.simpleName

    private val commandsRepository = CommandsRepository.getInstance(application)

    /**
     * Read by every request and by the password lookup when they start, so it has to be set before
     * afterTokenLoaded runs.
     */
    private var deviceId = ""
    /**
     * Used only in the log line of requestSendCommand.
     */
    private var vehPlate = ""

    /**
     * The pending retry: 0 means none, 1 repeats requestAvailableCommands, and 2 resends
     * tempCommand. delayedTaskHandler reads it and clears it.
     */
    private var tempUpdate = 0
    /**
     * The command of a pending resend. It is not cleared after the resend; only the next 202 or
     * 203 failure of a send overwrites it.
     */
    private var tempCommand: AvailableCommands? = null

    private val _mCommandsList = MutableLiveData<List<AvailableCommands>>()
    val mCommandsList: LiveData<List<AvailableCommands>> = _mCommandsList

    private val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean> = _mShowProgress

    private val _mCommandSent = MutableLiveData<Boolean>()
    val mCommandSent: LiveData<Boolean> = _mCommandSent

    private val _mDevicePassword = MutableLiveData<String>()
    val mDevicePassword: LiveData<String> = _mDevicePassword

    /**
     * Only logs the current auth state and then delegates to parentConfig.
     */
    fun config() {
        Utils().printLog("$debugTag: config: mIsAuthLoaded: ${mIsAuthLoaded.value}")
        parentConfig()
    }

    fun setDeviceId(id: String) {
        deviceId = id
    }

    fun setVehPlate(plate: String) {
        vehPlate = plate
    }

    /**
     * Progress shows until either callback arrives. A successful answer replaces the whole command
     * list.
     */
    private fun requestAvailableCommands() {
        _mShowProgress.value = true
        val authObjX = AuthObjX(auth.expirationDate, auth.sign, auth.token)
        val request = RequestGetAvailableCommands(authObjX, deviceId, "1")
        commandsRepository.getAvailableCommandsApp(request, object : CommandsRepository.OnListenerAvailableCommands {
            override fun onResponseSuccessFullAvailableCommands(response: ArrayList<AvailableCommands>) {
                Utils().printLog("$debugTag: requestAvailableCommands: commands = ${response.size}")
                _mShowProgress.value = false
                _mCommandsList.value = response
            }

            override fun onResponseErrorAvailableCommands(error: Int, message: String) {
                Utils().printLog("$debugTag: requestAvailableCommands: error = $error, message = $message")
                // On any error other than -103, the list is emptied rather than kept, so commands
                // from an earlier answer do not stay on screen.
                _mShowProgress.value = false
                // Without connection the commands cached by the last answer are shown
                if (error == -103) showCachedCommands() else _mCommandsList.value = emptyList()
                // Token problems: ask again once logged in
                if (error == 202 || error == 203) tempUpdate = 1
                // tempUpdate is set before this handler runs, so the retry is already recorded
                // whatever the handler starts.
                commonRequestErrorsHandler(error, message)
            }
        })
    }

    private fun showCachedCommands() {
        viewModelScope.launch(Dispatchers.IO) {
            // Read on Dispatchers.IO, then posted on Main because setValue is allowed only there.
            // An empty table shows an empty list.
            val cached = DatabaseMobileConsole.getDatabase(getApplication()).listAvailableCommands().getAll()
            withContext(Dispatchers.Main) {
                _mCommandsList.value = cached
            }
        }
    }

    /**
     * Both the public entry point and the resend path of delayedTaskHandler. The command is
     * identified by its cmdID only.
     */
    fun requestSendCommand(item: AvailableCommands) {
        Utils().printLog("$debugTag: requestSendCommand: plate = $vehPlate, command = ${item.cmdName}")
        _mShowProgress.value = true
        val authObjX = AuthObjX(auth.expirationDate, auth.sign, auth.token)
        val request = RequestSendCommand(authObjX, deviceId, item.cmdID)
        commandsRepository.setSendCommand(request, object : CommandsRepository.OnListenerSendCommand {
            override fun onResponseSuccessFullSendCommand(response: Err) {
                _mShowProgress.value = false
                Utils().showCustomToast(R.string.commands_command_sent)
                // This class only ever sets it to true, so a later failure does not reset it.
                _mCommandSent.value = true
            }

            override fun onResponseErrorSendCommand(error: Int, message: String) {
                Utils().printLog("$debugTag: requestSendCommand: error = $error, message = $message")
                _mShowProgress.value = false
                // The error toast is shown only for codes other than 202 and 203; those codes keep
                // the item for a resend instead.
                if (error == 202 || error == 203) {
                    // Token problems: send again once logged in
                    tempUpdate = 2
                    tempCommand = item
                } else {
                    Utils().showCustomToast(R.string.title_cant_send_command, isErrorToast = true)
                }
                commonRequestErrorsHandler(error, message)
            }
        })
    }

    /**
     * The vehicle's password, read from its stored detail (or its console row); without either, the
     * vehicle's detail is asked for (and stored).
     */
    private fun loadDevicePassword() {
        // Lookup order: first the stored detail row whose vehId equals deviceId, then the console
        // row with that id. The first non-null password wins. getAll loads the whole detail table
        // before filtering.
        viewModelScope.launch(Dispatchers.IO) {
            val database = AppSpace(getApplication())
            val password = database.dataMobileDeviceDetailDao().getAll()
                .firstOrNull { it.vehId == deviceId }?.vehPassword
                ?: database.dataMobileConsoleDao().findById(deviceId)?.vehPassword
            withContext(Dispatchers.Main) {
                // Only a found password is posted; otherwise the network request takes over.
                // mDevicePassword stays unset until one of the sources answers.
                if (password != null) _mDevicePassword.value = password
                else requestDeviceDetail()
            }
        }
    }

    /**
     * The fixed positional values are sent as they stand; only the auth fields and deviceId vary
     * between calls.
     */
    private fun requestDeviceDetail() {
        val request = RequestDataMobileConsole(
            AuthObjX(auth.expirationDate, auth.sign, auth.token),
            "false", arrayListOf(DicParam("AddFleetList", "DATA")), "0", "1", "0", "0", "100", deviceId
        )
        DataMobileConsoleRepository.getInstance(getApplication()).getDataMobileConsoleDeviceDetail(request,
            object : DataMobileConsoleRepository.ListenerDataMobileConsoleDeviceDetail {
                override fun onResponseSuccessfulDataMobileDeviceDetail(response: DataMobileDeviceDetail) {
                    _mDevicePassword.value = response.vehPassword
                }

                // On failure only a log is written. mDevicePassword keeps no value, and tempUpdate
                // does not schedule a retry.
                override fun onResponseErrorDataMobileDeviceDetail(error: Int, message: String) {
                    Utils().printLog("$debugTag: requestDeviceDetail: error = $error, message = $message")
                }
            })
    }

    /**
     * The password may arrive before or after the command list, because the two loads are
     * independent.
     */
    override fun afterTokenLoaded() {
        loadDevicePassword()
        requestAvailableCommands()
    }

    /**
     * Runs the single pending retry and then resets tempUpdate to 0, so each recorded failure is
     * replayed at most once. In state 2 with no stored command, nothing is sent.
     */
    override fun delayedTaskHandler() {
        when (tempUpdate) {
            1 -> requestAvailableCommands()
            2 -> tempCommand?.let { requestSendCommand(it) }
        }
        tempUpdate = 0
    }
}
