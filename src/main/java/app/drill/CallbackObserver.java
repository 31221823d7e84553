package app.drill;

import app.heartbeat.CallbackFunction;
import app.store.PlanPriceObserver;

/**
 * Kind 0 requires a CallbackFunction and any other kind a PlanPriceObserver. A mismatched function
 * throws ClassCastException on first use.
 */
public final class CallbackObserver implements androidx.lifecycle.j0_2, nd.g_2 {
    public final int kind;

    public final md.l_2 function;

    public CallbackObserver(md.l_2 function0, int kind) {
        this.kind = kind;
        this.function = function0;

    }

    @Override
    public final kotlin.a_2 a() {
        switch (this.kind) {

            case 0: {
                CallbackFunction function = (CallbackFunction) this.function;
                return function;
            }

            default:
                PlanPriceObserver function = (PlanPriceObserver) this.function;
                return function;
        }
    }

    @Override
    public final void b(Object value) {
        switch (this.kind) {

            case 0: {
                CallbackFunction function = (CallbackFunction) this.function;
                function.a(value);
                break;
            }

            default:
                PlanPriceObserver function = (PlanPriceObserver) this.function;
                function.a(value);
                break;
        }
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        switch (this.kind) {
            case 0:
                // Equality depends only on the wrapped function, and the other object must be both
                // a j0_2 and an nd.g_2.
                return (other instanceof androidx.lifecycle.j0_2) && (other instanceof nd.g_2)
                        ? ((CallbackFunction) this.function).equals(((nd.g_2) other).a()) : false;
            default:
                return (other instanceof androidx.lifecycle.j0_2) && (other instanceof nd.g_2)
                        ? ((PlanPriceObserver) this.function).equals(((nd.g_2) other).a()) : false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes only the function, matching equals.
        switch (this.kind) {
            case 0:
                return ((CallbackFunction) this.function).hashCode();
            default:
                return ((PlanPriceObserver) this.function).hashCode();
        }
    }
}
