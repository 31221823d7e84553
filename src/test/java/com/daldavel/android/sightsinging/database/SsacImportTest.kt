/*
 * Checks that a .ssac archive given to MenuActivity as an ACTION_VIEW intent ends up in the sheet
 * store. Each import test serialises a FlaggedSheet with the app's default Gson, zips the JSON
 * into a .ssac file under filesDir, and hands the file's Uri either to a menu that is already
 * running, through newIntent, or as the menu's launch intent. The stored result is then awaited
 * through the observeSheet flow of SheetViewModel.instance for the sheet's course. The third test
 * hands over a plain text file with the .ssac name and expects the corrupted-sheet alert instead.
 */
package com.daldavel.android.sightsinging.database

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.database.SheetViewModel
import app.drill.BarsCount
import app.drill.Clef
import app.drill.Course
import app.drill.Key
import app.drill.Level
import app.drill.MinorScale
import app.drill.ReportLevel
import app.drill.TimeSignature
import app.sheet.FlaggedSheet
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.menu.MenuActivity
import app.util.AppHelpers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.lingala.zip4j.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** A .ssac file opened with the menu (running or not) is unzipped and its sheet stored. */
@RunWith(RobolectricTestRunner::class)
class SsacImportTest {

    /**
     * Imports a dictation-course sheet into a menu that is already running, then expects that same
     * sheet, by id, to be the only one stored for the course.
     */
    @Test
    fun openedSsacFileIsStoredAsAFlaggedSheet() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The arguments follow FlaggedSheet's constructor positionally. After the import only the
        // id is compared, so the other values only have to come back through the Gson round trip.
        val sheet = FlaggedSheet(
            Course.EAR_TRAINING_DICTATION, Level.MODERATE, ReportLevel.ALL, Key.NATURAL, false,
            MinorScale.HARMONIC, TimeSignature.TIME_SIGNATURE_2_4, BarsCount.TWO, 72, Clef.BASS,
            emptyList<Any>(), null, null,
        )
        val dir = File(context.filesDir, "export").apply { mkdirs() }
        val json = File(dir, "sheet.json").apply { writeText(AppHelpers.defaultGson().toJson(sheet)) }
        val archive = File(context.filesDir, "shared.ssac")
        // The JSON is added to the archive, and zip4j creates the archive file if it does not
        // exist yet.
        ZipFile(archive).addFile(json)

        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup()
        // newIntent delivers the view intent to the activity that is already set up, which is the
        // running-menu path. Idling the main looper then runs whatever work that delivery posted.
        menu.newIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(archive)))
        ShadowLooper.idleMainLooper()

        // The store is read through its flow, and the wait lasts until the first non-empty
        // emission. withTimeout fails the test after 10 000 ms instead of letting it hang.
        val stored = withTimeout(10_000) {
            SheetViewModel.instance!!.observeSheet(Course.EAR_TRAINING_DICTATION).first { (it as List<*>).isNotEmpty() } as List<*>
        }
        // single() throws if the course holds more than one sheet, so this check depends on no
        // other sheet of the dictation course being stored beforehand.
        assertEquals(sheet.id, (stored.single() as FlaggedSheet).id)
    }

    /**
     * The explicit Unit keeps the test method's return type Unit. Without it, the block ends in
     * withTimeout, and that value would become runBlocking's result.
     */
    @Test
    fun ssacFileThatStartsTheMenuIsStoredAsAFlaggedSheet() = runBlocking<Unit> {
        val context = RuntimeEnvironment.getApplication()
        val sheet = FlaggedSheet(
            Course.EAR_TRAINING_SINGING, Level.MODERATE, ReportLevel.ALL, Key.NATURAL, false,
            MinorScale.HARMONIC, TimeSignature.TIME_SIGNATURE_2_4, BarsCount.TWO, 72, Clef.BASS,
            emptyList<Any>(), null, null,
        )
        val dir = File(context.filesDir, "export").apply { mkdirs() }
        val json = File(dir, "sheet.json").apply { writeText(AppHelpers.defaultGson().toJson(sheet)) }
        val archive = File(context.filesDir, "opened.ssac")
        ZipFile(archive).addFile(json)

        // The app is not running: the opened file starts the menu.
        Robolectric.buildActivity(MenuActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(archive))).setup()
        ShadowLooper.idleMainLooper()

        // Other tests may have stored sheets of this course already: this one is looked for by its id.
        withTimeout(10_000) {
            // first returns as soon as an emitted list contains a sheet with this id. Its value is
            // discarded, because reaching this line is itself the check, and a timeout fails the
            // test.
            SheetViewModel.instance!!.observeSheet(Course.EAR_TRAINING_SINGING).first { stored -> (stored as List<*>).any { (it as FlaggedSheet).id == sheet.id } }
        }
    }

    /**
     * There is no coroutine in this test. The damaged file is plain text saved under a .ssac name,
     * so unzipping it cannot succeed.
     */
    @Test
    fun damagedSsacFileShowsTheCorruptedSheetAlert() {
        val context = RuntimeEnvironment.getApplication()
        val archive = File(context.filesDir, "damaged.ssac").apply { writeText("not a zip archive") }

        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup()
        menu.newIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(archive)))
        // The looper is idled 50 times with a 20 ms sleep after each, about one second of wall
        // time, so the failing import has time to post its alert before the lookup.
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        // The latest dialog is cast to AppCompat's AlertDialog. Its title view, found by the
        // alertTitle id, must hold the app's corrupted-sheet title string.
        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(context.getString(R.string.flagged_sheet_corrupted_alert_title),
            alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }
}
