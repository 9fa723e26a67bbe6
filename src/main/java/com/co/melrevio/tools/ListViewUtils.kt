/*
 * Touch and visibility helpers for ListViews placed inside a form. One keeps a nested list
 * scrollable by stopping its parent from taking the gesture, and the others show a list only when
 * its backing data has entries. None of them keeps state.
 */
package com.co.melrevio.tools

import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import com.co.melrevio.model.entities.editrack.FileList
import com.co.melrevio.model.entities.editrack.PhotoList

object ListViewUtils {
    /**
     * From ACTION_DOWN to ACTION_UP the parent cannot intercept, so the ListView keeps a drag
     * instead of a scrolling parent taking it, and returning true marks every event as consumed.
     */
    fun handleListViewTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Disallow the parent to intercept touch events.
                v.parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP -> {
                // Allow the parent to intercept touch events.
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Handle ListView touch events.
        v.onTouchEvent(event)
        return true    }

    /**
     * If no entry matches proID the visibility stays as it was, and only the first match returned
     * by find is checked.
     */
    fun showOrHideListViewPhoto(photoListArray: ArrayList<PhotoList>, listViewPhotos: ListView, proID: Int) {
        val pathList = photoListArray.find{ it.proID == proID }
        if(pathList != null) {
            if(pathList.pathImageList.size == 0) {
                listViewPhotos.visibility = View.GONE
            } else {
                listViewPhotos.visibility = View.VISIBLE
            }
        }
    }

    fun showOrHideListViewFile(fileListArray: ArrayList<FileList>, listViewFiles: ListView, proID: Int) {
        val pathList = fileListArray.find{ it.proID == proID }
        if(pathList != null) {
            if(pathList.pathFileList.size == 0) {
                listViewFiles.visibility = View.GONE
            } else {
                listViewFiles.visibility = View.VISIBLE
            }
        }
    }

    fun showOrHideListViewEmail(selectedEmails: ArrayList<String>, listViewEmail: ListView) {
        if(selectedEmails.size == 0) {
            listViewEmail.visibility = View.GONE
        } else {
            listViewEmail.visibility = View.VISIBLE
        }
    }
}
