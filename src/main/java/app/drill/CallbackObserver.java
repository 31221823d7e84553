/*
 * Adapts a function to a LiveData Observer, forwarding each changed value to the wrapped function
 * and exposing that function as the delegate. equals and hashCode follow the function, so two
 * wrappers around the same function count as the same observer.
 */
package app.drill;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

import app.store.PlanPriceObserver;

/**
 * Kind 0 requires a Function1 and any other kind a PlanPriceObserver. A mismatched function
 * throws ClassCastException on first use.
 */
public final class CallbackObserver implements Observer, FunctionAdapter {
    /**
     * Fixed at construction; every method switches on it.
     */
    public final int kind;

    public final Function1 function;

    public CallbackObserver(Function1 function0, int kind) {
        this.kind = kind;
        this.function = function0;

    }

    @Override
    public final Function getFunctionDelegate() {
        switch (this.kind) {

            case 0: {
                Function1 function = (Function1) this.function;
                return function;
            }

            default:
                PlanPriceObserver function = (PlanPriceObserver) this.function;
                return function;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {

            case 0: {
                Function1 function = (Function1) this.function;
                function.invoke(value);
                break;
            }

            default:
                PlanPriceObserver function = (PlanPriceObserver) this.function;
                // Passes the value through as received, which is null when the LiveData was set to
                // null.
                function.invoke(value);
                break;
        }
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        switch (this.kind) {
            case 0:
                // Equality depends only on the wrapped function, and the other object must be both
                // an Observer and a FunctionAdapter.
                return (other instanceof Observer) && (other instanceof FunctionAdapter)
                        ? ((Function1) this.function).equals(((FunctionAdapter) other).getFunctionDelegate()) : false;
            default:
                // Same test as kind 0, with the function seen as a PlanPriceObserver; an
                // ObserverWrapper whose delegate is an equal function also matches.
                return (other instanceof Observer) && (other instanceof FunctionAdapter)
                        ? ((PlanPriceObserver) this.function).equals(((FunctionAdapter) other).getFunctionDelegate()) : false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Consistent with equals: wrappers with equal functions give equal hashes,
                // whatever their kind.
                return ((Function1) this.function).hashCode();
            default:
                return ((PlanPriceObserver) this.function).hashCode();
        }
    }
}
