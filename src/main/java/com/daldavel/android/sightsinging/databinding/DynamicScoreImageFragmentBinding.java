/*
 * Binds the dynamic score image screen and exposes a DynamicScoreImageContainerView from the app,
 * an ImageView, a LinearLayout container and an OK button under the root ConstraintLayout.
 * Inflating leads into bind, which resolves the four children in a fixed order and stops at the
 * first one it cannot find. The binding is built only when every child is present, so callers can
 * use each field without a null check.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.dynamicscoreimage.DynamicScoreImageContainerView;

public final class DynamicScoreImageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own container class, so a layout element of another class under this id
   * fails in bind rather than later.
   */
  @NonNull
  public final DynamicScoreImageContainerView dynamicScoreContainerView;

  @NonNull
  public final ImageView dynamicScoreImageView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final Button okButton;

  private DynamicScoreImageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicScoreImageContainerView dynamicScoreContainerView,
      @NonNull ImageView dynamicScoreImageView, @NonNull LinearLayout fragmentContainer,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.dynamicScoreContainerView = dynamicScoreContainerView;
    this.dynamicScoreImageView = dynamicScoreImageView;
    this.fragmentContainer = fragmentContainer;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicScoreImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicScoreImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the screen's own root, which bind casts below.
    View root = inflater.inflate(R.layout.dynamic_score_image_fragment, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicScoreImageFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dynamic_score_container_view;
      // findChildViewById is generic, so the type check happens on this assignment, and a view of
      // the wrong class throws ClassCastException instead of returning null.
      DynamicScoreImageContainerView dynamicScoreContainerView =
          ViewBindings.findChildViewById(rootView, id);
      if (dynamicScoreContainerView == null) {
        break missingId;
      }

      id = R.id.dynamic_score_image_view;
      ImageView dynamicScoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicScoreImageView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      // A LinearLayout found by id among the root's descendants, separate from the root
      // ConstraintLayout.
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the arguments follow the constructor order:
      // container, image, layout, button.
      return new DynamicScoreImageFragmentBinding((ConstraintLayout) rootView,
          dynamicScoreContainerView, dynamicScoreImageView, fragmentContainer, okButton);
    }
    // The reported name follows the lookup order, so if both the image view and the OK button are
    // missing, only dynamic_score_image_view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
