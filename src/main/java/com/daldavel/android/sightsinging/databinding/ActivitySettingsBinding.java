/*
 * Binds the activity_settings layout, whose root is a LinearLayout, to seven required child views
 * held in final public fields. inflate inflates the layout and hands the root to bind. bind checks
 * each id in order and either builds the binding or throws with the name of the first missing
 * view.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout only after all seven children are
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final LinearLayout purchaseButtonContainer;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View purchaseButtonContainerDivider;

  @NonNull
  public final Button restoreManageButton;

  @NonNull
  public final FrameLayout settings;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind is its only caller and has already checked every argument for null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Button purchaseButton,
      @NonNull LinearLayout purchaseButtonContainer,
      @NonNull View purchaseButtonContainerDivider, @NonNull Button restoreManageButton,
      @NonNull FrameLayout settings, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.purchaseButton = purchaseButton;
    this.purchaseButtonContainer = purchaseButtonContainer;
    this.purchaseButtonContainerDivider = purchaseButtonContainerDivider;
    this.restoreManageButton = restoreManageButton;
    this.settings = settings;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not applied until it is added to a
   * container.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so that bind receives the inflated root itself; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if the settings FrameLayout were missing, the four lookups before it succeed,
    // id holds R.id.settings at the break, and the toolbar lookups are skipped.
    missingId: {
      id = R.id.purchase_button;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.purchase_button_container;
      LinearLayout purchaseButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonContainer == null) {
        break missingId;
      }

      id = R.id.purchase_button_container_divider;
      View purchaseButtonContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonContainerDivider == null) {
        break missingId;
      }

      id = R.id.restore_manage_button;
      Button restoreManageButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreManageButton == null) {
        break missingId;
      }

      id = R.id.settings;
      FrameLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all seven views exist; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivitySettingsBinding((LinearLayout) rootView, purchaseButton,
          purchaseButtonContainer, purchaseButtonContainerDivider, restoreManageButton, settings,
          toolbar, toolbarTitle);
    }
    // Converts the failing id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
