package intro;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rejects a null application before passing it to the superclass.
 */
public final class IntroViewModelFactory extends androidx.lifecycle.a_2 {
    public IntroViewModelFactory(Application application) {
        Intrinsics.f(application, "application");
        super(application);
    }
}
