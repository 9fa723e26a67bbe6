/*
 * Stores one recent search with its fleet or vehicle scope. Records are compared by search text
 * and the two flags, and getSet uses that comparison to drop repeats.
 */
package com.co.melrevio.model.roomdao

class DataRecentSearch {

    var id = 0
    var search: String = ""
    var byFleet = false
    var byVehicle = false
    var timeStamp: Long = 0

    // equality ignores id and timeStamp
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        return try {
            // A non-DataRecentSearch argument makes this cast throw, and the catch turns that into
            // false.
            val name = (other as DataRecentSearch).search
            search == name && byFleet == other.byFleet && byVehicle == other.byVehicle
        } catch (e: ClassCastException) {
            false
        }
    }

    companion object {
        // remove duplicate
        fun getSet(list: List<DataRecentSearch>): Set<DataRecentSearch> {
            val set: MutableSet<DataRecentSearch> = LinkedHashSet<DataRecentSearch>()
            var i = 0
            val listSize = list.size
            // An item is kept only if no equal item comes after it, so the last occurrence
            // survives. For example, [A, B, A again] gives {B, A again}.
            while (i < listSize) {
                val item1 = list[i]
                i++
                var addItem = true
                for (j in i until list.size) {
                    val item2 = list[j]
                    if (item1 == item2) {
                        addItem = false
                    }
                }
                if (addItem) {
                    set.add(item1)
                }
            }
            return set
        }
    }
}
