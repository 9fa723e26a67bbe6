/*
 * Drives a stopwatch label. It records the running flag, start time and job on the matching
 * cronometroList entry, then rewrites the elapsed time on the label every second.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.widget.TextView
import com.co.melrevio.model.entities.editrack.CronometroData
import com.co.melrevio.tools.DateUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun CustomFormEditrackDialog.loadCronometroTimer(
    isRunning: Boolean,
    elapsedTime: Ref.LongRef,
    startTime: Long,
    cronometro: TextView,
    timerJob: Ref.ObjectRef<Job?>
) {

    // Entries are matched by the TextView's view id; with no match nothing is recorded, but the
    // label still ticks.
    val cronometroData: CronometroData? = cronometroList.find { it.cronometro.id == cronometro.id }

    cronometroData?.let {
        it.running = true
        it.startTime = startTime
        it.timerJob = timerJob.element
    }

    // Refresh the displayed elapsed time once per second
    while (isRunning) {
        elapsedTime.element = System.currentTimeMillis() - startTime
        val timeFormatted = DateUtils.millisecondsToTimeFormat(elapsedTime.element)
        cronometro.text = timeFormatted
        delay(1000)
    }

}
