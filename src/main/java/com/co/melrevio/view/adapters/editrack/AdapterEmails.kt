/*
 * Shows a list of email strings, each in a row with its text and a cancel icon. getView inflates a
 * new row on every call and reads the value straight from listValue. Tapping the cancel icon
 * reports that row's email to OnEmailListener so the caller can remove it.
 */
package com.co.melrevio.view.adapters.editrack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.co.melrevio.R

class AdapterEmails(
    private val context: Context,
    private val listValue: ArrayList<String>,
    private val listener: OnEmailListener
): ArrayAdapter<String>(context, R.layout.item_email_attached, listValue) {

    interface OnEmailListener
    {
        fun onClickRemoveEmail(email: String)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val vi = LayoutInflater.from(context).inflate(R.layout.item_email_attached,null)
        val txtEmail = vi.findViewById<TextView>(R.id.txtEmail)
        val imgCancel = vi.findViewById<ImageView>(R.id.imgCancel)
        //Value
        val data = listValue[position]
        txtEmail.text = data
        //onClick delete
        imgCancel.setOnClickListener { listener.onClickRemoveEmail( data ) }
        return vi
    }
}
