/*
 * Turns flow emissions into billing work or store UI actions; the integer kind picks both how each
 * value is cast and what owner is cast to. Kind 0 hands (BillingResult, purchase list) pairs to
 * BillingServiceWrapper, kind 3 closes a restore dialog, and kinds 4 and 5 show an error alert.
 * Any other kind, 1 and 2 included, fails only when emit runs.
 */
package app.billing;

import android.app.Dialog;

import java.util.List;

import app.store.RestoreManageDialogFragment;
import app.store.StoreAllPlansDialogFragment;
import app.store.StoreDialogFragment;
import app.util.CommonUtils;
import com.android.billingclient.api.BillingResult;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

/* Collects emitted values; kind selects what is done with them and with owner. */
public final class SuspendAction implements FlowCollector<Object> {
    public final int kind;
    public final Object owner;

    public SuspendAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Each case passes COROUTINE_SUSPENDED through when the call suspends, and otherwise returns
     * Unit.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                // The pair must hold a BillingResult first and a purchase List second; anything
                // else throws ClassCastException.
                Pair pair = (Pair) obj;
                BillingResult outcome = (BillingResult) pair.getFirst();
                List purchases = (List) pair.getSecond();
                Object result = BillingServiceWrapper.Companion.handlePurchaseUpdates2((BillingServiceWrapper) this.owner, outcome, purchases, continuation);
                // Suspension is passed up unchanged so the collector waits; any finished result is
                // replaced by Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 3: {
                UiEvent event = (UiEvent) obj;
                // Other UiEvent types, such as NoEvent, leave the dialog open; a fragment with no
                // dialog is skipped by the null check.
                if (event instanceof ShowToastEvent || event instanceof ShowDialogEvent) {
                    Dialog dialog = ((RestoreManageDialogFragment) this.owner).getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ShowErrorEvent error = (ShowErrorEvent) obj;
                // A null emission throws NoWhenBranchMatchedException instead of showing an empty
                // alert.
                if (error == null) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the error arrives.
                CommonUtils.showAlertDialog(((StoreAllPlansDialogFragment) this.owner).requireContext(), null, error.message, null, 24);
                return Unit.INSTANCE;
            }
            case 5: {
                ShowErrorEvent error = (ShowErrorEvent) obj;
                if (error == null) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                CommonUtils.showAlertDialog(((StoreDialogFragment) this.owner).requireContext(), null, error.message, null, 24);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
