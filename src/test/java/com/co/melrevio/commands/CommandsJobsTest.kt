/*
 * Robolectric tests of the remote-command flow, run against the fake backend. A vehicle's commands
 * screen is opened from its map, a command is tapped and its password dialog is answered, and the
 * backend's sentCommands rows show what reached the service. openCommands, rows and sendCommand
 * drive the screen through its views and the latest dialog, so each test logs in and opens a
 * vehicle map before using them. The other tests cover a command push that leads to the vehicle
 * map, the suggestions call of CommandsRepository, and a refused command followed by the offline
 * list once the backend stops.
 */
package com.co.melrevio.commands

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.services.firebase.MyFirebaseMessagingServiceTemp
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.retrofit.RequestGetStatusCommand
import com.co.melrevio.model.retrofit.RequestSuggestionsSpace
import com.co.melrevio.repositories.CommandsRepository
import com.co.melrevio.testing.AppTest
import com.co.melrevio.testing.openVehicleMap
import com.co.melrevio.testing.waitForVehicle
import com.co.melrevio.view.activities.CommandsActivity
import com.co.melrevio.view.activities.MapsActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CommandsJobsTest : AppTest() {

    /**
     * Reads the store on every call, so each check sees the rows present at that moment rather
     * than a snapshot.
     */
    private fun sent() = backend.store().rows("sentCommands")

    /** The commands screen the map's commands button opens, with its list loaded. */
    private fun openCommands(maps: MapsActivity): CommandsActivity {
        maps.findViewById<View>(R.id.btnCommands).performClick()
        // nextStarted() takes the intent the button click started, and launching it builds the
        // CommandsActivity that click would have opened.
        val commands = launch<CommandsActivity>(nextStarted()).get()
        // The list loads asynchronously. The wait ends on either the empty message or at least one
        // laid-out row, so a vehicle with no commands does not stall it.
        idleUntil(what = "the commands") { commands.findViewById<View>(R.id.emptyCommandsMsg).visibility == View.VISIBLE || rows(commands).isNotEmpty() }
        return commands
    }

    private fun rows(commands: CommandsActivity): List<String> {
        val list = commands.findViewById<RecyclerView>(R.id.recyclerAvailableCommands)
        // Only laid-out children are read, so rows scrolled out of view would be missing from the
        // result.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txt_command).text.toString() }
    }

    /** Taps the command and answers its password dialog with [password]. */
    private fun sendCommand(commands: CommandsActivity, name: String, password: String) {
        // The command's row is the single child whose label equals name; single() fails the test
        // when none or several match.
        val list = commands.findViewById<RecyclerView>(R.id.recyclerAvailableCommands)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.txt_command).text == name }
            .findViewById<View>(R.id.container).performClick()
        // The tap opens an AlertDialog whose message is the command's name; the assert proves the
        // intended row was tapped.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(name, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The password field is not looked up by id: editText walks the dialog's view tree and
        // returns the first EditText.
        editText(dialog.window!!.decorView)!!.setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Gives the password check, and any request it starts, time to run before the caller
        // asserts.
        idleFor(300)
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null when the
     * tree holds none.
     */
    private fun editText(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { editText(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun f01_sendARemoteCommandWithTheDevicePassword() {
        loginAs("space.demo", "Space123")
        val commands = openCommands(openVehicleMap("501").get())
        assertEquals("ABC123", commands.findViewById<TextView>(R.id.vehiclePlateCommands).text.toString())
        assertEquals(listOf("Apagar motor", "Encender motor"), rows(commands))

        // A wrong password only shows a toast: nothing is stored and the screen stays open for
        // another try.
        sendCommand(commands, "Apagar motor", "0000")
        assertEquals(app.getString(R.string.commands_wrong_password), ShadowToast.getTextOfLatestToast())
        assertTrue(sent().isEmpty())
        assertFalse(commands.isFinishing)

        sendCommand(commands, "Apagar motor", "1234")
        // A sent command finishes the screen, so waiting for isFinishing waits for the request to
        // complete.
        idleUntil(what = "the command sent") { commands.isFinishing }
        assertEquals(app.getString(R.string.commands_command_sent), ShadowToast.getTextOfLatestToast())
        val command = sent().single()
        // The stored row holds the logged-in user's id, the vehicle id chosen on the map and the
        // command's id, all read as strings.
        assertEquals(listOf("1001", "501", "1"), listOf("UserID", "VEHID", "cmdID").map { command.get(it).asString })
    }

    @Test
    fun f02_commandPushOpensTheVehicleMap() {
        loginAs("space.demo", "Space123")
        // The service is built by Robolectric and onMessageReceived is called directly with a
        // data-only message, as a push delivery would call it.
        Robolectric.buildService(MyFirebaseMessagingServiceTemp::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("1234567890@fcm.googleapis.com")
                .setData(mapOf("type" to "6", "title" to "Comando enviado", "subtitle" to "Apagar motor", "vehId" to "502")).build()
        )
        idleFor(100)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.channelId == "COMMANDS" && it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
        // Sending the content intent starts its target; the next started intent must be the map of
        // vehicle 502, shown by its plate.
        notification.contentIntent.send()
        val maps = launch<MapsActivity>(nextStarted()).get().also { waitForVehicle(it) }
        assertEquals("DEF456", maps.findViewById<TextView>(R.id.mapsActivityTitle).text.toString())
        assertEquals(View.VISIBLE, maps.findViewById<View>(R.id.btnMenuFloating).visibility)
    }

    @Test
    fun f03_sendASuggestion() {
        loginAs("space.demo", "Space123")
        // The auth object is built from the token that login stored; getAll()[0] throws if none
        // was stored.
        val token = AppSpace(app).tokenAuthenticationDao().getAll()[0]
        var answer: Err? = null
        CommandsRepository.getInstance(app).setSuggestionsSpace(
            RequestSuggestionsSpace(AuthObjX(token.expirationDate, token.sign, token.token)),
            object : CommandsRepository.OnListenerSuggestionsSpace {
                override fun onResponseSuccessFullSuggestionsSpace(response: Err) { answer = response }
                // The error callback is folded into an Err so that one null check waits for either
                // outcome.
                override fun onResponseErrorSuggestionsSpace(error: Int, message: String) { answer = Err(error, message) }
            })
        idleUntil(what = "the answer") { answer != null }
        assertEquals(0, answer!!.codeField)
        assertEquals("1001", backend.store().rows("suggestions").single().get("UserID").asString)
    }

    @Test
    fun anUnknownCommandIsRefusedAndTheLastListServesOffline() {
        loginAs("space.demo", "Space123")
        val maps = openVehicleMap("501").get()
        var commands = openCommands(maps)
        // The command is withdrawn from the vehicle while the list is on screen: the service refuses it
        backend.store().rows("commands").single { it.get("cmdID").asInt == 2 }.add("Vehicles", com.google.gson.JsonArray())
        sendCommand(commands, "Encender motor", "1234")
        passUntil("the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.title_cant_send_command), ShadowToast.getTextOfLatestToast())
        assertFalse(commands.isFinishing)
        // The refusal keeps the screen open and stores no command.
        assertTrue(sent().isEmpty())

        // Without connection the commands of the last answer are listed
        commands.finish()
        // With the backend stopped, the reopened screen can only list from the answer it stored at
        // the first opening, which still held both commands.
        backend.stop()
        commands = openCommands(maps)
        assertEquals(listOf("Apagar motor", "Encender motor"), rows(commands))
    }
}
