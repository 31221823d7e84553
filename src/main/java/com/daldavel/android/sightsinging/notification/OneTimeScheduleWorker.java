package com.daldavel.android.sightsinging.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.menu.MenuActivity;

import java.util.ArrayList;

import kotlin.random.Random;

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
    public final Result doWork() {

        // The stack ends with MenuActivity, so tapping the notification always lands on the menu,
        // with its declared parents behind it.
        Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
        Context appContext = getApplicationContext();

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
                for (Intent parentIntent = NavUtils.getParentActivityIntent(appContext, component); parentIntent != null; parentIntent = NavUtils.getParentActivityIntent(appContext, parentIntent.getComponent())) {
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
            Object dateValue = getInputData().getKeyValueMap().get("NotificationKeyDateString");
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
                return Result.failure();
            }

            // Add all the necessary details to construct the notification.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "SightSinging-ChannelId");
            notificationBuilder.setSmallIcon(R.drawable.note_eighth);
            notificationBuilder.setContentTitle(context.getResources().getString(R.string.todays_training_notification_title, datetime));
            notificationBuilder.setContentText(context.getResources().getString(R.string.todays_training_notification_body));
            // 0 is the default notification priority.
            notificationBuilder.setPriority(0);
            notificationBuilder.setContentIntent(intentWithDate);

            // Attempt to create a layer between the application and the notification executor.
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

            // If the user has granted us permission to send notifications, post the notification.
            if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                // A random id gives each run its own notification instead of replacing the
                // previous one. Two equal ids would replace each other.
                int notificationId = Random.Default.nextInt();
                Notification notification = notificationBuilder.build();
                // The compat manager hands a side-channel notification to its side channel and
                // posts any other one directly.
                notificationManagerCompat.notify(null, notificationId, notification);
            }

            // A notification was either successfully posted, or not received permission, but
            // the alarm has successfully executed.
            return Result.success();
        }

        throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
    }
}
