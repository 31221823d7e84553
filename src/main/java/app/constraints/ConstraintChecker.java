/*
 * Contract for deciding whether a work spec meets a constraint, and for tracking a set of
 * constraints.
 */
package app.constraints;

import f5.e_2;
import n5.p_2;
import zd.c_2;

public interface ConstraintChecker {
    public boolean isConstraintMet(p_2 workSpec);

    public c_2 track(e_2 constraints);
}
