package com.daldavel.android.sightsinging

import android.content.Context
import com.daldavel.android.sightsinging.setting.Setting
import app.util.AppHelpers
import com.google.gson.Gson
import com.google.gson.GsonBuilder

// The settings helpers under the names this package's files use; they are the same helpers as
// AppHelpers's, which hold them.

/** The loaded settings. */
@get:JvmName("settingValue") // getSetting() below has the getter's JVM name
val setting: Setting
    get() = AppHelpers.getSettings()

fun getSetting(): Setting = AppHelpers.getSettings()

fun storeSetting(context: Context) = AppHelpers.storeSettings(context)

fun getLanguage(context: Context): String = AppHelpers.languageCode(context)

fun belongToRomanceLanguagesGroup(context: Context): Boolean = AppHelpers.usesFixedDo(context)

fun getToolbarColor(context: Context): Int = AppHelpers.getThemeColor(context)

val gsonWithDateFormat: Gson
    get() = AppHelpers.dateFormatGson()

/** Gson that writes and reads NaN and infinite numbers. */
val gsonWithNaNSupport: Gson by lazy { GsonBuilder().serializeSpecialFloatingPointValues().create() }

/** Semitones the instrument setting shifts the played notes (AppHelpers.getStaffOffset). */
fun getInstrumentInt(instrument: app.drill.Temperament): Int = AppHelpers.getStaffOffset(instrument).toInt()
