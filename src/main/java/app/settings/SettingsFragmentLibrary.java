/*
 * Builds the settings preference list and wires it to SettingsViewModel. onViewCreated launches
 * two collections on the view's lifecycle owner (preference state, then one-off events, through
 * FlowCollectTask) and gives five preferences, found by key, their click handlers.
 * onCreatePreferences inflates R.xml.root_preferences and installs either the root screen or the
 * nested screen its key names. onDisplayPreferenceDialog opens the app's own dialogs for
 * image-list and mode preferences and hands every other dialog preference to the default handling.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.e1_2;
import androidx.lifecycle.w0;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.preference.ModePreference;
import com.daldavel.android.sightsinging.widget.preference.imageList.ImageListPreference;

import app.settings.drill.DrillModeDialogFragment;
import app.settings.imagelist.ImageListPreferenceFragment;
import app.session.PreferenceUiState;
import app.session.SettingsViewModel;

import g1.t0_2;

import nd.Intrinsics;
import nd.s_2;

import wd.CoroutineLauncher;

import y3.DefaultPreferences;
import y3.q_2;
import y3.u_2;

/**
 * Library code split out of SettingsFragment, lines intact as R8 wrote them: the fragment over
 * the preference library's internals (q_2, q0, s0, t0, v0); its onCreatePreferences is the
 * library's setPreferencesFromResource inlined. SettingsFragment runs the same on the real
 * PreferenceFragmentCompat API.
 */
public final class SettingsFragmentLibrary
  extends q_2
{
  public final e1_2 viewModel = p1.f_2.e(
    this, s_2.a(SettingsViewModel.class),
    (new StoreProvider(this, 0)),
    (new StoreProvider(this, 1)));

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.f(view, "view");
    super.onViewCreated(view, savedInstanceState);
    r0.setOverScrollMode(View.OVER_SCROLL_NEVER);

    t0_2 viewLifecycleOwner = i0;

    // The owner exists only between onCreateView and onDestroyView, so launching outside that span
    // throws instead of starting a collection.
    if (viewLifecycleOwner != null)
      CoroutineLauncher.u(
        w0.h(viewLifecycleOwner),
        null, null, new FlowCollectTask(this, null, 3), 3);

    else
      throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");

    // SettingDestination kinds 0 to 4 follow the order level, instrument, mode, clef,
    // screenOrientation; a key missing from the inflated screen is skipped rather than failing.
    Preference listPreference4 = R("level");

    if (listPreference4 != null)
      listPreference4.y = new SettingDestination(this, 0);

    Preference listPreference5 = R("instrument");

    if (listPreference5 != null)
      listPreference5.y = new SettingDestination(this, 1);

    Preference listPreference6 = R("mode");

    if (listPreference6 != null)
      listPreference6.y = new SettingDestination(this, 2);

    Preference listPreference7 = R("clef");

    if (listPreference7 != null)
      listPreference7.y = new SettingDestination(this, 3);

    Preference listPreference8 = R("screenOrientation");

    if (listPreference8 != null)
      listPreference8.y = new SettingDestination(this, 4);

    // This second collection is also scoped to the view's lifecycle owner, not to the fragment.
    CoroutineLauncher.u(w0.h(viewLifecycleOwner), null, null, new FlowCollectTask(this, null, 1), 3);
  }

  @Override
  public final void onCreatePreferences(String str) {
    DefaultPreferences preferenceManager = q0;

    if (preferenceManager != null) {
      Context context = M();
      preferenceManager.e = true;

      u_2 inflater =
        new u_2(context, preferenceManager);

      XmlResourceParser xmlResourceParser = context
        .getResources().getXml(R.xml.root_preferences);

      PreferenceGroup inflated;
      try {
        inflated =
          inflater.c(xmlResourceParser);
      }
      finally {
        // Closing in finally releases the parser even when inflation throws.
        xmlResourceParser.close();
      }

      // The cast requires the XML's root element to be a PreferenceScreen; any other root throws
      // ClassCastException here.
      PreferenceScreen rootScreen = (PreferenceScreen) inflated;
      rootScreen.k(preferenceManager);
      SharedPreferences.Editor editor =
        preferenceManager.d;

      // Pending edits are applied only when an editor was opened during inflation.
      if (editor != null)
        editor.apply();

      preferenceManager.e = false;
      PreferenceScreen targetScreen;

      if (str != null) {
        Preference preference =
          rootScreen.B(str);

        // A key naming no preference also lands here, because null fails the instanceof test, so
        // both cases throw IllegalArgumentException.
        if (!(preference instanceof PreferenceScreen))
          throw new IllegalArgumentException("Preference object with key ".concat(str).concat(" is not a PreferenceScreen"));

        targetScreen = (PreferenceScreen) preference;

      } else
        targetScreen = rootScreen;

      PreferenceGroup currentScreen = preferenceManager.g;

      // The installed screen changes only when it differs from the current one, so calling again
      // with the same key does nothing.
      if (targetScreen != currentScreen) {
        if (currentScreen != null)
          currentScreen.n();

        preferenceManager.g = targetScreen;
        s0 = true;
        if (t0) {
          Handler handler = v0;
          boolean hasMessages = handler.hasMessages(1);

          // Message 1 is posted only when none is queued, so several screen changes before the
          // handler runs lead to one message.
          if (!hasMessages)
            (handler.obtainMessage(1)).sendToTarget();
        }
      }

      return;
    }

    // Reached only when the preference manager is still null, which the message ties to a call
    // made before super.onCreate.
    throw new RuntimeException("This should be called after super.onCreate.");
  }

  @Override
  public final void onDisplayPreferenceDialog(DialogPreference preference) {
    // While either dialog tag is present, the call returns without showing anything, not even the
    // default dialog, so a second tap cannot stack a second dialog.
    if ((k().C("ImageListPreference")) == null &&
      k().C("ModePreference") == null) {
      boolean bln = preference instanceof ImageListPreference;

      if (bln) {
        ImageListPreferenceFragment imageListPreferenceFragment =
          new ImageListPreferenceFragment();

        String str = ((ImageListPreference) preference).F;
        Bundle bundle1 = new Bundle(1);
        bundle1.putString("key", str);
        imageListPreferenceFragment
          .P(bundle1);
        imageListPreferenceFragment.Q(this);

        imageListPreferenceFragment
          .T(k(), "ImageListPreference");

        return;
      }

      if (preference instanceof ModePreference) {
        DrillModeDialogFragment drillModeDialogFragment =
          new DrillModeDialogFragment();

        String str = ((ModePreference) preference).F;

        Bundle bundle1 = new Bundle(1);
        bundle1.putString("key", str);

        drillModeDialogFragment
          .P(bundle1);

        drillModeDialogFragment.Q(this);

        Bundle bundle2 = drillModeDialogFragment.z;
        if (bundle2 == null)
          bundle2 = new Bundle();

        // The existing arguments, or a new bundle when there are none, get the current
        // isSettingEnabled from the preference state before being set again, so the key stays
        // alongside the flag.
        bundle2.putBoolean("isSettingEnabled",
          ((PreferenceUiState) getViewModel().preferenceState.u.getValue()).isSettingEnabled);

        drillModeDialogFragment.P(bundle2);

        drillModeDialogFragment.T(k(), "ModePreference");

        return;
      }

      // Dialog preferences of any other type fall back to the default dialog.
      super.onDisplayPreferenceDialog(preference);
    }
  }

  public final SettingsViewModel getViewModel() {
    return (SettingsViewModel) viewModel
      .getValue();
  }
}
