/*
 * Starts a stopwatch control. It saves the start time for proID, shows the status message, and
 * marks the matching cronometroList entry as running with its start time and job. It then
 * refreshes the elapsed time in cronometro about once a second until isRunning is false.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.TextView
import com.co.melrevio.tools.DateUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun CustomFormEditrackDialog.runCronometroLoop(
    context: Context,
    proID: Int,
    startTime: Ref.LongRef,
    txtCronometerMsg: TextView,
    isRunning: Ref.BooleanRef,
    elapsedTime: Ref.LongRef,
    cronometro: TextView,
    timerJob: Ref.ObjectRef<Job>
) {
    saveCurrentCronometroData(context, proID, startTime.element)

    setCronometroMsg(context, txtCronometerMsg, isRunning.element)

    cronometroList.find { it.cronometro.id == proID }?.let { controlData ->
        controlData.running = true
        controlData.startTime = startTime.element
        controlData.timerJob = timerJob.element
    }

    // Loop persistente con delay
    while (isRunning.element) {
        // Elapsed time is recomputed from startTime on each pass, so late delay wakeups do not add
        // up.
        elapsedTime.element = System.currentTimeMillis() - startTime.element
        val formatted = DateUtils.millisecondsToTimeFormat(elapsedTime.element)
        cronometro.text = formatted
        delay(1000)
    }
}
