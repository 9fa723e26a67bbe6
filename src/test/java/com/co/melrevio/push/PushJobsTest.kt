/*
 * Drives the Firebase messaging services directly instead of through FCM. push builds a service,
 * hands it a RemoteMessage whose data map imitates a server push, and idles. posted reads the
 * shadow NotificationManager, and tap fires a notification's content intent and returns the
 * activity intent it started. The tests check, for each push type, the channel, texts, target
 * screen and extras. They also cover token storage, manifest routing, the do-not-disturb window
 * and brand filter, and per-push numbering and grouping. State is shared through preferences, the
 * notification manager and Utils.brand.
 */
package com.co.melrevio.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.co.melrevio.R
import com.co.melrevio.framework.services.firebase.MyFirebaseMessagingService
import com.co.melrevio.framework.services.firebase.MyFirebaseMessagingServiceTemp
import com.co.melrevio.testing.AppTest
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.ProfileActivity
import com.co.melrevio.view.activities.WSAlertsActivity
import com.co.melrevio.view.activities.WebViewNotificationActivity
import com.co.melrevio.view.activities.editrack.driver.MainNavigationDriverActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PushJobsTest : AppTest() {

    /**
     * A getter, so each use looks the service up again from the application.
     */
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    /** FCM hands a data message to the messaging service: the host creates it and calls onMessageReceived. */
    private fun push(service: Class<out FirebaseMessagingService> = MyFirebaseMessagingServiceTemp::class.java, vararg data: Pair<String, String>) {
        // Every push creates a new service instance. The sender string only fills the address that
        // RemoteMessage.Builder requires.
        Robolectric.buildService(service).create().get()
            .onMessageReceived(RemoteMessage.Builder("1234567890@fcm.googleapis.com").setData(mapOf(*data)).build())
        // Idling lets queued work, such as posting notifications or starting activities, finish
        // before the caller asserts.
        idleFor(100)
    }

    /** The notifications posted (group summaries aside), latest last. */
    private fun posted(): List<Notification> = shadowOf(notifications).allNotifications
        .filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }.sortedBy { it.`when` }

    /** What the user's tap on a notification opens. */
    private fun tap(n: Notification): Intent {
        // Sending the PendingIntent makes Robolectric record the activity start, which nextStarted
        // then returns.
        n.contentIntent.send()
        return nextStarted()
    }

    @Test
    fun e07_pushShowsANotification() {
        push(data = arrayOf("type" to "3", "title" to "Exceso de velocidad", "subtitle" to "ABC123 a 92 km/h", "eventid" to "90001"))
        val n = posted().single()
        // Type 3 is an event push: it posts on EVENTS with the title and subtitle as the
        // notification texts.
        assertEquals("EVENTS", n.channelId)
        assertEquals("Exceso de velocidad", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("ABC123 a 92 km/h", n.extras.getString(Notification.EXTRA_TEXT))
        val open = tap(n)
        assertEquals(MapsActivity::class.java.name, open.component!!.className)
        // The map opens in mode 8, and the push's eventid arrives as the string extra
        // POINT_EVENT_ID.
        assertEquals(8, open.getIntExtra("TYPE_MAP_DEVICE", 0))
        assertEquals("90001", open.getStringExtra("POINT_EVENT_ID"))
    }

    @Test
    fun e08_promotionPushOpensItsPage() {
        push(data = arrayOf("type" to "8", "title" to "Nuevo plan", "subtitle" to "Conoce el plan", "url" to "https://promo.example/plan"))
        val n = posted().single()
        assertEquals("PROMOTIONS", n.channelId)
        // The tapped intent is launched as a real activity so that the page's title and loaded URL
        // can be read.
        val page = launch<WebViewNotificationActivity>(tap(n)).get()
        assertEquals("Nuevo plan", page.findViewById<TextView>(R.id.tittleWebView).text)
        assertEquals("https://promo.example/plan", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun n01_storeThePushToken() {
        // The two services store a new token under different keys in the secure preferences:
        // TOKEN_PUSH_NOTIFICATION for the Temp service and SESSION_PREFERENCES for the other.
        Robolectric.buildService(MyFirebaseMessagingServiceTemp::class.java).create().get().onNewToken("fcm-token-temp")
        assertEquals("fcm-token-temp", ManagerPreferencesSecure.getInstance(app).getString("TOKEN_PUSH_NOTIFICATION", ""))
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-old")
        assertEquals("fcm-token-old", ManagerPreferencesSecure.getInstance(app).getString("SESSION_PREFERENCES", ""))
    }

    @Test
    fun n02_messagesGoToTheServiceTheManifestNames() {
        // Asks the package manager which services in this package handle the FCM messaging action.
        // Only the Temp service is declared.
        val owners = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(listOf(MyFirebaseMessagingServiceTemp::class.java.name), owners.map { it.serviceInfo.name })
        @Suppress("UNCHECKED_CAST")
        val owner = Class.forName(owners[0].serviceInfo.name) as Class<out FirebaseMessagingService>
        push(owner, "type" to "6", "title" to "Comando enviado", "subtitle" to "Apagar motor", "vehId" to "501")
        val open = tap(posted().single { it.channelId == "COMMANDS" })
        assertEquals(MapsActivity::class.java.name, open.component!!.className)
        // A type 6 command push opens the map in mode 3 with the push's vehId as
        // VEHICLE_ID_SELECT.
        assertEquals(3, open.getIntExtra("TYPE_MAP_DEVICE", 0))
        assertEquals("501", open.getStringExtra("VEHICLE_ID_SELECT"))
    }

    @Test
    fun eachRoutedTypePostsOnItsChannelAndOpensItsScreen() {
        // Type 12 posts on SERVER_ALERTS, and tapping it opens WSAlertsActivity.
        push(data = arrayOf("type" to "12", "title" to "Cola de comandos", "subtitle" to "240 pendientes"))
        assertEquals("SERVER_ALERTS", posted().last().channelId)
        assertEquals(WSAlertsActivity::class.java.name, tap(posted().last()).component!!.className)

        // In the foreground the close-session push opens the profile at once; its notification opens the login
        push(data = arrayOf("type" to "7", "title" to "Sesión cerrada", "subtitle" to "Tu sesión se cerró"))
        // Type 7 starts ProfileActivity at once, with CLOSE_SESSION set to 7. It also posts a
        // notification whose tap leads to the login screen.
        val profile = nextStarted()
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(7, profile.getIntExtra("CLOSE_SESSION", 0))
        assertEquals("CLOSE_SESSION", posted().last().channelId)
        assertEquals(LoginActivity::class.java.name, tap(posted().last()).component!!.className)

        // Driver travel pushes: the event id picks the channel and what the driver's home shows
        val travelChannels = listOf("NEW_TRAVEL", "ASSIGNED_MOBILE_TRAILER", "MODIFICATION_TRAVEL", "CANCEL_TRAVEL",
            "APPOINTMENT_LOAD_UNLOAD_TRAVEL", "CONFIRM_FUEL_REQUEST", "START_NEXT_DRIVER")
        // eventid i+1 selects travelChannels[i]. For example, eventid 3 posts on
        // MODIFICATION_TRAVEL and opens the driver home with TYPE_PUSH_NOTIFICATION 3.
        for ((i, channel) in travelChannels.withIndex()) {
            push(data = arrayOf("type" to "15", "eventid" to "${i + 1}", "title" to "Viaje", "subtitle" to "VJ-7001", "description" to "Viaje 7001"))
            assertEquals(channel, posted().last().channelId)
            val open = tap(posted().last())
            assertEquals(MainNavigationDriverActivity::class.java.name, open.component!!.className)
            assertEquals(i + 1, open.getIntExtra("TYPE_PUSH_NOTIFICATION", 0))
        }
        // Event 8 is spoken, not shown
        val shown = posted().size
        // Event 8 adds nothing to the shade, so the count stays the same.
        push(data = arrayOf("type" to "15", "eventid" to "8", "title" to "Atención", "subtitle" to "Inicia el siguiente conductor"))
        assertEquals(shown, posted().size)
        // Other types are dropped
        push(data = arrayOf("type" to "5", "title" to "?"))
        // Type 5 has no route, so no notification is posted.
        assertEquals(shown, posted().size)
    }

    @Test
    fun aNewTravelPushWithoutATravelNumberIsDropped() {
        // The travel number is the description's second word; without one the push shows nothing
        push(data = arrayOf("type" to "15", "eventid" to "1", "title" to "Viaje", "subtitle" to "VJ-7001", "description" to "Viaje"))
        // "Viaje" has no second word and "siete" is not a number, so both pushes are dropped.
        push(data = arrayOf("type" to "15", "eventid" to "1", "title" to "Viaje", "subtitle" to "VJ-7001", "description" to "Viaje siete"))
        assertTrue(posted().isEmpty())
        // The next well-formed one is shown and opens its travel
        push(data = arrayOf("type" to "15", "eventid" to "1", "title" to "Viaje", "subtitle" to "VJ-7001", "description" to "Viaje 7001"))
        val open = tap(posted().single { it.channelId == "NEW_TRAVEL" })
        // The travel number comes from the description's second word, so "Viaje 7001" yields
        // NEW_TRAVEL_ID 7001.
        assertEquals(7001, open.getIntExtra("NEW_TRAVEL_ID", 0))
    }

    @Test
    fun serverAlertsAreSilentInTheDoNotDisturbWindowAndSpaceOnly() {
        // Hours are stored as HH:mm text in the default locale, the same format the window
        // preferences hold.
        val hhmm = SimpleDateFormat("HH:mm", Locale.getDefault())
        val now = System.currentTimeMillis()
        ManagerPreferences().putBoolean(app, "NOTIFICATION_SERVER_ALERTS_DO_NOT_DISTURB", true)
        // The window runs from one hour before now to one hour after, so now falls inside it and
        // the alert goes to the silent channel.
        ManagerPreferences().putString(app, "NOTIFICATION_SERVER_ALERTS_START_HOUR", hhmm.format(Date(now - 3_600_000)))
        ManagerPreferences().putString(app, "NOTIFICATION_SERVER_ALERTS_END_HOUR", hhmm.format(Date(now + 3_600_000)))
        push(data = arrayOf("type" to "12", "title" to "Cola", "subtitle" to "1"))
        assertEquals("SERVER_ALERTS_SILENT", posted().last().channelId)

        // A window one to two hours ahead excludes now, so the alert goes to the normal
        // SERVER_ALERTS channel.
        ManagerPreferences().putString(app, "NOTIFICATION_SERVER_ALERTS_START_HOUR", hhmm.format(Date(now + 3_600_000)))
        ManagerPreferences().putString(app, "NOTIFICATION_SERVER_ALERTS_END_HOUR", hhmm.format(Date(now + 7_200_000)))
        push(data = arrayOf("type" to "12", "title" to "Cola", "subtitle" to "2"))
        assertEquals("SERVER_ALERTS", posted().last().channelId)

        // Utils.brand is global static state. Switching to EDITRACK makes server alerts post
        // nothing, so the count stays at the two earlier alerts.
        Utils.brand = Utils.BRAND_EDITRACK
        push(data = arrayOf("type" to "12", "title" to "Cola", "subtitle" to "3"))
        assertEquals(2, posted().size)
    }

    @Test
    fun notificationsAreNumberedAndGroupedByChannel() {
        push(data = arrayOf("type" to "3", "title" to "A", "subtitle" to "a", "eventid" to "1"))
        push(data = arrayOf("type" to "3", "title" to "B", "subtitle" to "b", "eventid" to "2"))
        push(data = arrayOf("type" to "6", "title" to "C", "subtitle" to "c", "vehId" to "501"))
        // A stored counter numbers each posted notification. After three pushes it reads 3, and
        // the notifications sit at ids 1, 2 and 3 in push order.
        assertEquals(3, ManagerPreferences().getInt(app, "CHANNEL_ID_NOTIFICATION", 0))
        val all = shadowOf(notifications).allNotifications
        assertEquals(listOf("A", "B", "C"), (1..3).map { shadowOf(notifications).getNotification(it).extras.getString(Notification.EXTRA_TITLE) })
        // One summary per channel's group, under the group's own id
        assertEquals(setOf("EVENTS", "COMMANDS"), all.filter { it.flags and Notification.FLAG_GROUP_SUMMARY != 0 }.map { it.group }.toSet())
        // A summary is posted under id 900001, separate from the 1 to 3 range used by the
        // individual notifications.
        assertTrue(shadowOf(notifications).getNotification(900001).flags and Notification.FLAG_GROUP_SUMMARY != 0)
        // Each tap keeps its own extras
        assertEquals("1", tap(shadowOf(notifications).getNotification(1)).getStringExtra("POINT_EVENT_ID"))
        assertEquals("2", tap(shadowOf(notifications).getNotification(2)).getStringExtra("POINT_EVENT_ID"))
    }
}
