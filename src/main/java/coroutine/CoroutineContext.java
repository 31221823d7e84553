/*
 * Keyed set of context elements supporting lookup, removal, merging and folding.
 */
package coroutine;

import md.p_2;

public interface CoroutineContext {
   CoroutineContext minusKey(Key key);

   CoroutineContext plus(CoroutineContext context);

   Element get(Key key);

   Object fold(Object initial, p_2 operation);
}
