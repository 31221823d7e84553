package app.billing;

import android.app.Application;

import androidx.lifecycle.c1_2;
import androidx.lifecycle.g1_2;

import java.util.List;

import model.NoteKey;

import notes.NotesViewModel;

/**
 * One factory serves two view models. mode decides how keyOrState and extra are cast.
 */
public final class BillingViewModelFactory implements g1_2 {
    public final int mode;
    public final Application application;
    public final Object keyOrState;
    public final Object extra;

    public BillingViewModelFactory(Application application, DependencyContainer dependencyContainer, BillingServiceWrapper billingServiceWrapper) {
        this.mode = 0;
        this.application = application;
        this.keyOrState = dependencyContainer;
        this.extra = billingServiceWrapper;
    }

    public BillingViewModelFactory(Application application, NoteKey key, List correctNotes) {
        this.mode = 1;
        this.application = application;
        this.keyOrState = key;
        this.extra = correctNotes;
    }

    @Override
    public final c1_2 a(Class cls) {
        // Mode 0 builds BillingViewModel. Any other mode builds NotesViewModel.
        switch (mode) {
            case 0:
                {
                    // Accepts the requested class when BillingViewModel can be assigned to it.
                    // Otherwise it throws instead of falling through to the notes case.
                    if (cls.isAssignableFrom(BillingViewModel.class)) {
                        return new BillingViewModel(this.application, (DependencyContainer) this.keyOrState, (BillingServiceWrapper) this.extra);
                    }
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
            default:
                {
                    if (cls.isAssignableFrom(NotesViewModel.class)) {
                        return new NotesViewModel(this.application, (NoteKey) this.keyOrState, (List) this.extra);
                    }
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
        }
    }
}
