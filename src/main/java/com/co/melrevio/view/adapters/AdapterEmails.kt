/*
 * Shows the e-mail addresses of a share, each with a cancel button. Each bind sets the address
 * text and a click handler that looks up the row's current position at tap time, removes that
 * entry and notifies the removal. The task from setAfterDeleteItemTask then runs; it does nothing
 * until one is set.
 */
package com.co.melrevio.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.co.melrevio.R

/**
 * E-mails added to a share, each row with a button that removes it from the same list the
 * fragment holds; the task set with setAfterDeleteItemTask runs after each removal.
 */
class AdapterEmails(
    private val values: ArrayList<String>
): RecyclerView.Adapter<AdapterEmails.ViewHolder>() {

    private var afterDeleteItemTask: () -> Unit = {}

    fun setAfterDeleteItemTask(task: () -> Unit) {
        afterDeleteItemTask = task
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_email_attached, parent, false)
        return ViewHolder(mView)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txtEmail.text = values[position]
        holder.imgCancel.setOnClickListener {
            // The position is read at tap time, not taken from the bind parameter. Earlier
            // removals shift rows without rebinding them: after row 0 is removed, the row bound at
            // 2 sits at 1.
            val index = holder.bindingAdapterPosition
            // NO_POSITION shows up while a row is being removed, so a quick second tap on a
            // leaving row does nothing.
            if (index != RecyclerView.NO_POSITION) {
                values.removeAt(index)
                notifyItemRemoved(index)
                // Runs after both the list and the view are updated, so the task already sees the
                // new size.
                afterDeleteItemTask()
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtEmail: TextView = view.findViewById(R.id.txtEmail)
        val imgCancel: ImageView = view.findViewById(R.id.imgCancel)
    }
}
