/*
 * Plain unit conversions; the integer divisions truncate.
 */
package com.co.melrevio.tools

object UnitUtils {

    /** 1 MB = 1024 * 1024 bytes, e.g. 5242880 → 5.0. */
    fun bytesToMegabytes(bytes: Long): Double = bytes / (1024.0 * 1024.0)

    /** Whole seconds, truncated: 1999 → 1. */
    fun millisecondsToSeconds(milliseconds: Long): Long = milliseconds / 1000

    /**
     * 60L makes the product a Long, so 1000 hours gives 3,600,000,000 without overflowing an Int.
     */
    fun hoursToMilliseconds(hours: Int): Long = hours * 60L * 60L * 1000L
}
