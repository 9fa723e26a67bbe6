/*
 * Runs a step-by-step help tour. mShowHelp opens or closes the tour, and mCurrentStep tells it
 * which step to draw. config sets the starting state only once. nextStep and previousStep move
 * between FIRST_STEP and LAST_STEP, and finishing the last step both hides the tour and sends it
 * back to the first step.
 */
package com.co.melrevio.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.co.melrevio.tools.Utils

/**
 * State of the help tour shown over MainSpaceActivity: whether it is showing and which of its
 * steps (1 to LAST_STEP) is current.
 */
class HelpViewModel : ViewModel() {

    private val debugTag = HelpViewModel::class.simpleName ?: ""

    /**
     * Set from the screens: true opens the tour, false closes it.
     */
    val mShowHelp = MutableLiveData<Boolean>()

    private val _mCurrentStep = MutableLiveData<Int>()
    val mCurrentStep: LiveData<Int>
        get() = _mCurrentStep

    /**
     * The tour starts hidden, at the first step. Later calls keep the current state.
     */
    fun config() {
        // A null mShowHelp marks a ViewModel that has not been set up yet.
        if (mShowHelp.value == null) {
            Utils().printLog("$debugTag: config")
            mShowHelp.value = false
            _mCurrentStep.value = FIRST_STEP
        }
    }

    /**
     * After the last step the tour closes and starts again from the first one.
     */
    fun nextStep() {
        // A missing step counts as the first step.
        val step = _mCurrentStep.value ?: FIRST_STEP
        // With LAST_STEP at 5, a call on step 4 moves to 5, and a call on step 5 closes the tour
        // and sets the step back to 1.
        if (step < LAST_STEP) {
            _mCurrentStep.value = step + 1
        } else {
            mShowHelp.value = false
            resetStep()
        }
    }

    fun previousStep() {
        val step = _mCurrentStep.value ?: FIRST_STEP
        // At the first step nothing changes.
        if (step > FIRST_STEP) {
            _mCurrentStep.value = step - 1
        }
    }

    fun resetStep() {
        _mCurrentStep.value = FIRST_STEP
    }

    companion object {
        const val FIRST_STEP = 1
        const val LAST_STEP = 5
    }
}
