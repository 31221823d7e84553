/*
 * A ViewModelProvider factory that serves two unrelated view models from one class. The
 * constructor used fixes mode, and create reads mode to choose which view model to build from the
 * two stored objects. Mode 0 stores a DependencyContainer and a BillingServiceWrapper for
 * BillingViewModel. Mode 1 stores a Key and a list of correct notes for DictationViewModel.
 */
package app.billing;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import app.dictation.DictationViewModel;
import app.drill.Key;

public final class BillingViewModelFactory implements ViewModelProvider.Factory {
    public final int mode;
    public final Application application;
    /**
     * The meaning of these two fields depends on mode, so the casts in create hold only if mode
     * matches the constructor that filled them.
     */
    public final Object keyOrState;
    public final Object extra;

    public BillingViewModelFactory(Application application, DependencyContainer dependencyContainer, BillingServiceWrapper billingServiceWrapper) {
        this.mode = 0;
        this.application = application;
        this.keyOrState = dependencyContainer;
        this.extra = billingServiceWrapper;
    }

    public BillingViewModelFactory(Application application, Key key, List correctNotes) {
        this.mode = 1;
        this.application = application;
        this.keyOrState = key;
        this.extra = correctNotes;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        // Mode 0 builds BillingViewModel. Any other mode builds DictationViewModel.
        switch (mode) {
            case 0:
                {
                    // isAssignableFrom also accepts supertypes, so asking for ViewModel itself
                    // returns a BillingViewModel. An unrelated class throws.
                    if (cls.isAssignableFrom(BillingViewModel.class)) {
                        return (T) new BillingViewModel(this.application, (DependencyContainer) this.keyOrState, (BillingServiceWrapper) this.extra);
                    }
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
            default:
                {
                    if (cls.isAssignableFrom(DictationViewModel.class)) {
                        return (T) new DictationViewModel(this.application, (Key) this.keyOrState, (List) this.extra);
                    }
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
        }
    }
}
