/*
 * Stores and reads single typed values in one private SharedPreferences file. Each call opens the
 * file from the given context, so the class keeps no state and every instance sees the same
 * values. Writes use apply: they reach memory at once and the disk later, so a read right after a
 * put already sees the new value.
 */
package com.co.melrevio.usecases

import android.content.Context
import android.content.SharedPreferences

/**
 * Plain (not encrypted) app preferences, all in one file. Session secrets live in
 * ManagerPreferencesSecure.
 */
class ManagerPreferences {

    companion object {
        /**
         * Every put and get uses this file name; changing it leaves the values already saved under
         * the old name unread.
         */
        private const val PREFERENCES_NAME = "SPACE_PREFERENCES"
    }

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    /**
     * Read each key with the type it was written with; SharedPreferences throws ClassCastException
     * when a key holds another type.
     */
    fun getBoolean(context: Context, key: String, default: Boolean): Boolean =
        preferences(context).getBoolean(key, default)

    fun putString(context: Context, key: String, value: String?) {
        // Putting null is allowed and acts like removing the key, so a later getString returns its
        // default.
        preferences(context).edit().putString(key, value).apply()
    }

    /**
     * getString can return null only when the default is null; the elvis keeps the result
     * non-null.
     */
    fun getString(context: Context, key: String, default: String): String =
        preferences(context).getString(key, default) ?: default

    fun putInt(context: Context, key: String, value: Int) {
        preferences(context).edit().putInt(key, value).apply()
    }

    fun getInt(context: Context, key: String, default: Int): Int =
        preferences(context).getInt(key, default)

    fun putLong(context: Context, key: String, value: Long) {
        preferences(context).edit().putLong(key, value).apply()
    }

    fun getLong(context: Context, key: String, default: Long): Long =
        preferences(context).getLong(key, default)

    fun putFloat(context: Context, key: String, value: Float) {
        preferences(context).edit().putFloat(key, value).apply()
    }

    fun getFloat(context: Context, key: String, default: Float): Float =
        preferences(context).getFloat(key, default)

    /**
     * Removing an absent key changes nothing; afterwards every get for the key returns its
     * default.
     */
    fun removePreference(context: Context, key: String) {
        preferences(context).edit().remove(key).apply()
    }
}
