/*
 * Lists forms as rows that show an icon and the form name, binding each row straight from the
 * values list. The icon comes from IconUtils.getFormIcon using only the form's frmID. Tapping a
 * row hands its Forms item to OnFormListener.
 */
package com.co.melrevio.view.adapters.editrack

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.databinding.ItemFormBinding
import com.co.melrevio.model.roomdao.Forms
import com.co.melrevio.tools.IconUtils

class AdapterForms(
    private val values: List<Forms>,
    private val listener: OnFormListener
) : RecyclerView.Adapter<AdapterForms.ViewHolder>()
{
    interface OnFormListener
    {
        fun onClickFormSelect(item: Forms)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemFormBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        val formID = item.frmID
        // The icon depends only on frmID, so forms with the same ID get the same icon.
        val iconID = IconUtils.getFormIcon( formID )
        //Data
        holder.itemBinding.imvForm.setImageResource( iconID )
        holder.itemBinding.txtFormName.text = item.frmName
        //OnClick
        holder.itemBinding.linearItem.setOnClickListener { listener.onClickFormSelect( item ) }
    }

    inner class ViewHolder(val itemBinding: ItemFormBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
