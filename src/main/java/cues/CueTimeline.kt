package cues

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.e1_2
import app.connectivity.ConnectivityConstraintController
import app.constraints.ConstraintChecker
import app.constraints.ConstraintKindController
import constraints.NetworkConstraintController
import app.trackers.BasicConstraintTracker
import app.trackers.ConstraintTracker
import checks.Checks
import com.google.common.collect.ImmutableList
import subtitle.Cue

/**
 * Allows manipulation of a timeline of [Cue] instances.
 *
 * A time of -9223372036854775807 marks a time that is not set.
 */
class CueTimeline : CueStore {
    /**
     * Kept sorted by ascending start time. Every timeline method casts its elements to Cue.
     */
    lateinit var cues: ArrayList<Any?>

    constructor(kind: Int) {
        when (kind) {
            3 -> cues = ArrayList()
            else -> cues = ArrayList()
        }
    }

    constructor(trackers: e1_2) {
        cues = arrayListOf<Any?>(
            ConstraintKindController(trackers.w as ConstraintTracker, 0),
            ConstraintKindController(trackers.x as BasicConstraintTracker),
            ConstraintKindController(trackers.z as ConstraintTracker, 4),
            ConstraintKindController(trackers.y as ConstraintTracker, 2),
            ConstraintKindController(trackers.y as ConstraintTracker, 3),
            NetworkConstraintController(trackers.y as ConstraintTracker),
            ConstraintChecker(trackers.y as ConstraintTracker),
            ConnectivityConstraintController(
                (trackers.v as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager),
        )
    }

    /**
     * cues is left unassigned here, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    constructor()

    /**
     * Returns the cues that are active at the given time.
     *
     * @param timeUs The specified time, in microseconds.
     * @return The cues that are active at the given time.
     */
    override fun getCues(timeUs: Long): ImmutableList<*> {
        val cueIndex = findCueIndex(timeUs)
        // Only the cue just before the index is considered, so an earlier cue that still overlaps
        // timeUs is not returned. Example: a cue from 100 to 150 gives an empty list at timeUs 150
        // because the end is exclusive.
        if (cueIndex == 0) { // No earlier cues.
            return ImmutableList.of<Any>()
        }
        val previousCue = cues[cueIndex - 1] as Cue
        // The previous cue is active unless its end time has been reached.
        return if (previousCue.endTimeUs == -9223372036854775807L || timeUs < previousCue.endTimeUs) {
            previousCue.content
        } else {
            ImmutableList.of<Any>()
        }
    }

    /**
     * Returns the time of the next cue event after `timeUs`.
     *
     * @param timeUs The specified time in microseconds.
     * @return The next event time in microseconds, or [Long.MIN_VALUE] if there are no more cue
     *     events.
     */
    override fun getNextEventTime(timeUs: Long): Long {
        if (cues.isEmpty()) {
            // Long.MIN_VALUE means no further event, which is distinct from the
            // -9223372036854775807 marker for unset times.
            return Long.MIN_VALUE
        }
        // The loop finds the first start after timeUs and returns the previous cue's end instead
        // if that end falls strictly between timeUs and that start. Example: cues 0–50 and 100–:
        // timeUs 20 gives 50, and timeUs 60 gives 100.
        if (timeUs < (cues[0] as Cue).startTimeUs) {
            return (cues[0] as Cue).startTimeUs
        }

        for (i in 1 until cues.size) {
            val cueStartTimeUs = (cues[i] as Cue).startTimeUs
            val nextStartTime = (cues[i] as Cue).startTimeUs
            if (timeUs < cueStartTimeUs) {
                val previousCueEndTimeUs = (cues[i - 1] as Cue).endTimeUs
                return if (previousCueEndTimeUs != -9223372036854775807L &&
                    previousCueEndTimeUs > timeUs &&
                    previousCueEndTimeUs < nextStartTime
                ) {
                    previousCueEndTimeUs // The previous cue ends before the next cue starts.
                } else {
                    nextStartTime // The next cue starts.
                }
            }
        }

        // Last entry (since we already know that timeUs > cues[pos].startTimeUs) - last event is the
        // end of this cue entry if there is one.
        val lastCueEndTimeUs = (cues.last() as Cue).endTimeUs
        return if (lastCueEndTimeUs != -9223372036854775807L && timeUs < lastCueEndTimeUs) {
            lastCueEndTimeUs // The last cue ends at a defined time.
        } else Long.MIN_VALUE
    }

    /**
     * Adds a cue to the timeline and returns whether this changes the cues active at `timeUs`.
     *
     * @param cueToAdd The cue to add.
     * @param timeUs The specified time in microseconds.
     * @return Whether adding the provided cue changes the current cues relevant to `timeUs`.
     */
    override fun addCue(cueToAdd: Cue, timeUs: Long): Boolean {
        // Work out if the current (at timeUs) sequence of cues needs to change given the cue to be
        // added. This is true if the timing interval of cueToAdd contains timeUs.
        val addCueStartTimeUs = cueToAdd.startTimeUs
        // A cue without a start time has no place in the ordering, so the argument check rejects
        // it.
        Checks.checkArgument(addCueStartTimeUs != -9223372036854775807L)
        var cuesNeedUpdating = false
        if (addCueStartTimeUs <= timeUs) {
            val addCueEndTimeUs = cueToAdd.endTimeUs
            if (addCueEndTimeUs == -9223372036854775807L || timeUs < addCueEndTimeUs) {
                cuesNeedUpdating = true
            }
        }

        // Scanning from the end puts the new cue after every cue with an equal or earlier start.
        // This keeps the list sorted and keeps equal starts in insertion order. If a cue starting
        // later than the new one has already begun by timeUs, that cue stays the one getCues
        // returns, so no update is reported.
        var i = cues.size - 1
        while (i >= 0) {
            if (addCueStartTimeUs >= (cues[i] as Cue).startTimeUs) {
                cues.add(i + 1, cueToAdd)
                return cuesNeedUpdating
            }
            // A later cue that has already started stays the active one.
            if ((cues[i] as Cue).startTimeUs <= timeUs) {
                cuesNeedUpdating = false
            }
            --i
        }

        // This cue starts before all the other cues.
        cues.add(0, cueToAdd)
        return cuesNeedUpdating
    }

    /** Clear all cues. */
    override fun clear() {
        cues.clear()
    }

    /**
     * Returns the time of the previous cue event at or before `timeUs`, or
     * -9223372036854775807 if there is no such event.
     */
    override fun getPreviousEventTime(timeUs: Long): Long {
        if (cues.isEmpty() || timeUs < (cues[0] as Cue).startTimeUs) {
            return -9223372036854775807L
        }
        for (i in 1 until cues.size) {
            val cueStartTimeUs = (cues[i] as Cue).startTimeUs
            // This is checked before the strict comparison, so a cue starting exactly at timeUs is
            // itself the previous event.
            if (timeUs == cueStartTimeUs) {
                return cueStartTimeUs // The next cue starts now.
            }
            if (timeUs < cueStartTimeUs) {
                val previousCue = cues[i - 1] as Cue
                return if (previousCue.endTimeUs != -9223372036854775807L &&
                    previousCue.endTimeUs <= timeUs
                ) {
                    previousCue.endTimeUs // The previous cue ended in the past.
                } else {
                    previousCue.startTimeUs // The previous cue starts in the past.
                }
            }
        }

        // Timeline is past the last cue's start time - last event is the end time of this cue entry if
        // there is one, else the start time.
        val lastCue = cues.last() as Cue
        return if (lastCue.endTimeUs != -9223372036854775807L && timeUs >= lastCue.endTimeUs) {
            lastCue.endTimeUs
        } else {
            lastCue.startTimeUs
        }
    }

    /**
     * Removes cues in the timeline earlier than the given time.
     *
     * @param timeUs The specified time, in microseconds.
     */
    override fun removeCuesBefore(timeUs: Long) {
        var removeIndex = findCueIndex(timeUs)
        if (removeIndex == 0) {
            return
        }
        val previousCue = cues[removeIndex - 1] as Cue
        // Keep the previous cue while it has no end time or has not ended yet.
        if (previousCue.endTimeUs == -9223372036854775807L || previousCue.endTimeUs >= timeUs) {
            removeIndex--
        }
        cues.subList(0, removeIndex).clear()
    }

    /**
     * Returns the index of the first cue for which the start time is greater than `timeUs`.
     *
     * @param timeUs The target time in microseconds.
     * @return The index of the cue, or the number of cues if there is no such cue.
     */
    fun findCueIndex(timeUs: Long): Int {
        // This linear scan relies on start-time order. Example: starts 0, 100, 200 with timeUs 100
        // give 2, because a cue starting exactly at timeUs counts as already begun.
        for (i in cues.indices) {
            if (timeUs < (cues[i] as Cue).startTimeUs) {
                return i
            }
        }
        return cues.size
    }
}
