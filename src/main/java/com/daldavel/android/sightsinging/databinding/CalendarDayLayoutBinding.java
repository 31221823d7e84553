/*
 * Binds one calendar day cell: the FrameLayout root, the day number text and the check image.
 * inflate inflates without attaching and adds the root to the parent only on request. bind then
 * looks up both children by id and throws a NullPointerException naming the resource of the first
 * one missing.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.daldavel.android.sightsinging.R;

/**
 * Binds R.layout.calendar_day_layout: one day of the calendar, its number and check mark.
 */
public final class CalendarDayLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView calendarDayText;

  @NonNull
  public final ImageView checkCircle;

  private CalendarDayLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView calendarDayText, @NonNull ImageView checkCircle) {
    this.rootView = rootView;
    this.calendarDayText = calendarDayText;
    this.checkCircle = checkCircle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, so its size follows the layout
    // params of whatever container it is added to later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true, the parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    TextView calendarDayText = ViewBindings.findChildViewById(rootView, R.id.calendar_day_text);
    if (calendarDayText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.calendar_day_text)));
    }
    ImageView checkCircle = ViewBindings.findChildViewById(rootView, R.id.check_circle);
    if (checkCircle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.check_circle)));
    }
    // bind casts the given view, so it must be a FrameLayout; because the day text is checked
    // before the check circle, that order decides which missing id is reported.
    return new CalendarDayLayoutBinding((FrameLayout) rootView, calendarDayText, checkCircle);
  }
}
