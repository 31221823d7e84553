/*
 * Runs one of three suspending actions chosen by kind, each acting on an owner cast to the type
 * its branch expects, and passes continuation on to the inner suspend call. Every branch returns
 * COROUTINE_SUSPENDED when that call suspends and kotlin.p_2.a otherwise.
 */
package app.billing;

// Not built (build-excluded.txt): kinds 1, 2 and the default kind that R8 merged into SuspendAction
// from AndroidX Lifecycle (LiveData emit scope), Firebase Sessions (session update coordinator) and
// DataStore (pipeline worker refresh); the registry's libraries hold their own code.

final class SuspendActionLibraryBranches {
    Object emit(int kind, Object owner, Object obj, Object continuation) {
        switch (kind) {
            case 1: {
                f0_2 target = (f0_2) this.owner;
                Object result = CoroutineLauncher.runWithContext(target.b, new ContinuationTask(target, obj, null, 8), continuation);
                Object unit = kotlin.p_2.a;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Together with the return below, this reduces to one rule: the suspended marker
                // passes through, and any finished result becomes kotlin.p_2.a.
                if (result != suspended) {
                    result = unit;
                }
                return result == suspended ? result : unit;
            }
            case 2: {
                Snapshot snapshot = (Snapshot) obj;
                UpdateCoordinator coordinator = (UpdateCoordinator) this.owner;
                Intrinsics.checkParameter(snapshot, "<set-?>");
                // The snapshot is stored on the coordinator before applyUpdate runs, so it is
                // already current when the update starts.
                coordinator.currentSnapshot = snapshot;
                Object result = UpdateCoordinator.applyUpdate(coordinator, snapshot.header.key, UpdateReason.GENERAL, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.p_2.a : result;
            }
            default: {
                kotlin.p_2 value = (kotlin.p_2) obj;
                PipelineWorker worker = (PipelineWorker) this.owner;
                Object result;
                // A worker whose state is already a CompletedState is not refreshed, and the
                // branch returns kotlin.p_2.a at once.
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
