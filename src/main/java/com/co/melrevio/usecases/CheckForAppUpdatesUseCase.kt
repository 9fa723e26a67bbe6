/*
 * Asks Google Play whether a newer build of the app is on offer, and either reports the answer
 * through a callback or leads the user through dialogs that start and finish the update. Play's
 * answer, the manager that fetched it and the flags for a finished check, a seen update and a
 * visible found-update dialog all live in the companion object, so every instance shares one
 * result and one manager. check passes the answer to appUpdateHandler, which opens a dialog.
 * updateAvailable turns it into a Boolean and a reason string, with a five-second fallback when
 * Play stays silent. requestUpdate starts a flexible download and offers installation once it is
 * downloaded, while updateCancelled clears the cached answer so the next call asks Play again.
 */
package com.co.melrevio.usecases

import android.app.Activity
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import com.co.melrevio.R
import com.co.melrevio.tools.Utils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CheckForAppUpdatesUseCase {

    companion object {
        private val debugTag: String = CheckForAppUpdatesUseCase::class.simpleName ?: ""

        /**
         * Set only by check and updateAvailable when they ask Play, and cleared by
         * updateCancelled. Callers use it through ?., so before any check or after a reset their
         * update calls do nothing.
         */
        private var appUpdateManager: AppUpdateManager? = null

        /**
         * True once an answer has arrived, or once a failure or timeout in updateAvailable has
         * closed the check.
         */
        var updateChecked = false

        /**
         * Set only by appUpdateHandler and never cleared here, not even by updateCancelled.
         */
        var appUpdateAvailable = false

        var isFoundUpdateDialogShowing: Boolean = false

        var appUpdateInfo: AppUpdateInfo? = null

        /**
         * Leaves appUpdateAvailable and isFoundUpdateDialogShowing untouched, so a later timeout
         * in updateAvailable can still report true from an earlier check.
         */
        fun updateCancelled() {
            Utils().printLog("$debugTag: updateCancelled")
            updateChecked = false
            appUpdateInfo = null
            appUpdateManager = null
        }
    }

    /**
     * The found-update dialog of this instance; the update-now dialog is never stored here.
     */
    private var dialog: AlertDialog? = null

    /**
     * Shows dialogs instead of returning a result: onDismiss is handed to the dialogs and runs
     * only when one of them closes, so with no update it is never called.
     */
    fun check (
        activity: Activity,
        onDismiss: () -> Unit,
    ) {
        Utils().printLog("$debugTag: checkAppUpdates")
        Utils().printLog("$debugTag: checkAppUpdates: updateChecked = $updateChecked")
        Utils().printLog("$debugTag: checkAppUpdates: appUpdateInfo = ${appUpdateInfo?.availableVersionCode()}")

        // After a failure or timeout in updateAvailable, updateChecked is true but the info is
        // null, so Play is asked again.
        if(updateChecked && appUpdateInfo != null) {
            appUpdateHandler(activity, appUpdateInfo!!, onDismiss)
        } else {
            // The new manager replaces the shared one, so the dialogs and requestUpdate act
            // through the manager from the latest request.
            appUpdateManager = AppUpdateManagerFactory.create(activity)
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                CheckForAppUpdatesUseCase.appUpdateInfo = appUpdateInfo
                updateChecked = true
                appUpdateHandler(activity, appUpdateInfo, onDismiss)
            }

            // A failure is only logged and recorded: updateChecked stays false and onDismiss is
            // not called, so the next call retries.
            appUpdateInfoTask?.addOnFailureListener {
                Utils().printLog("$debugTag: updateAvailable: addOnFailureListener: exception = $it")
                FirebaseCrashlytics.getInstance().recordException(it)
            }

            appUpdateInfoTask?.addOnCompleteListener {
                Utils().printLog("$debugTag: updateAvailable: addOnCompleteListener: isSuccessful = ${it.isSuccessful}")
            }

        }

    }

    /**
     * Reports through onCheckCompleted instead of showing dialogs. The first call races Play's
     * answer against a five-second timer; whichever runs first sets updateChecked, and the success
     * listener and the timer both return early once it is set.
     */
    fun updateAvailable (
        activity: Activity,
        onCheckCompleted: (updateAvailable: Boolean, info: String?) -> Unit,
    ) {
        Utils().printLog("$debugTag: updateAvailable: updateChecked = $updateChecked")

        if(!updateChecked) {
            appUpdateManager = AppUpdateManagerFactory.create(activity)
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

            // This guard drops a success that arrives after the timer fired, so that late answer
            // is neither cached nor reported.
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                if (!updateChecked) {
                    Utils().printLog("$debugTag: updateAvailable: addOnSuccessListener: appUpdateInfo = $appUpdateInfo")
                    CheckForAppUpdatesUseCase.appUpdateInfo = appUpdateInfo
                    updateChecked = true
                    updateAvailableHandler(appUpdateInfo, onCheckCompleted)
                }
            }

            appUpdateInfoTask?.addOnFailureListener {
                Utils().printLog("$debugTag: updateAvailable: addOnFailureListener: exception = $it")
                // On failure the caller gets false with this reason, and the error goes to
                // Crashlytics. The check counts as done, so the handler below does not report again.
                updateChecked = true
                onCheckCompleted(false, "UPDATE_NOT_AVAILABLE_APP_NOT_OWNED")
                FirebaseCrashlytics.getInstance().recordException(it)
            }

            // Automatic handler
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // Only when Play has not answered: an answer was already reported.
                    if (updateChecked) return@postDelayed
                    // Set before reporting, so a success that arrives later is dropped by the
                    // success listener's guard.
                    updateChecked = true
                    Utils().printLog("$debugTag: updateAvailable: automatic handler, device can't check the update availability")
                    // Requests the task again only to log whether it finished and what exception
                    // it holds.
                    appUpdateManager?.appUpdateInfo?.let { appUpdateInfoTask ->
                        Utils().printLog("$debugTag: isComplete = ${appUpdateInfoTask.isComplete}")
                        Utils().printLog("$debugTag: exception = ${appUpdateInfoTask.exception ?: "'exception is null'"}")
                    }
                    // When the activity is finishing the caller gets no report, yet the check
                    // still counts as done.
                    if(!activity.isFinishing) {
                        Utils().printLog("$debugTag: updateAvailable: automatic handler, activity is not finishing")
                        // Reports the shared flag, which is false unless appUpdateHandler saw an
                        // update earlier. For example, a first launch with no answer from Play
                        // yields (false, "CHECK_NOT_AVAILABLE").
                        onCheckCompleted(appUpdateAvailable, "CHECK_NOT_AVAILABLE")
                    } else {
                        Utils().printLog("$debugTag: updateAvailable: automatic handler, activity is finishing and onCheckCompleted will be not called")
                    }
                },
                5000
            )

            Utils().printLog("$debugTag: updateAvailable: appUpdateManager.appUpdateInfo.isComplete = ${appUpdateManager?.appUpdateInfo?.isComplete}")
        } else {
            // Answers from the cache without asking Play. After a failure or timeout no info is
            // cached, and the fallback turns the shared flag into (true, "UPDATE_AVAILABLE") or
            // (false, "UNKNOWN").
            appUpdateInfo?.let { appUpdateInfo ->
                updateAvailableHandler(appUpdateInfo, onCheckCompleted)
            } ?: run {
                if(appUpdateAvailable) {
                    onCheckCompleted(true, "UPDATE_AVAILABLE")
                } else {
                    onCheckCompleted(false, "UNKNOWN")
                }
            }
        }

    }

    /**
     * UPDATE_AVAILABLE and DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS give true, while UNKNOWN and
     * UPDATE_NOT_AVAILABLE give false. Any other value leaves onCheckCompleted uncalled.
     */
    private fun updateAvailableHandler(
        appUpdateInfo: AppUpdateInfo,
        onCheckCompleted: (updateAvailable: Boolean, info: String?) -> Unit,
    ) {
        when(appUpdateInfo.updateAvailability()) {
            UpdateAvailability.UNKNOWN -> {
                onCheckCompleted(false, "UNKNOWN")
            }
            UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                onCheckCompleted(false, "UPDATE_NOT_AVAILABLE")
            }
            UpdateAvailability.UPDATE_AVAILABLE -> {
                onCheckCompleted(true, "UPDATE_AVAILABLE")
            }
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                onCheckCompleted(true, "DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS")
            }
            else -> {}
        }
    }

    /**
     * An update already in progress takes priority and resumes as an immediate update. A plain
     * available update shows the found-update dialog only if Play allows a flexible update, and
     * every other case shows nothing.
     */
    private fun appUpdateHandler(
        activity: Activity,
        appUpdateInfo: AppUpdateInfo,
        onDismiss: () -> Unit,
    ) {
        // The text only feeds the log below; "UNKNOWN2" marks a value that none of the four named
        // branches matches.
        var text: String? = null
        text =
            when (appUpdateInfo.updateAvailability()) {
                UpdateAvailability.UNKNOWN -> {
                    "UNKNOWN"
                }

                UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                    "UPDATE_NOT_AVAILABLE"
                }

                UpdateAvailability.UPDATE_AVAILABLE -> {
                    "UPDATE_AVAILABLE"
                }

                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    "DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS"
                }

                else -> {
                    "UNKNOWN2"
                }
            }
        Utils().printLog("$debugTag: apUpdateHandler: appUpdateInfoTask: updateAvailability = ${appUpdateInfo.updateAvailability()}, text = $text")

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            appUpdateAvailable = true
            // Resumes the update in Play's immediate mode; its result reaches the activity under
            // request code 67, the same code requestUpdate uses.
            appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                activity,
                67
            )
            Utils().printLog("$debugTag: apUpdateHandler: will show showUpdateNowDialog")
            showUpdateNowDialog(activity, onDismiss)
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            Utils().printLog("$debugTag: apUpdateHandler: will show showFoundUpdateDialog")
            Utils().printLog("$debugTag: apUpdateHandler: isUpdateTypeAllowed(FLEXIBLE) = ${appUpdateInfo.isUpdateTypeAllowed(
                AppUpdateType.FLEXIBLE)}")
            Utils().printLog("$debugTag: apUpdateHandler: isUpdateTypeAllowed(IMMEDIATE) = ${appUpdateInfo.isUpdateTypeAllowed(
                AppUpdateType.IMMEDIATE)}")
            Utils().printLog("$debugTag: apUpdateHandler: availableVersionCode = ${appUpdateInfo.availableVersionCode()}")

            // Set before the dialog opens, so the flag records a found update even if the user
            // closes it without updating.
            appUpdateAvailable = true
            showFoundUpdateDialog(activity, appUpdateInfo, onDismiss)
        } else {
            Utils().printLog("$debugTag: apUpdateHandler: nothing will be show")
        }
    }

    /**
     * Closes this instance's found-update dialog first so that two prompts do not stack. The new
     * dialog is not kept in dialog. Yes asks Play to install the downloaded update, Cancel runs
     * onDismiss, and cancelling with Back closes it without calling onDismiss.
     */
    private fun showUpdateNowDialog(
        activity: Activity,
        onDismiss: () -> Unit,
    ) {
        Utils().printLog("$debugTag: showDialog")

        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }

        AlertDialog.Builder(activity, R.style.AlertTheme)
            .setTitle(activity.getString(R.string.title_app_update_ready))
            .setMessage(activity.getString(R.string.msg_app_update_ready))
            .setPositiveButton(activity.getString(R.string.text_yes_cmd)) { _, _ ->
                appUpdateManager?.completeUpdate()
            }
            .setNegativeButton(activity.getString(R.string.cancel)) { _, _ ->
                onDismiss()
            }
            .setCancelable(true)
            .create()
            .show()
    }

    private fun showFoundUpdateDialog(
        activity: Activity,
        appUpdateInfo: AppUpdateInfo,
        onDismiss: () -> Unit,
    ) {
        val isDialogShowing = dialog?.isShowing ?: false
        Utils().printLog("$debugTag: showFoundUpdateDialog: isShowing = $isDialogShowing, isFoundUpdateDialogShowing = $isFoundUpdateDialogShowing")
        // Both conditions must hold. The flag is shared by all instances, but dialog belongs to
        // this one, so another instance, whose dialog is null, still shows its own copy.
        if (isFoundUpdateDialogShowing && isDialogShowing) {
            return
        }

        // However the dialog closes, its dismiss listener runs, so onDismiss fires for Yes, for a
        // cancel and for a plain dismiss. The dismiss calls and flag resets in the other listeners
        // repeat that work.
        dialog =
            AlertDialog.Builder(activity, R.style.AlertTheme)
                .setTitle(activity.getString(R.string.title_new_version_available))
                .setMessage(activity.getString(R.string.msg_new_version_available))
                .setPositiveButton(activity.getString(R.string.title_update_now)) { _, _ -> // When you click Yes, close the dialog
                    requestUpdate(activity, appUpdateInfo, onDismiss)
                    dialog?.dismiss()
                    isFoundUpdateDialogShowing = false
                }
                .setOnCancelListener {
                    dialog?.dismiss()
                    isFoundUpdateDialogShowing = false
                }
                .setOnDismissListener {
                    onDismiss()
                    dialog?.dismiss()
                    isFoundUpdateDialogShowing = false
                }
                .setCancelable(true)
                .create()

        dialog?.show()
        // Set after show, so the guard above stops this instance from opening a second copy while
        // this one is visible.
        isFoundUpdateDialogShowing = true

        Handler(Looper.getMainLooper()).postDelayed(
            {
                Utils().printLog("$debugTag: showFoundUpdateDialog: isShowing = ${dialog?.isShowing}")
            },
            1000
        )
    }

    /**
     * Starts a flexible update, where Play downloads in the background while the app keeps
     * running, and registers a listener that follows the download. DOWNLOADED shows the update-now
     * dialog for the install. CANCELED and DOWNLOADING only log, and any other status falls
     * through to the final log line.
     */
    private fun requestUpdate(activity: Activity,appUpdateInfo: AppUpdateInfo, onDismiss: () -> Unit) {
        appUpdateManager?.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.FLEXIBLE,
            activity,
            67
        )
        val updateListener: InstallStateUpdatedListener =
            InstallStateUpdatedListener { state: InstallState ->
                when (state.installStatus()) {
                    InstallStatus.CANCELED -> {
                        Utils().printLog("$debugTag: installStatus = CANCELED")
                    }
                    InstallStatus.DOWNLOADING -> {
                        Utils().printLog("$debugTag: installStatus = DOWNLOADING")
                        // Both counts are logged raw with no percentage worked out, for example
                        // 2000000 of 8000000 bytes.
                        val bytesDownloaded: Long = state.bytesDownloaded()
                        val totalBytesToDownload: Long = state.totalBytesToDownload()

                        Utils().printLog("$debugTag: bytesDownloaded = $bytesDownloaded, totalBytesToDownload = $totalBytesToDownload")
                    }
                    InstallStatus.DOWNLOADED -> {
                        Utils().printLog("$debugTag: installStatus = DOWNLOADED")
                        showUpdateNowDialog(activity, onDismiss)
                    }
                }
                Utils().printLog("$debugTag: state = $state")
            }

        appUpdateManager?.registerListener(updateListener)
    }

}
