package app.drill;

/**
 * Adapts a function to an observer. Both kinds behave the same.
 */
public final class ObserverWrapper implements androidx.lifecycle.j0_2, nd.g_2 {
    public final int kind;
    public final md.l_2 function;

    public ObserverWrapper(md.l_2 function0, int kind) {
        this.kind = kind;
        this.function = function0;
    }

    @Override
    public final kotlin.a_2 a() {
        switch (this.kind) {

            case 0:
                return function;
            default:
                return function;

        }
    }

    @Override
    public final void b(Object value) {
        switch (this.kind) {

            case 0:
                function.a(value);
                break;

            default:
                function.a(value);

        }
    }

    /**
     * Kind is ignored. It equals any object that is both a j0_2 and an nd.g_2 whose a() returns an
     * equal function, so removal by an equal wrapper works.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        switch (this.kind) {

            case 0:
                boolean equal = false;
                if ((other instanceof androidx.lifecycle.j0_2) && (other instanceof nd.g_2)) {
                    return function.equals(((nd.g_2) other).a());
                } else {

                    return equal;
                }
            default:
                equal = false;
                if ((other instanceof androidx.lifecycle.j0_2) && (other instanceof nd.g_2)) {
                    return function.equals(((nd.g_2) other).a());

                } else {
                    return equal;


                }
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return function.hashCode();

            default:
                return function.hashCode();

        }
    }
}
