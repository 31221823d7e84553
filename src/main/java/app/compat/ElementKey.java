/*
 * Provides one shared coroutine context element that acts as its own key, so lookups, folding and
 * context arithmetic all resolve against that single instance.
 */
package app.compat;

import coroutine.CoroutineContext;
import coroutine.Element;
import coroutine.Key;
import functions.Function2;

public final class ElementKey implements Element, Key {
   public static final ElementKey INSTANCE;

   static {
      ElementKey instance = new ElementKey();
      INSTANCE = instance;
   }

   @Override
   public final Object fold(Object initial, Function2 operation) {
      return operation.invoke(initial, this);
   }

   @Override
   public final Element get(Key key) {
      // Returns this element only when asked for its own key, else null.
      return getKey() == key ? this : null;
   }

   @Override
   public final Key getKey() {
      return INSTANCE;
   }

   @Override
   public final CoroutineContext minusKey(Key key) {
      // Removal and combination are delegated to CompatHelpersLibrary.
      return CompatHelpersLibrary.minusKeyOf(this, key);
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      return CompatHelpersLibrary.plusContext(this, context);
   }
}
