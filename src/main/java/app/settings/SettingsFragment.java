/*
 * Preference screen backed by a SettingsViewModel that is scoped to the hosting activity and
 * fetched lazily through two StoreProvider suppliers. Once the view exists, onViewCreated starts
 * two FlowCollectTask coroutines in the view lifecycle scope, so both stop when the view is
 * destroyed. It also attaches a SettingDestination change listener, with indexes 0 to 4, to five
 * list keys. onDisplayPreferenceDialog replaces the default dialog for ImageListPreference and
 * ModePreference with custom dialog fragments. Each custom dialog gets the preference key, and the
 * mode dialog also gets the current isSettingEnabled flag read from the view model's state.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.preference.ModePreference;
import com.daldavel.android.sightsinging.widget.preference.imageList.ImageListPreference;

import app.settings.drill.DrillModeDialogFragment;
import app.settings.imagelist.ImageListPreferenceFragment;
import app.session.PreferenceUiState;
import app.session.SettingsViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsFragment
  extends PreferenceFragmentCompat
{
  /**
   * The view model is resolved against the activity: StoreProvider kind 0 supplies the activity's
   * store and kind 1 its factory. ViewModelLazy creates the instance on the first getValue and
   * then reuses it.
   */
  public final ViewModelLazy viewModel = new ViewModelLazy(
    Reflection.getOrCreateKotlinClass(SettingsViewModel.class),
    (new StoreProvider(this, 0)),
    (new StoreProvider(this, 1)));

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Turns off the overscroll edge effect on the preference list.
    getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);

    // The view lifecycle owner exists only between onCreateView and onDestroyView. It is
    // null-checked before launching, so neither collection can outlive the view.
    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwnerLiveData().getValue();

    if (viewLifecycleOwner != null)
      BuildersKt.launch(
        LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner),
        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlowCollectTask(this, null, 3));

    else
      throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");

    // A key that is absent from the inflated XML is skipped silently, and that preference gets no
    // listener.
    Preference listPreference4 = findPreference("level");

    if (listPreference4 != null)
      listPreference4.setOnPreferenceChangeListener(new SettingDestination(this, 0));

    Preference listPreference5 = findPreference("instrument");

    if (listPreference5 != null)
      listPreference5.setOnPreferenceChangeListener(new SettingDestination(this, 1));

    Preference listPreference6 = findPreference("mode");

    if (listPreference6 != null)
      listPreference6.setOnPreferenceChangeListener(new SettingDestination(this, 2));

    Preference listPreference7 = findPreference("clef");

    if (listPreference7 != null)
      listPreference7.setOnPreferenceChangeListener(new SettingDestination(this, 3));

    Preference listPreference8 = findPreference("screenOrientation");

    if (listPreference8 != null)
      listPreference8.setOnPreferenceChangeListener(new SettingDestination(this, 4));

    // This second collection is also scoped to the view's lifecycle owner.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlowCollectTask(this, null, 1));
  }

  /**
   * Inflates root_preferences, then shows either the root or the sub-screen whose key is str.
   */
  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String str) {
    setPreferencesFromResource(R.xml.root_preferences, str);
  }

  @Override
  public final void onDisplayPreferenceDialog(Preference preference) {
    // Only one custom dialog may be open at a time. If either tag is already in the parent
    // fragment manager, the request is dropped entirely, and not even the default dialog is shown.
    if ((getParentFragmentManager().findFragmentByTag("ImageListPreference")) == null &&
      getParentFragmentManager().findFragmentByTag("ModePreference") == null) {
      boolean bln = preference instanceof ImageListPreference;

      if (bln) {
        ImageListPreferenceFragment imageListPreferenceFragment =
          new ImageListPreferenceFragment();

        // The dialog receives the preference key in a one-entry bundle under "key".
        String str = ((ImageListPreference) preference).getKey();
        Bundle bundle1 = new Bundle(1);
        bundle1.putString("key", str);
        imageListPreferenceFragment
          .setArguments(bundle1);
        // Registers this fragment as the dialog's target, so the dialog can reach back to the
        // screen that opened it.
        imageListPreferenceFragment.setTargetFragment(this, 0);

        // This tag is the one the guard at the top checks for.
        imageListPreferenceFragment
          .show(getParentFragmentManager(), "ImageListPreference");

        return;
      }

      if (preference instanceof ModePreference) {
        DrillModeDialogFragment drillModeDialogFragment =
          new DrillModeDialogFragment();

        String str = ((ModePreference) preference).getKey();

        Bundle bundle1 = new Bundle(1);
        bundle1.putString("key", str);

        drillModeDialogFragment
          .setArguments(bundle1);

        drillModeDialogFragment.setTargetFragment(this, 0);

        // The bundle set just above is reused when present, so key and isSettingEnabled arrive
        // together. If there are none, a fresh bundle carries only the flag.
        Bundle bundle2 = drillModeDialogFragment.getArguments();
        if (bundle2 == null)
          bundle2 = new Bundle();

        // Reads the current PreferenceUiState from preferenceState. A null state value would throw
        // here.
        bundle2.putBoolean("isSettingEnabled",
          ((PreferenceUiState) getViewModel().preferenceState.getValue()).isSettingEnabled);

        drillModeDialogFragment.setArguments(bundle2);

        drillModeDialogFragment.show(getParentFragmentManager(), "ModePreference");

        return;
      }

      // Any other preference type falls back to the library's standard dialog.
      super.onDisplayPreferenceDialog(preference);
    }
  }

  /**
   * The first call creates the view model. StoreProvider calls requireActivity, so this throws if
   * the fragment is not attached.
   */
  public final SettingsViewModel getViewModel() {
    return (SettingsViewModel) viewModel
      .getValue();
  }
}
