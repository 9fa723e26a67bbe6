package com.co.melrevio

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.co.melrevio.testing.AppTest
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as its launcher does, on Robolectric with the backend stand-in, and shows the
 * screen it ends on (activity, texts, a picture under target/). With -Drun.user and -Drun.password
 * it then logs that user in and shows the screen after the login.
 *
 *     mvn -B -q test -Dtest=AppRunner [-Drun.user=space.demo -Drun.password=Space123]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRunner : AppTest() {

    @Test
    fun run() {
        val login = openLogin()
        show(login, "1-start")
        val user = System.getProperty("run.user")?.takeIf { it.isNotBlank() } ?: return
        login.submit(user, System.getProperty("run.password") ?: "")
        var next: android.content.Intent? = null
        idleUntil(what = "the login's answer") {
            next = shadowOf(app).nextStartedActivity
            next != null || messages().isNotEmpty()
        }
        val after = next?.let { launch<Activity>(it).get() } ?: login
        idleFor(3000) // the first requests of the screen
        show(after, "2-after-login")
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== screen ${activity.javaClass.name}")
        texts(root).forEach { println("   $it") }
        messages().forEach { println("   [dialog] $it") }
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/app-screen-$name.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: ${file.absolutePath}")
    }

    /** Texts of the visible text views (an empty field shows its hint). */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOfNotNull(shown(v).takeIf { it.isNotBlank() })
        else -> emptyList()
    }

    /** As drawn: a password as dots, an empty field as its hint. */
    private fun shown(v: TextView): String {
        val text = v.text?.takeIf { it.isNotEmpty() } ?: return v.hint?.toString() ?: ""
        return (v.transformationMethod?.getTransformation(text, v) ?: text).toString()
    }

    private fun messages() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { d -> d.findViewById<TextView>(android.R.id.message)?.takeIf { it.isShown }?.let(::shown) }
        .filter { it.isNotBlank() }
}
