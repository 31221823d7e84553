/*
 * Abstract base that implements DataStoreContract and adds no members of its own.
 */
package unnamed;

public abstract class AbstractDataStore implements DataStoreContract {}
