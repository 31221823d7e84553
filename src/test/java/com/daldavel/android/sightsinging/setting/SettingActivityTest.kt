/*
 * Tests SettingActivity under Robolectric through its SettingsFragment, checking both the default
 * SharedPreferences and the in-memory settings from AppHelpers. Each test opens the screen with
 * start() and reaches preferences through the pref extension. Rows whose views hold buttons must
 * first be scrolled into place with show(), so the RecyclerView binds them before findViewById on
 * the list can find them. Values are changed the way a user would change them, through change
 * listeners, switches and button clicks. Some tests call SettingStore.load to stand for a restart.
 * The billing and database tests poll the main looper with real sleeps, because their work
 * finishes on other threads.
 */
package com.daldavel.android.sightsinging.setting

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceManager
import app.database.SheetViewModel
import app.drill.BarsCount
import app.drill.Clef
import app.drill.Course
import app.drill.DiagnosticReport
import app.drill.Key
import app.drill.Level
import app.drill.MinorScale
import app.drill.ReportLevel
import app.drill.TieLevel
import app.drill.TimeSignature
import app.settings.SettingsFragment
import app.settings.drill.DrillModeDialogFragment
import app.settings.imagelist.ImageListPreferenceFragment
import app.sheet.FlaggedSheet
import app.store.RestoreManageDialogFragment
import app.store.StoreDialogFragment
import android.widget.Toast
import org.robolectric.shadows.ShadowToast
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.menu.MenuActivity
import com.daldavel.android.sightsinging.widget.preference.twoOptions.TwoOptionsPreference
import app.util.AppHelpers
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.lifecycle.viewModelScope
import app.session.SessionCoroutine
import kotlinx.coroutines.launch
import org.robolectric.shadows.ShadowLooper

/** The settings screen shows, changes and keeps every setting. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * A getter rather than a stored value, so each call reads the application Robolectric has set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Advances the main looper's clock by one second and runs whatever falls due, so posted
     * dialogs, fragment transactions and delayed UI work finish before the asserts.
     */
    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    private fun start(): SettingActivity {
        // setup() drives the activity through create, start and resume and makes it visible. The
        // idle() that follows lets the fragment's posted work settle.
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        idle()
        return activity
    }

    private val SettingActivity.settingsFragment
        get() = supportFragmentManager.findFragmentById(R.id.settings) as SettingsFragment

    /**
     * The !! makes a missing key fail at the call site with the key's lookup, instead of failing
     * later on a null.
     */
    private fun <T : Preference> SettingActivity.pref(key: String): T = settingsFragment.findPreference<T>(key)!!

    /** Scrolls the list to a preference so that its row is bound. */
    private fun SettingActivity.show(key: String) {
        settingsFragment.scrollToPreference(key)
        idle()
    }

    /** What a user's pick does: the change handler runs, then the preference stores the value. */
    private fun ListPreference.pick(value: String) {
        // When the handler returns false the value is not stored, just as the preference would
        // refuse a user's pick.
        if (callChangeListener(value)) this.value = value
        idle()
    }

    @Test
    fun opensWithEveryPreferenceEnabledByLevelModeAndSyllable() {
        // commit() writes synchronously, so both values are in place before the activity reads
        // them on start.
        prefs.edit().putString("level", "level-custom").putString("syllable", "syllable-fixed-do").commit()
        val activity = start()

        for (key in listOf("level", "mode", "notes", "tie", "maxLeap", "range", "timeSignatures", "keySignatures",
            "barsCount", "tempo", "clef", "instrument", "syllable", "moveableDo", "fixedDoSeventhNoteSyllable",
            "screenOrientation", "heartbeatVolume", "resetTempo", "resetAchievementTests", "deleteFlaggedSheets")) {
            assertNotNull(key, activity.settingsFragment.findPreference<Preference>(key))
        }
        // The custom level opens notes and range; fixed do opens its seventh-note choice only.
        assertTrue(activity.pref<Preference>("notes").isEnabled)
        assertTrue(activity.pref<Preference>("range").isEnabled)
        assertTrue(activity.pref<Preference>("fixedDoSeventhNoteSyllable").isEnabled)
        assertFalse(activity.pref<Preference>("moveableDo").isEnabled)
        // Unpaid: the settings that need the full version stay off.
        assertFalse(activity.pref<Preference>("keySignatures").isEnabled)
    }

    @Test
    @Config(qualifiers = "ja")
    fun japaneseHasNoSeventhNoteSyllable() {
        val activity = start()

        // Under the ja qualifier the seventh-note choice is missing from the syllable category,
        // while the syllable choice itself stays.
        val category = activity.pref<PreferenceCategory>("prefCategorySyllable")
        assertNull(category.findPreference<Preference>("fixedDoSeventhNoteSyllable"))
        assertNotNull(category.findPreference<Preference>("syllable"))
    }

    @Test
    fun changedSettingsAreStoredAndKeptAfterRestart() {
        val activity = start()

        activity.pref<ListPreference>("level").pick("level-difficult")
        activity.show("barsCount")
        // The two-options row has to be bound before its switch exists, which is why show() comes
        // first. Checking the switch stores the bar count "8".
        activity.pref<TwoOptionsPreference>("barsCount").switch.isChecked = true

        // The level brings its defaults with it.
        assertEquals(setOf("note-quarter", "rest-quarter", "note-eighth", "rest-eighth"), prefs.getStringSet("notes", null))
        assertEquals("8", prefs.getString("barsCount", null))
        // A restart loads what was stored.
        SettingStore.get().load(app)
        assertEquals(Level.DIFFICULT, AppHelpers.getSettings().level)
        assertEquals(TieLevel.HARD, AppHelpers.getSettings().tie)
        assertEquals(8, AppHelpers.getSettings().barsCount.value)
    }

    @Test
    fun screenOrientationIsAppliedByTheBaseActivity() {
        val activity = start()

        activity.pref<ListPreference>("screenOrientation").pick("screen-orientation-portrait")

        // A portrait pick is applied as SCREEN_ORIENTATION_SENSOR_PORTRAIT on the activity itself,
        // in addition to being stored.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)
        assertEquals("screen-orientation-portrait", prefs.getString("screenOrientation", null))
    }

    @Test
    fun drillModeDialogStoresItsChoicesAndNeedsTheFullVersionForDrillMode() {
        val activity = start()

        activity.pref<Preference>("mode").performClick()
        idle()
        // The mode preference opens its dialog as a fragment under the tag "ModePreference".
        val dialog = activity.supportFragmentManager.findFragmentByTag("ModePreference") as DrillModeDialogFragment
        // Checking this switch stores drillIsMajor as false, as the assert below shows.
        dialog.binding!!.isMajorSwitch.isChecked = true
        dialog.binding!!.twoOptionsSwitch.isChecked = true
        idle()

        // Minor is stored at once; drill mode asks for the full version and stays standard.
        assertFalse(prefs.getBoolean("drillIsMajor", true))
        assertEquals("mode-standard", prefs.getString("mode", null))
        // A dialog other than the mode dialog was shown last. That is the full-version prompt, and
        // the mode stays standard.
        assertTrue(ShadowAlertDialog.getLatestDialog() !== dialog.dialog)
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button closes the mode dialog and removes its fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag("ModePreference"))
    }

    @Test
    fun imageListStoresThePickedItem() {
        val activity = start()

        activity.pref<Preference>("clef").performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ImageListPreference") as ImageListPreferenceFragment
        val list = (dialog.dialog as androidx.appcompat.app.AlertDialog).listView
        // Position 1 of the image list stores "clef-bass".
        shadowOf(list).performItemClick(1)
        idle()

        assertEquals("clef-bass", prefs.getString("clef", null))
    }

    @Test
    fun resetAchievementTestsAsksThenClearsTheResults() {
        // Seeds an achievement result and a count, and stores them so the screen loads them when
        // it starts.
        AppHelpers.getSettings().diagnosticReport = DiagnosticReport.EASY
        AppHelpers.getSettings().diagnosticReportCount = 2
        AppHelpers.storeSettings(app)
        val activity = start()

        activity.show("resetAchievementTests")
        activity.settingsFragment.listView.findViewById<Button>(R.id.reset_achievement_tests_button)!!.performClick()
        idle()
        val confirm = ShadowAlertDialog.getLatestDialog() as AlertDialog
        // The result is still set while the confirmation is open. Only the confirmation's negative
        // button clears it.
        assertEquals(DiagnosticReport.EASY, AppHelpers.getSettings().diagnosticReport)
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()

        assertEquals(DiagnosticReport.NONE, AppHelpers.getSettings().diagnosticReport)
        // The default of -1 tells a count stored as 0 apart from a missing key.
        assertEquals(0, prefs.getInt("diagnosticReportCount", -1))
    }

    @Test
    fun noteButtonsToggleTheirNotes() {
        // Uses the custom level because it is the level that enables the notes row.
        prefs.edit().putString("level", "level-custom").putStringSet("notes", setOf("note-quarter", "note-eighth")).commit()
        val activity = start()

        activity.show("notes")
        fun click(id: Int) {
            activity.settingsFragment.listView.findViewById<ImageButton>(id)!!.performClick()
            idle()
        }
        click(R.id.note_half)
        click(R.id.rest_half)
        // The sets are compared by content, so order does not matter.
        assertEquals(setOf("note-quarter", "note-eighth", "note-half", "rest-half"), prefs.getStringSet("notes", null))
        // Taking the half note away takes its rest with it.
        click(R.id.note_half)
        assertEquals(setOf("note-quarter", "note-eighth"), prefs.getStringSet("notes", null))
    }

    @Test
    fun keyAndTimeSignatureButtonsToggleTheirValues() {
        // Uses the custom level with one key, one time signature and one note, so each toggle has
        // a known starting set.
        prefs.edit().putString("level", "level-custom").putStringSet("keySignatures", setOf("natural"))
            .putStringSet("timeSignatures", setOf("4-4")).putStringSet("notes", setOf("note-quarter")).commit()
        val activity = start()
        fun click(key: String, id: Int) {
            activity.show(key)
            activity.settingsFragment.listView.findViewById<View>(id)!!.performClick()
            idle()
        }
        click("keySignatures", R.id.sharp1)
        click("timeSignatures", R.id.time_3_4)
        assertEquals(setOf("natural", "sharp-1"), prefs.getStringSet("keySignatures", null))
        assertEquals(setOf("4-4", "3-4"), prefs.getStringSet("timeSignatures", null))
        // The last selected value stays.
        click("keySignatures", R.id.sharp1)
        // Natural is now the only key left, so clicking it leaves the set as it is instead of
        // emptying it.
        click("keySignatures", R.id.natural)
        assertEquals(setOf("natural"), prefs.getStringSet("keySignatures", null))
    }

    @Test
    fun purchaseButtonOpensTheStore() {
        val activity = start()

        activity.binding.purchaseButton.performClick()
        idle()

        // The purchase button shows the store as a dialog fragment tagged "StoreUI".
        assertTrue(activity.supportFragmentManager.findFragmentByTag("StoreUI") is StoreDialogFragment)
    }

    // The bar shows the screen's own title, once
    @Test
    fun barShowsTheSettingsTitleOnce() {
        val toolbar = start().binding.toolbar
        // Collects the toolbar's visible, non-empty text views. Exactly one of them, the settings
        // title, must remain.
        val shown = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }
        assertEquals(listOf(app.getString(R.string.settings_title)), shown)
    }

    // Deleting the flagged sheets sets the menu's counts to 0 at once
    @Test
    fun deleteFlaggedSheetsSetsTheMenuCountsToZeroAtOnce() {
        AppHelpers.getSettings().isIntroAlreadyDisplayed = true
        AppHelpers.storeSettings(app)
        val repository = SheetViewModel.instance!!
        // One flagged sheet each for sight singing and ear-training dictation. The third count,
        // ear-training singing, has none.
        repository.sheets = listOf(Course.SIGHT_SINGING, Course.EAR_TRAINING_DICTATION).mapTo(ArrayList<Any?>()) {
            FlaggedSheet(it, Level.EASY, ReportLevel.ALL, Key.NATURAL, true, MinorScale.NATURAL,
                TimeSignature.TIME_SIGNATURE_4_4, BarsCount.TWO, 80, Clef.TREBLE, emptyList<Any>(), null, null)
        }
        repository.syncSheets()
        val menuController = Robolectric.buildActivity(MenuActivity::class.java).setup()
        val menu = menuController.get()
        val ids = listOf(R.id.sightsinging_flag_count, R.id.ear_training_dictation_flag_count, R.id.ear_training_singing_flag_count)
        fun counts() = ids.map { menu.findViewById<TextView>(it)!!.text.toString() }
        // Lets the database's threads and the menu's flow run until the counts are as awaited.
        fun awaitCounts(done: (List<String>) -> Boolean): List<String> {
            // Up to 250 rounds of idling plus a 20 ms sleep, about 5 seconds of real time,
            // returning as soon as done holds. On timeout it still returns the current counts, so
            // the assert shows what was on screen.
            repeat(250) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done(counts())) return counts()
                Thread.sleep(20)
            }
            return counts()
        }
        // Only checks that the first two counts have left 0, without depending on their exact
        // numbers.
        assertEquals(listOf(false, false), awaitCounts { it[0] != "0" && it[1] != "0" }.take(2).map { it == "0" })
        // The menu is stopped while the settings screen runs, then restarted below, as if the user
        // had come back to it.
        menuController.pause().stop()

        val activity = start()
        activity.show("deleteFlaggedSheets")
        activity.settingsFragment.listView.findViewById<Button>(R.id.delete_flagged_sheets_button)!!.performClick()
        idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        activity.finish()
        menuController.restart().resume()

        // All three counts must reach 0 once the menu is back in front, without the menu being
        // created again.
        assertEquals(listOf("0", "0", "0"), awaitCounts { it.all { count -> count == "0" } })
    }

    /** Runs the main looper while the billing wrapper's background work answers. */
    private fun idleUntil(done: () -> Boolean) {
        // Up to 100 rounds of 20 ms of looper time plus a 20 ms real sleep. It returns quietly on
        // timeout, so the caller's next assert is what fails.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** A refused purchase and an empty restore each show the code's own message. */
    @Test
    fun refusedPurchaseAndEmptyRestoreShowTheirMessages() {
        val activity = start()
        activity.binding.purchaseButton.performClick()
        idle()
        val store = activity.supportFragmentManager.findFragmentByTag("StoreUI") as StoreDialogFragment
        val yearly = store.requireDialog().findViewById<Button>(R.id.twelve_months_button)!!
        // The label sits over the yearly button's corner, drawn above the button's elevation.
        assertTrue(store.requireDialog().findViewById<View>(R.id.best_value)!!.z > yearly.z)
        // Waits for the product details to load before clicking, because the click needs them to
        // start a purchase.
        idleUntil { store.productDetails != null }
        yearly.performClick()
        idleUntil { ShadowAlertDialog.getLatestDialog()?.isShowing == true }
        val refused = ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The dialog shows the billing error's own text, including its response code of 3.
        assertEquals("Failed to launch billing flow: Google Play billing is not available. (responseCode: 3)",
            refused.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refused.dismiss()

        activity.binding.restoreManageButton.performClick()
        idle()
        val restore = activity.supportFragmentManager.findFragmentByTag("RestoreManage") as RestoreManageDialogFragment
        restore.requireDialog().findViewById<Button>(R.id.restore_button)!!.performClick()
        // The restore's result comes back from background work, so the test polls until a toast
        // exists.
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.restore_purchase_done_message), ShadowToast.getTextOfLatestToast())
        idle()
        // After the restore reports back, its dialog fragment is removed.
        assertFalse(restore.isAdded)
        // Still unpaid: the purchase button is still offered.
        assertEquals(View.VISIBLE, activity.binding.purchaseButtonContainer.visibility)
    }

    /** A settings view made anew collects the screen's events once, not once per view. */
    @Test
    fun eventsAreHandledOnceAfterTheListIsShownAgain() {
        val activity = start()
        val fragment = activity.settingsFragment
        // Detaching and attaching tears down the fragment's view and builds a new one, while
        // keeping the fragment and its view model.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        idle()

        val viewModel = fragment.getViewModel()
        // A SessionCoroutine launched in the view model's scope leads the screen to show the
        // setting-required alert. A second collector left over from the first view would show it
        // twice.
        viewModel.viewModelScope.launch(block = SessionCoroutine(viewModel, null, 1))
        idle()

        val message = app.getString(R.string.setting_required_alert_content)
        assertEquals(1, ShadowDialog.getShownDialogs().count {
            it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message
        })
    }
}
