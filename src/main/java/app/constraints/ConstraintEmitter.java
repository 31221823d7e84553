/*
 * Turns each value passed to emit into a j5 state, using the controller's unmet test and limit,
 * and sends that state to the channel. The channel is cast to r_2 on every call.
 */
package app.constraints;

import yd.r_2;
import yd.s_2;

public final class ConstraintEmitter {
    public final BaseConstraintController controller;
    public final s_2 channel;

    public ConstraintEmitter(BaseConstraintController baseConstraintController, s_2 sendChannel) {
        controller = baseConstraintController;
        channel = sendChannel;
    }

    public final void emit(Object value) {
        BaseConstraintController constraintController = controller;
        // Unmet values become a "not met" state carrying the controller's limit
        j5.c_2 state = constraintController.isUnmet(value)
                ? new j5.b_2(constraintController.getLimit())
                : j5.a_2.a;
        // The cast throws ClassCastException if the s_2 given to the constructor is not also an
        // r_2.
        r_2 producer = (r_2) channel;
        producer.n(state);
    }
}
