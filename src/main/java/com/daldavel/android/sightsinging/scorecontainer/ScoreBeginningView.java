/*
 * Draws the opening of a music stave: five staff lines painted in onDraw, plus child image views
 * for the clef, the key signature's sharps and flats, and optionally a time signature.
 * drawStartOfStave picks drawables and coordinates from enum ordinals and fixed tables. It first
 * removes the views it placed on an earlier call, found through clefView, accidentalViews and
 * timeSignatureView. onFirstStave, true after construction, decides whether a call also replaces
 * the time signature. Every coordinate is a literal number passed through CommonUtils.dpToPx, and
 * every glyph is tinted with the noteColor resource.
 */
package com.daldavel.android.sightsinging.scorecontainer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.daldavel.android.sightsinging.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.drill.Clef;
import app.drill.Key;
import app.drill.TimeSignature;
import app.music.notation.NoteHelper;
import app.util.CommonUtils;
import kotlin.collections.CollectionsKt;

public final class ScoreBeginningView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    /**
     * The sharp and flat image views of the key signature currently associated with the view.
     */
    public final ArrayList accidentalViews;

    /**
     * Whether a time signature is added when the notation is updated.
     */
    public boolean onFirstStave;
    /**
     * The clef image view currently associated with the view.
     */
    public ImageView clefView;
    /**
     * The time signature view currently associated with the view.
     */
    public ImageView timeSignatureView;

    /**
     * The paint used to print the staff lines.
     */
    public final Paint linePaint = new Paint(1);


    public ScoreBeginningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(context.getColor(R.color.noteColor));
        linePaint.setStrokeWidth(1.2f);
        this.accidentalViews = new ArrayList();
        // Starts true, so the first drawStartOfStave call also places a time signature.
        this.onFirstStave = true;
        // A FrameLayout, like other ViewGroups, skips onDraw by default. Without this line the
        // staff lines would never be painted.
        setWillNotDraw(false);
    }


    /**
     * Replaces the clef and accidentals on every call. The time signature is replaced only while
     * onFirstStave is true. The switches rely on the declaration order of Clef and TimeSignature.
     * The beginning keeps the height of the stave it starts (container).
     */
    public final void drawStartOfStave(Clef clef, Key keySignature, TimeSignature timeSignature, ViewGroup container) {
        // The old clef view is removed first, so repeated calls replace the clef rather than stack
        // new ones.
        ImageView imageView = clefView;
        if (imageView != null) {
            removeView(imageView);
        }
        clefView = null;

        // Every clef starts at x 5 except ordinal 1, which uses 3.
        float clefX = 5.0f;
        float clefY;
        float clefHeight;
        int clefResource;
        float clefWidth;
        // Ordinal 0 uses the treble drawable and ordinal 1 the bass drawable. Ordinals 2 to 5
        // share the alto drawable at 39 by 53 and differ only in their y. For example, ordinal 1
        // gives a 41 by 45 view at x 3, y 29 + 7 = 36.
        switch (clef.ordinal()) {
            case 0:
                clefResource = R.drawable.clef_treble;
                clefWidth = 36.0f;
                clefHeight = 92.0f;
                clefY = 5.0f;
                break;
            case 1:
                clefResource = R.drawable.clef_bass;
                clefWidth = 41.0f;
                clefX = 3.0f;
                clefY = 29.0f;
                clefHeight = 45.0f;
                break;
            case 2:
                clefResource = R.drawable.clef_alto;
                clefWidth = 39.0f;
                clefHeight = 53.0f;
                clefY = 51.5f;
                break;
            case 3:
                clefResource = R.drawable.clef_alto;
                clefWidth = 39.0f;
                clefHeight = 53.0f;
                clefY = 27.5f;
                break;
            case 4:
                clefResource = R.drawable.clef_alto;
                clefWidth = 39.0f;
                clefHeight = 53.0f;
                clefY = 15.5f;
                break;
            case 5:
                clefResource = R.drawable.clef_alto;
                clefWidth = 39.0f;
                clefHeight = 53.0f;
                clefY = 3.0f;
                break;
            default:
                throw new IllegalStateException("unknown clef " + clef);
        }
        imageView = new ImageView(getContext());
        imageView.setImageResource(clefResource);
        imageView.setLayoutParams(new FrameLayout.LayoutParams((int) CommonUtils.dpToPx(clefWidth), (int) CommonUtils.dpToPx(clefHeight)));
        imageView.setX(CommonUtils.dpToPx(clefX));
        // The same extra 7 is added to every accidental y below.
        imageView.setY(CommonUtils.dpToPx(clefY + 7.0f));
        imageView.setColorFilter(imageView.getContext().getColor(R.color.noteColor));
        clefView = imageView;
        addView(imageView);

        // This also empties the list, so the time signature x further down counts only the
        // accidentals added by this call.
        removeAccidentalViews();
        // Vertical shift of the accidentals for the chosen clef.
        float clefOffset;
        switch (clef.ordinal()) {
            case 0:
                clefOffset = 0.0f;
                break;
            case 1:
                clefOffset = 12.0f;
                break;
            case 2:
                clefOffset = 30.0f;
                break;
            case 3:
                clefOffset = 6.0f;
                break;
            case 4:
                clefOffset = -6.0f;
                break;
            case 5:
                clefOffset = 24.0f;
                break;
            default:
                throw new IllegalStateException("unknown clef " + clef);
        }
        // Sharps and flats share these x slots. The accidental for degree n goes in slot n - 1, 10
        // units right of the one before it, starting at 45.
        List xPositions = CollectionsKt.listOf(new Float[]{45.0f, 55.0f, 65.0f, 75.0f, 85.0f, 95.0f, 105.0f});
        List sharpPositions = CollectionsKt.listOf(new Float[]{10.0f, 28.0f, 4.0f, 22.0f, 40.0f, 16.0f, 34.0f});
        // Each of the seven degrees is checked with NoteHelper.hasNthSharp, and only the degrees
        // it reports get a sharp view.
        for (int degree = 1; degree < 8; degree++) {
            if (NoteHelper.hasNthSharp(degree, keySignature)) {
                // Some sharps are moved an octave to stay within the staff.
                float octaveOffset;
                switch (degree) {
                    case 1:
                    case 3:
                        // For degrees 1 and 3, only Clef.TENOR moves the sharp, 42 units down.
                        octaveOffset = clef == Clef.TENOR ? 42.0f : 0.0f;
                        break;
                    case 2:
                    case 4:
                    case 5:
                    case 7: {
                        int clefOrdinal = clef.ordinal();
                        // For these degrees, clefs with ordinal 2 or 5 move the sharp 42 units up,
                        // since a negative y moves a view up.
                        octaveOffset = clefOrdinal == 2 || clefOrdinal == 5 ? -42.0f : 0.0f;
                        break;
                    }
                    case 6:
                        octaveOffset = clef == Clef.SOPRANO ? -42.0f : 0.0f;
                        break;
                    default:
                        throw new IllegalStateException("sharp degree " + degree);
                }
                int index = degree - 1;
                float sharpX = ((Number) xPositions.get(index)).floatValue();
                // Example: degree 1 with a clef of ordinal 1 that is not TENOR gives y = 10 + 12 +
                // 0 + 7 = 29 and x = 45.
                float sharpY = ((Number) sharpPositions.get(index)).floatValue() + clefOffset + octaveOffset + 7.0f;
                ImageView sharpView = new ImageView(getContext());
                sharpView.setImageResource(R.drawable.sharp);
                // Sharp views are 12 by 37, and flat views below are 12 by 29.
                sharpView.setLayoutParams(new FrameLayout.LayoutParams((int) CommonUtils.dpToPx(12.0f), (int) CommonUtils.dpToPx(37.0f)));
                sharpView.setX(CommonUtils.dpToPx(sharpX));
                sharpView.setY(CommonUtils.dpToPx(sharpY));
                sharpView.setColorFilter(sharpView.getContext().getColor(R.color.noteColor));
                addView(sharpView);
                accidentalViews.add(sharpView);
            }
        }
        List flatPositions = CollectionsKt.listOf(new Float[]{33.0f, 15.0f, 39.0f, 21.0f, 45.0f, 27.0f, 51.0f});
        for (int degree = 1; degree < 8; degree++) {
            // Flats go through the same steps as sharps, using their own y table.
            if (NoteHelper.hasNthFlat(degree, keySignature)) {
                float octaveOffset;
                switch (degree) {
                    case 1:
                    case 3:
                    case 5:
                    case 7: {
                        int clefOrdinal = clef.ordinal();
                        // Only odd flat degrees are ever shifted, and only for clef ordinals 2 and
                        // 5. Even degrees keep their table y.
                        octaveOffset = clefOrdinal == 2 || clefOrdinal == 5 ? -42.0f : 0.0f;
                        break;
                    }
                    case 2:
                    case 4:
                    case 6:
                        octaveOffset = 0.0f;
                        break;
                    default:
                        throw new IllegalStateException("flat degree " + degree);
                }
                int index = degree - 1;
                float flatX = ((Number) xPositions.get(index)).floatValue();
                // Example: degree 2 with clef ordinal 0 gives y = 15 + 0 + 0 + 7 = 22 and x = 55.
                float flatY = ((Number) flatPositions.get(index)).floatValue() + clefOffset + octaveOffset + 7.0f;
                ImageView flatView = new ImageView(getContext());
                flatView.setImageResource(R.drawable.flat);
                flatView.setLayoutParams(new FrameLayout.LayoutParams((int) CommonUtils.dpToPx(12.0f), (int) CommonUtils.dpToPx(29.0f)));
                flatView.setX(CommonUtils.dpToPx(flatX));
                flatView.setY(CommonUtils.dpToPx(flatY));
                flatView.setColorFilter(flatView.getContext().getColor(R.color.noteColor));
                addView(flatView);
                accidentalViews.add(flatView);
            }
        }
        // When onFirstStave is false, the time signature is neither removed nor added, so a view
        // placed by an earlier call stays visible.
        if (onFirstStave) {
            imageView = timeSignatureView;
            if (imageView != null) {
                removeView(imageView);
            }
            timeSignatureView = null;
            // The time signature follows the key signature accidentals.
            float timeSignatureX = accidentalViews.size() * 10 + 55.0f;
            ImageView timeView = new ImageView(getContext());
            int timeResource;
            // Ordinals 0 to 8 map, in order, to the 2/2, 3/2, 4/2, 2/4, 3/4, 4/4, 3/8, 6/8 and 9/8
            // drawables.
            switch (timeSignature.ordinal()) {
                case 0:
                    timeResource = R.drawable.time_2_2;
                    break;
                case 1:
                    timeResource = R.drawable.time_3_2;
                    break;
                case 2:
                    timeResource = R.drawable.time_4_2;
                    break;
                case 3:
                    timeResource = R.drawable.time_2_4;
                    break;
                case 4:
                    timeResource = R.drawable.time_3_4;
                    break;
                case 5:
                    timeResource = R.drawable.time_4_4;
                    break;
                case 6:
                    timeResource = R.drawable.time_3_8;
                    break;
                case 7:
                    timeResource = R.drawable.time_6_8;
                    break;
                case 8:
                    timeResource = R.drawable.time_9_8;
                    break;
                default:
                    throw new IllegalStateException("unknown time signature " + timeSignature);
            }
            timeView.setImageResource(timeResource);
            timeView.setLayoutParams(new FrameLayout.LayoutParams((int) CommonUtils.dpToPx(22.0f), (int) CommonUtils.dpToPx(48.0f)));
            timeView.setX(CommonUtils.dpToPx(timeSignatureX));
            // The y is fixed at 37, the top staff line in onDraw, whatever the clef. Its height of
            // 48 reaches 85, just past the bottom line at about 84.56.
            timeView.setY(CommonUtils.dpToPx(37.0f));
            timeView.setColorFilter(timeView.getContext().getColor(R.color.noteColor));
            timeSignatureView = timeView;
            addView(timeView);
        }
    }


    /**
     * Takes every tracked sharp and flat view out of this layout, then empties the list so later
     * calls do not remove them twice.
     */
    public final void removeAccidentalViews() {
        Iterator it = accidentalViews.iterator();
        while (it.hasNext()) {
            removeView((ImageView) it.next());
        }
        accidentalViews.clear();
    }

    /**
     * Callers can read and set this flag between drawStartOfStave calls to choose whether the next
     * call redraws the time signature.
     */
    public final boolean getOnFirstStave() {
        return onFirstStave;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Holds four numbers per line, x0, y0, x1, y1, which is the layout Canvas.drawLines
        // expects.
        ArrayList arrayList = new ArrayList();
        float staffTop = 37.0f;
        for (int i = 0; i < 5; i++) {
            // Lines are 11.89 apart from y 37: 37, 48.89, 60.78, 72.67 and 84.56. Each spans x 0
            // to 150.
            float lineY = ((float) i) * 11.89f + staffTop;
            List line = Arrays.asList(new Float[]{Float.valueOf(0.0f), Float.valueOf(lineY), Float.valueOf(150.0f), Float.valueOf(lineY)});
            arrayList.addAll(line);
        }
        // Every coordinate, x and y alike, goes through dpToPx before drawing, matching the units
        // of the child views.
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(Float.valueOf(CommonUtils.dpToPx(((Number) it.next()).floatValue())));
        }
        // The 20 values form five separate segments drawn with linePaint's noteColor and 1.2
        // stroke width.
        canvas.drawLines(CollectionsKt.toFloatArray(arrayList2), linePaint);
    }

    /**
     * Setting this to false before a call keeps the current time signature view in place instead
     * of replacing it.
     */
    public final void setOnFirstStave(boolean onFirstStave) {
        this.onFirstStave = onFirstStave;
    }
}
