/*
 * A vs2 whose value is not stored: each call to a reads it fresh from the xa2 source.
 */
package unnamed;

public final class SourceBackedValue extends vs2 {
   public final xa2 source;


   public SourceBackedValue(xa2 source, xs2 parent) {
      super(parent);
      this.source = source;
   }

   @Override
   public final Object a() {
      return this.source.h();
   }
}
