/*
 * Groups several unrelated interface members in one class that keeps no state between calls. bind
 * copies an ExerciseEntity into numbered statement positions 1 to 16. acquireLock takes an
 * exclusive lock on the whole file and waits out reported deadlocks. h shortens long stack traces,
 * and a builds a d61 from a configuration. The members c, e, f and v have empty bodies.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.delay
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.nio.channels.FileLock

class RecordBinder : wo2, dh1, mk3, pf3, vf0, pw0, n80, dj2, nn2 {

    /**
     * Any kind other than 17 builds an instance with no side effects.
     */
    constructor(kind: Byte) {
        if (kind.toInt() == 17) {
            // Reads these statics only so that their classes get initialized
            oe1.s
            dt2.v
        }
    }

    constructor()

    override fun a(configuration: lk3): nk3 {
        // The casts of c, d and e throw ClassCastException if those fields hold other types, and a
        // and b are passed through as they are.
        return d61(
            configuration.c as Context,
            configuration.d as String?,
            configuration.e as ut,
            configuration.a,
            configuration.b
        )
    }

    /**
     * Positions follow a fixed order: id, category, level, range, keySetting, isCustom, meter,
     * tempo, length, count, clef, notes, options, tags, isFavorite, createdAt. Each nullable field
     * calls statement.h with its position when null, and otherwise passes its value to a or q.
     */
    fun bind(statement: tk3, entity: Any) {
        // Any other entity type fails here with ClassCastException before anything is bound.
        val record = entity as ExerciseEntity
        val id = record.id?.toString()
        if (id == null) {
            statement.h(1)
        } else {
            statement.a(1, id)
        }
        val category = record.category?.rawValue
        if (category == null) {
            statement.h(2)
        } else {
            statement.a(2, category)
        }
        val level = record.level?.rawValue
        if (level == null) {
            statement.h(3)
        } else {
            statement.a(3, level)
        }
        val range = record.range?.rawValue
        if (range == null) {
            statement.h(4)
        } else {
            statement.a(4, range)
        }
        val keySetting = record.keySetting?.rawValue
        if (keySetting == null) {
            statement.h(5)
        } else {
            statement.a(5, keySetting)
        }
        // Booleans are written as 1 or 0.
        statement.q(6, if (record.isCustom) 1L else 0L)
        val meter = record.meter?.rawValue
        if (meter == null) {
            statement.h(7)
        } else {
            statement.a(7, meter)
        }
        val tempo = record.tempo?.rawValue
        if (tempo == null) {
            statement.h(8)
        } else {
            statement.a(8, tempo)
        }
        // length is the only enum-like field sent through q: its rawValue is turned into an Int,
        // then widened to Long.
        val length = record.length?.let { it.rawValue.toInt() }
        if (length == null) {
            statement.h(9)
        } else {
            statement.q(9, length.toLong())
        }
        statement.q(10, record.count.toLong())
        val clef = record.clef?.rawValue
        if (clef == null) {
            statement.h(11)
        } else {
            statement.a(11, clef)
        }
        // notes has no null branch, so it is always serialized and bound.
        val notesJson = JsonConverter.gson().i(record.notes)
        try {
            // Any exception from mn2.s on this string is logged with the full JSON and rethrown,
            // so positions 12 to 16 stay unset.
            mn2.s(notesJson)
        } catch (e: Exception) {
            Log.e(
                "SightSingingTypeConverters",
                "[Error] The generated JSON string for notes is invalid: $notesJson",
                e
            )
            throw e
        }
        statement.a(12, notesJson)
        val optionsJson = record.options?.let { JsonConverter.gson().i(it) }
        if (optionsJson == null) {
            statement.h(13)
        } else {
            statement.a(13, optionsJson)
        }
        val tagsJson = record.tags?.let { JsonConverter.gson().i(it) }
        if (tagsJson == null) {
            statement.h(14)
        } else {
            statement.a(14, tagsJson)
        }
        statement.q(15, if (record.isFavorite) 1L else 0L)
        val createdAt = record.createdAt?.time
        if (createdAt == null) {
            statement.h(16)
            return
        }
        statement.q(16, createdAt)
    }

    override fun c(i: Int, serializable: Serializable?) {}

    // Retries with doubling delays while locking fails on a reported deadlock, then tries once more
    @Throws(IOException::class)
    suspend fun acquireLock(stream: FileOutputStream): FileLock {
        var backoff = 10L
        while (backoff <= 60000L) {
            try {
                // Covers the whole file (0 to Long.MAX_VALUE) and is exclusive because shared is
                // false.
                return stream.channel.lock(0L, Long.MAX_VALUE, false)
            } catch (e: IOException) {
                val message = e.message
                // The match is case-sensitive. A null message or any other IOException is rethrown
                // at once, without a retry.
                if (message == null || !message.contains("Resource deadlock would occur", ignoreCase = false)) {
                    throw e
                }
                delay(backoff)
                // The waits are 10, 20, 40 and so on up to 40960 ms, 13 in all, about 82 s in
                // total. After that backoff becomes 81920, which ends the loop.
                backoff = backoff shl 1
            }
        }
        // This last attempt is not caught, so a further deadlock error reaches the caller.
        return stream.channel.lock(0L, Long.MAX_VALUE, false)
    }

    override fun e() {}

    override fun f() {}

    override fun get(): Any {
        return mx3.a
    }

    // Keeps the first and the last 512 frames of an overlong trace
    override fun h(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // For 1500 frames, indices 0 to 511 are kept, and index 512 maps to 1500 - 1024 + 512 =
        // 988, so frames 988 to 1499 follow.
        if (elements.size <= 1024) {
            return elements
        }
        return Array(1024) { index ->
            if (index < 512) elements[index] else elements[elements.size - 1024 + index]
        }
    }

    /**
     * A new wn0 is returned on every call, whatever the arguments.
     */
    override fun o(i: Int, i1: Int): uq3 {
        return wn0()
    }

    /**
     * Reports the whole requested length as handled, ignoring the bytes and the offset.
     */
    override fun u(bytes: ByteArray, offset: Int, length: Int): Int {
        return length
    }

    override fun v(x: x13) {}
}
