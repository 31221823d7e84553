/*
 * Asks the factories in array order and uses the first one that supports a class; isSupported is
 * true if any factory does, and factoryFor throws UnsupportedOperationException when none does.
 */
package unnamed;

public final class CompositeFactory implements MessageInfoFactory {
  public MessageInfoFactory[] factories;

  @Override
  public MessageInfo factoryFor(Class<?> clazz) {
    for (MessageInfoFactory factory : factories) {
      if (factory.isSupported(clazz)) {
        return factory.factoryFor(clazz);
      }
    }
    throw new UnsupportedOperationException(
        "No factory is available for message type: " + clazz.getName());
  }

  @Override
  public boolean isSupported(Class<?> clazz) {
    for (MessageInfoFactory factory : factories) {
      if (factory.isSupported(clazz)) {
        return true;
      }
    }
    return false;
  }
}
