/*
 * Sorts history points newest first by turning each GPS date string into a Unix timestamp and
 * comparing them in reverse order.
 */
package com.co.melrevio.framework.session

import com.co.melrevio.model.roomdao.DataHST
import com.co.melrevio.tools.Utils

/**
 * Ordena los puntos del histórico del más reciente al más antiguo, por su fecha GPS.
 */
class DataHSTDescendingComparator : Comparator<DataHST> {
    override fun compare(o1: DataHST, o2: DataHST): Int {
        val utils = Utils()
        // The arguments are swapped: if o1 is at 100 and o2 is at 200, the result is positive, so
        // o1 sorts after o2.
        return utils.getUnixTimestampFromString(o2.dateGPS)
            .compareTo(utils.getUnixTimestampFromString(o1.dateGPS))
    }
}
