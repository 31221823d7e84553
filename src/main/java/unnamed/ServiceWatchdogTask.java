/*
 * What run does depends on mode. Mode 0 checks the thread and, if the service is still connected,
 * logs inactivity and disconnects it. Any other mode only logs a warning that tasks have been
 * queued a long time. Both paths pass the host's logger to ServiceHost.checkInitialized before
 * logging.
 */
package unnamed;

public final class ServiceWatchdogTask extends BaseTask {

    public final byte mode;
    public final ServiceClient service;

    public ServiceWatchdogTask(ServiceClient service, TaskRunner executor, byte mode) {
        super(executor);
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                service.checkThread();
                if (service.isConnected()) {
                    Logger logger = ((ServiceHost) service.host).logger;
                    ServiceHost.checkInitialized(logger);
                    logger.verbose.log("Inactivity, disconnecting from the service");
                    service.disconnect();
                }
                // Without this return, mode 0 would fall through and also log the queue warning.
                return;
            default:
                Logger logger = ((ServiceHost) service.host).logger;
                ServiceHost.checkInitialized(logger);
                logger.warning.log("Tasks have been queued for a long time");
        }
    }
}
