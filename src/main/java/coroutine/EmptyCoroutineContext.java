/*
 * Context holding no elements, used as the identity: adding a context returns that context,
 * removing any key returns itself, lookup always gives null, and fold returns the initial value
 * untouched.
 */
package coroutine;

import java.io.Serializable;

import md.p_2;

import nd.j;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
   public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

   public final CoroutineContext minusKey(Key key) {
      j.f(key, "key");
      return this;
   }

   public final CoroutineContext plus(CoroutineContext context) {
      j.f(context, "context");
      return context;
   }

   public final Element get(Key key) {
      j.f(key, "key");
      return null;
   }

   /**
    * Constant, as every instance is equal in content.
    */
   public final int hashCode() {
      return 0;
   }

   public final String toString() {
      return "EmptyCoroutineContext";
   }

   public final Object fold(Object initial, p_2 operation) {
      return initial;
   }
}
