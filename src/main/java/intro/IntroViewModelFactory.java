package intro;

import android.app.Application;

import app.dialog.ActionClickListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * The intro dialog's view model: rejects a null application.
 */
public final class IntroViewModelFactory extends androidx.lifecycle.AndroidViewModel {
    public IntroViewModelFactory(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * The intro's OK: marks the intro as seen (first time only, with its analytics event) and
     * closes the dialog.
     */
    public final void onDone(IntroDialogFragment fragment) {
        new ActionClickListener(3, fragment).onClick(null);
    }
}
