package com.co.melrevio.start

import com.co.melrevio.testing.AppTest
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class SmokeTest : AppTest() {
    @Test
    fun splashOpensLogin() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = nextStarted()
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        launch<LoginActivity>(next)
    }
}
