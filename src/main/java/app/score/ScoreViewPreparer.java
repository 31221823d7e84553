/*
 * Positions, sizes, tints and shows the views that draw a score: accidentals, notes and rests with
 * their line overlays, ties, beams, tuplet brackets and text labels, from coordinates the caller
 * has already computed. Each prepare method resolves its color argument as a color resource
 * through the context, writes the view's fields and position, and ends by making the view VISIBLE.
 * Glyphs are loaded through loadDrawable, which shares the static drawableCache across every call.
 * Beams and tuplets use the same coordinate steps: offset the points, shift them again for
 * stem-up, derive a padded origin, rebase everything onto that origin, then size and place the
 * view there.
 */
package app.score;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.daldavel.android.sightsinging.R;
import app.util.AppHelpers;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import app.dispatch.PositionedException;
import notation.BeamView;
import notation.BracketView;
import app.util.CommonUtils;
import app.drill.BeamPoint;
import app.drill.Clef;
import app.drill.Note;
import app.drill.NoteDuration;
import chart.view.TextOverlayView;

public abstract class ScoreViewPreparer {

    /**
     * Holds constant states keyed by drawable resource ID and is shared by every loadDrawable
     * call. The shown code never removes entries, so it grows to one entry per distinct ID
     * requested.
     */
    public static final SparseArray<Drawable.ConstantState> drawableCache = new SparseArray<>();

    /**
     * Returns the [Drawable] instance associated with the given [drawableId].
     * The constant state is cached so that later calls create new instances from it.
     *
     * @param drawableId the drawable ID to be loaded
     *
     * @return the [Drawable] instance associated with the given [drawableId]
     * @throws IllegalArgumentException if the [drawableId] is invalid
     */
    public static final Drawable loadDrawable(Context context, final int drawableId) {
        // On a miss, the drawable is loaded from the context, its constant state is stored, and
        // that same loaded instance is returned. On a hit, a new instance is built from the stored
        // state. If getConstantState returns null, the stored null makes the next lookup miss
        // again, so that ID is simply reloaded each time.
        final Drawable.ConstantState constState = drawableCache.get(drawableId);
        final Drawable rawDrawable;

        if (constState == null) {
            Drawable drawable = context.getDrawable(drawableId);

            if (drawable == null) {
                throw new IllegalArgumentException("Drawable resource ID #" + drawableId + " not found or invalid.");
            }

            // Store this drawable in [drawableCache] for future use.
            drawableCache.put(drawableId, drawable.getConstantState());

            rawDrawable = drawable;
        } else {
            // Instances built from one constant state share it, which is why every caller that
            // tints calls mutate() first.
            rawDrawable = constState.newDrawable(context.getResources());
        }

        return rawDrawable;
    }

    /**
     * Prepares an accidental view for the given parameters.
     *
     * @throws IllegalArgumentException if [note.accidental] is [Accidental.NONE]
     */
    public static final void prepareAccidentalView(
            ImageView accidentalView,
            final Note note,
            final float x,
            final float y,
            final Clef clef,
            final int color,
            Context context
    ) {
        // This negates the AppHelpers.isStemDown result, while prepareNoteView uses that result directly as
        // stemUp. For the same note and clef the two flags are opposite, and the offsets below are
        // chosen by this one.
        final boolean stemUp = !AppHelpers.isStemDown(note, clef);

        // Get the accidental information.
        final AccidentalInfo accidentalInfo;

        // Maps each accidental to its glyph and an extra vertical offset in dp. Only FLAT has a
        // non-zero offset (-6 dp), which shifts the flat glyph upward relative to the others.
        switch (note.accidental) {
            case SHARP:
                accidentalInfo = new AccidentalInfo(
                        R.drawable.sharp,
                        0.0f
                );
                break;

            case FLAT:
                accidentalInfo = new AccidentalInfo(
                        R.drawable.flat,
                        -6.0f
                );
                break;

            case NATURAL:
                accidentalInfo = new AccidentalInfo(
                        R.drawable.natural,
                        0.0f
                );
                break;

            case DOUBLE_SHARP:
                accidentalInfo = new AccidentalInfo(
                        R.drawable.double_sharp,
                        0.0f
                );
                break;

            case DOUBLE_FLAT:
                accidentalInfo = new AccidentalInfo(
                        R.drawable.double_flat,
                        0.0f
                );
                break;

            case NONE:
                throw new IllegalArgumentException("prepareAccidentalView should not be called with Accidental.NONE");

            // Reached only by an Accidental constant that none of the cases above lists.
            default:
                throw new PositionedException(false);
        }

        // Set the drawable.
        final Drawable drawable = loadDrawable(context, accidentalInfo.drawableId);

        // Set the position.
        final float adjustmentX = CommonUtils.dpToPx((stemUp ? -9.0f : -8.0f));
        // Worked example for a flat: with stemUp true the offset is 24 + (-6) = 18 dp. With stemUp
        // false it is -6 + (-6) = -12 dp. The sum is converted to pixels only once.
        final float adjustmentY = CommonUtils.dpToPx((stemUp ? 24.0f : -6.0f) + accidentalInfo.yAdjustment);

        accidentalView.setImageDrawable(drawable);
        accidentalView.setX(x + adjustmentX);
        accidentalView.setY(y + adjustmentY);
        accidentalView.setVisibility(View.VISIBLE);

        // Tint the view.
        Drawable drawable2 = accidentalView.getDrawable();
        // mutate() gives this view's drawable its own state, so the tint does not reach other
        // instances created from the same cached constant state.
        drawable2.mutate().setTint(context.getColor(color));
    }

    /**
     * Prepares a beam view for the given parameters.
     */
    public static final void prepareBeamView(
            BeamView beamView,
            final float startY,
            final float endY,
            ArrayList<PointF> points,
            ArrayList events,
            ArrayList notes,
            final boolean stemUp,
            final boolean highlight,
            final int color,
            Context context
    ) {
        int fillPaintColor;
        int strokePaintColor;

        // The copy lets the loops below replace elements without touching the caller's list. Each
        // set() stores a new PointF, so the caller's PointF objects are never modified either.
        ArrayList<PointF> copiedPoints = new ArrayList<>(points);

        // A highlighted beam uses green for both paints. Otherwise the fill uses the given color
        // at full alpha and the stroke uses it at 0.62 alpha.
        if (highlight) {
            fillPaintColor = context.getColor(R.color.greenColor);
            strokePaintColor = context.getColor(R.color.greenColor);
        } else {
            if (highlight) {
                throw new PositionedException(false);
            }

            // Get values with the target alpha value.
            fillPaintColor = CommonUtils.getColorWithAlpha(context, color, 1.0);
            strokePaintColor = CommonUtils.getColorWithAlpha(context, color, 0.62);
        }

        final float adjustmentX = CommonUtils.dpToPx(14.5f);
        final float adjustmentY = CommonUtils.dpToPx(1.0f);

        var newStartY = startY + adjustmentY;
        var newEndY = endY + adjustmentY;
        var newPoints = copiedPoints;

        // Adjust the X and Y coordinates of all the points.
        int n = 0;
        // newPoints is the same list as copiedPoints. set() is not a structural change, so
        // replacing elements while iterating is allowed. Each later loop reads the values already
        // written, so the offsets add up.
        for (PointF item : copiedPoints) {
            newPoints.set(n, new PointF(item.x + adjustmentX, item.y + adjustmentY));
            n++;
        }

        // When the stem is up, move the position.
        if (stemUp) {
            // The shift adds to the first offset. For stem-up, each point moves 14.5 − 11.4 = 3.1
            // dp right and 1 + 38 = 39 dp down overall. startY and endY move down by 39 dp too,
            // but they get no horizontal shift.
            final float stemUpShiftX = CommonUtils.dpToPx(-11.4f);
            final float stemUpShiftY = CommonUtils.dpToPx(38.0f);

            newStartY += stemUpShiftY;
            newEndY += stemUpShiftY;

            // Adjust the X and Y coordinates of all the points.
            int n1 = 0;
            for (PointF item : copiedPoints) {
                newPoints.set(n1, new PointF(item.x + stemUpShiftX, item.y + stemUpShiftY));
                n1++;
            }
        }

        // Set the position and size.
        final float startX = CollectionsKt.first(newPoints).x;
        final float endX = CollectionsKt.last(newPoints).x;
        final float width = endX - startX;

        final float horizontalPadding = CommonUtils.dpToPx(2.0f);
        final float verticalPadding = CommonUtils.dpToPx(36f);

        // The origin is the view's top-left corner in parent coordinates: horizontalPadding left
        // of the first point, and verticalPadding above whichever end of the beam is higher on
        // screen (the smaller y).
        final PointF origin = new PointF(
                startX - horizontalPadding,
                Math.min(newStartY, newEndY) - verticalPadding
        );

        // Example: newStartY = 100 px and newEndY = 130 px give origin.y = 100 − pad and
        // endOffsetY = 30. The height is 30 px plus 8 dp, before the vertical padding is added on
        // both sides further down.
        final float endOffsetY = Math.abs(newEndY - newStartY);
        final float height = endOffsetY + CommonUtils.dpToPx(8.0f);

        // Adjust the X and Y coordinates of all the points again.
        int n2 = 0;
        // Rebases every point into the view's own coordinate space by subtracting the origin. The
        // fields BeamView receives are therefore local to the view, not to its parent.
        for (PointF item : copiedPoints) {
            newPoints.set(n2, new PointF(item.x - origin.x, item.y - origin.y));
            n2++;
        }

        // Because origin.x = startX − horizontalPadding, left always equals horizontalPadding, and
        // right equals width + horizontalPadding.
        final float instanceLeft = startX - origin.x;
        final float instanceStartY = newStartY - origin.y;
        final float instanceRight = endX - origin.x;
        final float instanceEndY = newEndY - origin.y;

        beamView.left = instanceLeft;
        beamView.startY = instanceStartY;
        beamView.right = instanceRight;
        beamView.endY = instanceEndY;
        beamView.stemUp = stemUp;
        // toList hands BeamView new lists. Later changes to the caller's events and notes lists,
        // or to this method's working copy, do not reach the view.
        beamView.points = CollectionsKt.toList(newPoints);
        beamView.events = CollectionsKt.toList(events);
        beamView.notes = CollectionsKt.toList(notes);

        beamView.fillPaint.setColor(fillPaintColor);
        beamView.strokePaint.setColor(strokePaintColor);
        // The paints and geometry changed without any layout change, so invalidate() requests a
        // redraw with the new values.
        beamView.invalidate();

        // Padding is added on both sides, and the sum is truncated to whole pixels. Layout params
        // are assigned only when the size actually differs.
        int width2 = (int) (width + 2 * horizontalPadding);
        int height2 = (int) (height + 2 * verticalPadding);
        if (beamView.getLayoutParams().width != width2 || beamView.getLayoutParams().height != height2) {
            beamView.getLayoutParams().width = width2;
            beamView.getLayoutParams().height = height2;
        }
        beamView.setX(origin.x);
        beamView.setY(origin.y);
        beamView.setVisibility(View.VISIBLE);
    }

    /**
     * Prepares a note label for the given parameters.
     */
    public static final void prepareNoteLabel(
            TextOverlayView noteLabel,
            String text,
            final float x,
            final float y,
            final float textSizeDP,
            final int color,
            final Context context
    ) {
        final int textColor = context.getColor(color);
        // strokePaint gets the background color and the same text size as fillPaint, so both
        // paints match except for color.
        final int strokeColor = context.getColor(R.color.backgroundColor);

        final float textSizePx = CommonUtils.dpToPx(textSizeDP);

        noteLabel.text = text;

        noteLabel.strokePaint.setColor(strokeColor);
        noteLabel.strokePaint.setTextSize(textSizePx);

        noteLabel.fillPaint.setColor(textColor);
        noteLabel.fillPaint.setTextSize(textSizePx);

        noteLabel.invalidate();

        noteLabel.setX(x);
        noteLabel.setY(y);
        // The maximum Z places the label above sibling views that have any lower Z.
        noteLabel.setZ(Float.MAX_VALUE);
        noteLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a note or rest image. The glyph depends on the base letter, the duration, the dot and
     * the stem flag. Any line overlay the clef and pitch call for is layered in, and the result is
     * sized, placed at x (adjusted) and y, and tinted. For pitched notes, stemUp true selects the
     * *_upsidedown glyphs and, in clefs 0 and 1, the alternative line overlays for several
     * letters. Rests are always treated as stemUp false.
     */
    public static final void prepareNoteView(
            ImageView noteView,
            Note note,
            final float x,
            final float y,
            Clef clef,
            final int layoutType,
            final int color,
            final Context context
    ) {
        final String letter = note.getBaseLetter();
        // Starts at the caller's x and collects the horizontal offsets chosen below. It becomes
        // the view's final X.
        var adjustmentX = x;

        // Set the drawable.
        Drawable drawable;
        final int drawableId;
        final int viewWidth;
        final int viewHeight;
        final boolean stemUp;

        // A dotted whole or dotted 16th rest only logs an error and falls back to the undotted
        // glyph; it is not rejected.
        if ("rest".equals(letter)) {
            drawableId = switch (note.type) {
                case WHOLE -> {
                    if (note.dot) {
                        Log.e("ScoreViewPreparer", "[Error] A dotted whole rest is not available.");
                    }
                    yield R.drawable.rest_whole;
                }

                case HALF -> note.dot ? R.drawable.rest_half_dotted : R.drawable.rest_half;

                case QUARTER ->
                        note.dot ? R.drawable.rest_quarter_dotted : R.drawable.rest_quarter;

                case EIGHTH ->
                        note.dot ? R.drawable.rest_eighth_dotted : R.drawable.rest_eighth;

                case SIXTEENTH -> {
                    if (note.dot) {
                        Log.e("ScoreViewPreparer", "[Error] A dotted 16th rest is not available.");
                    }
                    yield R.drawable.rest_16th;
                }

                default -> throw new PositionedException(false);
            };

            // Rests get a 20×36 dp view, while pitched notes get 28×48 dp further down.
            viewWidth = (int) CommonUtils.dpToPx((float) 20);
            viewHeight = (int) CommonUtils.dpToPx((float) 36);
            stemUp = false;
        } else {
            stemUp = AppHelpers.isStemDown(note, clef);

            // Beamed notes are drawn without their own flags.
            final NoteDuration duration = switch (note.type) {
                // A beamed eighth uses the quarter glyph. With BeamPoint.BLANK or in a no-beam
                // tuplet it keeps the eighth glyph.
                case EIGHTH -> {
                    if ((note.beam != BeamPoint.BLANK) && !note.inNoBeamTuplet) {
                        yield NoteDuration.QUARTER;
                    } else {
                        yield NoteDuration.EIGHTH;
                    }
                }
                // Unlike an eighth, a 16th with any beam value other than BLANK takes the quarter
                // glyph, whether or not it is in a no-beam tuplet.
                case SIXTEENTH -> {
                    if (note.beam == BeamPoint.BLANK) {
                        yield NoteDuration.SIXTEENTH;
                    } else {
                        yield NoteDuration.QUARTER;
                    }
                }

                // Whole, half and quarter durations pass through unchanged.
                default -> note.type;
            };

            // Example: a dotted quarter with stemUp true maps to note_quarter_dotted_upsidedown. A
            // beamed eighth arrives here as QUARTER and gets a quarter glyph.
            drawableId = switch (duration) {
                case WHOLE -> {
                    if (note.dot) {
                        Log.e("ScoreViewPreparer", "[Error] A dotted whole note is not available.");
                    }
                    yield R.drawable.note_whole;
                }

                case HALF -> note.dot
                        ? (stemUp ? R.drawable.note_half_dotted_upsidedown : R.drawable.note_half_dotted)
                        : (stemUp ? R.drawable.note_half_upsidedown : R.drawable.note_half);

                case QUARTER -> note.dot
                        ? (stemUp ? R.drawable.note_quarter_dotted_upsidedown : R.drawable.note_quarter_dotted)
                        : (stemUp ? R.drawable.note_quarter_upsidedown : R.drawable.note_quarter);

                case EIGHTH -> note.dot
                        ? (stemUp ? R.drawable.note_eighth_dotted_upsidedown : R.drawable.note_eighth_dotted)
                        : (stemUp ? R.drawable.note_eighth_upsidedown : R.drawable.note_eighth);

                case SIXTEENTH -> {
                    if (note.dot) {
                        Log.e("ScoreViewPreparer", "[Error] A dotted 16th note is not available.");
                    }
                    yield stemUp ? R.drawable.note_16th_upsidedown : R.drawable.note_16th;
                }

                default -> throw new PositionedException(false);
            };

            // Set the size.
            viewHeight = (int) CommonUtils.dpToPx((float) 48);
            viewWidth = (int) CommonUtils.dpToPx((float) 28);
        }

        drawable = loadDrawable(context, drawableId);

        // Set the position.
        if ("rest".equals(letter)) {
            // Rest offsets by duration: whole 5 dp when layoutType is 2, else 85 dp; half 5 dp
            // when layoutType is 2, else 20 dp; quarter always 5 dp; every other rest 0.
            adjustmentX += switch (note.type) {
                case WHOLE ->
                        layoutType == 2 ? CommonUtils.dpToPx((float) 5) : CommonUtils.dpToPx((float) 85);
                case HALF ->
                        layoutType == 2 ? CommonUtils.dpToPx((float) 5) : CommonUtils.dpToPx((float) 20);

                case QUARTER -> CommonUtils.dpToPx((float) 5);

                default -> 0.0f;
            };
        } else {
            // Pitched notes move left by the dp amount that AppHelpers.ledgerLineShift returns for
            // this letter and clef.
            adjustmentX -= CommonUtils.dpToPx(AppHelpers.ledgerLineShift(letter, clef));
        }

        // Make an adjustment for a line.
        LineDrawableInfo lineDrawableInfo = null;

        // Dispatches on the Clef constant's position in its declaration, so reordering Clef
        // constants changes which table applies. Ordinals above 5 throw.
        switch (clef.ordinal()) {
            case 0 -> {
                // Each entry holds an overlay drawable, a horizontal shift for the note layer and
                // a vertical shift for the overlay. Letters with no entry, including "rest", leave
                // lineDrawableInfo null and use the plain glyph.
                lineDrawableInfo = switch (letter) {
                    case "A3" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_3, 5, 126.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_3, 25, 6.0);

                    case "A5" -> new LineDrawableInfo(R.drawable.note_line_high_1, 5, 6.0);

                    case "B3" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_1, 5, 120.0 / 2 + 6.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_2, 25, 6.0);

                    case "B5" -> new LineDrawableInfo(R.drawable.note_line_high_2, 5, 6.0);

                    case "C4" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_1, 5, 6.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_1, 25, 6.0);

                    case "C6" -> new LineDrawableInfo(R.drawable.note_line_high_3, 5, 6.0);

                    case "D6" -> new LineDrawableInfo(R.drawable.note_line_high_4, 5, 6.0);

                    case "E3" -> new LineDrawableInfo(R.drawable.note_line_low_6, 25, 6.0);

                    case "E6" -> new LineDrawableInfo(R.drawable.note_line_high_5, 5, 6.0);

                    case "F3" -> new LineDrawableInfo(R.drawable.note_line_low_5, 25, 6.0);

                    case "G3" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_3, 5, 186.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_4, 25, 6.0);

                    default -> null;
                };
            }

            case 1 -> {
                lineDrawableInfo = switch (letter) {
                    case "A1" -> new LineDrawableInfo(R.drawable.note_line_low_5, 25, 6.0);

                    case "B1" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_3, 5, 186.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_4, 25, 6.0);

                    case "C2" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_3, 5, 126.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_3, 25, 6.0);

                    case "C4" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_1, 5, 6.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_1, 25, 6.0);

                    case "D2" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_1, 5, 120.0 / 2 + 6.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_2, 25, 6.0);

                    case "D4" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_2, 5, 6.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_1, 25, 6.0 - 120.0 / 2);

                    case "E2" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_1, 5, 6.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_1, 25, 6.0);

                    case "E4" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_3, 5, 6.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_3, 25, 6.0);

                    case "F4" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_4, 5, 6.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_3, 25, 6.0 - 120.0 / 2);

                    case "G1" -> new LineDrawableInfo(R.drawable.note_line_low_6, 25, 6.0);

                    case "G4" ->
                            stemUp
                                    ? new LineDrawableInfo(R.drawable.note_line_high_5, 5, 6.0)
                                    : new LineDrawableInfo(R.drawable.note_line_low_5, 25, 6.0);

                    default -> null;
                };
            }

            case 2 -> {
                lineDrawableInfo = switch (letter) {
                    case "A3" -> new LineDrawableInfo(R.drawable.note_line_low_1, 25, 6.0);

                    case "A5" -> new LineDrawableInfo(R.drawable.note_line_high_3, 5, 6.0);

                    case "F3" -> new LineDrawableInfo(R.drawable.note_line_low_3, 25, 6.0);

                    case "F5" -> new LineDrawableInfo(R.drawable.note_line_high_1, 5, 6.0);

                    case "G3" -> new LineDrawableInfo(R.drawable.note_line_low_2, 25, 6.0);

                    case "G5" -> new LineDrawableInfo(R.drawable.note_line_high_2, 5, 6.0);

                    default -> null;
                };
            }

            case 3 -> {
                lineDrawableInfo = switch (letter) {
                    case "A2" -> new LineDrawableInfo(R.drawable.note_line_low_4, 25, 6.0);

                    case "B2" -> new LineDrawableInfo(R.drawable.note_line_low_3, 25, 6.0);

                    case "B4" -> new LineDrawableInfo(R.drawable.note_line_high_1, 5, 6.0);

                    case "C3" -> new LineDrawableInfo(R.drawable.note_line_low_2, 25, 6.0);

                    case "C5" -> new LineDrawableInfo(R.drawable.note_line_high_2, 5, 6.0);

                    case "D3" -> new LineDrawableInfo(R.drawable.note_line_low_1, 25, 6.0);

                    case "D5" -> new LineDrawableInfo(R.drawable.note_line_high_3, 5, 6.0);

                    case "E5" -> new LineDrawableInfo(R.drawable.note_line_high_4, 5, 6.0);

                    case "F2" -> new LineDrawableInfo(R.drawable.note_line_low_6, 25, 6.0);

                    case "F5" -> new LineDrawableInfo(R.drawable.note_line_high_5, 5, 6.0);

                    case "G2" -> new LineDrawableInfo(R.drawable.note_line_low_5, 25, 6.0);

                    default -> null;
                };
            }

            case 4 -> {
                lineDrawableInfo = switch (letter) {
                    case "A2" -> new LineDrawableInfo(R.drawable.note_line_low_2, 25, 6.0);

                    case "A4" -> new LineDrawableInfo(R.drawable.note_line_high_2, 5, 6.0);

                    case "B2" -> new LineDrawableInfo(R.drawable.note_line_low_1, 25, 6.0);

                    case "B4" -> new LineDrawableInfo(R.drawable.note_line_high_3, 5, 6.0);

                    case "C5" -> new LineDrawableInfo(R.drawable.note_line_high_4, 5, 6.0);

                    case "D2" -> new LineDrawableInfo(R.drawable.note_line_low_6, 25, 6.0);

                    case "D5" -> new LineDrawableInfo(R.drawable.note_line_high_5, 5, 6.0);

                    case "E2" -> new LineDrawableInfo(R.drawable.note_line_low_5, 25, 6.0);

                    case "F2" -> new LineDrawableInfo(R.drawable.note_line_low_4, 25, 6.0);

                    case "G2" -> new LineDrawableInfo(R.drawable.note_line_low_3, 25, 6.0);

                    case "G4" -> new LineDrawableInfo(R.drawable.note_line_high_1, 5, 6.0);

                    default -> null;
                };
            }

            case 5 -> {
                lineDrawableInfo = switch (letter) {
                    case "E2" -> new LineDrawableInfo(R.drawable.note_line_low_3, 25, 6.0);

                    case "E4" -> new LineDrawableInfo(R.drawable.note_line_high_1, 5, 6.0);

                    case "F2" -> new LineDrawableInfo(R.drawable.note_line_low_2, 25, 6.0);

                    case "F4" -> new LineDrawableInfo(R.drawable.note_line_high_2, 5, 6.0);

                    case "G2" -> new LineDrawableInfo(R.drawable.note_line_low_1, 25, 6.0);

                    case "G4" -> new LineDrawableInfo(R.drawable.note_line_high_3, 5, 6.0);

                    default -> null;
                };
            }

            default -> throw new PositionedException(false);
        }

        // There is a line to draw, draw it together.
        if (lineDrawableInfo != null) {
            Drawable lineDrawable = loadDrawable(context, lineDrawableInfo.drawableId);
            var layerDrawable = new LayerDrawable(
                    new Drawable[]{
                            drawable,
                            lineDrawable
                    }
            );

            // Equal and opposite left and right insets keep the layer's width and shift it right
            // by adjustmentX raw pixels (not dp), for example 25 px or 5 px.
            layerDrawable.setLayerInset(0, lineDrawableInfo.adjustmentX, 0, -1 * lineDrawableInfo.adjustmentX, 0);
            // A top inset of −a with a bottom inset of +a moves the overlay up by a pixels,
            // keeping its height. The double is truncated toward zero first: 66.0 becomes 66, and
            // −54.0 moves it down 54 px.
            layerDrawable.setLayerInset(1, 0, -1 * (int) lineDrawableInfo.adjustmentY, 0, (int) lineDrawableInfo.adjustmentY);

            drawable = layerDrawable;
        }

        noteView.setImageDrawable(drawable);

        // The layout params are compared first, so a view that already has this size is left
        // untouched.
        if (noteView.getLayoutParams().width != viewWidth || noteView.getLayoutParams().height != viewHeight) {
            noteView.getLayoutParams().width = viewWidth;
            noteView.getLayoutParams().height = viewHeight;
        }

        noteView.setX(adjustmentX);
        noteView.setY(y);
        noteView.setVisibility(View.VISIBLE);

        // Tint the view.
        Drawable drawable2 = noteView.getDrawable();
        // mutate() separates this drawable's state from the cached constant states before tinting.
        // When a line overlay is present, the tint is set on the LayerDrawable.
        drawable2.mutate().setTint(context.getColor(color));
    }

    /**
     * Stretches a tie image from startX to endX at y, choosing the flipped glyph and the vertical
     * offset from stemUp, then tints it.
     */
    public static final void prepareTieView(
            ImageView tieView,
            final float startX,
            final float endX,
            final float y,
            final boolean stemUp,
            final int color,
            final Context context
    ) {
        // Set the image's resource ID.
        final int drawableId = stemUp ? R.drawable.tie_upsidedown : R.drawable.tie;

        // Adjust the Y coordinate of the tie.
        final float tieAdjustmentY = CommonUtils.dpToPx(stemUp ? -4.5f : 44.5f);

        // This method loads its image by resource ID directly and does not use drawableCache.
        tieView.setImageResource(drawableId);

        // Set the position and size.
        final float width = endX - startX;
        final float height = CommonUtils.dpToPx(9.0f);

        // The width is endX − startX truncated to whole pixels. If endX is smaller than startX,
        // the width is negative.
        final int width2 = (int) width;
        final int height2 = (int) height;

        if (tieView.getLayoutParams().width != width2 || tieView.getLayoutParams().height != height2) {
            tieView.getLayoutParams().width = width2;
            tieView.getLayoutParams().height = height2;
        }

        // FIT_XY stretches the tie glyph to fill the whole width and height without keeping its
        // aspect ratio.
        tieView.setScaleType(ImageView.ScaleType.FIT_XY);
        tieView.setX(startX);
        tieView.setY(y + tieAdjustmentY);
        tieView.setVisibility(View.VISIBLE);

        // Tint the view.
        Drawable drawable2 = tieView.getDrawable();
        // mutate() keeps the tint confined to this view's drawable state.
        drawable2.mutate().setTint(context.getColor(color));
    }

    /**
     * Places a tuplet bracket using the same coordinate steps as prepareBeamView, but with a
     * single paint and an icon. The icon bitmap is kept on the view together with the tint it was
     * made with, so it is rebuilt only when that color changes.
     */
    public static final void prepareTupletView(
            BracketView tupletView,
            final float startY,
            final float endY,
            final float iconY,
            ArrayList<PointF> points,
            final boolean stemUp,
            final boolean highlight,
            final int color,
            final Context context
    ) {
        int paintColor;

        ArrayList<PointF> copiedPoints = new ArrayList<>(points);

        if (highlight) {
            paintColor = context.getColor(R.color.greenColor);
        } else {
            // Unlike beams, a non-highlighted tuplet uses the given color at full alpha for its
            // one paint.
            if (highlight) {
                throw new PositionedException(false);
            }

            paintColor = CommonUtils.getColorWithAlpha(context, color, 1.0);
        }

        final float adjustmentX = CommonUtils.dpToPx(14.5f);
        final float adjustmentY = CommonUtils.dpToPx(1.0f);

        var newStartY = startY + adjustmentY;
        var newEndY = endY + adjustmentY;
        var newPoints = copiedPoints;

        // Adjust the X and Y coordinates of all the points.
        int n = 0;
        for (PointF item : copiedPoints) {
            newPoints.set(n, new PointF(item.x + adjustmentX, item.y + adjustmentY));
            n++;
        }

        // When the stem is up, move the position.
        if (stemUp) {
            final float stemUpShiftX = CommonUtils.dpToPx(-11.4f);
            final float stemUpShiftY = CommonUtils.dpToPx(38.0f);

            newStartY += stemUpShiftY;
            newEndY += stemUpShiftY;

            // Adjust the X and Y coordinates of all the points.
            int n1 = 0;
            for (PointF item : copiedPoints) {
                newPoints.set(n1, new PointF(item.x + stemUpShiftX, item.y + stemUpShiftY));
                n1++;
            }
        }

        // Set the position and size.
        final float startX = CollectionsKt.first(newPoints).x;
        final float endX = CollectionsKt.last(newPoints).x;
        final float width = endX - startX;

        final float horizontalPadding = CommonUtils.dpToPx(2.0f);
        final float verticalPadding = CommonUtils.dpToPx(36f);

        final PointF origin = new PointF(
                startX - horizontalPadding,
                Math.min(newStartY, newEndY) - verticalPadding
        );

        final float endOffsetY = Math.abs(newEndY - newStartY);
        final float height = endOffsetY + CommonUtils.dpToPx(8.0f);

        // Adjust the X and Y coordinates of all the points again.
        int n2 = 0;
        for (PointF item : copiedPoints) {
            newPoints.set(n2, new PointF(item.x - origin.x, item.y - origin.y));
            n2++;
        }

        final float instanceLeft = startX - origin.x;
        final float instanceStartY = newStartY - origin.y;
        final float instanceRight = endX - origin.x;
        final float instanceEndY = newEndY - origin.y;

        tupletView.left = instanceLeft;
        tupletView.startY = instanceStartY;
        tupletView.right = instanceRight;
        tupletView.endY = instanceEndY;
        // iconY is rebased onto the same origin as the points. It does not receive the 1 dp offset
        // or the stem-up shift that the points and endpoints get.
        tupletView.iconY = iconY - origin.y;
        tupletView.stemUp = stemUp;

        tupletView.paint.setColor(paintColor);

        // Regenerate the icon only when it is missing or its tint has changed.
        if (tupletView.icon == null || tupletView.tint == null || paintColor != tupletView.tint) {
            // The tuplet icon is loaded through ContextCompat and does not use drawableCache.
            final Drawable rawDrawable = ContextCompat.getDrawable(tupletView.getContext(), R.drawable.tuplet);
            if (rawDrawable == null) {
                throw new IllegalArgumentException("[Error] Failed to get the drawable of R.drawable.tuplet.");
            }

            // Tint the icon.
            {
                rawDrawable.setTint(paintColor);
            }

            // Generate a bitmap.
            Bitmap _bitmap;

            {
                // The target icon size is 12×14.7 dp, with each dimension truncated to whole
                // pixels.
                final int width2 = (int) CommonUtils.dpToPx(12.0f);
                final int height2 = (int) CommonUtils.dpToPx(14.7f);

                // Use the bitmap directly if [rawDrawable] is a [BitmapDrawable].
                if (rawDrawable instanceof BitmapDrawable) {
                    BitmapDrawable rawDrawable2 = (BitmapDrawable) rawDrawable;

                    if (rawDrawable2.getBitmap() == null) {
                        throw new IllegalArgumentException("bitmap is null");
                    }

                    // If the bitmap already has the target size.
                    if ((width2 == rawDrawable2.getBitmap().getWidth())
                            && (height2 == rawDrawable2.getBitmap().getHeight())) {
                        _bitmap = rawDrawable2.getBitmap();
                    } else {
                        // If the size is different.
                        _bitmap = Bitmap.createScaledBitmap(rawDrawable2.getBitmap(), width2, height2, true);
                    }
                } else {
                    // Draw the drawable into a new bitmap of the target size.
                    final Rect bounds = rawDrawable.getBounds();
                    final int left = bounds.left;
                    final int top = bounds.top;
                    final int right = bounds.right;
                    final int bottom = bounds.bottom;

                    final Bitmap bitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);

                    rawDrawable.setBounds(0, 0, width2, height2);
                    rawDrawable.draw(new Canvas(bitmap));

                    rawDrawable.setBounds(left, top, right, bottom);
                    _bitmap = bitmap;
                }
            }

            // Stores the icon with the color it was built for, which the check above uses on the
            // next call.
            tupletView.icon = _bitmap;
            tupletView.tint = paintColor;
        }

        // Geometry, paint color and possibly the icon changed, so the view is redrawn.
        tupletView.invalidate();

        // As with beams, padding is added on both sides and the size is truncated. The layout
        // params change only when the size differs.
        int width2 = (int) (width + 2 * horizontalPadding);
        int height2 = (int) (height + 2 * verticalPadding);
        if (tupletView.getLayoutParams().width != width2 || tupletView.getLayoutParams().height != height2) {
            tupletView.getLayoutParams().width = width2;
            tupletView.getLayoutParams().height = height2;
        }
        tupletView.setX(origin.x);
        tupletView.setY(origin.y);
        tupletView.setVisibility(View.VISIBLE);
    }
}
