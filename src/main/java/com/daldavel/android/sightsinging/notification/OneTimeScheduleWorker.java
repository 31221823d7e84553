package com.daldavel.android.sightsinging.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.menu.MenuActivity;

import java.util.ArrayList;

import unnamed.DictationUtils;
import unnamed.DrawableUtils;
import unnamed.IllegalStateHelper;
import unnamed.NotificationBuilder;
import unnamed.NotificationManagerWrapper;
import unnamed.NotificationPostTask;
import unnamed.RandomProvider;
import unnamed.ReminderData;
import unnamed.SideChannelNotifier;
import unnamed.WorkFailure;
import unnamed.WorkResult;
import unnamed.WorkSuccess;

/**
 * A worker that posts today's training notification once.
 */
public final class OneTimeScheduleWorker extends Worker {

    /**
     * The context the worker was created with.
     */
    public final Context context;

    /**
     * Creates an instance of {@link OneTimeScheduleWorker}.
     * @param context The application context.
     * @param workerParams The parameters for the worker.
     */
    public OneTimeScheduleWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public final WorkResult doWork() {

        // The stack ends with MenuActivity, so tapping the notification always lands on the menu,
        // with its declared parents behind it.
        Intent intent = new Intent(mAppContext, MenuActivity.class);
        Context appContext = mAppContext;

        // Conjure up the PendingIntent that helps route the user directly
        // to the main application session, with its parent activities as the back stack.
        ArrayList<Intent> intents = new ArrayList<>();
        ComponentName component = intent.getComponent();
        if (component == null) {
            // Only reached for an intent without an explicit component; the MenuActivity intent
            // always has one.
            component = intent.resolveActivity(appContext.getPackageManager());
        }
        if (component != null) {
            // The index stays fixed, so each parent found is inserted ahead of the one before it.
            // The farthest ancestor ends up first, and Back walks from the menu up to the root.
            int insertIndex = intents.size();
            try {
                for (Intent parentIntent = IllegalStateHelper.getParentActivityIntent(appContext, component); parentIntent != null; parentIntent = IllegalStateHelper.getParentActivityIntent(appContext, parentIntent.getComponent())) {
                    intents.add(insertIndex, parentIntent);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
                // A bad parent entry throws out of doWork instead of returning a failure result.
                throw new IllegalArgumentException(e);
            }
        }
        intents.add(intent);

        // The list always holds at least the menu intent at this point.
        if (!intents.isEmpty()) {
            Intent[] intentArray = intents.toArray(new Intent[0]);
            // Only the root intent gets the task flags. It is copied first so the original intent
            // is left untouched. NEW_TASK is required to start an activity from a non-activity
            // context, and CLEAR_TASK replaces any task the app already has open.
            intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            // The request code is always 0, so with FLAG_UPDATE_CURRENT each run updates the same
            // pending intent instead of adding another. Recent Android releases reject a pending
            // intent that does not declare whether it is mutable.
            PendingIntent intentWithDate = PendingIntent.getActivities(appContext, 0, intentArray, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

            // We should like to mention the date with the notification.
            Object dateValue = mWorkerParams.mInputData.values.get("NotificationKeyDateString");
            String datetime;
            // A missing key and a value of another type are both treated as no date.
            if (dateValue instanceof String) {
                datetime = (String) dateValue;
            } else {
                datetime = null;
            }

            // If the datetime string was not successfully found, something is wrong and
            // the notification alarm has failed.
            if (datetime == null) {
                // Without a date no notification is posted, and the work is reported as failed.
                return new WorkFailure();
            }

            // Add all the necessary details to construct the notification.
            NotificationBuilder notificationBuilder = new NotificationBuilder(context, "SightSinging-ChannelId");
            notificationBuilder.notification.icon = R.drawable.note_eighth;
            notificationBuilder.contentTitle = NotificationBuilder.limitLength(context.getResources().getString(R.string.todays_training_notification_title, datetime));
            notificationBuilder.contentText = NotificationBuilder.limitLength(context.getResources().getString(R.string.todays_training_notification_body));
            // 0 is the default notification priority.
            notificationBuilder.priority = 0;
            notificationBuilder.contentIntent = intentWithDate;

            // Attempt to create a layer between the application and the notification executor.
            NotificationManagerWrapper notificationManagerCompat = new NotificationManagerWrapper(context);

            // If the user has granted us permission to send notifications, post the notification.
            if (DictationUtils.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                // A random id gives each run its own notification instead of replacing the
                // previous one. Two equal ids would replace each other.
                int notificationId = RandomProvider.DEFAULT.nextInt();
                Notification notification = notificationBuilder.build();
                BaseBundle extras = notification.extras;
                // Extras may be null, and that case is handled as a direct post.
                if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                    // Hand the notification to the side channel and cancel any copy shown directly.
                    NotificationPostTask postTask = new NotificationPostTask(context.getPackageName(), notificationId, notification);
                    // The lock makes every caller share one lazily created side channel.
                    synchronized (NotificationManagerWrapper.sideChannelLock) {
                        SideChannelNotifier sideChannel = NotificationManagerWrapper.sideChannel;
                        if (sideChannel == null) {
                            sideChannel = new SideChannelNotifier(context.getApplicationContext());
                            NotificationManagerWrapper.sideChannel = sideChannel;
                        }
                        sideChannel.handler.obtainMessage(0, postTask).sendToTarget();
                    }
                    // The notification is queued first, then any copy posted directly under the
                    // same id is removed.
                    notificationManagerCompat.notificationManager.cancel(null, notificationId);
                } else {
                    notificationManagerCompat.notificationManager.notify(null, notificationId, notification);
                }
            }

            // A notification was either successfully posted, or not received permission, but
            // the alarm has successfully executed.
            return new WorkSuccess(ReminderData.EMPTY);
        }

        DrawableUtils.fail("No intents added to TaskStackBuilder; cannot getPendingIntent");
        return null;
    }
}
