/*
 * Positions, sizes, tints and fills the views that draw a music score: accidentals, notes and
 * rests with optional ledger lines, ties, slurs, tuplets and text labels. Each static method picks
 * drawables or geometry from its arguments and writes the result into the given view: image or
 * drawing fields, layout width and height, X and Y, and finally VISIBLE visibility unless it
 * returns early. Image lookups go through getCachedDrawable, which keeps one shared cache of
 * constant states keyed by resource id. Slur and tuplet updates share one geometry pipeline. It
 * offsets a copy of the input points, optionally shifts them for upside-down placement, derives a
 * bounding box with margins, and makes the points relative to the box origin before storing them
 * on the custom view and invalidating it. Apart from that cache, the only state kept between calls
 * is the bitmap and bitmap color on each TupletView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.daldavel.android.sightsinging.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and the shared cache; being abstract keeps it from being instantiated
 * directly.
 */
public abstract class ScoreViews {
    /**
     * Maps a drawable resource id to the Drawable.ConstantState of the first instance loaded for
     * it; entries are added on first use and never removed.
     */
    public static final SparseArray drawableCache = new SparseArray();

    /**
     * Returns a drawable for the id. The first request loads it from the context and remembers its
     * constant state; later requests build a new instance from that state using the context's
     * resources. Returns null, after logging the id, when getDrawable yields null.
     */
    public static final Drawable getCachedDrawable(Context context, int drawableId) {
        Drawable.ConstantState constantState = (Drawable.ConstantState) drawableCache.get(drawableId);
        if (constantState == null) {
            Drawable d = context.getDrawable(drawableId);
            if (d != null) {
                // If getConstantState returns null, the stored null makes the next call load from
                // resources again instead of hitting the cache.
                drawableCache.put(drawableId, d.getConstantState());
                return d;
            } else {
                Logger2.e(HashUtils.buildMessage("Drawable resource ID #", drawableId, " not found or invalid."));
                return null;
            }
        } else {
            // Each cache hit gets its own Drawable object, so bounds set on one view's drawable do
            // not move another's.
            Drawable d = constantState.newDrawable(context.getResources());
            // getClass() serves only as a null check: it throws NullPointerException if the value
            // is null. The same idiom guards views, clefs and drawables throughout.
            d.getClass();
            return d;
        }
    }

    /**
     * Picks the glyph for note.accidental and places it relative to (x, y), which are pixel
     * positions. The offsets, in dp converted by Utils.dpToPx, depend on whether the note is drawn
     * upside down for the clef and on mini-score mode. The view is then sized, shown and tinted.
     */
    public static final void setAccidental(ImageView view, Note note, float x, float y, Clef clef, int toneColor, boolean adaptForMiniScoreView, Context context) {
        view.getClass();
        clef.getClass();
        // Orientation is taken once from NoteUtils2 so the same flag drives both the base offsets
        // and the mini-score adjustment.
        boolean upsidedown = NoteUtils2.isUpsideDown(note, clef);
        Accidental accidental = note.accidental;
        accidental.getClass();
        AccidentalSymbol symbol;
        // Ordinal 0 logs and returns, leaving the view untouched. Each other known ordinal pairs a
        // drawable with an extra vertical dp offset, and any unknown ordinal hits Assertions.fail
        // and returns.
        switch (accidental.ordinal()) {
            case 0:
                Logger2.e("This should not be called with Accidental.NONE");
                return;
            case 1:
                symbol = new AccidentalSymbol(R.drawable.sharp, 0.0F);
                break;
            case 2:
                symbol = new AccidentalSymbol(R.drawable.flat, -6.0F);
                break;
            case 3:
                symbol = new AccidentalSymbol(R.drawable.natural, 0.0F);
                break;
            case 4:
                symbol = new AccidentalSymbol(R.drawable.double_sharp, 0.0F);
                break;
            case 5:
                symbol = new AccidentalSymbol(R.drawable.double_flat, 0.0F);
                break;
            default:
                Assertions.fail();
                return;
        }
        Drawable d = getCachedDrawable(context, symbol.drawableId);
        float adjustDpX;
        float adjustDpY;
        // Stays 0 except in mini-score mode for every accidental other than SHARP.
        float widthAdjustDp = 0.0F;
        // Upside-down notes start the glyph at (-8, -6) dp from (x, y) and others at (-9, 24) dp.
        // The symbol's own offset is then added to the vertical value.
        if (upsidedown) {
            adjustDpX = -8.0F;
            adjustDpY = -6.0F;
        } else {
            adjustDpX = -9.0F;
            adjustDpY = 24.0F;
        }

        adjustDpY += symbol.offset;
        // Mini-score mode moves the glyph right by 5 dp for upside-down notes and 10 dp otherwise.
        // It then pulls a sharp back 5 dp, or narrows any other accidental by 5 dp. For an upright
        // sharp that gives -9 + 10 - 5 = -4 dp with the full 10 dp width. An upright flat gets 1
        // dp with 10 - 5 = 5 dp width.
        if (adaptForMiniScoreView) {
            if (upsidedown) {
                adjustDpX += 5.0F;
            } else {
                adjustDpX += 10.0F;
            }

            switch (note.accidental) {
                case SHARP:
                    adjustDpX -= 5.0F;
                    break;
                default:
                    widthAdjustDp = -5.0F;
                    break;
            }
        }

        view.setImageDrawable(d);
        view.setX(Utils.dpToPx(adjustDpX) + x);
        view.setY(Utils.dpToPx(adjustDpY) + y);
        // Each part is truncated to int separately, so the result can differ by a pixel from
        // truncating the sum. For example, 17.5 px and -8.75 px give 17 + (-8) = 9 rather than 8.
        int width = (int) Utils.dpToPx(10.0F) + (int) Utils.dpToPx(widthAdjustDp);
        // Only the width is managed here, and it is written only when it differs; the height stays
        // as the layout set it.
        if (view.getLayoutParams().width != width) {
            view.getLayoutParams().width = width;
        }

        // FIT_XY stretches the glyph to the view box, so the width chosen above directly squeezes
        // or widens the symbol.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setVisibility(View.VISIBLE);
        Drawable viewDrawable = view.getDrawable();
        viewDrawable.getClass();
        DrawableUtils.tintDrawable(viewDrawable, toneColor, context);
    }

    /**
     * Lays out a BeamView for a slur. It shifts a copy of points into the view's frame and derives
     * the view's bounds from the first and last point and the start and end heights. It then
     * stores endpoints, point lists and colors on the view before sizing, positioning and showing
     * it. Highlighted slurs use greenColor for both paints. Otherwise the main paint gets
     * toneColor at alpha 1.0 and the second paint at 0.62, through Utils.applyAlpha.
     */
    public static final void updateSlur(BeamView beamView, float startY, float endY, ArrayList points, ArrayList upperPoints, ArrayList lowerPoints, boolean upsideDown, boolean highlighted, int toneColor, Context context) {
        beamView.getClass();
        // Copying the list and then replacing its elements with new PointF objects keeps the
        // caller's list and its points unchanged.
        ArrayList shiftedPoints = new ArrayList(points);
        int color;
        int secondColor;
        if (highlighted) {
            color = context.getColor(R.color.greenColor);
            secondColor = context.getColor(R.color.greenColor);
        } else {
            if (highlighted) {
                Assertions.fail();
                return;
            }
            color = Utils.applyAlpha(context, toneColor, 1.0D);
            secondColor = Utils.applyAlpha(context, toneColor, 0.62D);
        }

        // Every point and both heights move 1 dp down, but only the points move 14.5 dp right,
        // since startY and endY carry no x.
        float offsetX = Utils.dpToPx(14.5F);
        float offsetY = Utils.dpToPx(1.0F);
        float adjustedStartY = startY + offsetY;
        float adjustedEndY = endY + offsetY;
        int index = 0;
        // The index is kept by hand because the enhanced for loop has none. ArrayList.set replaces
        // elements without a structural change, so the iteration is not disturbed.
        for (PointF point : (ArrayList<PointF>) shiftedPoints) {
            shiftedPoints.set(index, new PointF(point.x + offsetX, point.y + offsetY));
            index++;
        }

        // Upside-down slurs add a further -11.4 dp horizontally and 38 dp vertically to the
        // points, and the same 38 dp to startY and endY.
        if (upsideDown) {
            float flipX = Utils.dpToPx(-11.4F);
            float flipY = Utils.dpToPx(38.0F);
            adjustedStartY += flipY;
            adjustedEndY += flipY;
            int flipIndex = 0;
            for (PointF point : (ArrayList<PointF>) shiftedPoints) {
                shiftedPoints.set(flipIndex, new PointF(point.x + flipX, point.y + flipY));
                flipIndex++;
            }
        }

        // The box spans from the first to the last point, so points are expected in left-to-right
        // order; a last x left of the first gives a negative contentWidth. Margins of 2 dp
        // sideways and 36 dp above and below leave room for the curve beyond its endpoints.
        float firstX = ((PointF) ListUtils.first(shiftedPoints)).x;
        float lastX = ((PointF) ListUtils.last(shiftedPoints)).x;
        float marginX = Utils.dpToPx(2.0F);
        float marginY = Utils.dpToPx(36.0F);
        // Worked example, if Utils.dpToPx returned its argument unchanged: firstX 100, lastX 200
        // and adjusted heights 50 and 70 give origin (98, 14) and contentHeight 8 + 20 = 28. The
        // view is then 4 + 100 = 104 wide and 72 + 28 = 100 high.
        PointF origin = new PointF(firstX - marginX, Math.min(adjustedStartY, adjustedEndY) - marginY);
        float contentWidth = lastX - firstX;
        float heightDiff = Math.abs(adjustedEndY - adjustedStartY);
        float contentHeight = Utils.dpToPx(8.0F) + heightDiff;
        // Make the points relative to the view's origin
        int relativeIndex = 0;
        for (PointF point : (ArrayList<PointF>) shiftedPoints) {
            shiftedPoints.set(relativeIndex, new PointF(point.x - origin.x, point.y - origin.y));
            relativeIndex++;
        }

        float originX = origin.x;
        float originY = origin.y;
        // upperPoints and lowerPoints are passed on as given, without the 14.5 dp, upside-down or
        // origin shifts applied to points.
        List pointList = ListUtils.toList(shiftedPoints);
        List upperPointList = ListUtils.toList(upperPoints);
        List lowerPointList = ListUtils.toList(lowerPoints);
        // Endpoints are stored relative to the box origin. topY is just the start height and
        // bottomY the end height, so topY can be larger than bottomY.
        beamView.leftX = firstX - originX;
        beamView.topY = adjustedStartY - originY;
        beamView.rightX = lastX - originX;
        beamView.bottomY = adjustedEndY - originY;
        beamView.upsideDown = upsideDown;
        beamView.points = pointList;
        beamView.upperPoints = upperPointList;
        beamView.lowerPoints = lowerPointList;
        beamView.paint.setColor(color);
        beamView.secondPaint.setColor(secondColor);
        // Redraw is requested once all drawing fields and paint colors are set; the layout size is
        // written after it, and only when width or height differs.
        beamView.invalidate();
        // Both margins are added on each side before truncating to whole pixels.
        int width = (int) (marginX * 2.0F + contentWidth);
        int height = (int) (marginY * 2.0F + contentHeight);
        if (beamView.getLayoutParams().width != width || beamView.getLayoutParams().height != height) {
            beamView.getLayoutParams().width = width;
            beamView.getLayoutParams().height = height;
        }

        beamView.setX(origin.x);
        beamView.setY(origin.y);
        beamView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills a LabelView with text, an outline paint in backgroundColor and a text paint in the
     * color resource colorId, both sized from textSizeDp through Utils.dpToPx. It then places the
     * view at pixel position (x, y); the view's size is left to the layout.
     */
    public static final void setLabel(LabelView labelView, String text, float x, float y, float textSizeDp, int colorId, Context context) {
        labelView.getClass();
        int textColor = context.getColor(colorId);
        int backgroundColor = context.getColor(R.color.backgroundColor);
        labelView.text = text;
        // The outline paint shares the text size with textPaint; only its color differs.
        Paint outlinePaint = labelView.outlinePaint;
        outlinePaint.setColor(backgroundColor);
        outlinePaint.setTextSize(Utils.dpToPx(textSizeDp));
        Paint textPaint = labelView.textPaint;
        textPaint.setColor(textColor);
        textPaint.setTextSize(Utils.dpToPx(textSizeDp));
        labelView.invalidate();
        labelView.setX(x);
        labelView.setY(y);
        // The largest possible Z puts the label above any sibling with a lower Z in the same
        // parent.
        labelView.setZ(Float.MAX_VALUE);
        labelView.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses and places a note or rest image. It picks the box size and orientation, maps length,
     * dotted, beamed and type to a drawable, and swaps in a slim variant if asked. It then nudges
     * x and may layer a ledger line onto the image before sizing, positioning, showing and tinting
     * the view. beatsPerMeasure matters only for the rest offsets.
     */
    public static final void setNote(ImageView view, Note note, float x, float y, Clef clef, int beatsPerMeasure, int toneColor, boolean slim, Context context) {
        view.getClass();
        clef.getClass();
        String pitch = note.getPitch();
        boolean upsidedown;
        int width;
        int height;
        // The pitch string "rest" alone marks a rest. Rests get a 20 x 36 dp box and are never
        // upside down; every other pitch gets 28 x 48 dp and its orientation from NoteUtils2.
        if (pitch.equals("rest")) {
            width = (int) Utils.dpToPx(20.0F);
            height = (int) Utils.dpToPx(36.0F);
            upsidedown = false;
        } else {
            width = (int) Utils.dpToPx(28.0F);
            height = (int) Utils.dpToPx(48.0F);
            upsidedown = NoteUtils2.isUpsideDown(note, clef);
        }

        boolean beamed = note.beamed;
        boolean isRest = pitch.equals("rest");
        BeatUnit length = note.length;
        int drawableId = -1;
        // Among rests, only the half, quarter and eighth drawables have dotted forms. A dotted
        // whole, 16th or 32nd rest logs an error and is drawn undotted, and ordinal 6 only logs.
        if (isRest) {
            switch (length.ordinal()) {
                case 0:
                    if (note.dotted) {
                        Log.e("SharedScoreViewPreparer", "[Error] A dotted whole rest is not available.");
                    }
                    drawableId = R.drawable.rest_whole;
                    break;
                case 1:
                    if (note.dotted) {
                        drawableId = R.drawable.rest_half_dotted;
                    } else {
                        drawableId = R.drawable.rest_half;
                    }
                    break;
                case 2:
                    if (note.dotted) {
                        drawableId = R.drawable.rest_quarter_dotted;
                    } else {
                        drawableId = R.drawable.rest_quarter;
                    }
                    break;
                case 3:
                    if (note.dotted) {
                        drawableId = R.drawable.rest_eighth_dotted;
                    } else {
                        drawableId = R.drawable.rest_eighth;
                    }
                    break;
                case 4:
                    if (note.dotted) {
                        Log.e("SharedScoreViewPreparer", "[Error] A dotted 16th rest is not available.");
                    }
                    drawableId = R.drawable.rest_16th;
                    break;
                case 5:
                    if (note.dotted) {
                        Log.e("SharedScoreViewPreparer", "[Error] A dotted 32nd rest is not available.");
                    }
                    drawableId = R.drawable.rest_32nd;
                    break;
                case 6:
                    Log.e("SharedScoreViewPreparer", "[Error] A blank rest should not be displayed.");
                    break;
                default:
                    Assertions.fail();
                    return;
            }
        } else {
            // Short notes are drawn with a quarter-note head unless they need their own flag
            int ordinal = length.ordinal();
            BeatUnit displayedLength;
            // For ordinal 3, a non-BLANK unbeamed note is shown as QUARTER, while a beamed or
            // BLANK one keeps EIGHTH. Ordinal 4 follows the same rule with SIXTEENTH. Ordinal 5
            // shows QUARTER for every non-BLANK note, beamed or not, and THIRTY_SECOND only for
            // BLANK.
            if (ordinal == 3) {
                displayedLength = note.type != NoteType.BLANK && !beamed ? BeatUnit.QUARTER : BeatUnit.EIGHTH;
            } else if (ordinal == 4) {
                displayedLength = note.type != NoteType.BLANK && !beamed ? BeatUnit.QUARTER : BeatUnit.SIXTEENTH;
            } else if (ordinal == 5) {
                displayedLength = note.type == NoteType.BLANK ? BeatUnit.THIRTY_SECOND : BeatUnit.QUARTER;
            } else {
                displayedLength = note.length;
            }

            // As with rests, dotted forms exist only for the half, quarter and eighth drawables,
            // and the other lengths log and fall back to undotted. Each length chooses its
            // upside-down drawable when the note is flipped.
            switch (displayedLength.ordinal()) {
                case 0:
                    if (note.dotted) {
                        Log.e("SharedScoreViewPreparer", "[Error] A dotted whole note is not available.");
                    }
                    if (upsidedown) {
                        drawableId = R.drawable.note_whole_upsidedown;
                    } else {
                        drawableId = R.drawable.note_whole;
                    }
                    break;
                case 1:
                    if (note.dotted) {
                        if (upsidedown) {
                            drawableId = R.drawable.note_half_dotted_upsidedown;
                        } else {
                            drawableId = R.drawable.note_half_dotted;
                        }
                    } else if (upsidedown) {
                        drawableId = R.drawable.note_half_upsidedown;
                    } else {
                        drawableId = R.drawable.note_half;
                    }
                    break;
                case 2:
                    if (note.dotted) {
                        if (upsidedown) {
                            drawableId = R.drawable.note_quarter_dotted_upsidedown;
                        } else {
                            drawableId = R.drawable.note_quarter_dotted;
                        }
                    } else if (upsidedown) {
                        drawableId = R.drawable.note_quarter_upsidedown;
                    } else {
                        drawableId = R.drawable.note_quarter;
                    }
                    break;
                case 3:
                    if (note.dotted) {
                        if (upsidedown) {
                            drawableId = R.drawable.note_eighth_dotted_upsidedown;
                        } else {
                            drawableId = R.drawable.note_eighth_dotted;
                        }
                    } else if (upsidedown) {
                        drawableId = R.drawable.note_eighth_upsidedown;
                    } else {
                        drawableId = R.drawable.note_eighth;
                    }
                    break;
                case 4:
                    if (note.dotted) {
                        Log.e("SharedScoreViewPreparer", "[Error] A dotted 16th note is not available.");
                    }
                    if (upsidedown) {
                        drawableId = R.drawable.note_16th_upsidedown;
                    } else {
                        drawableId = R.drawable.note_16th;
                    }
                    break;
                case 5:
                    if (note.dotted) {
                        Log.e("SharedScoreViewPreparer", "[Error] A dotted 32nd note is not available.");
                    }
                    drawableId = upsidedown ? R.drawable.note_32nd_upsidedown : R.drawable.note_32nd;
                    break;
                case 6:
                    Log.e("SharedScoreViewPreparer", "[Error] A blank note should not be displayed.");
                    break;
                default:
                    Assertions.fail();
                    return;
            }
        }

        // Slim mode swaps each regular drawable for its slim counterpart. rest_32nd, note_32nd and
        // note_32nd_upsidedown have no slim form and pass through unchanged.
        if (slim) {
            if (drawableId == R.drawable.rest_whole) {
                drawableId = R.drawable.slim_rest_whole;
            } else if (drawableId == R.drawable.rest_half_dotted) {
                drawableId = R.drawable.slim_rest_half_dotted;
            } else if (drawableId == R.drawable.rest_half) {
                drawableId = R.drawable.slim_rest_half;
            } else if (drawableId == R.drawable.rest_quarter_dotted) {
                drawableId = R.drawable.slim_rest_quarter_dotted;
            } else if (drawableId == R.drawable.rest_quarter) {
                drawableId = R.drawable.slim_rest_quarter;
            } else if (drawableId == R.drawable.rest_eighth_dotted) {
                drawableId = R.drawable.slim_rest_eighth_dotted;
            } else if (drawableId == R.drawable.rest_eighth) {
                drawableId = R.drawable.slim_rest_eighth;
            } else if (drawableId == R.drawable.rest_16th) {
                drawableId = R.drawable.slim_rest_16th;
            } else if (drawableId == R.drawable.note_whole_upsidedown) {
                drawableId = R.drawable.slim_note_whole_upsidedown;
            } else if (drawableId == R.drawable.note_whole) {
                drawableId = R.drawable.slim_note_whole;
            } else if (drawableId == R.drawable.note_half_dotted_upsidedown) {
                drawableId = R.drawable.slim_note_half_dotted_upsidedown;
            } else if (drawableId == R.drawable.note_half_dotted) {
                drawableId = R.drawable.slim_note_half_dotted;
            } else if (drawableId == R.drawable.note_half_upsidedown) {
                drawableId = R.drawable.slim_note_half_upsidedown;
            } else if (drawableId == R.drawable.note_half) {
                drawableId = R.drawable.slim_note_half;
            } else if (drawableId == R.drawable.note_quarter_dotted_upsidedown) {
                drawableId = R.drawable.slim_note_quarter_dotted_upsidedown;
            } else if (drawableId == R.drawable.note_quarter_dotted) {
                drawableId = R.drawable.slim_note_quarter_dotted;
            } else if (drawableId == R.drawable.note_quarter_upsidedown) {
                drawableId = R.drawable.slim_note_quarter_upsidedown;
            } else if (drawableId == R.drawable.note_quarter) {
                drawableId = R.drawable.slim_note_quarter;
            } else if (drawableId == R.drawable.note_eighth_dotted_upsidedown) {
                drawableId = R.drawable.slim_note_eighth_dotted_upsidedown;
            } else if (drawableId == R.drawable.note_eighth_dotted) {
                drawableId = R.drawable.slim_note_eighth_dotted;
            } else if (drawableId == R.drawable.note_eighth_upsidedown) {
                drawableId = R.drawable.slim_note_eighth_upsidedown;
            } else if (drawableId == R.drawable.note_eighth) {
                drawableId = R.drawable.slim_note_eighth;
            } else if (drawableId == R.drawable.note_16th_upsidedown) {
                drawableId = R.drawable.slim_note_16th_upsidedown;
            } else if (drawableId == R.drawable.note_16th) {
                drawableId = R.drawable.slim_note_16th;
            }
        }

        // The drawable is fetched before x changes; the shifts below move the view, not the image
        // inside it.
        Drawable noteDrawable = getCachedDrawable(context, drawableId);
        // Rests shift by note.length ordinal, not the displayed length. Ordinal 0 moves right 5 dp
        // in two-beat measures and 85 dp otherwise, ordinal 1 moves 5 or 20 dp the same way, and
        // ordinal 2 always moves 5 dp. Other rests stay put. Notes instead move left by
        // getClefRangeScore for their pitch and clef, converted from dp.
        if (isRest) {
            int ordinal = note.length.ordinal();
            float restOffset;
            if (ordinal == 0) {
                restOffset = beatsPerMeasure == 2 ? Utils.dpToPx(5.0F) : Utils.dpToPx(85.0F);
                x += restOffset;
            } else if (ordinal == 1) {
                restOffset = beatsPerMeasure == 2 ? Utils.dpToPx(5.0F) : Utils.dpToPx(20.0F);
                x += restOffset;
            } else if (ordinal == 2) {
                x = Utils.dpToPx(5.0F) + x;
            }
        } else {
            x -= Utils.dpToPx(MusicUtilsKt.getClefRangeScore(pitch, clef));
        }

        // Ledger lines drawn above or below the staff for the given clef and pitch
        LedgerLine ledgerLine;
        // The lookup goes by clef ordinal, then exact pitch string. In clefs 0 and 1 most pitches
        // choose between a high drawable with inset 5 and a low one with 25 by orientation, but E3
        // and F3 in clef 0 and A1 and G1 in clef 1 always get a low one. Clefs 2 to 5 ignore
        // orientation. Unlisted pitches, including "rest", get no line, and an unknown clef
        // ordinal fails and returns before the view is touched.
        switch (clef.ordinal()) {
            case 0:
                switch (pitch) {
                    case "A3":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_3, 5, 134.0) : new LedgerLine(R.drawable.note_line_low_3, 25, 6.0);
                        break;
                    case "A5":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_1, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_1, 25, 6.0);
                        break;
                    case "B3":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_1, 5, 70.0) : new LedgerLine(R.drawable.note_line_low_2, 25, 6.0);
                        break;
                    case "B5":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_2, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_1, 25, -58.0);
                        break;
                    case "C4":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_1, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_1, 25, 6.0);
                        break;
                    case "C6":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_3, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_3, 25, -122.0);
                        break;
                    case "D6":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_4, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_3, 25, -186.0);
                        break;
                    case "E3":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_6, 25, 6.0);
                        break;
                    case "E6":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_5, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_5, 25, -250.0);
                        break;
                    case "F3":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_5, 25, 6.0);
                        break;
                    case "G3":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_3, 5, 198.0) : new LedgerLine(R.drawable.note_line_low_4, 25, 6.0);
                        break;
                    default:
                        ledgerLine = null;
                        break;
                }
                break;
            case 1:
                switch (pitch) {
                    case "A1":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_5, 25, 6.0);
                        break;
                    case "B1":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_3, 5, 198.0) : new LedgerLine(R.drawable.note_line_low_4, 25, 6.0);
                        break;
                    case "C2":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_3, 5, 134.0) : new LedgerLine(R.drawable.note_line_low_3, 25, 6.0);
                        break;
                    case "C4":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_1, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_1, 25, 6.0);
                        break;
                    case "D2":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_1, 5, 70.0) : new LedgerLine(R.drawable.note_line_low_2, 25, 6.0);
                        break;
                    case "D4":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_2, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_1, 25, -58.0);
                        break;
                    case "E2":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_1, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_1, 25, 6.0);
                        break;
                    case "E4":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_3, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_3, 25, 6.0);
                        break;
                    case "F4":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_4, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_3, 25, -58.0);
                        break;
                    case "G1":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_6, 25, 6.0);
                        break;
                    case "G4":
                        ledgerLine = upsidedown ? new LedgerLine(R.drawable.note_line_high_5, 5, 6.0) : new LedgerLine(R.drawable.note_line_low_5, 25, 6.0);
                        break;
                    default:
                        ledgerLine = null;
                        break;
                }
                break;
            case 2:
                switch (pitch) {
                    case "A3":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_1, 25, 6.0);
                        break;
                    case "A5":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_3, 5, 6.0);
                        break;
                    case "F3":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_3, 25, 6.0);
                        break;
                    case "F5":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_1, 5, 6.0);
                        break;
                    case "G3":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_2, 25, 6.0);
                        break;
                    case "G5":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_2, 5, 6.0);
                        break;
                    default:
                        ledgerLine = null;
                        break;
                }
                break;
            case 3:
                switch (pitch) {
                    case "A2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_4, 25, 6.0);
                        break;
                    case "B2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_3, 25, 6.0);
                        break;
                    case "B4":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_1, 5, 6.0);
                        break;
                    case "C3":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_2, 25, 6.0);
                        break;
                    case "C5":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_2, 5, 6.0);
                        break;
                    case "D3":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_1, 25, 6.0);
                        break;
                    case "D5":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_3, 5, 6.0);
                        break;
                    case "E5":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_4, 5, 6.0);
                        break;
                    case "F2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_6, 25, 6.0);
                        break;
                    case "F5":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_5, 5, 6.0);
                        break;
                    case "G2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_5, 25, 6.0);
                        break;
                    default:
                        ledgerLine = null;
                        break;
                }
                break;
            case 4:
                switch (pitch) {
                    case "A2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_2, 25, 6.0);
                        break;
                    case "A4":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_2, 5, 6.0);
                        break;
                    case "B2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_1, 25, 6.0);
                        break;
                    case "B4":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_3, 5, 6.0);
                        break;
                    case "C5":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_4, 5, 6.0);
                        break;
                    case "D2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_6, 25, 6.0);
                        break;
                    case "D5":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_5, 5, 6.0);
                        break;
                    case "E2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_5, 25, 6.0);
                        break;
                    case "F2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_4, 25, 6.0);
                        break;
                    case "G2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_3, 25, 6.0);
                        break;
                    case "G4":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_1, 5, 6.0);
                        break;
                    default:
                        ledgerLine = null;
                        break;
                }
                break;
            case 5:
                switch (pitch) {
                    case "E2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_3, 25, 6.0);
                        break;
                    case "E4":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_1, 5, 6.0);
                        break;
                    case "F2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_2, 25, 6.0);
                        break;
                    case "F4":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_2, 5, 6.0);
                        break;
                    case "G2":
                        ledgerLine = new LedgerLine(R.drawable.note_line_low_1, 25, 6.0);
                        break;
                    case "G4":
                        ledgerLine = new LedgerLine(R.drawable.note_line_high_3, 5, 6.0);
                        break;
                    default:
                        ledgerLine = null;
                        break;
                }
                break;
            default:
                Assertions.fail();
                return;
        }

        // With no match the note drawable is used alone, with no layering.
        if (ledgerLine != null) {
            Drawable lineDrawable = getCachedDrawable(context, ledgerLine.drawableId);
            // In slim mode the line is trimmed with two nested ClipDrawables, each level being the
            // kept fraction of the box width times 10000. The right-gravity clip keeps the right
            // part, dropping clipRight pixels on the left. The left-gravity clip keeps the left
            // part, dropping clipLeft pixels on the right.
            if (slim) {
                float widthPx = width;
                float clipRight = Utils.dpToPx(7.0F);
                float clipLeft = Utils.dpToPx(4.0F);
                // Gravity 5 = RIGHT, 3 = LEFT; orientation 1 = HORIZONTAL
                Drawable cd = new ClipDrawable(lineDrawable, 5, 1);
                // Example, if Utils.dpToPx returned its argument unchanged: a width of 28 gives
                // levels (28 - 7) / 28 * 10000 = 7500 and (28 - 4) / 28 * 10000 = 8571. A zero
                // width takes the 0 branch, which shows none of the line.
                cd.setLevel(widthPx > 0.0F ? (int) ((widthPx - clipRight) / widthPx * 10000.0F) : 0);
                lineDrawable = new ClipDrawable(cd, 3, 1);
                lineDrawable.setLevel(widthPx > 0.0F ? (int) ((widthPx - clipLeft) / widthPx * 10000.0F) : 0);
            }

            // The note is layer 0 and the line layer 1, so the line draws over the note. Layer 0's
            // insets (left +a, right -a) shift the note right by adjustmentX pixels without
            // changing its width. Layer 1's insets (top -b, bottom +b) shift the line up by
            // adjustmentY pixels, so a negative value moves it down. These are raw pixels, not
            // converted from dp.
            LayerDrawable layered = new LayerDrawable(new Drawable[]{noteDrawable, lineDrawable});
            byte insetX = ledgerLine.adjustmentX;
            layered.setLayerInset(0, insetX, 0, insetX * -1, 0);
            // The cast truncates any fraction of adjustmentY toward zero.
            int offsetY = (int) ledgerLine.adjustmentY;
            layered.setLayerInset(1, 0, offsetY * -1, 0, offsetY);
            noteDrawable = layered;
        }

        view.setImageDrawable(noteDrawable);
        // Both dimensions are written when either one differs.
        if (view.getLayoutParams().width != width || view.getLayoutParams().height != height) {
            view.getLayoutParams().width = width;
            view.getLayoutParams().height = height;
        }

        view.setX(x);
        view.setY(y);
        view.setVisibility(View.VISIBLE);
        Drawable viewDrawable = view.getDrawable();
        viewDrawable.getClass();
        // When a ledger line was added, the tint helper receives the whole LayerDrawable, not just
        // the note.
        DrawableUtils.tintDrawable(viewDrawable, toneColor, context);
    }

    /**
     * Shows a tie image stretched with FIT_XY between startX and endX and 9 dp high. It sits 4.5
     * dp above y when upside down and 44.5 dp below it otherwise, then is tinted. The resource is
     * loaded with setImageResource rather than through getCachedDrawable.
     */
    public static final void setTie(ImageView view, float startX, float endX, float y, boolean upsidedown, int toneColor, Context context) {
        view.getClass();
        float offsetY;
        int drawableId;
        if (upsidedown) {
            offsetY = Utils.dpToPx(-4.5F);
            drawableId = R.drawable.tie_upsidedown;
        } else {
            offsetY = Utils.dpToPx(44.5F);
            drawableId = R.drawable.tie;
        }

        view.setImageResource(drawableId);
        // The span is truncated to whole pixels; startX 120.7 and endX 180.2 give 59.
        int width = (int) (endX - startX);
        int height = (int) Utils.dpToPx(9.0F);
        if (view.getLayoutParams().width != width || view.getLayoutParams().height != height) {
            view.getLayoutParams().width = width;
            view.getLayoutParams().height = height;
        }

        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setX(startX);
        view.setY(y + offsetY);
        view.setVisibility(View.VISIBLE);
        Drawable viewDrawable = view.getDrawable();
        viewDrawable.getClass();
        DrawableUtils.tintDrawable(viewDrawable, toneColor, context);
    }

    /**
     * Uses the same geometry as updateSlur for a TupletView, with one paint color and an extra
     * baseY. It also keeps a bitmap of R.drawable.tuplet at 12 x 14.7 dp on the view, rebuilt only
     * when missing or made for another color.
     */
    public static final void updateTuplet(TupletView tupletView, float startY, float endY, float baseY, ArrayList points, boolean upsideDown, boolean highlighted, int toneColor, Context context) {
        tupletView.getClass();
        ArrayList shiftedPoints = new ArrayList(points);
        int color;
        // Highlighting overrides toneColor with greenColor; otherwise toneColor is used at full
        // alpha.
        if (highlighted) {
            color = context.getColor(R.color.greenColor);
        } else {
            if (highlighted) {
                Assertions.fail();
                return;
            }
            color = Utils.applyAlpha(context, toneColor, 1.0D);
        }

        float offsetX = Utils.dpToPx(14.5F);
        float offsetY = Utils.dpToPx(1.0F);
        float adjustedStartY = startY + offsetY;
        float adjustedEndY = endY + offsetY;
        int index = 0;
        for (PointF point : (ArrayList<PointF>) shiftedPoints) {
            shiftedPoints.set(index, new PointF(point.x + offsetX, point.y + offsetY));
            index++;
        }

        if (upsideDown) {
            float flipX = Utils.dpToPx(-11.4F);
            float flipY = Utils.dpToPx(38.0F);
            adjustedStartY += flipY;
            adjustedEndY += flipY;
            int flipIndex = 0;
            for (PointF point : (ArrayList<PointF>) shiftedPoints) {
                shiftedPoints.set(flipIndex, new PointF(point.x + flipX, point.y + flipY));
                flipIndex++;
            }
        }

        float firstX = ((PointF) ListUtils.first(shiftedPoints)).x;
        float lastX = ((PointF) ListUtils.last(shiftedPoints)).x;
        float marginX = Utils.dpToPx(2.0F);
        float marginY = Utils.dpToPx(36.0F);
        PointF origin = new PointF(firstX - marginX, Math.min(adjustedStartY, adjustedEndY) - marginY);
        float contentWidth = lastX - firstX;
        float heightDiff = Math.abs(adjustedEndY - adjustedStartY);
        float contentHeight = Utils.dpToPx(8.0F) + heightDiff;
        // Make the points relative to the view's origin
        int relativeIndex = 0;
        for (PointF point : (ArrayList<PointF>) shiftedPoints) {
            shiftedPoints.set(relativeIndex, new PointF(point.x - origin.x, point.y - origin.y));
            relativeIndex++;
        }

        float originX = origin.x;
        float originY = origin.y;
        tupletView.startX = firstX - originX;
        tupletView.startY = adjustedStartY - originY;
        tupletView.endX = lastX - originX;
        tupletView.endY = adjustedEndY - originY;
        // baseY gets only the origin shift, not the 1 dp or upside-down offsets applied to startY
        // and endY.
        tupletView.baseY = baseY - originY;
        tupletView.upsideDown = upsideDown;
        tupletView.paint.setColor(color);
        // Rebuild the tinted tuplet bitmap only when it is missing or its color changed
        Integer bitmapColor;
        // The cached color is compared by intValue. A null bitmapColor forces a rebuild even when
        // a bitmap is present.
        if (tupletView.bitmap == null || (bitmapColor = tupletView.bitmapColor) == null || color != bitmapColor.intValue()) {
            Drawable drawable = ResourceUtils.getDrawable(tupletView.getContext(), R.drawable.tuplet);
            if (drawable == null) {
                Logger2.e("[Error] Failed to get the drawable of R.drawable.tuplet.");
                // Returning here, or on a null bitmap below, skips invalidate, sizing and
                // visibility, although the coordinate fields and paint color above are already
                // written.
                return;
            }

            drawable.setTint(color);
            int bitmapWidth = (int) Utils.dpToPx(12.0F);
            int bitmapHeight = (int) Utils.dpToPx(14.7F);
            Bitmap bitmap;
            // A BitmapDrawable's own bitmap is reused when it already has the target size;
            // otherwise Bitmap.createScaledBitmap makes a filtered copy. If Utils.dpToPx gave 36.0
            // and 44.1, the target would be 36 x 44 after truncation.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() == null) {
                    Logger2.e("bitmap is null");
                    return;
                }
                bitmap = bitmapWidth == bitmapDrawable.getBitmap().getWidth() && bitmapHeight == bitmapDrawable.getBitmap().getHeight()
                        ? bitmapDrawable.getBitmap() : Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), bitmapWidth, bitmapHeight, true);
            } else {
                // Other drawables are rendered into a new ARGB_8888 bitmap of the target size.
                // Their bounds are saved first and restored after drawing, so the temporary 0,0 to
                // target-size bounds do not stay on the drawable.
                Rect bounds = drawable.getBounds();
                int left = bounds.left;
                int top = bounds.top;
                int right = bounds.right;
                int bottom = bounds.bottom;
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
                drawable.draw(new Canvas(bitmap));
                drawable.setBounds(left, top, right, bottom);
            }

            // Bitmap and color are stored together so the next call with the same color skips the
            // rebuild.
            tupletView.bitmap = bitmap;
            tupletView.bitmapColor = color;
        }

        tupletView.invalidate();
        // The view size uses the same margins and truncation as updateSlur.
        int width = (int) (marginX * 2.0F + contentWidth);
        int height = (int) (marginY * 2.0F + contentHeight);
        if (tupletView.getLayoutParams().width != width || tupletView.getLayoutParams().height != height) {
            tupletView.getLayoutParams().width = width;
            tupletView.getLayoutParams().height = height;
        }

        tupletView.setX(origin.x);
        tupletView.setY(origin.y);
        tupletView.setVisibility(View.VISIBLE);
    }
}
