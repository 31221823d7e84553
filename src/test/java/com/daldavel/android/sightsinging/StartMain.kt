/*
 * Runs as a JUnit test only to launch the app under Robolectric. It resolves the launcher activity
 * through the package manager, builds it through setup and idles the main looper. It then prints
 * the visible texts of the activity window and of any dialog fragments that show a dialog, and
 * writes a PNG of the decor view. The annotations fix a screen size and density and turn on native
 * graphics, so drawing yields real pixels.
 */
package com.daldavel.android.sightsinging

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start command (not a test): `mvn -B test -Dtest=StartMain` launches the
 * activity that the manifest declares MAIN/LAUNCHER through the Application, lets it settle,
 * prints the texts the screen shows and saves a screenshot to target/start/screen.png (or the
 * file named by -Dstart.png=...). The normal test run leaves it out (pom.xml: surefire's excludes).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartMain {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Fails with a message when there is no launcher entry. The component's class name is then
        // loaded by reflection, so any launcher activity works.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest declares no MAIN/LAUNCHER activity")
        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, Intent(launch)).setup().get()
        // Two seconds of looper time let delayed start-up tasks run before the texts are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        println("Application: ${app.javaClass.name}")
        println("Started: ${activity.javaClass.name}")
        (activity as? AppCompatActivity)?.supportActionBar?.let { println("Action bar: ${it.title ?: ""}") }
        val root = activity.window.decorView
        println("Texts on the screen:")
        printTexts(root)
        for (fragment in (activity as? AppCompatActivity)?.supportFragmentManager?.fragments.orEmpty()) {
            // A dialog has its own window, so its views are not under the activity's decor view.
            // Fragments with no dialog or window are skipped.
            val dialogView = (fragment as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView ?: continue
            println("Dialog ${fragment.tag}:")
            printTexts(dialogView)
        }

        // A zero size means the view was never laid out. The 1080x1920 fallback still lets a
        // bitmap be created and drawn into.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The start.png system property overrides the path, and mkdirs creates any missing
        // folders. The quality argument of 100 does not matter for PNG, which is lossless.
        val file = File(System.getProperty("start.png") ?: "target/start/screen.png").absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file (${width}x$height)")
    }

    private fun printTexts(view: View) {
        // Stops at any view that is not VISIBLE, so nothing inside hidden or gone groups is
        // printed. Texts that are blank are skipped.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
