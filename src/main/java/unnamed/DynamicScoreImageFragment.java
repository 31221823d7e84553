/*
 * Shows an exercise as a score in a dialog by splitting its notes, slurs and hairpins into staves
 * and adding one StaveContainerFragment per stave, each created with viewOnlyMode on. onCreate
 * fills the public fields through restoreState, from saved state when present and otherwise from
 * the fragment arguments, and onSaveInstanceState writes the same keys back. onCreateView builds
 * the binding. onViewCreated then reads the container's bar width and bars per stave, groups the
 * data by stave index, re-bases slur and hairpin x positions onto each stave, and commits the
 * stave fragments. onDestroyView drops the binding.
 */
package unnamed;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.dynamicscoreimage.DynamicScoreImageContainerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DynamicScoreImageFragment extends DialogFragmentBase {

    /**
     * Slur and hairpin data are saved as parallel key and value lists rather than as maps, and
     * restoreState zips them back together; otherPartNotes is stored as null when there is none.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("notes", new ArrayList<Note>(this.notes));
        outState.putString("key", this.key.rawValue);
        outState.putIntegerArrayList("slurDataMapKeys", new ArrayList<Integer>(this.slurDataMapKeys));
        outState.putParcelableArrayList("slurDataMapValues", new ArrayList<SlurData>(this.slurDataMapValues));
        outState.putIntegerArrayList("hairpinDataMapKeys", new ArrayList<Integer>(this.hairpinDataMapKeys));
        outState.putParcelableArrayList("hairpinDataMapValues", new ArrayList<HairpinData>(this.hairpinDataMapValues));
        outState.putParcelableArrayList("otherPartNotes", this.otherPartNotes != null ? new ArrayList<Note>(this.otherPartNotes) : null);
        outState.putBoolean("useSlimNotes", this.useSlimNotes);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set the size of the dialog to match the screen width
        if (this.dialog != null) {
            this.dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Runs after onCreate has filled the data fields and after onCreateView has set binding. It
     * removes stave fragments left from an earlier view, groups notes and marks by stave, adds a
     * fresh stave fragment for each stave and then sizes the container.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((Button) this.binding.okButton).setVisibility(View.INVISIBLE);
        ((Button) this.binding.okButton).setOnClickListener(new ButtonClickListener(this, (byte) 4));

        final DynamicScoreImageContainerView dynamicScoreContainerView = (DynamicScoreImageContainerView) this.binding.dynamicScoreContainerView;

        final FragmentManager fragmentManager = this.getChildFragmentManager();
        // The container's bar width and bars per stave decide which stave a beat falls on and how
        // wide one stave is.
        final double barWidth = dynamicScoreContainerView.barWidth;
        final byte barsPerStave = dynamicScoreContainerView.barsPerStave;

        // Remove existing stave fragments before drawing new ones
        FragmentTransactionBuilder fragmentTransactionBuilder = new FragmentTransactionBuilder(fragmentManager);
        // The stave count is the exercise length in bars divided by bars per stave, rounded up, so
        // 7 bars at 4 per stave give ceil(1.75) = 2 staves.
        final int staveCount = (int)Math.ceil(SightSingingUtilsKt.getSettings().getExerciseLength() / (double)barsPerStave);
        for (int staveIndex = 0; staveIndex < staveCount; staveIndex++) {
            // Looks up the tags stave0, stave1 and so on; an index with no fragment under its tag
            // is skipped.
            final BaseFragment currentFragment = fragmentManager.findFragmentByTag("stave" + staveIndex);
            if (currentFragment != null)
                fragmentTransactionBuilder.remove(currentFragment);
        }
        // The removals are committed on their own, before a second builder adds the new staves at
        // the end of this method.
        fragmentTransactionBuilder.commit();

        final TrainingSession settings = SightSingingUtilsKt.getSettings();
        final int exerciseLength = settings.getExerciseLength();
        // Each map is keyed by stave index, and LinkedHashMap keeps the staves in the order in
        // which their first note is seen.
        final Map<Integer, List<Note>> notesByStaves = new LinkedHashMap<>();
        final Map<Integer, List<Note>> otherNotesByStaves = new LinkedHashMap<>();
        final Map<Integer, Map<Integer, SlurData>> slurDataByStaves = new LinkedHashMap<>();
        final Map<Integer, Map<Integer, HairpinData>> hairpinDataByStaves = new LinkedHashMap<>();

        // Notes of the other part are grouped by stave the same way as the main notes, but they
        // carry no slur or hairpin data.
        if (this.otherPartNotes != null) {
            for (Note note : this.otherPartNotes) {
                final double noteLength = ExerciseUtils.getNoteLength(SightSingingUtilsKt.getSettings().getTimeSignature());
                // The index is floor(beat / (4 * noteLength * barsPerStave)); with a noteLength of
                // 0.25 and one bar per stave, beat 2.5 gives 2. This value keys the per-stave maps
                // that are later read by staveIndex.
                final int barIndex = (int)Math.floor(note.beat / (4 * noteLength * barsPerStave));
                if (!otherNotesByStaves.containsKey(barIndex))
                    otherNotesByStaves.put(barIndex, new ArrayList<Note>());
                final List<Note> otherNotes = otherNotesByStaves.get(barIndex);
                if (otherNotes != null) {
                    otherNotes.add(DynamicScoreImageContainerView.shiftByLines(note, barIndex));
                }
            }
        }

        // noteMetricIndex numbers the notes within their stave and restarts at 0 whenever the
        // stave index changes; previousMetricIndex holds the previous note's stave. Both start at
        // 0, so the notes on stave 0 also count from 0.
        int previousMetricIndex = 0;
        int noteMetricIndex = 0;

        Note currentNote;
        for (int noteIndex = 0, notesSize = this.notes.size(); noteIndex < notesSize; noteIndex++) {
            currentNote = this.notes.get(noteIndex);

            final double noteLength = ExerciseUtils.getNoteLength(SightSingingUtilsKt.getSettings().getTimeSignature());
            // With noteLength 0.25 and 4 bars per stave a stave spans 4 * 0.25 * 4 = 4 beats, so
            // beat 9 gives floor(2.25) = 2.
            final int barIndex = (int)Math.floor(currentNote.beat / (4 * noteLength * barsPerStave));
            // The counter resets only when the stave differs from the previous note's stave, so
            // the numbering within a stave relies on the notes arriving in stave order.
            if (barIndex != previousMetricIndex) {
                previousMetricIndex = barIndex;
                noteMetricIndex = 0;
            }

            // Update `notesByStaves`
            if (!notesByStaves.containsKey(barIndex))
                notesByStaves.put(barIndex, new ArrayList<Note>());
            // Slur and hairpin maps are created for every stave that has notes, even when that
            // stave has no marks.
            if (!slurDataByStaves.containsKey(barIndex))
                slurDataByStaves.put(barIndex, new LinkedHashMap<Integer, SlurData>());
            if (!hairpinDataByStaves.containsKey(barIndex))
                hairpinDataByStaves.put(barIndex, new LinkedHashMap<Integer, HairpinData>());
            final List<Note> nots = notesByStaves.get(barIndex);
            if (nots != null) {
                // shiftByLines receives the stave index along with the note, and the list keeps
                // the note it returns, not the original.
                nots.add(DynamicScoreImageContainerView.shiftByLines(currentNote, barIndex));
            }

            // Update `slurDataByStaves`
            SlurData s = this.slurDataMap.get(noteIndex);
            // slurDataMap is keyed by the note's index across the whole exercise; the rebuilt slur
            // is stored below under noteMetricIndex, its index within the stave.
            if (s != null) {
                SlurPoint start = s.start;
                SlurPoint end = s.end;
                double startX, endX;

                // scaledLineHeight is the span of one stave, bars per stave times bar width passed
                // through Utils.dpToPx; x modulo this span is the position inside a stave.
                float scaledLineHeight = Utils.dpToPx((float)barsPerStave * (float)barWidth);

                // A slur may start on the stave before its note's stave, and its x then becomes
                // negative, measured back from this stave's left edge. With a span of 960, a start
                // at 900 for a note on stave 1 gives 900 - 960 = -60.
                int startBarIndex = dynamicScoreContainerView.lineIndexAt(start.x);
                if (startBarIndex == barIndex - 1) {
                    startX = (start.x % scaledLineHeight) - scaledLineHeight;
                } else if (startBarIndex == barIndex) {
                    startX = start.x % scaledLineHeight;
                } else {
                    // A start on any other stave is logged and set to x 0.
                    Log.w("DynamicScoreImageContainerView", "[Warning] Invalid 'slurData.start.x' in " + s);
                    startX = 0;
                }

                // An end on the next stave is placed past the right edge. With a span of 960,
                // end.x 1960 for a note on stave 1 gives 40 + 960 = 1000.
                int endBarIndex = dynamicScoreContainerView.lineIndexAt(end.x);
                if (endBarIndex == barIndex) {
                    endX = end.x % scaledLineHeight;
                } else if (endBarIndex == barIndex + 1) {
                    endX = (end.x % scaledLineHeight) + scaledLineHeight;
                } else {
                    Log.w("DynamicScoreImageContainerView", "[Warning] Invalid 'slurData.end.x' in " + s);
                    endX = 0;
                }

                // Only x is replaced, through SlurPoint.withX; placement is carried over from the
                // original slur.
                s = new SlurData(
                        SlurPoint.withX(start, startX),
                        SlurPoint.withX(end, endX),
                        s.placement
                );

                Map<Integer, SlurData> slurDataForMetric = slurDataByStaves.get(barIndex);
                if (slurDataForMetric == null) {
                    slurDataForMetric = new LinkedHashMap<>();
                    slurDataByStaves.put(barIndex, slurDataForMetric);
                }
                // The key matches the note's position in this stave's note list, as long as the
                // notes come in stave order.
                slurDataForMetric.put(noteMetricIndex, s);
            }

            // Update `hairpinDataByStaves`
            final HairpinData h = this.hairpinDataMap.get(noteIndex);
            // Hairpins are re-based the same way as slurs, using their startX and endX directly.
            if (h != null) {
                double startX, endX;

                float scaledLineHeight = Utils.dpToPx((float)barWidth * barsPerStave);

                int startBarIndex = dynamicScoreContainerView.lineIndexAt(h.startX);
                if (startBarIndex == barIndex - 1) {
                    startX = (h.startX % scaledLineHeight) - scaledLineHeight;
                } else if (startBarIndex == barIndex) {
                    startX = h.startX % scaledLineHeight;
                } else {
                    Log.w("DynamicScoreImageContainerView", "[Warning] Invalid 'hairpinData.startX' in " + h);
                    startX = 0;
                }

                int endBarIndex = dynamicScoreContainerView.lineIndexAt(h.endX);
                if (endBarIndex == barIndex) {
                    endX = h.endX % scaledLineHeight;
                } else if (endBarIndex == barIndex + 1) {
                    endX = scaledLineHeight + (h.endX % scaledLineHeight);
                } else {
                    Log.w("DynamicScoreImageContainerView", "[Warning] Invalid 'hairpinData.endX' in " + h);
                    endX = 0;
                }

                // Built from the re-based positions, keeping the original placement.
                HairpinData hairpinData = new HairpinData(
                        startX,
                        endX,
                        h.placement
                );

                Map<Integer, HairpinData> hairpinDataForMetric = hairpinDataByStaves.get(barIndex);
                if (hairpinDataForMetric == null) {
                    hairpinDataForMetric = new LinkedHashMap<>();
                    hairpinDataByStaves.put(barIndex, hairpinDataForMetric);
                }
                hairpinDataForMetric.put(noteMetricIndex, hairpinData);
            }

            // Every note is counted, marked or not, so the index within the stave stays aligned
            // with the stave's note list.
            noteMetricIndex++;
        }

        // A second transaction adds one stave fragment per stave, including staves with no notes,
        // which receive an empty list and empty maps.
        fragmentTransactionBuilder = new FragmentTransactionBuilder(fragmentManager);
        final int staveSize1 = (int)Math.ceil(exerciseLength / (double)barsPerStave);
        for (int staveIndex = 0; staveIndex < staveSize1; staveIndex++) {
            // With a single stave, that stave is both first and last.
            final boolean isFirstStaveView = staveIndex == 0;
            final boolean isLastStaveView = staveIndex == staveSize1 - 1;
            // The last stave takes the leftover bars: 7 bars at 4 per stave give 4, then 7 - 1 * 4
            // = 3, while 8 bars give 4 and 4.
            final int barCount = isLastStaveView ? exerciseLength - (staveSize1 - 1) * barsPerStave : barsPerStave;
            List<Note> notes = notesByStaves.get(staveIndex);
            if (notes == null)
                notes = Collections.emptyList();

            Map<Integer, SlurData> slurData = slurDataByStaves.get(staveIndex);
            if (slurData == null)
                slurData = Collections.emptyMap();
            Map<Integer, HairpinData> hairpinData = hairpinDataByStaves.get(staveIndex);
            if (hairpinData == null)
                hairpinData = Collections.emptyMap();
            // Left null when the stave has no notes from the other part, and then passed on as
            // null.
            final List<Note> otherNotes = otherNotesByStaves.get(staveIndex);

            final Bundle arguments = new Bundle();
            arguments.putBoolean("asFirst", isFirstStaveView);
            arguments.putBoolean("asLast", isLastStaveView);
            arguments.putInt("barsCount", barCount);
            arguments.putParcelableArrayList("notes", new ArrayList<Note>(notes));
            arguments.putString("key", this.key.rawValue);
            arguments.putString("timeSignature", settings.getTimeSignature().rawValue);
            // Stave fragments are created with viewOnlyMode on and every note shown.
            arguments.putBoolean("viewOnlyMode", true);
            arguments.putBoolean("useSlimNotes", this.useSlimNotes);
            arguments.putString("notesHiddenMode", "notes-hidden-mode-show-all");
            // Keys and values are copied from the same map in its iteration order, so position i
            // in each list belongs to the same mark.
            arguments.putIntegerArrayList("slurDataMapKeys", new ArrayList<Integer>(slurData.keySet()));
            arguments.putParcelableArrayList("slurDataMapValues", new ArrayList<SlurData>(slurData.values()));
            arguments.putIntegerArrayList("hairpinDataMapKeys", new ArrayList<Integer>(hairpinData.keySet()));
            arguments.putParcelableArrayList("hairpinDataMapValues", new ArrayList<HairpinData>(hairpinData.values()));
            arguments.putParcelableArrayList("otherPartNotes", otherNotes != null ? new ArrayList<Note>(otherNotes) : null);

            final BaseFragment newFragment = new StaveContainerFragment();
            newFragment.setArguments(arguments);
            // Each fragment goes into the fragment_container layout under a tag built from its
            // stave index.
            fragmentTransactionBuilder.add(
                    R.id.fragment_container,
                    newFragment,
                    HashUtilKt.buildTag(staveIndex, "stave"),
                    1);

        }
        fragmentTransactionBuilder.commit();

        final int staveCount1 = staveSize1;

        // Size the container to hold every stave, at most four bars wide
        dynamicScoreContainerView.getLayoutParams().height = (int)Utils.dpToPx(staveCount1 * 144.0F);
        // Height is 144 dp per stave, so 2 staves give 288 dp. Width is min(exerciseLength, 4) *
        // 240 + 166 dp, so 7 bars give 4 * 240 + 166 = 1126 dp.
        dynamicScoreContainerView.getLayoutParams().width = (int)Utils.dpToPx(Math.min(exerciseLength, 4) * 240.0F + 150.0F + 16.0F);
        ((DynamicScoreImageContainerView) this.binding.dynamicScoreContainerView).post(new PostRunnable(this, (byte) 24));
    }

    /**
     * Gives the dialog window a bordered background when a window exists, and stops taps outside
     * the dialog from closing it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.background_with_border);
        }
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * These fields are filled by restoreState; the indices of notes across the whole exercise are
     * the keys of slurDataMap and hairpinDataMap.
     */
    public List<Note> notes;
    public KeySignature key;
    public List<Integer> slurDataMapKeys;
    public List<SlurData> slurDataMapValues;
    public List<Integer> hairpinDataMapKeys;
    public List<HairpinData> hairpinDataMapValues;
    /**
     * Built by zipping the key and value lists; each key is an index into notes.
     */
    public Map<Integer, SlurData> slurDataMap;
    public Map<Integer, HairpinData> hairpinDataMap;
    /**
     * May be null when there is no other part.
     */
    public List<Note> otherPartNotes;
    public boolean useSlimNotes;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    public AssignmentModeHandler binding;

    /**
     * Reads the fields from a bundle written by onSaveInstanceState or passed as arguments. On API
     * 33 and above each list comes from a CompatHelper getter and a null result throws
     * NullPointerException; below 33 a missing list becomes an empty list.
     */
    public void restoreState(Bundle state) {
        List<Note> notes2;
        if (Build.VERSION.SDK_INT >= 33) {
            notes2 = CompatHelper.getNotes(state);
            Objects.requireNonNull(notes2);
        } else {
            notes2 = state.getParcelableArrayList("notes");
            if(notes2 == null)
                notes2 = Collections.emptyList();
        }
        this.notes = notes2;

        String keyName = state.getString("key");
        // A missing or unknown key stops restoration here, so key and every field read after it
        // keep their current values.
        if (keyName == null) {
            Logger2.error("[Error] Key must be provided in the arguments bundle.");
            return;
        }

        KeySignature keySignature = ListPreferenceSummaryProvider.findPrimaryByName(keyName);
        if (keySignature == null) {
            Logger2.error("[Error] Key must be provided in the arguments bundle.");
            return;
        }

        this.key = keySignature;

        List<Integer> slurDataMapKeys2;
        if (Build.VERSION.SDK_INT >= 33) {
            slurDataMapKeys2 = CompatHelper.getSlurDataMapKeys(state);
            Objects.requireNonNull(slurDataMapKeys2);
        } else {
            slurDataMapKeys2 = (List) state.getParcelableArrayList("slurDataMapKeys");
            if(slurDataMapKeys2 == null)
                slurDataMapKeys2 = Collections.emptyList();
        }
        this.slurDataMapKeys = slurDataMapKeys2;

        List<SlurData> slurDataMapValues2;
        if (Build.VERSION.SDK_INT >= 33) {
            slurDataMapValues2 = CompatHelper.getSlurDataMapValues(state);
            Objects.requireNonNull(slurDataMapValues2);
        } else {
            slurDataMapValues2 = state.getParcelableArrayList("slurDataMapValues");
            if(slurDataMapValues2 == null)
                slurDataMapValues2 = Collections.emptyList();
        }
        this.slurDataMapValues = slurDataMapValues2;

        // The lists are zipped only when they have the same length; otherwise there are no slurs
        // at all. Keys [0, 3] with values [a, b] give {0=a, 3=b}, and for a repeated key Kotlin's
        // toMap keeps the last value.
        this.slurDataMap =
                this.slurDataMapKeys.size() == this.slurDataMapValues.size() ?
                        (Map<Integer, SlurData>)MapsKt.toMap(CollectionsKt.zip(this.slurDataMapKeys, this.slurDataMapValues)) :
                        (Map<Integer, SlurData>) Collections.EMPTY_MAP;

        List<Integer> hairpinDataMapKeys2;
        if (Build.VERSION.SDK_INT >= 33) {
            hairpinDataMapKeys2 = CompatHelper.getHairpinDataMapKeys(state);
            Objects.requireNonNull(hairpinDataMapKeys2);
        } else {
            hairpinDataMapKeys2 = (List) state.getParcelableArrayList("hairpinDataMapKeys");
            if(hairpinDataMapKeys2 == null)
                hairpinDataMapKeys2 = Collections.emptyList();
        }
        this.hairpinDataMapKeys = hairpinDataMapKeys2;

        List<HairpinData> hairpinDataMapValues2;
        if (Build.VERSION.SDK_INT >= 33) {
            hairpinDataMapValues2 = CompatHelper.getHairpinDataMapValues(state);
            Objects.requireNonNull(hairpinDataMapValues2);
        } else {
            hairpinDataMapValues2 = state.getParcelableArrayList("hairpinDataMapValues");
            if(hairpinDataMapValues2 == null)
                hairpinDataMapValues2 = Collections.emptyList();
        }
        this.hairpinDataMapValues = hairpinDataMapValues2;

        // Follows the same pairing rule as slurDataMap.
        this.hairpinDataMap =
                this.hairpinDataMapKeys.size() == this.hairpinDataMapValues.size() ?
                        (Map<Integer, HairpinData>)MapsKt.toMap(CollectionsKt.zip(this.hairpinDataMapKeys, this.hairpinDataMapValues)) :
                        (Map<Integer, HairpinData>) Collections.EMPTY_MAP;

        // There is no empty fallback here, so otherPartNotes may stay null.
        this.otherPartNotes = Build.VERSION.SDK_INT >= 33 ?
                CompatHelper.getOtherPartNotes(state) :
                state.getParcelableArrayList("otherPartNotes");

        // False when the bundle has no such entry.
        this.useSlimNotes = state.getBoolean("useSlimNotes");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, so a recreated fragment uses what
        // onSaveInstanceState wrote; requireArguments throws when there are no arguments.
        if(savedInstanceState != null)
            restoreState(savedInstanceState);
        else
            restoreState(requireArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated with no parent, and the root is cast to ConstraintLayout further down.
        View view = getLayoutInflater().inflate(R.layout.dynamic_score_image_fragment, null, false);
        // missingId always holds the id currently being looked up, so a failure reports the first
        // child that was not found.
        int missingId = R.id.dynamic_score_container_view;
        DynamicScoreImageContainerView containerView = (DynamicScoreImageContainerView) ViewBindings.findChildViewById(view, R.id.dynamic_score_container_view);
        if (containerView != null) {
            missingId = R.id.dynamic_score_image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.dynamic_score_image_view);
            if (imageView != null) {
                missingId = R.id.fragment_container;
                // fragment_container must exist but is not kept in the binding; stave fragments
                // are added into it by id.
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.fragment_container) != null) {
                    missingId = R.id.ok_button;
                    Button okButton = (Button) ViewBindings.findChildViewById(view, R.id.ok_button);
                    if (okButton != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        this.binding = new AssignmentModeHandler(root, containerView, imageView, okButton, (byte) 23);
                        return root;
                    }
                }
            }
        }
        // Reached only when one of the lookups above failed.
        ErrorUtils.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views, and the next onCreateView builds a
        // new one.
        this.binding = null;
    }
}
