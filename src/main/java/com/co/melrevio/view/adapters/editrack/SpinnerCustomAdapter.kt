/*
 * Spinner adapter over a list of strings. The closed spinner shows the chosen text plainly.
 * Drop-down rows are filled inside coroutines on the main thread that share one job. For
 * procedures 12113 and 12137, each drop-down row reads the last stored value from the database.
 * Only the option after that value, and the first row, keep the normal text color; all others turn
 * red. For any other procedure, rows just show their text. The last row always gets a different
 * background.
 */
package com.co.melrevio.view.adapters.editrack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SpinnerCustomAdapter(
    private val context: Context,
    private val listValue: ArrayList<String>,
    private val userID: Int = 0,
    private val frmID: String = "",
    private val proID: Int = 0,
    private val jowID: Int = 0
) : ArrayAdapter<String>(context, R.layout.item_spinner_option_selected, listValue), CoroutineScope{

    /**
     * Coroutines run on the main thread under job. Because it is a SupervisorJob, one failed row
     * fill does not cancel the others, and cancelling job stops fills that are still pending.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    var job: Job = SupervisorJob()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = LayoutInflater.from(context).inflate(R.layout.item_spinner_option_selected, null)

        val textViewItem : TextView = view.findViewById(R.id.textOption)

        textViewItem.text = getItem(position)

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Dispatchers.Main dispatches the launch body later, so this view is returned empty and
        // filled in once the coroutine runs.
        val view = LayoutInflater.from(context).inflate(R.layout.item_spinner_option_unselected, null)

        launch {

            val linearOptionUnselected : LinearLayout = view.findViewById(R.id.linearOptionUnselected)

            // Only the last option gets a different background drawable.
            if (position == listValue.size -1){
                linearOptionUnselected.background = ContextCompat.getDrawable(context, R.drawable.spinner_corner_radius_btn_off_dark)
            }

            val textOption : TextView = view.findViewById(R.id.textOption)

            val currentOption = getItem(position)

            Utils().printLog("SpinnerCustomAdapter.kt->getDropDownView()->currentOption: $currentOption")

            // Only these procedures restrict the options to the one after the last selected value
            when(proID){
                12113, 12137 ->{

                    Utils().printLog("SpinnerCustomAdapter.kt->getDropDownView()->Con restricción")

                    // The DAO query runs inside the coroutine, so it runs on the main thread once
                    // for every drop-down row drawn.
                    val dao = AppSpace.invoke(context).dropDownListLastValueDao()

                    // A missing value becomes "", which normally matches no option, so the index
                    // below is -1.
                    val lastSelected = dao.getDataBy(userID, frmID, proID, jowID) ?: ""

                    Utils().printLog("SpinnerCustomAdapter.kt->getDropDownView()->lastSelected: $lastSelected")

                    val lastSelectedIndex = listValue.indexOfFirst { it == lastSelected }

                    Utils().printLog("SpinnerCustomAdapter.kt->getDropDownView()->lastSelectedIndex: $lastSelectedIndex")

                    // Example: with options SELECCIONE, A, B, C and last value A (index 1), B is
                    // enabled. With last value C (index 3 = size-1), nothing is, so only row 0
                    // keeps the normal color. The -1 case requires at least two options.
                    val enabledOption = when {
                        lastSelectedIndex == -1 -> listValue[1] // Si es la primera vez, entonces habilitar la siguiente después de SELECCIONE
                        lastSelectedIndex < listValue.size - 1 -> listValue[lastSelectedIndex + 1] // La siguiente opción después de la última seleccionada
                        else -> null
                    }

                    Utils().printLog("SpinnerCustomAdapter.kt->getDropDownView()->enabledOption: $enabledOption")

                    // Row 0 is always shown as enabled. The check compares by value, so duplicate
                    // options share the same color.
                    if (position == 0 || currentOption == enabledOption) {
                        textOption.setTextColor(ContextCompat.getColor(context, R.color.textColorTextView)) // Habilitado
                    } else {
                        // Only the text color marks an option as disabled; this adapter does not
                        // block choosing it.
                        textOption.setTextColor(ContextCompat.getColor(context, R.color.red)) // Deshabilitado
                    }

                    textOption.text = currentOption
                }
                else -> {

                    Utils().printLog("SpinnerCustomAdapter.kt->getDropDownView()->Sin restricción, comportamiento normal")

                    // No color is set here, so the layout's default text color applies.
                    textOption.text = currentOption
                }
            }
        }

        return view
    }
}
