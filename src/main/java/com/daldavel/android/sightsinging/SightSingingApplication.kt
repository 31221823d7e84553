package com.daldavel.android.sightsinging

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.database.SheetViewModel
import app.prefs.ConfigHolder
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers

/**
 * The app's Application: loads the stored settings, builds the shared sheet store, keeps the
 * analytics client and tracks the activity in front.
 */
class SightSingingApplication : Application() {

    lateinit var firebaseAnalytics: FirebaseAnalytics

    var currentActivityManager: CurrentActivityManager? = null
        private set

    fun getAnalytics(): FirebaseAnalytics = firebaseAnalytics

    fun analytics(): FirebaseAnalytics = firebaseAnalytics

    override fun onCreate() {
        super.onCreate()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        currentActivityManager = CurrentActivityManager().also { registerActivityLifecycleCallbacks(it) }

        // The sheet store comes first: a Setting reads it when it is built. It belongs to this
        // Application (a test run builds one Application per test).
        SheetViewModel.instance = SheetViewModel(this, Dispatchers.IO)

        val settingStore = ConfigHolder.instance ?: ConfigHolder(0, null).also { ConfigHolder.instance = it }
        settingStore.loadSettings(this)
    }

    /** Keeps the activity that was resumed last, until it pauses. */
    class CurrentActivityManager : ActivityLifecycleCallbacks {
        var currentActivity: Activity? = null
            private set

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {
            if (currentActivity === activity) currentActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
