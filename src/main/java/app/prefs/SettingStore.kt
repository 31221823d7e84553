package app.prefs

/** K's name of the app's settings store. */
typealias SettingStore = com.daldavel.android.sightsinging.setting.SettingStore
