/*
 * Gathers session configuration kept in three stores: credentials in ManagerPreferencesSecure,
 * token and user records in Room through DaoDatabase, and flags in plain ManagerPreferences.
 * Nothing is cached; every getter reads its store again. User lookups treat the first row getAll
 * returns as the current user, and an absent row yields 0, an empty string, false or null. The
 * Room calls are made from non-suspend functions, so they block the calling thread.
 */
package com.co.melrevio.repositories

import android.content.Context
import com.co.melrevio.model.roomdao.DaoDatabase
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ManagerPreferencesSecure

class AppConfigRepository(private val context: Context, private val db: DaoDatabase) {

    /**
     * Gets/sets the user name in secure preferences.
     */
    var userName: String
        get() = ManagerPreferencesSecure.getInstance(context).getString("SESSION_USER", "") ?: ""
        set(value) { ManagerPreferencesSecure.getInstance(context).putString("SESSION_USER", value) }

    /**
     * Gets/sets the user password in secure preferences.
     */
    var password: String
        get() = ManagerPreferencesSecure.getInstance(context).getString("SESSION_PASS", "") ?: ""
        set(value) { ManagerPreferencesSecure.getInstance(context).putString("SESSION_PASS", value) }

    /**
     * Get/set the user token authentication data in Room Database.
     */
    fun setUserToken(token: TokenAuthentication){
        // Only inserts; getUserToken reads back the first row getAll returns, so an older row
        // still in the table may be the one read unless clearUserToken ran first or the insert
        // replaces it.
        db.tokenAuthenticationDao().insertAll(token)
    }

    fun getUserToken(): TokenAuthentication ?= db.tokenAuthenticationDao().getAll().firstOrNull()

    fun clearUserToken() { db.tokenAuthenticationDao().deleteAll() }

    /**
     * Get/set the user data in Room Database.
     */
    fun setUserData(userData: DataUser) {
        db.dataUserDao().insertAll(userData)
    }

    fun getUserData(): DataUser ?= db.dataUserDao().getAll().firstOrNull()

    fun getUserID(): Int {
        return db.dataUserDao().getAll().firstOrNull()?.UserID ?: 0
    }

    fun getDriverID(): Int {
        val user = db.dataUserDao().getAll().firstOrNull()
        val accessControl = user?.AccessControl
        return accessControl?.let {
            val isManager = Utils().userHasPermission(it, "290")
            val isGuest = Utils().userHasPermission(it, "289")
            // Gives 0 when there is no user, AccessControl is null, or userHasPermission reports
            // "290" or "289"; otherwise the stored UserID, so callers cannot tell these zero cases
            // apart.
            if (isManager || isGuest) 0 else user?.UserID ?: 0
        } ?: 0
    }


    fun clearUserData() { db.dataUserDao().deleteAll() }

    /**
     * Gets the user WhatsApp data from the user data in Room Database.
     */
    fun isWhatsAppAllowed(): Boolean {
        val userData = getUserData() ?: return false
        Utils().printLog("AppConfigRepository: isWhatsAppAllowed: userData = $userData")
        // False with no stored user; true only when the list getUserAccessControlFromDataUser
        // builds from the user contains 271.
        return Utils().getUserAccessControlFromDataUser(userData).contains(271)
    }
    fun getWhatsAppPhone(): String {
        val userData = getUserData() ?: return ""
        Utils().printLog("AppConfigRepository: getWhatsAppPhone: userData = $userData")
        // Strips every square bracket and keeps everything else, e.g. "[12345]" gives "12345" and
        // "[1,2]" gives "1,2".
        return userData.MobileContact.replace("[", "").replace("]", "")
    }

    /**
     * Get/set the user preferences data in shared preferences.
     */
    var rememberData: Boolean
        get() = ManagerPreferences().getBoolean(context, "REMEMBER_USER", false)
        set(value) { ManagerPreferences().putBoolean(context, "REMEMBER_USER", value) }

    var loginWithBiometrics: Boolean
        get() = ManagerPreferences().getBoolean(context, "LOGIN_USING_BIOMETRICS", false)
        set(value) { ManagerPreferences().putBoolean(context, "LOGIN_USING_BIOMETRICS", value) }

    /**
     * Same INIT_SESSION key that UpdateReceiver reads on package replacement and resets to false
     * after migrating plain-text session data.
     */
    var initializedSession: Boolean
        get() = ManagerPreferences().getBoolean(context, "INIT_SESSION", false)
        set(value) { ManagerPreferences().putBoolean(context, "INIT_SESSION", value) }

}
