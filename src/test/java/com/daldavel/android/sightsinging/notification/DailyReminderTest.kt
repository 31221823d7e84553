/*
 * Checks the two ends of the daily reminder: granting the menu's notification request enqueues one
 * unique reminder job for each of the next three days, and running a reminder worker directly
 * posts a notification on the app's channel that opens the menu. The first test needs WorkManager
 * started through androidx startup before the menu asks; the second builds the worker's parameters
 * by hand and calls doWork synchronously.
 */
package com.daldavel.android.sightsinging.notification

import android.Manifest
import android.content.pm.PackageManager
import androidx.startup.InitializationProvider
import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.daldavel.android.sightsinging.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.Executors

/** Granting the menu's notification request schedules the next days' reminders. */
@RunWith(RobolectricTestRunner::class)
class DailyReminderTest {

    @Test
    fun grantedPermissionSchedulesTodaysTrainingReminders() {
        // Running the startup provider under the app's authority starts WorkManager, which the
        // permission handler needs to enqueue work.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.daldavel.android.sightsinging.androidx-startup")
        val context = RuntimeEnvironment.getApplication()
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()

        // Request code 1 is the code the menu uses for its notification request, so the grant
        // reaches the reminder scheduling.
        menu.onRequestPermissionsResult(1, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))

        val workManager = WorkManager.getInstance(context)
        // Days 1 to 3 from today each have exactly one enqueued job, named by getNotificationName
        // for that day; day 4 has none.
        for (day in 1L..3L) {
            val infos = workManager.getWorkInfosForUniqueWork(getNotificationName(LocalDate.now().plusDays(day))).get()
            assertEquals(WorkInfo.State.ENQUEUED, infos.single().state)
        }
        assertEquals(0, workManager.getWorkInfosForUniqueWork(getNotificationName(LocalDate.now().plusDays(4))).get().size)
    }

    @Test
    fun reminderWorkPostsTodaysTrainingThatOpensTheMenu() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        createNotificationChannel(context)
        // The worker reads the date from its input under NOTIFICATION_KEY_DATE_STRING.
        val input = Data.Builder().putString(NOTIFICATION_KEY_DATE_STRING, "1/2/2030").build()
        val executor = Executors.newSingleThreadExecutor()
        // Hand-built parameters with a single-thread executor; the progress and foreground
        // updaters return futures that never complete.
        val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })

        // doWork is called directly, so the notification is posted before it returns.
        val result = OneTimeScheduleWorker(context, params).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals(NOTIFICATION_CHANNEL_ID, posted.channelId)
        // The notification's content intent is the last intent saved in its PendingIntent, and it
        // has to open the menu.
        val opened = shadowOf(posted.contentIntent).savedIntents.last()
        assertEquals(MenuActivity::class.java.name, opened.component!!.className)
    }
}
