/*
 * Runnable that puts a WorkManager SystemForegroundService into the foreground with the given
 * notification id, Notification and foreground service type. The call is chosen at run time by SDK
 * level.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundServiceStarter implements Runnable {
    public final SystemForegroundService service;
    public final int startId;
    public final Notification notification;
    public final int foregroundServiceType;

    public ForegroundServiceStarter(SystemForegroundService service, int startId, Notification notification,
            int foregroundServiceType) {
        this.service = service;
        this.startId = startId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final void run() {
        int sdkInt = Build.VERSION.SDK_INT;
        int id = this.startId;
        int type = this.foregroundServiceType;
        Service service = this.service;
        Notification notification = this.notification;
        // API 31 and up and API 29 to 30 each go through a compat helper that passes the type.
        // Below 29 the two-argument startForeground is used and the type is dropped, because the
        // typed overload exists only from API 29.
        if (sdkInt >= 31) {
            ForegroundCompatApi31.startForeground(service, id, notification, type);
        } else if (sdkInt >= 29) {
            ForegroundCompatApi29.startForeground(service, id, notification, type);
        } else {
            service.startForeground(id, notification);
        }
    }
}
