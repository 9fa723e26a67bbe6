/*
 * Stores each spinner selection as the ControlStatus on the shared DropDownListData and switches
 * the spinner's background between an off style and a filled style.
 */
package com.co.melrevio.view.fragments.editrack.travels.adminsup

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

import androidx.core.content.ContextCompat

import com.co.melrevio.R
import com.co.melrevio.model.entities.editrack.ControlStatus
import com.co.melrevio.model.entities.editrack.DropDownListData

class TravelControlItemSelectedListener(private val dropDownListData: DropDownListData, private val listOptions: ArrayList<ControlStatus>, private val dropDownList: Spinner, private val context: Context): AdapterView.OnItemSelectedListener{
    /**
     * When the selection is cleared, itemListSelected and the background keep whatever they last
     * held.
     */
    override fun onNothingSelected(p0: AdapterView<*>?) {
    }

    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {

        // The position indexes listOptions directly, so listOptions must hold the same entries in
        // the same order as the spinner's adapter, or the wrong status is stored or the lookup
        // fails.
        dropDownListData.itemListSelected = listOptions[position]

        // The first option is the placeholder, so it keeps the "off" background
        if(position == 0)
            dropDownList.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_btn_off)
        else{
            dropDownList.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)
        }




    }
}
