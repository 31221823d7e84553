/*
 * Action that, when removeEntry is true, removes key from the owner's registry entries while
 * holding that registry's lock, then returns cw3.a in either case; with removeEntry false it
 * changes nothing.
 */
package unnamed;

public final class RemoveEntryAction extends FunctionBase implements Provider2 {
   public final boolean removeEntry;
   public final RegistryHolder owner;
   public final String key;

   public RemoveEntryAction(boolean removeEntry, RegistryHolder owner, String key) {
      super(0);
      this.removeEntry = removeEntry;
      this.owner = owner;
      this.key = key;
   }

   @Override
   public final Object invoke() {
      if (this.removeEntry) {
         EntryRegistry registry = this.owner.registry;
         synchronized (registry.lock) {
            registry.entries.remove(this.key);
         }
      }
      return cw3.a;
   }
}
