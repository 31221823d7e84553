/*
 * Binds one intro content page and exposes a description TextView and an ImageView under the root
 * ConstraintLayout. Both inflate overloads lead into bind, which looks up the description and then
 * the image by id. If either one is missing, bind throws a NullPointerException naming that view's
 * resource instead of returning a binding.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class IntroContentFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the private constructor, so it always refers to the view found when the binding
   * was built.
   */
  @NonNull
  public final TextView contentDescriptionView;

  @NonNull
  public final ImageView contentImageView;

  private IntroContentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentDescriptionView, @NonNull ImageView contentImageView) {
    this.rootView = rootView;
    this.contentDescriptionView = contentDescriptionView;
    this.contentImageView = contentImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the page root as the return value; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.intro_content_fragment, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroContentFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Breaking out of this labeled block keeps id set to the view that was not found.
    missingId: {
      id = R.id.content_description_view;
      TextView contentDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (contentDescriptionView == null) {
        break missingId;
      }

      id = R.id.content_image_view;
      // This lookup runs only after the description has been found, so a page missing both views
      // reports only content_description_view.
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException.
      return new IntroContentFragmentBinding((ConstraintLayout) rootView, contentDescriptionView,
          contentImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
