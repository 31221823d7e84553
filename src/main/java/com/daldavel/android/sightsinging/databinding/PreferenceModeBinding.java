/*
 * Binds the preference_mode layout to typed fields, so callers reach its views without repeated id
 * lookups. A caller either inflates the layout through one of the inflate methods or hands an
 * already inflated root to bind. Both paths end in bind, which looks up every required child by id
 * in a fixed order and stops at the first one that is absent. When all are found, bind passes them
 * to the private constructor, which stores them in final fields, so a returned binding never holds
 * a null view. A missing view ends in a NullPointerException naming the resource id, and a root
 * that is not a ScrollView fails the cast in bind.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView;
import com.daldavel.android.sightsinging.widget.SSButton;
import com.daldavel.android.sightsinging.widget.preference.DrillModeScoreView;

/**
 * Holds one reference per required view, all taken from a single inflated tree. Instances come
 * only from bind, so the fields are fixed for the life of the binding. If the layout is inflated
 * again, a new binding is needed to point at the new views.
 */
public final class PreferenceModeBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it as a ScrollView rather than a
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field name is the camel-cased form of its layout id, so a_button becomes aButton and
   * a_flat_button becomes aFlatButton. Renaming an id in the layout renames the field that callers
   * use.
   */
  @NonNull
  public final Button aButton;

  @NonNull
  public final Button aFlatButton;

  @NonNull
  public final Button aSharpButton;

  @NonNull
  public final Button bButton;

  @NonNull
  public final Button bFlatButton;

  @NonNull
  public final Button bSharpButton;

  @NonNull
  public final Button cButton;

  @NonNull
  public final Button cFlatButton;

  @NonNull
  public final Button cSharpButton;

  @NonNull
  public final Button dButton;

  @NonNull
  public final Button dFlatButton;

  @NonNull
  public final Button dSharpButton;

  /**
   * An ImageButton, unlike the note buttons, which are plain Button views; code that uses it must
   * treat it as an image button and not as a text button.
   */
  @NonNull
  public final ImageButton decrementButton;

  @NonNull
  public final Button drillMaxLeapFaqButton;

  @NonNull
  public final TextView drillMaxLeapLabel;

  @NonNull
  public final Button drillModeFaqButton;

  @NonNull
  public final Button eButton;

  @NonNull
  public final Button eFlatButton;

  @NonNull
  public final Button eSharpButton;

  @NonNull
  public final Button fButton;

  @NonNull
  public final Button fFlatButton;

  @NonNull
  public final Button fSharpButton;

  /**
   * Row containers are required as well as the buttons, so removing a row from the layout makes
   * bind fail even when its buttons are moved elsewhere.
   */
  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final Button gButton;

  @NonNull
  public final Button gFlatButton;

  @NonNull
  public final Button gSharpButton;

  /**
   * Pairs with decrementButton; both are found under their own ids and are not tied to each other
   * by this class.
   */
  @NonNull
  public final ImageButton incrementButton;

  /**
   * Typed as the AppCompat SwitchCompat, so the view declared under is_major_switch must be that
   * class or a subclass of it.
   */
  @NonNull
  public final SwitchCompat isMajorSwitch;

  /**
   * The lower_ prefix in the id maps to the lower prefix in the field name, as with lower_a_button
   * becoming lowerAButton.
   */
  @NonNull
  public final Button lowerAButton;

  @NonNull
  public final Button lowerAFlatButton;

  @NonNull
  public final Button lowerASharpButton;

  @NonNull
  public final Button lowerBButton;

  @NonNull
  public final Button lowerBFlatButton;

  @NonNull
  public final Button lowerBSharpButton;

  @NonNull
  public final Button lowerGButton;

  @NonNull
  public final Button lowerGSharpButton;

  @NonNull
  public final TextView majorLabel;

  @NonNull
  public final TextView minorLabel;

  @NonNull
  public final TextView offLabel;

  @NonNull
  public final TextView onLabel;

  @NonNull
  public final Button orderedFaqButton;

  @NonNull
  public final TextView orderedLabel;

  @NonNull
  public final SwitchCompat orderedSwitch;

  /**
   * Typed as the app's own SSButton widget, so a plain Button under sample_chords_button would not
   * fit this field.
   */
  @NonNull
  public final SSButton sampleChordsButton;

  @NonNull
  public final SSButton sampleIntervalsButton;

  /**
   * A custom view from the score container package; bind requires it like any other child.
   */
  @NonNull
  public final ScoreBeginningView scoreBeginningView;

  @NonNull
  public final ConstraintLayout scoreContainer;

  /**
   * The horizontal scroller and the score view inside the layout are bound separately; this class
   * does not tie their scroll state together.
   */
  @NonNull
  public final HorizontalScrollView scoreScrollView;

  /**
   * Typed as DrillModeScoreView, so the layout must declare that class under score_view.
   */
  @NonNull
  public final DrillModeScoreView scoreView;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final SwitchCompat twoOptionsSwitch;

  /**
   * The upper_ prefix in the id maps to the upper prefix in the field name, as with upper_c_button
   * becoming upperCButton.
   */
  @NonNull
  public final Button upperCButton;

  @NonNull
  public final Button upperCFlatButton;

  @NonNull
  public final Button upperCSharpButton;

  @NonNull
  public final Button upperDButton;

  @NonNull
  public final Button upperDFlatButton;

  @NonNull
  public final Button upperDSharpButton;

  @NonNull
  public final Button upperEButton;

  @NonNull
  public final Button upperEFlatButton;

  @NonNull
  public final Button upperESharpButton;

  @NonNull
  public final Button upperFButton;

  @NonNull
  public final Button upperFFlatButton;

  /**
   * Private, so bind is the only way to build a binding, and bind calls it only after every lookup
   * has returned non-null. The parameter order must match the argument list in bind exactly,
   * because many parameters share the Button type and the compiler cannot catch two that are
   * swapped. A new view needs a field, a parameter here and a lookup in bind.
   */
  private PreferenceModeBinding(@NonNull ScrollView rootView, @NonNull Button aButton,
      @NonNull Button aFlatButton, @NonNull Button aSharpButton, @NonNull Button bButton,
      @NonNull Button bFlatButton, @NonNull Button bSharpButton, @NonNull Button cButton,
      @NonNull Button cFlatButton, @NonNull Button cSharpButton, @NonNull Button dButton,
      @NonNull Button dFlatButton, @NonNull Button dSharpButton,
      @NonNull ImageButton decrementButton, @NonNull Button drillMaxLeapFaqButton,
      @NonNull TextView drillMaxLeapLabel, @NonNull Button drillModeFaqButton,
      @NonNull Button eButton, @NonNull Button eFlatButton, @NonNull Button eSharpButton,
      @NonNull Button fButton, @NonNull Button fFlatButton, @NonNull Button fSharpButton,
      @NonNull LinearLayout firstRow, @NonNull Button gButton, @NonNull Button gFlatButton,
      @NonNull Button gSharpButton, @NonNull ImageButton incrementButton,
      @NonNull SwitchCompat isMajorSwitch, @NonNull Button lowerAButton,
      @NonNull Button lowerAFlatButton, @NonNull Button lowerASharpButton,
      @NonNull Button lowerBButton, @NonNull Button lowerBFlatButton,
      @NonNull Button lowerBSharpButton, @NonNull Button lowerGButton,
      @NonNull Button lowerGSharpButton, @NonNull TextView majorLabel,
      @NonNull TextView minorLabel, @NonNull TextView offLabel, @NonNull TextView onLabel,
      @NonNull Button orderedFaqButton, @NonNull TextView orderedLabel,
      @NonNull SwitchCompat orderedSwitch, @NonNull SSButton sampleChordsButton,
      @NonNull SSButton sampleIntervalsButton, @NonNull ScoreBeginningView scoreBeginningView,
      @NonNull ConstraintLayout scoreContainer, @NonNull HorizontalScrollView scoreScrollView,
      @NonNull DrillModeScoreView scoreView, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull SwitchCompat twoOptionsSwitch,
      @NonNull Button upperCButton, @NonNull Button upperCFlatButton,
      @NonNull Button upperCSharpButton, @NonNull Button upperDButton,
      @NonNull Button upperDFlatButton, @NonNull Button upperDSharpButton,
      @NonNull Button upperEButton, @NonNull Button upperEFlatButton,
      @NonNull Button upperESharpButton, @NonNull Button upperFButton,
      @NonNull Button upperFFlatButton) {
    // The root is stored as given; bind has already cast it to ScrollView before it gets here.
    this.rootView = rootView;
    this.aButton = aButton;
    this.aFlatButton = aFlatButton;
    this.aSharpButton = aSharpButton;
    this.bButton = bButton;
    this.bFlatButton = bFlatButton;
    this.bSharpButton = bSharpButton;
    this.cButton = cButton;
    this.cFlatButton = cFlatButton;
    this.cSharpButton = cSharpButton;
    this.dButton = dButton;
    this.dFlatButton = dFlatButton;
    this.dSharpButton = dSharpButton;
    this.decrementButton = decrementButton;
    this.drillMaxLeapFaqButton = drillMaxLeapFaqButton;
    this.drillMaxLeapLabel = drillMaxLeapLabel;
    this.drillModeFaqButton = drillModeFaqButton;
    this.eButton = eButton;
    this.eFlatButton = eFlatButton;
    this.eSharpButton = eSharpButton;
    this.fButton = fButton;
    this.fFlatButton = fFlatButton;
    this.fSharpButton = fSharpButton;
    this.firstRow = firstRow;
    this.gButton = gButton;
    this.gFlatButton = gFlatButton;
    this.gSharpButton = gSharpButton;
    this.incrementButton = incrementButton;
    this.isMajorSwitch = isMajorSwitch;
    this.lowerAButton = lowerAButton;
    this.lowerAFlatButton = lowerAFlatButton;
    this.lowerASharpButton = lowerASharpButton;
    this.lowerBButton = lowerBButton;
    this.lowerBFlatButton = lowerBFlatButton;
    this.lowerBSharpButton = lowerBSharpButton;
    this.lowerGButton = lowerGButton;
    this.lowerGSharpButton = lowerGSharpButton;
    this.majorLabel = majorLabel;
    this.minorLabel = minorLabel;
    this.offLabel = offLabel;
    this.onLabel = onLabel;
    this.orderedFaqButton = orderedFaqButton;
    this.orderedLabel = orderedLabel;
    this.orderedSwitch = orderedSwitch;
    this.sampleChordsButton = sampleChordsButton;
    this.sampleIntervalsButton = sampleIntervalsButton;
    this.scoreBeginningView = scoreBeginningView;
    this.scoreContainer = scoreContainer;
    this.scoreScrollView = scoreScrollView;
    this.scoreView = scoreView;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.twoOptionsSwitch = twoOptionsSwitch;
    this.upperCButton = upperCButton;
    this.upperCFlatButton = upperCFlatButton;
    this.upperCSharpButton = upperCSharpButton;
    this.upperDButton = upperDButton;
    this.upperDFlatButton = upperDFlatButton;
    this.upperDSharpButton = upperDSharpButton;
    this.upperEButton = upperEButton;
    this.upperEFlatButton = upperEFlatButton;
    this.upperESharpButton = upperESharpButton;
    this.upperFButton = upperFButton;
    this.upperFFlatButton = upperFFlatButton;
  }

  /**
   * Narrows the View return type of ViewBinding to ScrollView, so callers can use scroll methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the layout root gets no parent and its layout_
   * attributes are not resolved against one; the caller places the root itself.
   */
  @NonNull
  public static PreferenceModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because LayoutInflater returns the parent rather
    // than the new root when it attaches. Inflating unattached keeps root as the layout's own top
    // view, which bind needs.
    View root = inflater.inflate(R.layout.preference_mode, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly; with false the parent only supplies layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so a layout missing a required view fails on inflate too,
    // not only on a direct bind call.
    return bind(root);
  }

  /**
   * Takes a view that is already inflated, such as the root of a fragment's view, and checks it
   * against the layout's required ids. The order of the lookups decides which missing id is
   * reported when more than one is absent.
   */
  @NonNull
  public static PreferenceModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any break leaves the block and skips the return, so control reaches the throw below only
    // when a lookup came back null. When every lookup succeeds, the return inside the block ends
    // the method.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if a_button is found but a_flat_button is not, id equals R.id.a_flat_button when
      // the block is left.
      id = R.id.a_button;
      // The lookup returns the type it is assigned to; a view of an unrelated class under this id
      // fails with a ClassCastException here rather than with the missing-view error.
      Button aButton = ViewBindings.findChildViewById(rootView, id);
      if (aButton == null) {
        break missingId;
      }

      id = R.id.a_flat_button;
      Button aFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (aFlatButton == null) {
        break missingId;
      }

      id = R.id.a_sharp_button;
      Button aSharpButton = ViewBindings.findChildViewById(rootView, id);
      if (aSharpButton == null) {
        break missingId;
      }

      id = R.id.b_button;
      Button bButton = ViewBindings.findChildViewById(rootView, id);
      if (bButton == null) {
        break missingId;
      }

      id = R.id.b_flat_button;
      Button bFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (bFlatButton == null) {
        break missingId;
      }

      id = R.id.b_sharp_button;
      Button bSharpButton = ViewBindings.findChildViewById(rootView, id);
      if (bSharpButton == null) {
        break missingId;
      }

      id = R.id.c_button;
      Button cButton = ViewBindings.findChildViewById(rootView, id);
      if (cButton == null) {
        break missingId;
      }

      id = R.id.c_flat_button;
      Button cFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (cFlatButton == null) {
        break missingId;
      }

      id = R.id.c_sharp_button;
      Button cSharpButton = ViewBindings.findChildViewById(rootView, id);
      if (cSharpButton == null) {
        break missingId;
      }

      id = R.id.d_button;
      Button dButton = ViewBindings.findChildViewById(rootView, id);
      if (dButton == null) {
        break missingId;
      }

      id = R.id.d_flat_button;
      Button dFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (dFlatButton == null) {
        break missingId;
      }

      id = R.id.d_sharp_button;
      Button dSharpButton = ViewBindings.findChildViewById(rootView, id);
      if (dSharpButton == null) {
        break missingId;
      }

      // The decrement control is looked up as an ImageButton, so its layout entry must be an image
      // button type.
      id = R.id.decrement_button;
      ImageButton decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.drill_max_leap_faq_button;
      Button drillMaxLeapFaqButton = ViewBindings.findChildViewById(rootView, id);
      if (drillMaxLeapFaqButton == null) {
        break missingId;
      }

      id = R.id.drill_max_leap_label;
      TextView drillMaxLeapLabel = ViewBindings.findChildViewById(rootView, id);
      if (drillMaxLeapLabel == null) {
        break missingId;
      }

      id = R.id.drill_mode_faq_button;
      Button drillModeFaqButton = ViewBindings.findChildViewById(rootView, id);
      if (drillModeFaqButton == null) {
        break missingId;
      }

      id = R.id.e_button;
      Button eButton = ViewBindings.findChildViewById(rootView, id);
      if (eButton == null) {
        break missingId;
      }

      id = R.id.e_flat_button;
      Button eFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (eFlatButton == null) {
        break missingId;
      }

      id = R.id.e_sharp_button;
      Button eSharpButton = ViewBindings.findChildViewById(rootView, id);
      if (eSharpButton == null) {
        break missingId;
      }

      id = R.id.f_button;
      Button fButton = ViewBindings.findChildViewById(rootView, id);
      if (fButton == null) {
        break missingId;
      }

      id = R.id.f_flat_button;
      Button fFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (fFlatButton == null) {
        break missingId;
      }

      id = R.id.f_sharp_button;
      Button fSharpButton = ViewBindings.findChildViewById(rootView, id);
      if (fSharpButton == null) {
        break missingId;
      }

      // A layout container, required like the buttons, so a missing row also stops the binding.
      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.g_button;
      Button gButton = ViewBindings.findChildViewById(rootView, id);
      if (gButton == null) {
        break missingId;
      }

      id = R.id.g_flat_button;
      Button gFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (gFlatButton == null) {
        break missingId;
      }

      id = R.id.g_sharp_button;
      Button gSharpButton = ViewBindings.findChildViewById(rootView, id);
      if (gSharpButton == null) {
        break missingId;
      }

      id = R.id.increment_button;
      ImageButton incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }

      // Switches are looked up as SwitchCompat; a platform Switch under this id would not match
      // the type.
      id = R.id.is_major_switch;
      SwitchCompat isMajorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (isMajorSwitch == null) {
        break missingId;
      }

      id = R.id.lower_a_button;
      Button lowerAButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerAButton == null) {
        break missingId;
      }

      id = R.id.lower_a_flat_button;
      Button lowerAFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerAFlatButton == null) {
        break missingId;
      }

      id = R.id.lower_a_sharp_button;
      Button lowerASharpButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerASharpButton == null) {
        break missingId;
      }

      id = R.id.lower_b_button;
      Button lowerBButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerBButton == null) {
        break missingId;
      }

      id = R.id.lower_b_flat_button;
      Button lowerBFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerBFlatButton == null) {
        break missingId;
      }

      id = R.id.lower_b_sharp_button;
      Button lowerBSharpButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerBSharpButton == null) {
        break missingId;
      }

      id = R.id.lower_g_button;
      Button lowerGButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerGButton == null) {
        break missingId;
      }

      id = R.id.lower_g_sharp_button;
      Button lowerGSharpButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerGSharpButton == null) {
        break missingId;
      }

      id = R.id.major_label;
      TextView majorLabel = ViewBindings.findChildViewById(rootView, id);
      if (majorLabel == null) {
        break missingId;
      }

      id = R.id.minor_label;
      TextView minorLabel = ViewBindings.findChildViewById(rootView, id);
      if (minorLabel == null) {
        break missingId;
      }

      id = R.id.off_label;
      TextView offLabel = ViewBindings.findChildViewById(rootView, id);
      if (offLabel == null) {
        break missingId;
      }

      id = R.id.on_label;
      TextView onLabel = ViewBindings.findChildViewById(rootView, id);
      if (onLabel == null) {
        break missingId;
      }

      id = R.id.ordered_faq_button;
      Button orderedFaqButton = ViewBindings.findChildViewById(rootView, id);
      if (orderedFaqButton == null) {
        break missingId;
      }

      id = R.id.ordered_label;
      TextView orderedLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderedLabel == null) {
        break missingId;
      }

      id = R.id.ordered_switch;
      SwitchCompat orderedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (orderedSwitch == null) {
        break missingId;
      }

      // Both sample buttons must be SSButton instances in the layout, since the lookup result is
      // assigned to that type.
      id = R.id.sample_chords_button;
      SSButton sampleChordsButton = ViewBindings.findChildViewById(rootView, id);
      if (sampleChordsButton == null) {
        break missingId;
      }

      id = R.id.sample_intervals_button;
      SSButton sampleIntervalsButton = ViewBindings.findChildViewById(rootView, id);
      if (sampleIntervalsButton == null) {
        break missingId;
      }

      id = R.id.score_beginning_view;
      ScoreBeginningView scoreBeginningView = ViewBindings.findChildViewById(rootView, id);
      if (scoreBeginningView == null) {
        break missingId;
      }

      // The score container and the views inside it are each looked up by their own id from the
      // root and not through one another.
      id = R.id.score_container;
      ConstraintLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.score_scroll_view;
      HorizontalScrollView scoreScrollView = ViewBindings.findChildViewById(rootView, id);
      if (scoreScrollView == null) {
        break missingId;
      }

      id = R.id.score_view;
      DrillModeScoreView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.two_options_switch;
      SwitchCompat twoOptionsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (twoOptionsSwitch == null) {
        break missingId;
      }

      id = R.id.upper_c_button;
      Button upperCButton = ViewBindings.findChildViewById(rootView, id);
      if (upperCButton == null) {
        break missingId;
      }

      id = R.id.upper_c_flat_button;
      Button upperCFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (upperCFlatButton == null) {
        break missingId;
      }

      id = R.id.upper_c_sharp_button;
      Button upperCSharpButton = ViewBindings.findChildViewById(rootView, id);
      if (upperCSharpButton == null) {
        break missingId;
      }

      id = R.id.upper_d_button;
      Button upperDButton = ViewBindings.findChildViewById(rootView, id);
      if (upperDButton == null) {
        break missingId;
      }

      id = R.id.upper_d_flat_button;
      Button upperDFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (upperDFlatButton == null) {
        break missingId;
      }

      id = R.id.upper_d_sharp_button;
      Button upperDSharpButton = ViewBindings.findChildViewById(rootView, id);
      if (upperDSharpButton == null) {
        break missingId;
      }

      id = R.id.upper_e_button;
      Button upperEButton = ViewBindings.findChildViewById(rootView, id);
      if (upperEButton == null) {
        break missingId;
      }

      id = R.id.upper_e_flat_button;
      Button upperEFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (upperEFlatButton == null) {
        break missingId;
      }

      id = R.id.upper_e_sharp_button;
      Button upperESharpButton = ViewBindings.findChildViewById(rootView, id);
      if (upperESharpButton == null) {
        break missingId;
      }

      id = R.id.upper_f_button;
      Button upperFButton = ViewBindings.findChildViewById(rootView, id);
      if (upperFButton == null) {
        break missingId;
      }

      // The last lookup; reaching the return means every required id was present under the root.
      id = R.id.upper_f_flat_button;
      Button upperFFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (upperFFlatButton == null) {
        break missingId;
      }

      // Casts the root to ScrollView, so the layout's top view must be a ScrollView; any other
      // root fails here with a ClassCastException even when all the child ids are present.
      return new PreferenceModeBinding((ScrollView) rootView, aButton, aFlatButton, aSharpButton,
          bButton, bFlatButton, bSharpButton, cButton, cFlatButton, cSharpButton, dButton,
          dFlatButton, dSharpButton, decrementButton, drillMaxLeapFaqButton, drillMaxLeapLabel,
          drillModeFaqButton, eButton, eFlatButton, eSharpButton, fButton, fFlatButton,
          fSharpButton, firstRow, gButton, gFlatButton, gSharpButton, incrementButton, isMajorSwitch,
          lowerAButton, lowerAFlatButton, lowerASharpButton, lowerBButton, lowerBFlatButton,
          lowerBSharpButton, lowerGButton, lowerGSharpButton, majorLabel, minorLabel, offLabel,
          onLabel, orderedFaqButton, orderedLabel, orderedSwitch, sampleChordsButton,
          sampleIntervalsButton, scoreBeginningView, scoreContainer, scoreScrollView, scoreView,
          secondRow, thirdRow, twoOptionsSwitch, upperCButton, upperCFlatButton, upperCSharpButton,
          upperDButton, upperDFlatButton, upperDSharpButton, upperEButton, upperEFlatButton,
          upperESharpButton, upperFButton, upperFFlatButton);
    }
    // getResourceName turns the numeric id into its full resource name in the form
    // package:id/entry, so a missing a_flat_button is reported with an entry of a_flat_button
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, because the lookups stop at the first failure; if
    // several are missing, fixing one may reveal the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
