/*
 * Wraps the preference_key_signature layout and exposes its root ConstraintLayout plus eighteen
 * named children: three LinearLayouts, six flat buttons, five sharp buttons, a natural button, a
 * SwitchCompat and two TextView labels. Both inflate overloads lead to bind. bind resolves every
 * child by id in a fixed sequence and builds the holder only when all eighteen are found. The
 * first missing id ends the sequence and is reported in a NullPointerException, so callers never
 * get a holder with a null field.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class PreferenceKeySignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only checks that first_row resolves to some descendant of the root; which buttons sit
   * inside this row is set by the layout, not checked here.
   */
  @NonNull
  public final LinearLayout firstRow;

  /**
   * flat1 to flat6 are six separate fields matching ids flat1 to flat6. Nothing here groups them,
   * so code that treats them as a set must list them itself.
   */
  @NonNull
  public final Button flat1;

  @NonNull
  public final Button flat2;

  @NonNull
  public final Button flat3;

  @NonNull
  public final Button flat4;

  @NonNull
  public final Button flat5;

  @NonNull
  public final Button flat6;

  @NonNull
  public final LinearLayout isMajorContainer;

  /**
   * bind requires the switch, its container and both labels, so removing any of them from the
   * layout makes bind throw.
   */
  @NonNull
  public final SwitchCompat isMajorSwitch;

  @NonNull
  public final TextView majorLabel;

  @NonNull
  public final TextView minorLabel;

  @NonNull
  public final Button natural;

  @NonNull
  public final LinearLayout secondRow;

  /**
   * There are five sharp buttons against six flats; sharp1 to sharp5 match ids sharp1 to sharp5
   * one-to-one.
   */
  @NonNull
  public final Button sharp1;

  @NonNull
  public final Button sharp2;

  @NonNull
  public final Button sharp3;

  @NonNull
  public final Button sharp4;

  @NonNull
  public final Button sharp5;

  /**
   * Parameters follow the alphabetical order of the fields. Twelve of them are Buttons, so
   * swapping two compiles without error; any edit must keep the order matching the assignments
   * below and the call in bind.
   */
  private PreferenceKeySignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout firstRow, @NonNull Button flat1, @NonNull Button flat2,
      @NonNull Button flat3, @NonNull Button flat4, @NonNull Button flat5, @NonNull Button flat6,
      @NonNull LinearLayout isMajorContainer, @NonNull SwitchCompat isMajorSwitch,
      @NonNull TextView majorLabel, @NonNull TextView minorLabel, @NonNull Button natural,
      @NonNull LinearLayout secondRow, @NonNull Button sharp1, @NonNull Button sharp2,
      @NonNull Button sharp3, @NonNull Button sharp4, @NonNull Button sharp5) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.flat1 = flat1;
    this.flat2 = flat2;
    this.flat3 = flat3;
    this.flat4 = flat4;
    this.flat5 = flat5;
    this.flat6 = flat6;
    this.isMajorContainer = isMajorContainer;
    this.isMajorSwitch = isMajorSwitch;
    this.majorLabel = majorLabel;
    this.minorLabel = minorLabel;
    this.natural = natural;
    this.secondRow = secondRow;
    this.sharp1 = sharp1;
    this.sharp2 = sharp2;
    this.sharp3 = sharp3;
    this.sharp4 = sharp4;
    this.sharp5 = sharp5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceKeySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceKeySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned View, so bind searches it and not the parent.
    View root = inflater.inflate(R.layout.preference_key_signature, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here; the one-argument overload passes false
      // to avoid it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceKeySignatureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      // Lookups follow the constructor order. When several views are missing, only the earliest
      // one in this sequence is reported; for example, if flat3 and sharp2 are both absent, the
      // message names flat3.
      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.flat1;
      Button flat1 = ViewBindings.findChildViewById(rootView, id);
      if (flat1 == null) {
        break missingId;
      }

      id = R.id.flat2;
      Button flat2 = ViewBindings.findChildViewById(rootView, id);
      if (flat2 == null) {
        break missingId;
      }

      id = R.id.flat3;
      Button flat3 = ViewBindings.findChildViewById(rootView, id);
      if (flat3 == null) {
        break missingId;
      }

      id = R.id.flat4;
      Button flat4 = ViewBindings.findChildViewById(rootView, id);
      if (flat4 == null) {
        break missingId;
      }

      id = R.id.flat5;
      Button flat5 = ViewBindings.findChildViewById(rootView, id);
      if (flat5 == null) {
        break missingId;
      }

      id = R.id.flat6;
      Button flat6 = ViewBindings.findChildViewById(rootView, id);
      if (flat6 == null) {
        break missingId;
      }

      id = R.id.is_major_container;
      LinearLayout isMajorContainer = ViewBindings.findChildViewById(rootView, id);
      if (isMajorContainer == null) {
        break missingId;
      }

      // The declared type must match the layout's widget class. findChildViewById casts to
      // SwitchCompat at this assignment, so a widget of another class passes the null check only
      // after throwing ClassCastException here.
      id = R.id.is_major_switch;
      SwitchCompat isMajorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (isMajorSwitch == null) {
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

      id = R.id.natural;
      Button natural = ViewBindings.findChildViewById(rootView, id);
      if (natural == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.sharp1;
      Button sharp1 = ViewBindings.findChildViewById(rootView, id);
      if (sharp1 == null) {
        break missingId;
      }

      id = R.id.sharp2;
      Button sharp2 = ViewBindings.findChildViewById(rootView, id);
      if (sharp2 == null) {
        break missingId;
      }

      id = R.id.sharp3;
      Button sharp3 = ViewBindings.findChildViewById(rootView, id);
      if (sharp3 == null) {
        break missingId;
      }

      id = R.id.sharp4;
      Button sharp4 = ViewBindings.findChildViewById(rootView, id);
      if (sharp4 == null) {
        break missingId;
      }

      id = R.id.sharp5;
      Button sharp5 = ViewBindings.findChildViewById(rootView, id);
      if (sharp5 == null) {
        break missingId;
      }

      // Reached only after all eighteen checks pass; the arguments must stay in the constructor's
      // parameter order.
      return new PreferenceKeySignatureBinding((ConstraintLayout) rootView, firstRow, flat1, flat2,
          flat3, flat4, flat5, flat6, isMajorContainer, isMajorSwitch, majorLabel, minorLabel,
          natural, secondRow, sharp1, sharp2, sharp3, sharp4, sharp5);
    }
    // id is the failed lookup's id, and getResourceName turns it into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
