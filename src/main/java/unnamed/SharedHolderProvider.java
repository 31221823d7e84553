package unnamed;

/**
 * One shared INSTANCE holds a single dk3 built around a new gg4; get reads its r field as gg4.
 */
public final class SharedHolderProvider implements ak3 {
   public static final SharedHolderProvider INSTANCE;
   public final dk3 lazy;

   static {
      SharedHolderProvider instance = new SharedHolderProvider();
      INSTANCE = instance;
   }

   public SharedHolderProvider() {
      gg4 flags = new gg4();
      dk3 holder = new dk3(flags);
      this.lazy = holder;
   }

   @Override
   public final Object get() {
      return (gg4)this.lazy.r;
   }
}
