/*
 * Wraps one EncryptedSharedPreferences file named SESSION_PREFERENCES for the whole process and
 * exposes string and int reads and writes. getInstance creates the instance on first use and
 * returns the stored one afterwards.
 */
package com.co.melrevio.usecases

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class ManagerPreferencesSecure private constructor(context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: ManagerPreferencesSecure? = null

        fun getInstance(context: Context): ManagerPreferencesSecure {
            return INSTANCE ?: run {
                synchronized(this) {
                    return ManagerPreferencesSecure(context).also { INSTANCE = it }
                }
            }
        }
    }

    private var encryptedSharedPreferences: EncryptedSharedPreferences

    init {
        // getOrCreate returns the alias of an AES-256-GCM master key kept in the Android Keystore
        // and creates the key the first time.
        val masterKeyAlias =
            MasterKeys.getOrCreate(
                MasterKeys.AES256_GCM_SPEC
            )

        // Key names are encrypted deterministically with AES256_SIV so a given key always finds
        // the same entry, and values are encrypted with AES256_GCM.
        this.encryptedSharedPreferences =
            EncryptedSharedPreferences.create(
                "SESSION_PREFERENCES",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
                    as EncryptedSharedPreferences
    }

    fun putString (key: String, value: String){
        // apply writes to disk in the background, but a read right after already sees the new
        // value in memory.
        encryptedSharedPreferences.edit().putString(key, value).apply()
    }

    fun getString (key: String, defValue: String): String? {
        return encryptedSharedPreferences.getString(key, defValue)
    }

    fun putInt (key: String, value: Int){
        encryptedSharedPreferences.edit().putInt(key, value).apply()
    }

    fun getInt (key: String, defValue: Int): Int {
        return encryptedSharedPreferences.getInt(key, defValue)
    }

}
