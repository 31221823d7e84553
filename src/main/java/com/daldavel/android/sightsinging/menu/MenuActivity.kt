/*
 * Drives the main menu screen: it builds its view binding by hand from the inflated layout, gives
 * each option view a MenuClickListener kind, and draws the MenuViewModel's state and one-shot
 * events through MenuEventHandler collectors started in lifecycleScope. onCreate and onResume both
 * rewrite parts of the shared MenuUiState, copying every field they do not change. A sheet archive
 * opened from another app with ACTION_VIEW is copied to the cache, checked for paths that leave
 * their directory, extracted, parsed from JSON and stored as the repository's pending sheet, which
 * is then saved asynchronously. onResume reloads settings, syncs flagged sheets, resets
 * mode-specific repository state, may advance the training step, and refreshes the diagnostic
 * button, counts and toolbar.
 */
package com.daldavel.android.sightsinging.menu

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.billing.BillingKeys
import app.billing.BillingViewModel
import app.databinding.MenuBinding
import app.diagnostic.DiagnosticReports
import app.drill.BaseFullscreenActivity
import app.drill.Stage
import app.greeting.GreetingDialogFragment
import app.menu.DiagnosticButtonState
import app.database.StartupLambda
import app.menu.FeaturedContent
import app.menu.MenuClickListener
import app.menu.MenuDeferredAction
import app.menu.MenuEventHandler
import app.menu.MenuResultListener
import app.menu.MenuUiState
import app.menu.MenuViewModel
import app.prefs.SettingStore
import app.session.SettingsViewModelFactory
import app.sheet.FlaggedSheet
import app.streak.Quote
import app.streak.StreakDialogFragment
import app.ui.ToolbarUtils
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.REQUEST_CODE_POST_NOTIFICATIONS
import com.daldavel.android.sightsinging.REQUEST_CODE_RECORD_AUDIO
import com.daldavel.android.sightsinging.report.ReportActivity
import com.daldavel.android.sightsinging.setting.SettingActivity
import app.util.CommonUtils
import app.prefs.ConfigHolder
import androidx.viewbinding.ViewBindings
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.util.Calendar
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile

/**
 * Fullscreen activity whose only state kept across recreation is hadIntroDialogInCurrentSession,
 * which is saved in onSaveInstanceState and restored in onCreate.
 */
class MenuActivity : BaseFullscreenActivity() {

    companion object {
        /**
         * Index of the first entry in grantResults, used when reading the notification permission
         * outcome.
         */
        const val ZERO = 0
    }

    /**
     * Created on first access with the factory returned by MenuDeferredAction APP_DEFAULTS.
     * onCreate passes it to SettingsViewModelFactory when it builds menuViewModel, and onResume
     * reaches it again through menuViewModel.billingViewModel.
     */
    private val viewModel: BillingViewModel by viewModels {
        MenuDeferredAction(this, MenuDeferredAction.APP_DEFAULTS).perform() as ViewModelProvider.Factory
    }
    /**
     * Stays false on a first start; onCreate reads it back from the saved bundle, so a recreation
     * within the same session keeps its value.
     */
    var hadIntroDialogInCurrentSession = false

    // The flag views of each course, built once on first use (MenuDeferredAction kind 2).
    @JvmField
    val lazyAppDefaults = lazy { MenuDeferredAction(this, 2).perform() }
    /**
     * Assigned in onCreate before setContentView; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MenuBinding
    /**
     * Assigned at the start of onCreate; importSheetFromIntent and onResume both depend on it, so
     * neither may run before that assignment.
     */
    lateinit var menuViewModel: MenuViewModel
    /**
     * Set from the binding in onCreate; onResume tints it and onInsetsChanged applies insets to
     * it.
     */
    private lateinit var toolbar: Toolbar
    /**
     * Looked up again in every onPrepareOptionsMenu; null until the options menu has first been
     * prepared.
     */
    @JvmField
    var reportMenuItem: MenuItem? = null
    /**
     * Count view inside the report item's action view. It is null before onPrepareOptionsMenu runs
     * or when the item has no action view, and it is passed to CommonUtils.updateTodayCount as is
     * from both onPrepareOptionsMenu and onResume.
     */
    private var todayCountView: TextView? = null

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the check.
     * Example: base /data/cache and file /data/cache/../files/x resolve to /data/files/x, which
     * gives false. The separator suffix stops a sibling such as /data/cache2 from passing as
     * inside /data/cache, and the base itself counts as inside.
     */
    private fun isInsideDirectory(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        val filePath = file.canonicalPath
        return filePath == basePath || filePath.startsWith(basePath + File.separator)
    }

    /**
     * Acts only on ACTION_VIEW intents whose data URI has a display name ending in .ssac, in any
     * letter case; every other intent is ignored. The loaded sheet, or null on any failure,
     * replaces repository.pendingSheet. saveImportedSheet then runs in viewModelScope rather than
     * lifecycleScope, so a configuration change does not cancel it.
     */
    private fun importSheetFromIntent(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW) {
            val uri = intent.data ?: return
            val viewModel = menuViewModel
            val fileName = CommonUtils.getFileName(viewModel.getApplication<Application>().applicationContext, uri)
            // Locale.ROOT keeps the case folding independent of the device language, so
            // "SHEET.SSAC" matches as well.
            if (fileName.lowercase(Locale.ROOT).endsWith(".ssac")) {
                val context = viewModel.getApplication<Application>().applicationContext
                // The labelled run block lets each failure path return null from the block itself
                // instead of from the function, so pendingSheet is still assigned below.
                val flaggedSheet: FlaggedSheet? = run load@{
                    try {
                        // The copy is written under cacheDir with the display name reported for
                        // the URI. That name comes from outside the app, which is why the
                        // containment check follows.
                        val zipFile = File(
                            context.cacheDir, CommonUtils.getFileName(
                                context, uri
                            )
                        )
                        // A name such as "../files/x.ssac" resolves outside cacheDir and is
                        // rejected before anything is written.
                        if (!isInsideDirectory(context.cacheDir, zipFile)) {
                            Log.w("AssignmentLib", "[Warning] Invalid file name: " + zipFile.name)
                            return@load null
                        }
                        // A provider that yields no stream ends the import with null.
                        val inputStream = context.contentResolver.openInputStream(uri) ?: return@load null
                        // use closes both streams even when copying throws; that exception is then
                        // handled by the catch below.
                        inputStream.use { input ->
                            FileOutputStream(zipFile).use { output ->
                                input.copyTo(output)
                            }
                        }
                        val destDir = File(context.filesDir, "unzipped")
                        // Each import starts from an emptied "unzipped" directory, so files from
                        // an earlier archive cannot sit beside this one's sheet.json.
                        destDir.deleteRecursively()
                        if (!destDir.exists()) {
                            destDir.mkdirs()
                        }
                        // zip4j opens the archive without a password; if it is encrypted, the
                        // password from BillingKeys is set before any entry is read.
                        val mgr = ZipFile(zipFile, null)
                        if (mgr.isEncrypted) {
                            mgr.setPassword(BillingKeys.KEY_FIRST.toCharArray())
                        }
                        // Every entry name is checked before anything is extracted. A single entry
                        // that would land outside destDir, such as "a/../../x", rejects the whole
                        // archive.
                        if (mgr.fileHeaders.any { !isInsideDirectory(destDir, File(destDir, it.fileName)) }) {
                            Log.w("AssignmentLib", "[Warning] Invalid entry in a zip file")
                            return@load null
                        }
                        mgr.extractAll(destDir.absolutePath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.w("AssignmentLib", "[Warning] Failed to unzip a file:" + e.localizedMessage)
                        return@load null
                    }
                    // Only sheet.json at the root of the extracted archive is read here.
                    val jsonFile = File(context.filesDir, "unzipped/sheet.json")
                    try {
                        // Gson maps the JSON onto FlaggedSheet. A missing file or malformed JSON
                        // is caught below and yields null.
                        val sheet = FileReader(jsonFile).use { reader ->
                            CommonUtils
                                .getGson()
                                .fromJson(
                                    reader,
                                    TypeToken.get(FlaggedSheet::class.java)
                                )
                        }
                        sheet
                    } catch (e: Exception) {
                        Log.e("AssignmentLib", "[Error] Failed to read a sheet json file:" + e.localizedMessage)
                        e.printStackTrace()
                        null
                    }
                }
                // Assigned even when loading failed, so a null here replaces any sheet that was
                // still pending.
                viewModel.repository.pendingSheet = flaggedSheet
                viewModel.viewModelScope.launch {
                    viewModel.saveImportedSheet()
                }
            }
        }
    }

    /**
     * Order matters here. menuViewModel must exist before the collectors and state updates, and
     * the binding before setContentView and the toolbar setup. The intent import runs last and
     * only when there is no saved state, so recreating the activity does not import the same
     * intent again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider returns the same MenuViewModel after a configuration change; the
        // factory receives the billing view model and kind 2.
        menuViewModel = ViewModelProvider(
            this, SettingsViewModelFactory(application, viewModel, 2)
        )[MenuViewModel::class.java]

        // Inflated without a parent. The root is cast to ConstraintLayout below and becomes the
        // content view.
        val rootView = layoutInflater.inflate(R.layout.activity_menu, null, false)

        // A required child view that is missing aborts with its resource name
        fun <T : View> requireChildView(id: Int): T {
            // findChildViewById searches the descendants of rootView, not rootView itself.
            return ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )
        }

        // Looked up without the required check and the result is discarded, so a layout without
        // this indicator still loads.
        ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.activity_indicator)
        val appInfoOption = requireChildView<ConstraintLayout>(R.id.app_info_option)
        // Must exist, but the view is not kept in the binding; a missing view still aborts. The
        // same holds for todays_training_checkbox.
        requireChildView<ConstraintLayout>(R.id.count_of_new_markers)
        val diagnosticButton = requireChildView<ConstraintLayout>(R.id.diagnostic_button)
        val diagnosticButtonImage = requireChildView<ImageView>(R.id.diagnostic_button_image)
        val diagnosticFaqButton = requireChildView<Button>(R.id.diagnostic_faq_button)
        val diagnosticOption = requireChildView<ConstraintLayout>(R.id.diagnostic_option)
        val earTrainingDictationFlag = requireChildView<ConstraintLayout>(R.id.ear_training_dictation_flag)
        val earTrainingDictationFlagCount = requireChildView<TextView>(R.id.ear_training_dictation_flag_count)
        val earTrainingDictationFlagImage = requireChildView<ImageView>(R.id.ear_training_dictation_flag_image)
        val earTrainingDictationOption = requireChildView<ConstraintLayout>(R.id.ear_training_dictation_option)
        val earTrainingSingingFlag = requireChildView<ConstraintLayout>(R.id.ear_training_singing_flag)
        val earTrainingSingingFlagCount = requireChildView<TextView>(R.id.ear_training_singing_flag_count)
        val earTrainingSingingFlagImage = requireChildView<ImageView>(R.id.ear_training_singing_flag_image)
        val earTrainingSingingOption = requireChildView<ConstraintLayout>(R.id.ear_training_singing_option)
        val featuredLabel = requireChildView<TextView>(R.id.featured_label)
        val featuredOption = requireChildView<ConstraintLayout>(R.id.featured_option)
        val featuredOptionTitle = requireChildView<TextView>(R.id.featured_option_title)
        val greenItemCountLabel = requireChildView<TextView>(R.id.green_item_count_label)
        val sightsingingFaqButton = requireChildView<Button>(R.id.sightsinging_faq_button)
        val sightsingingFlag = requireChildView<ConstraintLayout>(R.id.sightsinging_flag)
        val sightsingingFlagCount = requireChildView<TextView>(R.id.sightsinging_flag_count)
        val sightsingingFlagImage = requireChildView<ImageView>(R.id.sightsinging_flag_image)
        val sightsingingOption = requireChildView<ConstraintLayout>(R.id.sightsinging_option)
        val stepsOption = requireChildView<ConstraintLayout>(R.id.steps_option)
        requireChildView<ImageView>(R.id.todays_training_checkbox)
        val todaysTrainingCheckmark = requireChildView<ImageView>(R.id.todays_training_checkmark)
        val todaysTrainingOption = requireChildView<ConstraintLayout>(R.id.todays_training_option)
        val toolbarView = requireChildView<Toolbar>(R.id.toolbar)
        val toolbarTitle = requireChildView<TextView>(R.id.toolbar_title)
        val totalItemCountLabel = requireChildView<TextView>(R.id.total_item_count_label)
        // Throws ClassCastException if the layout's root is any other view type.
        val rootLayout = rootView as ConstraintLayout
        // The arguments are positional and must follow MenuBinding's constructor order. Two views
        // of the same type swapped here would still compile but would bind the wrong view.
        binding = MenuBinding(
            rootLayout, appInfoOption, diagnosticButton, diagnosticButtonImage,
            diagnosticFaqButton, diagnosticOption, earTrainingDictationFlag,
            earTrainingDictationFlagCount, earTrainingDictationFlagImage,
            earTrainingDictationOption, earTrainingSingingFlag, earTrainingSingingFlagCount,
            earTrainingSingingFlagImage, earTrainingSingingOption, featuredLabel,
            featuredOption, featuredOptionTitle, greenItemCountLabel, sightsingingFaqButton,
            sightsingingFlag, sightsingingFlagCount, sightsingingFlagImage, sightsingingOption,
            stepsOption, todaysTrainingCheckmark, todaysTrainingOption, toolbarView,
            toolbarTitle, totalItemCountLabel
        )

        setContentView(rootLayout)

        this.toolbar = binding.toolbar
        val titleTextView = binding.toolbarTitle
        // Must come before supportActionBar is read below, which would otherwise be null.
        setSupportActionBar(toolbar)
        titleTextView.text = getString(R.string.menu_section_name)
        titleTextView.textSize = ToolbarUtils.getTitleTextSize(this)

        val actionBar = supportActionBar
        if (actionBar != null) {
            // The built-in title is hidden; toolbarTitle shows the section name instead.
            actionBar.setDisplayShowTitleEnabled(false)

            val resources = this.resources
            // The cast assumes the greeting drawable is a bitmap; any other drawable type throws
            // ClassCastException here.
            val bmp = getDrawable(R.drawable.greeting) as BitmapDrawable

            // Scaled to 30 by 30 pixels, not dp, so its size on screen varies with density.
            val bmpScaled = Bitmap.createScaledBitmap(bmp.bitmap, 30, 30, true)
            val newBmp = BitmapDrawable(resources, bmpScaled)

            // A transparent bottom layer and a 50 px left inset on the bitmap layer move the icon
            // right within the home button. Taps on that button open the greeting dialog in
            // onOptionsItemSelected.
            val layerDrawable = LayerDrawable(arrayOf(ColorDrawable(Color.TRANSPARENT), newBmp))
            layerDrawable.setLayerInset(1, 50, 0, 0, 0)

            actionBar.setHomeAsUpIndicator(layerDrawable)

            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // lifecycleScope cancels this if the activity is destroyed before it completes. The same
        // applies to the launch after the click listeners.
        // The one-shot actions of the view model are acted on here (MenuEventHandler variant 0).
        lifecycleScope.launch {
            menuViewModel.events.collect(MenuEventHandler(this@MenuActivity, 0) as FlowCollector<Any?>)
        }

        // Set click listeners (MenuClickListener kinds)
        binding.sightsingingOption.setOnClickListener(MenuClickListener(this, 1))
        binding.sightsingingFaqButton.setOnClickListener(MenuClickListener(this, 0))
        binding.sightsingingFlag.setOnClickListener(MenuClickListener(this, 12))
        binding.earTrainingDictationOption.setOnClickListener(MenuClickListener(this, 3))
        binding.earTrainingDictationFlag.setOnClickListener(MenuClickListener(this, 6))
        binding.earTrainingSingingOption.setOnClickListener(MenuClickListener(this, 5))
        binding.earTrainingSingingFlag.setOnClickListener(MenuClickListener(this, 2))
        binding.diagnosticOption.setOnClickListener(MenuClickListener(this, 11))
        binding.diagnosticFaqButton.setOnClickListener(MenuClickListener(this, 7))
        binding.diagnosticButton.setOnClickListener(MenuClickListener(this, 8))
        binding.todaysTrainingOption.setOnClickListener(MenuClickListener(this, 13))
        binding.featuredOption.setOnClickListener(MenuClickListener(this, 10))
        binding.stepsOption.setOnClickListener(MenuClickListener(this, 4))
        // Kinds 0 to 14 are each used once here except 9, which goes to the report item's action
        // view in onPrepareOptionsMenu.
        binding.appInfoOption.setOnClickListener(MenuClickListener(this, 14))
        // The screen state is drawn on every change (MenuEventHandler render variant).
        lifecycleScope.launch {
            menuViewModel.readOnlyState.collect(MenuEventHandler(this@MenuActivity, 1) as FlowCollector<Any?>)
        }

        // Results posted under "clef_selection" reach MenuResultListener variant 0 only while this
        // activity is at least STARTED, and the listener is removed when the activity is
        // destroyed.
        supportFragmentManager.setFragmentResultListener(
            "clef_selection", this, MenuResultListener(this, 0)
        )

        // The same applies to "training_start", which is handled by variant 1.
        supportFragmentManager.setFragmentResultListener("training_start", this, MenuResultListener(this, 1))

        // Null on a first start, so the flag keeps its false default.
        if (savedInstanceState != null) {
            hadIntroDialogInCurrentSession =
                savedInstanceState.getBoolean("hadIntroDialogInCurrentSession")
        }

        // Only for Japanese is the featured label set to 11 sp and bold.
        if ((CommonUtils.getLanguage(this) == "ja")) {
            binding.featuredLabel.textSize = 11f
            binding.featuredLabel.typeface = Typeface.DEFAULT_BOLD
        }

        // The featured content rotates with the week of the year
        val resources = menuViewModel.getApplication<Application>().resources
        // WEEK_OF_YEAR follows the device locale's week rules. Example: week 12 gives 12 % 3 = 0,
        // the accidental content with list [15]; week 13 gives 1 and [17, 18]; week 14 gives 2 and
        // [25, 26].
        val featuredContent = when (Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) % 3) {
            0 -> FeaturedContent(
                resources.getString(R.string.menu_option_featured_content_accidental),
                listOf(15)
            )
            1 -> FeaturedContent(
                resources.getString(R.string.menu_option_featured_content_chorubungen),
                listOf(17, 18)
            )
            else -> FeaturedContent(
                resources.getString(R.string.menu_option_featured_content_two_voices),
                listOf(25, 26)
            )
        }
        // Only featuredContent changes and the other five fields are copied from the current
        // state. update retries the lambda if another writer changes the state in the meantime.
        menuViewModel.mutableState.update {
            MenuUiState(it.diagnosticButtonState, featuredContent, it.greenItemCount, it.totalItemCount, it.isTodayTrainingCompleted, it.allFlaggedSheets)
        }

        // Asked on every onCreate; if the permission is already granted, the system answers
        // without showing a dialog.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_CODE_RECORD_AUDIO)

        if (savedInstanceState == null) {
            importSheetFromIntent(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.activity_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A new intent delivered to this existing instance replaces getIntent's value and is imported
     * whatever the saved state.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        importSheetFromIntent(intent)
    }

    /**
     * Each handled item returns true to consume the event; any other item falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.streak) {
            val resources = this.resources
            val messages = resources.getStringArray(R.array.musician_quote_messages)
            val authors = resources.getStringArray(R.array.musician_quote_authors)
            // Quotes are paired by index up to the shorter array, so an extra message or author is
            // dropped. Example: 10 messages and 9 authors give 9 quotes. If either array is empty,
            // random() below throws NoSuchElementException.
            val size = min(messages.size, authors.size)
            val authorItems = ArrayList<Quote>(size)
            for (i in 0 until size) {
                authorItems.add(Quote(messages[i], authors[i]))
            }
            val quote = authorItems.random()
            // The message and its two newlines get a sans-serif span from 0 to the length so far,
            // and the author appended after gets only an italic span. Example: the message "Sing"
            // gives sans-serif over 0 to 6 and italic from 6 to the end.
            val spannable = SpannableStringBuilder().apply {
                append("${quote.message}\n\n")
                setSpan(
                    TypefaceSpan("sans-serif"),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val start = length
                append(quote.author)
                setSpan(
                    StyleSpan(Typeface.ITALIC),
                    start,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Read from the current setting at the moment of the tap.
            val streakCount = CommonUtils.getSetting().consecutiveLoginDaysCount
            // Passed through the arguments bundle, so the dialog keeps its message and count when
            // it is recreated.
            val streakDialog = StreakDialogFragment().apply {
                arguments = Bundle().apply {
                    putCharSequence("message", spannable)
                    putInt("streakCount", streakCount)
                }
            }
            streakDialog.show(supportFragmentManager, "DialogDeer")
            return true
        }
        if (id == R.id.report) {
            val intent = Intent(this, ReportActivity::class.java)
            startActivity(intent)
            return true
        } else if (id == R.id.setting) {
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(intent)
            return true
        } else if (id == android.R.id.home) {
            val dialog = GreetingDialogFragment()
            dialog.show(supportFragmentManager, "DialogGreeting")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs each time the menu is prepared, so the report item and its count view are looked up
     * again and the count is refreshed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        reportMenuItem = menu.findItem(R.id.report)
        val actionView = reportMenuItem?.actionView
        todayCountView = actionView?.findViewById(R.id.today_count)
        CommonUtils.updateTodayCount(todayCountView, this)

        actionView?.setOnClickListener(MenuClickListener(this, 9))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only the notification request code is handled; the record-audio request from onCreate gets
     * no action here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            REQUEST_CODE_POST_NOTIFICATIONS -> {
                // An empty grantResults means the request was cancelled. ConfigHolder is told only
                // when the first result is a grant.
                if (grantResults.isNotEmpty() && grantResults[ZERO] == PackageManager.PERMISSION_GRANTED) {
                    ConfigHolder.onPermissionGranted(CommonUtils.getSetting(), applicationContext)
                }
            }
        }
    }

    /**
     * Runs on every return to this screen. Settings are reloaded from storage first, so each later
     * CommonUtils.getSetting() call here sees the stored values. The steps then run in this order:
     * sync flagged sheets, clear per-mode state, save any pending import, update the training plan
     * date, and publish the UI state.
     */
    override fun onResume() {
        super.onResume()

        val sheetHolder = menuViewModel.repository
        val appContext = menuViewModel.getApplication<Application>().applicationContext
        menuViewModel.billingViewModel.billingWrapper.purchaseAcknowledged.value = false
        // Throws if SettingStore has not been set up before this activity resumes.
        val settingStore = SettingStore.instance
            ?: throw IllegalStateException("SettingStore must be initialized")
        settingStore.load(appContext)
        val setting = CommonUtils.getSetting()
        // The sheets flagged or unflagged in the session that just ended, in any mode, are stored.
        sheetHolder.syncSheets()
        // Emptied in every mode, after the sync above.
        sheetHolder.sheets = ArrayList<Any>()
        // Exactly one branch runs, checked in this order, so flagged mode takes precedence if more
        // than one mode check were true.
        if (setting.inFlaggedMode()) {
            sheetHolder.currentSheet = null
        } else if (setting.inDiagnosticMode()) {
            sheetHolder.staffFilter = Stage.NONE
            sheetHolder.sheetSettings = null
        } else if (setting.inTrainingMode()) {
            // A current-step score of 80 or more moves training to the next step and saves at
            // once. Example: a score of 80 on step 3 gives step 4, while 79 stays at 3.
            if (setting.trainingData.getCurrentStepScore() >= 80) {
                val trainingData = setting.trainingData
                trainingData.step = trainingData.step + 1
                CommonUtils.saveSetting(appContext)
            }
            sheetHolder.otherSettings = null
        }
        // Any sheet still pending in the repository is saved from here as well.
        val pendingRecord = sheetHolder.pendingSheet
        if (pendingRecord != null) {
            menuViewModel.viewModelScope.launch {
                menuViewModel.saveImportedSheet()
            }
        }
        val diagnosticLevel = CommonUtils.toDiagnosticLevel(setting.diagnosticReport)
        val reportSummary = DiagnosticReports.getReportSummary(diagnosticLevel, appContext)
        // The date check passes the report summary's name as the training plan's name. The setting
        // is saved right after, so the check's effect persists.
        setting.trainingData.checkDate(reportSummary.name)
        CommonUtils.saveSetting(appContext)

        // The choice depends on the declaration order of diagnosticReport's enum, so reordering
        // its constants changes the chosen state. Ordinal 0 and ordinal 6 get fixed states without
        // colors, and every other ordinal uses the gray tint list, the diagnostic drawable and the
        // dark primary color; the last argument is 0.0, 1.0 and 0.7 in the three cases.
        val buttonState = when (CommonUtils.getSetting().diagnosticReport.ordinal) {
            0 -> DiagnosticButtonState(false, false, null, null, null, 0.0f)
            6 -> DiagnosticButtonState(true, false, null, R.drawable.trophy_gold, null, 1.0f)
            else -> DiagnosticButtonState(
                true,
                true,
                ColorStateList.valueOf(appContext.getColor(R.color.lightGrayColor)),
                R.drawable.diagnostic,
                appContext.getColor(R.color.colorPrimaryDark),
                0.7f
            )
        }
        // Each of the three updates here changes one part of MenuUiState and copies the rest, so
        // none of them loses the values written by the others.
        menuViewModel.mutableState.update {
            MenuUiState(buttonState, it.featuredContent, it.greenItemCount, it.totalItemCount, it.isTodayTrainingCompleted, it.allFlaggedSheets)
        }

        // The theme color is read again on every resume, so a change made on another screen shows
        // on return.
        toolbar.setBackgroundColor(CommonUtils.getThemeColor(this))
        CommonUtils.updateTodayCount(todayCountView, this)

        val levelManager = CommonUtils.getSetting().levelManager
        val greenItemCount = levelManager.totalGreenItemCountWithAllCourses
        val totalItemCount = levelManager.totalItemCountWithAllCourses
        menuViewModel.mutableState.update {
            MenuUiState(it.diagnosticButtonState, it.featuredContent, greenItemCount, totalItemCount, it.isTodayTrainingCompleted, it.allFlaggedSheets)
        }

        val todayCompleted = CommonUtils.getSetting().trainingData.isTodayCompleted
        menuViewModel.mutableState.update {
            MenuUiState(it.diagnosticButtonState, it.featuredContent, it.greenItemCount, it.totalItemCount, todayCompleted, it.allFlaggedSheets)
        }

        // First run: the intro; later starts: the login streak and the assistant (StartupLambda).
        lifecycleScope.launch {
            StartupLambda(3, this@MenuActivity).invoke(null)
        }
    }

    /**
     * Stores the intro flag under the same key that onCreate reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(
            "hadIntroDialogInCurrentSession", hadIntroDialogInCurrentSession
        )
    }

    /**
     * Hands the back press to the dispatcher, so any registered callbacks get it first.
     */
    override fun handleBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onInsetsChanged(insets: WindowInsetsCompat) {
        // Applies the window insets to the toolbar only; toolbar must already be set, which
        // onCreate does.
        BaseFullscreenActivity.applyInsets(insets, toolbar)
    }
}
