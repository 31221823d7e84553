/*
 * Gives typed access to the intro_fragment layout: its indicator container, OK button and
 * ViewPager. Both inflate overloads inflate the layout and pass the root to bind. bind looks up
 * each required child by ID, builds the binding, and throws a NullPointerException naming the
 * first child it cannot find.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.daldavel.android.sightsinging.R;

/**
 * A view binding class for intro_fragment.xml.
 */
public final class IntroFragmentBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts it to ConstraintLayout, so a layout with a different top
   * view fails there with a ClassCastException.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LinearLayout indicatorContainer;

  @NonNull public final Button okButton;

  @NonNull public final ViewPager viewPager;

  /**
   * Only bind calls this, and bind passes only views it has already found.
   */
  private IntroFragmentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout indicatorContainer,
      @NonNull Button okButton,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
    this.okButton = okButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it supply the root's layout parameters. The root
    // is added by hand only on request, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.intro_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the missing view. If ok_button
    // is absent, the message names ok_button and view_pager is never checked.
    missingId: {
      id = R.id.indicator_container;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new IntroFragmentBinding((ConstraintLayout) rootView, indicatorContainer, okButton,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
