/*
 * Wraps a Function1 as a LiveData Observer and FunctionAdapter: each change is passed to the
 * function, which is also reported as the delegate. Each method does the same thing for every
 * kind.
 */
package app.drill;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    public final int kind;
    public final Function1 function;

    public ObserverWrapper(Function1 function0, int kind) {
        this.kind = kind;
        this.function = function0;
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (this.kind) {

            case 0:
                return function;
            default:
                return function;

        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {

            case 0:
                // Passes the value unchanged; the MergeAction sources used with this class ignore
                // it and read both sources again.
                function.invoke(value);
                break;

            default:
                function.invoke(value);

        }
    }

    /**
     * Kind is ignored. It equals any object that is both an Observer and a FunctionAdapter whose a() returns an
     * equal function, so removal by an equal wrapper works.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        switch (this.kind) {

            case 0:
                boolean equal = false;
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    // Compares with the other object's delegate, so a CallbackObserver holding an
                    // equal function also counts as equal.
                    return function.equals(((FunctionAdapter) other).getFunctionDelegate());
                } else {

                    return equal;
                }
            default:
                equal = false;
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return function.equals(((FunctionAdapter) other).getFunctionDelegate());

                } else {
                    return equal;


                }
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Hashing only the function keeps this consistent with equals, so an equal wrapper
                // finds this one in a hash-based collection.
                return function.hashCode();

            default:
                return function.hashCode();

        }
    }
}
