/*
 * Works out where notes sit on a drawn staff and builds the tinted ImageViews for notes, rests,
 * accidentals and feedback bars. Geometry is computed in dip from bar width, note position, pitch
 * and clef, then turned into pixels with convertDipToPx. Callers get pixel positions from
 * getNotePositionX and getNotePositionY and pass them to the prepare functions, which add their
 * own per-glyph dip offsets. All of it reads the global setting (clef, quarters per bar, beat
 * type, bar count), so results change whenever that setting changes.
 */
package com.daldavel.android.sightsinging.scorecontainer

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.daldavel.android.sightsinging.Accidental
import com.daldavel.android.sightsinging.Beam
import com.daldavel.android.sightsinging.Clef
import com.daldavel.android.sightsinging.Note
import com.daldavel.android.sightsinging.NoteType
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.additionalLineNeeded
import com.daldavel.android.sightsinging.convertDipToPx
import com.daldavel.android.sightsinging.convertLetterNotationToNaturalPitch
import com.daldavel.android.sightsinging.setting
import com.daldavel.android.sightsinging.useDownStem
import com.daldavel.android.sightsinging.xPositionAdjustmentForLine

/**
 * Dip correction applied to vertical positions: subtracted for rests and down-stem notes, added
 * for up-stem notes.
 */
private const val ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY = 2F

const val LINE_WIDTH = 1.2F

/**
 * Returns pixels: the bar index is floor(nPosition / quarterNotePerBar), and the remainder inside
 * the bar advances in steps of (bar width / quarters - 4) dip. With 4 quarters per bar and
 * nPosition 5: bar 1, so 240 + 240 - 150 + 10 + 1 * 56 = 396 dip before conversion. The first
 * bar's width is added before the score-beginning width is subtracted, so notes start after the
 * clef area.
 */
fun getNotePositionX(note: Note): Float {
    return convertDipToPx(
        (Math.floor((note.nPosition / setting.quarterNotePerBar).toDouble()).toInt() * pixelOfBarWidth
                + pixelOfBarWidth - pixelOfScoreBeginningWidth + pixelOfSpaceBeforeInitialNote
                + (note.nPosition - Math.floor((note.nPosition / setting.quarterNotePerBar).toDouble()).toInt()
                * setting.quarterNotePerBar)
                * (pixelOfBarWidth / setting.quarterNotePerBar - 4)).toFloat()
    )
}

fun getNotePositionY(note: Note, scoreImagePositionY: Float, marginTopToParentViewGroup: Float): Float {
    return convertDipToPx(getNotePositionYBeforeConversion(note, scoreImagePositionY, marginTopToParentViewGroup))
}

/**
 * Result is in dip and the caller converts it. A NaN natural pitch yields NaN, which callers must
 * handle.
 */
private fun getNotePositionYBeforeConversion(
    note: Note,
    scoreImagePositionY: Float,
    marginTopToParentViewGroup: Float
): Float {
    val letterNotation = note.nLetterNotation
    val clef = setting.actualClef()
    // Rests ignore pitch and the image offset: only the top margin, a per-duration offset and the
    // correction are used.
    if (letterNotation == "rest") {
        return (marginTopToParentViewGroup + when (note.nType) {
            NoteType.WHOLE -> 35F
            NoteType.HALF -> 40F
            NoteType.QUARTER -> 30F
            NoteType.EIGHTH -> 40F
            NoteType.SIXTEENTH -> 40F
        } - ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY)
    }
    val naturalPitch = convertLetterNotationToNaturalPitch(letterNotation)
    if (naturalPitch.isNaN()) return Float.NaN
    // Each threshold the natural pitch passes adds one more step. For example, 48 gives 48 - 39 =
    // 9, then plus 1 for > 40 and plus 1 for > 47, which is 11. Each step moves the note 3 dip up.
    var scoreSpecificNotePitch = naturalPitch - 39
    if (naturalPitch > 40) scoreSpecificNotePitch += 1
    if (naturalPitch > 47) scoreSpecificNotePitch += 1
    if (naturalPitch > 52) scoreSpecificNotePitch += 1
    if (naturalPitch > 59) scoreSpecificNotePitch += 1
    if (naturalPitch > 64) scoreSpecificNotePitch += 1
    if (naturalPitch > 71) scoreSpecificNotePitch += 1
    if (naturalPitch > 76) scoreSpecificNotePitch += 1
    val positionY = scoreImagePositionY + marginTopToParentViewGroup
    // Stem direction picks the base offset (133 for down-stem, 98 for up-stem), because the
    // flipped glyph places its head differently inside the image.
    val downStem = note.useDownStem(clef, false)
    return when (clef) {
        Clef.TREBLE -> (if (downStem) positionY + 133 - scoreSpecificNotePitch * 3 - ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY else positionY + 98 - scoreSpecificNotePitch * 3 + ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY).toFloat()
        // Clefs other than treble subtract a fixed dip amount from the treble result, shifting the
        // same pitch downward.
        Clef.BASS -> (if (downStem) positionY + 133 - 72 - scoreSpecificNotePitch * 3 - ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY else positionY + 98 - 72 - scoreSpecificNotePitch * 3 + ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY).toFloat()
        Clef.SOPRANO -> (if (downStem) positionY + 133 - 12 - scoreSpecificNotePitch * 3 - ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY else positionY + 98 - 12 - scoreSpecificNotePitch * 3 + ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY).toFloat()
        Clef.ALTO -> (if (downStem) positionY + 133 - 36 - scoreSpecificNotePitch * 3 - ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY else positionY + 98 - 36 - scoreSpecificNotePitch * 3 + ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY).toFloat()
        Clef.TENOR -> (if (downStem) positionY + 133 - 48 - scoreSpecificNotePitch * 3 - ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY else positionY + 98 - 48 - scoreSpecificNotePitch * 3 + ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY).toFloat()
        Clef.BARITONE -> (if (downStem) positionY + 133 - 60 - scoreSpecificNotePitch * 3 - ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY else positionY + 98 - 60 - scoreSpecificNotePitch * 3 + ANDROID_SPECIFIC_POSITION_Y_DISCREPANCY).toFloat()
    }
}

val pixelOfBarWidth: Double
    get() = 240.0

val pixelOfScoreBeginningWidth: Double
    get() = 150.0

val pixelOfScoreHeight: Double
    get() = 58.0

/**
 * One bar wider than the bar count: 4 bars give (4 + 1) * 240 = 1200 dip.
 */
val pixelOfScoreWidth: Double
    get() = (setting.actualBarsCount().value + 1) * pixelOfBarWidth

val pixelOfSpaceBeforeInitialNote: Double
    get() = 10.0

/**
 * Counts non-rest notes by nPitch above the clef's upper threshold or below its lower one. Notes
 * between the thresholds count for neither side.
 */
fun getRenderSyllableAtTop(notes: MutableList<Note>, clef: Clef): Boolean {

    var upperCounter = 0
    var lowerCounter = 0

    notes.forEach {
        if (it.nLetterNotation != "rest") {
            when (clef) {
                Clef.TREBLE -> {
                    if (it.nPitch >= 82)
                        upperCounter++
                    else if (it.nPitch <= 61)
                        lowerCounter++
                }
                Clef.BASS -> {
                    if (it.nPitch >= 61)
                        upperCounter++
                    else if (it.nPitch <= 39)
                        lowerCounter++
                }
                Clef.SOPRANO -> {
                    if (it.nPitch >= 75)
                        upperCounter++
                    else if (it.nPitch <= 56)
                        lowerCounter++
                }
                Clef.ALTO -> {
                    if (it.nPitch >= 68)
                        upperCounter++
                    else if (it.nPitch <= 49)
                        lowerCounter++
                }
                Clef.TENOR -> {
                    if (it.nPitch >= 64)
                        upperCounter++
                    else if (it.nPitch <= 46)
                        lowerCounter++
                }
                Clef.BARITONE -> {
                    if (it.nPitch >= 60)
                        upperCounter++
                    else if (it.nPitch <= 42)
                        lowerCounter++
                }
            }
        }
    }

    // True only when strictly more notes are low than high, so a tie (or an empty or all-rest
    // list) returns false.
    return upperCounter < lowerCounter
}

val tieAcrossStavesKey: Int
    get() = -10000

/**
 * The color is a color resource id, resolved with ContextCompat.getColor. The note coordinates are
 * already in pixels, and only the dip offsets are converted.
 */
fun prepareAccidentalImageView(note: Note, notePositionX: Float, notePositionY: Float, color: Int, context: Context): ImageView {

    var adjustmentX: Float
    var adjustmentY: Float

    // The offsets depend on stem direction because the note image itself is placed differently for
    // up and down stems.
    if (note.useDownStem(setting.actualClef(), false)) {
        adjustmentX = -8F
        adjustmentY = -6F
    } else {
        adjustmentX = -9F
        adjustmentY = 24F
    }

    val imageName = when (note.nAccidental) {
        Accidental.SHARP -> "sharp"
        Accidental.FLAT -> {
            // Flat glyphs are drawn 6 dip higher than sharps or naturals. The same applies to
            // double flats.
            adjustmentY -= 6F
            "flat"
        }
        Accidental.NATURAL -> "natural"
        Accidental.DOUBLE_SHARP -> "double_sharp"
        Accidental.DOUBLE_FLAT -> {
            adjustmentY -= 6F
            "double_flat"
        }
        else -> ""
    }

    val imageView = ImageView(context)
    // The drawable is looked up by resource name at runtime, so renaming a drawable file breaks
    // this lookup without any compile error.
    imageView.setImageResource(context.resources.getIdentifier(imageName, "drawable", context.packageName))
    imageView.layoutParams = ViewGroup.LayoutParams(convertDipToPx(10F).toInt(), convertDipToPx(31F).toInt())
    imageView.x = notePositionX + convertDipToPx(adjustmentX)
    imageView.y = notePositionY + convertDipToPx(adjustmentY)

    // The drawable is wrapped and mutated before tinting, so the tint applies to this instance and
    // not to other users of the same drawable's shared state.
    val wrappedDrawable = DrawableCompat.wrap(imageView.drawable)
    DrawableCompat.setTint(wrappedDrawable.mutate(), ContextCompat.getColor(context, color))

    return imageView
}

/**
 * Draws a 12 dip tall colored bar spanning the note's duration. Any ":" suffix in the letter
 * notation is ignored.
 */
fun prepareFeedbackImageView(note: Note, positionX: Float, positionY: Float, color: Int, context: Context): ImageView {
    val clef = setting.actualClef()
    val letterNotation = note.nLetterNotation.splitToSequence(":").first()
    val adjustedPositionY = positionY + if (note.useDownStem(clef, false)) convertDipToPx(3F) else convertDipToPx(34F)
    // Duration width in dip: with 4 quarters per bar and nLength 1, 240 / 4 * 1 - 10 = 50 dip.
    val width = (pixelOfBarWidth / setting.quarterNotePerBar * note.nLength - 10).toFloat()
    val width2 = xPositionAdjustmentForLine(letterNotation, clef)
    // The bar is widened by width2 and moved left by the same amount, so its right end stays at
    // positionX + width.
    val adjustedPositionX = positionX - convertDipToPx(width2)

    val view = ImageView(context)
    view.setBackgroundResource(R.drawable.feedback)
    view.layoutParams =
        ViewGroup.LayoutParams(convertDipToPx(width + width2).toInt(), convertDipToPx(12F).toInt())
    view.x = adjustedPositionX
    view.y = adjustedPositionY

    val wrappedDrawable = DrawableCompat.wrap(view.background)
    DrawableCompat.setTint(wrappedDrawable.mutate(), ContextCompat.getColor(context, color))

    return view
}

/**
 * Builds the image name from the note type, beam, dot and stem direction, for example a beamed,
 * dotted, down-stem eighth becomes "note_" + QUARTER.value + "_dotted_upsidedown". It may also
 * overlay a ledger-line drawable.
 */
fun prepareNoteImageView(note: Note, positionX: Float, positionY: Float, color: Int, context: Context): ImageView {

    val letterNotation = note.nLetterNotation.splitToSequence(":").first()

    val imageTypePostfix = if (letterNotation == "rest") {
        "_" + note.nType.value
    } else {
        when (note.nType) {
            // Beamed sixteenths and eighths reuse the quarter-note image. Only unbeamed ones (or
            // eighths in a no-beam tuplet) use their own flagged image.
            NoteType.SIXTEENTH -> if (note.nBeam == Beam.BLANK) "_" + NoteType.SIXTEENTH.value else "_" + NoteType.QUARTER.value
            NoteType.EIGHTH -> if (note.nBeam == Beam.BLANK || note.inNoBeamTuplet) "_" + NoteType.EIGHTH.value else "_" + NoteType.QUARTER.value
            else -> "_" + note.nType.value
        }
    }.let { if (note.nDot) it + "_dotted" else it }

    // Rests never use the upside-down variant. Only notes check the stem direction.
    val imageName = if (letterNotation == "rest") "rest$imageTypePostfix" else if (note.useDownStem(setting.actualClef(), false)) "note$imageTypePostfix" + "_upsidedown" else "note$imageTypePostfix"

    val width: Float
    val height: Float
    val adjustedPositionX: Float

    if (letterNotation == "rest") {
        width = convertDipToPx(20F)
        height = convertDipToPx(36F)
        // Half and whole rests are pushed further right unless beatType is 2. Eighth and sixteenth
        // rests get no shift.
        adjustedPositionX = positionX + when(note.nType) {
            NoteType.QUARTER -> convertDipToPx(5F)
            NoteType.HALF -> if (setting.beatType == 2) convertDipToPx(5F) else convertDipToPx(20F)
            NoteType.WHOLE -> if (setting.beatType == 2) convertDipToPx(5F) else convertDipToPx(85F)
            else -> 0F
        }
    } else {
        width = convertDipToPx(28F)
        height = convertDipToPx(48F)
        // Notes are shifted left by the same line adjustment that prepareFeedbackImageView uses,
        // so the note and its feedback bar line up.
        adjustedPositionX = positionX - convertDipToPx(xPositionAdjustmentForLine(letterNotation, setting.actualClef()))
    }

    var drawable = ContextCompat.getDrawable(
        context,
        context.resources.getIdentifier(imageName, "drawable", context.packageName)
    )

    // For pitches outside the staff, the note is stacked with a ledger-line image chosen by clef
    // and pitch.
    if (letterNotation.additionalLineNeeded(setting.actualClef())) {

        // linePrefix names the line drawable. inBetweenLinePositionOffset is the pixel shift
        // applied to the note layer.
        data class LineSpec(
            val linePrefix: String,
            val inBetweenLinePositionOffset: Int
        )

        val lineSpec = when (setting.actualClef()) {
            Clef.TREBLE -> {
                when (letterNotation) {
                    "A5" -> LineSpec("note_line_high_1", 5)
                    "B5" -> LineSpec("note_line_high_2", 5)
                    "C6" -> LineSpec("note_line_high_3", 5)
                    "G3" -> LineSpec("note_line_low_4", 25)
                    "F3" -> LineSpec("note_line_low_5", 25)
                    "E3" -> LineSpec("note_line_low_6", 25)
                    "C4" -> LineSpec("note_line_low_1", 25)
                    "B3" -> LineSpec("note_line_low_2", 25)
                    "A3" -> LineSpec("note_line_low_3", 25)
                    else -> LineSpec("", 0)
                }
            }
            Clef.BASS -> {
                when (letterNotation) {
                    "E4" -> LineSpec("note_line_high_3", 5)
                    "D4" -> LineSpec("note_line_high_2", 5)
                    "C4" -> LineSpec("note_line_high_1", 5)
                    "G1" -> LineSpec("note_line_low_6", 25)
                    "A1" -> LineSpec("note_line_low_5", 25)
                    "B1" -> LineSpec("note_line_low_4", 25)
                    "C2" -> LineSpec("note_line_low_3", 25)
                    "D2" -> LineSpec("note_line_low_2", 25)
                    "E2" -> LineSpec("note_line_low_1", 25)
                    else -> LineSpec("", 0)
                }
            }
            Clef.SOPRANO -> {
                when (letterNotation) {
                    "A5" -> LineSpec("note_line_high_3", 5)
                    "G5" -> LineSpec("note_line_high_2", 5)
                    "F5" -> LineSpec("note_line_high_1", 5)
                    "G3" -> LineSpec("note_line_low_2", 25)
                    "F3" -> LineSpec("note_line_low_3", 25)
                    "A3" -> LineSpec("note_line_low_1", 25)
                    else -> LineSpec("", 0)
                }
            }
            Clef.ALTO -> {
                when (letterNotation) {
                    "D5" -> LineSpec("note_line_high_3", 5)
                    "C5" -> LineSpec("note_line_high_2", 5)
                    "B4" -> LineSpec("note_line_high_1", 5)
                    "G2" -> LineSpec("note_line_low_5", 25)
                    "F2" -> LineSpec("note_line_low_6", 25)
                    "D3" -> LineSpec("note_line_low_1", 25)
                    "C3" -> LineSpec("note_line_low_2", 25)
                    "B2" -> LineSpec("note_line_low_3", 25)
                    "A2" -> LineSpec("note_line_low_4", 25)
                    else -> LineSpec("", 0)
                }
            }
            Clef.TENOR -> {
                when (letterNotation) {
                    "B4" -> LineSpec("note_line_high_3", 5)
                    "A4" -> LineSpec("note_line_high_2", 5)
                    "G4" -> LineSpec("note_line_high_1", 5)
                    "D2" -> LineSpec("note_line_low_6", 25)
                    "E2" -> LineSpec("note_line_low_5", 25)
                    "F2" -> LineSpec("note_line_low_4", 25)
                    "G2" -> LineSpec("note_line_low_3", 25)
                    "A2" -> LineSpec("note_line_low_2", 25)
                    "B2" -> LineSpec("note_line_low_1", 25)
                    else -> LineSpec("", 0)
                }
            }
            Clef.BARITONE -> {
                when (letterNotation) {
                    "G4" -> LineSpec("note_line_high_3", 5)
                    "F4" -> LineSpec("note_line_high_2", 5)
                    "E4" -> LineSpec("note_line_high_1", 5)
                    "G2" -> LineSpec("note_line_low_1", 25)
                    "F2" -> LineSpec("note_line_low_2", 25)
                    "E2" -> LineSpec("note_line_low_3", 25)
                    else -> LineSpec("", 0)
                }
            }
        }

        // This drawable is looked up by name, in the same way as the note image.
        val lineDrawable = ContextCompat.getDrawable(
            context,
            context.resources.getIdentifier(lineSpec.linePrefix, "drawable", context.packageName)
        )
        val layerDrawable = LayerDrawable(arrayOf(drawable, lineDrawable))
        // Insets of (offset, -offset) move the note layer right by the offset in raw pixels,
        // without dip conversion: 5 px for high lines and 25 px for low lines.
        layerDrawable.setLayerInset(0, lineSpec.inBetweenLinePositionOffset, 0, -lineSpec.inBetweenLinePositionOffset, 0)
        // The line layer is moved 6 px up, keeping its size.
        layerDrawable.setLayerInset(1, 0, -6, 0, 6)
        drawable = layerDrawable
    }

    val view = ImageView(context).apply {
        setImageDrawable(drawable)
        layoutParams = ViewGroup.LayoutParams(width.toInt(), height.toInt())
        x = adjustedPositionX
        y = positionY
        contentDescription = context.getString(R.string.note_image_description)
    }

    // Tinting happens after any LayerDrawable is built, so the note and its ledger lines take the
    // same color.
    val wrappedDrawable = DrawableCompat.wrap(view.drawable)
    DrawableCompat.setTint(wrappedDrawable.mutate(), ContextCompat.getColor(context, color))

    return view
}
