/*
 * Gives typed access to the views of the activity_main layout, so callers reach each control
 * without doing their own id lookups. Both inflate methods build the layout from
 * R.layout.activity_main and pass its root to bind. bind looks up each required child by id, wraps
 * three included sub-layouts in their own binding objects, and only then calls the private
 * constructor. Since no other code path builds an instance, each field of a returned binding comes
 * from a lookup that passed its null check or from the root itself. If any id is absent, binding
 * stops with a NullPointerException naming that id, and no partial object is returned.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView;
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;
import com.daldavel.android.sightsinging.scorecontainer.ScoreView;
import com.daldavel.android.sightsinging.widget.SSButton;
import com.daldavel.android.sightsinging.widget.SSSwitch;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot(). Every public field is final and is set once, in the constructor.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the view handed to bind, and getRoot returns it; it is the same object as mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final SSSwitch flagSwitch;

  @NonNull
  public final ImageView flagSwitchImage;

  @NonNull
  public final TextView gradeNotStoredLabel;

  /**
   * Typed only as View, so a caller gets no widget-specific methods here without casting.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView instrumentShiftIndicator;

  @NonNull
  public final TextView keyLabel1;

  @NonNull
  public final TextView keyLabel2;

  @NonNull
  public final TextView levelAverageScoreLabel;

  @NonNull
  public final TextView levelAverageScoreTitleLabel;

  @NonNull
  public final LinearLayout levelInfoContainer;

  @NonNull
  public final TextView levelLabel;

  @NonNull
  public final ConstraintLayout levelLayout;

  @NonNull
  public final TextView levelPassMarkScoreTitleLabel;

  /**
   * Not found by id: bind fills it by casting the root view, so this field and getRoot() return
   * one object.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView medalImage;

  @NonNull
  public final ImageView micImage;

  @NonNull
  public final LinearLayout micLayout;

  @NonNull
  public final SeekBar micSeekBar;

  @NonNull
  public final LinearLayout minorScaleContainer;

  @NonNull
  public final SSButton minorScaleEditButton;

  @NonNull
  public final TextView minorScaleLabel;

  /**
   * Holds the binding that ModeSegmentedControlBinding.bind built from the view with id
   * mode_control, not that view itself.
   */
  @NonNull
  public final ModeSegmentedControlBinding modeControl;

  @NonNull
  public final SSButton nextButton;

  @NonNull
  public final ImageButton nextItemButton;

  /**
   * Uses the same binding class as octaveLowerControl but comes from a separate bind call on a
   * different view (octave_higher_control), so the two are distinct instances.
   */
  @NonNull
  public final OctaveSegmentedControlBinding octaveHigherControl;

  @NonNull
  public final OctaveSegmentedControlBinding octaveLowerControl;

  @NonNull
  public final SSButton playButton;

  @NonNull
  public final ImageButton prevItemButton;

  @NonNull
  public final SSButton resetButton;

  @NonNull
  public final ScoreBeginningView scoreBeginningView;

  @NonNull
  public final ScoreContainerView scoreContainerView;

  @NonNull
  public final TextView scoreLabel;

  @NonNull
  public final ScoreView scoreView;

  @NonNull
  public final ConstraintLayout scrollContentView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final SSButton startButton;

  /**
   * Like indicator, this is declared as a plain View, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View startHelper;

  @NonNull
  public final LinearLayout tempoContainer;

  @NonNull
  public final SSButton tempoEditButton;

  @NonNull
  public final TextView tempoLabel;

  @NonNull
  public final ImageView tempoNoteImage;

  @NonNull
  public final RecyclerView todaysTrainingRecyclerViewSmall;

  @NonNull
  public final SSButton tonicButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Button transposeButton;

  /**
   * Private, so bind is the only way an instance is created. Its arguments are stored as given
   * with no checks of their own; non-null values depend on bind. The argument list in bind must
   * match this parameter order one for one. Many neighbouring parameters share a type (runs of
   * TextViews and SSButtons), so a swapped pair would still compile.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull LinearLayout buttonLayout,
      @NonNull SSSwitch flagSwitch, @NonNull ImageView flagSwitchImage,
      @NonNull TextView gradeNotStoredLabel, @NonNull View indicator,
      @NonNull TextView instrumentShiftIndicator, @NonNull TextView keyLabel1,
      @NonNull TextView keyLabel2, @NonNull TextView levelAverageScoreLabel,
      @NonNull TextView levelAverageScoreTitleLabel, @NonNull LinearLayout levelInfoContainer,
      @NonNull TextView levelLabel, @NonNull ConstraintLayout levelLayout,
      @NonNull TextView levelPassMarkScoreTitleLabel, @NonNull ConstraintLayout mainLayout,
      @NonNull ImageView medalImage, @NonNull ImageView micImage, @NonNull LinearLayout micLayout,
      @NonNull SeekBar micSeekBar, @NonNull LinearLayout minorScaleContainer,
      @NonNull SSButton minorScaleEditButton, @NonNull TextView minorScaleLabel,
      @NonNull ModeSegmentedControlBinding modeControl, @NonNull SSButton nextButton,
      @NonNull ImageButton nextItemButton,
      @NonNull OctaveSegmentedControlBinding octaveHigherControl,
      @NonNull OctaveSegmentedControlBinding octaveLowerControl, @NonNull SSButton playButton,
      @NonNull ImageButton prevItemButton, @NonNull SSButton resetButton,
      @NonNull ScoreBeginningView scoreBeginningView, @NonNull ScoreContainerView scoreContainerView,
      @NonNull TextView scoreLabel, @NonNull ScoreView scoreView,
      @NonNull ConstraintLayout scrollContentView, @NonNull HorizontalScrollView scrollView,
      @NonNull Space spacer, @NonNull SSButton startButton, @NonNull View startHelper,
      @NonNull LinearLayout tempoContainer, @NonNull SSButton tempoEditButton,
      @NonNull TextView tempoLabel, @NonNull ImageView tempoNoteImage,
      @NonNull RecyclerView todaysTrainingRecyclerViewSmall, @NonNull SSButton tonicButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull Button transposeButton) {
    // Only assignments happen here. No view is changed and no listener is set, so creating a
    // binding has no visible effect on the UI.
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.buttonLayout = buttonLayout;
    this.flagSwitch = flagSwitch;
    this.flagSwitchImage = flagSwitchImage;
    this.gradeNotStoredLabel = gradeNotStoredLabel;
    this.indicator = indicator;
    this.instrumentShiftIndicator = instrumentShiftIndicator;
    this.keyLabel1 = keyLabel1;
    this.keyLabel2 = keyLabel2;
    this.levelAverageScoreLabel = levelAverageScoreLabel;
    this.levelAverageScoreTitleLabel = levelAverageScoreTitleLabel;
    this.levelInfoContainer = levelInfoContainer;
    this.levelLabel = levelLabel;
    this.levelLayout = levelLayout;
    this.levelPassMarkScoreTitleLabel = levelPassMarkScoreTitleLabel;
    this.mainLayout = mainLayout;
    this.medalImage = medalImage;
    this.micImage = micImage;
    this.micLayout = micLayout;
    this.micSeekBar = micSeekBar;
    this.minorScaleContainer = minorScaleContainer;
    this.minorScaleEditButton = minorScaleEditButton;
    this.minorScaleLabel = minorScaleLabel;
    this.modeControl = modeControl;
    this.nextButton = nextButton;
    this.nextItemButton = nextItemButton;
    this.octaveHigherControl = octaveHigherControl;
    this.octaveLowerControl = octaveLowerControl;
    this.playButton = playButton;
    this.prevItemButton = prevItemButton;
    this.resetButton = resetButton;
    this.scoreBeginningView = scoreBeginningView;
    this.scoreContainerView = scoreContainerView;
    this.scoreLabel = scoreLabel;
    this.scoreView = scoreView;
    this.scrollContentView = scrollContentView;
    this.scrollView = scrollView;
    this.spacer = spacer;
    this.startButton = startButton;
    this.startHelper = startHelper;
    this.tempoContainer = tempoContainer;
    this.tempoEditButton = tempoEditButton;
    this.tempoLabel = tempoLabel;
    this.tempoNoteImage = tempoNoteImage;
    this.todaysTrainingRecyclerViewSmall = todaysTrainingRecyclerViewSmall;
    this.tonicButton = tonicButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.transposeButton = transposeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received. After inflate(inflater), this view has no
    // parent until the caller places it somewhere.
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout parameters from the
   * XML are not resolved against any container, and the view comes back unattached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because the third argument is false. The parent is still
    // passed so the inflater can create layout parameters for the root that suit that parent.
    // Attaching, when asked for, happens separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the layout parameters set
      // during inflation.
      parent.addView(root);
    }
    // bind runs after the attach. If a required view is missing, the root has already been added
    // to parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one produced by inflate. The root must be a ConstraintLayout
   * and must contain every listed id below it. Lookups run in a fixed order, alphabetical by field
   * name, and only the first absent id is reported. For example, if both tempo_label and toolbar
   * are missing, the error names tempo_label because it is checked first.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id for the error message.
    int id;
    // A labelled block rather than a loop: break missingId jumps over the return to the code after
    // the block. Reaching that code therefore always means some lookup failed, with id still
    // holding the value it was given just before that lookup.
    missingId: {
      id = R.id.activity_indicator;
      // findChildViewById searches the root's children for this id and returns null when none
      // matches. Its generic result is cast to the declared local type. A view with the right id
      // but the wrong class therefore fails with ClassCastException at this assignment, before the
      // null check is reached.
      ProgressBar activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.flag_switch;
      SSSwitch flagSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flagSwitch == null) {
        break missingId;
      }

      id = R.id.flag_switch_image;
      ImageView flagSwitchImage = ViewBindings.findChildViewById(rootView, id);
      if (flagSwitchImage == null) {
        break missingId;
      }

      id = R.id.grade_not_stored_label;
      TextView gradeNotStoredLabel = ViewBindings.findChildViewById(rootView, id);
      if (gradeNotStoredLabel == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.instrument_shift_indicator;
      TextView instrumentShiftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (instrumentShiftIndicator == null) {
        break missingId;
      }

      id = R.id.key_label_1;
      TextView keyLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (keyLabel1 == null) {
        break missingId;
      }

      id = R.id.key_label_2;
      TextView keyLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (keyLabel2 == null) {
        break missingId;
      }

      id = R.id.level_average_score_label;
      TextView levelAverageScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (levelAverageScoreLabel == null) {
        break missingId;
      }

      id = R.id.level_average_score_title_label;
      TextView levelAverageScoreTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (levelAverageScoreTitleLabel == null) {
        break missingId;
      }

      id = R.id.level_info_container;
      LinearLayout levelInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (levelInfoContainer == null) {
        break missingId;
      }

      id = R.id.level_label;
      TextView levelLabel = ViewBindings.findChildViewById(rootView, id);
      if (levelLabel == null) {
        break missingId;
      }

      id = R.id.level_layout;
      ConstraintLayout levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.level_pass_mark_score_title_label;
      TextView levelPassMarkScoreTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (levelPassMarkScoreTitleLabel == null) {
        break missingId;
      }

      // The root itself is cast here rather than searched for. If the root is not a
      // ConstraintLayout, this throws ClassCastException only after the first fifteen lookups have
      // passed, and it is not reported as a missing id.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.medal_image;
      ImageView medalImage = ViewBindings.findChildViewById(rootView, id);
      if (medalImage == null) {
        break missingId;
      }

      id = R.id.mic_image;
      ImageView micImage = ViewBindings.findChildViewById(rootView, id);
      if (micImage == null) {
        break missingId;
      }

      id = R.id.mic_layout;
      LinearLayout micLayout = ViewBindings.findChildViewById(rootView, id);
      if (micLayout == null) {
        break missingId;
      }

      id = R.id.mic_seek_bar;
      SeekBar micSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (micSeekBar == null) {
        break missingId;
      }

      id = R.id.minor_scale_container;
      LinearLayout minorScaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (minorScaleContainer == null) {
        break missingId;
      }

      id = R.id.minor_scale_edit_button;
      SSButton minorScaleEditButton = ViewBindings.findChildViewById(rootView, id);
      if (minorScaleEditButton == null) {
        break missingId;
      }

      id = R.id.minor_scale_label;
      TextView minorScaleLabel = ViewBindings.findChildViewById(rootView, id);
      if (minorScaleLabel == null) {
        break missingId;
      }

      id = R.id.mode_control;
      // Kept as a plain View, because its only use is to feed the nested binding below.
      View modeControl = ViewBindings.findChildViewById(rootView, id);
      if (modeControl == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding class. The binding object, not the raw
      // view, is what goes to the constructor and into the field.
      ModeSegmentedControlBinding binding_modeControl = ModeSegmentedControlBinding.bind(modeControl);

      id = R.id.next_button;
      SSButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_item_button;
      ImageButton nextItemButton = ViewBindings.findChildViewById(rootView, id);
      if (nextItemButton == null) {
        break missingId;
      }

      id = R.id.octave_higher_control;
      View octaveHigherControl = ViewBindings.findChildViewById(rootView, id);
      if (octaveHigherControl == null) {
        break missingId;
      }
      // The higher and lower octave controls share this binding class, but each gets its own bind
      // call on its own view.
      OctaveSegmentedControlBinding binding_octaveHigherControl = OctaveSegmentedControlBinding.bind(octaveHigherControl);

      id = R.id.octave_lower_control;
      View octaveLowerControl = ViewBindings.findChildViewById(rootView, id);
      if (octaveLowerControl == null) {
        break missingId;
      }
      // A second, independent bind on the octave_lower_control view. It does not reuse the
      // instance built just above.
      OctaveSegmentedControlBinding binding_octaveLowerControl = OctaveSegmentedControlBinding.bind(octaveLowerControl);

      id = R.id.play_button;
      SSButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.prev_item_button;
      ImageButton prevItemButton = ViewBindings.findChildViewById(rootView, id);
      if (prevItemButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      SSButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.score_beginning_view;
      ScoreBeginningView scoreBeginningView = ViewBindings.findChildViewById(rootView, id);
      if (scoreBeginningView == null) {
        break missingId;
      }

      id = R.id.score_container_view;
      ScoreContainerView scoreContainerView = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainerView == null) {
        break missingId;
      }

      id = R.id.score_label;
      TextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      id = R.id.score_view;
      ScoreView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.scroll_content_view;
      ConstraintLayout scrollContentView = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.start_button;
      SSButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_helper;
      View startHelper = ViewBindings.findChildViewById(rootView, id);
      if (startHelper == null) {
        break missingId;
      }

      id = R.id.tempo_container;
      LinearLayout tempoContainer = ViewBindings.findChildViewById(rootView, id);
      if (tempoContainer == null) {
        break missingId;
      }

      id = R.id.tempo_edit_button;
      SSButton tempoEditButton = ViewBindings.findChildViewById(rootView, id);
      if (tempoEditButton == null) {
        break missingId;
      }

      id = R.id.tempo_label;
      TextView tempoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tempoLabel == null) {
        break missingId;
      }

      id = R.id.tempo_note_image;
      ImageView tempoNoteImage = ViewBindings.findChildViewById(rootView, id);
      if (tempoNoteImage == null) {
        break missingId;
      }

      id = R.id.todays_training_recycler_view_small;
      RecyclerView todaysTrainingRecyclerViewSmall = ViewBindings.findChildViewById(rootView, id);
      if (todaysTrainingRecyclerViewSmall == null) {
        break missingId;
      }

      id = R.id.tonic_button;
      SSButton tonicButton = ViewBindings.findChildViewById(rootView, id);
      if (tonicButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.transpose_button;
      Button transposeButton = ViewBindings.findChildViewById(rootView, id);
      if (transposeButton == null) {
        break missingId;
      }

      // Reached only when every lookup and nested bind succeeded. The root is cast again, which
      // cannot fail here because the same cast already succeeded for mainLayout. The arguments
      // follow the constructor's parameter order exactly.
      return new ActivityMainBinding((ConstraintLayout) rootView, activityIndicator, buttonLayout,
          flagSwitch, flagSwitchImage, gradeNotStoredLabel, indicator, instrumentShiftIndicator,
          keyLabel1, keyLabel2, levelAverageScoreLabel, levelAverageScoreTitleLabel,
          levelInfoContainer, levelLabel, levelLayout, levelPassMarkScoreTitleLabel, mainLayout,
          medalImage, micImage, micLayout, micSeekBar, minorScaleContainer, minorScaleEditButton,
          minorScaleLabel, binding_modeControl, nextButton, nextItemButton,
          binding_octaveHigherControl, binding_octaveLowerControl, playButton, prevItemButton,
          resetButton, scoreBeginningView, scoreContainerView, scoreLabel, scoreView,
          scrollContentView, scrollView, spacer, startButton, startHelper, tempoContainer,
          tempoEditButton, tempoLabel, tempoNoteImage, todaysTrainingRecyclerViewSmall,
          tonicButton, toolbar, toolbarTitle, transposeButton);
    }
    // getResourceName turns the integer id into its package:type/entry form, which is easier to
    // read than the raw number. For example, a missing toolbar gives a name ending in
    // ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting message is "Missing required view with ID: " followed by that resource name.
    // NullPointerException is the type callers see for any missing view, while a wrong root or
    // view type surfaces as ClassCastException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
