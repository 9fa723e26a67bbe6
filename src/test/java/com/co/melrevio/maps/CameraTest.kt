/*
 * Follows a vehicle's cameras from the map card to the stream players. tapCameraOf logs in, opens
 * one vehicle's map through JumpToMapUseCase and taps the camera entry on its card. chooseCamera
 * then answers the DialogSelectCamera list. The outcome is read from the next started activity,
 * from an alert's message, or from the rows the backend keeps under sentInitStreaming. The player
 * tests skip the map and build VideoExoPlayerActivity or NodeMediaActivity from an intent made by
 * playerIntent.
 */
package com.co.melrevio.maps

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.ui.PlayerView
import cn.nodemedia.NodePlayer
import com.co.melrevio.R
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.testing.AppTest
import com.co.melrevio.usecases.JumpToMapUseCase
import com.co.melrevio.view.dialogsFragment.DialogSelectCamera
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.NodeMediaActivity
import com.co.melrevio.view.activities.VideoExoPlayerActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A vehicle's cameras from its card on the map (C15) and the players of their streams (C16, C17). */
class CameraTest : AppTest() {

    /**
     * tapCamera reads this, so tapCameraOf or the recreate test must assign it before any tap.
     */
    private lateinit var maps: MapsActivity

    /** The vehicle's map, then its camera icon on the vehicle card. */
    private fun tapCameraOf(vehId: String, user: String = "space.demo", password: String = "Space123") {
        launch<Activity>(loginAs(user, password))
        JumpToMapUseCase(app).launcherMapOneDevice(DataMobileDevice().apply { this.vehId = vehId })
        // The map activity is launched from the intent that the use case started.
        maps = launch<MapsActivity>(nextStarted()).get()
        tapCamera()
    }

    private fun tapCamera() {
        // The camera entry is the one child of this container whose only text, trimmed, is the
        // camera title; single fails if none or several match.
        val sensors = maps.findViewById<ViewGroup>(R.id.device_sensors_container)
        idleUntil(what = "the vehicle card") { sensors.isShown && sensors.childCount > 0 }
        (0 until sensors.childCount).map { sensors.getChildAt(it) }
            .single { texts(it).map(String::trim) == listOf(maps.getString(R.string.camera_title)) }.performClick()
        idleFor(100)
    }

    /** Chooses camera [number] in the camera dialog. */
    private fun chooseCamera(number: Int) {
        idleUntil(what = "the camera choice") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog must list exactly the two cameras, in this order.
        assertEquals(listOf("Cámara 1", "Cámara 2"), shadowOf(dialog).items.map { it.toString() })
        // Cameras count from 1 and items from 0: camera 2 clicks item 1, and DialogSelectCamera
        // adds 1 back before calling its listener.
        shadowOf(dialog).clickOnItem(number - 1)
        idleFor(100)
    }

    /** The message the app shows when no stream can be opened. */
    private fun noStreamMessage(): String {
        // Waits up to 30 000 ms for a showing alert that has a message.
        idleUntil(timeoutMs = 30_000, what = "the message") { ShadowAlertDialog.getLatestAlertDialog().let { it.isShowing && shadowOf(it).message != null } }
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
    }

    /**
     * One row for each start-streaming request the backend received.
     */
    private fun sentInit() = backend.store().rows("sentInitStreaming")

    @Test
    fun aCameraChoiceOpenWhenTheScreenIsRecreatedIsShownOnce() {
        launch<Activity>(loginAs("space.demo", "Space123"))
        JumpToMapUseCase(app).launcherMapOneDevice(DataMobileDevice().apply { this.vehId = "501" })
        val screen = launch<MapsActivity>(nextStarted())
        maps = screen.get()
        tapCamera()
        idleUntil(what = "the camera choice") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The restored DialogSelectCamera has no listener and dismisses itself in onCreate; the
        // screen asks again, so exactly one dialog fragment remains.
        screen.recreate()
        idleFor(100)
        // The screen asks again; the dialog the system restored, with no listener, is gone
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is DialogSelectCamera })
    }

    @Test
    fun c15_cameraIconOpensTheStreamOfTheChosenCamera() {
        tapCameraOf("501")
        chooseCamera(1)
        val player = nextStarted()
        assertEquals(VideoExoPlayerActivity::class.java.name, player.component!!.className)
        // Camera 1 of vehicle 501 has a recording, so the player gets that file and its start
        // time.
        assertEquals("https://cameras.example/rec/501/cam1/20250115-134000.mp4", player.getStringExtra("URL_VIDEO"))
        assertEquals("TYPE_MP4", player.getStringExtra("TYPE_VIDEO"))
        assertEquals("2025-01-15 13:40:00", player.getStringExtra("TIME_VIDEO_STREAMING"))
        // A recorded file needs no start request.
        assertTrue(sentInit().isEmpty())
    }

    @Test
    fun aCameraWithAWebPageOpensIt() {
        // For vehicle 521 the camera tap opens a web page directly, with no camera choice.
        tapCameraOf("521", "space.cameras", "Cameras123")
        val page = nextStarted()
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://cameras.example/web/521", page.dataString)
    }

    @Test
    fun aCameraWithoutAStreamIsStartedAndAskedAgain() {
        tapCameraOf("501")
        chooseCamera(2)
        val player = nextStarted()
        // Camera 2 has no recording, so the live URL goes to NodeMediaActivity.
        assertEquals(NodeMediaActivity::class.java.name, player.component!!.className)
        assertEquals("https://cameras.example/live/501/cam2/index.m3u8", player.getStringExtra("URL_VIDEO"))
        assertEquals("501", player.getStringExtra("MOBILE_ID_CAM_SELECT"))
        val init = sentInit().single()
        // The single start request carries mobile 501, camera 2 and device 8001.
        assertEquals(listOf("501", "2", "8001"), listOf("intMobileID", "intNumCam", "intDeviceID").map { init[it].asString })
    }

    @Test
    fun aBusyChannelIsNotStarted() {
        tapCameraOf("523", "space.cameras", "Cameras123")
        chooseCamera(2)
        assertEquals("El canal de Streaming se encuentra ocupado en este momento.", noStreamMessage())
        // A busy channel ends with the message and sends no start request.
        assertTrue(sentInit().isEmpty())
    }

    @Test
    fun aCommandTheCameraNeverGetsIsSentNineTimes() {
        // The vehicle is offline: the command is sent, no stream ever starts
        tapCameraOf("522", "space.cameras", "Cameras123")
        chooseCamera(1)
        assertEquals("El dispositivo no recibió el comando.", noStreamMessage())
        // The command is sent 9 times before the message shows.
        assertEquals(9, sentInit().size)
        // The count starts again for the next try
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(100)
        tapCamera()
        chooseCamera(1)
        assertEquals("El dispositivo no recibió el comando.", noStreamMessage())
        // 18 = 9 + 9: the second try sends nine more, so the count does not carry over from the
        // first try.
        assertEquals(18, sentInit().size)
    }

    @Test
    fun c16_playAnImageOrAVideoStream() {
        val url = "https://cameras.example/rec/501/cam1/20250115-134000.mp4"
        // var, because the same name is reused for the image player below.
        var player = Robolectric.buildActivity(VideoExoPlayerActivity::class.java, playerIntent(url, "TYPE_MP4", "2025-01-15 13:40:00")).setup().get()
        val video = player.findViewById<PlayerView>(R.id.video_view)
        assertTrue(video.isShown)
        assertFalse(player.findViewById<View>(R.id.image_view).isShown)
        // The player's current media item must point at the given URL.
        assertEquals(url, video.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals("Video", player.findViewById<TextView>(R.id.title).text.toString())

        // An image with an empty time shows the image view instead of the video view.
        player = Robolectric.buildActivity(VideoExoPlayerActivity::class.java, playerIntent("https://cameras.example/rec/501/cam1/a.jpg", "TYPE_JPG", "")).setup().get()
        assertEquals("Imagen", player.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(player.findViewById<View>(R.id.image_view).isShown)
        assertFalse(player.findViewById<View>(R.id.video_view).isShown)
    }

    @Test
    fun aLiveVideoStreamClosesWhenItsMinuteEnds() {
        // The start is set 30 s in the past, in the same yyyy-MM-dd HH:mm:ss form the app
        // receives.
        val started = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(System.currentTimeMillis() - 30_000))
        val controller = Robolectric.buildActivity(VideoExoPlayerActivity::class.java,
            playerIntent("https://cameras.example/live/501/cam2/index.m3u8", "TYPE_MP4", started)).setup()
        val player = controller.get()
        assertTrue(player.findViewById<PlayerView>(R.id.video_view).player.let { it != null })
        idleFor(1_000)
        assertTrue(player.findViewById<TextView>(R.id.timer).text.startsWith("Tiempo restante: "))
        // 1 s plus 30 s brings the total to 61 s since the start, past the minute, so the player
        // finishes and says so.
        idleFor(30_000)
        assertTrue(player.isFinishing)
        assertEquals("El tiempo finalizo!", player.findViewById<TextView>(R.id.timer).text.toString())
    }

    @Test
    fun anRtspStreamGoesToTheRtspSource() {
        val player = Robolectric.buildActivity(VideoExoPlayerActivity::class.java,
            playerIntent("rtsp://cameras.example/live/501/cam1", "TYPE_MP4", "")).setup().get()
        // Cast to ExoPlayer to read its current media item.
        val exo = player.findViewById<PlayerView>(R.id.video_view).player as androidx.media3.exoplayer.ExoPlayer
        assertEquals("rtsp://cameras.example/live/501/cam1", exo.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun c17_playALiveStreamWithNodeMedia() {
        tapCameraOf("501")
        chooseCamera(2)
        val controller = Robolectric.buildActivity(NodeMediaActivity::class.java, nextStarted()).setup()
        val activity = controller.get()
        // The private nodePlayer field is read by reflection.
        val nodePlayer = NodeMediaActivity::class.java.getDeclaredField("nodePlayer").apply { isAccessible = true }.get(activity) as NodePlayer
        assertTrue(nodePlayer.isStarted)
        assertEquals("https://cameras.example/live/501/cam2/index.m3u8", nodePlayer.url)
        assertTrue(activity.findViewById<View>(R.id.viewProgress).isShown)
        // Polled every 5 s while the stream runs; closed once the camera's task has ended
        idleFor(10_000)
        // After 10 s (two polls) the player is still open, since the camera's task has not ended.
        assertFalse(activity.isFinishing)
        // Moves the backend's clock 61 s ahead, which ends the camera's task there.
        backend.advanceClock(Duration.ofSeconds(61))
        passUntil("the player to close") { activity.isFinishing }
        controller.destroy()
        // Destroying the activity must stop the NodePlayer.
        assertFalse(nodePlayer.isStarted)
    }

    /**
     * Builds the player intent with the three extras VideoExoPlayerActivity reads: URL, type and
     * stream time.
     */
    private fun playerIntent(url: String, type: String, time: String) = Intent(app, VideoExoPlayerActivity::class.java)
        .putExtra("URL_VIDEO", url).putExtra("TYPE_VIDEO", type).putExtra("TIME_VIDEO_STREAMING", time)
}
