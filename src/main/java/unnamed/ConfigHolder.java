/*
 * Wraps a CacheStore; the constructor keeps only the cache and not the Config2 argument.
 */
package unnamed;

public final class ConfigHolder {

  public final CacheStore cache;

  public ConfigHolder(CacheStore cache, Config2 config) {
    this.cache = cache;
  }

}
