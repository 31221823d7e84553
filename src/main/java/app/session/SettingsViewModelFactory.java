/*
 * Factory that builds one of three view models, chosen by the kind given at construction, each
 * from the same application and billing view model. create rejects a request whose class cannot be
 * assigned from the model its kind builds.
 */
package app.session;

import app.billing.BillingViewModel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.menu.MenuViewModel;

import kotlin.jvm.internal.Intrinsics;

import levelselector.LevelSelectorViewModel;

public final class SettingsViewModelFactory implements ViewModelProvider.Factory {
    public final int kind;
    public final Application application;
    public final BillingViewModel billingViewModel;

    public SettingsViewModelFactory(Application application, BillingViewModel billingViewModel, int i) {
        // Kind 1 skips the null check on billingViewModel; every other kind throws when it is
        // null.
        this.kind = i;
        switch (i) {
            case 1:
                this.application = application;
                this.billingViewModel = billingViewModel;
                break;
            case 2:
                Intrinsics.checkNotNullParameter(billingViewModel, "billingViewModel");
                this.application = application;
                this.billingViewModel = billingViewModel;
                break;
            default:
                Intrinsics.checkNotNullParameter(billingViewModel, "billingViewModel");
                this.application = application;
                this.billingViewModel = billingViewModel;
                break;
        }
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // Kind 0 builds SettingsViewModel, kind 1 builds LevelSelectorViewModel, and any other
        // value builds MenuViewModel. The check passes when modelClass is that class or a
        // supertype of it, so asking a kind-1 factory for SettingsViewModel throws
        // IllegalArgumentException.
        switch (this.kind) {
            case 0:
                if (!modelClass.isAssignableFrom(SettingsViewModel.class)) {
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
                SettingsViewModel viewModel = new SettingsViewModel(this.application, this.billingViewModel);
                return viewModel;
            case 1:
                if (modelClass.isAssignableFrom(LevelSelectorViewModel.class)) {
                    return new LevelSelectorViewModel(this.application, this.billingViewModel);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");
            default:
                if (!modelClass.isAssignableFrom(MenuViewModel.class)) {
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
                MenuViewModel viewModel2 = new MenuViewModel(this.application, this.billingViewModel);
                return viewModel2;
        }
    }
}
