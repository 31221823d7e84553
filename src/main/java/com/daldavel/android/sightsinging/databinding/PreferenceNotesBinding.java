/*
 * Binds the views of the R.layout.preference_notes layout to typed fields. The root is a
 * ConstraintLayout that holds three note and three rest image buttons, dotted and tuplet switches
 * with their labels, two LinearLayout containers and a FAQ button. Both inflate overloads build
 * the view tree and hand it to bind. bind looks up each child by id in a fixed order, then either
 * builds the binding or throws naming the first id it could not find. Once built, every field is
 * final and non-null, so callers read them without checks.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

/**
 * Holds one reference per view; instances come only from bind, because the constructor is private.
 */
public final class PreferenceNotesBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dottedLabel;

  @NonNull
  public final SwitchCompat dottedSwitch;

  @NonNull
  public final LinearLayout dottedTupletContainer;

  @NonNull
  public final Button faqButton;

  @NonNull
  public final ImageButton noteEighth;

  @NonNull
  public final ImageButton noteHalf;

  @NonNull
  public final ImageButton noteQuarter;

  @NonNull
  public final LinearLayout notesContainer;

  @NonNull
  public final ImageButton restEighth;

  @NonNull
  public final ImageButton restHalf;

  @NonNull
  public final ImageButton restQuarter;

  @NonNull
  public final TextView tupletLabel;

  @NonNull
  public final SwitchCompat tupletSwitch;

  /**
   * Only stores references; all null checks have already been done in bind, its only caller.
   */
  private PreferenceNotesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dottedLabel,
      @NonNull SwitchCompat dottedSwitch, @NonNull LinearLayout dottedTupletContainer,
      @NonNull Button faqButton, @NonNull ImageButton noteEighth, @NonNull ImageButton noteHalf,
      @NonNull ImageButton noteQuarter, @NonNull LinearLayout notesContainer,
      @NonNull ImageButton restEighth, @NonNull ImageButton restHalf,
      @NonNull ImageButton restQuarter, @NonNull TextView tupletLabel,
      @NonNull SwitchCompat tupletSwitch) {
    this.rootView = rootView;
    this.dottedLabel = dottedLabel;
    this.dottedSwitch = dottedSwitch;
    this.dottedTupletContainer = dottedTupletContainer;
    this.faqButton = faqButton;
    this.noteEighth = noteEighth;
    this.noteHalf = noteHalf;
    this.noteQuarter = noteQuarter;
    this.notesContainer = notesContainer;
    this.restEighth = restEighth;
    this.restHalf = restHalf;
    this.restQuarter = restQuarter;
    this.tupletLabel = tupletLabel;
    this.tupletSwitch = tupletSwitch;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout attributes are not resolved
   * against a container; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static PreferenceNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so parent supplies layout params
    // while the returned view is the layout root rather than parent; the attaching is then done by
    // addView.
    View root = inflater.inflate(R.layout.preference_notes, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a layout lacking any required id fails
    // here.
    return bind(root);
  }

  @NonNull
  public static PreferenceNotesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the next; a break skips the return and leaves id
    // holding the id that failed. Because the lookups run in the order below, if both note_half
    // and rest_half are absent, only note_half is reported.
    missingId: {
      id = R.id.dotted_label;
      // ViewBindings.findChildViewById searches among the descendants of rootView and returns null
      // when none has the id.
      TextView dottedLabel = ViewBindings.findChildViewById(rootView, id);
      if (dottedLabel == null) {
        break missingId;
      }

      id = R.id.dotted_switch;
      SwitchCompat dottedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dottedSwitch == null) {
        break missingId;
      }

      id = R.id.dotted_tuplet_container;
      LinearLayout dottedTupletContainer = ViewBindings.findChildViewById(rootView, id);
      if (dottedTupletContainer == null) {
        break missingId;
      }

      id = R.id.faq_button;
      Button faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.note_eighth;
      ImageButton noteEighth = ViewBindings.findChildViewById(rootView, id);
      if (noteEighth == null) {
        break missingId;
      }

      id = R.id.note_half;
      ImageButton noteHalf = ViewBindings.findChildViewById(rootView, id);
      if (noteHalf == null) {
        break missingId;
      }

      id = R.id.note_quarter;
      ImageButton noteQuarter = ViewBindings.findChildViewById(rootView, id);
      if (noteQuarter == null) {
        break missingId;
      }

      id = R.id.notes_container;
      LinearLayout notesContainer = ViewBindings.findChildViewById(rootView, id);
      if (notesContainer == null) {
        break missingId;
      }

      id = R.id.rest_eighth;
      ImageButton restEighth = ViewBindings.findChildViewById(rootView, id);
      if (restEighth == null) {
        break missingId;
      }

      id = R.id.rest_half;
      ImageButton restHalf = ViewBindings.findChildViewById(rootView, id);
      if (restHalf == null) {
        break missingId;
      }

      id = R.id.rest_quarter;
      ImageButton restQuarter = ViewBindings.findChildViewById(rootView, id);
      if (restQuarter == null) {
        break missingId;
      }

      id = R.id.tuplet_label;
      TextView tupletLabel = ViewBindings.findChildViewById(rootView, id);
      if (tupletLabel == null) {
        break missingId;
      }

      id = R.id.tuplet_switch;
      SwitchCompat tupletSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tupletSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new PreferenceNotesBinding((ConstraintLayout) rootView, dottedLabel, dottedSwitch,
          dottedTupletContainer, faqButton, noteEighth, noteHalf, noteQuarter, notesContainer,
          restEighth, restHalf, restQuarter, tupletLabel, tupletSwitch);
    }
    // getResourceName turns the int id back into its package:type/entry form, so the message shows
    // a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in the lookup order is named; the lookups after it are never
    // attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
