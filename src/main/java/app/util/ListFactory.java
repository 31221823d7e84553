package app.util;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The Kotlin standard library's list builder (kotlin.collections.CollectionsKt.listOf), under the
 * name the steps catalogue and course rules call.
 */
public final class ListFactory {
    private ListFactory() {
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }
}
