/*
 * Shows the levels of one steps course and keeps the level view model told which course is open.
 * onCreate takes the course name from saved state first and from the launching intent second. It
 * finishes the activity if no course results, and only then builds the view model, toolbar and
 * list, because later methods use stepsCourse and toolbar without checks. The level view model
 * comes from a settings factory that is handed the lazily built billing view model. Two
 * lifecycle-bound coroutines observe UI state and events. Each onResume clears the stored level
 * and item choice and emits the course again.
 */
package com.daldavel.android.sightsinging.steps.levelselector

import app.billing.BillingClientHolder
import app.billing.BillingServiceWrapper
import app.billing.BillingViewModel
import app.billing.BillingViewModelFactory
import app.billing.DependencyContainer

import app.drill.BaseFullscreenActivity
import app.drill.StepsCourse

import app.score.CourseRules

import app.session.SettingsViewModelFactory

import app.util.CommonUtils

import app.dictation.SelectorListAdapter

import callbacks.ActivityCallback

import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView

import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.setting.Setting
import com.google.android.flexbox.FlexboxLayoutManager
import app.util.AppHelpers

import databinding.DiagnosticButtonState

import levelselector.LevelSelectorObserver
import levelselector.LevelSelectorViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LevelSelectorActivity : BaseFullscreenActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    // region Properties

    lateinit var levelSelectorViewModel: LevelSelectorViewModel
    private lateinit var binding: DiagnosticButtonState
    lateinit var levelAdapter: SelectorListAdapter
    private lateinit var toolbar: Toolbar
    private lateinit var levelRecyclerView: RecyclerView
    lateinit var stepsCourse: StepsCourse

    /**
     * Lazily provides the view model handed to the level selector's view model factory.
     */
    private val viewModelLazy = ViewModelLazy(
        BillingViewModel::class, { viewModelStore },
        { billingViewModelFactory() },
        { defaultViewModelCreationExtras })

    // endregion Properties

    /**
     * The billing view model has no constructor the default factory can call: it gets the billing
     * chain the menu also builds (billing client wrapper and its dependency container).
     */
    private fun billingViewModelFactory(): ViewModelProvider.Factory {
        val wrapper = BillingServiceWrapper(application, BillingClientHolder(application), Dispatchers.IO)
        return BillingViewModelFactory(application, DependencyContainer(wrapper), wrapper)
    }

    // region Lifecycle overridden functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DiagnosticButtonState.bind(layoutInflater.inflate(R.layout.activity_level_selector, null, false))
        setContentView(binding.root)

        // Saved state wins over the intent extra; both are read under the key that
        // onSaveInstanceState writes.
        val stepsCourseName = savedInstanceState?.getString("stepsCourse")
            ?: intent.getStringExtra("stepsCourse")
        val course = stepsCourseName?.let { StepsCourse.valuesOf(it) }
        if (course != null) {
            stepsCourse = course
        } else {
            // TODO: エラー処理を行う
            Log.e(
                "LevelSelectorActivity",
                "'intent.getStringExtra(\"stepsCourse\")' was null. Return from this activity."
            )
            // The early return matters: everything below reads stepsCourse, and reading an unset
            // lateinit property would throw.
            finish()
            return
        }

        // Reading viewModelLazy.value here creates the billing view model in this activity's store
        // before the factory receives it.
        levelSelectorViewModel = ViewModelProvider(
            viewModelStore,
            SettingsViewModelFactory(application, viewModelLazy.value, 1),
            defaultViewModelCreationExtras
        )[LevelSelectorViewModel::class.java]

        // The same course is emitted again in onResume, so the view model gets it on first
        // creation and on every return to the screen.
        levelSelectorViewModel.selectedStepsCourse.tryEmit(stepsCourse)
        toolbar = binding.toolbar
        val toolbarTitleView: TextView = binding.toolbarTitle
        setSupportActionBar(toolbar)
        toolbarTitleView.text = CourseRules.getCourseTitle(this, stepsCourse)
        toolbarTitleView.textSize = CommonUtils.getLyricTextSize(this)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        levelRecyclerView = binding.levelRecyclerView
        levelRecyclerView.layoutManager = FlexboxLayoutManager(this)
        levelAdapter = SelectorListAdapter(ActivityCallback(3, this), 0)
        binding.levelRecyclerView.adapter = levelAdapter
        // Each observer runs in its own coroutine. In a single coroutine, the second call would
        // start only after the first one returned.
        lifecycleScope.launch {
            LevelSelectorObserver(this@LevelSelectorActivity).observeUiState()
        }
        lifecycleScope.launch {
            LevelSelectorObserver(this@LevelSelectorActivity).observeEventsFlow()
        }

    }

    override fun onResume() {
        super.onResume()
        val setting: Setting = AppHelpers.getSettings()
        // Both ids are set to -1 and then persisted, so the stored settings no longer point at a
        // level or item once this list is showing again.
        setting.stepsCourseLevelId = -1
        setting.stepsCourseItemId = -1
        AppHelpers.storeSettings(levelSelectorViewModel.getApplication())
        // The item is left, and its sheet with it: the screens take a steps sheet as steps mode
        // (the tempo dialog's range, the tempo's beat unit).
        levelSelectorViewModel.repository.player = null
        // The selected item is dropped together with the player, so nothing from the item that was
        // left stays in the cache.
        levelSelectorViewModel.selectionCache.selectedItem = null
        val selectedStepsCourse = levelSelectorViewModel.selectedStepsCourse
        selectedStepsCourse.tryEmit(stepsCourse)
        // The theme color is applied on every resume rather than once in onCreate, so the toolbar
        // uses whatever theme color is current.
        toolbar.setBackgroundColor(AppHelpers.getThemeColor(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This string is what onCreate later passes to StepsCourse.valuesOf when the activity is
        // recreated.
        outState.putString("stepsCourse", stepsCourse.value)
    }

    // endregion Lifecycle overridden functions

    // region Override base functions

    override fun handleBackNavigation() {
        // Back navigation goes through the dispatcher, so any registered back callbacks run before
        // the default handling.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Only the horizontal display-cutout insets are used, and they become the list's side margins
     * so items stay clear of a cutout on either edge.
     */
    override fun onInsetsApplied(insets: WindowInsetsCompat) {
        val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        levelRecyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = cutoutInsets.left
            rightMargin = cutoutInsets.right
        }
    }

    /**
     * Toolbar insets are handled by the base class helper, while the list margins are handled in
     * onInsetsApplied.
     */
    override fun onInsetsChanged(insets: WindowInsetsCompat) {
        applyToolbarInsets(insets, toolbar)
    }

    // endregion Override base functions

}
