/*
 * Handles a pick in a dropdown control of the dialog and decides what is stored in
 * dropDownListData.itemListSelected and which background the spinner shows. For two fixed
 * frmID/proID pairs it reads the last saved value from the dropdown last-value DAO and accepts
 * only the option after it, rejecting other picks with a toast and a reset to position 0. Every
 * other control stores the picked option directly. It must run in a coroutine because of the DAO
 * read.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.Spinner
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.editrack.ControlStatus
import com.co.melrevio.model.entities.editrack.DropDownListData
import com.co.melrevio.tools.Utils

suspend fun CustomFormEditrackDialog.onDropDownItemSelected(
    proID: Int,
    context: Context,
    stringListOptions: MutableList<String>,
    listOptions: ArrayList<ControlStatus>,
    position: Int,
    dropDownList: Spinner,
    dropDownListData: DropDownListData,
    firstOption: ControlStatus
) {
    // Obtenemos el estado permitido desde BD si tiene restriccion
    if ((frmID == "3115" && proID == 12113) ||
        (frmID == "3122" && proID == 12137)
    ) {
        Utils().printLog("DropDownList->Con restricción")

        val lastValueDao = AppSpace(context).dropDownListLastValueDao()

        val lastSelected = lastValueDao.getDataBy(
            userID = userID,
            frmID = frmID,
            proID = proID,
            jowID = jowID
        ) ?: ""

        Utils().printLog("DropDownList->lastSelected: $lastSelected")

        // Obtenemos el índice del último seleccionado
        val lastSelectedIndex = stringListOptions.indexOf(lastSelected)

        Utils().printLog("DropDownList->lastSelectedIndex: $lastSelectedIndex")

        // stringListOptions and listOptions are indexed alike, so the allowed option is the one
        // just after the last saved value. With options Select, A, B (size 3): nothing saved gives
        // index -1 and listOptions[1], which is A; saved A gives index 1 and B; saved B gives
        // index 2, outside 0..1, so null.
        val enabledOption: ControlStatus? = when (lastSelectedIndex) {
            -1 -> listOptions[1] // ningún DropDownList ha sido seleccionado
            in 0..<(stringListOptions.size - 1) -> {
                listOptions[lastSelectedIndex + 1] // el siguiente
            }
            else -> null // ya se seleccionaron todas las opciones
        }

        Utils().printLog("DropDownList->enabledOption: $enabledOption")

        val selectedOption = listOptions[position]

        Utils().printLog("DropDownList->selectedOption: $selectedOption")

        // Choosing the placeholder text is always accepted and resets the stored value to
        // firstOption with the off background.
        if (selectedOption.cValue != resources.getString(R.string.select_text)) {
            if (enabledOption == null) {
                dropDownList.setSelection(0)
                Toast.makeText(context, "Ya seleccionastes todas las opciones", Toast.LENGTH_SHORT).show()
            } else if (selectedOption != enabledOption) {

                dropDownList.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_btn_off)

                dropDownList.setSelection(0)

                Toast.makeText(context, "Disponible:\n[${enabledOption.cValue}]", Toast.LENGTH_SHORT).show()
            } else {
                dropDownList.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)

                dropDownListData.itemListSelected = selectedOption // se guarda seleccionado

            }
        } else {
            dropDownList.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_btn_off)
            dropDownListData.itemListSelected = firstOption
        }
    } else {
        Utils().printLog("DropDownList->Sin restricción, comportamiento normal")

        // Without the restriction the stored value follows the position, and position 0 marks the
        // control as empty.
        dropDownListData.itemListSelected = listOptions[position]

        if (position == 0) dropDownList.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_btn_off)
        else dropDownList.background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)
    }
}
