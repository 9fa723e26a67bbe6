/*
 * Robolectric tests of the home's devices tab, built on SpaceHomeTest's home activity and fake
 * backend. They cover fleets being listed, expanded into their vehicles, sorted, filtered,
 * searched and shown offline. listed() flattens the ExpandableListView into text lines, so each
 * expectation compares the whole visible list in order: fleet rows as "name count" and vehicle
 * rows indented by two spaces. Each test starts with openDevices, which waits for the three
 * fleets. Helpers that open another screen pause the home first, and backToHome resumes it.
 * Requests are checked through consoleRequests(), whose last element is the latest call and whose
 * dicParams() lists its parameters.
 */
package com.co.melrevio.devices

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.home.SpaceHomeTest
import com.co.melrevio.model.roomdao.DataFilterPref
import com.co.melrevio.testing.rows
import com.co.melrevio.testing.shownTexts
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.CommandsActivity
import com.co.melrevio.view.activities.FilterActivity
import com.co.melrevio.view.activities.HistoricalActivity
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.SearchActivity
import com.co.melrevio.view.activities.ShareLocationActivity
import com.co.melrevio.view.customviews.swipelayout.SwipeLayout
import com.co.melrevio.viewModel.DevicesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DevicesTest : SpaceHomeTest() {

    /**
     * Defaults to the home's devices list; the search screen passes its own root and list id.
     */
    private fun list(root: View = home.window.decorView, id: Int = R.id.expandableListView) =
        root.findViewById<ExpandableListView>(id)

    /** Fleet rows as "name count", vehicle rows as "  plate" (none while the list is not shown). */
    private fun listed(list: ExpandableListView? = list()): List<String> = list?.rows().orEmpty().map { r ->
        r.findViewById<TextView>(R.id.textTitleListItem)?.let { "${it.text} ${r.findViewById<TextView>(R.id.textNumber).text}" }
            ?: ("  " + r.findViewById<TextView>(R.id.textPlate).text)
    }

    private fun tapRow(text: String, list: ExpandableListView = list()) {
        // Matches by prefix after trimming, so "Cali" finds "Cali 3" and a plate finds its
        // indented row. When nothing matches, i is -1 and the next line throws.
        val i = listed(list).indexOfFirst { it.trim().startsWith(text) }
        // i is used both as the index into the visible rows and as the list position, which holds
        // while rows() returns the laid-out rows from the top.
        list.performItemClick(list.rows()[i], i, list.getItemIdAtPosition(i))
        idleFor(200)
    }

    /**
     * Opens fleet [name] of the devices tab. Its rows show at once from the fleets' answer, and are
     * asked for again: this waits until that answer has replaced them, so that it cannot come last.
     */
    private fun openFleet(name: String) {
        // Scoped to the home activity, so this is the same ViewModel the tab uses.
        val viewModel = ViewModelProvider(home)[DevicesViewModel::class.java]
        fun vehicles() = viewModel.fleetsList.first { it.name == name }.children
        // The list is kept by reference: the wait below compares identity, so the second answer
        // ends it even when its content is equal.
        val shown = vehicles()
        tapRow(name)
        idleUntil(what = "the vehicles of $name") { vehicles() !== shown }
    }

    private fun vehicleRow(plate: String, list: ExpandableListView = list()): View =
        list.rows().first { it.findViewById<TextView>(R.id.textPlate)?.text == plate }

    private fun openDevices(user: String = "space.fleet", password: String = "Fleet123") {
        openHome(user, password)
        openTab(R.id.navigation_mobiles)
        // The fake backend serves three fleets to the default user.
        idleUntil(what = "the fleets") { listed().size == 3 }
    }

    /** The user leaves the home for [intent]'s screen, which opens. */
    private fun <T : Activity> leaveHomeFor(intent: android.content.Intent): T {
        // Pausing and stopping the home mirrors it going to the background, so its resume path
        // runs again in backToHome.
        homeController.pause().stop()
        return launch<T>(intent).get().also { idleFor(500) }
    }

    private fun backToHome() {
        // Restart, then resume, as when the user comes back to the home.
        homeController.restart().resume()
        idleFor(200)
    }

    @Test
    fun b13_devicesTabListsTheFleetsAndAFleetItsVehicles() {
        openDevices()
        // In the order the server gives them until the user sorts them
        eventually(listOf("Medellín 2", "Cali 3", "Armenia 1")) { listed() }
        tapRow("Cali")
        eventually(listOf("Medellín 2", "Cali 3", "  CAL513", "  CAL514", "  CAL515", "Armenia 1")) { listed() }
        // Expanding Cali sends a request carrying its fleet id and the BASIC_FLEET list parameter.
        val request = consoleRequests().last()
        assertEquals("32", request["idFleet"].asString)
        assertEquals(listOf("AddFleetList=BASIC_FLEET"), request.dicParams())
    }

    @Test
    fun b14_fleetsSortByVehicleCountOrByName() {
        openDevices()
        val orders = mutableListOf(listed())
        // Each sort button is pressed twice: the first press sorts one way and the second reverses
        // it.
        for (button in listOf(R.id.btnSortAlphabetic, R.id.btnSortAlphabetic, R.id.btnSortQuantity, R.id.btnSortQuantity)) {
            home.findViewById<View>(button).performClick()
            idleFor(200)
            orders += listed()
        }
        // Traced: the server's order; then by name ascending; then by name again, which here gives
        // the server's order back; then by count ascending (1, 2, 3); then by count descending (3,
        // 2, 1).
        assertEquals(listOf(
            listOf("Medellín 2", "Cali 3", "Armenia 1"),
            listOf("Armenia 1", "Cali 3", "Medellín 2"),
            listOf("Medellín 2", "Cali 3", "Armenia 1"),
            listOf("Armenia 1", "Medellín 2", "Cali 3"),
            listOf("Cali 3", "Medellín 2", "Armenia 1")), orders)
        // The order chosen last is kept for the next time
        assertTrue(ManagerPreferences().getBoolean(app, "AMOUNT_DESC", false))
        assertFalse(ManagerPreferences().getBoolean(app, "ALPH_SEL", true))
    }

    @Test
    fun b15_tappingAVehicleShowsItsMessageAndSensors() {
        openDevices()
        openFleet("Medellín")
        // Five rows: the three fleets plus Medellín's two vehicles.
        eventually(5) { listed().size }
        // Tapping the basic part expands the row's detail and requests that vehicle by id.
        vehicleRow("MED511").findViewById<View>(R.id.view_data_basic).performClick()
        eventually(View.VISIBLE) { vehicleRow("MED511").findViewById<View>(R.id.view_data_deploy).visibility }
        assertEquals("511", consoleRequests().last()["vehId"].asString)
        eventually(true) { vehicleRow("MED511").findViewById<TextView>(R.id.msgChild).text.endsWith(" En movimiento") }
        eventually(listOf("TEMP", "FUEL")) { vehicleRow("MED511").findViewById<View>(R.id.device_sensors_container).shownTexts().map { it.trim() } }
        // The detail is also stored in the local database, for that vehicle only.
        eventually(listOf("MED511")) { AppSpace(app).dataMobileDeviceDetailDao().getAll().map { it.vehPlate } }
        // The open vehicle is asked again every 30 s
        synchronized(backend.store()) { backend.store().find("vehicles", "VEHID", "511").addProperty("MSG", "Detenido") }
        idleFor(30_500)
        eventually(true) { vehicleRow("MED511").findViewById<TextView>(R.id.msgChild).text.endsWith("Detenido") }
        // A second tap closes it
        vehicleRow("MED511").findViewById<View>(R.id.view_data_basic).performClick()
        idleFor(500)
        assertEquals(View.GONE, vehicleRow("MED511").findViewById<View>(R.id.view_data_deploy).visibility)
    }

    @Test
    fun b16_locationIconOpensTheVehicleOnTheMap() {
        openDevices()
        tapRow("Cali")
        // Six rows: the three fleets plus Cali's three vehicles.
        eventually(6) { listed().size }
        vehicleRow("CAL514").findViewById<View>(R.id.imgLocation).performClick()
        idleFor(5100) // the icon cannot be downloaded here: the map opens when the wait for it ends
        val intent = nextStarted()
        assertEquals(MapsActivity::class.java.name, intent.component!!.className)
        // The map intent carries its type, the vehicle id as a string and the vehicle's icon file
        // name.
        assertEquals(3, intent.getIntExtra("TYPE_MAP_DEVICE", 0))
        assertEquals("514", intent.getStringExtra("VEHICLE_ID_SELECT"))
        assertEquals("car_red.png", intent.getStringExtra("VEHICLE_IMG_PATH"))
    }

    @Test
    fun b17_fleetLocationIconOpensTheFleetOnTheMap() {
        openDevices()
        // Row 0 is Medellín, the first fleet in the server's order.
        list().rows()[0].findViewById<View>(R.id.img_location).performClick()
        idleFor(5100)
        val intent = nextStarted()
        assertEquals(MapsActivity::class.java.name, intent.component!!.className)
        assertEquals(7, intent.getIntExtra("TYPE_MAP_DEVICE", 0))
        assertEquals("31", intent.getStringExtra("FLEET_ID_SELECT"))
        assertEquals("Medellín", intent.getStringExtra("FLEET_NAME_SELECT"))
        // This map is opened with fleet filters disabled; the default true in the lookup means the
        // extra must be present and false.
        assertFalse(intent.getBooleanExtra("FLEET_FILTERS_ENABLE", true))
        // The planet button opens the map of every vehicle
        home.findViewById<View>(R.id.locationPlanetBtn).performClick()
        assertEquals(1, nextStarted().getIntExtra("TYPE_MAP_DEVICE", 0))
    }

    @Test
    fun b18_swipedVehicleRowOpensHistoryShareLocationAndCommands() {
        openDevices()
        openFleet("Armenia")
        // Four rows: the three fleets plus Armenia's single vehicle.
        eventually(4) { listed().size }
        val swipe = vehicleRow("ARM516").findViewById<SwipeLayout>(R.id.swipeComponent)
        val panel = swipe.findViewById<View>(R.id.linearlayout_swipe_right)
        // The action panel starts off-screen to the left of the row; after the swipe its left edge
        // is at 0.
        assertTrue(panel.right <= 0)
        swipeRight(swipe)
        assertEquals(0, panel.left)
        // Calling nextStarted() right after each click pairs every started intent with the button
        // that started it, in order.
        val started = listOf(R.id.btn_device_historical, R.id.btn_device_share_loc, R.id.btn_device_commands).map {
            swipe.findViewById<View>(it).performClick()
            nextStarted()
        }
        assertEquals(listOf(HistoricalActivity::class.java.name, ShareLocationActivity::class.java.name, CommandsActivity::class.java.name),
            started.map { it.component!!.className })
        // History and share location read the same extras keys, while commands uses its own.
        assertEquals(listOf("516", "516"), started.take(2).map { it.getStringExtra("VEHICLE_ID_HST_SELECT") })
        assertEquals(listOf("ARM516", "ARM516"), started.take(2).map { it.getStringExtra("VEHICLE_PLATE_HST_SELECT") })
        assertEquals("516", started[2].getStringExtra("VEHICLE_ID_COMMANDS_ACTIVITY"))
        assertEquals("ARM516", started[2].getStringExtra("VEHICLE_PLATE_COMMANDS_ACTIVITY"))
    }

    private fun swipeRight(view: View) {
        // Every event shares the down time t, as the events of one gesture must.
        val t = SystemClock.uptimeMillis()
        fun event(action: Int, x: Float) = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, 20f, 0)
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50f))
        // Moves from x 100 to 700 in steps of 100 at a fixed y, a drag long enough for the swipe
        // layout to open.
        for (x in 100..700 step 100) view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x.toFloat()))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 700f))
        idleFor(500)
    }

    @Test
    fun b19_filterByAStatusAndASensor() {
        openDevices()
        openFleet("Medellín")
        eventually(5) { listed().size }
        home.findViewById<View>(R.id.btnFilters).performClick()
        val filters = leaveHomeFor<FilterActivity>(nextStarted())
        val list = filters.findViewById<RecyclerView>(R.id.recyclerFilterStatesList)
        eventually(listOf("En línea", "Fuera de línea", "Encendidos", "Apagados", "Sin GPS", "Sin batería", "En reposo", "Motor apagado")) {
            list.rows().map { it.findViewById<TextView>(R.id.sensorName).text.toString() } }
        val statuses = list.rows()
        // Selects the first status, En línea; the next line selects the TEMP sensor.
        statuses[0].findViewById<View>(R.id.click).performClick()
        filters.findViewById<RecyclerView>(R.id.listViewSensors).rows()
            .first { it.findViewById<TextView>(R.id.sensorName).text == "TEMP" }.findViewById<View>(R.id.click).performClick()
        filters.findViewById<View>(R.id.btnApplyFilters).performClick()
        eventually(true) { filters.isFinishing }
        // The filter screen finishes with this result code, which the home receives on its way
        // back.
        assertEquals(49, shadowOf(filters).resultCode)
        backToHome()
        // The open fleet is asked again with the filters, and lists what passes them
        eventually(listOf("Medellín 2", "  MED511", "Cali 3", "Armenia 1")) { listed() }
        // The filters are sent as extra parameters after the list parameter: the status as ONLINE
        // and the sensor by its name.
        assertEquals(listOf("AddFleetList=BASIC_FLEET", "ONLINE=true", "TEMP=true"), consoleRequests().last().dicParams())
    }

    @Test
    fun b20_searchByPlateAndByFleetNameWithRecentSearches() {
        openDevices()
        home.findViewById<View>(R.id.searchIcon).performClick()
        val search = leaveHomeFor<SearchActivity>(nextStarted())
        // Before any search, the empty message shows in place of results.
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.emptyFleetsMsgSearch).visibility)
        val results = list(search.window.decorView, R.id.expandableDevicesListView)
        fun searchFor(byButton: Int, text: String) {
            search.findViewById<View>(byButton).performClick()
            // The text is set directly, with no typing events, before the search is tapped.
            search.findViewById<TextView>(R.id.editSearch).text = text
            search.findViewById<View>(R.id.clickSearch).performClick()
        }
        searchFor(R.id.clickSearchByVehicle, "cal51")
        eventually(listOf("Cali 3")) { listed(results) }
        tapRow("Cali", results)
        eventually(listOf("Cali 3", "  CAL513", "  CAL514", "  CAL515")) { listed(results) }
        // A vehicle search sends its text as FilterVehNam, and the fleet's expansion keeps that
        // filter.
        assertEquals(listOf("AddFleetList=BASIC_FLEET", "FilterVehNam=cal51"), consoleRequests().last().dicParams())
        searchFor(R.id.clickSearchByFleet, "arm")
        eventually(listOf("Armenia 1")) { listed(results) }
        // Recent searches: the last first; one of them searches again
        search.findViewById<View>(R.id.recentSearchesLabel).performClick()
        val recentList = search.findViewById<RecyclerView>(R.id.recyclerRecentSearches)
        // Recent searches are listed newest first, so index 1 is the older "cal51", which the next
        // tap repeats.
        eventually(listOf("arm", "cal51")) { recentList.rows().map { it.findViewById<TextView>(R.id.recentSearchText).text.toString() } }
        recentList.rows()[1].findViewById<View>(R.id.recentSearchItem).performClick()
        eventually(listOf("Cali 3")) { listed(results) }
        search.findViewById<View>(R.id.recentSearchesLabel).performClick()
        search.findViewById<View>(R.id.btnClearRecentSearches).performClick()
        // Clearing the recent searches empties the adapter itself, not only the visible rows.
        eventually(0) { recentList.adapter!!.itemCount }
        // The planet button: the vehicles are asked for (with their icons) before the map of all of them opens
        search.findViewById<View>(R.id.locationPlanetBtnX).performClick()
        // This request asks for BASIC only, without the fleet part.
        eventually(listOf("AddFleetList=BASIC")) { consoleRequests().last().dicParams() }
        // Waits past the icon download wait, after which the map of all vehicles opens with type
        // 1.
        idleFor(5100)
        assertEquals(1, nextStarted().getIntExtra("TYPE_MAP_DEVICE", 0))
    }

    @Test
    fun dashboardCardsFilterTheDevicesBySafeParkingAndBluetooth() {
        openHome("space.fleet", "Fleet123")
        idleFor(2000) // the device list is asked for and stored meanwhile
        eventually(true) { consoleRequests().isNotEmpty() }
        // The card switches to the devices tab filtered by SAFEPARKING, and expanding Cali shows
        // only the vehicles that pass.
        home.findViewById<View>(R.id.safeParkingCard).performClick()
        idleUntil { listed().isNotEmpty() }
        tapRow("Cali")
        eventually(listOf("Medellín 2", "Cali 3", "  CAL513", "  CAL514", "Armenia 1")) { listed() }
        assertEquals(listOf("AddFleetList=BASIC_FLEET", "SAFEPARKING=true"), consoleRequests().last().dicParams())
        openTab(R.id.navigation_home)
        home.findViewById<View>(R.id.bleDevicesCard).performClick()
        idleUntil { listed().isNotEmpty() }
        tapRow("Medellín")
        // Cali, still open, is asked again with the new filter too
        eventually(listOf("Medellín 2", "  MED512", "Cali 3", "  CAL515", "Armenia 1")) { listed() }
        // Only the latest card's filter is sent; SAFEPARKING is replaced, not added to.
        assertEquals(listOf("AddFleetList=BASIC_FLEET", "BLUETOOTH=true"), consoleRequests().last().dicParams())
    }

    @Test
    fun withoutConnectionTheStoredFleetsAreShownUntilItReturns() {
        openDevices()
        tapRow("Cali")
        // The app opens again with no connection
        homeController.pause().stop().destroy()
        backendDown()
        setNetwork(online = false)
        // homeController is reassigned, so the home used by later helpers is this new activity.
        homeController = launch(android.content.Intent(app, com.co.melrevio.view.activities.MainSpaceActivity::class.java))
        idleFor(2500)
        openTab(R.id.navigation_mobiles)
        eventually(listOf("Medellín 2", "Cali 3", "Armenia 1")) { listed() }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.offlineModePanel).visibility)
        assertTrue(text(R.id.txtMessage).startsWith("Sin conexión desde "))
        tapRow("Cali")
        // Cali's vehicles show offline because they were stored when it was expanded online at the
        // start.
        eventually(listOf("Medellín 2", "Cali 3", "  CAL513", "  CAL514", "  CAL515", "Armenia 1")) { listed() }
        // Back online, the tab asks for the fleets again when it is shown
        backendUp()
        // The count taken before going online lets drop(sent) look only at the requests made
        // afterwards.
        val sent = consoleRequests().size
        setNetwork(online = true)
        openTab(R.id.navigation_home)
        openTab(R.id.navigation_mobiles)
        eventually(View.GONE) { home.findViewById<View>(R.id.offlineModePanel).visibility }
        // The refetch asks for FLEET, not BASIC_FLEET.
        assertTrue(consoleRequests().drop(sent).any { it.dicParams() == listOf("AddFleetList=FLEET") })
    }
}
