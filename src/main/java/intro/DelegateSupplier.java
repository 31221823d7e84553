/*
 * Supplies fragment-related objects lazily: one Function0 type whose kind field picks what invoke
 * returns, whether the owning dialog fragment itself, a view model store or a default view model
 * factory. Kinds 1 and 4 expect their receiver to be another DelegateSupplier that holds the
 * fragment, so a store supplier is built around an owner supplier. Kinds 5 to 7 take the hosting
 * activity's store, so those view models are shared at activity scope.
 */
package intro;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DelegateSupplier extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final Object receiver;

    public DelegateSupplier(int kind, Object receiver) {
        super(0);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = this.receiver;
        // Each kind casts receiver to a fixed type, so a receiver of the wrong type fails with
        // ClassCastException only when invoke runs, not at construction.
        switch (this.kind) {
            case 0:
                return (IntroDialogFragment) obj;
            case 1:
                ViewModelStore viewModelStore = ((IntroDialogFragment) ((DelegateSupplier) obj).receiver).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
                return viewModelStore;
            case 2:
                // A detached fragment fails with the fragment library's own message.
                return ((Fragment) obj).getDefaultViewModelProviderFactory();
            case 3:
                return (training.TodaysTrainingDialogFragment) obj;
            case 4:
                ViewModelStore viewModelStore2 = ((training.TodaysTrainingDialogFragment) ((DelegateSupplier) obj).receiver).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore2, "ownerProducer().viewModelStore");
                return viewModelStore2;
            case 5:
                // requireActivity throws IllegalStateException while the fragment is not attached
                // to an activity, so kinds 5 to 7 may be invoked only while attached.
                ViewModelStore viewModelStore3 = ((app.store.RestoreManageDialogFragment) obj).requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore3, "requireActivity().viewModelStore");
                return viewModelStore3;
            case 6:
                ViewModelStore viewModelStore4 = ((app.store.StoreAllPlansDialogFragment) obj).requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore4, "requireActivity().viewModelStore");
                return viewModelStore4;
            case 7:
                ViewModelStore viewModelStore5 = ((app.store.StoreDialogFragment) obj).requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore5, "requireActivity().viewModelStore");
                return viewModelStore5;
            default:
                throw new IllegalArgumentException("DelegateSupplier kind " + this.kind);
        }
    }
}
