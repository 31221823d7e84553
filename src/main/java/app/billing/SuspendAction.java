package app.billing;

import android.app.Dialog;

import androidx.lifecycle.f0_2;

import java.util.List;

import app.dispatch.PositionedException;
import app.pipeline.CompletedState;
import app.pipeline.PipelineWorker;
import app.store.RestoreManageDialogFragment;
import app.store.StoreAllPlansDialogFragment;
import app.store.StoreDialogFragment;
import app.util.CommonUtils;
import billingapi.BillingOutcome;
import checks.Intrinsics;
import coroutine.Continuation;
import flow.ValueCollector;
import intrinsics.CoroutineSingletons;
import launch.CoroutineLauncher;
import session.Snapshot;
import session.UpdateCoordinator;
import session.UpdateReason;

/* Collects emitted values; kind selects what is done with them and with owner. */
public final class SuspendAction implements ValueCollector {
    public final int kind;
    public final Object owner;

    public SuspendAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Each case passes COROUTINE_SUSPENDED through when the call suspends, and otherwise returns
     * p_2.a.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                // In case 0, obj carries the billing outcome and its purchase list.
                kotlin.f_2 pair = (kotlin.f_2) obj;
                BillingOutcome outcome = (BillingOutcome) pair.u;
                List purchases = (List) pair.v;
                Object result = BillingServiceWrapper.processPurchases((BillingServiceWrapper) this.owner, outcome, purchases, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.p_2.a : result;
            }
            case 1: {
                f0_2 target = (f0_2) this.owner;
                Object result = CoroutineLauncher.runWithContext(target.b, new ContinuationTask(target, obj, null, 8), continuation);
                Object unit = kotlin.p_2.a;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (result != suspended) {
                    result = unit;
                }
                // Both branches reduce to the same rule: a suspended result passes through, and
                // anything else becomes unit.
                return result == suspended ? result : unit;
            }
            case 2: {
                Snapshot snapshot = (Snapshot) obj;
                UpdateCoordinator coordinator = (UpdateCoordinator) this.owner;
                // The snapshot must be non-null. It is stored before applyUpdate runs, so the
                // coordinator already holds it as current.
                Intrinsics.checkParameter(snapshot, "<set-?>");
                coordinator.currentSnapshot = snapshot;
                Object result = UpdateCoordinator.applyUpdate(coordinator, snapshot.header.key, UpdateReason.GENERAL, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.p_2.a : result;
            }
            case 3: {
                UiEvent event = (UiEvent) obj;
                // Only toast and dialog events close the fragment's dialog, and only if one is
                // showing. Other events are ignored.
                if (event instanceof ShowToastEvent || event instanceof ShowDialogEvent) {
                    Dialog dialog = ((RestoreManageDialogFragment) this.owner).dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return kotlin.p_2.a;
            }
            case 4: {
                ShowErrorEvent error = (ShowErrorEvent) obj;
                // A null error throws instead of showing an empty alert.
                if (error == null) {
                    throw new PositionedException(false);
                }
                CommonUtils.showAlertDialog(((StoreAllPlansDialogFragment) this.owner).requireContext(), null, error.message, null, 24);
                return kotlin.p_2.a;
            }
            case 5: {
                ShowErrorEvent error = (ShowErrorEvent) obj;
                if (error == null) {
                    throw new PositionedException(false);
                }
                CommonUtils.showAlertDialog(((StoreDialogFragment) this.owner).requireContext(), null, error.message, null, 24);
                return kotlin.p_2.a;
            }
            // Any kind other than 0 to 5 ends up here. Refresh runs only while the worker is not
            // yet in a CompletedState.
            default: {
                kotlin.p_2 value = (kotlin.p_2) obj;
                PipelineWorker worker = (PipelineWorker) this.owner;
                Object result;
                if (!(worker.stateFlow.getValue() instanceof CompletedState)) {
                    result = PipelineWorker.refresh(worker, true, continuation);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                result = kotlin.p_2.a;
                return result;
            }
        }
    }
}
