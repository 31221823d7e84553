/*
 * Base for a context element that is itself a one-element context under its key; lookup, removal
 * and merging are delegated to CompatHelpers, and fold applies the operation exactly once, to the
 * initial value and this element.
 */
package coroutine;

import app.compat.CompatHelpers;

import md.p_2;

public abstract class ContextElement implements Element {
   public final Key key;

   public ContextElement(Key key) {
      this.key = key;
   }

   public CoroutineContext minusKey(Key key) {
      return CompatHelpers.minusKeyOf(this, key);
   }

   public final CoroutineContext plus(CoroutineContext context) {
      return CompatHelpers.plusContext(this, context);
   }

   public final Key getKey() {
      return this.key;
   }

   public Element get(Key key) {
      return CompatHelpers.getElementOrNull(this, key);
   }

   public final Object fold(Object initial, p_2 operation) {
      return operation.h(initial, this);
   }
}
