/*
 * Detects the soft keyboard appearing or disappearing by comparing the window's visible height
 * across layout passes, then records the keyboard height and toggles extra UI on the login
 * activity.
 */
package com.co.melrevio.view.activities

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

internal class KeyboardVisibilityListener(
    private val decorView: View,
    private val minKeyboardHeightPx: Int,
    private val activity: LoginActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    private val windowVisibleDisplayFrame = Rect()
    private var lastVisibleDecorViewHeight = 0

    override fun onGlobalLayout() {
        decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame)
        val visibleDecorViewHeight = windowVisibleDisplayFrame.height()

        // Zero means no earlier pass, so the first pass only records a baseline height.
        if (lastVisibleDecorViewHeight != 0) {
            // A change in visible height larger than the threshold means the keyboard was shown or hidden
            when {
                // For example, with a threshold of 150 and a height falling from 1800 to 1000,
                // 1800 > 1150, so the keyboard counts as shown; a change of exactly 150 matches
                // neither branch.
                lastVisibleDecorViewHeight > visibleDecorViewHeight + minKeyboardHeightPx -> {
                    activity.currentKeyboardHeight = decorView.height - windowVisibleDisplayFrame.bottom
                    activity.setVisibilityOfExtraUIElements(false)
                }

                lastVisibleDecorViewHeight + minKeyboardHeightPx < visibleDecorViewHeight -> {
                    activity.currentKeyboardHeight = 0
                    activity.setVisibilityOfExtraUIElements(true)
                }
            }
        }

        lastVisibleDecorViewHeight = visibleDecorViewHeight
    }
}
