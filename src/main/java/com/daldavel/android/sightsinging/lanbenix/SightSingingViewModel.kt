package com.daldavel.android.sightsinging.lanbenix

import androidx.lifecycle.ViewModel
import app.drill.Clef
import app.drill.DiagnosticReport
import app.drill.Key
import app.drill.Note
import app.drill.NotesHiddenMode
import app.scoring.NoteMatcher

/**
 * State of the practice screen that outlives a configuration change: the exercise (notes, key,
 * clef, the index of the first note of each bar), the attempt being sung and its result, and the
 * player that sends the notes to the audio engine.
 */
class SightSingingViewModel : ViewModel() {
    @JvmField var notes: List<Note> = emptyList()
    // Notes of the other part, drawn after the exercise and not sung.
    @JvmField var extraNotes: List<Note>? = null
    @JvmField var key: Key = Key.NATURAL
    @JvmField var isMajor = true
    @JvmField var clef: Clef = Clef.TREBLE
    @JvmField var tempo = 0.0
    @JvmField val barNoteIndices = ArrayList<Int>()
    @JvmField var startBar = 0
    @JvmField var trailingCount = 0
    @JvmField var notesHiddenMode: NotesHiddenMode = NotesHiddenMode.SHOW_ALL

    // The attempt: where it starts, the matcher of sung pitches and its result.
    @JvmField var currentNoteIndex = 0
    @JvmField var startOffset = 0.0
    @JvmField var matcher: NoteMatcher? = null
    @JvmField var totalPoints = 0.0
    @JvmField var totalNotes = 0
    @JvmField var score = 0
    @JvmField var isSheetCompleted = false
    // Seconds of the recorded attempt already played back, and the bars scrolled with it.
    @JvmField var lastBeat = 0.0
    @JvmField var scrollBars = 0

    // Steps course: the item being sung and the number of items of its course.
    @JvmField var currentItem = 0
    @JvmField var itemCount = 0

    @JvmField var diagnosticReport: DiagnosticReport? = null
    @JvmField var dialogTag: String? = null

    @JvmField val notePlayer = NotePlayer()

    /** The tonic of the exercise: its index in the note names the generator uses. */
    @JvmField var tonic = 0

    override fun onCleared() {
        notePlayer.stop()
    }
}
