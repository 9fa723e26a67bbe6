package com.co.melrevio.model.entities.editrack

import android.widget.TextView
import kotlinx.coroutines.Job

/**
 * Stopwatch control of a form. startTime is in epoch milliseconds, 0 while it has not started;
 * timerJob is the coroutine that refreshes the shown time.
 */
data class CronometroData(
    val cronometro: TextView,
    var running: Boolean,
    var startTime: Long,
    var timerJob: Job?
)
