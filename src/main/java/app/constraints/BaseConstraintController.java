/*
 * Abstract controller that holds an e_2 tracker and leaves the limit and the unmet test to
 * subclasses. track returns a c_2 built around a ContinuationTask created from this controller.
 */
package app.constraints;

import app.billing.ContinuationTask;

import coroutine.i;

import l5.e_2;

import nd.j;

import yd.a_2;

import zd.c_2;

public abstract class BaseConstraintController implements ConstraintChecker {
    public final e_2 tracker;

    public BaseConstraintController(e_2 constraintTracker) {
        j.f(constraintTracker, "tracker");
        tracker = constraintTracker;
    }

    public abstract int getLimit();

    public abstract boolean isUnmet(Object value);

    @Override
    public final c_2 track(f5.e_2 constraints) {
        j.f(constraints, "constraints");
        // The constraints argument is passed only to the call that carries its name. The c_2
        // returned is built from this controller and fixed arguments, so every call gives an
        // equivalent object.
        return new c_2(new ContinuationTask(this, null, 19), i.u, -2, a_2.SUSPEND);
    }
}
