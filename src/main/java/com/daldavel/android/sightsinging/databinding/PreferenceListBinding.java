/*
 * Wraps the preference_list layout, giving typed references to its root ConstraintLayout, a
 * faq_button Button and a text_view TextView. Both inflate overloads lead to bind, which looks up
 * the two children in order. bind returns a complete holder, or throws a NullPointerException that
 * names the first id not found.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class PreferenceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button faqButton;

  @NonNull
  public final TextView textView;

  private PreferenceListBinding(@NonNull ConstraintLayout rootView, @NonNull Button faqButton,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.faqButton = faqButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout's own root, which bind expects;
    // attaching happens only through addView below.
    View root = inflater.inflate(R.layout.preference_list, parent, false);
    if (attachToParent) {
      // parent is used only when attachToParent is true; passing true with a null parent throws
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      // faq_button is checked before text_view, so with both missing the message names faq_button.
      id = R.id.faq_button;
      Button faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new PreferenceListBinding((ConstraintLayout) rootView, faqButton, textView);
    }
    // id keeps the failed lookup's id after the break, and its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
