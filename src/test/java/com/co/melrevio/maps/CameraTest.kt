package com.co.melrevio.maps

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.co.melrevio.R
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.testing.AppTest
import com.co.melrevio.usecases.JumpToMapUseCase
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.VideoExoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

class CameraTest : AppTest() {

    private fun openVehicle(user: String, password: String, vehId: String): MapsActivity {
        launch<Activity>(loginAs(user, password))
        JumpToMapUseCase(app).launcherMapOneDevice(DataMobileDevice().apply { this.vehId = vehId })
        val maps = launch<MapsActivity>(nextStarted()).get()
        idleUntil(what = "the vehicle card") { texts(maps.findViewById(R.id.device_sensors_container)).isNotEmpty() }
        return maps
    }

    private fun tapCamera(maps: MapsActivity) {
        val sensors = maps.findViewById<android.view.ViewGroup>(R.id.device_sensors_container)
        (0 until sensors.childCount).map { sensors.getChildAt(it) }
            .first { texts(it).any { t -> t.trim() == maps.getString(R.string.camera_title) } }.performClick()
    }

    @Test
    fun c15_watchAVehicleCamera() {
        ShadowLog.stream = System.out
        val maps = openVehicle("space.demo", "Space123", "501")
        tapCamera(maps)
        idleUntil(what = "the camera choice") { ShadowAlertDialog.getLatestAlertDialog() != null }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val player = nextStarted()
        assertEquals(VideoExoPlayerActivity::class.java.name, player.component!!.className)
        println(player.extras)
    }
}
