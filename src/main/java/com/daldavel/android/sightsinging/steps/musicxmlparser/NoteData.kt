/*
 * Holds one parsed note's fields as raw strings. Once the string fields are filled, call
 * parsePostProcess: pitchValue stays NaN until then, and a rest left without a type is set to
 * whole.
 */
package com.daldavel.android.sightsinging.steps.musicxmlparser

import com.daldavel.android.sightsinging.NoteType
import com.daldavel.android.sightsinging.convertLetterNotationToNaturalPitch

data class NoteData(
  var pitchStep: String = "",
  var pitchOctave: String = "",
  var pitchAlter: String = "",
  var pitchValue: Double = Double.NaN,

  var duration: String = "",
  var isRest: Boolean = false,

  var beam: String = "",
  var beamSecond: String = "",
  var stem: String = "",
  var type: String = "",
  var accidental: String = "",
  var tie: String = "",
  var tuplet: String = "",
  var hasDot: Boolean = false
) {

  fun parsePostProcess() {
    // Calculate pitch value as total pitch alternation
    pitchValue = if (!isRest) {
      var pitchTemp = convertLetterNotationToNaturalPitch(pitchStep + pitchOctave)
      // A blank or non-numeric alter is ignored rather than thrown. With step "C", octave "4" and
      // alter "1", the result is the natural pitch of "C4" plus one.
      if (pitchAlter.isNotBlank() && pitchAlter.toDoubleOrNull() != null) {
        pitchTemp += pitchAlter.toDouble()
      }
      pitchTemp
    } else Double.NaN


    // Some scores don't have type of rests. Mark as whole.
    if (isRest && type.isBlank()) {
      type = NoteType.WHOLE.value
    }

  }


}
