/*
 * Draws a beam group for a run of notes: one slanted bar from left to right, a stem for each note
 * point, and secondary bars or hooks driven by events. Callers fill notes, points and events as
 * index-aligned lists and set the geometry fields before the view draws. onDraw reads them all in
 * one pass. Every bar and hook goes into a single Path filled with fillPaint, while stems are
 * stroked separately as line segments with strokePaint.
 */
package notation;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import app.dispatch.PositionedException;

import app.drill.BeamPoint;
import app.drill.BeamState;
import app.drill.Note;
import app.drill.NoteDuration;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;


public final class BeamView extends View {
    /**
     * Notes of the group. notes.get(i) must exist for every index i of points, and the first note
     * decides whether anything is built at all.
     */
    public List notes;
    /**
     * One PointF per note; x places stems and hooks, and y decides whether a stem is drawn.
     */
    public List points;
    /**
     * One BeamPoint per point index, marking where secondary bars begin and end or where hooks
     * attach.
     */
    public List events;
    /**
     * Both paints are anti-aliased with a 1.2 dp stroke; fillPaint fills bars and hooks, and
     * strokePaint draws stems.
     */
    public final Paint fillPaint;
    public final Paint strokePaint;
    /**
     * Top edge of the main bar at left and at right; every bar is drawn 8 dp thick below these
     * values.
     */
    public float startY;
    public float endY;
    public float left;
    public float right;
    /**
     * Selects which end the slope anchors to, the sign of the secondary-bar offset, and the side
     * stems are compared against.
     */
    public boolean stemUp;

    public BeamView(Context context) {
        super(context);
        this.notes = CollectionsKt.emptyList();
        this.points = CollectionsKt.emptyList();
        this.events = CollectionsKt.emptyList();

        this.fillPaint = new Paint(1);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(CommonUtils.dpToPx(1.2F));

        this.strokePaint = new Paint(1);
        strokePaint.setStrokeWidth(CommonUtils.dpToPx(1.2F));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // True when the first note opens a tuplet that is half, quarter or marked inNoBeamTuplet;
        // then no bar or stem is built and only an empty path is drawn.
        boolean offsetXIfHead;
        if (!this.notes.isEmpty()) {
            Note firstNote = (Note) CollectionsKt.first(notes);
            if (firstNote.tuplet == BeamState.START && (firstNote.type == NoteDuration.HALF || firstNote.type == NoteDuration.QUARTER || firstNote.inNoBeamTuplet)) {
                offsetXIfHead = true;
            } else {
                offsetXIfHead = false;
            }
        } else {
            offsetXIfHead = false;
        }
        float beamStartY = this.startY;
        float beamEndY = this.endY;
        float slant = CommonUtils.dpToPx((float)5);
        // A slanted beam keeps its end nearer the notes and slopes by a fixed amount.
        if (beamStartY != beamEndY) {
            float anchorY = stemUp ? Math.max(beamStartY, beamEndY) : Math.min(beamStartY, beamEndY);
            float anchorEndY = stemUp ? Math.max(anchorY, beamEndY) : Math.min(anchorY, beamEndY);

            if (beamStartY > beamEndY) {
                if (stemUp) {
                    beamEndY = anchorEndY - slant;
                    beamStartY = anchorY;
                } else {
                    beamStartY = anchorY + slant;
                    beamEndY = anchorEndY;
                }
            } else if (!stemUp) {
                beamEndY = anchorEndY + slant;
                beamStartY = anchorY;
            } else {
                beamStartY = anchorY - slant;
                beamEndY = anchorEndY;
            }
        }

        Path path = new Path();
        if (!offsetXIfHead) {
            float beamLeft = this.left;
            float beamRight = this.right;
            // Main bar: a parallelogram from (left, startY) to (right, endY), 8 dp tall, following
            // the adjusted slope.
            path.moveTo(beamLeft, beamStartY);
            path.lineTo(beamRight, beamEndY);
            path.lineTo(beamRight, beamEndY + CommonUtils.dpToPx((float)8));
            path.lineTo(beamLeft, beamStartY + CommonUtils.dpToPx((float)8));
            path.lineTo(beamLeft, beamStartY);
            ArrayList lineCoords = new ArrayList();

            int noteIndex;
            int nextIndex;
            float stemEndY;
            // stemEndY is where stems meet the bar. With stems up it is the larger top-edge y;
            // with stems down it is the smaller y plus the 8 dp bar thickness.
            if (stemUp) {
                stemEndY = Math.max(beamStartY, beamEndY);
            } else {
                if (stemUp) {
                    throw new PositionedException(false);
                }

                stemEndY = Math.min(beamStartY, beamEndY) + CommonUtils.dpToPx(8);
            }
            noteIndex = 0;

            // Stems run from each note that is not a rest up or down to the beam.
            for (Iterator pointIterator = this.points.iterator(); pointIterator.hasNext(); noteIndex = nextIndex) {
                Object item = pointIterator.next();
                nextIndex = noteIndex + 1;

                PointF point = (PointF)item;
                // A stem is added only if the point lies past stemEndY on the stem side, and it
                // runs from stemEndY to 3 dp beyond the point. drawLines reads four floats per
                // segment, so each group must stay x, y, x, y.
                if (!Intrinsics.areEqual(((Note)notes.get(noteIndex)).letterNotation, "rest")) {
                    if (stemUp) {
                        if (point.y < stemEndY) {
                            lineCoords.add(point.x);
                            lineCoords.add(stemEndY);
                            lineCoords.add(point.x);

                            lineCoords.add(point.y - CommonUtils.dpToPx(3));
                        }
                    } else if (point.y > stemEndY) {
                        lineCoords.add(point.x);
                        lineCoords.add(stemEndY);
                        lineCoords.add(point.x);

                        lineCoords.add(point.y + CommonUtils.dpToPx(3));
                    }
                }
            }
            // Unboxes the Number list into floats so it can become the float array drawLines
            // takes.
            Collection floatCoords = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(lineCoords, 10)));
            List coordList = lineCoords;
            int coordIndex = 0;
            int coordCount = coordList.size();

            while (coordIndex < coordCount) {
                Object coord = coordList.get(coordIndex);
                ++coordIndex;
                floatCoords.add(((Number)coord).floatValue());
            }

            canvas.drawLines(CollectionsKt.toFloatArray((Collection)floatCoords), this.strokePaint);

            // Secondary bars and hooks sit 12 dp from the main bar's line: above it when stemUp,
            // below it otherwise.
            float levelOffset = CommonUtils.dpToPx(12);
            if (this.stemUp) {
                levelOffset *= (float)-1;
            }

            Iterator eventIterator = events.iterator();
            // NaN until a BEGIN event is seen; each END builds its bar from the most recent BEGIN.
            float beginX = Float.NaN;
            float beginY = Float.NaN;
            int eventIndex = 0;

            while (true) {
                if (!eventIterator.hasNext()) {
                    break;
                }
                Object item = eventIterator.next();
                int nextEventIndex = eventIndex + 1;

                BeamPoint event = (BeamPoint)item;
                PointF point = (PointF)points.get(eventIndex);
                if (event == BeamPoint.BEGIN) {
                    beginX = point.x;
                    float leftX = this.left;
                    // y on the main bar's line at beginX, by linear interpolation. With left 0,
                    // right 100, startY 50, endY 40 and x 25 this gives 47.5, and then the level
                    // offset is added.
                    beginY = (beginX - leftX) / (this.right - leftX) * (beamEndY - beamStartY) + beamStartY + levelOffset;
                } else if (event == BeamPoint.END) {
                    float endX = point.x;
                    float leftX = this.left;
                    float endLevelY = (endX - leftX) / (this.right - leftX) * (beamEndY - beamStartY) + beamStartY + levelOffset;

                    // Adds one 8 dp secondary bar from the last BEGIN to this END, parallel to the
                    // main bar.
                    path.moveTo(beginX, beginY);
                    path.lineTo(endX, endLevelY);
                    path.lineTo(endX, endLevelY + CommonUtils.dpToPx(8));
                    path.lineTo(beginX, beginY + CommonUtils.dpToPx(8));
                    path.lineTo(beginX, beginY);
                } else if (event == BeamPoint.BACKWARD_HOOK || event == BeamPoint.FORWARD_HOOK) {
                    // Hooks are 10 dp stubs that follow the bar slope. A backward hook spans x
                    // minus 10 dp to x and a forward hook spans x to x plus 10 dp, so y is
                    // recomputed for whichever end moved.
                    float hookLength = CommonUtils.dpToPx(10);
                    float hookStartX = point.x;
                    float backX = hookStartX - hookLength;
                    float rise = beamEndY - beamStartY;
                    float span = this.right - this.left;
                    float hookStartY = (backX - this.left) / span * rise + beamStartY + levelOffset;
                    float hookEndY = (hookStartX - this.left) / span * rise + beamStartY + levelOffset;
                    float hookEndX;
                    if (event == BeamPoint.FORWARD_HOOK) {
                        hookStartY = hookEndY;
                        hookEndX = hookStartX + hookLength;
                        hookEndY = (hookEndX - this.left) / span * rise + beamStartY + levelOffset;
                    } else {
                        hookEndX = hookStartX;
                        hookStartX = backX;
                    }

                    path.moveTo(hookStartX, hookStartY);
                    path.lineTo(hookEndX, hookEndY);
                    path.lineTo(hookEndX, hookEndY + CommonUtils.dpToPx(8));
                    path.lineTo(hookStartX, hookStartY + CommonUtils.dpToPx(8));
                    path.lineTo(hookStartX, hookStartY);
                }

                eventIndex = nextEventIndex;
            }
        }

        // All bars and hooks are subpaths of one Path, so a single fill draws them; when
        // offsetXIfHead is true the path is empty and nothing appears.
        path.close();
        canvas.drawPath(path, this.fillPaint);
    }
}
