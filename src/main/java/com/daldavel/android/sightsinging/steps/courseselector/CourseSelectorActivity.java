/*
 * Builds a screen that lists the step courses as a single-column list with dividers between
 * groups, each course showing how many of its items are green out of its total. onCreate inflates
 * the layout, wires the toolbar, recycler view and adapter, and launches two coroutines in the
 * lifecycle scope. onResume clears the saved course selection, rebuilds the course list from the
 * level manager and pushes it into the view model's courses value. The view model is created
 * lazily on first access, and onResume and onInsetsChanged both need the toolbar field that
 * onCreate sets.
 */
package com.daldavel.android.sightsinging.steps.courseselector;

import courseselector.ItemClickCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.dispatch.DispatchTask;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.steps.LevelManager;
import androidx.viewbinding.ViewBindings;
import app.util.AppHelpers;

import databinding.ActivityCourseSelectorBinding;

import java.util.ArrayList;

import app.util.CommonUtils;

import app.dictation.SelectorListAdapter;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.score.CourseRules;

import courseselector.CourseItem;
import courseselector.DividerItem;

import courseselector.CourseSelectorCoroutine;
import courseselector.CourseSelectorViewModel;
import courseselector.ViewModelProducer;

import app.drill.BaseFullscreenActivity;
import app.drill.StepsCourse;

import java.util.Arrays;

public final class CourseSelectorActivity extends BaseFullscreenActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set once in onCreate; every later read checks it and throws an uninitialized-property
     * exception if it is still unset.
     */
    public ActivityCourseSelectorBinding binding;
    public RecyclerView courseRecyclerView;
    public SelectorListAdapter adapter;
    public Toolbar toolbar;
    /**
     * Lazily creates the view model on the first getValue call and reuses that instance
     * afterwards; the three producers supply, in the constructor's order, the view model store,
     * the factory and the creation extras.
     */
    public final ViewModelLazy viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CourseSelectorViewModel.class), new ViewModelProducer(this, 1), new ViewModelProducer(this, 0), new ViewModelProducer(this, 2));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent, so the root itself becomes the content view below.
        View rootView = getLayoutInflater().inflate(R.layout.activity_course_selector, null, false);
        // missingViewId is moved to each view's id just before that view is looked up, so when a
        // lookup returns null the error at the end names the first missing view; for example, a
        // layout without the toolbar reports the toolbar id's resource name.
        int missingViewId = R.id.course_recycler_view;
        RecyclerView courseList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.course_recycler_view);
        if (courseList != null) {
            missingViewId = R.id.toolbar;
            Toolbar toolbarView = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbarView != null) {
                missingViewId = R.id.toolbar_title;
                TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
                if (titleView != null) {
                    ConstraintLayout layout = (ConstraintLayout) rootView;
                    this.binding = new ActivityCourseSelectorBinding(layout, courseList, toolbarView, titleView);
                    setContentView(layout);
                    // Starts null and is assigned only in the later check; every use of the
                    // binding reads the field again and throws if it has not been set.
                    ActivityCourseSelectorBinding activityCourseSelectorBinding = null;
                    ActivityCourseSelectorBinding activityCourseSelectorBinding2 = this.binding;
                    if (activityCourseSelectorBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        activityCourseSelectorBinding2 = null;
                    }
                    Toolbar toolbar = activityCourseSelectorBinding2.toolbar;
                    this.toolbar = toolbar;
                    final TextView textView = activityCourseSelectorBinding2.toolbarTitle;
                    setSupportActionBar(toolbar);
                    textView.setText(getString(R.string.course_selector_section_name));
                    Context applicationContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    textView.setTextSize(CommonUtils.getLyricTextSize(applicationContext));
                    // The built-in title is hidden because the custom title text view carries the
                    // section name instead.
                    ActionBar supportActionBar = getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setDisplayShowTitleEnabled(false);
                    }
                    ActivityCourseSelectorBinding activityCourseSelectorBinding4 = this.binding;
                    if (activityCourseSelectorBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        activityCourseSelectorBinding4 = null;
                    }
                    RecyclerView recyclerView = activityCourseSelectorBinding4.courseRecyclerView;
                    this.courseRecyclerView = recyclerView;
                    // One span in vertical orientation makes the staggered grid behave as a
                    // single-column list.
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    // Runs only on first creation: after a recreation with saved state, the
                    // featured indexes from the intent are not applied again.
                    if (bundle == null) {
                        int[] featuredIndexes = getIntent().getIntArrayExtra("featuredIndexes");
                        if (featuredIndexes != null) {
                            RecyclerView recyclerView2 = this.courseRecyclerView;
                            if (recyclerView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("courseRecyclerView");
                                recyclerView2 = null;
                            }
                            // Posting queues the task on the view's message queue, so it runs
                            // after onCreate returns rather than during setup.
                            recyclerView2.post(new DispatchTask(this, 28, featuredIndexes));
                        }
                    }
                    // The adapter is kept in a field and attached to the recycler view below; item
                    // clicks go to the callback built with this activity.
                    SelectorListAdapter selectorListAdapter = new SelectorListAdapter(new ItemClickCallback(2, this));
                    this.adapter = selectorListAdapter;
                    ActivityCourseSelectorBinding activityCourseSelectorBinding5 = this.binding;
                    if (activityCourseSelectorBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        activityCourseSelectorBinding = activityCourseSelectorBinding5;
                    }
                    activityCourseSelectorBinding.courseRecyclerView.setAdapter(selectorListAdapter);
                    // Both coroutines run in the activity's lifecycle scope, so they are cancelled
                    // when the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new CourseSelectorCoroutine(this, null, 1));
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new CourseSelectorCoroutine(this, null, 3));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups above returned null; missingViewId holds that
        // view's id.
        String resourceName = rootView.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reading the delegate creates the view model on the first call and returns the same
        // instance afterwards.
        final CourseSelectorViewModel courseSelectorViewModel = (CourseSelectorViewModel) this.viewModel$delegate.getValue();
        Setting setting = AppHelpers.getSettings();
        // The stored course, level id and item id are reset to null and -1 and then written back,
        // so returning to this screen leaves no course selected.
        setting.setStepsCourse(null);
        setting.setStepsCourseLevelId(-1);
        setting.setStepsCourseItemId(-1);
        AppHelpers.storeSettings(courseSelectorViewModel.getApplication());
        LevelManager levelManager = AppHelpers.getSettings().getLevelManager();
        Context applicationContext = courseSelectorViewModel.getApplication().getApplicationContext();
        // Rebuilt on every resume, so the progress counts reflect changes made while another
        // screen was in front.
        ArrayList arrayList = new ArrayList();
        // null entries mark the breaks between course groups
        for (StepsCourse stepsCourse : Arrays.asList(StepsCourse.STANDARD, null, StepsCourse.PREP_TREBLE, StepsCourse.PREP_BASS, StepsCourse.INTRO_TREBLE, StepsCourse.INTRO_BASS, StepsCourse.ELEMENTARY_TREBLE, StepsCourse.ELEMENTARY_BASS, StepsCourse.INTERMEDIATE_TREBLE, StepsCourse.INTERMEDIATE_BASS, StepsCourse.ADVANCED_TREBLE, StepsCourse.ADVANCED_BASS, StepsCourse.MASTER_TREBLE, StepsCourse.MASTER_BASS, null, StepsCourse.ACCIDENTAL, null, StepsCourse.CHORUBUNGEN_FIRST, StepsCourse.CHORUBUNGEN_SECOND, null, StepsCourse.SOPRANO, StepsCourse.ALTO, StepsCourse.TENOR, StepsCourse.BARITONE, null, StepsCourse.ENSEMBLE_STANDARD, StepsCourse.ENSEMBLE_STANDARD_BASS)) {
            if (stepsCourse == null) {
                // Each null in the sequence adds the shared divider instance, giving five dividers
                // for the five nulls.
                arrayList.add(DividerItem.INSTANCE);
            } else {
                int totalGreenItemCountWithCourse = levelManager.getTotalGreenItemCountWithCourse(stepsCourse);
                int totalItemCountWithCourse = levelManager.getTotalItemCountWithCourse(stepsCourse);
                Intrinsics.checkNotNull(applicationContext);
                // The completed flag needs a non-zero total with every item green: 12 green of 12
                // gives true, 11 of 12 gives false, and 0 of 0 gives false, so an empty course is
                // never marked complete.
                arrayList.add(new CourseItem(stepsCourse, CourseRules.getCourseTitle(applicationContext, stepsCourse), totalGreenItemCountWithCourse, totalItemCountWithCourse, totalItemCountWithCourse > 0 && totalGreenItemCountWithCourse == totalItemCountWithCourse));
            }
        }
        // The whole list replaces the previous value in one assignment.
        courseSelectorViewModel.courses.setValue(arrayList);
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            toolbar = null;
        }
        Context applicationContext2 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
        // The toolbar color is read from the theme on each resume, so a theme change made
        // elsewhere shows when the user comes back.
        toolbar.setBackgroundColor(AppHelpers.getThemeColor(applicationContext2));
    }

    @Override
    public final void onInsetsChanged(WindowInsetsCompat insets) {
        // Needs the toolbar from onCreate; if insets arrive before it is set, the check below
        // throws.
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            toolbar = null;
        }
        BaseFullscreenActivity.applyToolbarInsets(insets, toolbar);
    }
}
