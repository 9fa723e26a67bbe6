/*
 * Lets the user control how server-alert notifications behave: it opens the system settings for
 * the "SERVER_ALERTS" notification channel and stores a do-not-disturb flag plus a start and end
 * time in ManagerPreferences. onCreate loads the stored flag into the switch and draws the time
 * rows, then attaches the listeners. Every change, whether from the switch or a time picker, is
 * saved first, and then setDoNotDisturbUI rereads the preferences to redraw the rows. Times are
 * kept as zero-padded 24-hour "HH:mm" strings.
 */
package com.co.melrevio.view.activities

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityWsAlertsOptionsBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import androidx.appcompat.app.AppCompatActivity

class WSAlertsOptionsActivity : AppCompatActivity() {

    //Binding
    private lateinit var binding: ActivityWsAlertsOptionsBinding

    //Name Class
    private val debugTag = WSAlertsOptionsActivity::class.simpleName

    /**
     * Picks which preference key a time picker reads its starting value from and writes the chosen
     * time to.
     */
    enum class TimeType{
        START_TIME,
        END_TIME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Enlazar vista
        binding = ActivityWsAlertsOptionsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        //Obtener no molestar guardado en configuraciones
        val dndIsEnable = ManagerPreferences().getBoolean(this, "NOTIFICATION_SERVER_ALERTS_DO_NOT_DISTURB", false)
        // Set before setUIListeners runs, so restoring the saved state does not fire the
        // checked-change listener and rewrite the same preference.
        binding.doNotDisturbSwitch.isChecked = dndIsEnable
        setDoNotDisturbUI(dndIsEnable)

        //Config listeners UI
        setUIListeners()

        //Listener para observar eventos en ciclo de vida del activity
        lifecycle.addObserver(ActivityObserver())

    }

    private fun setUIListeners() {
        binding.backNavProfile.setOnClickListener { finish() }

        binding.notificationParent.setOnClickListener {
            // Opens the system notification settings for this app's SERVER_ALERTS channel; this
            // settings action exists only from Android 8.0 (API 26) on.
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                putExtra(Settings.EXTRA_CHANNEL_ID, "SERVER_ALERTS")
                startActivity(this)
            }
        }
        
        // Tapping anywhere on the row toggles the switch, which then runs the checked-change
        // listener below to save the flag and redraw the rows.
        binding.doNotDisturbParent.setOnClickListener { binding.doNotDisturbSwitch.performClick() }

        binding.startTimeParent.setOnClickListener { showTimeSelector(TimeType.START_TIME) }
        binding.endTimeParent.setOnClickListener { showTimeSelector(TimeType.END_TIME) }

        binding.doNotDisturbSwitch.setOnCheckedChangeListener { _, isChecked ->
            ManagerPreferences().putBoolean(this, "NOTIFICATION_SERVER_ALERTS_DO_NOT_DISTURB", isChecked)
            setDoNotDisturbUI(isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        //Actualizar actividad actual
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Shows the start and end rows only while do-not-disturb is on, but always refreshes their
     * labels from preferences, using 00:00 and 07:00 when nothing is stored.
     */
    private fun setDoNotDisturbUI(enable: Boolean) {
        val dndVisibility = if (enable) View.VISIBLE else View.GONE

        val startHour = ManagerPreferences().getString(this, "NOTIFICATION_SERVER_ALERTS_START_HOUR", "00:00")
        val endHour = ManagerPreferences().getString(this, "NOTIFICATION_SERVER_ALERTS_END_HOUR", "07:00")

        binding.startTimeParent.visibility = dndVisibility
        binding.endTimeParent.visibility = dndVisibility

        binding.startHour.text = startHour
        binding.endHour.text = endHour
    }

    private fun showTimeSelector(timeType: TimeType) {
        val onTimeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->

            val hourStr = run { if (hour.toString().length == 1) "0$hour" else hour.toString() }
            val minuteStr = run { if (minute.toString().length == 1) "0$minute" else minute.toString() }
            val time = "$hourStr:$minuteStr"
            Utils().printLog("$debugTag: time = $time, timeType = $timeType")

            val timePreference = when (timeType) {
                TimeType.START_TIME -> "NOTIFICATION_SERVER_ALERTS_START_HOUR"
                TimeType.END_TIME -> "NOTIFICATION_SERVER_ALERTS_END_HOUR"
            }
            ManagerPreferences().putString(this, timePreference, time)
            // Redraws with the switch's current state so the new time appears on its row.
            setDoNotDisturbUI(binding.doNotDisturbSwitch.isChecked)
        }

        val timeReference = when (timeType) {
            TimeType.START_TIME -> "NOTIFICATION_SERVER_ALERTS_START_HOUR"
            TimeType.END_TIME -> "NOTIFICATION_SERVER_ALERTS_END_HOUR"
        }
        // When no time is stored, the picker opens at 00:00 for either row.
        val timeString = ManagerPreferences().getString(this, timeReference, "00:00") ?: "00:00"

        // The final true puts the dialog in 24-hour mode, which matches the "HH:mm" strings stored
        // above.
        TimePickerDialog(this, R.style.DialogTheme, onTimeSetListener,
            Utils().getHourFromTimeString(timeString), Utils().getMinuteFromTimeString(timeString), true
        ).show()

    }

}
