/*
 * Binds the first intro page, which exposes only a description TextView under its root
 * ConstraintLayout. Both inflate overloads lead into bind, which looks up that one view by id. If
 * it is missing, bind throws a NullPointerException naming its resource instead of returning a
 * binding.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class IntroContentInitialFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child field, set once and exposed directly for callers to fill in.
   */
  @NonNull
  public final TextView contentInitialDescriptionView;

  private IntroContentInitialFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentInitialDescriptionView) {
    this.rootView = rootView;
    this.contentInitialDescriptionView = contentInitialDescriptionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroContentInitialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroContentInitialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this page's root rather than the parent.
    View root = inflater.inflate(R.layout.intro_content_initial_fragment, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroContentInitialFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.content_initial_description_view;
      // The search covers only the root's descendants, so an id placed on the root itself would
      // not match.
      TextView contentInitialDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (contentInitialDescriptionView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new IntroContentInitialFragmentBinding((ConstraintLayout) rootView,
          contentInitialDescriptionView);
    }
    // With a single lookup, this path always reports content_initial_description_view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
