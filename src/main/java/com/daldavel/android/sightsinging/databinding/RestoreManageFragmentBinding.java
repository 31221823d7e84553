/*
 * Wraps the ConstraintLayout root of restore_manage_fragment together with its manage and restore
 * buttons. inflate creates the tree and, when attachToParent is true, adds it to the parent before
 * handing it to bind. bind looks up manage_button and then restore_button and throws if either is
 * absent, so a returned holder always has both fields set.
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

public final class RestoreManageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button manageButton;

  @NonNull
  public final Button restoreButton;

  private RestoreManageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button manageButton, @NonNull Button restoreButton) {
    this.rootView = rootView;
    this.manageButton = manageButton;
    this.restoreButton = restoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreManageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the root is added to parent at most once, by the
    // addView call below.
    View root = inflater.inflate(R.layout.restore_manage_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreManageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.manage_button;
      Button manageButton = ViewBindings.findChildViewById(rootView, id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.restore_button;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root element to be a ConstraintLayout; any other
      // class throws ClassCastException.
      return new RestoreManageFragmentBinding((ConstraintLayout) rootView, manageButton,
          restoreButton);
    }
    // Lookup order decides which ID the message names: when both buttons are absent, only
    // manage_button is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
