/*
 * Sorts user events newest first by turning each event date string into a Unix timestamp and
 * comparing them in reverse order.
 */
package com.co.melrevio.framework.session

import com.co.melrevio.model.roomdao.EventsUser
import com.co.melrevio.tools.Utils

/**
 * Ordena los eventos del usuario del más reciente al más antiguo, por su fecha.
 */
class EventsUserDescendingComparator : Comparator<EventsUser> {
    override fun compare(o1: EventsUser, o2: EventsUser): Int {
        val utils = Utils()
        // The arguments are swapped: if o1 is at 100 and o2 is at 200, the result is positive, so
        // o1 sorts after o2 and the newer event comes first.
        return utils.getUnixTimestampFromString(o2.emuDateTime)
            .compareTo(utils.getUnixTimestampFromString(o1.emuDateTime))
    }
}
