/*
 * Starts the app the way the launcher does and checks that the main menu comes up with its title
 * and all eight entry buttons visible. The launch intent is taken from the package manager, so the
 * test relies on the manifest's launcher entry and the application class it names.
 */
package com.daldavel.android.sightsinging.menu

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.SightSingingApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The app started from its manifest's launcher shows the main menu. */
@RunWith(RobolectricTestRunner::class)
class MenuStartTest {

    @Test
    fun launcherStartsTheMainMenuThroughTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SightSingingApplication)
        // The manifest's launcher entry has to name the menu activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MenuActivity::class.java.name, launch.component!!.className)

        // The activity is started with a copy of the launcher intent, as the system would start
        // it.
        val menu = Robolectric.buildActivity(MenuActivity::class.java, Intent(launch)).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(app.getString(R.string.menu_section_name), menu.findViewById<TextView>(R.id.toolbar_title)!!.text)
        for (id in intArrayOf(
            R.id.sightsinging_option, R.id.ear_training_dictation_option, R.id.ear_training_singing_option,
            R.id.diagnostic_option, R.id.todays_training_option, R.id.steps_option, R.id.featured_option,
            R.id.app_info_option,
        )) {
            // Each entry point is checked for VISIBLE, so a hidden or missing button fails the
            // test.
            assertEquals(View.VISIBLE, menu.findViewById<View>(id)!!.visibility)
        }
    }
}
