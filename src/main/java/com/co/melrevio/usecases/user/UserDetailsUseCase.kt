/*
 * Holds the first user row of the local database once loadUserFromLocalDatabase has read it on IO
 * and set it on the main thread. Until then every getter and check falls back to an empty string,
 * 0 or false instead of throwing. The instance owns its own main scope for the load.
 */
package com.co.melrevio.usecases.user

import android.app.Application

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.tools.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Details and permissions of the user stored in the local database. The user is read with
 * loadUserFromLocalDatabase; every other member reads that loaded user.
 */
class UserDetailsUseCase(val application: Application) : CoroutineScope by MainScope() {

    private val debugTag = UserDetailsUseCase::class.simpleName

    /**
     * Only the load sets it, and reading it before the load throws, so every member below checks
     * isUserLoaded first.
     */
    lateinit var dataUser: DataUser
        private set

    /** Name of the person (DataUser.UserName). */
    val username: String
        get() = if (isUserLoaded()) dataUser.UserName else ""

    /** Platform user used to log in (DataUser.User). */
    val userString: String
        get() = if (isUserLoaded()) dataUser.User else ""

    /** String resource of the user's profile name. */
    val userProfileStringResourceId: Int
        get() = Utils().getUserTypeById(if (isUserLoaded()) dataUser.Profile else 0)

    /**
     * Role of an Editrack user: driver, supervisor (290) or admin (289), checked in that order;
     * "" for any other user.
     */
    val userType: String
        get() = when {
            // The driver check comes first, so a driver who also holds 290 is still named a
            // driver, through a string resource.
            !isUserLoaded() -> ""
            dataUser.isDriver -> application.getString(R.string.user_type_driver)
            // Supervisor and Admin are fixed English text, not resources; a user holding both 290
            // and 289 is named Supervisor.
            Utils().userHasPermission(dataUser.AccessControl, "290") -> "Supervisor"
            Utils().userHasPermission(dataUser.AccessControl, "289") -> "Admin"
            else -> ""
        }

    /**
     * Reads the first stored user on IO. onUserLoaded runs on the main thread, and only when a
     * user is stored.
     */
    fun loadUserFromLocalDatabase(onUserLoaded: () -> Unit) {
        launch(Dispatchers.IO) {
            // Only the first row is used; an empty table gives null.
            val user = AppSpace(application).dataUserDao().getAll().firstOrNull()
            launch(Dispatchers.Main) {
                Utils().printLog("$debugTag: loadUserFromLocalDatabase: user found = ${user != null}")
                // With no stored user, dataUser stays unset and onUserLoaded is not called, so
                // callers get no signal for that case.
                if (user != null) {
                    // Assigned on the main thread, so members read on the main thread see the user
                    // once the callback runs.
                    dataUser = user
                    onUserLoaded()
                }
            }
        }
    }

    /**
     * 0 means no user is loaded, and getPersonID follows the same rule.
     */
    fun getUserID(): Int = if (isUserLoaded()) dataUser.UserID else 0

    fun getPersonID(): Int = if (isUserLoaded()) dataUser.PersonID else 0

    /** Profile 1 is the administrator (see Utils.getUserTypeById). */
    fun isAnAdministrator(): Boolean = isUserLoaded() && dataUser.Profile == 1

    // No access control code of the user data names these features, so every stored user has them.
    fun isShareLocationAllowed(): Boolean = isUserLoaded()

    fun isSafeParkingAllowed(): Boolean = isUserLoaded()

    fun isSeeLocationFromSensorsAllowed(): Boolean = isUserLoaded()

    fun isMphCameraAllowed(): Boolean = isUserLoaded()

    fun isSeeTechniciansAllowed(): Boolean = isUserLoaded()

    fun isDashboardAccessAllowed(): Boolean = isUserLoaded()

    /**
     * The property reference checks dataUser without reading it, which would throw before the
     * load.
     */
    private fun isUserLoaded(): Boolean = this::dataUser.isInitialized
}
