/*
 * Copies every item of an ArrayAdapter-backed spinner adapter into a list of strings through a
 * string template, so a null item becomes "null", while any other adapter type is logged and gives
 * an empty list.
 */
package com.co.melrevio.tools

import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter

object ListUtils {
    fun getStringListFromAdapter(adapter: SpinnerAdapter): ArrayList<String> {
        val stringList = ArrayList<String>()
        if (adapter is ArrayAdapter<*>) {
            for (i in 0 until adapter.count) {
                val item = adapter.getItem(i)
                stringList.add("$item")
            }
        }
        else {
            Utils().printLog("ListUtils.kt->getStringListFromAdapter()->El adapter no es un ArrayAdapter")
        }
        return stringList
    }
}
