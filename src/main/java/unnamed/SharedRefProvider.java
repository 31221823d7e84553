package unnamed;

/**
 * One shared INSTANCE holds a single dk3 built around a new gf4; get reads its r field as gf4.
 */
public final class SharedRefProvider implements ak3 {
   public static final SharedRefProvider INSTANCE;
   public final dk3 lazy;

   static {
      SharedRefProvider instance = new SharedRefProvider();
      INSTANCE = instance;
   }

   public SharedRefProvider() {
      gf4 flags = new gf4();
      dk3 holder = new dk3(flags);
      this.lazy = holder;
   }

   @Override
   public final Object get() {
      return (gf4)this.lazy.r;
   }
}
