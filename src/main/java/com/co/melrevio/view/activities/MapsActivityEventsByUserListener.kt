/*
 * Handles the events-by-user repository callbacks for MapsActivity: a success stores the first
 * returned event on the activity and draws its marker, while an error dismisses the progress
 * dialog and then reacts according to the error code.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.model.roomdao.EventsUser
import com.co.melrevio.repositories.EventsRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences

import java.util.ArrayList

class MapsActivityEventsByUserListener(private val activity: MapsActivity) : EventsRepository.OnListenerEventsByUser {

    override fun onResponseSuccessFullEventsByUser(response: ArrayList<EventsUser>) {
        // An empty list changes nothing, so the previous eventUser and its marker stay as they
        // were.
        if (response.isNotEmpty()) {
            activity.eventUser = response[0]
            activity.drawMarkerEventUser(eventUsr = activity.eventUser)
        }
    }

    override fun onResponseErrorEventsByUser(error: Int, message: String) {
        activity.progress.dismiss()
        when (error) {
            201 -> {
                ManagerPreferences().putBoolean(activity, "INIT_SESSION", false)
                (activity.contextApp.currentActivity as? MainSpaceActivity)?.finish()
                activity.startActivity(Utils().getLoginIntent(activity))
            }
            203 -> activity.getLoginUpdate(4, "")
            // Code 119 does nothing at all, not even a log line.
            119 -> {
            }
            else -> Utils().printLog(message)
        }
    }
}
