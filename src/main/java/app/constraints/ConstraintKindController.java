/*
 * One controller class whose kind decides which work-spec field isConstraintMet reads and how
 * isUnmet reads a tracked value. Kinds 0 and 1 and the default case read booleans, while kinds 2
 * and 3 read g_2 network fields. The limit is fixed per kind at construction, and getLimit returns
 * it for every kind. The first constructor always sets kind 1 with limit 5.
 */
package app.constraints;

import android.os.Build;

import f5.u_2;

import constraints.g_2;

import l5.e_2;

import n5.p_2;

import nd.j;

public final class ConstraintKindController
    extends BaseConstraintController {
    public final int kind;
    public final int limit;

    /**
     * Fixes kind 1 with limit 5. In the second constructor, type 1 falls to the default branch and
     * gets limit 6 instead.
     */
    public ConstraintKindController(l5.a_2 constraintTracker) {
        super(constraintTracker);
        kind = 1;
        j.f(constraintTracker, "tracker");
        limit = 5;
    }

    public ConstraintKindController(e_2 constraintTracker, int type) {
        super(constraintTracker);
        kind = type;
        j.f(constraintTracker, "tracker");
        // Example: type 4 gives limit 9, types 2 and 3 give 7, and types 0 and 1 both reach the
        // default branch and give 6.
        switch (type) {
            case 2:
                limit = 7;
                return;
            case 3:
                limit = 7;
                return;
            case 4:
                limit = 9;
                return;
            default:
                limit = 6;
                return;
        }
    }

    @Override
    public final boolean isConstraintMet(p_2 workSpec) {
        switch (kind) {
            case 0:
                j.f(workSpec, "workSpec");
                return workSpec.j_2.c;
            case 1:
                j.f(workSpec, "workSpec");
                return workSpec.j_2.e;
            case 2:
                j.f(workSpec, "workSpec");
                return workSpec.j_2.a == u_2.CONNECTED;
            case 3:
                {
                    j.f(workSpec, "workSpec");
                    u_2 networkType = workSpec.j_2.a;
                    // An unmetered network always satisfies kind 3. A temporarily unmetered
                    // network counts only on API level 30 or newer.
                    return networkType == u_2.UNMETERED || Build.VERSION.SDK_INT >= 30 && networkType == u_2.TEMPORARILY_UNMETERED;
                }
            default:
                j.f(workSpec, "workSpec");
                return workSpec.j_2.f;
        }
    }

    @Override
    public final int getLimit() {
        // Every branch returns the same field, so the result depends only on which constructor ran
        // and with what type.
        switch (kind) {
            case 0:
                return limit;
            case 1:
                return limit;
            case 2:
                return limit;
            case 3:
                return limit;
            default:
                return limit;
        }
    }

    @Override
    public final boolean isUnmet(Object value) {
        // For the boolean kinds, true means met, so the method returns the negation. A null value
        // throws NullPointerException when it is unboxed.
        boolean booleanValue;
        switch (kind) {
            case 0:
                booleanValue = (Boolean) value;
                break;
            case 1:
                booleanValue = (Boolean) value;
                break;
            case 2:
                {
                    g_2 networkState = (g_2) value;
                    j.f(networkState, "value");
                    // Kind 2 is unmet unless both a and b are true.
                    return !networkState.a || !networkState.b;
                }
            case 3:
                {
                    g_2 networkState = (g_2) value;
                    j.f(networkState, "value");
                    // Kind 3 is unmet when a is false or c is true, whatever b holds.
                    return !networkState.a || networkState.c;
                }
            default:
                booleanValue = (Boolean) value;
                break;
        }
        return !booleanValue;
    }
}
