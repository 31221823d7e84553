package com.daldavel.android.sightsinging

import android.content.Context
import com.daldavel.android.sightsinging.setting.Setting
import com.google.android.gms.internal.measurement.h5_2
import com.google.gson.Gson
import com.google.gson.GsonBuilder

// The settings helpers under the names this package's files use; they are the same helpers as
// h5_2's (K's names), which hold them.

/** The loaded settings. */
@get:JvmName("settingValue") // getSetting() below has the getter's JVM name
val setting: Setting
    get() = h5_2.K()

fun getSetting(): Setting = h5_2.K()

fun storeSetting(context: Context) = h5_2.n0(context)

fun getLanguage(context: Context): String = h5_2.G(context)

fun belongToRomanceLanguagesGroup(context: Context): Boolean = h5_2.c(context)

fun getToolbarColor(context: Context): Int = h5_2.O(context)

val gsonWithDateFormat: Gson
    get() = h5_2.D()

/** Gson that writes and reads NaN and infinite numbers. */
val gsonWithNaNSupport: Gson by lazy { GsonBuilder().serializeSpecialFloatingPointValues().create() }

/** Semitones the instrument setting shifts the played notes (h5_2.F). */
fun getInstrumentInt(instrument: app.drill.Temperament): Int = h5_2.F(instrument).toInt()
