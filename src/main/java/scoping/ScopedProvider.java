/*
 * Marker for InstanceProvider implementations that DoubleCheck.of wraps for caching.
 */
package scoping;

import inject.InstanceProvider;

public interface ScopedProvider extends InstanceProvider {}
