/*
 * Wraps the preference_image_list layout, giving typed access to its root ConstraintLayout and a
 * single ImageView. inflate builds the view tree and hands it to bind. bind checks for the
 * image_view child and either returns the holder or throws with that id.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class PreferenceImageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  private PreferenceImageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceImageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: there is no parent, so the layout is inflated without parent layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, so bind looks for image_view under it and
    // not under the parent.
    View root = inflater.inflate(R.layout.preference_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceImageListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      // Only one child is required, so image_view is the only id that can reach the error path.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new PreferenceImageListBinding((ConstraintLayout) rootView, imageView);
    }
    // Only the break above leads here; the resource name of image_view becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
