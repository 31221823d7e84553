/*
 * Shows the settings screen and wires it to billing. Reading the billing view model delegate in
 * onCreate builds it through a custom factory, and the result goes into the settings view model.
 * onCreate then inflates the layout, adds the settings fragment, sets up the toolbar, wires the
 * two buttons, starts three tasks and registers a fragment result listener. The later callbacks
 * all use binding, so onCreate must assign it first.
 */
package com.daldavel.android.sightsinging.setting

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.billing.BillingServiceWrapper
import app.billing.BillingViewModel
import app.billing.BillingViewModelFactory
import app.billing.DependencyContainer
import app.billing.BillingClientHolder
import app.drill.BaseFullscreenActivity
import app.session.SettingsViewModel
import app.session.SettingsViewModelFactory
import app.settings.SettingClickListener
import app.settings.SettingReviewCallbacks
import app.settings.SettingsFragment
import app.settings.settingTask
import app.util.CommonUtils
import com.daldavel.android.sightsinging.databinding.ActivitySettingsBinding as ErrorStateBinding
import com.daldavel.android.sightsinging.getToolbarColor
import com.daldavel.android.sightsinging.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingActivity : BaseFullscreenActivity() {
    /**
     * The viewModels delegate is lazy: the factory runs only when the store has no instance yet,
     * so it is skipped after a configuration change.
     */
    val viewModelDelegate = viewModels<BillingViewModel> { billingViewModelFactory() }
    lateinit var settingsViewModel: SettingsViewModel
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ErrorStateBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val billingViewModel by viewModelDelegate
        val factory = SettingsViewModelFactory(application, billingViewModel, 0)
        // Going through viewModelStore keeps the same settings view model across recreation, so
        // its factory runs only once per store.
        settingsViewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[SettingsViewModel::class.java]
        binding = ErrorStateBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // After recreation the fragment manager restores the fragment itself, and replacing it
        // again would drop that restored instance and its state.
        if (bundle == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
        val toolbarTitle = binding.toolbarTitle
        setSupportActionBar(binding.toolbar)
        // The title is read from the toolbar after it becomes the support action bar.
        toolbarTitle.text = binding.toolbar.title
        toolbarTitle.textSize = CommonUtils.getLyricTextSize(this).toFloat()
        // The title view shows the title; the bar's own title would show it a second time.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.purchaseButton.setOnClickListener(SettingClickListener(this, 0))
        binding.restoreManageButton.setOnClickListener(SettingClickListener(this, 1))

        // All three tasks run concurrently in lifecycleScope and are cancelled when the activity
        // is destroyed.
        lifecycleScope.launch(block = settingTask(this, 3))
        lifecycleScope.launch(block = settingTask(this, 5))
        lifecycleScope.launch(block = settingTask(this, 1))
        supportFragmentManager.setFragmentResultListener(
            "requestKeyDrillModeRefresh", this, SettingReviewCallbacks(this)
        )
    }

    /**
     * The billing view model has no constructor the default factory can call: it gets the billing
     * chain the other screens build (billing client wrapper and its dependency container).
     */
    private fun billingViewModelFactory(): ViewModelProvider.Factory {
        // The wrapper gets Dispatchers.IO for its billing work.
        val wrapper = BillingServiceWrapper(application, BillingClientHolder(application), Dispatchers.IO)
        return BillingViewModelFactory(application, DependencyContainer(wrapper), wrapper)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a color changed on another screen shows on return.
        binding.toolbar.setBackgroundColor(getToolbarColor(this))
    }

    override fun onNavigateBack() {
        // Going through the dispatcher lets any registered back callbacks run first.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onInsetsApplied(insets: WindowInsetsCompat) {
        val displayCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        // The cast assumes the parent gives margin layout params; any other type throws
        // ClassCastException.
        val leftRightAnchorParams = binding.settings.layoutParams as ViewGroup.MarginLayoutParams
        leftRightAnchorParams.leftMargin = displayCutoutInsets.left
        leftRightAnchorParams.rightMargin = displayCutoutInsets.right
        // Setting the params again makes the new margins apply on the next layout pass.
        binding.settings.layoutParams = leftRightAnchorParams
    }

    override fun onInsetsChanged(insets: WindowInsetsCompat) {
        applyToolbarInsets(insets, binding.toolbar)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
