package com.daldavel.android.sightsinging.notification

import android.Manifest
import android.content.pm.PackageManager
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.daldavel.android.sightsinging.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate

/** Issue 4 job 3: granting the menu's notification request schedules the next days' reminders. */
@RunWith(RobolectricTestRunner::class)
class DailyReminderTest {

    @Test
    fun grantedPermissionSchedulesTodaysTrainingReminders() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.daldavel.android.sightsinging.androidx-startup")
        val context = RuntimeEnvironment.getApplication()
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()

        menu.onRequestPermissionsResult(1, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))

        val workManager = WorkManager.getInstance(context)
        for (day in 1L..3L) {
            val infos = workManager.getWorkInfosForUniqueWork(getNotificationName(LocalDate.now().plusDays(day))).get()
            assertEquals(WorkInfo.State.ENQUEUED, infos.single().state)
        }
        assertEquals(0, workManager.getWorkInfosForUniqueWork(getNotificationName(LocalDate.now().plusDays(4))).get().size)
    }
}
