/*
 * Binds the R.layout.preference_two_image_options layout: a ConstraintLayout root with two
 * ImageViews, off_image_view and on_image_view, and a SwitchCompat, two_options_switch. inflate
 * builds the tree and bind resolves the three views in that order. bind returns a binding with
 * non-null fields or throws for the first absent id. No listener is set here, so this class does
 * not tie the switch to either image.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class PreferenceTwoImageOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView offImageView;

  @NonNull
  public final ImageView onImageView;

  @NonNull
  public final SwitchCompat twoOptionsSwitch;

  private PreferenceTwoImageOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView offImageView, @NonNull ImageView onImageView,
      @NonNull SwitchCompat twoOptionsSwitch) {
    this.rootView = rootView;
    this.offImageView = offImageView;
    this.onImageView = onImageView;
    this.twoOptionsSwitch = twoOptionsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceTwoImageOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceTwoImageOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for layout params while still
    // returning the layout root; addView then attaches it when asked, and needs parent non-null.
    View root = inflater.inflate(R.layout.preference_two_image_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceTwoImageOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If off_image_view is absent the search stops at once, and the message names it even when the
    // other two are also absent.
    missingId: {
      id = R.id.off_image_view;
      ImageView offImageView = ViewBindings.findChildViewById(rootView, id);
      if (offImageView == null) {
        break missingId;
      }

      id = R.id.on_image_view;
      ImageView onImageView = ViewBindings.findChildViewById(rootView, id);
      if (onImageView == null) {
        break missingId;
      }

      // two_options_switch is also looked up by PreferenceTwoOptionsBinding; ids share one R.id
      // space, so the same constant serves both layouts.
      id = R.id.two_options_switch;
      SwitchCompat twoOptionsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (twoOptionsSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PreferenceTwoImageOptionsBinding((ConstraintLayout) rootView, offImageView,
          onImageView, twoOptionsSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
