/*
 * Gives typed access to the page_indicator layout, whose only view is an ImageView root. bind
 * performs no child lookup; it wraps the root itself, so rootView and pageIndicator refer to the
 * same object.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daldavel.android.sightsinging.R;

/**
 * A view binding class for page_indicator.xml.
 */
public final class PageIndicatorBinding implements ViewBinding {
  /**
   * Same ImageView as pageIndicator, since bind passes the root for both.
   */
  @NonNull private final ImageView rootView;

  @NonNull public final ImageView pageIndicator;

  private PageIndicatorBinding(
      @NonNull ImageView rootView,
      @NonNull ImageView pageIndicator) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout parameters unless attachToParent is true, in which case it must be
   * non-null.
   */
  @NonNull
  public static PageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageIndicatorBinding bind(@NonNull View rootView) {
    // Without child lookups, this is the only explicit check here; a null root fails at once with
    // a NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the indicator. The cast throws ClassCastException if the layout's root is
    // not an ImageView.
    ImageView pageIndicator = (ImageView) rootView;

    return new PageIndicatorBinding((ImageView) rootView, pageIndicator);
  }
}
