/*
 * Checks an email: the text must not be blank, and its trimmed form must match Android's email
 * pattern.
 */
package com.co.melrevio.tools

import android.util.Patterns

object ValidationUtils {

    fun isValidEmail(email: String): Boolean =
        email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
