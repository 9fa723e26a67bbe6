/*
 * Shows a centered dialog where the user picks one of four date filters and hands the choice back
 * to the host. Each row's click handler highlights its own row, shows only its own check mark and
 * writes filterName, dateFrom and dateTo. The two date text views in the custom panel open a date
 * picker that overwrites one of those dates. Save checks the fields and passes all three to the
 * listener, which onAttach takes from the host context, and onStart then sizes the window.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.co.melrevio.R
import com.co.melrevio.tools.DateUtils
import com.co.melrevio.tools.FormatUtils
import com.co.melrevio.tools.Utils

/**
 * Created through newInstance with no arguments, so every instance starts with empty filter
 * fields.
 */
class DateFilterEditrackDialog : DialogFragment() {
    companion object {
        fun newInstance(): DateFilterEditrackDialog {
            return DateFilterEditrackDialog()
        }
    }

    // Interfaz para comunicar la selección del filtro
    interface OnSelectFilterDialogListener {
        /**
         * dateFrom and dateTo are empty strings when the chosen option does not use them, and
         * filterName carries the label to show.
         */
        fun onSelectFilter(filterName: String, dateFrom: String, dateTo: String)
    }

    /**
     * Assigned in onAttach, and called with a null-safe call when Save is pressed.
     */
    var listener: OnSelectFilterDialogListener? = null
    /**
     * Defaults to the class's fully qualified name.
     */
    var DATE_FILTER_EDITRACK_DIALOG_TAG: String = DateFilterEditrackDialog::class.java.name

    /**
     * All three start empty, so pressing Save before choosing any option hits the "select a
     * filter" branch.
     */
    var filterName = ""
    var dateFrom = ""
    var dateTo = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = Dialog(context)
        val inflater = layoutInflater
        // The view is inflated with no parent, so its root layout params are not applied; onStart
        // sets the width and height instead.
        val view = inflater.inflate(R.layout.dialog_date_filter_editrack, null)
        dialog.setContentView(view)

        // Referencias a los elementos del layout
        val btnClose = view.findViewById<ImageButton>(R.id.btnClose)
        val rlyLastAppointments = view.findViewById<RelativeLayout>(R.id.rlyLastAppointments)
        val imvCheckMarkLastAppointments = view.findViewById<ImageView>(R.id.imvCheckMarkLastAppointments)
        val rlyToday = view.findViewById<RelativeLayout>(R.id.rlyToday)
        val imvCheckMarkToday = view.findViewById<ImageView>(R.id.imvCheckMarkToday)
        val rlyYesterday = view.findViewById<RelativeLayout>(R.id.rlyYesterday)
        val imvCheckMarkYesterday = view.findViewById<ImageView>(R.id.imvCheckMarkYesterday)
        val rlyCustom = view.findViewById<RelativeLayout>(R.id.rlyCustom)
        val imvCheckMarkCustom = view.findViewById<ImageView>(R.id.imvCheckMarkCustom)
        val linearCustom = view.findViewById<LinearLayout>(R.id.linearCustom)
        val txtDateFrom = view.findViewById<TextView>(R.id.txtDateFrom)
        val txtDateTo = view.findViewById<TextView>(R.id.txtDateTo)
        val btnSave = view.findViewById<Button>(R.id.btnSave)

        // Configurar el botón para cerrar el diálogo
        btnClose.setOnClickListener {
            dismiss()
        }

        // The four row handlers share one pattern: highlight the clicked row, reset the other
        // three to the card color, and show only the clicked row's check mark. This option clears
        // both dates, so Save sends only the name.
        rlyLastAppointments.setOnClickListener {
            rlyLastAppointments.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgTextTitleItemPreoperational_select))
            rlyToday.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            rlyYesterday.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            rlyCustom.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            imvCheckMarkLastAppointments.visibility = View.VISIBLE
            imvCheckMarkToday.visibility = View.INVISIBLE
            imvCheckMarkYesterday.visibility = View.INVISIBLE
            imvCheckMarkCustom.visibility = View.INVISIBLE
            // Hides the custom panel, but its text views keep any dates picked earlier; only the
            // fields sent on Save are reset here.
            linearCustom.visibility = View.GONE
            filterName = "Últimas 30 citas"
            dateFrom = ""
            dateTo = ""
        }

        rlyToday.setOnClickListener {
            rlyToday.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgTextTitleItemPreoperational_select))
            rlyLastAppointments.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            rlyYesterday.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            rlyCustom.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            imvCheckMarkToday.visibility = View.VISIBLE
            imvCheckMarkLastAppointments.visibility = View.INVISIBLE
            imvCheckMarkYesterday.visibility = View.INVISIBLE
            imvCheckMarkCustom.visibility = View.INVISIBLE
            linearCustom.visibility = View.GONE
            filterName = "Hoy"
            // Keeps the first ten characters of the current date-time and turns slashes into
            // dashes. dateTo stays empty, so Save skips the range check and keeps the name set
            // here.
            dateFrom = DateUtils.getCurrentDateTime().substring(0, 10).replace("/", "-")
            dateTo = ""
        }

        rlyYesterday.setOnClickListener {
            rlyYesterday.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgTextTitleItemPreoperational_select))
            rlyLastAppointments.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            rlyToday.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            rlyCustom.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            imvCheckMarkYesterday.visibility = View.VISIBLE
            imvCheckMarkLastAppointments.visibility = View.INVISIBLE
            imvCheckMarkToday.visibility = View.INVISIBLE
            imvCheckMarkCustom.visibility = View.INVISIBLE
            linearCustom.visibility = View.GONE
            filterName = "Ayer"
            // Same derivation as the today option, applied to the previous day's date-time.
            dateFrom = DateUtils.getYesterdayDateTime().substring(0, 10).replace("/", "-")
            dateTo = ""
        }

        // Unlike the other rows, this one does not set filterName, because Save builds the name
        // from the two dates.
        rlyCustom.setOnClickListener {
            rlyCustom.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgTextTitleItemPreoperational_select))
            rlyLastAppointments.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            rlyToday.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            rlyYesterday.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgCard))
            imvCheckMarkCustom.visibility = View.VISIBLE
            imvCheckMarkLastAppointments.visibility = View.INVISIBLE
            imvCheckMarkToday.visibility = View.INVISIBLE
            imvCheckMarkYesterday.visibility = View.INVISIBLE
            linearCustom.visibility = View.VISIBLE
            // Both dates are preloaded with today, so saving without picking sends a one-day
            // range.
            val today = DateUtils.getCurrentDateTime().substring(0, 10).replace("/", "-")
            txtDateFrom.text = today
            txtDateTo.text = today
            dateFrom = today
            dateTo = today
        }

        // Mostrar el DatePicker al hacer clic en txtDateFrom
        txtDateFrom.setOnClickListener {
            // The true flag makes the picker callback write dateFrom; the false flag below makes
            // it write dateTo.
            showDatePickerDialog(txtDateFrom, true)
        }

        // Mostrar el DatePicker al hacer clic en txtDateTo
        txtDateTo.setOnClickListener {
            showDatePickerDialog(txtDateTo, false)
        }

        // Configurar el botón para aplicar el filtro
        btnSave.setOnClickListener {
            // Passes if any field is set. Every row click sets at least one, so this fails only
            // when no option has been chosen.
            if (dateFrom.isNotEmpty() || dateTo.isNotEmpty() || filterName.isNotEmpty()) {
                Utils().printLog("DateFilterEditrackDialog.kt->onCreateDialog()->filterName: $filterName")
                Utils().printLog("DateFilterEditrackDialog.kt->onCreateDialog()->dateFrom: $dateFrom")
                Utils().printLog("DateFilterEditrackDialog.kt->onCreateDialog()->dateTo: $dateTo")

                // Verificar que la fecha 'Desde' sea menor o igual que la fecha 'Hasta'
                if (dateFrom.isNotEmpty() && dateTo.isNotEmpty()) {
                    val isValidRange = DateUtils.isValidDateRange(dateFrom, dateTo)
                    Utils().printLog("DateFilterEditrackDialog.kt->onCreateDialog()->isValidDateRange: $isValidRange")

                    if (!isValidRange) {
                        Toast.makeText(context, "La fecha 'Desde' debe ser menor o igual que la fecha 'Hasta'", Toast.LENGTH_SHORT).show()
                        // Returns without dismissing, so the dialog stays open and the user can
                        // fix the range.
                        return@setOnClickListener
                    }

                    // Replaces any earlier label with both dates joined by " - ", so the host
                    // shows the actual range.
                    filterName = "$dateFrom - $dateTo"
                }

                Utils().printLog("DateFilterEditrackDialog.kt->onCreateDialog()->filterName: $filterName")
                // If listener is null, nothing is delivered, but the dialog still closes.
                listener?.onSelectFilter(filterName, dateFrom, dateTo)
                dismiss()
            } else {
                Toast.makeText(context, "Selecciona un filtro", Toast.LENGTH_SHORT).show()
            }
        }

        return dialog
    }

    /**
     * Opens a date picker whose callback updates both the given text view and the matching date
     * field, so what is shown and what is sent stay in step.
     */
    private fun showDatePickerDialog(textView: TextView, isDateFrom: Boolean) {
        val datePickerFragment = DatePickerFragment.newInstance { _, year, month, dayOfMonth ->
            // +1 porque enero es 0
            val selectedDate = "${year}-${FormatUtils.twoDigits(month + 1)}-${FormatUtils.twoDigits(dayOfMonth)}"
            textView.text = selectedDate

            // Actualizar la variable de fecha según sea el caso
            if (isDateFrom) {
                dateFrom = selectedDate
            } else {
                dateTo = selectedDate
            }
        }

        // Mostrar el DatePickerFragment
        datePickerFragment.show(parentFragmentManager, "datePicker")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host context itself must implement the interface. Otherwise the cast fails and
            // is rethrown with a descriptive message, which stops the attach.
            listener = this.context as OnSelectFilterDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("DateFilterEditrackDialog.kt->onAttach()->No se implementó la interfaz OnSelectFilterDialogListener: ${e.message}")
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog's window exists; the null-safe calls skip resizing if
        // there is no dialog or window.
        dialog?.window?.apply {
            val layoutParams = attributes
            // Uses the system display width, not this window's. For example, 1080 pixels times 0.9
            // gives a width of 972.
            layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt() // 90% del ancho de la pantalla
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
        }
    }
}
