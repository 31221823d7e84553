/*
 * Offers seven three-note chords in a picker dialog, one built on each letter from C to B using
 * only natural notes. populateOptions builds the (name, notes) pairs into sampleChords and appends
 * each name to displayedValues in the same order, so a picker index points at the matching pair.
 * sendSelection reads the pair at pickerValue, converts its notes to their value fields and hands
 * the list to the parent fragment manager under the key "requestKeySampleChords". populateOptions
 * has to run before sendSelection, because sampleChords is set only there.
 */
package app.picker;

import com.daldavel.android.sightsinging.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import app.drill.DrillLetterNotation;

import androidx.core.os.BundleKt;

import kotlin.collections.CollectionsKt;

public final class ChordPickerFragment extends PickerDialogFragment {

    /**
     * Pairs of localized name and note list, indexed the same way as displayedValues.
     */
    public List sampleChords;

    @Override
    public final void sendSelection() {
        // pickerValue has already been clamped to the last option index by onCreateDialog.
        Iterable<DrillLetterNotation> list = (List) ((Pair) this.sampleChords.get(this.pickerValue)).getSecond();
        ArrayList value = new ArrayList();
        for (DrillLetterNotation n : list) {
            // Only each note's value field goes into the bundle, not the enum constant itself.
            value.add(n.value);
        }
        // The parent fragment manager delivers the bundle to whichever listener is registered for
        // this request key.
        getParentFragmentManager().setFragmentResult("requestKeySampleChords", BundleKt.bundleOf(new Pair("bundleKeySampleChords", value)));
    }

    @Override
    public final void populateOptions() {

        List values = this.displayedValues;
        DrillLetterNotation noteC = DrillLetterNotation.C;
        DrillLetterNotation noteE = DrillLetterNotation.E;
        DrillLetterNotation noteG = DrillLetterNotation.G;
        // Each chord lists root, third and fifth, stacked in thirds: C E G here, and B D F for the
        // diminished chord.
        List cMajorNotes = CollectionsKt.listOf(new DrillLetterNotation[]{noteC, noteE, noteG});
        DrillLetterNotation noteD = DrillLetterNotation.D;
        DrillLetterNotation noteF = DrillLetterNotation.F;
        DrillLetterNotation noteA = DrillLetterNotation.A;
        List dMinorNotes = CollectionsKt.listOf(new DrillLetterNotation[]{noteD, noteF, noteA});
        DrillLetterNotation noteB = DrillLetterNotation.B;
        List eMinorNotes = CollectionsKt.listOf(new DrillLetterNotation[]{noteE, noteG, noteB});
        List fMajorNotes = CollectionsKt.listOf(new DrillLetterNotation[]{noteF, noteA, noteC});
        List gMajorNotes = CollectionsKt.listOf(new DrillLetterNotation[]{noteG, noteB, noteD});
        List aMinorNotes = CollectionsKt.listOf(new DrillLetterNotation[]{noteA, noteC, noteE});
        List bDimNotes = CollectionsKt.listOf(new DrillLetterNotation[]{noteB, noteD, noteF});
        CharSequence cMajorName = requireContext().getString(R.string.c_major);
        CharSequence dMinorName = requireContext().getString(R.string.d_minor);
        CharSequence eMinorName = requireContext().getString(R.string.e_minor);
        CharSequence fMajorName = requireContext().getString(R.string.f_major);
        CharSequence gMajorName = requireContext().getString(R.string.g_major);
        CharSequence aMinorName = requireContext().getString(R.string.a_minor);
        CharSequence bDimName = requireContext().getString(R.string.b_dim);

        // The order of this list sets the order of the picker entries and the indices
        // sendSelection reads.
        List chords = CollectionsKt.listOf(new Pair[]{
                new Pair(cMajorName, cMajorNotes),
                new Pair(dMinorName, dMinorNotes),
                new Pair(eMinorName, eMinorNotes),
                new Pair(fMajorName, fMajorNotes),
                new Pair(gMajorName, gMajorNotes),
                new Pair(aMinorName, aMinorNotes),
                new Pair(bDimName, bDimNotes)
        });

        this.sampleChords = chords;
        Iterable chordIterable = (Iterable)chords;

        // Each chord's name goes into displayedValues at the same index as its pair.
        for (Object element : chordIterable) {
            Pair it = (Pair) element;
            values.add(it.getFirst());
        }

    }

}
