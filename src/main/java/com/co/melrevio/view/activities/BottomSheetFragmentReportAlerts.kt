/*
 * Builds a bottom sheet in code, with no layout file: a title above a list that is filled
 * asynchronously from the local events table. The view is returned empty at once. An IO coroutine
 * tied to the view lifecycle then reads the rows, formats each one as two lines and sets the
 * adapter back on the main thread.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bottom sheet of the recent events (status filter "Evento reciente" of the clustered map): the
 * stored user events, newest first, one line each with the plate, the event and its date.
 */
class BottomSheetFragmentReportAlerts : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val title = TextView(context)
        title.setText(R.string.recent_events_title)
        // Padding is in raw pixels, not dp.
        title.setPadding(32, 32, 32, 16)
        val list = ListView(context)
        val view = LinearLayout(context)
        view.orientation = LinearLayout.VERTICAL
        view.addView(title)
        view.addView(list)

        // Read off the main thread; the rows are shown back on it.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The coroutine runs in the view's lifecycle scope, so the adapter update is dropped
            // if the view is destroyed before the read ends.
            val events = AppSpace(context).eventsUserDao().getAll()
            // Each row reads "plate - event name", with the date on a second line; an empty table
            // gives an empty list.
            val rows = events.map { "${it.VEH_LCNS} - ${it.emuEventName}\n${it.emuDateTime}" }
            launch(Dispatchers.Main) {
                list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, rows)
            }
        }
        return view
    }
}
