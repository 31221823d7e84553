/*
 * Shows the app information screen: onCreate inflates the layout, finds each required child view
 * in a fixed order, and fails with a NullPointerException naming the first one missing. When every
 * view is present, it installs the toolbar as the action bar with a custom title label, fills and
 * sizes the version text, and wires five buttons to LinkClickListener with indexes 0 to 4. The
 * toolbar field set there is read later by onResume and onInsetsChanged, which throw if it is
 * still unset. The options menu's guide item opens the intro dialog for the whole course.
 */
package com.daldavel.android.sightsinging.appinfo;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.drill.BaseFullscreenActivity;
import app.info.LinkClickListener;
import app.util.CommonUtils;
import intro.IntroCourse;
import intro.IntroDialogFragment;

import androidx.viewbinding.ViewBindings;
import app.util.AppHelpers;

import java.util.Arrays;

import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoActivity extends BaseFullscreenActivity {
   public static final int DEFAULT_FLAGS = 0;
   /**
    * Assigned only in onCreate, after every view lookup succeeds; until then it is null, and each
    * reader throws UninitializedPropertyAccessException rather than continuing.
    */
   public Toolbar toolbar;

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      View root = this.getLayoutInflater().inflate(com.daldavel.android.sightsinging.R.layout.activity_app_info, null, false);
      // missingId always holds the id being looked up at that moment, and each successful lookup
      // advances it to the next one, so when a lookup returns null the code after the nest reports
      // exactly that view; for example, if faq_button is absent, missingId was set to it just
      // before the check fails.
      int missingId = com.daldavel.android.sightsinging.R.id.app_icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, com.daldavel.android.sightsinging.R.id.app_icon_image);
      if (iconImage != null) {
         missingId = com.daldavel.android.sightsinging.R.id.app_title_label;
         TextView titleLabel = (TextView) ViewBindings.findChildViewById(root, com.daldavel.android.sightsinging.R.id.app_title_label);
         if (titleLabel != null) {
            missingId = com.daldavel.android.sightsinging.R.id.app_version_label;
            TextView versionLabel = (TextView) ViewBindings.findChildViewById(root, com.daldavel.android.sightsinging.R.id.app_version_label);
            if (versionLabel != null) {
               missingId = com.daldavel.android.sightsinging.R.id.faq_button;
               Button faqButton = (Button) ViewBindings.findChildViewById(root, com.daldavel.android.sightsinging.R.id.faq_button);
               if (faqButton != null) {
                  missingId = com.daldavel.android.sightsinging.R.id.main_container;
                  LinearLayout mainContainer = (LinearLayout) ViewBindings.findChildViewById(root, com.daldavel.android.sightsinging.R.id.main_container);
                  if (mainContainer != null) {
                     missingId = com.daldavel.android.sightsinging.R.id.privacy_policy_button;
                     Button privacyButton = (Button) ViewBindings.findChildViewById(root, com.daldavel.android.sightsinging.R.id.privacy_policy_button);
                     if (privacyButton != null) {
                        missingId = com.daldavel.android.sightsinging.R.id.rate_button;
                        Button rateButton = (Button) ViewBindings.findChildViewById(root, com.daldavel.android.sightsinging.R.id.rate_button);
                        if (rateButton != null) {
                           missingId = com.daldavel.android.sightsinging.R.id.request_button;
                           Button requestButton = (Button) ViewBindings.findChildViewById(root, com.daldavel.android.sightsinging.R.id.request_button);
                           if (requestButton != null) {
                              missingId = com.daldavel.android.sightsinging.R.id.terms_and_conditions_button;
                              Button termsButton = (Button) ViewBindings.findChildViewById(root, com.daldavel.android.sightsinging.R.id.terms_and_conditions_button);
                              if (termsButton != null) {
                                 missingId = com.daldavel.android.sightsinging.R.id.toolbar;
                                 Toolbar toolbarView = (Toolbar) ViewBindings.findChildViewById(root, com.daldavel.android.sightsinging.R.id.toolbar);
                                 if (toolbarView != null) {
                                    missingId = com.daldavel.android.sightsinging.R.id.toolbar_title;
                                    TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(root, com.daldavel.android.sightsinging.R.id.toolbar_title);
                                    if (toolbarTitle != null) {
                                       // The inflated root must be a ConstraintLayout or this cast
                                       // throws ClassCastException; it was inflated without a
                                       // parent, so it becomes the whole content view here.
                                       this.setContentView((ConstraintLayout)root);
                                       this.toolbar = toolbarView;
                                       // Must run before getSupportActionBar below, which would
                                       // otherwise not return this toolbar's action bar.
                                       this.setSupportActionBar(toolbarView);
                                       // First of the five indexes 0 to 4 handed to
                                       // LinkClickListener; each button gets its own, so swapping
                                       // values changes which button triggers which action.
                                       int faqAction = 0;
                                       Toolbar currentToolbar = this.toolbar;
                                       if (currentToolbar == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                                          throw null;
                                       }

                                       // The toolbar's title is copied into the separate title
                                       // label, which takes the lyric text size, and the built-in
                                       // title is then hidden so the text does not appear twice.
                                       toolbarTitle.setText(currentToolbar.getTitle());
                                       toolbarTitle.setTextSize(CommonUtils.getLyricTextSize(this));
                                       ActionBar actionBar = this.getSupportActionBar();
                                       if (actionBar != null) {
                                          actionBar.setDisplayShowTitleEnabled(false);
                                       }

                                       // The resource is a format string filled with the single
                                       // fixed version literal; Arrays.copyOf of a one-element
                                       // array just supplies the varargs array.
                                       String versionFormat = this.getString(com.daldavel.android.sightsinging.R.string.app_version);
                                       Intrinsics.checkNotNullExpressionValue(versionFormat, "getString(...)");
                                       String versionText = String.format(versionFormat, Arrays.copyOf(new Object[]{"2026.4"}, 1));
                                       versionLabel.setText(versionText);
                                       titleLabel.setTextSize(15.0F);
                                       String language = AppHelpers.languageCode(this);
                                       // Japanese gets 13sp and every other language 14sp;
                                       // setTextSize with a bare float is in scaled pixels.
                                       int versionTextSize = language.equals("ja") ? 13 : 14;

                                       versionLabel.setTextSize((float)versionTextSize);
                                       faqButton.setOnClickListener(new LinkClickListener(this, faqAction));
                                       requestButton.setOnClickListener(new LinkClickListener(this, 1));
                                       rateButton.setOnClickListener(new LinkClickListener(this, 2));
                                       privacyButton.setOnClickListener(new LinkClickListener(this, 3));
                                       termsButton.setOnClickListener(new LinkClickListener(this, 4));

                                       return;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null; getResourceName turns the numeric id into its
      // full resource name for the message.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates the screen's menu items into the given menu, then lets the superclass decide the
    * return value.
    */
   public final boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      this.getMenuInflater().inflate(com.daldavel.android.sightsinging.R.menu.activity_appinfo, menu);
      return super.onCreateOptionsMenu(menu);
   }

   public final boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      if (item.getItemId() == com.daldavel.android.sightsinging.R.id.guide) {
         // reading the companion initializes IntroCourse
         Object introCourseCompanion = IntroCourse.Companion;
         Bundle arguments = new Bundle();
         // "all" selects the full intro course, and false keeps the dialog's button visible from
         // the first page; IntroDialogFragment reads both from its arguments.
         arguments.putString("introCourse", "all");
         arguments.putBoolean("hideButtonUntilLastPage", false);
         IntroDialogFragment dialog = new IntroDialogFragment();
         dialog.setArguments(arguments);
         // Shown through the support fragment manager under the tag "DialogIntro"; returning true
         // marks the item as handled.
         dialog.show(this.getSupportFragmentManager(), "DialogIntro");
         return true;
      } else {
         // Any other item, such as toolbar navigation, goes to the default handling.
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      Toolbar currentToolbar = this.toolbar;
      if (currentToolbar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("toolbar");
         throw null;
      }
      // Reapplied on every resume so the toolbar always takes the current theme colour when the
      // screen returns to the foreground.
      currentToolbar.setBackgroundColor(AppHelpers.getThemeColor(this));
   }

   @Override
   public final void onBackPressed() {
      // Routes back presses through the dispatcher so any registered back callbacks run first.
      this.getOnBackPressedDispatcher().onBackPressed();
   }

   @Override
   public final void onInsetsChanged(WindowInsetsCompat insets) {
      Toolbar toolbar = this.toolbar;
      if (toolbar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("toolbar");
         throw null;
      }
      // Applies the new window insets to the toolbar so it clears the system bars in fullscreen
      // mode.
      BaseFullscreenActivity.applyToolbarInsets(insets, toolbar);
   }
}
