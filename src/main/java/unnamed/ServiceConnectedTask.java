/*
 * Finishes connecting a client to a remote service. Both types hold the connector's lock and clear
 * its connecting flag. If the client is not yet connected, they log, verify the worker, store the
 * service, notify the client and flush pending work. They differ in log level, and any type other
 * than 0 then shuts down and clears the client's executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ServiceConnectedTask implements Runnable {
    public final byte type;
    public final RemoteService service;
    public final ServiceConnector connection;

    public ServiceConnectedTask(ServiceConnector connector, RemoteService remoteService, byte type) {
        this.type = type;
        this.service = remoteService;
        this.connection = connector;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ServiceConnector connector = this.connection;
                // Holding the connector's monitor keeps the flag reset and the attach together,
                // against any other code synchronized on the same connector.
                synchronized (connector) {
                    connector.connecting = false;
                    ServiceClient client = connector.client;
                    // An already connected client keeps its current service, so a repeated
                    // callback changes nothing but the flag.
                    if (!client.isConnected()) {
                        EventLogger logger = ((AppContext) client.owner).logger;
                        AppContext.checkInitialized(logger);
                        logger.info.log("Connected to service");
                        RemoteService remoteService = this.service;
                        client.checkOnWorker();
                        client.service = remoteService;
                        client.onServiceAttached();
                        client.flushPending();
                    }
                }
                return;
            }
            default: {
                ServiceConnector connector = this.connection;
                synchronized (connector) {
                    connector.connecting = false;
                    ServiceClient client = connector.client;
                    if (!client.isConnected()) {
                        EventLogger logger = ((AppContext) client.owner).logger;
                        AppContext.checkInitialized(logger);
                        logger.verbose.log("Connected to remote service");
                        RemoteService remoteService = this.service;
                        client.checkOnWorker();
                        client.service = remoteService;
                        client.onServiceAttached();
                        client.flushPending();
                    }
                }
                ServiceClient client = this.connection.client;
                ExecutorService executorService = client.executor;
                // The null check and the reset to null make a second run skip the shutdown.
                // shutdownNow also tries to interrupt any task that is running.
                if (executorService != null) {
                    executorService.shutdownNow();
                    client.executor = null;
                }
                return;
            }
        }
    }
}
