/*
 * Bundle keys shared by WeekContentFragment.newInstance for writing and onCreateView for reading,
 * under a fixed JVM class name.
 */
@file:JvmName("WeekContentFragmentKt")

package com.daldavel.android.sightsinging.diagnostic.report

const val KEY_WEEK_NUMBER = "weekNumber"
const val KEY_LEVEL = "level"
const val KEY_TIME_SIGNATURE = "timeSignature"
const val KEY_KEY_SIGNATURE = "keySignature"
const val KEY_BARS_COUNT = "barsCount"
const val KEY_ACHIEVEMENT_TEST = "achievementTest"
