package app.tuples;

import kotlin.Pair;

/**
 * The Kotlin standard library's pair builder (kotlin.TuplesKt.to), under the name the steps
 * catalogue calls.
 */
public final class Tuples {
    private Tuples() {
    }

    public static Pair pairOf(Object first, Object second) {
        return new Pair(first, second);
    }
}
