package app.coach

import android.content.res.Resources
import app.scoring.NoteMatcher
import com.daldavel.android.sightsinging.R

/**
 * The coach's reading of a sung attempt: the criteria taken from the note matcher (pitch, rhythm,
 * first note, notes after a rest, leaps, balance of the two halves), the detectors that judge
 * them, and the text of the most severe problem. Null when nothing was scored.
 */
fun NoteMatcher.coachingCriteria(): CoachingCriteria? {
    val detected = detectedPitches
    val flags = correctFlags
    if (detected.isEmpty() || targetPitches.isEmpty() || flags.isEmpty()) return null

    // Pitch: notes sung a little sharp or flat of the written pitch (0.25 to 1.5 semitones off).
    var noteCount = 0
    var sharp = 0
    var flat = 0
    for ((sung, target) in detected.zip(targetPitches)) {
        if (sung.isNaN() || target.isNaN() || sung <= 0.0) continue
        noteCount++
        val deviation = target - sung
        if (deviation > 0.25 && deviation < 1.5) flat++ else if (deviation < -0.25 && deviation > -1.5) sharp++
    }
    val pitch = PitchCriteria(noteCount, sharp, flat)

    // Rhythm: where in its window each right note was first heard, and how often the next note
    // was already heard at the end of a window.
    val onsetAverage = if (onsetIndices.isEmpty()) 0.0 else onsetIndices.average()
    val earlyRate = if (nextNoteSungFlags.isEmpty()) 0.0 else nextNoteSungFlags.count { it }.toDouble() / nextNoteSungFlags.size
    val rhythm = RhythmCriteria(onsetAverage, earlyRate)

    val firstCorrect = flags.filterNotNull().firstOrNull() ?: false

    val afterRest = afterRestFlags.zip(flags).filter { it.first }
    val noteAfterRest = if (afterRest.isEmpty()) null else NoteAfterRestCriteria(afterRest.size, afterRest.count { it.second == true })

    // Leaps of five semitones or more between written notes.
    var leaps = 0
    var correctLeaps = 0
    for (i in 1 until minOf(targetPitches.size, flags.size)) {
        val previous = targetPitches[i - 1]
        val current = targetPitches[i]
        if (previous.isNaN() || current.isNaN()) continue
        if (kotlin.math.abs(current - previous) >= 5.0) {
            leaps++
            if (flags[i] == true) correctLeaps++
        }
    }
    val leap = if (leaps == 0) null else LeapCriteria(leaps, correctLeaps)

    val scored = flags.filterNotNull()
    val balance = if (scored.size < 6) null else {
        val first = scored.subList(0, scored.size / 2)
        val second = scored.subList(scored.size / 2, scored.size)
        BalanceCriteria(first.size, first.count { it }.toDouble() / first.size, second.size, second.count { it }.toDouble() / second.size)
    }
    return CoachingCriteria(pitch, rhythm, firstCorrect, noteAfterRest, leap, balance)
}

/**
 * The string array of the most severe problem the detectors find, or null when none is found.
 * [secondsPerFrame] turns the rhythm's onset (in pitch requests) into seconds.
 */
fun CoachingCriteria.mainProblem(secondsPerFrame: Double): Int? {
    val problems = ArrayList<Pair<Int, Double>>()
    if (pitch.noteCount > 3) {
        val sharpRate = pitch.towardSharpCount.toDouble() / pitch.noteCount
        val flatRate = pitch.towardFlatCount.toDouble() / pitch.noteCount
        if (sharpRate > 0.3 && flatRate <= 0.1) problems.add(R.array.coach_pitch_sharp to (sharpRate - 0.3) / 0.3)
        else if (flatRate > 0.3 && sharpRate <= 0.1) problems.add(R.array.coach_pitch_flat to (flatRate - 0.3) / 0.3)
    }
    val onsetSeconds = rhythm.firstCorrectSlotIndexAverage * secondsPerFrame
    if (onsetSeconds > 0.3) problems.add(R.array.coach_rhythm_late to (onsetSeconds - 0.3) / 0.3)
    else if (rhythm.nextPitchDetectedEarlyRate > 0.2) problems.add(R.array.coach_rhythm_early to (rhythm.nextPitchDetectedEarlyRate - 0.2) / 0.2)
    if (!isFirstNoteCorrect) problems.add(R.array.coach_first_note_miss to 0.5)
    noteAfterRest?.let {
        val rate = it.correctCount.toDouble() / it.totalCount
        if (rate < 0.4) problems.add(R.array.coach_note_after_rest_miss to (0.4 - rate) / 0.4)
    }
    leap?.let {
        val rate = it.correctCount.toDouble() / it.totalCount
        if (rate < 0.4) problems.add(R.array.coach_leap_miss to (0.4 - rate) / 0.4)
    }
    balance?.let {
        val drop = it.firstHalfCorrectRate - it.secondHalfCorrectRate
        if (drop > 0.4) problems.add(R.array.coach_balance_decrease to (drop - 0.4) / 0.4)
        else if (-drop > 0.4) problems.add(R.array.coach_balance_increase to (-drop - 0.4) / 0.4)
    }
    // The most severe problem wins; the first one found wins a tie.
    return problems.maxByOrNull { it.second }?.first
}

/** A text of the coach about the main problem of this attempt, or null when there is none. */
fun NoteMatcher.coachingText(resources: Resources): String? {
    val criteria = coachingCriteria() ?: return null
    val problem = criteria.mainProblem(secondsPerBeat / 24.0) ?: return null
    return resources.getStringArray(problem).random()
}
