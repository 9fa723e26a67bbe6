/*
 * Lists a vehicle's commands and sends one only after a password prompt. onBindViewHolder shows
 * each command's name and wires its row to askPasswordAndSend, which builds a dialog with a masked
 * text field. On accept, the typed text goes through the checker given to setCheckPasswordLambda,
 * and only a true result reaches mListener.onCommandsSelect; any other result shows an error
 * toast. Cancel closes the dialog with no call.
 */
package com.co.melrevio.view.adapters

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.databinding.ItemListCommandsBinding
import com.co.melrevio.model.roomdao.AvailableCommands
import com.co.melrevio.tools.Utils

/**
 * Commands of a vehicle. Tapping one asks for the vehicle's password; the command goes to the
 * listener only when the password check passes.
 */
class AdapterCommands(
    val context: Context,
    var listValue: List<AvailableCommands>,
    var mListener: OnCommandsListener
) : RecyclerView.Adapter<AdapterCommands.ViewHolder>() {

    interface OnCommandsListener {
        fun onCommandsSelect(item: AvailableCommands)
    }

    /**
     * Tells whether a typed password is the vehicle's; until one is set no password passes.
     */
    private var checkPassword: (String) -> Boolean = { false }

    /**
     * Replaces the checker. The accept handler reads this property only when accept is pressed, so
     * a checker set while a dialog is open still applies to that dialog.
     */
    fun setCheckPasswordLambda(check: (String) -> Boolean) {
        checkPassword = check
    }

    inner class ViewHolder(val itemBinding: ItemListCommandsBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListCommandsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listValue.size
    }

    /**
     * The item is captured at bind time, so a tap sends the command that was shown when this row
     * was last bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listValue[position]
        holder.itemBinding.txtCommand.text = item.cmdName
        holder.itemBinding.container.setOnClickListener {
            askPasswordAndSend(item)
        }
    }

    /**
     * Each tap builds a new EditText and dialog, so typed text never carries over between taps.
     * Whatever is in the field, blank or not, is passed to the checker unchanged.
     */
    private fun askPasswordAndSend(item: AvailableCommands) {
        val passwordText = EditText(context).apply {
            hint = context.getString(R.string.commands_device_password_hint)
            // Combining the text class with the password variation masks the characters as they
            // are typed.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.title_sure_command)
            .setMessage(item.cmdName)
            .setView(passwordText)
            .setPositiveButton(R.string.accept) { _, _ ->
                if (checkPassword(passwordText.text.toString())) {
                    mListener.onCommandsSelect(item)
                } else {
                    Utils().showCustomToast(R.string.commands_wrong_password, isErrorToast = true)
                }
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()
            .show()
    }
}
