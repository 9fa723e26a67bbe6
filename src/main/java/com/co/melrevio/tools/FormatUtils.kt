/*
 * Formats numbers as text: zero-padded to two digits, or with a fixed count of decimals.
 */
package com.co.melrevio.tools

object FormatUtils {

    fun twoDigits(number: Int): String {
        return if (number <= 9) {
            "0$number"
        } else {
            "$number"
        }
    }

    fun valueWithDecimals(value: Double, decimals: Int): String {
        return String.format("%.${decimals}f", value)
    }
}
