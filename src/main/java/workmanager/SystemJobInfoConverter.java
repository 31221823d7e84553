/*
 * Holds the work configuration, an enabled flag and a ComponentName that points to WorkManager's
 * SystemJobService, built from the application context of the passed context. The tag comes from
 * WorkLogger.
 */
package workmanager;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import work.WorkConfig;
import work.WorkLogger;

public final class SystemJobInfoConverter {
    public static final String TAG = WorkLogger.tag("SystemJobInfoConverter");

    public final ComponentName componentName;
    public final WorkConfig config;

    public final boolean enabled;

    public SystemJobInfoConverter(Context context,
            WorkConfig config,
            boolean enabled) {

        this.config = config;
        // Only the application context is kept, so the component name depends on the app package
        // and not on the caller's context.
        context = context.getApplicationContext();
        componentName = new ComponentName(context, SystemJobService.class);
        this.enabled = enabled;
    }
}
