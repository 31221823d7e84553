/*
 * Shows the list of courses to pick from. onCreate inflates the selector layout and checks that
 * the recycler view, toolbar and title view all exist. It then makes the toolbar the action bar
 * and fills the list with a CourseAdapter that reports back to this activity as its
 * CourseListener. On a first launch whose intent carries a "featuredIndexes" int array, it starts
 * a FeaturedIndexesLoader in the activity's lifecycle scope. Each onResume refreshes ads, clears
 * the stored steps course, recolours the toolbar from the theme setting and re-binds the list, so
 * it relies on the fields that onCreate assigned.
 */
package com.daldavel.android.sightsinging.steps;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.daldavel.android.sightsinging.R;
import com.google.android.gms.internal.play_billing.ResourceUtils;

import adapter.BaseRecyclerAdapter;

import ads.AdManager;

import appbar.SupportActionBar;

import bindings.ViewBindings;

import core.BaseActivity;

import coroutines.Coroutines;

import databinding.SelectorBinding;

import lifecycle.LifecycleScopes;

import providers.AdProvider;

import runtime.Intrinsics;

import selector.CourseAdapter;
import selector.CourseListener;
import selector.FeaturedIndexesLoader;

import settings.SettingUtils;

public final class CourseSelectorActivity extends BaseActivity implements CourseListener {
    /**
     * Holds the root and child views found in onCreate. It is null until then, and each later read
     * throws if it is still unset.
     */
    public SelectorBinding binding;
    public RecyclerView courseRecyclerView;
    public Toolbar toolbar;
    /**
     * Stays 14 and is never changed to anything else, because onCreate assigns the same value
     * again.
     */
    public float textSize = 14.0f;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent so its root can be passed to setContentView.
        // missingId follows the view being looked up, so a failed lookup reports that view; for
        // example, a layout without a toolbar fails with the toolbar's resource name.
        View view = getLayoutInflater().inflate(R.layout.activity_course_selector, null, false);
        int missingId = R.id.course_recycler_view;
        RecyclerView foundRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.course_recycler_view);
        if (foundRecyclerView != null) {
            missingId = R.id.toolbar;
            Toolbar foundToolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (foundToolbar != null) {
                missingId = R.id.toolbar_title;
                TextView foundTitle = (TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title);
                if (foundTitle != null) {
                    ConstraintLayout inflate = (ConstraintLayout) view;
                    // All three views were found. The root is cast to ConstraintLayout, so a
                    // layout with a different root type throws ClassCastException here.
                    binding = new SelectorBinding(inflate, foundRecyclerView, foundToolbar, foundTitle, 0);
                    Intrinsics.checkNotNullExpressionValue(inflate, "getRoot(...)");
                    setContentView(inflate);
                    SelectorBinding selectorBinding = binding;
                    if (selectorBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Toolbar toolbar2 = selectorBinding.toolbar;
                    Intrinsics.checkNotNullExpressionValue(toolbar2, "toolbar");
                    toolbar = toolbar2;
                    SelectorBinding selectorBinding2 = binding;
                    if (selectorBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView toolbarTitle = selectorBinding2.toolbarTitle;
                    Intrinsics.checkNotNullExpressionValue(toolbarTitle, "toolbarTitle");
                    Toolbar toolbar3 = toolbar;
                    if (toolbar3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                        throw null;
                    }
                    // The toolbar must be the support action bar before getSupportActionBar is
                    // read below. The built-in title is hidden so that only the custom title view
                    // shows the section name, at the shared title text size.
                    setSupportActionBar(toolbar3);
                    toolbarTitle.setText(getString(R.string.course_selector_section_name));
                    toolbarTitle.setTextSize(ResourceUtils.getTitleTextSize(getApplicationContext()));
                    SupportActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.hideTitle();
                    }
                    SelectorBinding selectorBinding3 = binding;
                    if (selectorBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView courseRecyclerView2 = selectorBinding3.recyclerView;
                    Intrinsics.checkNotNullExpressionValue(courseRecyclerView2, "courseRecyclerView");
                    this.courseRecyclerView = courseRecyclerView2;
                    // A single span, so the courses form one line of items.
                    courseRecyclerView2.setLayoutManager(new StaggeredGridLayoutManager(1));
                    RecyclerView recyclerView = this.courseRecyclerView;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("courseRecyclerView");
                        throw null;
                    }
                    // The activity serves as both the adapter's context and its CourseListener.
                    recyclerView.setAdapter(new CourseAdapter(this, this));
                    Intrinsics.areEqual(SettingUtils.getLanguageCode(getApplicationContext()), "ja");
                    this.textSize = 14.0f;
                    // Runs only on a fresh start. After recreation the bundle is non-null, so the
                    // loader is not launched again. If the intent has no "featuredIndexes" array,
                    // nothing is loaded.
                    if (savedInstanceState == null) {
                        int[] intExtra = getIntent().getIntArrayExtra("featuredIndexes");
                        if (intExtra != null) {
                            Coroutines.launch(LifecycleScopes.getLifecycleScope(this), null, new FeaturedIndexesLoader(this, intExtra, null), 3);
                        }
                    }
                    return;
                }
            }
        }
        // Reached only when a required view is absent. The message carries the resource name of
        // the ID being looked up when the lookup failed.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        // Clearing the steps course and saving it on every resume means no course is stored as
        // chosen while this list is showing. The theme colour is read again each time, so a change
        // made on another screen shows on return.
        super.onResume();
        AdManager adManager = AdProvider.getAdManager();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        adManager.refresh(applicationContext);
        SettingUtils.getSetting().setStepsCourse(null);
        SettingUtils.saveSetting(getApplicationContext());
        View view = toolbar;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        view.setBackgroundColor(SettingUtils.getThemeColor(getApplicationContext()));
        RecyclerView recyclerView = courseRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("courseRecyclerView");
            throw null;
        }
        RecyclerView.Adapter<?> baseRecyclerAdapter = recyclerView.getAdapter();
        if (baseRecyclerAdapter != null) {
            // Re-binds every row; skipped if no adapter is attached.
            baseRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
