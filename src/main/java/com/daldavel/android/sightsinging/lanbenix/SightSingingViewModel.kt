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
    var notes: List<Note> = emptyList()
    // Notes of the other part, drawn after the exercise and not sung.
    var extraNotes: List<Note>? = null
    var key: Key = Key.NATURAL
    var isMajor = true
    var clef: Clef = Clef.TREBLE
    val barNoteIndices = ArrayList<Int>()
    var startBar = 0
    var trailingCount = 0
    var lastNoteIndex = 0
    var notesHiddenMode: NotesHiddenMode = NotesHiddenMode.SHOW_ALL

    // The attempt: where it starts, the matcher of sung pitches and its result.
    var currentNoteIndex = 0
    var startOffset = 0.0
    var matcher: NoteMatcher? = null
    var totalPoints = 0.0
    var totalNotes = 0
    var score = 0
    var isSheetCompleted = false
    // Seconds of the recorded attempt already played back, and the bars scrolled with it.
    var lastBeat = 0.0
    var scrollBars = 0

    var diagnosticReport: DiagnosticReport? = null
    var pendingReport: DiagnosticReport = DiagnosticReport.NONE
    var dialogTag: String? = null
    var pendingDialog: String? = null

    val notePlayer = NotePlayer()

    /** The tonic of the exercise: its index in the note names the generator uses. */
    var tonic = 0

    override fun onCleared() {
        notePlayer.stop()
    }
}
