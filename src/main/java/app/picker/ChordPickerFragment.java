package app.picker;

import com.daldavel.android.sightsinging.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.f_2;

import app.drill.Note2;

import yc.h_2;
import yc.k_2;

/**
 * Offers the seven triads on the C major scale, and sends the chosen one back as a list of note
 * symbols.
 */
public final class ChordPickerFragment extends PickerDialogFragment {

    public List sampleChords;

    @Override
    public final void sendSelection() {
        // pickerValue indexes sampleChords. populateOptions builds this list and displayedValues
        // in the same order, so the index matches the label shown.
        Iterable<Note2> list = (List) ((kotlin.f_2) this.sampleChords.get(this.pickerValue)).v;
        ArrayList value = new ArrayList(k_2.t0(list, 10));
        for (Note2 n : list) {
            value.add(n.symbol);
        }
        // The result goes to "requestKeySampleChords". The receiver must read the symbols under
        // "bundleKeySampleChords".
        k().Y(s5.a_2.d(new kotlin.f_2("bundleKeySampleChords", value)),
                "requestKeySampleChords");
    }

    @Override
    public final void populateOptions() {

        List values = this.displayedValues;
        Note2 noteC = Note2.C;
        Note2 noteE = Note2.E;
        Note2 noteG = Note2.G;
        List cMajorNotes = h_2.Y(new Note2[]{noteC, noteE, noteG});
        Note2 noteD = Note2.D;
        Note2 noteF = Note2.F;
        Note2 noteA = Note2.A;
        List dMinorNotes = h_2.Y(new Note2[]{noteD, noteF, noteA});
        Note2 noteB = Note2.B;
        List eMinorNotes = h_2.Y(new Note2[]{noteE, noteG, noteB});
        List fMajorNotes = h_2.Y(new Note2[]{noteF, noteA, noteC});
        List gMajorNotes = h_2.Y(new Note2[]{noteG, noteB, noteD});
        List aMinorNotes = h_2.Y(new Note2[]{noteA, noteC, noteE});
        List bDimNotes = h_2.Y(new Note2[]{noteB, noteD, noteF});
        CharSequence cMajorName = l().getString(R.string.c_major);
        CharSequence dMinorName = l().getString(R.string.d_minor);
        CharSequence eMinorName = l().getString(R.string.e_minor);
        CharSequence fMajorName = l().getString(R.string.f_major);
        CharSequence gMajorName = l().getString(R.string.g_major);
        CharSequence aMinorName = l().getString(R.string.a_minor);
        CharSequence bDimName = l().getString(R.string.b_dim);

        // This order is the picker order: index 0 is C major and index 6 is B diminished.
        List chords = h_2.Y(new f_2[]{
                new f_2(cMajorName, cMajorNotes),
                new f_2(dMinorName, dMinorNotes),
                new f_2(eMinorName, eMinorNotes),
                new f_2(fMajorName, fMajorNotes),
                new f_2(gMajorName, gMajorNotes),
                new f_2(aMinorName, aMinorNotes),
                new f_2(bDimName, bDimNotes)
        });

        this.sampleChords = chords;
        Iterable chordIterable = (Iterable)chords;

        // Labels come from the chord entries themselves, so each name stays at the index of its
        // notes.
        for (Object element : chordIterable) {
            f_2 it = (f_2) element;
            values.add(it.u);
        }

    }

}
