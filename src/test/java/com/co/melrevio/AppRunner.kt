/*
 * Runs the app from its login screen under Robolectric, prints what each reached screen shows and
 * saves a PNG of it, and can log in with the user and password given as system properties. run
 * picks the brand, opens the login and, when a user is given, submits it. It then idles until
 * either a new activity is started or a dialog message appears. show walks the decor view through
 * texts, which reads classic TextViews through shown and Compose roots through their semantics. It
 * then adds the messages of open dialogs and draws the view into a bitmap. Hidden views and blank
 * strings never reach the output.
 */
package com.co.melrevio

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.co.melrevio.testing.AppTest
import com.co.melrevio.tools.Utils
import com.google.android.gms.maps.MapsInitializer
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as its launcher does, on Robolectric with the backend stand-in, and shows the
 * screen it ends on (activity, texts, a picture under target/). With -Drun.user and -Drun.password
 * it then logs that user in and shows the screen after the login. -Drun.brand (SPACE, TRAQUILO or
 * EDITRACK) starts the app of that brand, as its build would.
 *
 *     mvn -B -q test -Dtest=AppRunner [-Drun.brand=SPACE] [-Drun.user=space.demo -Drun.password=Space123]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRunner : AppTest() {

    @Test
    fun run() {
        MapsInitializer.initialize(app) // Play services has its map renderer loaded, as on a phone that has shown a map before
        // A lowercase brand is accepted because it is uppercased. An unset or blank property falls
        // back to Utils.BRAND_SPACE.
        Utils.brand = System.getProperty("run.brand")?.takeIf { it.isNotBlank() }?.uppercase() ?: Utils.BRAND_SPACE
        val login = openLogin()
        show(login, "1-start")
        // With no user, or a blank one, the run ends after the first picture.
        val user = System.getProperty("run.user")?.takeIf { it.isNotBlank() } ?: return
        // A missing password is submitted as an empty string.
        login.submit(user, System.getProperty("run.password") ?: "")
        var next: android.content.Intent? = null
        idleUntil(what = "the login's answer") {
            // nextStartedActivity takes the intent off the queue, so it is kept in next for the
            // launch below.
            next = shadowOf(app).nextStartedActivity
            next != null || messages().isNotEmpty()
        }
        // When no activity was started, for example because the login answered with an error
        // dialog, the login screen itself is shown again.
        val after = next?.let { launch<Activity>(it).get() } ?: login
        idleFor(3000) // the first requests of the screen
        show(after, "2-after-login")
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== screen ${activity.javaClass.name}")
        texts(root).forEach { println("   $it") }
        messages().forEach { println("   [dialog] $it") }
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // still gets a 1x1 picture.
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The path is relative to the working directory, which is the module root under Maven.
        val file = File("target/app-screen-$name.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: ${file.absolutePath}")
    }

    /** Texts of the visible text views (an empty field shows its hint) and of the Compose screens. */
    private fun texts(v: View): List<String> = when {
        // This check comes first, so a hidden group drops all its children too.
        !v.isShown -> emptyList()
        // A Compose root is also a ViewGroup, so it must be matched before the ViewGroup branch.
        // Its texts come from the merged semantics tree instead of child views.
        v is RootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOfNotNull(shown(v).takeIf { it.isNotBlank() })
        else -> emptyList()
    }

    /** As drawn: a password as dots, an empty field as its hint. */
    private fun shown(v: TextView): String {
        // Empty text falls back to the hint, and a field with neither gives "".
        val text = v.text?.takeIf { it.isNotEmpty() } ?: return v.hint?.toString() ?: ""
        // A field with no transformation method shows its text unchanged.
        return (v.transformationMethod?.getTransformation(text, v) ?: text).toString()
    }

    /**
     * getShownDialogs also keeps dialogs that were dismissed, so only those still showing, with a
     * visible message view, are read.
     */
    private fun messages() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { d -> d.findViewById<TextView>(android.R.id.message)?.takeIf { it.isShown }?.let(::shown) }
        .filter { it.isNotBlank() }
}
