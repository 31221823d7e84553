/*
 * Runs the app's main menu screen: it builds the menu layout, wires each option to a click handler
 * and keeps a shared view model's UI state up to date. onCreate gets the view model, binds the
 * views, starts two collectors on the lifecycle scope, registers the fragment result listeners and
 * writes the day's featured content into the state flow. onResume reloads settings, reacts to the
 * kind of training session that just ended, and then writes the header style, item counts and
 * today's completion flag into that same state flow. The options menu opens dialogs and other
 * screens, and handleIntent passes a shared or viewed file URI to the view model for background
 * work. binding, toolbar and menuViewModel are set in onCreate, and later methods throw if they
 * were never set.
 */
package com.daldavel.android.sightsinging.menu;

import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.SightSingingApplication;
import com.daldavel.android.sightsinging.report.ReportActivity;
import com.daldavel.android.sightsinging.setting.SettingActivity;
import com.daldavel.android.sightsinging.steps.LevelManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.ActionBarChecks;
import unnamed.ActivityMenuBinding;
import unnamed.ActivityResultLauncher;
import unnamed.AppHolder;
import unnamed.AppViewModelFactory;
import unnamed.Assertions;
import unnamed.AssistantLoginLambda;
import unnamed.AudioSettingsKt;
import unnamed.BaseActivity;
import unnamed.BlockingBridge;
import unnamed.ClassRefs;
import unnamed.CommonUtils;
import unnamed.ContractFactory;
import unnamed.CoroutineContexts;
import unnamed.CoroutineDispatcher;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScope;
import unnamed.CreationExtras;
import unnamed.DateFormatter;
import unnamed.DiagnosticReport;
import unnamed.DiagnosticReportRepository;
import unnamed.DiagnosticReportSummary;
import unnamed.DiagnosticStep;
import unnamed.DispatcherHolder;
import unnamed.FeaturedContent;
import unnamed.FlaggedItem;
import unnamed.GreetingDialog;
import unnamed.HeaderStyle;
import unnamed.IllegalStateHelper;
import unnamed.IntentExtras;
import unnamed.IntroDialogListener;
import unnamed.Intrinsics;
import unnamed.KClass;
import unnamed.ListFactory;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.MenuClickListener;
import unnamed.MenuCollector;
import unnamed.MenuUiState;
import unnamed.MultiStepCoroutine;
import unnamed.MutableStateFlow;
import unnamed.NoteUtils;
import unnamed.Pair;
import unnamed.ProfileManager;
import unnamed.Quote;
import unnamed.RandomProvider;
import unnamed.RandomSource;
import unnamed.ResultListener;
import unnamed.ScheduleSource;
import unnamed.SessionState;
import unnamed.SightSingingRepository;
import unnamed.SightSingingUtilsKt;
import unnamed.StreakDialog;
import unnamed.SystemInsets;
import unnamed.TrainingSession;
import unnamed.TreasureAnalyticsAction;
import unnamed.TreasureDialog;
import unnamed.Utils;
import unnamed.ViewBindings;
import unnamed.ViewModelCoroutine;
import unnamed.ViewModelStore;

public final class MenuActivity extends BaseActivity {
    /**
     * Set once in onCreate after every required child view is found. Each later read checks for
     * null and throws the uninitialized-property exception named "binding".
     */
    public ActivityMenuBinding binding;
    /**
     * Kept across activity re-creation: onSaveInstanceState writes it to the bundle and onCreate
     * reads it back under the same key.
     */
    public boolean hadIntroDialogInCurrentSession;
    /**
     * Comes from the ViewModelProvider in onCreate, so the same instance outlives configuration
     * changes. Its uiState flow is the single state object that onCreate and onResume update.
     */
    public ScheduleSource menuViewModel;
    public Toolbar toolbar;
    /**
     * Cached in onPrepareOptionsMenu. It is null until the options menu has been prepared.
     */
    public MenuItem reportMenuItem;
    /**
     * The today_count text inside the report item's action view. onPrepareOptionsMenu and onResume
     * both refresh it, and it stays null until the menu is prepared.
     */
    public TextView todayCountView;
    public final ActivityResultLauncher recordAudioPermissionLauncher;
    public final ActivityResultLauncher diagnosticResultLauncher;
    public final ActivityResultLauncher subscribeResultLauncher;
    /**
     * The wrapped listener is built only on first access of the lazy value, not when the activity
     * is constructed.
     */
    public final Lazy lazyLaunchDialog = LazyKt.lazy(new IntroDialogListener(this, (byte) 7));

    /**
     * Registers all three result launchers in the constructor because Android requires
     * registration before the activity reaches the STARTED state. Registering later, for example
     * in a click handler, throws. The first two launchers use the same contract kind and the third
     * uses a different one.
     */
    public MenuActivity() {
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new ContractFactory((byte) 1), new Assertions((byte) 11));
        this.recordAudioPermissionLauncher = registerForActivityResult;
        ActivityResultLauncher registerForActivityResult2 = registerForActivityResult(new ContractFactory((byte) 1), new ResultListener(this, (byte) 3));
        this.diagnosticResultLauncher = registerForActivityResult2;
        ActivityResultLauncher registerForActivityResult3 = registerForActivityResult(new ContractFactory((byte) 2), new ResultListener(this, (byte) 4));
        this.subscribeResultLauncher = registerForActivityResult3;
    }

    /**
     * Hands the back press to the OnBackPressedDispatcher, so any registered callbacks run before
     * the default finish behaviour.
     */
    @Override
    public final void handleBackNavigation() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Ordering matters here: the view model and binding must exist before listeners, collectors
     * and state updates touch them. An early return leaves binding, toolbar or menuViewModel
     * unset, and later lifecycle methods then throw when they read them.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        FeaturedContent accidentalContent;
        super.onCreate(bundle);
        // The factory gets the application and the provider from ProfileManager's lock, and the
        // view model is built from them.
        AppViewModelFactory lambda = new AppViewModelFactory(Objects.requireNonNull(getApplication()), ProfileManager.lock.getProvider(), (byte) 1);
        ViewModelStore viewModelStore = getViewModelStore();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        SightSingingRepository provider = new SightSingingRepository(viewModelStore, lambda, defaultViewModelCreationExtras);
        KClass kotlinClass = ClassRefs.getOrCreateKotlinClass(ScheduleSource.class);
        String canonicalName = kotlinClass.getQualifiedName();
        // Kotlin gives a null qualified name only for local or anonymous classes. In that case the
        // screen logs an error and stops setting up.
        if (canonicalName == null) {
            Logger.error("Local and anonymous classes can not be ViewModels");
            return;
        }
        // The key matches the default key that ViewModelProvider.get(Class) builds, so this lookup
        // shares the instance that a plain get on the same class would return.
        this.menuViewModel = (ScheduleSource) provider.get(kotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
        View view = getLayoutInflater().inflate(R.layout.activity_menu, null, false);
        ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(view, R.id.activity_indicator);
        ActivityMenuBinding inflate = null;
        int missingId;
        // Look up the required views of the layout, stopping at the first missing one
        lookup:
        {
            // missingId is set before each lookup, so when the block is left early it still holds
            // the ID of the view that was not found. The error message further down relies on
            // this.
            missingId = R.id.app_info_option;
            ConstraintLayout appInfoOption = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.app_info_option);
            if (appInfoOption == null) break lookup;
            // This view and todays_training_checkbox are only checked for presence. They are not
            // passed into the binding.
            missingId = R.id.count_of_new_markers;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.count_of_new_markers) == null) break lookup;
            missingId = R.id.diagnostic_button;
            ConstraintLayout diagnosticButton = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.diagnostic_button);
            if (diagnosticButton == null) break lookup;
            missingId = R.id.diagnostic_button_image;
            ImageView diagnosticButtonImage = (ImageView) ViewBindings.findChildViewById(view, R.id.diagnostic_button_image);
            if (diagnosticButtonImage == null) break lookup;
            missingId = R.id.diagnostic_faq_button;
            Button diagnosticFaqButton = (Button) ViewBindings.findChildViewById(view, R.id.diagnostic_faq_button);
            if (diagnosticFaqButton == null) break lookup;
            missingId = R.id.diagnostic_option;
            ConstraintLayout diagnosticOption = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.diagnostic_option);
            if (diagnosticOption == null) break lookup;
            missingId = R.id.ear_training_dictation_flag;
            ConstraintLayout earTrainingDictationFlag = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.ear_training_dictation_flag);
            if (earTrainingDictationFlag == null) break lookup;
            missingId = R.id.ear_training_dictation_flag_count;
            TextView earTrainingDictationFlagCount = (TextView) ViewBindings.findChildViewById(view, R.id.ear_training_dictation_flag_count);
            if (earTrainingDictationFlagCount == null) break lookup;
            missingId = R.id.ear_training_dictation_flag_image;
            ImageView earTrainingDictationFlagImage = (ImageView) ViewBindings.findChildViewById(view, R.id.ear_training_dictation_flag_image);
            if (earTrainingDictationFlagImage == null) break lookup;
            missingId = R.id.ear_training_dictation_option;
            ConstraintLayout earTrainingDictationOption = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.ear_training_dictation_option);
            if (earTrainingDictationOption == null) break lookup;
            missingId = R.id.ear_training_singing_flag;
            ConstraintLayout earTrainingSingingFlag = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.ear_training_singing_flag);
            if (earTrainingSingingFlag == null) break lookup;
            missingId = R.id.ear_training_singing_flag_count;
            TextView earTrainingSingingFlagCount = (TextView) ViewBindings.findChildViewById(view, R.id.ear_training_singing_flag_count);
            if (earTrainingSingingFlagCount == null) break lookup;
            missingId = R.id.ear_training_singing_flag_image;
            ImageView earTrainingSingingFlagImage = (ImageView) ViewBindings.findChildViewById(view, R.id.ear_training_singing_flag_image);
            if (earTrainingSingingFlagImage == null) break lookup;
            missingId = R.id.ear_training_singing_option;
            ConstraintLayout earTrainingSingingOption = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.ear_training_singing_option);
            if (earTrainingSingingOption == null) break lookup;
            missingId = R.id.featured_label;
            TextView featuredLabel = (TextView) ViewBindings.findChildViewById(view, R.id.featured_label);
            if (featuredLabel == null) break lookup;
            missingId = R.id.featured_option;
            ConstraintLayout featuredOption = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.featured_option);
            if (featuredOption == null) break lookup;
            missingId = R.id.featured_option_title;
            TextView featuredOptionTitle = (TextView) ViewBindings.findChildViewById(view, R.id.featured_option_title);
            if (featuredOptionTitle == null) break lookup;
            missingId = R.id.green_item_count_label;
            TextView greenItemCountLabel = (TextView) ViewBindings.findChildViewById(view, R.id.green_item_count_label);
            if (greenItemCountLabel == null) break lookup;
            missingId = R.id.sightsinging_faq_button;
            Button sightsingingFaqButton = (Button) ViewBindings.findChildViewById(view, R.id.sightsinging_faq_button);
            if (sightsingingFaqButton == null) break lookup;
            missingId = R.id.sightsinging_flag;
            ConstraintLayout sightsingingFlag = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.sightsinging_flag);
            if (sightsingingFlag == null) break lookup;
            missingId = R.id.sightsinging_flag_count;
            TextView sightsingingFlagCount = (TextView) ViewBindings.findChildViewById(view, R.id.sightsinging_flag_count);
            if (sightsingingFlagCount == null) break lookup;
            missingId = R.id.sightsinging_flag_image;
            ImageView sightsingingFlagImage = (ImageView) ViewBindings.findChildViewById(view, R.id.sightsinging_flag_image);
            if (sightsingingFlagImage == null) break lookup;
            missingId = R.id.sightsinging_option;
            ConstraintLayout sightsingingOption = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.sightsinging_option);
            if (sightsingingOption == null) break lookup;
            missingId = R.id.steps_option;
            ConstraintLayout stepsOption = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.steps_option);
            if (stepsOption == null) break lookup;
            missingId = R.id.todays_training_checkbox;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.todays_training_checkbox) == null) break lookup;
            missingId = R.id.todays_training_checkmark;
            ImageView todaysTrainingCheckmark = (ImageView) ViewBindings.findChildViewById(view, R.id.todays_training_checkmark);
            if (todaysTrainingCheckmark == null) break lookup;
            missingId = R.id.todays_training_option;
            ConstraintLayout todaysTrainingOption = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.todays_training_option);
            if (todaysTrainingOption == null) break lookup;
            missingId = R.id.toolbar;
            Toolbar toolbarView = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbarView == null) break lookup;
            missingId = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title);
            if (toolbarTitle == null) break lookup;
            missingId = R.id.total_item_count_label;
            TextView totalItemCountLabel = (TextView) ViewBindings.findChildViewById(view, R.id.total_item_count_label);
            if (totalItemCountLabel == null) break lookup;
            // The binding is created only when every lookup above succeeded. On any break, inflate
            // stays null.
            inflate = new ActivityMenuBinding((ConstraintLayout) view, appInfoOption, diagnosticButton, diagnosticButtonImage,
                    diagnosticFaqButton, diagnosticOption, earTrainingDictationFlag, earTrainingDictationFlagCount,
                    earTrainingDictationFlagImage, earTrainingDictationOption, earTrainingSingingFlag,
                    earTrainingSingingFlagCount, earTrainingSingingFlagImage, earTrainingSingingOption, featuredLabel,
                    featuredOption, featuredOptionTitle, greenItemCountLabel, sightsingingFaqButton, sightsingingFlag,
                    sightsingingFlagCount, sightsingingFlagImage, sightsingingOption, stepsOption,
                    todaysTrainingCheckmark, todaysTrainingOption, toolbarView, toolbarTitle, totalItemCountLabel);
        }
        // The resource name of the failing ID goes into the message, for example a missing toolbar
        // reports the toolbar's full resource name.
        if (inflate == null) {
            Assertions.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return;
        }
        this.binding = inflate;
        // The inflated root becomes the content view only after all required children are known to
        // exist.
        setContentView(view);
        ActivityMenuBinding activityMenuBinding = this.binding;
        if (activityMenuBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The toolbar is stored in a field because onResume and bindContent read it later and
        // throw if it is null.
        Toolbar toolbar = this.toolbar = activityMenuBinding.toolbar;
        ActivityMenuBinding activityMenuBinding2 = this.binding;
        if (activityMenuBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = activityMenuBinding2.toolbarTitle;
        setSupportActionBar(toolbar);
        textView.setText(getString(R.string.menu_section_name));
        // The size comes from Utils.getDialogTextSize, so the title uses the same size that helper
        // supplies for dialogs.
        textView.setTextSize(Utils.getDialogTextSize(this));
        ActionBarChecks checks = getSupportActionBar();
        if (checks != null) {
            checks.show();
            Resources resources = getResources();
            // The cast to BitmapDrawable assumes the greeting drawable is a bitmap resource.
            Drawable drawable = getDrawable(R.drawable.greeting);
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Layer 0 is fully transparent and layer 1 is the greeting bitmap scaled to 30 by 30
            // pixels.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{new ColorDrawable(0), new BitmapDrawable(resources, Bitmap.createScaledBitmap(bitmap, 30, 30, true))});
            // A 50-pixel left inset on layer 1 shifts the icon right inside the up indicator, so
            // it no longer sits at the left edge.
            layerDrawable.setLayerInset(1, 50, 0, 0, 0);
            checks.setHomeAsUpIndicator(layerDrawable);
            checks.setDisplayHomeAsUpEnabled(true);
        }
        // Starts a collector tied to the activity lifecycle scope. It is cancelled when the
        // activity is destroyed.
        CoroutineLauncher.launch(CoroutineLauncher.lifecycleScope(this), null, new MenuCollector(this, null, (byte) 3), 3);
        ActivityMenuBinding activityMenuBinding3 = this.binding;
        if (activityMenuBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Each option, FAQ button and flag gets its own MenuClickListener. The byte selects which
        // branch that listener runs, so each view's tag has to stay unique.
        activityMenuBinding3.sightsingingOption.setOnClickListener(new MenuClickListener(this, (byte) 0));
        ActivityMenuBinding activityMenuBinding4 = this.binding;
        if (activityMenuBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding4.sightsingingFaqButton.setOnClickListener(new MenuClickListener(this, (byte) 5));
        ActivityMenuBinding activityMenuBinding5 = this.binding;
        if (activityMenuBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding5.sightsingingFlag.setOnClickListener(new MenuClickListener(this, (byte) 6));
        ActivityMenuBinding activityMenuBinding6 = this.binding;
        if (activityMenuBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding6.earTrainingDictationOption.setOnClickListener(new MenuClickListener(this, (byte) 7));
        ActivityMenuBinding activityMenuBinding7 = this.binding;
        if (activityMenuBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding7.earTrainingDictationFlag.setOnClickListener(new MenuClickListener(this, (byte) 8));
        ActivityMenuBinding activityMenuBinding8 = this.binding;
        if (activityMenuBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding8.earTrainingSingingOption.setOnClickListener(new MenuClickListener(this, (byte) 9));
        ActivityMenuBinding activityMenuBinding9 = this.binding;
        if (activityMenuBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding9.earTrainingSingingFlag.setOnClickListener(new MenuClickListener(this, (byte) 10));
        ActivityMenuBinding activityMenuBinding10 = this.binding;
        if (activityMenuBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding10.diagnosticOption.setOnClickListener(new MenuClickListener(this, (byte) 11));
        ActivityMenuBinding activityMenuBinding11 = this.binding;
        if (activityMenuBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding11.diagnosticFaqButton.setOnClickListener(new MenuClickListener(this, (byte) 12));
        ActivityMenuBinding activityMenuBinding12 = this.binding;
        if (activityMenuBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding12.diagnosticButton.setOnClickListener(new MenuClickListener(this, (byte) 13));
        ActivityMenuBinding activityMenuBinding13 = this.binding;
        if (activityMenuBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding13.todaysTrainingOption.setOnClickListener(new MenuClickListener(this, (byte) 1));
        ActivityMenuBinding activityMenuBinding14 = this.binding;
        if (activityMenuBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding14.featuredOption.setOnClickListener(new MenuClickListener(this, (byte) 2));
        ActivityMenuBinding activityMenuBinding15 = this.binding;
        if (activityMenuBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding15.stepsOption.setOnClickListener(new MenuClickListener(this, (byte) 3));
        ActivityMenuBinding activityMenuBinding16 = this.binding;
        if (activityMenuBinding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMenuBinding16.appInfoOption.setOnClickListener(new MenuClickListener(this, (byte) 4));
        // A second lifecycle-scoped collector, distinct from the first only by its byte tag.
        CoroutineLauncher.launch(CoroutineLauncher.lifecycleScope(this), null, new MenuCollector(this, null, (byte) 1), 3);
        // Each fragment result listener is keyed by a request key that a dialog must use exactly.
        // With this activity as lifecycle owner, results are delivered only while it is at least
        // STARTED.
        getSupportFragmentManager().setFragmentResultListener("clef_selection", this, new ResultListener(this, (byte) 5));
        getSupportFragmentManager().setFragmentResultListener("training_start", this, new ResultListener(this, (byte) 0));
        getSupportFragmentManager().setFragmentResultListener("request_key_subscribe", this, new ResultListener(this, (byte) 1));
        getSupportFragmentManager().setFragmentResultListener("requestKeyDiagnosticReport", this, new ResultListener(this, (byte) 2));
        // The bundle is null on a first launch, so the flag keeps its default of false.
        if (bundle != null) {
            this.hadIntroDialogInCurrentSession = bundle.getBoolean("hadIntroDialogInCurrentSession");
        }
        // For Japanese system language the featured label drops to 11sp and turns bold.
        if (NoteUtils.getSystemLanguage(this).equals("ja")) {
            ActivityMenuBinding activityMenuBinding17 = this.binding;
            if (activityMenuBinding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView featuredLabel = activityMenuBinding17.featuredLabel;
            featuredLabel.setTextSize(11.0f);
            featuredLabel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        ScheduleSource scheduleSource = this.menuViewModel;
        if (scheduleSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
            throw null;
        }
        // An empty country code becomes null and then falls back to "US". Since "US" is in neither
        // list below, it takes the default rotation.
        String ccAlpha2 = Locale.getDefault().getCountry();
        if (!(ccAlpha2.length() > 0)) {
            ccAlpha2 = null;
        }
        if (ccAlpha2 == null) {
            ccAlpha2 = "US";
        }
        // The date uses the view model's zone ID. The value is the day of the year (1 to 366),
        // despite the variable's name.
        int dayOfMonth = LocalDate.now(scheduleSource.zoneId).getDayOfYear();
        // Countries in the first list rotate among four contents, with ABRSM on every even day.
        // Countries in the second list rotate among four others, with chorubungen among them. All
        // other countries rotate among three.
        List<String> list_premium = ListFactory.listOf(new String[]{"GB", "CN", "HK", "SG", "MY", "IN", "ZA", "NZ"});
        List<String> list_ja = ListFactory.listOf(new String[]{"DE", "AT", "CH", "JP"});
        // Today's featured content depends on the country and the day of the year
        if (list_premium.contains(ccAlpha2)) {
            // Example: in "GB" on day 100, 100 is even, so the ABRSM content with items 30 to 35
            // is chosen.
            if (dayOfMonth % 2 == 0) {
                accidentalContent = new FeaturedContent(R.string.menu_option_featured_content_abrsm, ListFactory.listOf(new Integer[]{30, 31, 32, 33, 34, 35}));
            } else {
                int i2 = dayOfMonth % 3;
                // On odd days: remainder 0 gives accidental (15), remainder 1 gives two voices
                // (25, 26), and remainder 2 gives classic (28). For example, day 101 has 101 % 3 =
                // 2, so classic is shown.
                accidentalContent = i2 != 0 ? i2 != 1 ? new FeaturedContent(R.string.menu_option_featured_content_classic, ListFactory.singletonList(28)) : new FeaturedContent(R.string.menu_option_featured_content_two_voices, ListFactory.listOf(new Integer[]{25, 26})) : new FeaturedContent(R.string.menu_option_featured_content_accidental, ListFactory.singletonList(15));
            }
        } else if (list_ja.contains(ccAlpha2)) {
            int i3 = dayOfMonth % 4;
            // Remainder 0 gives chorubungen (17, 18), 1 gives accidental (15), 2 gives two voices
            // (25, 26) and 3 gives classic (28). For example, "JP" on day 10 has 10 % 4 = 2, so
            // two voices is shown.
            accidentalContent = i3 != 0 ? i3 != 1 ? i3 != 2 ? new FeaturedContent(R.string.menu_option_featured_content_classic, ListFactory.singletonList(28)) : new FeaturedContent(R.string.menu_option_featured_content_two_voices, ListFactory.listOf(new Integer[]{25, 26})) : new FeaturedContent(R.string.menu_option_featured_content_accidental, ListFactory.singletonList(15)) : new FeaturedContent(R.string.menu_option_featured_content_chorubungen, ListFactory.listOf(new Integer[]{17, 18}));
        } else {
            int i4 = dayOfMonth % 3;
            // Same three-way mapping as the odd-day branch above. For example, day 7 has 7 % 3 =
            // 1, so two voices (25, 26) is shown.
            accidentalContent = i4 != 0 ? i4 != 1 ? new FeaturedContent(R.string.menu_option_featured_content_classic, ListFactory.singletonList(28)) : new FeaturedContent(R.string.menu_option_featured_content_two_voices, ListFactory.listOf(new Integer[]{25, 26})) : new FeaturedContent(R.string.menu_option_featured_content_accidental, ListFactory.singletonList(15));
        }
        MutableStateFlow stateFlow = scheduleSource.uiState;
        // Retry until the state is updated without a concurrent change in between
        while (true) {
            Object currentState = stateFlow.getValue();
            // In Kotlin's copy$default mask each set bit keeps the current field. Mask 61 clears
            // only the second bit, so only the featured content is replaced. If another writer
            // changed the state since getValue, compareAndSet fails and the loop reads again.
            if (stateFlow.compareAndSet(currentState, MenuUiState.copy$default((MenuUiState) currentState, null, accidentalContent, 0, 0, false, null, 61))) {
                break;
            }
        }
        // Any non-zero result from the permission check counts as not granted and starts the
        // system request for microphone access.
        if (AudioSettingsKt.checkPermissionGranted(this, "android.permission.RECORD_AUDIO") != 0) {
            this.recordAudioPermissionLauncher.launch("android.permission.RECORD_AUDIO");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates activity_menu into the menu. onPrepareOptionsMenu then picks the report item
        // out of it.
        getMenuInflater().inflate(R.menu.activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent, so later reads and handleIntent's
        // clearing both act on it.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Each handled item returns true to consume the click. Unknown items fall through to the
     * superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.treasure) {
            Lazy json = SightSingingUtilsKt.json;
            TreasureDialog treasureDialog = new TreasureDialog();
            Bundle build = new Bundle();
            // The dialog receives a fixed edition flag and three app ID strings in its arguments.
            build.putBoolean("isUsEdition", false);
            build.putString("appIdPro", "YOUR_PRO_APP_ID");
            build.putString("appIdRhythm", "YOUR_RHYTHM_APP_ID");
            build.putString("appIdHarmonic", "YOUR_HARMONIC_APP_ID");
            treasureDialog.setArguments(build);
            treasureDialog.show(getSupportFragmentManager(), "DialogTreasure");
            Application application = getApplication();
            // The cast requires the application object to be a SightSingingApplication. Each
            // dialog button then gets its own analytics action, told apart by the byte.
            FirebaseAnalytics firebaseAnalytics = ((SightSingingApplication) application).getFirebaseAnalytics();
            treasureDialog.onProClick = new TreasureAnalyticsAction(firebaseAnalytics, (byte) 0);
            treasureDialog.onRhythmClick = new TreasureAnalyticsAction(firebaseAnalytics, (byte) 1);
            treasureDialog.onHarmonicClick = new TreasureAnalyticsAction(firebaseAnalytics, (byte) 2);
            treasureDialog.onDismissClick = new TreasureAnalyticsAction(firebaseAnalytics, (byte) 3);
            return true;
        } else if (itemId == R.id.streak) {
            Resources resources = getResources();
            String[] stringArray = resources.getStringArray(R.array.musician_quote_messages);
            String[] stringArray2 = resources.getStringArray(R.array.musician_quote_authors);
            int min = Math.min(stringArray.length, stringArray2.length);
            ArrayList list2 = new ArrayList<>(min);
            for (int i = 0; i < min; i++) {
                String s1 = stringArray[i];
                String s22 = stringArray2[i];
                list2.add(new Quote(Objects.requireNonNull(s1), Objects.requireNonNull(s22)));
            }
            RandomSource random = RandomProvider.DEFAULT;
            // A randomly chosen quote from the list is the one shown.
            Quote quote = (Quote) list2.get(ThreadLocalRandom.current().nextInt(list2.size()));
            // The text is the message, a blank line, then the author.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(quote.message.concat("\n\n"));
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The sans-serif span covers the message and the
            // two newlines, and it ends where the author starts.
            spannableStringBuilder.setSpan(new TypefaceSpan("sans-serif"), 0, spannableStringBuilder.length(), 33);
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence) quote.author);
            // StyleSpan(2) is Typeface.ITALIC, applied only from the recorded length to the end,
            // which is the author text.
            spannableStringBuilder.setSpan(new StyleSpan(2), length, spannableStringBuilder.length(), 33);
            int exerciseCount = SightSingingUtilsKt.getSettings().exerciseCount;
            StreakDialog streakDialog = new StreakDialog();
            // The streak count passed to the dialog is the exerciseCount from the current
            // settings.
            streakDialog.setArguments(BlockingBridge.mapOf(new Pair[]{new Pair("message", spannableStringBuilder), new Pair("streakCount", Integer.valueOf(exerciseCount))}));
            streakDialog.show(getSupportFragmentManager(), "DialogDeer");
            return true;
        } else if (itemId == R.id.report) {
            // Both report and setting open their own activity with an explicit intent.
            startActivity(new Intent(this, ReportActivity.class));
            return true;
        } else if (itemId == R.id.setting) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        } else if (itemId == android.R.id.home) {
            new GreetingDialog().show(getSupportFragmentManager(), "DialogGreeting");
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Runs each time the menu is prepared, so the cached item and count view always point at the
     * current menu instance.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        reportMenuItem = menu.findItem(R.id.report);
        MenuItem menuItem = this.reportMenuItem;
        View actionView = menuItem == null ? null : menuItem.getActionView();
        // Each null check along the chain means a menu without a report action view leaves
        // todayCountView null.
        this.todayCountView = actionView == null ? null : (TextView) actionView.findViewById(R.id.today_count);
        SightSingingUtilsKt.updateTodayCount(this.todayCountView, this);
        if (actionView != null) {
            // A custom action view takes its own clicks, and onOptionsItemSelected is not called
            // for it. So the action view gets its own listener here.
            actionView.setOnClickListener(new MenuClickListener(this, (byte) 14));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // All work below goes through the view model. If onCreate left it unset, this throws.
        ScheduleSource scheduleSource = this.menuViewModel;
        if (scheduleSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
            throw null;
        }
        // Settings are loaded through the shared AppHolder, which must exist before onResume.
        // Otherwise the state check fails and the method returns.
        AppHolder appHolder = AppHolder.volatileInstance;
        if (appHolder == null) {
            IllegalStateHelper.checkState("SettingStore must be initialized");
            return;
        }
        Context applicationContext = scheduleSource.appContext.getApplicationContext();
        appHolder.loadSettings(applicationContext);
        TrainingSession trainingSession = SightSingingUtilsKt.getSettings();
        // Reacts to the kind of session that just finished: a recorded session starts view-model
        // work, a level session clears the diagnostic step and result, and a custom-level session
        // may advance a step.
        if (trainingSession.isRecordedSession()) {
            CoroutineScope viewModelScope = DateFormatter.viewModelScope(scheduleSource);
            CoroutineLauncher.launch(viewModelScope, null, new ViewModelCoroutine(scheduleSource, null, (byte) 0), 3);
        } else if (trainingSession.isLevelSession()) {
            SessionState sessionState = scheduleSource.sessionState;
            sessionState.diagnosticStep = DiagnosticStep.NONE;
            scheduleSource.sessionState.diagnosticResult = null;
        } else if (trainingSession.isCustomLevelSession()) {
            // A score of 80 or more moves to the next step, for example from step 3 to step 4 on a
            // score of 85, and then settings are reinitialized. Any score below 80 keeps the step.
            if (trainingSession.trainingData.getCurrentStepScore() >= 80) {
                trainingSession.trainingData.setStep(trainingSession.trainingData.getStep() + 1);
                Context applicationContext2 = scheduleSource.appContext.getApplicationContext();
                SightSingingUtilsKt.initSettings(applicationContext2);
            }
            // The custom-level result is cleared whether or not the step advanced.
            scheduleSource.sessionState.customLevelResult = null;
        }
        // A pending flagged item is passed to a view-model-scoped coroutine, so the work survives
        // activity re-creation.
        FlaggedItem flaggedItem = scheduleSource.sessionState.flaggedItem;
        if (flaggedItem != null) {
            CoroutineScope viewModelScope2 = DateFormatter.viewModelScope(scheduleSource);
            CoroutineLauncher.launch(viewModelScope2, null, new MultiStepCoroutine(scheduleSource, flaggedItem, null, (byte) 19), 3);
        }
        // The course stage is mapped to a diagnostic report, and the summary date built from it is
        // checked against the training data before settings are reinitialized.
        DiagnosticReport report = CommonUtils.mapDifficulty(trainingSession.courseStage);
        Context applicationContext3 = scheduleSource.appContext.getApplicationContext();
        DiagnosticReportSummary summary = DiagnosticReportRepository.buildSummary(report, applicationContext3);
        trainingSession.trainingData.checkDate(summary.summaryDate);
        Context applicationContext4 = scheduleSource.appContext.getApplicationContext();
        SightSingingUtilsKt.initSettings(applicationContext4);
        Context context = scheduleSource.appContext;
        // Stage ordinal 0 gives a style with both flags false, no icon and 0.0. Ordinal 6 gives
        // the gold trophy with 1.0. Every other stage gives the diagnostic icon with a light gray
        // tint, the dark primary color and 0.7.
        int ordinal = SightSingingUtilsKt.getSettings().courseStage.ordinal();
        HeaderStyle headerStyle = ordinal != 0 ? ordinal != 6 ? new HeaderStyle(true, true, ColorStateList.valueOf(context.getApplicationContext().getColor(R.color.lightGrayColor)), Integer.valueOf(R.drawable.diagnostic), Integer.valueOf(context.getApplicationContext().getColor(R.color.colorPrimaryDark)), 0.7f) : new HeaderStyle(true, false, null, Integer.valueOf(R.drawable.trophy_gold), null, 1.0f) : new HeaderStyle(false, false, null, null, null, 0.0f);
        MutableStateFlow stateFlow = scheduleSource.uiState;
        while (true) {
            Object currentState = stateFlow.getValue();
            // Mask 62 clears only the first bit, so only the header style is replaced in the
            // state.
            if (stateFlow.compareAndSet(currentState, MenuUiState.copy$default((MenuUiState) currentState, headerStyle, null, 0, 0, false, null, 62))) {
                break;
            }
        }
        Toolbar toolbar = this.toolbar;
        // A null toolbar here means onCreate did not finish, and the method ends by throwing for
        // "toolbar".
        if (toolbar != null) {
            // The toolbar color and today's count are refreshed on every resume, so changes made
            // on other screens show when the user returns.
            toolbar.setBackgroundColor(SightSingingUtilsKt.getThemeColor(this));
            SightSingingUtilsKt.updateTodayCount(this.todayCountView, this);
            ScheduleSource scheduleSource2 = this.menuViewModel;
            if (scheduleSource2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                throw null;
            }
            LevelManager levelManager = SightSingingUtilsKt.getSettings().levelManager;
            // These counts cover all courses and come from the level manager in the current
            // settings.
            int totalGreenItemCountWithAllCourses = levelManager.getTotalGreenItemCountWithAllCourses();
            int totalItemCountWithAllCourses = levelManager.getTotalItemCountWithAllCourses();
            MutableStateFlow stateFlow2 = scheduleSource2.uiState;
            while (true) {
                Object currentState2 = stateFlow2.getValue();
                // Mask 51 clears the third and fourth bits, so only the green and total item
                // counts are replaced.
                if (stateFlow2.compareAndSet(currentState2, MenuUiState.copy$default((MenuUiState) currentState2, null, null, totalGreenItemCountWithAllCourses, totalItemCountWithAllCourses, false, null, 51))) {
                    break;
                }
            }
            ScheduleSource scheduleSource3 = this.menuViewModel;
            if (scheduleSource3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                throw null;
            }
            boolean isTodayCompleted = SightSingingUtilsKt.getSettings().trainingData.isTodayCompleted();
            MutableStateFlow stateFlow3 = scheduleSource3.uiState;
            while (true) {
                Object currentState3 = stateFlow3.getValue();
                // Mask 47 clears only the fifth bit, so only the today-completed flag is replaced.
                if (stateFlow3.compareAndSet(currentState3, MenuUiState.copy$default((MenuUiState) currentState3, null, null, 0, 0, isTodayCompleted, null, 47))) {
                    break;
                }
            }
            // This coroutine runs on the lifecycle scope and is cancelled with the activity.
            CoroutineLauncher.launch(CoroutineLauncher.lifecycleScope(this), null, new AssistantLoginLambda(this, null, (byte) 1), 3);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Pairs with the read in onCreate. The key string must match in both places.
        bundle.putBoolean("hadIntroDialogInCurrentSession", this.hadIntroDialogInCurrentSession);
    }

    /**
     * Applies the system insets only to the toolbar. It needs onCreate to have stored the toolbar
     * first.
     */
    @Override
    public final void bindContent(final SystemInsets systemInsets) {
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            BaseActivity.applyInsetsToToolbar(systemInsets, toolbar);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
    }

    /**
     * Extracts a file URI from a VIEW or SEND intent and hands it to the view model. Any other
     * action, or no action at all, leaves the URI null and does nothing.
     */
    public final void handleIntent(Intent intent) {
        Uri data;
        String action = intent.getAction();
        // The switch on hash codes is followed by an equals check, so a different string that
        // shares a hash code is not taken as a match.
        if (action != null) {
            // Hash codes of "android.intent.action.SEND" and "android.intent.action.VIEW"
            int hashCode = action.hashCode();
            if (hashCode != -1173264947) {
                if (hashCode == -1173171990 && action.equals("android.intent.action.VIEW")) {
                    data = intent.getData();
                } else {
                    data = null;
                }
            } else if (action.equals("android.intent.action.SEND")) {
                Object stream;
                // From API 34 the stream extra is read through the IntentExtras helper. Older
                // versions use the untyped getParcelableExtra and then check the type.
                if (Build.VERSION.SDK_INT >= 34) {
                    stream = IntentExtras.streamUri(intent);
                } else {
                    stream = intent.getParcelableExtra("android.intent.extra.STREAM");
                    // A stream extra that is not a Uri is dropped, not cast.
                    if (!Uri.class.isInstance(stream)) {
                        stream = null;
                    }
                }
                data = (Uri) stream;
                // When no stream extra is present, the URI of the first ClipData item is used
                // instead.
                if (data == null) {
                    ClipData clipData = intent.getClipData();
                    ClipData.Item itemAt;
                    data = (clipData == null || (itemAt = clipData.getItemAt(0)) == null) ? null : itemAt.getUri();
                }
            } else {
                data = null;
            }
        } else {
            data = null;
        }
        if (data != null) {
            ScheduleSource scheduleSource = this.menuViewModel;
            if (scheduleSource == null) {
                Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                throw null;
            }
            CoroutineScope viewModelScope = DateFormatter.viewModelScope(scheduleSource);
            CoroutineDispatcher coroutineDispatcher = DispatcherHolder.ioDispatcher;
            // The work is launched on the view model's scope with the default context, so it is
            // not cancelled when the activity is re-created.
            CoroutineLauncher.launch(viewModelScope, CoroutineContexts.defaultContext, new MultiStepCoroutine(data, scheduleSource, null, (byte) 20), 2);
            // Once handed off, the action, data, stream extra and clip data are removed and the
            // intent is set again. Handling the same intent a second time then finds no URI and
            // imports nothing.
            intent.setAction(null);
            intent.setData(null);
            intent.removeExtra("android.intent.extra.STREAM");
            intent.setClipData(null);
            setIntent(intent);
        }
    }
}
