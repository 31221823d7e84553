package unnamed;

/**
 * defaultSettings is built before the static block touches DefaultRegistry, because static
 * initializers run in source order.
 */
public abstract class DefaultsHolder {
   public static final DefaultFactory defaultSettings = new DefaultFactory((byte) 28);

   // Touches DefaultRegistry so that its static state is initialized.
   static {
      DefaultRegistry instance = DefaultRegistry.INSTANCE;
   }
}
