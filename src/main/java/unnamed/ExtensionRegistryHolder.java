/*
 * Supplies one shared registry instance, resolved lazily on the first getInstance call with
 * double-checked locking on the class. The first resolution tries to call a static
 * getEmptyRegistry method by reflection on RegistryFactory.fullRegistryClass; if that class is
 * null or the call fails, the eagerly built emptyInstance is used. The result is stored in
 * cachedInstance, so later calls return it without taking the lock.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistryHolder {
    public static final ExtensionRegistryHolder emptyInstance;
    /**
     * Volatile so the unlocked read in getInstance sees an instance that was fully published by
     * the thread that set it.
     */
    public static volatile ExtensionRegistryHolder cachedInstance;

    static {
        ExtensionRegistryHolder holder = new ExtensionRegistryHolder();
        Map emptyMap = Collections.EMPTY_MAP;
        emptyInstance = holder;
    }

    public static ExtensionRegistryHolder getInstance() {
        ProtobufSchemas lite = ProtobufSchemas.INSTANCE;
        ExtensionRegistryHolder cached = cachedInstance;
        ExtensionRegistryHolder result;
        if (cached == null) {
            synchronized (ExtensionRegistryHolder.class) {
                // Checked again under the lock because another thread may have filled the cache
                // after the first unlocked read.
                ExtensionRegistryHolder existing = cachedInstance;
                if (existing == null) {
                    ExtensionRegistryHolder discovered;
                    Class clazz = RegistryFactory.fullRegistryClass;
                    discovered = null;
                    if (clazz != null) {
                        try {
                            // Any Exception here, including a missing method or a failed cast, is
                            // swallowed and leaves discovered null, which selects emptyInstance.
                            discovered = (ExtensionRegistryHolder) clazz.getDeclaredMethod("getEmptyRegistry", null).invoke(null, null);
                        } catch (Exception ex) {
                            // ignore
                        }
                    }
                    if (discovered == null) {
                        discovered = emptyInstance;
                    }
                    existing = discovered;
                    cachedInstance = existing;
                }
                result = existing;
            }
        } else {
            result = cached;
        }
        return result;
    }
}
