/*
 * Formats and parses dates as text, mostly with the pattern yyyy/MM/dd HH:mm:ss in the default
 * locale and time zone. Every method builds its own formatter, so no formatter is shared between
 * calls. Text from getCurrentDateTime can be parsed back by stringToDateTime or cut to a LocalDate
 * by stringToLocalDate; isValidDateRange expects dashed yyyy-MM-dd input instead.
 */
package com.co.melrevio.tools

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    fun getCurrentTime(): String {
        val date = Date()
        val sf = SimpleDateFormat("HH:mm", Locale.getDefault())
        return sf.format(date)
    }

    fun getCurrentDate(): String {
        val date = Date()
        val sf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        return sf.format(date)
    }

    fun getCurrentDateTime(): String {
        val date = Date()
        val sf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        return sf.format(date)
    }

    fun getYesterdayDateTime(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val sf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        return sf.format(calendar.time)
    }

    fun getCurrentEpochTimestamp(): Long {
        // Integer division drops the milliseconds, so 1,700,000,000,999 ms gives 1,700,000,000
        // seconds.
        return System.currentTimeMillis() / 1000
    }

    fun convertDateTodayToEpoch(): String {
        // Appending the literal 000 turns the seconds back into a millisecond count inside the
        // /Date(...)/ text, so the sub-second part is always zero.
        return "/Date(${getCurrentEpochTimestamp()}000)/"
    }

    fun formatTimestampToDateTime(timestamp: Long): String {
        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        return dateFormat.format(Date(timestamp))
    }

    fun millisecondsToTimeFormat(milliseconds: Long): String {
        val seconds = (milliseconds / 1000) % 60
        val minutes = (milliseconds / (1000 * 60)) % 60
        // Hours are not wrapped at 24, so 90,000,000 ms formats as 25:00:00.
        val hours = (milliseconds / (1000 * 60 * 60))
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun stringToDateTime(dateTime: String): Date? {
        return try {
            val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
            // Text that cannot be parsed from its start gives null instead of an exception.
            sdf.parse(dateTime)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Real times within 14 minutes either side of the estimate, bounds included, are "A tiempo";
     * e.g. an estimate of 10:00 and a real time of 09:45 is before 09:46, so "Adelantado".
     */
    fun compareDates(realDate: Date, estimatedDate: Date): String {

        //Permitimos un margen de +/- 14 minutos
        val calendar = Calendar.getInstance().apply {
            time = estimatedDate
            add(Calendar.MINUTE, -14)
        }
        val lowerLimit = calendar.time

        // The calendar is reset to the estimate, so the upper limit is the estimate plus 14
        // minutes, not the lower limit plus 14.
        calendar.time = estimatedDate
        calendar.add(Calendar.MINUTE, 14)
        val upperLimit = calendar.time

        return when {
            realDate.before(lowerLimit) -> "Adelantado"
            realDate.after(upperLimit) -> "Atrasado"
            else -> "A tiempo"
        }
    }

    fun stringToLocalDate(date: String): LocalDate {
        val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        // Only the first ten characters are parsed, so yyyy/MM/dd HH:mm:ss text loses its time;
        // input shorter than ten characters throws.
        val dateWithoutTime = date.substring(0, 10)
        return LocalDate.parse(dateWithoutTime, formatter)
    }


    fun getElapsedTimeMessage(pastDateTime: Date, currentDateTime: Date): String {
        val diffInMillis = currentDateTime.time - pastDateTime.time
        // Each unit truncates toward zero; e.g. 125 minutes gives hours 2 and remaining 5, so
        // "Hace 2h 5 min".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
        val hours = TimeUnit.MILLISECONDS.toHours(diffInMillis)
        val days = TimeUnit.MILLISECONDS.toDays(diffInMillis)

        return when {
            days >= 1 -> "Hace ${days}d" // Si han pasado dÃ­as
            hours >= 1 -> {
                val remainingMinutes = minutes % 60
                "Hace ${hours}h" + if (remainingMinutes != 0L) " $remainingMinutes min" else ""
            }
            else -> "Hace ${minutes}min" // Menos de una hora
        }
    }

    fun isValidDateRange(dateFrom: String, dateTo: String): Boolean {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val startDate = LocalDate.parse(dateFrom, formatter)
        val endDate = LocalDate.parse(dateTo, formatter)

        return startDate <= endDate // Verifica si DateFrom es menor o igual a DateTo
    }
}
