/*
 * Member-less Key shared through its single INSTANCE.
 */
package coroutine;

public final class ContextKey implements Key {
   public static final ContextKey INSTANCE = new ContextKey();
}
