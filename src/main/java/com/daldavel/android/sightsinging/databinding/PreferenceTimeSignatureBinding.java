/*
 * Binds the R.layout.preference_time_signature layout: a ConstraintLayout root holding six
 * ImageButtons with ids time_2_4, time_3_4, time_3_8, time_4_4, time_6_8 and time_9_8. Both
 * inflate overloads build the tree and call bind. bind resolves the six buttons in that order,
 * then either returns a binding with all of them set or throws naming the first absent id. Each
 * field name drops the underscores of its id, so time_6_8 is read into time68.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

/**
 * Fields are final and set once in the private constructor, so a binding can only come from bind.
 */
public final class PreferenceTimeSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton time24;

  @NonNull
  public final ImageButton time34;

  @NonNull
  public final ImageButton time38;

  @NonNull
  public final ImageButton time44;

  @NonNull
  public final ImageButton time68;

  @NonNull
  public final ImageButton time98;

  private PreferenceTimeSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton time24, @NonNull ImageButton time34, @NonNull ImageButton time38,
      @NonNull ImageButton time44, @NonNull ImageButton time68, @NonNull ImageButton time98) {
    this.rootView = rootView;
    this.time24 = time24;
    this.time34 = time34;
    this.time38 = time38;
    this.time44 = time44;
    this.time68 = time68;
    this.time98 = time98;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceTimeSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root is inflated alone and not attached; the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceTimeSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; attaching is left to addView,
    // which needs parent non-null.
    View root = inflater.inflate(R.layout.preference_time_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceTimeSignatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order matters only for the error: with time_3_8 and time_9_8 both absent, id still holds
    // time_3_8 when the break fires, since the search stops at the first failure.
    missingId: {
      id = R.id.time_2_4;
      ImageButton time24 = ViewBindings.findChildViewById(rootView, id);
      if (time24 == null) {
        break missingId;
      }

      id = R.id.time_3_4;
      ImageButton time34 = ViewBindings.findChildViewById(rootView, id);
      if (time34 == null) {
        break missingId;
      }

      id = R.id.time_3_8;
      ImageButton time38 = ViewBindings.findChildViewById(rootView, id);
      if (time38 == null) {
        break missingId;
      }

      id = R.id.time_4_4;
      ImageButton time44 = ViewBindings.findChildViewById(rootView, id);
      if (time44 == null) {
        break missingId;
      }

      id = R.id.time_6_8;
      ImageButton time68 = ViewBindings.findChildViewById(rootView, id);
      if (time68 == null) {
        break missingId;
      }

      id = R.id.time_9_8;
      ImageButton time98 = ViewBindings.findChildViewById(rootView, id);
      if (time98 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new PreferenceTimeSignatureBinding((ConstraintLayout) rootView, time24, time34, time38,
          time44, time68, time98);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
