/*
 * Room type converters that turn app types into column values and back. Enum-like types are stored
 * through their value field and rebuilt with fromString or fromInt. Dates are stored as epoch
 * milliseconds and UUIDs as strings. Note lists and nested report maps are stored as JSON through
 * gsonWithNaNSupport. Null maps to null for every type except UUID, whose reverse conversion
 * always returns a non-null value or throws.
 */
package com.daldavel.android.sightsinging.database

import androidx.room.TypeConverter
import app.drill.Note
import com.daldavel.android.sightsinging.BarsCount
import com.daldavel.android.sightsinging.Clef
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.Level
import com.daldavel.android.sightsinging.MinorScale
import com.daldavel.android.sightsinging.ReportKey
import com.daldavel.android.sightsinging.ReportLevel
import com.daldavel.android.sightsinging.TimeSignature
import com.daldavel.android.sightsinging.gsonWithNaNSupport
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.UUID

class SightSingingTypeConverters {
    @TypeConverter fun fromBarsCount(barsCount: BarsCount?) = barsCount?.value
    @TypeConverter fun toBarsCount(value: Int?) = value?.let { BarsCount.fromInt(value) }

    @TypeConverter fun fromClef(clef: Clef?) = clef?.value
    @TypeConverter fun toClef(value: String?) = value?.let { Clef.fromString(value) }

    /**
     * For example, Date(0) is stored as 0, and 0 is read back as Date(0).
     */
    @TypeConverter fun fromDate(date: Date?): Long? = date?.time
    @TypeConverter fun toDate(millisSinceEpoch: Long?): Date? = millisSinceEpoch?.let {
        Date(millisSinceEpoch)
    }

    @TypeConverter fun fromKey(key: Key?) = key?.value
    @TypeConverter fun toKey(value: String?) = value?.let { Key.fromString(it) }

    @TypeConverter fun fromLevel(level: Level?) = level?.value
    @TypeConverter fun toLevel(value: String?) = value?.let { Level.fromString(it) }

    @TypeConverter fun fromMinorScale(minorScale: MinorScale?) = minorScale?.value
    @TypeConverter fun toMinorScale(value: String?) = value?.let { MinorScale.fromString(it) }

    /**
     * Gson writes a null list as the text "null" rather than as SQL NULL. Reading that text back
     * gives null.
     */
    @TypeConverter fun fromNotes(notes: List<Note>?) =
        gsonWithNaNSupport.toJson(notes)
    /**
     * The anonymous TypeToken keeps the Note element type, which the generic List type would lose
     * to erasure. Without it, Gson could not rebuild Note objects.
     */
    @TypeConverter fun toNotes(value: String?) = gsonWithNaNSupport.fromJson<List<Note>>(
        value,
        object : TypeToken<List<Note>>() {}.type
    )

    @TypeConverter fun fromReportLevel(reportLevel: ReportLevel?) = reportLevel?.value
    @TypeConverter fun toReportLevel(value: String?) = value?.let { ReportLevel.fromString(it) }

    @TypeConverter fun fromTimeSignature(timeSignature: TimeSignature?)
        = timeSignature?.value
    @TypeConverter fun toTimeSignature(value: String?) = value?.let {
        TimeSignature.fromString(it)
    }

    @TypeConverter fun fromUUID(uuid: UUID?) = uuid?.toString()
    /**
     * A malformed string raises IllegalArgumentException, which is rethrown as
     * IllegalStateException with the bad value in the message.
     */
    @TypeConverter fun toUUID(uuid: String?): UUID =
        try {
            UUID.fromString(uuid)
        } catch (e: IllegalArgumentException) {
            error("[Error] Failed to generate UUID from the string, $uuid.")
        }

    /**
     * The nested map of ReportLevel to ReportKey counts is stored as one JSON text column.
     */
    @TypeConverter fun fromLevelsData(levelsData: Map<ReportLevel, Map<ReportKey, Int>>?) =
        gsonWithNaNSupport.toJson(levelsData)
    /**
     * As with the notes, the full nested generic type is passed so that Gson can rebuild both map
     * levels with their typed keys.
     */
    @TypeConverter fun toLevelsData(value: String?) = gsonWithNaNSupport.fromJson<Map<ReportLevel, Map<ReportKey, Int>>>(
        value,
        object : TypeToken<Map<ReportLevel, Map<ReportKey, Int>>>() {}.type
    )
}
