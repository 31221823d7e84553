/*
 * A Gson type token that keeps the generic type Set<? extends Integer> available at runtime.
 */
package app.database;

import java.util.Set;

public final class IntSetType extends com.google.gson.reflect.TypeToken<Set<? extends Integer>> { }
