/*
 * Offers twelve intervals in a picker dialog, each given as two notes that start on C, with the
 * upper note fixing the interval's size. populateOptions stores the (localized name, note list)
 * pairs in sampleIntervals and appends each name to displayedValues in the same order, so the
 * picker index selects the matching pair. sendSelection takes the pair at pickerValue, converts
 * both notes to their value fields and posts the list through the parent fragment manager under
 * "requestKeySampleIntervals". The tritone appears twice, once spelled as an augmented fourth and
 * once as a diminished fifth. sendSelection depends on populateOptions having filled
 * sampleIntervals first.
 */
package app.picker;

import com.daldavel.android.sightsinging.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import app.drill.DrillLetterNotation;

import androidx.core.os.BundleKt;

import kotlin.collections.CollectionsKt;

public final class IntervalPickerFragment extends PickerDialogFragment {

    /**
     * Name and note-list pairs, index-aligned with displayedValues; set only by populateOptions.
     */
    public List sampleIntervals;

    @Override
    public final void sendSelection() {
        // pickerValue was clamped in onCreateDialog, so it is a valid index into this list.
        Iterable list = (List) ((Pair) this.sampleIntervals.get(this.pickerValue)).getSecond();
        ArrayList value = new ArrayList();
        for (Object it : list) {
            // Only each note's value field is sent, so the receiver gets two values, C first.
            value.add(((DrillLetterNotation) it).value);
        }
        getParentFragmentManager().setFragmentResult("requestKeySampleIntervals", BundleKt.bundleOf(new Pair("bundleKeySampleIntervals", value)));
    }

    @Override
    public final void populateOptions() {

        List items = this.displayedValues;
        DrillLetterNotation c = DrillLetterNotation.C;
        // Each option pairs a localized name with C and the upper note; e.g. D flat lies one
        // semitone above C, giving a minor second.
        Pair minorSecond = new Pair(
                requireContext().getString(R.string.minor_2nd),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.D_FLAT})
        );
        Pair majorSecond = new Pair(
                requireContext().getString(R.string.major_2nd),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.D})
        );
        Pair minorThird = new Pair(
                requireContext().getString(R.string.minor_3rd),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.E_FLAT})
        );
        Pair majorThird = new Pair(
                requireContext().getString(R.string.major_3rd),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.E})
        );
        Pair perfectFourth = new Pair(
                requireContext().getString(R.string.perfect_4th),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.F})
        );
        Pair perfectFifth = new Pair(
                requireContext().getString(R.string.perfect_5th),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.G})
        );
        Pair minorSixth = new Pair(
                requireContext().getString(R.string.minor_6th),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.A_FLAT})
        );
        Pair majorSixth = new Pair(
                requireContext().getString(R.string.major_6th),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.A})
        );
        Pair minorSeventh = new Pair(
                requireContext().getString(R.string.minor_7th),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.B_FLAT})
        );
        Pair majorSeventh = new Pair(
                requireContext().getString(R.string.major_7th),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.B})
        );
        // These two options are the same six-semitone distance from C, spelled as F sharp and as G
        // flat.
        Pair augmentedFourth = new Pair(
                requireContext().getString(R.string.tritone_aug_4th),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.F_SHARP})
        );
        Pair diminishedFifth = new Pair(
                requireContext().getString(R.string.tritone_dim_5th),
                CollectionsKt.listOf(new DrillLetterNotation[]{c, DrillLetterNotation.G_FLAT})
        );

        // The order here is the order shown in the picker, with the two tritone spellings last.
        this.sampleIntervals = CollectionsKt.listOf(new Pair[]{
                minorSecond,
                majorSecond,
                minorThird,
                majorThird,
                perfectFourth,
                perfectFifth,
                minorSixth,
                majorSixth,
                minorSeventh,
                majorSeventh,
                augmentedFourth,
                diminishedFifth
        });

        Iterable intervals = this.sampleIntervals;
        // Names are appended in list order, keeping each displayed index matched to its pair.
        for (Object element : intervals) {
            Pair it = (Pair) element;
            items.add(it.getFirst());
        }

    }

}
