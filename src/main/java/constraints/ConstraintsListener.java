/*
 * Callback that receives a work spec together with its newly reported constraints state.
 */
package constraints;

import model.WorkSpec;

public interface ConstraintsListener {
    void onConstraintsChanged(WorkSpec workSpec, ConstraintsState constraintsState);
}
