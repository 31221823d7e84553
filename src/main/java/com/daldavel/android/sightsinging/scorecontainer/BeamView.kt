/*
 * Draws one beamed note group: a slanted primary beam between the given end points, a stem from
 * the beam to each non-rest note, secondary beam segments and hooks described per note by
 * beamSeconds, and a tuplet bracket when the group opens a tuplet. beamSeconds, notePositions and
 * notesUnderBeam are indexed in parallel, so each must cover the indexes read from it. All shapes
 * go into one Path painted with beamPaint; only the stems use linePaint. startY and endY are
 * adjusted in place on every draw, and the adjustment returns the same values when applied to its
 * own result.
 */
package com.daldavel.android.sightsinging.scorecontainer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.daldavel.android.sightsinging.Beam
import com.daldavel.android.sightsinging.Note
import com.daldavel.android.sightsinging.NoteType
import com.daldavel.android.sightsinging.Tuplet
import com.daldavel.android.sightsinging.convertDipToPx
import kotlin.math.max
import kotlin.math.min

class BeamView(
    context: Context,
    attrs: AttributeSet? = null,
    private val startX: Float,
    private var startY: Float,
    private val endX: Float,
    private var endY: Float,
    private val isStemDown: Boolean,
    private val notePositions: List<PointF>,
    private val beamSeconds: List<Beam>,
    private val notesUnderBeam: MutableList<Note>,
    beamColor: Int,
    lineColor: Int
) : View(context, attrs) {

    /**
     * FILL_AND_STROKE fills the beam quadrilaterals and strokes the bracket's open segments at 1.2
     * dp.
     */
    private val beamPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = beamColor
        strokeWidth = convertDipToPx(1.2f)
    }

    /**
     * Stem paint; drawLines uses its stroke width.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        strokeWidth = convertDipToPx(1.2f)
    }

    private fun drawBeam(canvas: Canvas?) {
        // A tuplet bracket is drawn for a group that starts a tuplet;
        // the beams are left out for tuplets of no-beam notes.
        var showTupletNumber = false
        var isNoBeamTuplet = false
        // Only the first note's tuplet mark is checked. A group starting a tuplet always gets the
        // bracket, and a half or quarter first note, or one flagged inNoBeamTuplet, also leaves
        // out the beams and stems.
        if (notesUnderBeam.isNotEmpty() && notesUnderBeam.first().nTuplet == Tuplet.START) {
            val note = notesUnderBeam.first()
            if (note.nType == NoteType.HALF || note.nType == NoteType.QUARTER || note.inNoBeamTuplet) {
                // No-beam notes should be considered first.
                isNoBeamTuplet = true
                showTupletNumber = true
            } else {
                showTupletNumber = true
            }
        }

        // Beam position setting
        val originalStartY = startY
        val originalEndY = endY
        // A sloped beam is first flattened to the end nearest the stem tips, then tilted by a
        // fixed 5 dp in the notes' direction, so the slant never depends on the interval. Example,
        // stems up, startY 100 and endY 80: both become 80, the group ascends, so startY becomes
        // 85. Running the same steps on 85 and 80 gives 85 and 80 again, keeping repeated draws
        // stable.
        if (startY != endY) {
            val stemLengthDiff = convertDipToPx(5f)
            // Sets beam position on stem
            // The end of the stem is set as a beam position.
            if (isStemDown) {
                startY = max(startY, endY)
                // startY already holds the maximum here, so endY gets that same value; the same
                // holds for the minimum below.
                endY = max(startY, endY)
            } else { // down => up
                startY = min(startY, endY)
                endY = min(startY, endY)
            }

            if (originalStartY > originalEndY) { // ascend
                if (isStemDown) endY -= stemLengthDiff
                else startY += stemLengthDiff
            } else { // descend
                if (isStemDown) {
                    startY -= stemLengthDiff
                } else {
                    endY += stemLengthDiff
                }
            }
        }

        val path = Path()

        // Primary beam: an 8 dp thick band whose top edge runs from (startX, startY) to (endX,
        // endY).
        if (!isNoBeamTuplet) {
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            path.lineTo(endX, endY + convertDipToPx(8f))
            path.lineTo(startX, startY + convertDipToPx(8f))
            path.lineTo(startX, startY)

            // Draw beam sticks
            var stemPoints = mutableListOf<Float>()

            // All stems end at one height inside the beam. Because the 5 dp tilt is smaller than
            // the 8 dp thickness, the lower top edge (stems down) or the higher bottom edge (stems
            // up) lies within the band along its whole length.
            var stemEndY = 0f
            if (isStemDown) {
                stemEndY = max(startY, endY)
            } else {
                stemEndY = min(startY, endY) + convertDipToPx(8f)
            }

            for ((i, position) in notePositions.withIndex()) {
                // draw stick for every note
                var skipDrawingStick = false
                if ((notesUnderBeam[i]).nLetterNotation == "rest") { // no stem for a rest
                    skipDrawingStick = true
                }
                if (!skipDrawingStick) {
                    if (isStemDown) {
                        // A note position on the beam's side of stemEndY gets no stem; otherwise
                        // the stem runs from the beam to 3 dp beyond the note position, added as
                        // the four floats x0, y0, x1, y1 that drawLines expects.
                        if (position.y < stemEndY) { // except for a special case
                            stemPoints.addAll(listOf(position.x, stemEndY, position.x, position.y - convertDipToPx(3f)))
                        }
                    } else {
                        if (position.y > stemEndY) {
                            stemPoints.addAll(listOf(position.x, stemEndY, position.x, position.y + convertDipToPx(3f)))
                        }
                    }
                }
            }
            canvas?.drawLines(stemPoints.toFloatArray(), linePaint)

            // Draw beam area
            var dy = convertDipToPx(12f)
            if (isStemDown) dy *= -1f
            var beamStartX = Float.NaN
            var beamStartY = Float.NaN
            for ((i, beam) in beamSeconds.withIndex()) {
                val position = notePositions[i]
                when (beam) {
                    Beam.BEGIN -> {
                        beamStartX = position.x
                        // The y is read off the primary beam's line at this x and shifted by dy.
                        // Example: startX 0, endX 100, startY 80, endY 85 and x 50 give 82.5 plus
                        // dy. This divides by endX - startX, so the two ends must have different
                        // x.
                        beamStartY = startY + (endY - startY) * ((position.x - startX)/ (endX - startX)) + dy
                    }
                    // END closes the segment opened by the latest BEGIN with one 8 dp band, which
                    // is why CONTINUE adds nothing.
                    Beam.END -> {
                        val beamEndX = position.x
                        val beamEndY = startY + (endY - startY) * ((position.x - startX)/ (endX - startX)) + dy
                        path.moveTo(beamStartX, beamStartY)
                        path.lineTo(beamEndX, beamEndY)
                        path.lineTo(beamEndX, beamEndY + convertDipToPx(8f))
                        path.lineTo(beamStartX, beamStartY +  convertDipToPx(8f))
                        path.lineTo(beamStartX, beamStartY)
                    }
                    Beam.CONTINUE -> { }
                    // A backward hook is a 10 dp stub that ends at this note and follows the beam
                    // slope; a forward hook starts at the note instead.
                    Beam.BACKWARD_HOOK -> {
                        val hookLength = convertDipToPx(10f)
                        var hookStartX = position.x - hookLength
                        var hookStartY = startY + (endY - startY) * ((hookStartX - startX)/ (endX - startX)) + dy
                        var hookEndX = position.x
                        var hookEndY = startY + (endY - startY) * ((position.x - startX)/ (endX - startX)) + dy

                        path.moveTo(hookStartX, hookStartY)
                        path.lineTo(hookEndX, hookEndY)
                        path.lineTo(hookEndX, hookEndY + convertDipToPx(8f))
                        path.lineTo(hookStartX, hookStartY +  convertDipToPx(8f))
                        path.lineTo(hookStartX, hookStartY)
                    }
                    Beam.FORWARD_HOOK -> {
                        val hookLength = convertDipToPx(10f)
                        var hookStartX = position.x
                        var hookStartY = startY + (endY - startY) * ((position.x - startX)/ (endX - startX)) + dy
                        var hookEndX = position.x + hookLength
                        var hookEndY = startY + (endY - startY) * ((hookEndX - startX)/ (endX - startX)) + dy

                        path.moveTo(hookStartX, hookStartY)
                        path.lineTo(hookEndX, hookEndY)
                        path.lineTo(hookEndX, hookEndY + convertDipToPx(8f))
                        path.lineTo(hookStartX, hookStartY +  convertDipToPx(8f))
                        path.lineTo(hookStartX, hookStartY)
                    }
                }
            }
        }

        // The bracket lies 7 dp past the primary beam on the side away from the notes, with 5 dp
        // end ticks pointing back toward the beam. Its two arms leave an 18 dp gap in the middle;
        // for example, a 100 px group where 18 dp is 36 px gives arms of 32 px each.
        if (showTupletNumber) {
            var squareOffset = convertDipToPx(18f)
            var amountBracket = (endX - startX - squareOffset)/2
            var defaultOffset: Float
            var defaultY: Float
            var defaultHeight: Float
            if (isStemDown) {
                defaultOffset = convertDipToPx(15f)
                defaultHeight = convertDipToPx(5f)
                defaultY = max(startY, endY) + defaultOffset
            } else {
                defaultOffset = -convertDipToPx(7f)
                defaultHeight = convertDipToPx(-5f)
                defaultY = min(startY, endY) + defaultOffset
            }

            path.moveTo(startX, defaultY - defaultHeight)
            path.lineTo(startX, defaultY)
            path.moveTo(startX, defaultY)
            path.lineTo(startX + amountBracket, defaultY)
            path.moveTo(endX - amountBracket, defaultY)
            path.lineTo(endX, defaultY)
            path.moveTo(endX, defaultY)
            path.lineTo(endX, defaultY - defaultHeight)
        }

        path.close()
        // Beams and bracket are painted in one call; when the beams are left out, the path holds
        // only the bracket.
        canvas?.drawPath(path, beamPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBeam(canvas)
    }
}
