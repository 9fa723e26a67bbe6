/*
 * Lists ListChat items with date, user name and message, shows txtStatus only when status is true,
 * and sends row taps to OnClickListChatListener. The constructor listener is copied into mListener
 * in init; being a public var, it can be swapped after creation.
 */
package com.co.melrevio.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.databinding.ItemListChatBinding
import com.co.melrevio.model.entities.ListChat

class AdapterListChat(
    var listValue: ArrayList<ListChat>,
    listener: OnClickListChatListener
) : RecyclerView.Adapter<AdapterListChat.ViewHolder>() {
    /**
     * Declared non-null without a value, so the init block must assign it before any bind can use
     * it.
     */
    var mListener: OnClickListChatListener

    interface OnClickListChatListener {
        fun onClickListChat(item: ListChat)
    }

    inner class ViewHolder(val itemBinding: ItemListChatBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListChatBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listValue.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cht: ListChat = listValue[position]
        holder.itemBinding.txtDate.text = cht.date
        holder.itemBinding.txtName.text = cht.nameUser
        holder.itemBinding.txtMsn.text = cht.message
        // Both branches set visibility because a recycled holder may still carry the previous
        // chat's state.
        if(cht.status){
            holder.itemBinding.txtStatus.visibility = View.VISIBLE
        }else holder.itemBinding.txtStatus.visibility = View.GONE
        holder.itemBinding.viewItemChat.setOnClickListener {//clic sobre el item del chat
            mListener.onClickListChat(cht)
        }
    }

    init {
        mListener = listener
    }
}
