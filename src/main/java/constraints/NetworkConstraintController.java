/*
 * Network constraint checker: isConstraintMet reports whether a work spec declares a required
 * network at all, and track builds a channel flow whose producer block is a TrainingPlanJob bound
 * to the given constraints and to this controller. The controller itself holds only the
 * connectivity manager, which is reached through the controller passed to that block.
 */
package constraints;

import android.net.ConnectivityManager;

import app.constraints.ConstraintChecker;

import channels.OverflowPolicy;

import coroutine.EmptyCoroutineContext;

import flow.ChannelFlow;

import model.WorkSpec;

import runtime.Intrinsics;

import tasks.TrainingPlanJob;

import work.Constraints;

public final class NetworkConstraintController implements ConstraintChecker {
    public final ConnectivityManager connectivityManager;

    public NetworkConstraintController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final boolean isConstraintMet(WorkSpec workSpec) {
        Intrinsics.checkParameter(workSpec, "workSpec");
        // True whenever a required network is declared, whatever the current network state is.
        return workSpec.constraints.getRequiredNetwork() != null;
    }

    @Override
    public final ChannelFlow track(Constraints constraints) {
        Intrinsics.checkParameter(constraints, "constraints");
        TrainingPlanJob block = new TrainingPlanJob(constraints, this, null, 8);
        OverflowPolicy policy = OverflowPolicy.SUSPEND;
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        // The flow gets an empty coroutine context, the value -2 and the SUSPEND overflow policy.
        return new ChannelFlow(block, context, -2, policy);
    }
}
