/*
 * Wraps the preference_reset_tempo layout in a typed holder that exposes its ConstraintLayout root
 * and its reset-tempo button. Both inflate overloads end in bind, which looks up the button by id
 * and throws if it is absent.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class PreferenceResetTempoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button resetTempoButton;

  private PreferenceResetTempoBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button resetTempoButton) {
    this.rootView = rootView;
    this.resetTempoButton = resetTempoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceResetTempoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceResetTempoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so passing attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.preference_reset_tempo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceResetTempoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the child view is missing, the code breaks out of this labelled block to build the error;
    // on success it returns from inside the block.
    missingId: {
      id = R.id.reset_tempo_button;
      Button resetTempoButton = ViewBindings.findChildViewById(rootView, id);
      if (resetTempoButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, and any other root type throws a
      // ClassCastException.
      return new PreferenceResetTempoBinding((ConstraintLayout) rootView, resetTempoButton);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
