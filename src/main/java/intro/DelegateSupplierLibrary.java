/*
 * Supplies, by kind, the values that lazy view-model lookups and file-backed stores ask for. Kinds
 * 0 and 3 return the receiver itself, and kinds 1 and 4 read the store of the fragment held by
 * another supplier. Kinds 5 to 7 read a store from the fragment's K() result, and kind 2 builds a
 * SavedStateViewModelFactory and keeps it on the fragment. The remaining kinds remove a file path
 * from a collection under a lock, call b() on their receiver, or check the extension of a
 * preferences file.
 */
package intro;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelStore;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.pipeline.e0_2;

import wd.h0_2;

/**
 * Library code split out of DelegateSupplier, lines intact as R8 wrote them: kind 2 is the
 * fragment library's default view-model factory inlined, kinds 8, 9 and the default are DataStore
 * / coroutine suppliers that nothing of the app builds. DelegateSupplier runs kinds 0 to 7 on the
 * real Fragment API.
 *
 * One lambda class serves several lazy providers. kind selects the branch and fixes what type
 * receiver must be. A wrong pairing fails with ClassCastException only when invoke is called.
 */
public final class DelegateSupplierLibrary extends Lambda implements Function0<Object> {
    /**
     * Any value other than 0 to 9 falls to the default branch, which treats receiver as x0.a_2.
     */
    public final int kind;
    public final Object receiver;

    public DelegateSupplierLibrary(int kind, Object receiver) {
        super(0);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        File file;
        Object obj = this.receiver;
        switch (this.kind) {
            case 0:
                // The cast is all the work done here: the receiver is returned as it is, and a
                // receiver of another type fails at this line.
                return (IntroDialogFragment) obj;
            case 1:
                // Unlike kind 0, obj here is another DelegateSupplier. The store comes from that
                // supplier's receiver, cast to IntroDialogFragment.
                ViewModelStore viewModelStore = ((IntroDialogFragment) ((DelegateSupplier) obj).receiver).c();
                Intrinsics.e(viewModelStore, "ownerProducer().viewModelStore");
                return viewModelStore;
            case 2:
                Fragment fragment = (Fragment) obj;
                // A fragment whose L is null is refused before any factory is built.
                if (fragment.L == null) {
                    throw new IllegalStateException("Can't access ViewModels from detached fragment");
                }
                // k0 is filled only on the first call and returned on every later call, so the
                // factory is built at most once per fragment.
                if (fragment.k0 == null) {
                    Context applicationContext = fragment.M().getApplicationContext();
                    Application application;
                    // Unwrap context wrappers until the Application is reached
                    while (true) {
                        // An Application is itself a ContextWrapper, so it passes this test and is
                        // returned by the next one. A context that is not a wrapper ends the walk
                        // with a null application.
                        if (!(applicationContext instanceof ContextWrapper)) {
                            application = null;
                            break;
                        }
                        if (applicationContext instanceof Application) {
                            application = (Application) applicationContext;
                            break;
                        }
                        // Steps one wrapper inward and checks again.
                        applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
                    }
                    // A missing Application is not an error. At most a debug line is written, and
                    // the factory below is still built with a null application.
                    if (application == null && FragmentManager.H(3)) {
                        Log.d("FragmentManager", "Could not find Application instance from Context " + fragment.M().getApplicationContext() + ", you will need CreationExtras to use AndroidViewModel with the default ViewModelProvider.Factory");
                    }
                    fragment.k0 = new SavedStateViewModelFactory(application, fragment, fragment.z);
                }
                return fragment.k0;
            case 3:
                return (training.TodaysTrainingDialogFragment) obj;
            case 4:
                ViewModelStore viewModelStore2 = ((training.TodaysTrainingDialogFragment) ((DelegateSupplier) obj).receiver).c();
                Intrinsics.e(viewModelStore2, "ownerProducer().viewModelStore");
                return viewModelStore2;
            case 5:
                // Kinds 5 to 7 differ only in the fragment class they cast to. Each one reads the
                // store from that fragment's K() result, not from the fragment itself.
                ViewModelStore viewModelStore3 = ((app.store.RestoreManageDialogFragment) obj).K().c();
                Intrinsics.e(viewModelStore3, "requireActivity().viewModelStore");
                return viewModelStore3;
            case 6:
                ViewModelStore viewModelStore4 = ((app.store.StoreAllPlansDialogFragment) obj).K().c();
                Intrinsics.e(viewModelStore4, "requireActivity().viewModelStore");
                return viewModelStore4;
            case 7:
                ViewModelStore viewModelStore5 = ((app.store.StoreDialogFragment) obj).K().c();
                Intrinsics.e(viewModelStore5, "requireActivity().viewModelStore");
                return viewModelStore5;
            case 8:
                File file2 = (File) obj;
                // The path is removed while holding the lock on e0_2.e, so the removal cannot
                // interleave with other code synchronized on that object.
                synchronized (e0_2.e) {
                    e0_2.d.remove(file2.getAbsolutePath());
                }
                return Unit.INSTANCE;
            case 9:
                ((h0_2) obj).b();
                return Unit.INSTANCE;
            default:
                // The file comes from c() of the receiver and must pass the extension check before
                // its absolute form is returned.
                file = (File) ((x0.a_2) obj).c();
                String name = file.getName();
                Intrinsics.e(name, "getName(...)");
                // The comparison with preferences_pb is exact and case-sensitive. Any other result
                // throws below, with the file named in the message.
                if (StringsKt.j0(name, '.', "").equals("preferences_pb")) {
                    File absoluteFile = file.getAbsoluteFile();
                    Intrinsics.e(absoluteFile, "file.absoluteFile");
                    return absoluteFile;
                }
                throw new IllegalStateException(("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb").toString());
        }
    }
}
