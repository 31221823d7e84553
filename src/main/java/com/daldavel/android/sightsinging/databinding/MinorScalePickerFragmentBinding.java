/*
 * Gives typed access to the minor_scale_picker_fragment layout: a SwitchCompat between a
 * natural-minor label and a harmonic-minor label, and an OK button. Both inflate overloads inflate
 * the layout and pass the root to bind. bind finds these four children by ID and wraps them with
 * the ConstraintLayout root. bind throws a NullPointerException naming the first ID it cannot
 * find.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

/**
 * A view binding class for minor_scale_picker_fragment.xml.
 */
public final class MinorScalePickerFragmentBinding implements ViewBinding {
  /**
   * Layout's top view; bind casts it to ConstraintLayout, so a different root type throws
   * ClassCastException.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView harmonicMinorLabel;

  /**
   * Typed as SwitchCompat, so the view under minor_scale_switch must be that class or a subclass.
   */
  @NonNull public final SwitchCompat minorScaleSwitch;

  @NonNull public final TextView naturalMinorLabel;

  /**
   * Uses the ok_button ID that IntroFragmentBinding also uses. Lookups search only below the given
   * root, so the two layouts do not interfere.
   */
  @NonNull public final Button okButton;

  /**
   * Private; only bind builds instances, after each view is confirmed non-null.
   */
  private MinorScalePickerFragmentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView harmonicMinorLabel,
      @NonNull SwitchCompat minorScaleSwitch,
      @NonNull TextView naturalMinorLabel,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.harmonicMinorLabel = harmonicMinorLabel;
    this.minorScaleSwitch = minorScaleSwitch;
    this.naturalMinorLabel = naturalMinorLabel;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinorScalePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinorScalePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.minor_scale_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinorScalePickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order is harmonic label, switch, natural label, OK button. If minor_scale_switch is missing,
    // the message names it and the later two lookups are skipped.
    missingId: {
      id = R.id.harmonic_minor_label;
      TextView harmonicMinorLabel = ViewBindings.findChildViewById(rootView, id);
      if (harmonicMinorLabel == null) {
        break missingId;
      }

      id = R.id.minor_scale_switch;
      SwitchCompat minorScaleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (minorScaleSwitch == null) {
        break missingId;
      }

      id = R.id.natural_minor_label;
      TextView naturalMinorLabel = ViewBindings.findChildViewById(rootView, id);
      if (naturalMinorLabel == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new MinorScalePickerFragmentBinding((ConstraintLayout) rootView, harmonicMinorLabel,
          minorScaleSwitch, naturalMinorLabel, okButton);
    }
    // Turns the missing view's numeric ID into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
