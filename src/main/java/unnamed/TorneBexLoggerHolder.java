/*
 * Builds the shared LOGGER for the name "TorneBexClient" once, during class initialization. If a
 * global backend configuration is already set, a configured backend is made directly. Otherwise a
 * deferred backend gets a temporary delegate chosen from three flags, is queued, and receives a
 * configured delegate once a configuration exists. Either backend is then wrapped in a Logger4.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class TorneBexLoggerHolder {
    /**
     * Built once, when the class initializes, for the name "TorneBexClient".
     */
    public static final Logger4 LOGGER;
    static {
        final Object logNode = Logger4.shared;
        ((DefaultLogPlatform) LogPlatform.instance).getClass();
        final AtomicReference configRef = DeferredLogBackend.config;
        final Object currentConfig = configRef.get();
        String name = "TorneBexClient";
        final LogBackend refResult;
        if (currentConfig == null) {
            // Turn nested class separators into dots, stopping at a package separator
            for (int i = 16; i >= 0; i--) {
                final char charAt = "TorneBexClient".charAt(i);
                if (charAt == '$') {
                    name = "TorneBexClient".replace('$', '.');
                    break;
                }
                if (charAt == '.') {
                    break;
                }
            }
            final DeferredLogBackend ref = new DeferredLogBackend(name);
            refResult = ref;
            // With forceSimple or preferSimple set, the delegate is a SimpleLogBackend; otherwise
            // startDisabled gives a configured backend at Level.OFF with the default filters and
            // options, and without it the delegate stays null until configuration arrives.
            if (!DeferredLogBackend.forceSimple && !DeferredLogBackend.preferSimple) {
                if (DeferredLogBackend.startDisabled) {
                    final BackendConfig defaults = ConfiguredLogBackend.DEFAULT_CONFIG;
                    final Set filters = defaults.filters;
                    final BackendOptions options = defaults.options;
                    final Level level = Level.OFF;
                    ref.delegate = new ConfiguredLogBackend(name, level, filters, options);
                } else {
                    ref.delegate = null;
                }
            } else {
                ref.delegate = new SimpleLogBackend(name);
            }
            // The backend is queued before config is read again, so a configuration published in
            // between still reaches it through the drain below.
            PendingBackends.queue.offer(refResult);
            if (DeferredLogBackend.config.get() != null) {
                // Polls until the queue is empty and gives each pending backend a configured
                // delegate built from the current config, then signals completion once.
                while (true) {
                    final DeferredLogBackend pending = (DeferredLogBackend) PendingBackends.queue.poll();
                    if (pending == null) {
                        break;
                    }
                    final BackendConfig set = (BackendConfig) DeferredLogBackend.config.get();
                    final String pendingName = pending.name;
                    final Level level = set.level;
                    final Set filters = set.filters;
                    final BackendOptions options = set.options;
                    pending.delegate = new ConfiguredLogBackend(pendingName, level, filters, options);
                }
                DeferredLogBackend.onBackendsConfigured();
            }
        } else {
            // Fast path: a configuration already exists, so no deferred backend or queueing is
            // needed.
            final BackendConfig config = (BackendConfig) configRef.get();
            final Level level = config.level;
            final Set filters = config.filters;
            final BackendOptions options = config.options;
            refResult = new ConfiguredLogBackend("TorneBexClient", level, filters, options);
        }
        final Logger4 wrapper = new Logger4(refResult);
        wrapper.limit = -1;
        LOGGER = wrapper;
    }
}
