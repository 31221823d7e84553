/*
 * Single shared s8.b_2 implementation whose equality and hash code do not depend on any instance
 * state. Any two DefaultOptions objects compare equal and hash alike.
 */
package googleauth;

import java.util.Arrays;

import u8.x_2;

public final class DefaultOptions implements s8.b_2 {
    public static final DefaultOptions instance =
            new DefaultOptions();

    @Override
    public final boolean equals(Object p0) {

        if (p0 == this)
            return true;

        if (!(p0 instanceof DefaultOptions))
            return false;

        // After the identity and type checks, the result rests only on five x_2.j calls that each
        // receive two nulls, so it is the same for every pair of instances.
        return x_2.j(null, null) &&
                x_2.j(null, null) &&
                x_2.j(null, null) &&
                x_2.j(null, null) &&
                x_2.j(null, null);
    }

    @Override
    public final int hashCode() {
        // The hash comes from a fixed nine-slot array of four false values and five nulls. Every
        // instance yields the same number, which keeps it consistent with equals.
        Object[] objArr = new Object[9];

        Boolean bool = false;
        objArr[0] = bool;
        objArr[1] = bool;
        objArr[2] = null;
        objArr[3] = bool;
        objArr[4] = bool;
        objArr[5] = null;
        objArr[6] = null;
        objArr[7] = null;
        objArr[8] = null;

        return Arrays.hashCode(objArr);
    }
}
