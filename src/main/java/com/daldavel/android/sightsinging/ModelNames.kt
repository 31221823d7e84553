/*
 * Gives this package short names for model types of app.drill. A typealias is no new type, so each
 * name and its target are interchangeable, and if a target moves only the right-hand side needs
 * changing.
 */
package com.daldavel.android.sightsinging

// The model classes live in app.drill under the names the main code uses; these keep the older names.
typealias Accidental = app.drill.Accidental
typealias BarsCount = app.drill.BarsCount
typealias Beam = app.drill.BeamPoint
/**
 * Beam and Tuplet name two different classes, BeamPoint and BeamState.
 */
typealias Tuplet = app.drill.BeamState
typealias Clef = app.drill.Clef
typealias DiagnosticReport = app.drill.DiagnosticReport
typealias Effects = app.drill.Effects
typealias FixedDoSeventhNoteSyllable = app.drill.FixedDoSeventhNoteSyllable
typealias IndicatorDisplay = app.drill.IndicatorDisplay
typealias KeySignatureTextDisplay = app.drill.KeySignatureTextDisplay
typealias Metronome = app.drill.Metronome
typealias MinorScale = app.drill.MinorScale
typealias PlaybackSound = app.drill.PlaybackSound
typealias ReportLevel = app.drill.ReportLevel
typealias StepsMode = app.drill.StepsMode
typealias Syllable = app.drill.Syllable
typealias TieLevel = app.drill.TieLevel
typealias TimeSignature = app.drill.TimeSignature
typealias TuningStandard = app.drill.TuningStandard
typealias Level = app.drill.Level
typealias MaxLeap = app.drill.LeapSize
typealias Mode = app.drill.ModeType
typealias MoveableDo = app.drill.MoveableDoMode
typealias NoteType = app.drill.NoteDuration
/**
 * In this package NoteType already means app.drill.NoteDuration, so app.drill.NoteType is reached
 * here as NoteCategory.
 */
typealias NoteCategory = app.drill.NoteType
typealias Stem = app.drill.StemDirection
typealias Course = app.drill.StepsCourse
typealias LetterNotation = app.drill.DrillLetterNotation
/**
 * Instrument stands for app.drill.Temperament, the type getInstrumentInt takes.
 */
typealias Instrument = app.drill.Temperament
typealias Range = app.drill.RangeType
typealias Key = app.drill.Key
typealias Tie = app.drill.NoteHead
typealias Swipe = app.drill.SwipeSetting
