/*
 * Deferred no-argument actions chosen by a kind code and run on one captured object.
 */
package constraints;

import flow.FlowNode;

import functions.LambdaHandler;

import jobs.CompletedState;
import jobs.SuspendJob;

import kotlin.Unit;

public final class ConstraintsTask implements LambdaHandler {
    public final int kind;
    public final Object target;
    public ConstraintsTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
    @Override
    public final Object invoke() {
        // Each kind runs an unrelated deferred action on the captured value.
        switch (this.kind) {
            case 0:
                // Kind 0 allocates a ConstraintsState array as long as the captured FlowNode
                // array; for example, three nodes give three null slots.
                return new ConstraintsState[((FlowNode[]) this.target).length];
            default:
                SuspendJob job = (SuspendJob) this.target;
                // Calling getClass makes a null job throw NullPointerException before its state is
                // read.
                job.getClass();
                // The job's state is read through the static updater, and the job is resumed with
                // Unit only when that state is a CompletedState.
                boolean z = SuspendJob.stateUpdater.get(job) instanceof CompletedState;
                Unit unit = Unit.INSTANCE;
                if (z) {
                    job.resume(unit);
                }
                return unit;
        }
    }
}
