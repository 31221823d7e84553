/*
 * One-line static calls into BroadcastOptions, JobScheduler, Context and AudioTrack.Builder, each
 * returning what the wrapped call returns, or nothing.
 */
package app.compat;

import android.app.BroadcastOptions;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Bundle;

/**
 * Static wrappers around newer platform APIs.
 */
public abstract class PlatformCompat {

    public static BroadcastOptions setShareIdentityEnabled(BroadcastOptions options) {
        return options.setShareIdentityEnabled(true);
    }

    /**
     * Every scheduler returned here is scoped to the fixed androidx.work.systemjobscheduler
     * namespace.
     */
    public static JobScheduler forWorkNamespace(JobScheduler scheduler) {
        return scheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    /**
     * A null receiver permission means receivers need no permission; the bundle is passed as the
     * broadcast options.
     */
    public static void sendBroadcast(Context context, Intent intent, Bundle bundle) {
        context.sendBroadcast(intent, null, bundle);
    }

    public static void applyContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }
}
