package unnamed;

/**
 * Marker interface adding no members beyond ProviderBase.
 */
public interface ValueProvider extends ProviderBase {
}
