package com.co.melrevio.tools

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.DataSensor
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.Data
import com.co.melrevio.model.roomdao.DataMobileStatus
import com.co.melrevio.model.roomdao.DataPeriodDatesFilterPref
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.MainSpaceActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolygonOptions
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.net.URI
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Channel of a local notification: its name, the id of its group summary and its priority.
 */
data class NotificationChannelData(
    val channelID: String,
    val channelNameStringID: Int,
    val notificationGroupID: Int,
    val channelImportance: Int
)

/**
 * App-wide helpers: logging, toasts, brand switches, dates, maps, permissions, notifications and
 * device data.
 */
class Utils {

    companion object {
        const val BRAND_SPACE = "SPACE"
        const val BRAND_TRAQUILO = "TRAQUILO"
        const val BRAND_EDITRACK = "EDITRACK"

        /**
         * Brand this build runs as, Space unless set. The start (AppRunner, -Drun.brand) sets it before
         * the splash opens; tests set the brand of the app they test.
         */
        @JvmStatic
        var brand: String = BRAND_SPACE

        private const val LOG_TAG = "App DEBUG"

        /** System property that points every repository at another backend host. */
        private const val BACKEND_PROPERTY = "melrevio.backend"

        /** Request code of the location permission request (MapsActivity answers to 1). */
        private const val REQUEST_CODE_LOCATION = 1

        // Accepted date layouts, longest first so a shorter one never cuts a longer text.
        private val DATE_PATTERNS = listOf(
            "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
            "dd/MM/yyyy HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm", "dd/MM/yyyy HH:mm",
            "yyyy/MM/dd", "yyyy-MM-dd", "dd/MM/yyyy"
        )

        // "/Date(1700000000000)/" as sent by the backend; an offset such as -0500 may follow.
        private val NET_DATE = Regex("/Date\\((-?\\d+)[^)]*\\)/")

        private val NOTIFICATION_CHANNELS = listOf(
            NotificationChannelData("EVENTS", R.string.nav_events, 900001, NotificationCompat.PRIORITY_HIGH),
            NotificationChannelData("COMMANDS", R.string.device_commands, 900002, NotificationCompat.PRIORITY_HIGH),
            NotificationChannelData("CLOSE_SESSION", R.string.close_session, 900003, NotificationCompat.PRIORITY_HIGH),
            NotificationChannelData("PROMOTIONS", R.string.channel_promotions, 900004, NotificationCompat.PRIORITY_DEFAULT),
            NotificationChannelData("SERVER_ALERTS", R.string.profile_server_alerts, 900005, NotificationCompat.PRIORITY_HIGH),
            NotificationChannelData("SERVER_ALERTS_SILENT", R.string.channel_server_alerts_silent, 900006, NotificationCompat.PRIORITY_LOW),
            NotificationChannelData("NEW_TRAVEL", R.string.channel_new_travel, 900007, NotificationCompat.PRIORITY_HIGH),
            NotificationChannelData("ASSIGNED_MOBILE_TRAILER", R.string.channel_assigned_mobile_trailer, 900008, NotificationCompat.PRIORITY_HIGH),
            NotificationChannelData("MODIFICATION_TRAVEL", R.string.channel_modification_travel, 900009, NotificationCompat.PRIORITY_HIGH),
            NotificationChannelData("CANCEL_TRAVEL", R.string.channel_cancel_travel, 900010, NotificationCompat.PRIORITY_HIGH),
            NotificationChannelData("APPOINTMENT_LOAD_UNLOAD_TRAVEL", R.string.channel_appointment_load_unload, 900011, NotificationCompat.PRIORITY_HIGH),
            NotificationChannelData("CONFIRM_FUEL_REQUEST", R.string.channel_confirm_fuel_request, 900012, NotificationCompat.PRIORITY_HIGH),
            NotificationChannelData("START_NEXT_DRIVER", R.string.channel_start_next_driver, 900013, NotificationCompat.PRIORITY_HIGH)
        )
    }

    // Centre of Colombia (Bogotá), where the maps open without a position.
    val LATITUD_CO_CENTRAL: Double = 4.6097
    val LONGITUD_CO_CENTRAL: Double = -74.0817

    // Status filters of the fleet map and the status names they keep.
    val TITLE_STATUS_ALL = "Todos"
    val TITLE_STATUS_ON = "Encendidos"
    val TITLE_STATUS_OFF = "Apagados"
    val TITLE_STATUS_RECENT_EVENT = "Evento reciente"
    val TITLE_STATUS_NO_COORDINATES = "Sin coordenadas"
    val STATUS_ON_UI = "IGNON"
    val STATUS_OFF_UI = "IGNOFF"
    val STATUS_NO_COORDINATES_UI = "NOGPS"

    // ---------------------------------------------------------------------------------------
    // Log, toasts, brand, backend
    // ---------------------------------------------------------------------------------------

    fun printLog(message: String) {
        Log.d(LOG_TAG, message)
    }

    /**
     * Shows a toast with the application context, on the main thread whatever thread calls. An
     * error toast is drawn on the red background.
     */
    fun showCustomToast(message: String, duration: Int = Toast.LENGTH_SHORT, isErrorToast: Boolean = false) {
        val context = AppSpace.instanceApp
        runOnMainThread {
            val toast = Toast.makeText(context, message, duration)
            if (isErrorToast) {
                @Suppress("DEPRECATION")
                toast.view = android.widget.TextView(context).apply {
                    text = message
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackgroundColor(ContextCompat.getColor(context, R.color.red))
                    val padding = dp2Px(12, context)
                    setPadding(padding, padding, padding, padding)
                }
            }
            toast.show()
        }
    }

    fun showCustomToast(messageId: Int, duration: Int = Toast.LENGTH_SHORT, isErrorToast: Boolean = false) {
        showCustomToast(AppSpace.instanceApp.getString(messageId), duration, isErrorToast)
    }

    fun showToast(context: Context, message: String) {
        runOnMainThread { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }

    fun showToast(context: Context, messageId: Int) {
        showToast(context, context.getString(messageId))
    }

    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action()
        else Handler(Looper.getMainLooper()).post(action)
    }

    fun isSpace(): Boolean = brand == BRAND_SPACE

    fun isTraquilo(): Boolean = brand == BRAND_TRAQUILO

    fun isEditrack(): Boolean = brand == BRAND_EDITRACK

    /**
     * The given base URL, or, when the system property melrevio.backend names another host
     * (e.g. "http://127.0.0.1:8080/"), that host followed by the base URL's path:
     * https://api.example/safeDriver/rest/ becomes http://127.0.0.1:8080/safeDriver/rest/.
     */
    fun getBackendUrl(baseUrl: String): String {
        val backend = System.getProperty(BACKEND_PROPERTY)
        if (backend.isNullOrBlank()) return baseUrl
        val path = URI(baseUrl).rawPath?.takeIf { it.isNotEmpty() } ?: "/"
        return backend.trimEnd('/') + path
    }

    /**
     * Login screen: the Space look for the Space brand, the base look for the others. Biometrics
     * are asked at start unless the caller turns AUTO_REQUIRE_BIOMETRICS off.
     */
    fun getLoginIntent(context: Context): Intent {
        return Intent(context, LoginActivity::class.java).apply {
            putExtra("APP_LOOK_AND_FEEL", if (isSpace()) "SPACE_LOOK_AND_FEEL" else "BASE_LOOK_AND_FEEL")
            putExtra("AUTO_REQUIRE_BIOMETRICS", true)
        }
    }

    /**
     * Runs the action with true and then with false, so an observer sees a one-time event and
     * the value is left reset. Runs on the main thread.
     */
    fun booleanToggle(action: (Boolean) -> Unit) {
        runOnMainThread {
            action(true)
            action(false)
        }
    }

    /**
     * Ends the session without asking the server: INIT_SESSION off, the Space main screen closed
     * and the login screen opened.
     */
    fun forceToCloseSession(context: Context, debugTag: String?) {
        printLog("$debugTag: forceToCloseSession")
        ManagerPreferences().putBoolean(context, "INIT_SESSION", false)
        val currentActivity = AppSpace.instanceApp.currentActivity
        if (currentActivity is MainSpaceActivity) {
            currentActivity.finish()
        }
        val intent = getLoginIntent(context)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    // ---------------------------------------------------------------------------------------
    // Backend tables (struct + data)
    // ---------------------------------------------------------------------------------------

    /**
     * Value of the column named key in one data row: struct names the columns, and the row holds
     * the values in the same order. defaultValue when the column or its value is missing.
     */
    fun findStringInArray(key: String, row: List<String?>, struct: List<String>, defaultValue: String = ""): String {
        val index = struct.indexOf(key)
        if (index < 0 || index >= row.size) return defaultValue
        return row[index] ?: defaultValue
    }

    /**
     * Every row of a table as a map from column name to value.
     */
    fun convertDataList(data: Data): ArrayList<HashMap<String, Any?>> {
        val rows = ArrayList<HashMap<String, Any?>>()
        val struct = data.struct
        for (row in data.data) {
            val map = HashMap<String, Any?>()
            struct.forEachIndexed { index, column -> map[column] = row.getOrNull(index) }
            rows.add(map)
        }
        return rows
    }

    /**
     * Group of a form control whose proGroup came empty. No proID has a fixed group, so the
     * control stays without group ("").
     */
    fun setTypeGroup(proID: Int): String {
        printLog("Utils.kt->setTypeGroup()->proID $proID sin grupo")
        return ""
    }

    // ---------------------------------------------------------------------------------------
    // User
    // ---------------------------------------------------------------------------------------

    /** Access control codes of a comma separated list such as "271,289" or "[271, 289]". */
    private fun accessCodes(accessControl: String): List<String> =
        accessControl.split(Regex("[^0-9]+")).filter { it.isNotEmpty() }

    /** True when the user's access control list holds the code. */
    fun userHasPermission(accessControl: String, code: String): Boolean =
        accessCodes(accessControl).contains(code.trim())

    fun getUserAccessControlFromDataUser(userData: DataUser): List<Int> =
        accessCodes(userData.AccessControl).mapNotNull { it.toIntOrNull() }

    /** Name of the user's profile: 1 administrator, 2 driver, any other a plain user. */
    fun getUserTypeById(profile: Int): Int = when (profile) {
        1 -> R.string.user_type_administrator
        2 -> R.string.user_type_driver
        else -> R.string.user
    }

    fun isACorrectEmail(email: String): Boolean = ValidationUtils.isValidEmail(email)

    /** E-mails joined with commas, e.g. [a@x.co, b@x.co] → "a@x.co,b@x.co". */
    fun stringArray2SingleString(list: List<String>): String = list.joinToString(",")

    /** Language id the backend takes: 2 for an English device, 1 (Spanish) otherwise. */
    fun getLanguageCode(): Int = when (Locale.getDefault().language) {
        "en" -> 2
        else -> 1
    }

    // ---------------------------------------------------------------------------------------
    // Devices: status, speed, sensors
    // ---------------------------------------------------------------------------------------

    fun getStatusDrawable(statusName: String): Int = when (statusName) {
        "ONLINE" -> R.drawable.ic_start
        "OFFLINE" -> R.drawable.ic_stop
        "IGNON" -> R.drawable.ic_key
        "IGNOFF" -> R.drawable.ic_lock
        "NOGPS" -> R.drawable.ic_loc_marker
        "BATERY" -> R.drawable.ic_close
        "SLEEP" -> R.drawable.ic_history_24
        "EngineShutdown" -> R.drawable.ic_cancel
        else -> R.drawable.ic_car
    }

    fun getStatusLabelForDashboard(statusName: String): Int = when (statusName) {
        "ONLINE" -> R.string.status_online
        "OFFLINE" -> R.string.status_offline
        "IGNON" -> R.string.status_ign_on
        "IGNOFF" -> R.string.status_ign_off
        "NOGPS" -> R.string.status_no_gps
        "BATERY" -> R.string.status_battery
        "SLEEP" -> R.string.status_sleep
        "EngineShutdown" -> R.string.status_engine_shutdown
        else -> R.string.text_status
    }

    /** Badge behind the speed: green up to 60 km/h, yellow up to 80, red above. */
    fun getSpeedValueBgDrawable(speed: Int): Int = when {
        speed <= 60 -> R.drawable.bg_speed_value_green
        speed <= 80 -> R.drawable.bg_speed_value_yellow
        else -> R.drawable.bg_speed_value_red
    }

    fun getSensorDrawable(sensor: String): Int = when (sensor.uppercase(Locale.ROOT)) {
        "MOBOKEY" -> R.drawable.ic_key
        "LOCK" -> R.drawable.ic_lock
        "TOPPFLY" -> R.drawable.ic_bluetooth
        "MPH_CAMERA" -> R.drawable.icon_camera_on
        "DOOR", "DOORS" -> R.drawable.ic_doors
        "LOCATION" -> R.drawable.ic_loc_marker
        else -> R.drawable.ic_numbers
    }

    /**
     * The sensors of a device. The text is either a JSON array of {"sensor": name, "sl": {label:
     * value}} or a comma separated list of names. A sensor without values gets its name (the
     * camera: its title) under the empty label. The MPH camera is listed only when mphCamera is
     * "1".
     */
    fun listOfSensors(context: Context, sensorsString: String, mphCamera: String): ArrayList<DataSensor> {
        val json = sensorsAsJson(sensorsString)
        for (i in 0 until json.length()) {
            val sensor = json.getJSONObject(i)
            val sl = sensor.getJSONObject("sl")
            if (sl.length() == 0) {
                val name = sensor.getString("sensor")
                sl.put("", if (name == "MPH_CAMERA") context.getString(R.string.camera_title) else name)
            }
        }
        val filtered = JSONArray()
        for (i in 0 until json.length()) {
            val sensor = json.getJSONObject(i)
            if (sensor.getString("sensor") != "MPH_CAMERA" || mphCamera == "1") filtered.put(sensor)
        }
        return ArrayList(Gson().fromJson(filtered.toString(), Array<DataSensor>::class.java).toList())
    }

    /**
     * Position read from the LOCATION sensor ("lat, lng" from its Lat and Lng values, or its
     * values joined), or "" without one. A devID other than "" keeps only the sensor whose devID
     * value matches.
     */
    fun getLocationFromSensorsString(sensorsString: String, devID: String): String {
        val json = sensorsAsJson(sensorsString)
        for (i in 0 until json.length()) {
            val sensor = json.getJSONObject(i)
            if (!sensor.getString("sensor").equals("LOCATION", ignoreCase = true)) continue
            val sl = sensor.getJSONObject("sl")
            if (devID.isNotEmpty() && sl.optString("devID") != devID) continue
            val lat = sl.optString("Lat")
            val lng = sl.optString("Lng")
            if (lat.isNotEmpty() && lng.isNotEmpty()) return "$lat, $lng"
            val values = sl.keys().asSequence()
                .filter { it != "devID" }
                .map { sl.optString(it) }
                .filter { it.isNotEmpty() }
                .toList()
            if (values.isNotEmpty()) return values.joinToString(", ")
        }
        return ""
    }

    /** Sensors text as a JSON array of {"sensor", "sl"} objects; bad JSON gives an empty array. */
    private fun sensorsAsJson(sensorsString: String): JSONArray {
        val text = sensorsString.trim()
        val result = JSONArray()
        if (text.isEmpty()) return result
        if (text.startsWith("[") || text.startsWith("{")) {
            try {
                val array = if (text.startsWith("[")) JSONArray(text) else JSONArray().put(JSONObject(text))
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    val name = item.optString("sensor")
                    if (name.isEmpty()) continue
                    val sl = JSONObject()
                    item.optJSONObject("sl")?.let { values ->
                        values.keys().forEach { key -> sl.put(key, values.optString(key)) }
                    }
                    result.put(JSONObject().put("sensor", name).put("sl", sl))
                }
            } catch (e: Exception) {
                printLog("Utils.kt->sensorsAsJson()->${e.message}")
            }
            return result
        }
        text.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { name ->
            result.put(JSONObject().put("sensor", name).put("sl", JSONObject()))
        }
        return result
    }

    // ---------------------------------------------------------------------------------------
    // Room (DataMobileStatus)
    // ---------------------------------------------------------------------------------------

    /** Makes sure the status table exists (same definition as the Room schema). */
    fun createTableDataMobileStatus() {
        AppSpace(AppSpace.instanceApp).openHelper.writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS `DataMobileStatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`name` TEXT NOT NULL, `value` TEXT NOT NULL, `perc` TEXT NOT NULL)"
        )
    }

    fun clearTableDataMobileStatus() {
        AppSpace(AppSpace.instanceApp).dataMobileStatusDao().deleteAll()
    }

    fun insertDataMobileStatus(element: DataMobileStatus) {
        AppSpace(AppSpace.instanceApp).dataMobileStatusDao().insertAll(element)
    }

    // ---------------------------------------------------------------------------------------
    // Dates
    // ---------------------------------------------------------------------------------------

    /** Date of a text in any of the app's layouts or as "/Date(millis)/"; null when unreadable. */
    private fun parseDate(text: String, timeZone: TimeZone = TimeZone.getDefault()): Date? {
        val value = text.trim()
        NET_DATE.find(value)?.let { return Date(it.groupValues[1].toLong()) }
        for (pattern in DATE_PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.getDefault()).apply {
                isLenient = false
                this.timeZone = timeZone
            }
            try {
                return format.parse(value) ?: continue
            } catch (e: ParseException) {
                // next layout
            }
        }
        return null
    }

    /** Epoch seconds of a local date-time text; 0 when unreadable. */
    fun convertDateToEpochLocal(dateTime: String): Long = (parseDate(dateTime)?.time ?: 0L) / 1000

    /** Epoch seconds of a date-time text read as UTC; 0 when unreadable. */
    fun convertDateToEpoch(dateTime: String): Long =
        (parseDate(dateTime, TimeZone.getTimeZone("UTC"))?.time ?: 0L) / 1000

    /** Epoch milliseconds as local "yyyy/MM/dd HH:mm:ss". */
    fun convertEpochToDate(epochMillis: Long): String =
        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(Date(epochMillis))

    /** Epoch milliseconds of a local date-time text; 0 when unreadable. */
    fun dateAndTimeStringToLong(dateTime: String): Long = parseDate(dateTime)?.time ?: 0L

    /** Epoch milliseconds of a date-time text; 0 when unreadable. */
    fun getUnixTimestampFromString(dateTime: String): Long = parseDate(dateTime)?.time ?: 0L

    fun getTodayDateMillis(): Long = System.currentTimeMillis()

    /** The date of a text; now when it cannot be read. */
    fun getStringToDate(dateTime: String): Date = parseDate(dateTime) ?: Date()

    fun addSecondsToDate(date: Date, seconds: Int): Date =
        Calendar.getInstance().apply {
            time = date
            add(Calendar.SECOND, seconds)
        }.time

    /** Seconds from date2 to date1, negative when date1 is earlier. */
    fun getDifferenceDateInSeconds(date1: Date, date2: Date): Long = (date1.time - date2.time) / 1000

    /** Time ("HH:mm") when the date is today, otherwise the date ("dd/MM/yyyy"). */
    fun getMsgDateOrTime(dateTime: String): String {
        val date = parseDate(dateTime) ?: return dateTime
        val pattern = if (isToday(date)) "HH:mm" else "dd/MM/yyyy"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /** Time of the date ("HH:mm"), with the day ("dd/MM/yyyy HH:mm") when it is not today. */
    fun getHoursStringFromDate(date: Date): String {
        val pattern = if (isToday(date)) "HH:mm" else "dd/MM/yyyy HH:mm"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    private fun isToday(date: Date): Boolean {
        val day = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }

    /** Current date-time "yyyy/MM/dd HH:mm:ss". */
    fun getDateToDay(): String = DateUtils.getCurrentDateTime()

    /** Today written out, e.g. "Miércoles, 15 de enero de 2025". */
    fun getDateTodayDay(): String =
        DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(Date())
            .replaceFirstChar { it.titlecase(Locale.getDefault()) }

    /** Greeting for the hour: morning before 12, afternoon before 19, evening after. */
    fun getGreetingCurrentTime(): Int = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
        in 0..11 -> R.string.greeting_morning
        in 12..18 -> R.string.greeting_afternoon
        else -> R.string.greeting_evening
    }

    /**
     * True when time ("HH:mm") falls between start and end, both included. A range whose end is
     * before its start crosses midnight, e.g. 22:00-06:00 holds 23:30 and 05:00.
     */
    fun isTimeInTimeRanges(time: String, start: String, end: String): Boolean {
        val current = minutesOfDay(time)
        val from = minutesOfDay(start)
        val to = minutesOfDay(end)
        return if (from <= to) current in from..to else current >= from || current <= to
    }

    private fun minutesOfDay(time: String): Int = getHourFromTimeString(time) * 60 + getMinuteFromTimeString(time)

    /** Hour of "HH:mm"; 0 when unreadable. */
    fun getHourFromTimeString(time: String): Int = time.split(":").getOrNull(0)?.trim()?.toIntOrNull() ?: 0

    /** Minute of "HH:mm"; 0 when unreadable. */
    fun getMinuteFromTimeString(time: String): Int = time.split(":").getOrNull(1)?.trim()?.toIntOrNull() ?: 0

    /**
     * History query option for a period filter: 2 for the last 30 movements, 1 for a date range
     * (today, yesterday or a chosen period).
     */
    fun getHistoryIntOption(filterPeriodDate: DataPeriodDatesFilterPref): Int =
        if (filterPeriodDate.last30) 2 else 1

    // ---------------------------------------------------------------------------------------
    // Maps
    // ---------------------------------------------------------------------------------------

    fun dp2Px(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * Moves the marker in a straight line to the position over duration milliseconds; nothing
     * happens without a marker.
     */
    fun transaction(marker: Marker?, toPosition: LatLng, duration: Long) {
        if (marker == null) return
        val start = marker.position
        ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                val fraction = animator.animatedFraction.toDouble()
                marker.position = LatLng(
                    start.latitude + (toPosition.latitude - start.latitude) * fraction,
                    start.longitude + (toPosition.longitude - start.longitude) * fraction
                )
            }
            start()
        }
    }

    /** Bearing in degrees (0 north, clockwise, 0 to 360) from the first point to the second. */
    fun calculateBearing(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float {
        val phi1 = Math.toRadians(lat1)
        val phi2 = Math.toRadians(lat2)
        val deltaLambda = Math.toRadians(lng2 - lng1)
        val y = Math.sin(deltaLambda) * Math.cos(phi2)
        val x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(deltaLambda)
        return ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360).toFloat()
    }

    /** Distance in metres between two points. */
    fun calculateDistance(source: LatLng, destination: LatLng): Double {
        val result = FloatArray(1)
        Location.distanceBetween(source.latitude, source.longitude, destination.latitude, destination.longitude, result)
        return result[0].toDouble()
    }

    /** Metres per second to kilometres per hour. */
    fun convertToKmH(speed: Float): Float = speed * 3.6f

    /** Removes the element at index; an index out of range changes nothing. */
    fun removeElementListLatLng(list: MutableList<LatLng>, index: Int) {
        if (index in list.indices) list.removeAt(index)
    }

    /** Moves the camera so every point is visible, with padding in pixels. */
    fun updateCameraPosition(points: List<LatLng>, map: GoogleMap, padding: Int) {
        if (points.isEmpty()) return
        if (points.size == 1) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(points[0], 15f))
            return
        }
        val builder = LatLngBounds.Builder()
        points.forEach { builder.include(it) }
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding))
    }

    /** Visible area of the map as [south latitude, west longitude, north latitude, east longitude]. */
    fun getLatsLngsByZoom(map: GoogleMap): List<Double> {
        val bounds = map.projection.visibleRegion.latLngBounds
        return listOf(
            bounds.southwest.latitude,
            bounds.southwest.longitude,
            bounds.northeast.latitude,
            bounds.northeast.longitude
        )
    }

    /**
     * Polygon of a WKT text such as "POLYGON((lng lat, lng lat, ...))". WKT puts the longitude
     * first. The first ring is the outline and any further ring a hole.
     */
    fun parseWKTToPolygonOptions(wkt: String): PolygonOptions {
        val polygonOptions = PolygonOptions()
        val rings = Regex("\\(([^()]+)\\)").findAll(wkt).map { match ->
            match.groupValues[1].split(",").mapNotNull { pair ->
                val values = pair.trim().split(Regex("\\s+"))
                val lng = values.getOrNull(0)?.toDoubleOrNull()
                val lat = values.getOrNull(1)?.toDoubleOrNull()
                if (lat != null && lng != null) LatLng(lat, lng) else null
            }
        }.filter { it.isNotEmpty() }.toList()
        rings.firstOrNull()?.let { polygonOptions.addAll(it) }
        rings.drop(1).forEach { polygonOptions.addHole(it) }
        return polygonOptions
    }

    // ---------------------------------------------------------------------------------------
    // Other apps
    // ---------------------------------------------------------------------------------------

    private fun startExternal(context: Context, intent: Intent): Boolean {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            printLog("Utils.kt->startExternal()->${e.message}")
            false
        }
    }

    /** Driving route in Google Maps; the browser opens it when the app is missing. */
    fun launchGoogleMaps(context: Context, origin: LatLng, destination: LatLng) {
        val uri = Uri.parse(
            "https://www.google.com/maps/dir/?api=1" +
                "&origin=${origin.latitude},${origin.longitude}" +
                "&destination=${destination.latitude},${destination.longitude}&travelmode=driving"
        )
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage("com.google.android.apps.maps")
        if (!startExternal(context, intent)) startExternal(context, Intent(Intent.ACTION_VIEW, uri))
    }

    /** Navigation to the point in Waze (the browser when the app is missing). */
    fun launchWaze(context: Context, destination: LatLng) {
        val uri = Uri.parse("https://waze.com/ul?ll=${destination.latitude},${destination.longitude}&navigate=yes")
        startExternal(context, Intent(Intent.ACTION_VIEW, uri))
    }

    /** Chat with the number in WhatsApp; a toast says so when WhatsApp is not installed. */
    fun goToWhatsApp(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=$phoneNumber&text=Buen día, "))
        if (!startExternal(context, intent)) {
            showToast(context, "WhatsApp no está instalado")
        }
    }

    // ---------------------------------------------------------------------------------------
    // Permissions, keyboard, biometrics
    // ---------------------------------------------------------------------------------------

    /**
     * True when a location permission is granted; otherwise asks for both (request code 1) and
     * gives false.
     */
    fun checkAndRequestLocationPermissions(activity: Activity): Boolean {
        val fine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (fine == PackageManager.PERMISSION_GRANTED || coarse == PackageManager.PERMISSION_GRANTED) return true
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            REQUEST_CODE_LOCATION
        )
        return false
    }

    /**
     * True when the Bluetooth permissions of this Android version are granted: scan and connect
     * from Android 12, the classic pair before.
     */
    fun checkBluetoothPermissionsAny(activity: Activity): Boolean {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        }
        return permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** True when the device can authenticate with an enrolled biometric. */
    fun checkBiometrics(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
            BiometricManager.BIOMETRIC_SUCCESS

    /**
     * True when the device has biometric hardware, enrolled or not; the state is logged.
     */
    fun checkBiometricsAvailableResources(context: Context): Boolean {
        val status = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
        printLog("Utils.kt->checkBiometricsAvailableResources()->status: $status")
        return status != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE &&
            status != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
    }

    // ---------------------------------------------------------------------------------------
    // Notifications
    // ---------------------------------------------------------------------------------------

    /** Channel data of a channel id; an unknown id gets the events channel's name and priority. */
    fun getNotificationChannelByString(channelID: String): NotificationChannelData =
        NOTIFICATION_CHANNELS.find { it.channelID == channelID }
            ?: NOTIFICATION_CHANNELS[0].copy(channelID = channelID)

    /** Creates every channel of the app with its name and importance. */
    fun createNotificationChannels(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NOTIFICATION_CHANNELS.forEach { data ->
            val importance = when (data.channelImportance) {
                NotificationCompat.PRIORITY_HIGH, NotificationCompat.PRIORITY_MAX -> NotificationManager.IMPORTANCE_HIGH
                NotificationCompat.PRIORITY_LOW -> NotificationManager.IMPORTANCE_LOW
                NotificationCompat.PRIORITY_MIN -> NotificationManager.IMPORTANCE_MIN
                else -> NotificationManager.IMPORTANCE_DEFAULT
            }
            val channel = NotificationChannel(data.channelID, context.getString(data.channelNameStringID), importance)
            if (importance <= NotificationManager.IMPORTANCE_LOW) {
                channel.setSound(null, null)
                channel.enableVibration(false)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun clearAllNotifications(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
    }

    // ---------------------------------------------------------------------------------------
    // Device data
    // ---------------------------------------------------------------------------------------

    /** Version name of the app, e.g. "3.1.1.8". */
    fun versionApp(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    fun getAndroidVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getTypeDevice(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /** Name of the mobile network operator, "" without a SIM. */
    fun getOperator(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephonyManager?.networkOperatorName ?: ""
    }

    /** Battery charge in percent. */
    fun getBatteryLevel(context: Context): Double {
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        return batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)?.toDouble() ?: 0.0
    }

    /**
     * IMEI of the phone, kept in the preference IMEI; "" when the system does not give it
     * (no READ_PHONE_STATE, or Android 10 and later for ordinary apps).
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(context: Context): String {
        val imei = try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            telephonyManager?.imei ?: ""
        } catch (e: SecurityException) {
            printLog("Utils.kt->getImei()->${e.message}")
            ""
        }
        ManagerPreferences().putString(context, "IMEI", imei)
        return imei
    }

    /** Session credentials kept in the secure preferences, for the location reports. */
    fun getAuthObjLoc(context: Context): AuthObjX {
        val preferences = ManagerPreferencesSecure.getInstance(context)
        return AuthObjX(
            preferences.getString("SESSION_EXPIRATION", "") ?: "",
            preferences.getString("SESSION_SIGN", "") ?: "",
            preferences.getString("SESSION_TOKEN", "") ?: ""
        )
    }

    fun isInternetOn(context: Context): Boolean = SystemUtils.isNetworkAvailable(context)

    fun isAppInForeground(context: Context): Boolean = SystemUtils.isAppInForeground(context)

    /** Writes the bitmap as JPEG, creating the folder when needed. */
    fun saveBitmapToFile(bitmap: Bitmap, file: File) {
        try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            printLog("Utils.kt->saveBitmapToFile()->${e.message}")
        }
    }
}
