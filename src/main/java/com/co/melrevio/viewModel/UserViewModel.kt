/*
 * Exposes the locally stored user as LiveData and answers the screens' permission questions. Most
 * checks delegate to UserDetailsUseCase; the ones here that read mDataUser return false or ""
 * until loadFromDatabase has emitted a user. isUserAllowedInThisApp is a top-level internal
 * function, so other code in the module can check a user against the current build without a view
 * model.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.user.UserDetailsUseCase

/**
 * The user stored in the local database and what that user may do.
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {

    private val debugTag = UserViewModel::class.simpleName

    /**
     * Holds the loaded user; the callback in loadFromDatabase reads dataUser and userString from
     * it after the load.
     */
    private val userDetailsUseCase = UserDetailsUseCase(application)

    private val _mDataUser = MutableLiveData<DataUser>()
    val mDataUser: LiveData<DataUser> get() = _mDataUser

    /**
     * Only ever set to true, and it stays null when no user is stored.
     */
    private val _mDataLoadedFromLocalDatabase = MutableLiveData<Boolean>()
    val mDataLoadedFromLocalDatabase: LiveData<Boolean> get() = _mDataLoadedFromLocalDatabase

    val isShareLocationAllowed: Boolean
        get() = userDetailsUseCase.isShareLocationAllowed()

    val isSeeLocationFromSensorsAllowed: Boolean
        get() = userDetailsUseCase.isSeeLocationFromSensorsAllowed()

    /**
     * Every call reads the database again and, when a user is stored, emits it on mDataUser.
     * Nothing is emitted without a stored user.
     */
    fun loadFromDatabase() {
        userDetailsUseCase.loadUserFromLocalDatabase {
            Utils().printLog("$debugTag: loadFromDatabase: user = ${userDetailsUseCase.userString}")
            // The loaded flag is set before the user, so an observer of the flag that reads
            // mDataUser at that moment still sees the previous value.
            _mDataLoadedFromLocalDatabase.value = true
            _mDataUser.value = userDetailsUseCase.dataUser
        }
    }

    /**
     * Thin wrapper, so screens can check a user through the view model.
     */
    fun isAllowedToLogIn(dataUser: DataUser): Boolean = isUserAllowedInThisApp(dataUser)

    fun isSafeParkingAllowed(): Boolean = userDetailsUseCase.isSafeParkingAllowed()

    fun isMphCameraAllowed(): Boolean = userDetailsUseCase.isMphCameraAllowed()

    // Like the features of UserDetailsUseCase, movement on the map is not tied to a code.
    fun isSeeMovementOnMap(): Boolean = mDataUser.value != null

    /** Access control 271 allows the WhatsApp contact (as AppConfigRepository). */
    fun isWhatsAppAllowed(): Boolean {
        val dataUser = mDataUser.value ?: return false
        // The access codes are derived from the user by Utils; without an emitted user the answer
        // is false.
        return Utils().getUserAccessControlFromDataUser(dataUser).contains(271)
    }

    /** The user's contact number without brackets, or "" without a user. */
    fun numberWhatsApp(): String {
        val dataUser = mDataUser.value ?: return ""
        // Every bracket is removed, not only the ends. For example, "[3001234567]" becomes
        // "3001234567".
        return dataUser.MobileContact.replace("[", "").replace("]", "")
    }
}

/**
 * Users of distributor 420 belong to the Editrack app and those of 422 to Traquilo; each of those
 * builds admits only its own users, the Space build admits every user.
 */
internal fun isUserAllowedInThisApp(dataUser: DataUser): Boolean = when {
    // Branches are tried in order and the first matching build flag decides; a build matching
    // neither flag admits every user.
    Utils().isEditrack() -> dataUser.DistributorID == 420
    Utils().isTraquilo() -> dataUser.DistributorID == 422
    else -> true
}
