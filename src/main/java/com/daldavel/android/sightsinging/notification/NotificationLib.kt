/*
 * Schedules evening training reminders as WorkManager one-time work and registers the notification
 * channel they use. updateNotifications checks today and the next three days. It skips a date that
 * already has work under its name, whose 20:00 time has passed, or that is today when training is
 * already done, and hands every other date to scheduleNotification. Each request is unique work
 * named by getNotificationName from its date. That lets removeScheduledNotification cancel it and
 * lets a later schedule for the same date replace it. The worker receives the date as an M/d/yyyy
 * string in its input data.
 */
package com.daldavel.android.sightsinging.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.setting.Setting
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

private const val TAG = "NotificationLib"

/**
 * Input-data key under which scheduleNotification hands the formatted date to
 * OneTimeScheduleWorker.
 */
const val NOTIFICATION_KEY_DATE_STRING = "NotificationKeyDateString"

/**
 * Added to every request built by scheduleNotification, so all reminders can be found or cancelled
 * together by tag.
 */
const val NOTIFICATION_TAG = "NotificationTag"

/**
 * On Android 8 and later, notifications posted with this ID need the channel registered by
 * createNotificationChannel.
 */
const val NOTIFICATION_CHANNEL_ID = "SightSinging-ChannelId"

fun createNotificationChannel(context: Context) {
    val name = context.resources.getString(R.string.app_title)
    val importance = NotificationManager.IMPORTANCE_DEFAULT
    val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance).apply {
        description = ""
    }

    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
    notificationManager.createNotificationChannel(channel)
}

/**
 * Months and days are not zero-padded. This same pattern builds both the unique-work names and the
 * worker input, so changing it stops existing work from matching the names that are checked or
 * cancelled.
 */
private fun dateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("M/d/yyyy")

fun getNotificationName(date: LocalDate): String =
    "TodaysTraining-" + date.format(dateFormatter())

fun removeScheduledNotification(date: LocalDate, context: Context) {
    val workManager = WorkManager.getInstance (context)
    workManager.cancelUniqueWork(getNotificationName(date))
}

fun scheduleNotification(notifyDate: LocalDateTime, context: Context) {
    val data: Data = Data.Builder()
        .putString(NOTIFICATION_KEY_DATE_STRING, notifyDate.format(dateFormatter()))
        .build()

    val now = LocalDateTime.now()
    // Whole seconds from now until notifyDate, with any fraction of a second dropped.
    val timeToNotification = now.until(notifyDate, ChronoUnit.SECONDS)
    val workRequest = OneTimeWorkRequest.Builder(OneTimeScheduleWorker::class.java)
        .setInitialDelay(timeToNotification, TimeUnit.SECONDS)
        .addTag(NOTIFICATION_TAG)
        .setInputData(data)
        .build()

    val workManager = WorkManager.getInstance (context)
    // REPLACE cancels any pending request with the same date name, so each date holds at most one
    // reminder.
    workManager.enqueueUniqueWork(
        getNotificationName(notifyDate.toLocalDate()),
        ExistingWorkPolicy.REPLACE,
        workRequest)
    Log.d(TAG, "A notification is scheduled for ${getNotificationName(notifyDate.toLocalDate())}")
}

fun updateNotifications(setting: Setting, context: Context) {
    val notificationTime = LocalTime.of(20, 0, 0)

    // The range is inclusive, so it covers four dates: today plus three.
    for (i in 0..3) {
        val date = LocalDate.now().plusDays(i.toLong())
        val notificationName = getNotificationName(date)
        Log.d(TAG, "A notification check for ${getNotificationName(date)}")

        val workInfos = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWork(notificationName)
        // get() blocks the calling thread until WorkManager answers. Any WorkInfo it still keeps
        // for the name, in any state, counts as already scheduled.
        if (!workInfos.get().isEmpty()) {
            // Notification is already scheduled.
            continue
        }

        val localDateTime = notificationTime.atDate(date)
        // Only today can fail this check, once 20:00 has passed.
        if (!localDateTime.isAfter(LocalDateTime.now())) {
            // The scheduled time is not in the future.
            continue
        }

        // Only today's reminder depends on completion; future dates are scheduled regardless.
        if (localDateTime.toLocalDate().isEqual(LocalDate.now()) &&
            setting.trainingData.isTodayCompleted) {
            // Don't notify because done.
            continue
        }

        scheduleNotification(localDateTime, context)
    }
}
