/*
 * Wraps the preference_image_list_item layout and exposes an ImageView, a RadioButton and the root
 * ConstraintLayout. The root is held twice: once as the value getRoot returns and once as the
 * public relativeLayout field. bind finds the two children by id in order and throws with the
 * first missing one. The root itself needs no lookup.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class PreferenceImageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImageView;

  @NonNull
  public final RadioButton itemRadioButton;

  /**
   * This is the same object as rootView, because bind fills both from the root it is given.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  private PreferenceImageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImageView, @NonNull RadioButton itemRadioButton,
      @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.itemImageView = itemImageView;
    this.itemRadioButton = itemRadioButton;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item's root, which bind also stores as
    // relativeLayout.
    View root = inflater.inflate(R.layout.preference_image_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceImageListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      // item_image_view is checked first, so if both children are missing the message names it.
      id = R.id.item_image_view;
      ImageView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.item_radio_button;
      RadioButton itemRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (itemRadioButton == null) {
        break missingId;
      }

      // No lookup is done, because the root itself is this view. This step cannot fail unless the
      // root is not a ConstraintLayout, in which case the cast throws.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      return new PreferenceImageListItemBinding((ConstraintLayout) rootView, itemImageView,
          itemRadioButton, relativeLayout);
    }
    // Reached only when a lookup broke out; id holds that lookup's id, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
