/*
 * Holds a named status entry with value and percentage strings. The companion helpers filter and
 * reorder lists of these entries by name: two keep only the names found in a fixed list, in that
 * list's order, and one keeps names that look like numeric ranges.
 */
package com.co.melrevio.model.roomdao

import com.co.melrevio.tools.Utils

class DataMobileStatus {

    var id = 0
    var name: String =""
    var value=""
    var perc=""

    override fun toString(): String {
        return "{" +
                "\"id\": \"" + id + "\"" +
                ", \"name\":\"" + name + "\"" +
                ", \"value\":\"" + value + "\"" +
                ", \"perc\":\"" + perc + "\"" +
                "}"
    }

    companion object {

        // sort array
         private val STATUS_ARRAY = arrayListOf("ONLINE", "OFFLINE", "IGNON", "IGNOFF", "NOGPS", "BATERY", "SLEEP", "EngineShutdown")

         private val DEVICES_ARRAY = arrayListOf("FLEET", "VEH")
        /**
         * The outer loop walks STATUS_ARRAY, so results follow that order, not the input's. Names
         * match case-sensitively, unknown names are dropped, and repeated names are all kept. For
         * example, input [OFFLINE, X, ONLINE] gives [ONLINE, OFFLINE].
         */
        fun getStatusArray(array: ArrayList<DataMobileStatus>): ArrayList<DataMobileStatus> {
            val newArray = ArrayList<DataMobileStatus>()
            for (item in STATUS_ARRAY) {
                for (i in array) {
                    if (i.name.equals(item)) {
                        newArray.add(i)
                    }
                }
            }
            return newArray
        }


        /**
         * Works like getStatusArray, but against DEVICES_ARRAY, so FLEET entries come before VEH
         * entries.
         */
        fun getDevicesArray(array: ArrayList<DataMobileStatus>): ArrayList<DataMobileStatus> {
            val newArray = ArrayList<DataMobileStatus>()
            for (item in DEVICES_ARRAY) {
                for (i in array) {
                    if (i.name.equals(item)) {
                        newArray.add(i)
                    }
                }
            }
            return newArray
        }

        /**
         * Keeps, in input order, names with exactly two integer parts that differ. For example,
         * "0_40" is kept, "40_40" is skipped, and "1_2_3" is skipped.
         */
        fun getSpeedRangesArray(array: ArrayList<DataMobileStatus>): ArrayList<DataMobileStatus> {
            val newArray = ArrayList<DataMobileStatus>()
            for (item in array) {
                if (item.name.contains("_")) {
                    val split = item.name.split("_")
                    if (split.size == 2) {
                        try {
                            // Non-integer parts such as "a_b" throw here, and the catch below logs
                            // the error and skips the entry.
                            val range1 = Integer.parseInt(split[0])
                            val range2 = Integer.parseInt(split[1])
                            if (range1 == range2) continue else newArray.add(item)
                        } catch (e: NumberFormatException) {
                            Utils().printLog("DataMobileStatus: item in array don't contains a parsable number")
                        }
                    }
                }
            }
            return newArray
        }
    }
}
