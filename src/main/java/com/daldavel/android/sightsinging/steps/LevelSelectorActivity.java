/*
 * Lists the levels of one StepsCourse. onCreate gets the course name from the intent on a first
 * start, or from the saved bundle after recreation, and onSaveInstanceState writes the name back
 * under the same key. onCreate sets the toolbar title to the course, lays out the levels in a
 * flexbox, and chooses an image folder from the course's enum position. It also caches theme
 * colours, lighter shades and a score label in fields, then builds one description string per
 * level for a LevelAdapter. onResume clears the stored level, item and sheet, recolours the
 * toolbar and re-binds the list, and refreshAdapter re-binds on request.
 */
package com.daldavel.android.sightsinging.steps;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.setting.Setting;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.internal.play_billing.ResourceUtils;

import errors.NoWhenBranchMatchedException;

import adapter.BaseRecyclerAdapter;

import ads.AdManager;

import appbar.SupportActionBar;

import java.util.ArrayList;

import core.BaseSheetActivity;
import core.StepsCourse;

import selector.LevelAdapter;
import selector.LevelListener;
import selector.LevelUtils;

import compat.ContextCompat;

import databinding.SelectorBinding;

import providers.AdProvider;

import settings.SettingUtils;

import bindings.ViewBindings;

import runtime.Intrinsics;

public final class LevelSelectorActivity extends BaseSheetActivity implements LevelListener {
    public SelectorBinding binding;
    public RecyclerView levelRecyclerView;
    public Toolbar toolbar;
    /**
     * The course whose levels are shown; every later step in onCreate and onSaveInstanceState
     * depends on it being set.
     */
    public StepsCourse stepsCourse;
    /**
     * The image folder, label and colours start as "" and -1, and onCreate fills each of them once
     * from the course and the colour and string resources.
     */
    public String imageFolder = "";
    public int primaryColor = -1;
    public String averageScoreTitle = "";
    public int greenColor = -1;
    public int yellowColor = -1;
    public int redColor = -1;
    public int lightGreenColor = -1;
    public int lightYellowColor = -1;
    public int lightRedColor = -1;
    public int lightPrimaryColor = -1;

    /**
     * Re-binds every level row. It throws if called before onCreate has set levelRecyclerView, and
     * does nothing if no adapter is attached.
     */
    @Override
    public final void refreshAdapter() {
        RecyclerView recyclerView = levelRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelRecyclerView");
            throw null;
        }
        BaseRecyclerAdapter baseRecyclerAdapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
        if (baseRecyclerAdapter != null) {
            baseRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        StepsCourse stepsCourse;
        super.onCreate(savedInstanceState);
        // missingId follows the view being looked up, so a failed lookup reports that view's
        // resource name, for example the toolbar's if the layout lacks one.
        View view = getLayoutInflater().inflate(R.layout.activity_level_selector, null, false);
        int missingId = R.id.level_recycler_view;
        RecyclerView foundRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.level_recycler_view);
        if (foundRecyclerView != null) {
            missingId = R.id.toolbar;
            Toolbar foundToolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (foundToolbar != null) {
                missingId = R.id.toolbar_title;
                TextView foundTitle = (TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title);
                if (foundTitle != null) {
                    ConstraintLayout inflate = (ConstraintLayout) view;
                    // All three views were found. The root is cast to ConstraintLayout, so a
                    // layout with a different root type throws ClassCastException.
                    binding = new SelectorBinding(inflate, foundRecyclerView, foundToolbar, foundTitle, 1);
                    Intrinsics.checkNotNullExpressionValue(inflate, "getRoot(...)");
                    setContentView(inflate);
                    // A first start reads the course name from the intent, and recreation reads
                    // the name saved under the same "stepsCourse" key. A missing name, or one that
                    // is not in StepsCourse.byName, gives null and checkNotNull throws.
                    if (savedInstanceState == null) {
                        String stringExtra = getIntent().getStringExtra("stepsCourse");
                        stepsCourse = (StepsCourse) StepsCourse.byName.get(stringExtra);
                        Intrinsics.checkNotNull(stepsCourse);
                    } else {
                        String string = savedInstanceState.getString("stepsCourse");
                        stepsCourse = (StepsCourse) StepsCourse.byName.get(string);
                        Intrinsics.checkNotNull(stepsCourse);
                    }
                    this.stepsCourse = stepsCourse;
                    SelectorBinding selectorBinding = binding;
                    if (selectorBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Toolbar toolbar = selectorBinding.toolbar;
                    Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
                    this.toolbar = toolbar;
                    SelectorBinding selectorBinding2 = binding;
                    if (selectorBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView toolbarTitle = selectorBinding2.toolbarTitle;
                    Intrinsics.checkNotNullExpressionValue(toolbarTitle, "toolbarTitle");
                    Toolbar toolbar2 = this.toolbar;
                    if (toolbar2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                        throw null;
                    }
                    // The toolbar must be the support action bar before getSupportActionBar is
                    // read. The built-in title is hidden so that only the custom title view shows
                    // the course title.
                    setSupportActionBar(toolbar2);
                    toolbarTitle.setText(LevelUtils.getCourseTitle(getApplicationContext(), this.stepsCourse));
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
                    RecyclerView levelRecyclerView2 = selectorBinding3.recyclerView;
                    Intrinsics.checkNotNullExpressionValue(levelRecyclerView2, "levelRecyclerView");
                    this.levelRecyclerView = levelRecyclerView2;
                    // With a flexbox layout, level items sit side by side and wrap onto new rows.
                    levelRecyclerView2.setLayoutManager(new FlexboxLayoutManager(getApplicationContext()));
                    String str;
                    // Maps the course's enum position to its image folder, and several positions
                    // share one folder; for example, positions 1 and 2 both give "fruit". Any
                    // position past 19 throws, and reordering the StepsCourse constants would
                    // change which course gets which folder.
                    switch (this.stepsCourse.ordinal()) {
                        case 0:
                            str = "inst";
                            break;
                        case 1:
                        case 2:
                            str = "fruit";
                            break;
                        case 3:
                        case 4:
                            str = "drink";
                            break;
                        case 5:
                        case 6:
                            str = "vehicle";
                            break;
                        case 7:
                        case 8:
                            str = "hat";
                            break;
                        case 9:
                        case 10:
                            str = "plant";
                            break;
                        case 11:
                        case 12:
                            str = "space";
                            break;
                        case 13:
                            str = "sea3";
                            break;
                        case 14:
                        case 15:
                            str = "activity";
                            break;
                        case 16:
                            str = "sea2";
                            break;
                        case 17:
                            str = "sea";
                            break;
                        case 18:
                            str = "animal";
                            break;
                        case 19:
                            str = "animal2";
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    this.imageFolder = str;
                    // The colours and the average-score label are resolved once here and kept in
                    // fields for later reads, not fetched again each time.
                    this.primaryColor = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);
                    String string2 = getResources().getString(R.string.level_average_score_title_label);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    this.averageScoreTitle = string2;
                    this.greenColor = ContextCompat.getColor(getApplicationContext(), R.color.greenColor);
                    this.yellowColor = ContextCompat.getColor(getApplicationContext(), R.color.yellowColor);
                    this.redColor = ContextCompat.getColor(getApplicationContext(), R.color.redColor);
                    Context applicationContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    // Each light shade comes from its base colour resource with its own factor:
                    // 0.7 for green, 0.9 for yellow, 0.6 for red and 0.5 for primary.
                    this.lightGreenColor = ResourceUtils.getLightColor(applicationContext, R.color.greenColor, 0.7d);
                    Context applicationContext2 = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                    this.lightYellowColor = ResourceUtils.getLightColor(applicationContext2, R.color.yellowColor, 0.9d);
                    Context applicationContext3 = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
                    this.lightRedColor = ResourceUtils.getLightColor(applicationContext3, R.color.redColor, 0.6d);
                    Context applicationContext4 = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext4, "getApplicationContext(...)");
                    this.lightPrimaryColor = ResourceUtils.getLightColor(applicationContext4, R.color.colorPrimary, 0.5d);
                    ArrayList arrayList = new ArrayList();
                    int levelCount = LevelUtils.getLevelCount(this.stepsCourse);
                    // Each level's description is the string resource level_description_<sheet>_<level>.
                    if (1 <= levelCount) {
                        // For example, a levelCount of 3 looks up the resources ending in _1, _2
                        // and _3 in that order, so list index 0 holds level 1. A count below 1
                        // leaves the list empty. If a name has no matching resource, getIdentifier
                        // returns 0 and getString throws Resources.NotFoundException.
                        int i = 1;
                        while (true) {
                            arrayList.add(getResources().getString(getResources().getIdentifier("level_description_" + this.stepsCourse.sheetName + '_' + i, "string", getPackageName())));
                            if (i == levelCount) {
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                    RecyclerView recyclerView = levelRecyclerView;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("levelRecyclerView");
                        throw null;
                    }
                    // The adapter gets the ordered descriptions, with this activity as both its
                    // context and its LevelListener.
                    recyclerView.setAdapter(new LevelAdapter(this, arrayList, this));
                    return;
                }
            }
        }
        // Reached only when a required view is absent; the message names the view whose lookup
        // failed.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        // Refreshes ads each time the screen returns to the foreground.
        super.onResume();
        AdManager adManager = AdProvider.getAdManager();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        adManager.refresh(applicationContext);
        Setting setting = SettingUtils.getSetting();
        // Resets the level and item ids to -1 and the sheet to null, then saves, so no level is
        // stored as chosen while this list is showing.
        setting.setStepsCourseLevelId(-1);
        setting.setStepsCourseItemId(-1);
        setting.setStepsCourseSheet(null);
        SettingUtils.saveSetting(getApplicationContext());
        View view = toolbar;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        // The theme colour is read again on each resume, so a change made on another screen shows
        // on return.
        view.setBackgroundColor(SettingUtils.getThemeColor(getApplicationContext()));
        RecyclerView recyclerView = levelRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelRecyclerView");
            throw null;
        }
        BaseRecyclerAdapter baseRecyclerAdapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
        if (baseRecyclerAdapter != null) {
            // Re-binds every row; skipped if no adapter is attached.
            baseRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Saves the course's sheetName under the key that onCreate reads on recreation. Restoring
        // works only if that sheetName is also a key of StepsCourse.byName; otherwise the lookup
        // returns null and onCreate throws.
        outState.putString("stepsCourse", stepsCourse.sheetName);
    }
}
