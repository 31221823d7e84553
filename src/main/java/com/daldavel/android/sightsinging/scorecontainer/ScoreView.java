/*
 * Renders a music score as a FrameLayout. It paints the staff lines, bar lines and bar numbers
 * itself in onDraw, and places notes, accidentals, beams, tuplet brackets, ties, slurs, note
 * labels and markers as child views. setScoreConfig stores clef, orientation, bar count and
 * compact mode, which onDraw and drawNotes read from the fields. drawNotes first calls
 * recycleAllViews, which hides the current children and returns them to per-kind pools, then walks
 * the main part and an optional second part note by note, taking views back out of those pools.
 * Note, beam, tuplet, tie and accidental views each get a hidden green twin in an index-keyed
 * feedback map, which updateFeedbackNote recolors and shows and hideFeedbackViews hides again.
 */
package com.daldavel.android.sightsinging.scorecontainer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavel.android.sightsinging.R;
import app.util.AppHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.drill.Accidental;
import app.drill.BeamPoint;
import app.drill.BeamState;
import app.drill.Clef;
import app.drill.Key;
import app.drill.MoveableDoMode;
import app.drill.Note;
import app.drill.NoteDuration;
import app.drill.NoteHead;
import app.drill.NotesHiddenMode;
import app.drill.Slur;
import app.drill.Staff;
import app.drill.StaffSection;
import app.drill.StemDirection;
import app.drill.Syllable;
import app.drill.TimeSignature;
import app.music.notation.NoteHelper;
import app.score.CellClickListener;
import app.score.Orientation;
import app.score.ScoreViewPreparer;
import app.score.SlurData;
import app.score.SlurDataEntry;
import app.score.SyllableInfo;
import app.util.CommonUtils;
import chart.view.TextOverlayView;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import notation.BeamView;
import notation.BracketView;
import notation.RoundedBackgroundView;
import notation.SlurView;
import unnamed.DrawableUtils;
import unnamed.SightSingingUtilsKt;

public class ScoreView extends FrameLayout {

    public static final int INITIAL_INDEX = 0;

    /**
     * Set through setScoreConfig, like clef, barCount, showBarLine and isCompactMode. onDraw and
     * drawNotes read these fields rather than taking them as arguments, so setScoreConfig has to
     * run before drawing for new settings to take effect.
     */
    public Orientation orientation = Orientation.HORIZONTAL;

    public Clef clef = Clef.TREBLE;

    /**
     * Replaced on every drawNotes call and read back by updateFeedbackNote for the bar length and
     * beat value, so feedback positions follow the last drawn time signature.
     */
    public TimeSignature timeSignature = TimeSignature.TIME_SIGNATURE_4_4;

    /**
     * onDraw derives the staff width from this (240 dp per bar) and, in HORIZONTAL layout, draws
     * one bar number per bar.
     */
    public int barCount;

    public boolean isCompactMode;

    public boolean showBarLine = true;

    /**
     * Coordinates for the five staff lines in Canvas.drawLines format: four floats (x0, y0, x1,
     * y1) per line, 5 × 4 = 20, filled by drawStaff through setLine.
     */
    public final float[] staffLinePoints = new float[20];

    /**
     * Bar-line coordinates, four floats per line. drawStaff reallocates the array only when the
     * required line count changes; an empty array draws no bar lines.
     */
    public float[] barLinePoints = new float[0];

    /**
     * Width in dp. When it is above zero, onMeasure converts it to pixels and forces it as an
     * exact width; otherwise the parent's width spec size is used.
     */
    public float calculatedWidth;

    /**
     * Inputs of the last staff-line computation. drawStaff compares a fresh list against it with
     * equals and skips recomputing the line arrays on a match. It starts null, so the first draw
     * computes the lines.
     */
    public List<Object> lastRenderState;

    /**
     * Anti-aliased, 1.2 px stroke, noteColor; used for the staff lines, the bar lines and the
     * closing bar rectangle.
     */
    public final Paint notePaint;

    /**
     * Light gray, 13 sp, left-aligned; draws the bar numbers in onDraw.
     */
    public final Paint labelPaint;

    /**
     * Note views in use, one list per part. MAIN adds exactly one view per note, so
     * updateFeedbackNote can read this list by note index. hiddenNoteIndices records positions in
     * these lists.
     */
    public final LinkedHashMap<StaffSection, List<ImageView>> noteViews = MapsKt.linkedMapOf(
            new kotlin.Pair<>(StaffSection.MAIN, new ArrayList<>()),
            new kotlin.Pair<>(StaffSection.OTHER, new ArrayList<>())
    );

    /**
     * Only notes with an accidental add a view here, so positions in these lists do not line up
     * with note indices.
     */
    public final LinkedHashMap<StaffSection, List<ImageView>> accidentalViews = MapsKt.linkedMapOf(
            new kotlin.Pair<>(StaffSection.MAIN, new ArrayList<>()),
            new kotlin.Pair<>(StaffSection.OTHER, new ArrayList<>())
    );

    /**
     * One beam view per finished beam group, added when the group's closing note is reached.
     */
    public final LinkedHashMap<StaffSection, List<BeamView>> beamViews = MapsKt.linkedMapOf(
            new kotlin.Pair<>(StaffSection.MAIN, new ArrayList<>()),
            new kotlin.Pair<>(StaffSection.OTHER, new ArrayList<>())
    );

    public final LinkedHashMap<StaffSection, List<BracketView>> tupletViews = MapsKt.linkedMapOf(
            new kotlin.Pair<>(StaffSection.MAIN, new ArrayList<>()),
            new kotlin.Pair<>(StaffSection.OTHER, new ArrayList<>())
    );

    /**
     * One tie view per addTie call.
     */
    public final LinkedHashMap<StaffSection, List<ImageView>> tieViews = MapsKt.linkedMapOf(
            new kotlin.Pair<>(StaffSection.MAIN, new ArrayList<>()),
            new kotlin.Pair<>(StaffSection.OTHER, new ArrayList<>())
    );

    public final LinkedHashMap<StaffSection, List<SlurView>> slurViews = MapsKt.linkedMapOf(
            new kotlin.Pair<>(StaffSection.MAIN, new ArrayList<>()),
            new kotlin.Pair<>(StaffSection.OTHER, new ArrayList<>())
    );


    public final ArrayList<TextView> lyricViews = new ArrayList<>();

    /**
     * Green feedback twin of each drawn note, keyed by note index within the part. drawNotes
     * creates these invisible, updateFeedbackNote shows one, and hideFeedbackViews hides it again.
     */
    public final LinkedHashMap<Integer, ImageView> feedbackNoteViews = new LinkedHashMap<>();

    /**
     * Extra feedback note views that updateFeedbackNote creates outside advanced mode for played
     * notes of length 2.0. hideFeedbackViews returns them to detailedFeedbackNotePool and clears
     * the map.
     */
    public final LinkedHashMap<Integer, ImageView> detailedNoteViews = new LinkedHashMap<>();

    /**
     * Same as detailedNoteViews but filled in advanced mode; it shares detailedFeedbackNotePool.
     */
    public final LinkedHashMap<Integer, ImageView> detailedFeedbackNoteViews = new LinkedHashMap<>();

    public final LinkedHashMap<Integer, ImageView> feedbackAccidentalViews = new LinkedHashMap<>();

    /**
     * Feedback beams, keyed by the index of the note that closes the group.
     */
    public final LinkedHashMap<Integer, BeamView> feedbackBeamViews = new LinkedHashMap<>();

    public final LinkedHashMap<Integer, BracketView> feedbackTupletViews = new LinkedHashMap<>();

    /**
     * Feedback ties, keyed by the index passed to addTie. That is the closing note's index, or
     * -10000 for a tie that advanced mode draws off the last note.
     */
    public final LinkedHashMap<Integer, ImageView> feedbackTieViews = new LinkedHashMap<>();

    /**
     * Yellow square markers drawn for MAIN notes whose index is in noteMarkerIndices.
     */
    public final ArrayList<View> noteMarkerViews = new ArrayList<>();

    /**
     * Label views in creation order, including the caret labels added in scale-degree mode.
     */
    public final ArrayList<TextOverlayView> noteLabelViews = new ArrayList<>();

    /**
     * Position, in the part's noteViews list, of each note view hidden by the hide mode.
     */
    public final ArrayList<Integer> hiddenNoteIndices = new ArrayList<>();

    public final ArrayList<Integer> hiddenAccidentalIndices = new ArrayList<>();

    public final ArrayList<Integer> hiddenLabelIndices = new ArrayList<>();

    /**
     * Note index of the closing note of each hidden beam group; hiddenTupletIndices works the same
     * way for tuplets.
     */
    public final ArrayList<Integer> hiddenBeamIndices = new ArrayList<>();

    public final ArrayList<Integer> hiddenTupletIndices = new ArrayList<>();

    /**
     * Index given to addTie for each tie created hidden.
     */
    public final ArrayList<Integer> hiddenTieIndices = new ArrayList<>();

    /**
     * Holds the marker views placed by addSpaceMarker, so recycleAllViews can return them to
     * spaceMarkerPool.
     */
    public final ArrayList<RoundedBackgroundView> hiddenSpaceIndices = new ArrayList<>();

    /**
     * Idle views, one pool per kind. Views are pushed with addLast and taken with pollLast, so the
     * most recently recycled view is reused first. Pooled views stay children of this layout with
     * visibility GONE.
     */
    public final ArrayDeque<ImageView> noteViewPool = new ArrayDeque<>();

    public final ArrayDeque<ImageView> accidentalViewPool = new ArrayDeque<>();

    public final ArrayDeque<BeamView> beamViewPool = new ArrayDeque<>();

    public final ArrayDeque<BracketView> tupletViewPool = new ArrayDeque<>();

    public final ArrayDeque<ImageView> tieViewPool = new ArrayDeque<>();

    public final ArrayDeque<SlurView> slurViewPool = new ArrayDeque<>();


    public final ArrayDeque<TextOverlayView> noteLabelPool = new ArrayDeque<>();

    public final ArrayDeque<RoundedBackgroundView> spaceMarkerPool = new ArrayDeque<>();

    /**
     * Feedback twins use their own pools, apart from the visible views, so a view never switches
     * between the two roles.
     */
    public final ArrayDeque<ImageView> feedbackNotePool = new ArrayDeque<>();

    public final ArrayDeque<ImageView> feedbackAccidentalPool = new ArrayDeque<>();

    public final ArrayDeque<BeamView> feedbackBeamPool = new ArrayDeque<>();

    public final ArrayDeque<BracketView> feedbackTupletPool = new ArrayDeque<>();

    public final ArrayDeque<ImageView> feedbackTiePool = new ArrayDeque<>();

    /**
     * Shared by detailedNoteViews and detailedFeedbackNoteViews.
     */
    public final ArrayDeque<ImageView> detailedFeedbackNotePool = new ArrayDeque<>();

    public final ArrayDeque<View> noteMarkerPool = new ArrayDeque<>();

    /**
     * On the next recycleAllViews, the views listed here have any running animation cancelled, are
     * removed from their parent and are moved to detachedViewPool.
     */
    public final ArrayList<View> pendingRemovalViews = new ArrayList<>();

    public final ArrayDeque<View> detachedViewPool = new ArrayDeque<>();

    /**
     * Returns feedback views to their idle state without releasing them. Main feedback twins are
     * hidden, tinted green again and moved back to the Y stored in their tag, since
     * updateFeedbackNote may have recolored and moved them. Accidental, beam, tuplet and tie twins
     * are only hidden. Detailed feedback notes are set GONE, pushed to detailedFeedbackNotePool
     * and their maps cleared, so the next updateFeedbackNote takes fresh views from that pool.
     */
    public final void hideFeedbackViews() {
        for (Map.Entry<Integer, ImageView> entry : feedbackNoteViews.entrySet()) {
            ImageView view = entry.getValue();
            view.setVisibility(View.INVISIBLE);

            Drawable drawable = view.getDrawable();
            if (drawable != null) DrawableUtils.setTint(drawable, R.color.greenColor, this.getContext());

            // The tag is the Y recorded when drawNotes prepared the view; a view with no Float tag
            // keeps its current Y.
            Object tag = view.getTag();
            Float originalY = tag instanceof Float ? (Float) tag : null;
            if (originalY != null) {
                view.setY(originalY);
            }
        }

        for (Map.Entry<Integer, ImageView> entry : feedbackAccidentalViews.entrySet()) {
            ImageView view = entry.getValue();
            view.setVisibility(View.INVISIBLE);
        }

        for (Map.Entry<Integer, BeamView> entry : feedbackBeamViews.entrySet()) {
            BeamView view = entry.getValue();
            view.setVisibility(View.INVISIBLE);
        }

        for (Map.Entry<Integer, BracketView> entry : feedbackTupletViews.entrySet()) {
            BracketView view = entry.getValue();
            view.setVisibility(View.INVISIBLE);
        }

        for (Map.Entry<Integer, ImageView> entry : feedbackTieViews.entrySet()) {
            ImageView view = entry.getValue();
            view.setVisibility(View.INVISIBLE);
        }

        Iterator<ImageView> it = detailedNoteViews.values().iterator();
        while (it.hasNext()) {
            ImageView view = it.next();
            view.setVisibility(View.GONE);
            detailedFeedbackNotePool.addLast(view);
        }
        detailedNoteViews.clear();

        for (ImageView view : detailedFeedbackNoteViews.values()) {
            view.setVisibility(View.GONE);
            detailedFeedbackNotePool.addLast(view);
        }
        detailedFeedbackNoteViews.clear();
    }

    /**
     * Read in onMeasure. The value is in dp, and 0 or less means the parent's width is used.
     */
    public final void setCalculatedScoreViewWidth(float width) {
        this.calculatedWidth = width;
    }

    /**
     * Only stores the values; the staff and notes pick them up on the next onDraw and drawNotes
     * call.
     */
    public final void setScoreConfig(
            Orientation orientation,
            Clef clef,
            int barCount,
            boolean showBarLine,
            boolean isCompactMode
    ) {
        this.orientation = orientation;
        this.clef = clef;
        this.barCount = barCount;
        this.showBarLine = showBarLine;
        this.isCompactMode = isCompactMode;
    }

    /**
     * Rebuilds the score from scratch. It recycles all current views, picks the label side, then
     * draws each part in turn: OTHER first, then MAIN, when otherNotes is given. For each part it
     * first computes which notes the hide mode hides, then walks the notes once, closing beams,
     * tuplets and ties as their end notes arrive and placing note, accidental, marker and label
     * views. slurDataMap is looked up by note index for each slur-marked note; a missing entry
     * only logs a warning.
     */
    public final void drawNotes(
            List<Note> notes,
            Key keySignature,
            boolean shouldShowNoteLabel,
            TimeSignature timeSignature,
            SyllableInfo appearanceConfig,
            boolean isReadOnlyMode,
            NotesHiddenMode hideMode,
            Map<Integer, SlurData> slurDataMap,
            List<Note> otherNotes,
            Set<Integer> noteMarkerIndices,
            boolean isAdvancedMode
    ) {
        List<Note> mainNotes = notes;
        Syllable solfegeType = appearanceConfig.syllableMode;

        // Must come first. It empties every per-part list, index list and feedback map that the
        // loop below appends to, so entries from the previous call never mix with new ones.
        recycleAllViews();

        this.timeSignature = timeSignature;

        Clef startClef = this.clef;

        // Labels go above the staff for the second voice or when most notes lie low on the staff.
        boolean placeLabelsAbove;
        Note firstNoteInOther = otherNotes != null ? CollectionsKt.firstOrNull(otherNotes) : null;
        Staff firstVoice = firstNoteInOther != null ? firstNoteInOther.voice : null;
        if (firstVoice != null) {
            placeLabelsAbove = firstVoice == Staff.TWO;
        } else {
            // For each clef, the first value is the pitch at or above which a note counts as high,
            // and the second is the pitch at or below which it counts as low. Notes in between
            // count for neither.
            Map<Clef, kotlin.Pair<Double, Double>> clefRanges = MapsKt.mapOf(
                    new kotlin.Pair<>(Clef.TREBLE, new kotlin.Pair<>(82.0, 61.0)),
                    new kotlin.Pair<>(Clef.BASS, new kotlin.Pair<>(61.0, 39.0)),
                    new kotlin.Pair<>(Clef.ALTO, new kotlin.Pair<>(68.0, 49.0)),
                    new kotlin.Pair<>(Clef.TENOR, new kotlin.Pair<>(64.0, 46.0)),
                    new kotlin.Pair<>(Clef.SOPRANO, new kotlin.Pair<>(75.0, 56.0)),
                    new kotlin.Pair<>(Clef.BARITONE, new kotlin.Pair<>(60.0, 42.0))
            );
            kotlin.Pair<Double, Double> range = clefRanges.get(startClef);
            if (range == null) {
                placeLabelsAbove = false;
            } else {
                double upperPitch = range.getFirst().doubleValue();
                double lowerPitch = range.getSecond().doubleValue();
                int highCount = 0;
                int lowCount = 0;
                for (Note note : mainNotes) {
                    if (!Intrinsics.areEqual(note.letterNotation, "rest")) {
                        double pitch = note.pitch;
                        if (pitch >= upperPitch) {
                            highCount++;
                        } else if (pitch <= lowerPitch) {
                            lowCount++;
                        }
                    }
                }
                // Rests are skipped, and labels go above only when low notes strictly outnumber
                // high ones. Treble pitches 60, 70 and 84 give high 1 (84 ≥ 82) and low 1 (60 ≤
                // 61); that is a tie, so the labels stay below. A clef missing from the map also
                // keeps them below.
                placeLabelsAbove = highCount < lowCount;
            }
        }

        // beatsPerBar goes to prepareNoteView. barLength is in quarter notes; the marker and tie
        // widths below treat a note of length L as spanning L × 240 / barLength dp.
        int beatsPerBar = AppHelpers.beatNoteValue(timeSignature);
        double barLength = AppHelpers.barLengthInQuarters(timeSignature);

        List<StaffSection> partList;
        if (otherNotes != null) {
            // The order of this list makes OTHER the first part drawn and MAIN the last.
            partList = CollectionsKt.listOf(new StaffSection[]{StaffSection.OTHER, StaffSection.MAIN});
        } else {
            partList = CollectionsKt.listOf(StaffSection.MAIN);
        }

        Iterator<StaffSection> it = partList.iterator();
        while (it.hasNext()) {
            StaffSection part = it.next();

            List<Note> displayNotes;
            int partNoteColor;

            // MAIN draws the main notes in noteColor, OTHER draws otherNotes in systemGray2.
            if (part == StaffSection.OTHER) {
                if (otherNotes == null) {
                    continue;
                }
                partNoteColor = R.color.systemGray2;
                displayNotes = otherNotes;
            } else {
                displayNotes = mainNotes;
                partNoteColor = R.color.noteColor;
            }

            // noteLocations, beamTypes and activeBeamNotes collect the notes of the beam group in
            // progress, and tupletPoints collects those of the open tuplet. Each is cleared when
            // its group closes.
            ArrayList<PointF> noteLocations = new ArrayList<>();
            ArrayList<BeamPoint> beamTypes = new ArrayList<>();
            ArrayList<Note> activeBeamNotes = new ArrayList<>();
            ArrayList<PointF> tupletPoints = new ArrayList<>();
            // One flag per displayed note, computed in a separate first pass because the drawing
            // pass looks ahead: a hidden tie start checks whether the next note is hidden.
            List<Boolean> isNoteHiddenByMode = new ArrayList<>();

            // Decide for each note whether the current hide mode hides it.
            double lengthPerBar = AppHelpers.barLengthInQuarters(timeSignature);
            double previousDuration = Double.NaN;
            boolean hiddenInBar = false;
            boolean inHiddenBeamGroup = false;
            for (Note note : displayNotes) {
                // Cases by hideMode ordinal. Ordinal 0, and any ordinal above 4, hides nothing; 4
                // hides every note, rests included; 3 hides every non-rest. Ordinal 2 keeps the
                // first note of each bar visible, together with the rest of its beam group when it
                // opens one, and hides the other non-rests. Ordinal 1 hides at most one starting
                // note per bar, plus the beam group that note opens.
                int modeOrdinal = hideMode.ordinal();
                boolean hidden;
                if (modeOrdinal != 1) {
                    if (modeOrdinal != 2) {
                        if (modeOrdinal != 3) {
                            hidden = modeOrdinal == 4;
                        } else {
                            hidden = !Intrinsics.areEqual(note.letterNotation, "rest");
                        }
                    } else if (Math.abs(note.position % lengthPerBar) < 0.01) {
                        inHiddenBeamGroup = note.beam == BeamPoint.BEGIN;
                        hidden = false;
                    } else if (inHiddenBeamGroup) {
                        if (note.beam == BeamPoint.END) {
                            inHiddenBeamGroup = false;
                        }
                        hidden = false;
                    } else {
                        hidden = !Intrinsics.areEqual(note.letterNotation, "rest");
                    }
                } else if (Math.abs(note.position % lengthPerBar) < 0.01) {
                    hidden = false;
                    hiddenInBar = false;
                    inHiddenBeamGroup = false;
                } else if (!hiddenInBar) {
                    // A candidate is a non-rest outside a running beam group (beam neither
                    // CONTINUE nor END) whose tie is neither START nor STOP. previousDuration is
                    // the previous note's length, so the test asks whether position minus that
                    // length lands on a bar line. With a bar length of 4 and quarter notes at 0,
                    // 1, 2 and 3, the note at 1 gives 1 − 1 = 0 and is hidden on a coin flip,
                    // while the note at 2 gives 1 and is hidden outright.
                    if (!Intrinsics.areEqual(note.letterNotation, "rest")
                            && !ArraysKt.toSet(new BeamPoint[]{BeamPoint.CONTINUE, BeamPoint.END}).contains(note.beam)
                            && !ArraysKt.toSet(new NoteHead[]{NoteHead.START, NoteHead.STOP}).contains(note.tie)) {
                        if (!(Math.abs((note.position - previousDuration) % lengthPerBar) < 0.01)) {
                            inHiddenBeamGroup = note.beam == BeamPoint.BEGIN;
                            hidden = true;
                            hiddenInBar = true;
                        } else if (!kotlin.random.Random.Default.nextBoolean()) {
                            inHiddenBeamGroup = note.beam == BeamPoint.BEGIN;
                            hidden = true;
                            hiddenInBar = true;
                        } else {
                            hidden = false;
                        }
                    } else {
                        hidden = false;
                    }
                } else if (inHiddenBeamGroup) {
                    BeamPoint beam = note.beam;
                    if (beam == BeamPoint.CONTINUE) {
                        hidden = true;
                    } else if (beam == BeamPoint.END) {
                        hidden = true;
                        inHiddenBeamGroup = false;
                    } else {
                        hidden = false;
                    }
                } else {
                    hidden = false;
                }
                isNoteHiddenByMode.add(hidden);
                // Holds the length, not the position, of the note just processed.
                previousDuration = note.length;
            }

            // Second pass. NaN marks "no open group": each of these is set when a beam, tuplet or
            // tie opens and reset to NaN when it closes.
            Iterator<Note> iterator2 = displayNotes.iterator();
            double tieHideStartX = Double.NaN;
            float tupletStartY = Float.NaN;
            float stemEndPositionY = Float.NaN;
            float tieStartPositionX = Float.NaN;
            float lastLabelX = Float.NaN;
            float lastLabelY = Float.NaN;
            int i = 0;
            boolean beamHasRest = false;
            boolean tupletHasRest = false;
            boolean hiddenTieOpen = false;
            while (iterator2.hasNext()) {
                int nextIndex = i + 1;
                Note note2 = iterator2.next();
                boolean isHidden = isNoteHiddenByMode.get(i);
                StemDirection forceStemDirection;
                // With two parts present, stems are forced by voice: voice ordinal 0 points up,
                // ordinal 1 points down, and any other ordinal throws. A single part passes BLANK
                // and leaves the direction to the drawing helpers.
                if (part == StaffSection.MAIN && otherNotes != null || part == StaffSection.OTHER) {
                    int voiceOrdinal = note2.voice.ordinal();
                    if (voiceOrdinal != 0) {
                        if (voiceOrdinal != 1) {
                            throw new NoWhenBranchMatchedException();
                        }
                        forceStemDirection = StemDirection.DOWN;
                    } else {
                        forceStemDirection = StemDirection.UP;
                    }
                } else {
                    forceStemDirection = StemDirection.BLANK;
                }

                Note previousNote = i > 0 ? displayNotes.get(i - 1) : null;
                // X depends on the previous note of the same part and on otherNotes, so notes are
                // placed in sequence.
                float noteX = DrawableUtils.getNoteX(note2, barLength, orientation, otherNotes, previousNote, isCompactMode);
                BeamState tuplet = note2.tuplet;
                BeamPoint subBeam = note2.beamSecond;
                float noteY = DrawableUtils.getNoteY(note2, this.clef, forceStemDirection);
                Clef clefForOffset = this.clef;
                boolean inClefRange = AppHelpers.needsLedgerLines(note2.letterNotation, clefForOffset);
                boolean stemDownForOffset = AppHelpers.isStemDown(note2, clefForOffset);
                float xOffset;
                if (inClefRange && !stemDownForOffset) {
                    xOffset = CommonUtils.dpToPx(0.0f);
                } else {
                    xOffset = CommonUtils.dpToPx(0.0f);
                }
                boolean stemDown = AppHelpers.isStemDown(note2, this.clef);

                // Beams
                BeamPoint beam = note2.beam;
                if (beam == null) {
                    beam = BeamPoint.BLANK;
                }
                // BLANK notes lie outside any beam group. Beam ordinal 0 opens a group, 1
                // continues it, and 2 closes it and emits the view. A rest anywhere in the group
                // sets beamHasRest.
                if (beam != BeamPoint.BLANK) {
                    if (Intrinsics.areEqual(note2.letterNotation, "rest")) {
                        beamHasRest = true;
                    }
                    int beamOrdinal = beam.ordinal();
                    if (beamOrdinal == 0) {
                        noteLocations.add(new PointF(noteX + xOffset, noteY));
                        beamTypes.add(subBeam);
                        activeBeamNotes.add(note2);
                        stemEndPositionY = noteY;
                    } else if (beamOrdinal == 1) {
                        noteLocations.add(new PointF(noteX + xOffset, noteY));
                        beamTypes.add(subBeam);
                        activeBeamNotes.add(note2);
                        // A middle note moves the running start Y past itself by 5 dp on the stem
                        // side. With stems down, a start at 60 px and a note at 70 px give 70 + 5
                        // dp; with stems up the start must stay above the note, so it becomes note
                        // Y − 5 dp. A start that is already past the note is kept.
                        if (stemDown) {
                            if (stemEndPositionY <= noteY) {
                                stemEndPositionY = CommonUtils.dpToPx(5.0f) + noteY;
                            }
                        } else if (stemEndPositionY >= noteY) {
                            stemEndPositionY = noteY - CommonUtils.dpToPx(5.0f);
                        }
                    } else if (beamOrdinal == 2) {
                        noteLocations.add(new PointF(noteX + xOffset, noteY));
                        beamTypes.add(subBeam);
                        activeBeamNotes.add(note2);
                        float middleY = (stemEndPositionY + noteY) / 2.0f;
                        float limitY = CommonUtils.dpToPx(20.0f);
                        // The beam is lifted only when the group holds a rest, stems point up and
                        // the midpoint lies below 20 dp; the shift moves the midpoint to exactly
                        // 20 dp. With 1 px per dp, start 60 and end 80 give a midpoint of 70 and a
                        // shift of −50, so the beam runs from 10 to 30.
                        float shiftY = beamHasRest && !stemDown && middleY > limitY ? limitY - middleY : 0.0f;
                        float beamStartY = stemEndPositionY + shiftY;
                        float beamEndY = noteY + shiftY;

                        BeamView beamView = getRecycledBeamView();
                        ScoreViewPreparer.prepareBeamView(beamView, beamStartY, beamEndY, noteLocations, beamTypes,
                                activeBeamNotes, stemDown, false, partNoteColor, getContext());
                        // A hidden beam stays in beamViews but is also recorded by the index of
                        // its closing note.
                        if (isHidden) {
                            beamView.setVisibility(View.INVISIBLE);
                            hiddenBeamIndices.add(Integer.valueOf(i));
                        }
                        List<BeamView> beamList = this.beamViews.get(part);
                        if (beamList != null) {
                            beamList.add(beamView);
                        }

                        // The green twin is built from the same points before they are cleared
                        // below.
                        BeamView feedbackBeamView = getRecycledFeedbackBeamView();
                        ScoreViewPreparer.prepareBeamView(feedbackBeamView, beamStartY, beamEndY, noteLocations, beamTypes,
                                activeBeamNotes, stemDown, true, R.color.greenColor, getContext());
                        feedbackBeamView.setVisibility(View.INVISIBLE);
                        // The feedback twin is keyed by the index of the note ending the group, so
                        // feedback lookups by that index find the beam. One of OTHER that MAIN
                        // displaces goes back to the pool.
                        BeamView displacedBeam = feedbackBeamViews.put(i, feedbackBeamView);
                        if (displacedBeam != null) {
                            displacedBeam.setVisibility(View.GONE);
                            feedbackBeamPool.addLast(displacedBeam);
                        }

                        // Resets the accumulators so the next group starts empty; its first note
                        // replaces the NaN start Y.
                        noteLocations.clear();
                        beamTypes.clear();
                        activeBeamNotes.clear();
                        stemEndPositionY = Float.NaN;
                        beamHasRest = false;
                    }
                }

                // Tuplets
                BeamState tupletStart = BeamState.START;
                // START opens the bracket at this note's Y. A BLANK note counts as inside only
                // when it sits directly between a START note and a STOP note. STOP closes the
                // bracket and emits the view.
                if (tuplet == tupletStart) {
                    tupletPoints.add(new PointF(noteX + xOffset, noteY));
                    if (Intrinsics.areEqual(note2.letterNotation, "rest")) {
                        tupletHasRest = true;
                    }
                    tupletStartY = noteY;
                } else if (tuplet == BeamState.BLANK && i > 0 && displayNotes.get(i - 1).tuplet == tupletStart
                        && (i < displayNotes.size() - 1 && displayNotes.get(nextIndex).tuplet == BeamState.STOP)) {
                    tupletPoints.add(new PointF(noteX + xOffset, noteY));
                    if (Intrinsics.areEqual(note2.letterNotation, "rest")) {
                        tupletHasRest = true;
                    }
                    // An inner point pushes the start Y 5 dp past the note on the stem side, the
                    // same way middle beam notes do.
                    if (stemDown) {
                        if (tupletStartY <= noteY) {
                            tupletStartY = CommonUtils.dpToPx(5.0f) + noteY;
                        }
                    } else if (tupletStartY >= noteY) {
                        tupletStartY = noteY - CommonUtils.dpToPx(5.0f);
                    }
                } else {
                    BeamState tupletStop = BeamState.STOP;
                    if (tuplet == tupletStop) {
                        int previousIndex = i - 1;
                        if (previousIndex >= 0 && i < mainNotes.size()) {
                            Note previousMainNote = mainNotes.get(previousIndex);
                            if (previousMainNote.tuplet == tupletStart) {
                                Note currentMainNote = mainNotes.get(i);
                                if (currentMainNote.tuplet == tupletStop) {
                                    // The nudge is in raw pixels: +5 for a note, −5 for a rest.
                                    noteX += (float) (Intrinsics.areEqual(note2.letterNotation, "rest") ? -5 : 5);
                                }
                            }
                        }
                        tupletPoints.add(new PointF(noteX + xOffset, noteY));
                        if (Intrinsics.areEqual(note2.letterNotation, "rest")) {
                            tupletHasRest = true;
                        }
                        // The lift follows the beam rule: it applies only with a rest, stems up
                        // and a midpoint below 20 dp. bracketPeakY is the outer of the two end Ys:
                        // the larger Y for stems down, the smaller for stems up.
                        float middleY = (tupletStartY + noteY) / 2.0f;
                        float limitY = CommonUtils.dpToPx(20.0f);
                        float shiftY = tupletHasRest && !stemDown && middleY > limitY ? limitY - middleY : 0.0f;
                        float bracketY = stemDown ? Math.max(tupletStartY, noteY) : Math.min(tupletStartY, noteY);
                        float bracketStartY = tupletStartY + shiftY;
                        float bracketEndY = noteY + shiftY;
                        float bracketPeakY = bracketY + shiftY;

                        BracketView tupletView = getRecycledTupletView();
                        ScoreViewPreparer.prepareTupletView(tupletView, bracketStartY, bracketEndY, bracketPeakY, tupletPoints,
                                stemDown, false, partNoteColor, getContext());
                        if (isHidden) {
                            tupletView.setVisibility(View.INVISIBLE);
                            hiddenTupletIndices.add(Integer.valueOf(i));
                        }
                        List<BracketView> tupletList = this.tupletViews.get(part);
                        if (tupletList != null) {
                            tupletList.add(tupletView);
                        }

                        BracketView feedbackTupletView = getRecycledFeedbackTupletView();
                        ScoreViewPreparer.prepareTupletView(feedbackTupletView, bracketStartY, bracketEndY, bracketPeakY,
                                tupletPoints, stemDown, true, R.color.greenColor, getContext());
                        feedbackTupletView.setVisibility(View.INVISIBLE);
                        // Keyed by the closing note's index, like the beam twins; a twin it
                        // displaces goes back to feedbackTuplePool.
                        BracketView displacedTuplet = feedbackTupletViews.put(i, feedbackTupletView);
                        if (displacedTuplet != null) {
                            displacedTuplet.setVisibility(View.GONE);
                            feedbackTupletPool.addLast(displacedTuplet);
                        }

                        tupletPoints.clear();
                        tupletStartY = Float.NaN;
                        tupletHasRest = false;
                    }
                }

                // Ties
                NoteHead tieEnd = note2.tie;
                NoteHead tieStop = NoteHead.STOP;
                // A STOP_START note first closes the tie that reaches it and then opens a new one
                // below. In the reverse order, the new tie would be closed at its own note.
                if (tieEnd == tieStop || tieEnd == NoteHead.STOP_START) {
                    // In advanced mode a tie arriving at the first note starts 10 dp before that
                    // note's start X, because no earlier note in this list opened it.
                    if (isAdvancedMode && i == 0) {
                        tieStartPositionX = DrawableUtils.getNoteStartX(note2, barLength, orientation) - CommonUtils.dpToPx(10.0f);
                    } else if (Float.isNaN(tieStartPositionX)) {
                        Log.d("ScoreView",
                                "[Error] 'tieStartPositionX' is NaN. This can be caused by a tie connecting two notes in different staves.");
                    }
                    // The tie is stored under this note's index and is hidden together with the
                    // note.
                    addTie(part, tieStartPositionX, noteX, noteY, stemDown, i, isHidden, partNoteColor);
                    tieStartPositionX = Float.NaN;
                }
                NoteHead tieBegin = note2.tie;
                NoteHead tieStart = NoteHead.START;
                if (tieBegin == tieStart || tieBegin == NoteHead.STOP_START) {
                    // A tie opens 16 dp to the right of the note's X.
                    tieStartPositionX = noteX + xOffset + CommonUtils.dpToPx(16.0f);
                    // In advanced mode a tie opened by the last note is drawn at once. It ends the
                    // note's length, converted at 240 dp per bar, past its start, minus 16 dp:
                    // with 1 px per dp, length 2 and bar length 4, that is 2 × 60 − 16 = 104 px.
                    // Index −10000 cannot match any note index, since those count from 0.
                    if (isAdvancedMode && i == displayNotes.size() - 1) {
                        float barWidthPx = CommonUtils.dpToPx(240.0f);
                        addTie(part, tieStartPositionX,
                                (float) (note2.length * (barWidthPx / barLength) + tieStartPositionX - CommonUtils.dpToPx(16.0f)),
                                noteY, stemDown, -10000, isHidden, partNoteColor);
                    }
                }

                // Slurs
                Slur slurMark = note2.slur;
                if (slurMark == null) {
                    slurMark = Slur.BLANK;
                }
                int slurOrdinal = slurMark.ordinal();
                // Slur ordinals 0 and 1 draw from slurDataMap at this note's index; other ordinals
                // draw nothing. A null slur is treated as BLANK.
                if (slurOrdinal == 0 || slurOrdinal == 1) {
                    SlurData slurData = slurDataMap.get(i);
                    if (slurData != null) {
                        SlurDataEntry slurStart = slurData.start;
                        float slurStartX = (float) slurStart.x;
                        SlurDataEntry slurEnd = slurData.end;
                        float slurEndX = (float) slurEnd.x;
                        float slurStartY = (float) slurStart.y;
                        float slurEndY = (float) slurEnd.y;
                        // The start entry's isStemDown chooses the side. True puts the curve above
                        // (flipped) and uses the stored Ys; false moves both ends and the control
                        // Y down by 44.5 dp so the curve hangs below.
                        boolean isAbove = slurStart.isStemDown;
                        Double controlYValue = slurData.middleNoteY;
                        Float controlY = controlYValue != null ? Float.valueOf((float) controlYValue.doubleValue()) : null;

                        SlurView slurView = getRecycledSlurView();
                        float noteHeight = CommonUtils.dpToPx(44.5f);
                        float endOffset;
                        float startOffset;
                        if (isAbove) {
                            endOffset = 6.0f;
                            startOffset = 0.0f;
                        } else {
                            startOffset = -5.0f;
                            endOffset = 2.0f;
                        }
                        // Offsets are in raw px: 0 left and +6 right above the notes, −5 and +2
                        // below. A span under 20 px is widened by 4 px on each side.
                        if (slurEndX + endOffset - (slurStartX + startOffset) < 20.0) {
                            startOffset -= 4.0f;
                            endOffset += 4.0f;
                        }
                        if (controlY != null && !isAbove) {
                            controlY = controlY + noteHeight;
                        }
                        float left = slurStartX + startOffset;
                        if (!isAbove) {
                            slurStartY += noteHeight;
                        }
                        float right = slurEndX + endOffset;
                        if (!isAbove) {
                            slurEndY += noteHeight;
                        }
                        // Height is the Y difference between the ends plus 20 dp of curve, or 30
                        // dp when a middle-note Y is given; a control point beyond the nearer end
                        // adds its overshoot. Below the notes with 1 px per dp, ends at 144.5 and
                        // 154.5 with control 170 give 10 + 30 = 40, plus 170 − 154.5 = 15.5, so
                        // 55.5 in all.
                        float curveHeight = controlY == null ? CommonUtils.dpToPx(20.0f) : CommonUtils.dpToPx(30.0f);
                        float slurHeight = Math.abs(slurStartY - slurEndY) + curveHeight;
                        if (controlY != null) {
                            float controlYPosition = controlY.floatValue();
                            if (isAbove) {
                                if (controlYPosition < Math.min(slurStartY, slurEndY)) {
                                    slurHeight = Math.min(slurStartY, slurEndY) - controlYPosition + slurHeight;
                                }
                            } else if (controlYPosition > Math.max(slurStartY, slurEndY)) {
                                slurHeight = controlYPosition - Math.max(slurStartY, slurEndY) + slurHeight;
                            }
                        }
                        float slurWidth = right - left;
                        // Above the notes, the box ends at the lower end Y and extends upward by
                        // the height; below them, it starts at the upper end Y. Every slur
                        // coordinate is then made relative to the box's top-left corner.
                        float top = isAbove ? Math.max(slurStartY, slurEndY) - slurHeight : Math.min(slurStartY, slurEndY);
                        PointF origin = new PointF(left, top);
                        Float relativeControlY = controlY != null ? Float.valueOf(controlY - origin.y) : null;

                        slurView.left = left - origin.x;
                        slurView.startY = slurStartY - origin.y;
                        slurView.right = right - origin.x;
                        slurView.endY = slurEndY - origin.y;
                        slurView.flipped = isAbove;
                        slurView.limit = relativeControlY;
                        slurView.offset = curveHeight;
                        slurView.paint.setColor(slurView.getContext().getColor(partNoteColor));
                        slurView.invalidate();

                        int widthPx = (int) slurWidth;
                        int heightPx = (int) slurHeight;
                        // Layout params are written only when the size changes.
                        if (slurView.getLayoutParams().width != widthPx || slurView.getLayoutParams().height != heightPx) {
                            slurView.getLayoutParams().width = widthPx;
                            slurView.getLayoutParams().height = heightPx;
                        }
                        slurView.setX(origin.x);
                        slurView.setY(origin.y);
                        // Advanced mode clips a slur that starts left of 0 or ends past 960 dp. On
                        // the left the visible part starts 85 dp (100 − 15) right of x = 0; on the
                        // right it ends 100 dp past 960 dp. In every other case, any clip left
                        // over from a previous use of the pooled view is cleared.
                        if (isAdvancedMode) {
                            float visibleRight = CommonUtils.dpToPx(960.0f);
                            float clipMargin = CommonUtils.dpToPx(100.0f);
                            if (left < 0.0f) {
                                float clipLeft = Math.abs(left) + clipMargin - CommonUtils.dpToPx(15.0f);
                                slurView.setClipBounds(new Rect((int) clipLeft, 0, widthPx, heightPx));
                            } else if (right > visibleRight) {
                                slurView.setClipBounds(new Rect(0, 0,
                                        (int) (slurWidth - (right - visibleRight) + clipMargin), heightPx));
                            } else {
                                slurView.setClipBounds(null);
                            }
                        } else {
                            slurView.setClipBounds(null);
                        }
                        slurView.setVisibility(View.VISIBLE);
                        List<SlurView> slurList = this.slurViews.get(part);
                        if (slurList != null) {
                            slurList.add(slurView);
                        }
                    } else {
                        Log.w("ScoreView", "[Warning] Failed to find slurData at the index, " + i + ".");
                    }
                }

                // Note
                ImageView noteView = getRecycledNoteView();
                // The content description carries the note index within the part.
                ScoreViewPreparer.prepareNoteView(noteView, note2, noteX, noteY, this.clef, beatsPerBar, partNoteColor, getContext());
                noteView.setContentDescription(getContext()
                        .getString(R.string.note_description_with_index, Integer.valueOf(i)));
                noteView.setSoundEffectsEnabled(false);
                // Read-only mode disables clicks. Otherwise a CellClickListener carrying this note
                // and view is attached.
                if (isReadOnlyMode) {
                    noteView.setClickable(false);
                } else {
                    noteView.setClickable(!Intrinsics.areEqual(note2.letterNotation, "rest"));
                    noteView.setOnClickListener(new CellClickListener(note2, this, noteView, 0));
                }
                // hiddenNoteIndices records the list position this view is about to take, since
                // the view is added just below.
                if (isHidden) {
                    noteView.setVisibility(View.INVISIBLE);
                    List<ImageView> partNoteViews = this.noteViews.get(part);
                    if (partNoteViews != null) {
                        hiddenNoteIndices.add(partNoteViews.size());
                    }
                    // Hidden notes get a space marker over their duration, except in SHOW_ALL and
                    // HIDE_COMPLETE; HIDE_COMPLETE gets one marker over the whole score after the
                    // loop.
                    if (!ArraysKt.toSet(new NotesHiddenMode[]{NotesHiddenMode.SHOW_ALL, NotesHiddenMode.HIDE_COMPLETE}).contains(hideMode)) {
                        double markerStartX = (double) noteX + CommonUtils.dpToPx(-7.0f);
                        // The marker starts 7 dp left of the note and spans the note's length in
                        // dp (240 per bar) minus 11 dp. A quarter note in a bar of length 4 at
                        // noteX 100, with 1 px per dp, spans 93 to 93 + 49 = 142.
                        double markerEndX = CommonUtils.dpToPx((float) (note2.length * (240.0 / barLength) - 11.0)) + markerStartX;
                        boolean addMarker;
                        // Outside HIDE_ONE, a hidden tie START whose next note is also hidden
                        // opens a tied run. No marker is placed until the run's STOP note, whose
                        // marker is stretched back to the run's start; notes in between,
                        // STOP_START included, add none.
                        if (hideMode != NotesHiddenMode.HIDE_ONE) {
                            NoteHead tieState = note2.tie;
                            if (hiddenTieOpen) {
                                if (tieState != tieStop) {
                                    addMarker = false;
                                } else {
                                    // Stretch the marker back to where the tied notes started.
                                    double extension = markerStartX - tieHideStartX;
                                    // Amounts to markerStartX = tieHideStartX. A STOP at noteX 160
                                    // gives 153 − (153 − 93) = 93, so one marker covers the whole
                                    // tied run.
                                    markerStartX -= extension;
                                    hiddenTieOpen = false;
                                    addMarker = true;
                                }
                            } else if (tieState == tieStart && (nextIndex < isNoteHiddenByMode.size()
                                    && isNoteHiddenByMode.get(nextIndex))) {
                                // Raw px, 7 left of the note, which matches markerStartX at 1 px
                                // per dp: noteX 100 gives 93.
                                tieHideStartX = noteX - 10.0 + 3.0;
                                addMarker = false;
                                hiddenTieOpen = true;
                            } else {
                                addMarker = true;
                            }
                        } else {
                            addMarker = true;
                        }
                        if (addMarker) {
                            // Only HIDE_ALL_NOTES passes true, which decides whether the
                            // marker is brought in front of the notes.
                            addSpaceMarker(markerStartX, markerEndX, hideMode == NotesHiddenMode.HIDE_ALL_NOTES);
                        }
                    }
                }
                // The view is added after the hidden check, so the position recorded above equals
                // this view's index in the list.
                List<ImageView> partNoteViews = this.noteViews.get(part);
                if (partNoteViews != null) {
                    partNoteViews.add(noteView);
                }

                ImageView feedbackNoteView = getRecycledFeedbackNoteView();
                ScoreViewPreparer.prepareNoteView(feedbackNoteView, note2, noteX, noteY, this.clef, beatsPerBar,
                        R.color.greenColor, getContext());
                feedbackNoteView.setContentDescription(getContext()
                        .getString(R.string.feedback_description_with_index, Integer.valueOf(i)));
                feedbackNoteView.setSoundEffectsEnabled(false);
                feedbackNoteView.setVisibility(View.INVISIBLE);
                // The Y right after preparation is kept in the tag, so hideFeedbackViews can undo
                // the moves made by updateFeedbackNote.
                feedbackNoteView.setTag(Float.valueOf(feedbackNoteView.getY()));
                // Feedback views are keyed by note index within the part being drawn, the same
                // index updateFeedbackNote receives. MAIN is drawn last and keeps the index; a view
                // of OTHER it displaces goes back to the pool.
                ImageView displacedNote = feedbackNoteViews.put(i, feedbackNoteView);
                if (displacedNote != null) {
                    displacedNote.setVisibility(View.GONE);
                    feedbackNotePool.addLast(displacedNote);
                }

                // Accidental
                boolean hasAccidental = note2.accidental != Accidental.NONE;
                // Visible and feedback accidentals are created only for notes with an accidental.
                if (hasAccidental) {
                    ImageView accidentalView = getRecycledAccidentalView();
                    ScoreViewPreparer.prepareAccidentalView(accidentalView, note2, noteX, noteY, this.clef, partNoteColor, getContext());
                    if (isHidden) {
                        accidentalView.setVisibility(View.INVISIBLE);
                        List<ImageView> accidentalList = this.accidentalViews.get(part);
                        if (accidentalList != null) {
                            hiddenAccidentalIndices.add(accidentalList.size());
                        }
                    }
                    List<ImageView> accidentalList = this.accidentalViews.get(part);
                    if (accidentalList != null) {
                        accidentalList.add(accidentalView);
                    }

                    ImageView feedbackAccidentalView = getRecycledFeedbackAccidentalView();
                    ScoreViewPreparer.prepareAccidentalView(feedbackAccidentalView, note2, noteX, noteY, this.clef,
                            R.color.greenColor, getContext());
                    feedbackAccidentalView.setVisibility(View.INVISIBLE);
                    ImageView displacedAccidental = feedbackAccidentalViews.put(i, feedbackAccidentalView);
                    if (displacedAccidental != null) {
                        displacedAccidental.setVisibility(View.GONE);
                        feedbackAccidentalPool.addLast(displacedAccidental);
                    }
                }

                // Markers and labels come from MAIN only, so noteMarkerIndices holds MAIN note
                // indices.
                if (part == StaffSection.MAIN) {
                    if (noteMarkerIndices.contains(i)) {
                        View noteMarkerView = getRecycledNoteMarkerView();
                        // Markers sit at a fixed 120 dp from the top, 3 dp right of the note.
                        noteMarkerView.setX(CommonUtils.dpToPx(3.0f) + noteX);
                        noteMarkerView.setY(CommonUtils.dpToPx(120.0f));
                        noteMarkerView.setVisibility(View.VISIBLE);
                        noteMarkerViews.add(noteMarkerView);
                    }

                    // Note labels
                    if (solfegeType != Syllable.NONE && !isReadOnlyMode && !Intrinsics.areEqual(note2.letterNotation, "rest")) {
                        // Labels are skipped for rests, in read-only mode and when the syllable
                        // mode is NONE. The label X is in raw px: 5 right of the note, and 15
                        // further left when an accidental sits beside it.
                        float labelX = noteX + 5.0f;
                        if (hasAccidental) {
                            labelX -= 15.0f;
                        }
                        float labelY = placeLabelsAbove ? CommonUtils.dpToPx(-1.0f) : CommonUtils.dpToPx(89.0f);
                        // A label less than 20 dp after the previous one on the same row moves 15
                        // dp down when labels are above, or 15 dp up when below. Only the previous
                        // label is compared, so a run of crowded labels alternates between the two
                        // rows.
                        if (!Float.isNaN(lastLabelX) && labelX - lastLabelX < CommonUtils.dpToPx(20.0f) && labelY == lastLabelY) {
                            if (placeLabelsAbove) {
                                labelY += CommonUtils.dpToPx(15.0f);
                            } else {
                                labelY -= CommonUtils.dpToPx(15.0f);
                            }
                        }

                        String labelText;
                        if (solfegeType == Syllable.LETTER_NAME) {
                            String name = note2.letterNotation;
                            // Letter-name labels use the note name's first character plus a
                            // suffix. When the name contains ':', the text after the last ':' is
                            // given to accidentalSymbol.
                            labelText = name.substring(0, 1)
                                    .concat(SightSingingUtilsKt.accidentalSymbol(
                                            name.split(":").length > 1
                                                    ? name.split(":")[name.split(":").length - 1]
                                                    : "",
                                            note2.accidental));
                        } else {
                            labelText = DrawableUtils.getSolfegeLabel(note2, this.clef, keySignature,
                                    shouldShowNoteLabel, appearanceConfig, getContext());
                        }

                        // Japanese and Chinese UI languages get 12 instead of 14, unless the mode
                        // is moveable do.
                        Set<String> smallFontLanguages = ArraysKt.toSet(new String[]{"ja", "zh"});
                        float textSize = smallFontLanguages.contains(AppHelpers.languageCode(getContext()))
                                && solfegeType != Syllable.MOVEABLE_DO ? 12.0f : 14.0f;
                        int labelColor = solfegeType == Syllable.MOVEABLE_DO
                                ? R.color.darkOrangeColor
                                : R.color.colorPrimary;

                        TextOverlayView labelView = getRecycledNoteLabel();
                        ScoreViewPreparer.prepareNoteLabel(labelView, labelText, labelX, labelY, textSize, labelColor, getContext());
                        // Stored before the caret label is built, so the caret sits 4 dp above
                        // this label's final row.
                        lastLabelY = labelY;
                        if (isHidden) {
                            labelView.setVisibility(View.INVISIBLE);
                            hiddenLabelIndices.add(Integer.valueOf(noteLabelViews.size()));
                        }
                        noteLabelViews.add(labelView);

                        if (solfegeType == Syllable.MOVEABLE_DO
                                && appearanceConfig.moveableDoMode == MoveableDoMode.SCALE_DEGREE) {
                            // Scale-degree mode adds a U+02C6 circumflex label at the same X. A
                            // space is prepended when the label is longer than one character. A
                            // hidden caret is recorded at the list position it is about to take.
                            String caret = labelText.length() > 1 ? " \u02c6" : "\u02c6";
                            TextOverlayView caretLabelView = getRecycledNoteLabel();
                            float caretY = lastLabelY - CommonUtils.dpToPx(4.0f);
                            ScoreViewPreparer.prepareNoteLabel(caretLabelView, caret, labelX, caretY, textSize,
                                    R.color.darkOrangeColor, getContext());
                            if (isHidden) {
                                caretLabelView.setVisibility(View.INVISIBLE);
                                hiddenLabelIndices.add(Integer.valueOf(noteLabelViews.size()));
                            }
                            noteLabelViews.add(caretLabelView);
                        }
                        // Updated only when a label is drawn, so rests and unlabeled notes leave
                        // the crowding check unchanged.
                        lastLabelX = labelX;
                    }
                }

                i = nextIndex;
            }
        }

        // One marker covers the whole score. With 240 dp bars, a 150 dp header and 16 dp trimmed,
        // 2 bars give 720 − 166 = 554, so the marker runs from 8 to 554 dp and is brought in
        // front.
        if (hideMode == NotesHiddenMode.HIDE_COMPLETE) {
            double totalWidth = (barCount + 1) * 240.0 - 150.0 - 16.0;
            addSpaceMarker(CommonUtils.dpToPx(8f), CommonUtils.dpToPx((float) totalWidth), true);
        }
    }

    /**
     * Writes line number index into an array with four floats per line: index 2 fills slots 8 to
     * 11. The array must hold at least (index + 1) × 4 floats.
     */
    public static void setLine(float[] lines, int index, float v1, float v2, float v3, float v4) {
        int base = index << 2;
        lines[base] = v1;
        lines[base + 1] = v2;
        lines[base + 2] = v3;
        lines[base + 3] = v4;
    }

    /**
     * Creates a tie from startX to endX along with its invisible green twin. With stems up the
     * ends are pulled out by −5 dp and +2 dp, with stems down by 0 and +6 dp; a tie still shorter
     * than 10 dp is widened 4 dp more on each side. When initialVisibility is true the tie starts
     * hidden and index goes into hiddenTieIndices. The twin replaces any earlier twin under the
     * same index, which goes back to feedbackTiePool.
     */
    public final void addTie(
            StaffSection part,
            float startX,
            float endX,
            float noteY,
            boolean stemDown,
            int index,
            boolean initialVisibility,
            int forcedColor
    ) {
        float startOffset = CommonUtils.dpToPx(-5.0f);
        float endOffset = CommonUtils.dpToPx(2.0f);

        if (stemDown) {
            startOffset = CommonUtils.dpToPx(0.0f);
            endOffset = CommonUtils.dpToPx(6.0f);
        }

        if (endX + endOffset - (startX + startOffset) < CommonUtils.dpToPx(10.0f)) {
            startOffset -= CommonUtils.dpToPx(4.0f);
            endOffset += CommonUtils.dpToPx(4.0f);
        }

        ImageView tieView = getRecycledTieView();
        float tieStartX = startX + startOffset;
        float tieEndX = endX + endOffset;
        ScoreViewPreparer.prepareTieView(tieView, tieStartX, tieEndX, noteY, stemDown, forcedColor, getContext());
        if (initialVisibility) {
            // 隐藏
            tieView.setVisibility(View.INVISIBLE);
            // 保存索引
            hiddenTieIndices.add(Integer.valueOf(index));
        }

        List<ImageView> list = tieViews.get(part);
        if (list != null) list.add(tieView);

        ImageView feedbackTieView = getRecycledFeedbackTieView();
        ScoreViewPreparer.prepareTieView(feedbackTieView, tieStartX, tieEndX, noteY, stemDown, R.color.greenColor, getContext());
        feedbackTieView.setVisibility(View.INVISIBLE);

        ImageView displacedTie = feedbackTieViews.put(index, feedbackTieView);
        if (displacedTie != null) {
            displacedTie.setVisibility(View.GONE);
            feedbackTiePool.addLast(displacedTie);
        }
    }

    /**
     * Places a rounded marker 48 dp tall at a fixed 37 dp from the top, spanning startX to endX in
     * px, with the width truncated to int. With shouldShow, bringToFront runs in a posted task, so
     * it happens after the current drawNotes pass and also places the marker above views added
     * later in that pass.
     */
    public final void addSpaceMarker(double startX, double endX, boolean shouldShow) {
        RoundedBackgroundView spaceMarker = getRecycledHiddenSpaceMarkerView();

        int targetWidth = (int) (endX - startX);
        int targetHeight = (int) CommonUtils.dpToPx(48f);

        float targetX = (float) startX;
        float targetY = CommonUtils.dpToPx(37f);

        if (spaceMarker.getLayoutParams().width != targetWidth
                || spaceMarker.getLayoutParams().height != targetHeight) {
            spaceMarker.getLayoutParams().width = targetWidth;
            spaceMarker.getLayoutParams().height = targetHeight;
        }
        spaceMarker.setX(targetX);
        spaceMarker.setY(targetY);
        spaceMarker.setVisibility(View.VISIBLE);

        this.hiddenSpaceIndices.add(spaceMarker);

        if (shouldShow) {
            spaceMarker.post(spaceMarker::bringToFront);
        }
    }

    /**
     * Returns every active view to its pool and empties all bookkeeping, leaving the layout ready
     * for a fresh drawNotes. Views are set GONE but stay children. Each per-part list is cleared
     * only after its views are pooled. A second call in a row finds empty lists and pools nothing.
     */
    public final void recycleAllViews() {
        // flatten walks both parts' lists in map order, MAIN then OTHER.
        for (ImageView view : CollectionsKt.flatten(this.noteViews.values())) {
            view.setVisibility(View.GONE);
            this.noteViewPool.addLast(view);
        }

        for (ImageView view : CollectionsKt.flatten(this.accidentalViews.values())) {
            view.setVisibility(View.GONE);
            this.accidentalViewPool.addLast(view);
        }

        for (BeamView view : CollectionsKt.flatten(this.beamViews.values())) {
            view.setVisibility(View.GONE);
            this.beamViewPool.addLast(view);
        }

        for (BracketView view : CollectionsKt.flatten(this.tupletViews.values())) {
            view.setVisibility(View.GONE);
            this.tupletViewPool.addLast(view);
        }

        for (ImageView view : CollectionsKt.flatten(this.tieViews.values())) {
            view.setVisibility(View.GONE);
            this.tieViewPool.addLast(view);
        }

        for (SlurView view : CollectionsKt.flatten(this.slurViews.values())) {
            view.setVisibility(View.GONE);
            this.slurViewPool.addLast(view);
        }


        for (TextOverlayView label : this.noteLabelViews) {
            label.setVisibility(View.GONE);
            this.noteLabelPool.addLast(label);
        }

        for (RoundedBackgroundView spaceMarker : this.hiddenSpaceIndices) {
            spaceMarker.setVisibility(View.GONE);
            this.spaceMarkerPool.addLast(spaceMarker);
        }

        for (List<ImageView> list1 : this.noteViews.values()) {
            list1.clear();
        }

        for (List<ImageView> list1 : this.accidentalViews.values()) {
            list1.clear();
        }

        for (List<BeamView> list1 : this.beamViews.values()) {
            list1.clear();
        }

        for (List<BracketView> list1 : this.tupletViews.values()) {
            list1.clear();
        }

        for (List<ImageView> list1 : this.tieViews.values()) {
            list1.clear();
        }

        for (List<SlurView> list1 : this.slurViews.values()) {
            list1.clear();
        }


        this.noteLabelViews.clear();
        this.hiddenSpaceIndices.clear();

        // The feedback maps are pooled and cleared here, so the hideFeedbackViews call at the end
        // only affects the detailed feedback maps.
        for (ImageView entry : feedbackNoteViews.values()) {
            entry.setVisibility(View.GONE);
            feedbackNotePool.addLast(entry);
        }
        feedbackNoteViews.clear();

        for (ImageView view : feedbackAccidentalViews.values()) {
            view.setVisibility(View.GONE);
            feedbackAccidentalPool.addLast(view);
        }
        feedbackAccidentalViews.clear();

        for (BeamView view : feedbackBeamViews.values()) {
            view.setVisibility(View.GONE);
            feedbackBeamPool.addLast(view);
        }
        feedbackBeamViews.clear();

        for (BracketView view : feedbackTupletViews.values()) {
            view.setVisibility(View.GONE);
            feedbackTupletPool.addLast(view);
        }
        feedbackTupletViews.clear();

        for (ImageView view : feedbackTieViews.values()) {
            view.setVisibility(View.GONE);
            feedbackTiePool.addLast(view);
        }
        feedbackTieViews.clear();

        // Cancels any running animation, removes the view from whichever ViewGroup holds it, and
        // keeps it in detachedViewPool.
        for (View view : this.pendingRemovalViews) {
            view.animate().cancel();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) parent;
                vg.removeView(view);
            }
            this.detachedViewPool.addLast(view);
        }
        this.pendingRemovalViews.clear();

        for (View noteMarkerView : this.noteMarkerViews) {
            noteMarkerView.setVisibility(View.GONE);
            noteMarkerPool.addLast(noteMarkerView);
        }
        this.noteMarkerViews.clear();

        this.hiddenNoteIndices.clear();
        this.hiddenAccidentalIndices.clear();
        this.hiddenLabelIndices.clear();
        this.hiddenBeamIndices.clear();
        this.hiddenTupletIndices.clear();
        this.hiddenTieIndices.clear();
        this.hideFeedbackViews();
    }

    /**
     * The pool getters share one shape. Each takes the last pooled view, or, when the pool is
     * empty, creates one with fixed layout params and adds it as a child. Reused views are already
     * children, so they are not added again. Note, feedback note and detailed note views are 28 ×
     * 48 dp.
     */
    private ImageView getRecycledNoteView() {
        ImageView view = this.noteViewPool.pollLast();
        if (view == null) {
            view = new ImageView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    (int) CommonUtils.dpToPx(28f),
                    (int) CommonUtils.dpToPx(48f));
            view.setLayoutParams(params);
            addView(view);
        }
        return view;
    }

    private ImageView getRecycledFeedbackNoteView() {
        ImageView view = this.feedbackNotePool.pollLast();
        if (view == null) {
            view = new ImageView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    (int) CommonUtils.dpToPx(28f),
                    (int) CommonUtils.dpToPx(48f));
            view.setLayoutParams(params);
            addView(view);
        }
        return view;
    }

    private ImageView getRecycledDetailedFeedbackNoteView() {
        ImageView view = this.detailedFeedbackNotePool.pollLast();
        if (view == null) {
            view = new ImageView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    (int) CommonUtils.dpToPx(28f),
                    (int) CommonUtils.dpToPx(48f));
            view.setLayoutParams(params);
            addView(view);
        }
        return view;
    }

    /**
     * Accidental views are 10 × 31 dp.
     */
    private ImageView getRecycledAccidentalView() {
        ImageView view = this.accidentalViewPool.pollLast();
        if (view == null) {
            view = new ImageView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    (int) CommonUtils.dpToPx(10f),
                    (int) CommonUtils.dpToPx(31f));
            view.setLayoutParams(params);
            addView(view);
        }
        return view;
    }

    private ImageView getRecycledFeedbackAccidentalView() {
        ImageView view = this.feedbackAccidentalPool.pollLast();
        if (view == null) {
            view = new ImageView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    (int) CommonUtils.dpToPx(10f),
                    (int) CommonUtils.dpToPx(31f));
            view.setLayoutParams(params);
            addView(view);
        }
        return view;
    }

    /**
     * New beam views start with 0 × 0 layout params.
     */
    private BeamView getRecycledBeamView() {
        BeamView beamView = beamViewPool.pollLast();

        if (beamView == null) {
            Context context = getContext();
            beamView = new BeamView(context);

            {
                int width = 0;
                int height = 0;

                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(width, height);

                beamView.setLayoutParams(params);
            }

            addView(beamView);
        }

        return beamView;
    }

    private BeamView getRecycledFeedbackBeamView() {
        BeamView beamView = feedbackBeamPool.pollLast();

        if (beamView == null) {
            Context context = getContext();
            beamView = new BeamView(context);

            {
                int width = 0;
                int height = 0;

                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(width, height);

                beamView.setLayoutParams(params);
            }

            addView(beamView);
        }

        return beamView;
    }

    private BracketView getRecycledTupletView() {
        BracketView tupletView = tupletViewPool.pollLast();

        if (tupletView == null) {
            tupletView = new BracketView(getContext());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
            tupletView.setLayoutParams(params);

            addView(tupletView);
        }

        return tupletView;
    }

    private BracketView getRecycledFeedbackTupletView() {
        BracketView view = feedbackTupletPool.pollLast();

        if (view == null) {
            view = new BracketView(getContext());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
            view.setLayoutParams(params);

            addView(view);
        }

        return view;
    }

    private ImageView getRecycledTieView() {
        ImageView view = tieViewPool.pollLast();

        if (view == null) {
            view = new ImageView(getContext());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
            view.setLayoutParams(params);

            addView(view);
        }

        return view;
    }

    private ImageView getRecycledFeedbackTieView() {
        ImageView view = feedbackTiePool.pollLast();

        if (view == null) {
            view = new ImageView(getContext());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
            view.setLayoutParams(params);

            addView(view);
        }

        return view;
    }

    private SlurView getRecycledSlurView() {
        SlurView slurView = slurViewPool.pollLast();

        if (slurView == null) {
            Context context = getContext();
            slurView = new SlurView(context);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
            slurView.setLayoutParams(params);

            addView(slurView);
        }

        return slurView;
    }


    /**
     * Label views are 28 × 30 dp.
     */
    private TextOverlayView getRecycledNoteLabel() {
        TextOverlayView labelView = noteLabelPool.pollLast();

        if (labelView == null) {
            Context context = getContext();
            labelView = new TextOverlayView(context);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    (int) CommonUtils.dpToPx(28f),
                    (int) CommonUtils.dpToPx(30f)
            );
            labelView.setLayoutParams(layoutParams);

            addView(labelView);
        }

        return labelView;
    }

    private RoundedBackgroundView getRecycledHiddenSpaceMarkerView() {
        RoundedBackgroundView spaceMarkerView = spaceMarkerPool.pollLast();

        if (spaceMarkerView == null) {
            Context context = getContext();
            spaceMarkerView = new RoundedBackgroundView(context);

            {
                int width = 0;
                int height = 0;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                spaceMarkerView.setLayoutParams(params);
            }

            addView(spaceMarkerView);
        }

        return spaceMarkerView;
    }

    /**
     * A 12 × 12 dp yellow rounded square. The drawable is built once when the view is created and
     * stays with it across reuse.
     */
    private View getRecycledNoteMarkerView() {
        View noteMarkerView = noteMarkerPool.pollLast();

        if (noteMarkerView == null) {
            Context context = getContext();
            noteMarkerView = new View(context);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(CommonUtils.dpToPx(2f));
            int forcedColor = R.color.royalYellowColor;
            drawable.setColor(context.getColor(forcedColor));

            noteMarkerView.setBackground(drawable);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    (int) CommonUtils.dpToPx(12f),
                    (int) CommonUtils.dpToPx(12f)
            );
            noteMarkerView.setLayoutParams(params);

            addView(noteMarkerView);
        }

        return noteMarkerView;
    }

    /**
     * Shows feedback for the played note against the target note at index, positioned from MAIN's
     * note view at that index; index must be valid for that list, or get throws. A played length
     * of exactly 2.0 gets a separate detailed view. Any other length moves, recolors and shows the
     * green twin drawNotes made for index, if one exists.
     */
    public final void updateFeedbackNote(Note playedNote, int index, Note targetNote, boolean isAdvancedMode) {
        int beatsPerBar_ = AppHelpers.beatNoteValue(this.timeSignature);
        double beatInterval = AppHelpers.barLengthInQuarters(this.timeSignature);
        List<ImageView> notes_ = this.noteViews.get(StaffSection.MAIN);

        if (notes_ == null) return;

        ImageView parentView = notes_.get(index);
        float xLocation = parentView.getX();

        if (isAdvancedMode) {
            // Shifts right by 240 / barLength dp, one quarter note at 240 dp per bar: 60 dp for a
            // bar length of 4.
            xLocation += CommonUtils.dpToPx((float) (240.0 / beatInterval));
        }
        float yLocation_ = DrawableUtils.getNoteY(
                targetNote,
                this.clef,
                StemDirection.BLANK
        );

        // A NaN Y gives no position for the target, so nothing is shown.
        if (Float.isNaN(yLocation_)) return;

        String relevantNote = playedNote.getBaseLetter();
        // When played and target notes share a base letter but differ in pitch, the mark moves 3
        // dp down (+Y) for a higher played pitch and 3 dp up for a lower one.
        if (relevantNote.equals(targetNote.getBaseLetter())) {
            if (playedNote.pitch > targetNote.pitch) {
                yLocation_ += CommonUtils.dpToPx(3f);
            } else if (playedNote.pitch < targetNote.pitch) {
                yLocation_ -= CommonUtils.dpToPx(3f);
            }
        }

        // X shifts by ledgerLineShift for the played note's letter and the clef, converted from
        // dp.
        float xLocation2 = CommonUtils.dpToPx(
                AppHelpers.ledgerLineShift(relevantNote, this.clef)
        ) + xLocation;

        // Yellow when the played pitch is within 1 of the target, red otherwise.
        int color = Math.abs(playedNote.pitch - targetNote.pitch) <= 1.0
                ? R.color.yellowColor
                : R.color.redColor;

        if (playedNote.length == 2.0) {
            ImageView feedbackNote = getRecycledDetailedFeedbackNoteView();
            Clef clef = this.clef;
            boolean isCompactMode_ = isCompactMode;
            Context context = getContext();

            ScoreViewPreparer.prepareNoteView(
                    feedbackNote,
                    targetNote,
                    xLocation2,
                    yLocation_,
                    clef,
                    beatsPerBar_,
                    color,
                    context
            );
            feedbackNote.setContentDescription(
                    getContext().getString(R.string.feedback_description_with_index, Integer.valueOf(index))
            );
            // Stored by index; put replaces any earlier entry under the same index.
            if (isAdvancedMode) {
                this.detailedFeedbackNoteViews.put(index, feedbackNote);
            } else {
                this.detailedNoteViews.put(index, feedbackNote);
            }
        } else {

            // Reuses the twin drawNotes made for this index. hideFeedbackViews later restores its
            // Y and green tint.
            ImageView feedbackNote = this.feedbackNoteViews.get(index);

            if (feedbackNote != null) {
                Clef clef = this.clef;
                boolean isCompactMode_ = isCompactMode;
                Context context = getContext();

                ScoreViewPreparer.prepareNoteView(
                        feedbackNote, targetNote, xLocation2, yLocation_,
                        clef, beatsPerBar_, color,
                        context
                );
                feedbackNote.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies to every label in noteLabelViews, caret labels included, regardless of
     * hiddenLabelIndices.
     */
    public final void setNoteLabelsHidden(boolean shouldHide) {
        for (TextOverlayView label : this.noteLabelViews) {
            label.setVisibility(shouldHide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * All lengths arrive in dp and are converted with dpToPx. The staff top is topMargin + 5,
     * rounded. The five lines lie 11.89 dp apart, each offset rounded, and bar lines span 47 dp
     * down from the top. The line arrays are recomputed only when a value in currentState changes,
     * while the canvas drawing runs on every call.
     */
    public final void drawStaff(
            Canvas canvas,
            float totalWidth,
            int barCount,
            boolean showBarLine,
            float barWidth,
            float headerWidth,
            float topMargin
    ) {
        float staffTopMargin = CommonUtils.roundPosition(topMargin + 5.0f);

        List<Object> currentState = Arrays.asList(
                totalWidth,
                barCount,
                showBarLine,
                barWidth,
                headerWidth,
                topMargin,
                this.orientation
        );

        // Line coordinates are only recomputed when the layout inputs change.
        if (!currentState.equals(this.lastRenderState)) {
            this.lastRenderState = currentState;

            float barXOffset = 0.0f;
            float staffLeftX = CommonUtils.dpToPx(0f);
            float staffRightX = CommonUtils.dpToPx(totalWidth);
            int barIndex = 0;

            for (int i = 0; i < 5; i++) {
                float lineY = CommonUtils.dpToPx(CommonUtils.roundPosition(i * 11.89f) + staffTopMargin);
                setLine(this.staffLinePoints, i, staffLeftX, lineY, staffRightX, lineY);
            }

            // Orientation ordinal 0 shifts bar lines by barWidth − headerWidth, which is 90 dp
            // with the values onDraw passes. Ordinal 1 leaves them at multiples of barWidth, and
            // any other ordinal throws.
            int inputNum = orientation.ordinal();
            if (inputNum != 0) {
                if (inputNum != 1) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                barXOffset = barWidth - headerWidth;
            }

            int barStartIndex = barCount - 1;
            // The shift binds looser than +, so this is (max(barCount − 1, 0) + the closing line)
            // × 4. Three bars with a closing line need (2 + 1) × 4 = 12 floats.
            int barLineBuffLen = (barStartIndex < 0 ? 0 : barStartIndex) + (showBarLine ? 1 : 0) << 2;

            if (this.barLinePoints.length != barLineBuffLen) {
                this.barLinePoints = new float[barLineBuffLen];
            }

            float barTopValue = CommonUtils.dpToPx(staffTopMargin);
            float barBottomValue = CommonUtils.dpToPx(staffTopMargin + 47.0f);

            // Interior lines sit at i × barWidth + offset for i from 1 to barCount − 1. The
            // closing line sits 8 dp inside the right end.
            for (int i = 1; i < barCount; i++) {
                float xPos = CommonUtils.dpToPx(i * barWidth + barXOffset);
                setLine(this.barLinePoints, barIndex++, xPos, barTopValue, xPos, barBottomValue);
            }
            if (showBarLine) {
                float xPos = CommonUtils.dpToPx(totalWidth - 8.0f);
                setLine(this.barLinePoints, barIndex, xPos, barTopValue, xPos, barBottomValue);
            }
        }

        canvas.drawLines(this.staffLinePoints, this.notePaint);
        canvas.drawLines(this.barLinePoints, this.notePaint);

        // The filled bar at the right edge is 4.5 dp wide with a closing line and 1.2 dp without.
        float barThickness = showBarLine ? 4.5f : 1.2f;
        canvas.drawRect(
                CommonUtils.dpToPx(totalWidth - barThickness),
                CommonUtils.dpToPx(staffTopMargin),
                CommonUtils.dpToPx(totalWidth),
                CommonUtils.dpToPx(staffTopMargin + 47.0f),
                this.notePaint
        );
    }

    /**
     * Orientation ordinal 0 reserves a header: the width is (barCount + 1) × 240 − 150, so 570 dp
     * for 2 bars. Ordinal 1 uses barCount × 240. The staff uses 240 dp bars, a 150 dp header and a
     * 32 dp top margin. In HORIZONTAL layout, bar numbers start at 105 dp and step 240 dp per bar,
     * at 114 dp from the top for treble and 2 dp for other clefs.
     */
    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int ordinal = orientation.ordinal();
        int drawnBarCount;
        float totalWidth;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            drawnBarCount = this.barCount;
            totalWidth = drawnBarCount * 240.0f;
        } else {
            drawnBarCount = this.barCount;
            totalWidth = (float) ((drawnBarCount + 1) * 240.0 - 150.0);
        }

        drawStaff(canvas, totalWidth, drawnBarCount, this.showBarLine, 240.0f, 150.0f, 32.0f);

        if (orientation == Orientation.HORIZONTAL) {
            Clef currentClef = this.clef;
            int barCount = this.barCount;
            float labelTop = currentClef == Clef.TREBLE ? 114.0f : 2.0f;
            Paint.FontMetrics m = labelPaint.getFontMetrics();
            float labelTopPx = CommonUtils.dpToPx(labelTop);
            // Centers the text in an 18 dp band starting at labelTop. Ascent is negative, so
            // subtracting (descent + ascent) / 2 drops the baseline by about half the glyph
            // height.
            float currentY = CommonUtils.dpToPx(18.0f) / 2.0f + labelTopPx - (m.descent + m.ascent) / 2.0f;
            float barNumberOffset = 105.0f;

            for (int i = 0; i < barCount; i++) {
                String label = getResources().getString(R.string.bar_index_label_text, i + 1);
                canvas.drawText(label, CommonUtils.dpToPx(barNumberOffset), currentY, labelPaint);
                barNumberOffset += 240.0f;
            }
        }
    }

    /**
     * Only the width spec is replaced, with an EXACTLY spec; the height spec passes through
     * unchanged.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = this.calculatedWidth > 0.0f ?
                (int) CommonUtils.dpToPx(this.calculatedWidth)
                : View.MeasureSpec.getSize(widthMeasureSpec);

        int measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);

        super.onMeasure(measuredWidthSpec, heightMeasureSpec);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Call the superclass implementation to ensure proper detach cleanup.
        super.onDetachedFromWindow();

        // drawableCache is shared by ScoreViewPreparer, so clearing it affects every view
        // that uses it, not just this one.
        ScoreViewPreparer.drawableCache.clear();
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (true) {
            Paint notePaint;
            notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            int noteColor = R.color.noteColor;
            int lightGrayColor = R.color.lightGrayColor;

            // Resolve colors from resources using the context passed to the view.
            notePaint.setColor(context.getColor(noteColor));

            float strokeWidth = 1.2f;
            notePaint.setStrokeWidth(strokeWidth);

            this.notePaint = notePaint;

            Paint labelPaint;
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            labelPaint.setColor(context.getColor(lightGrayColor));

            int fontSize = 13;

            // Set the font size to 13 sp, converted to pixels at runtime.
            float scaledTextSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, fontSize, context.getResources().getDisplayMetrics());
            labelPaint.setTextSize(scaledTextSize);

            labelPaint.setTextAlign(Paint.Align.LEFT);

            this.labelPaint = labelPaint;
        }

        new ArrayDeque<>();

        // ViewGroups skip onDraw by default. Clearing this flag lets onDraw, which paints the
        // staff and bar numbers, run.
        this.setWillNotDraw(false);
    }
}
