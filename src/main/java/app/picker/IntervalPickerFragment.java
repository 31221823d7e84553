package app.picker;

import com.daldavel.android.sightsinging.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.f_2;

import app.drill.Note2;

import yc.h_2;
import yc.k_2;

/**
 * Offers twelve intervals, each spelled upward from C, and sends the chosen one back as two note
 * symbols.
 */
public final class IntervalPickerFragment extends PickerDialogFragment {

    public List sampleIntervals;

    @Override
    public final void sendSelection() {
        // pickerValue indexes sampleIntervals. populateOptions builds this list and
        // displayedValues in one order, so the index matches the label shown.
        Iterable list = (List) ((f_2) this.sampleIntervals.get(this.pickerValue)).v;
        ArrayList value = new ArrayList(k_2.t0(list, 10));
        for (Object it : list) {
            value.add(((Note2) it).symbol);
        }
        // The result goes to "requestKeySampleIntervals", with the symbols under
        // "bundleKeySampleIntervals".
        k().Y(s5.a_2.d(new f_2("bundleKeySampleIntervals", value)), "requestKeySampleIntervals");
    }

    @Override
    public final void populateOptions() {

        List items = this.displayedValues;
        Note2 c = Note2.C;
        kotlin.f_2 minorSecond = new kotlin.f_2(
                this.l().getString(R.string.minor_2nd),
                h_2.Y(new Note2[]{c, Note2.D_FLAT})
        );
        kotlin.f_2 majorSecond = new kotlin.f_2(
                this.l().getString(R.string.major_2nd),
                h_2.Y(new Note2[]{c, Note2.D})
        );
        kotlin.f_2 minorThird = new kotlin.f_2(
                this.l().getString(R.string.minor_3rd),
                h_2.Y(new Note2[]{c, Note2.E_FLAT})
        );
        kotlin.f_2 majorThird = new kotlin.f_2(
                this.l().getString(R.string.major_3rd),
                h_2.Y(new Note2[]{c, Note2.E})
        );
        kotlin.f_2 perfectFourth = new kotlin.f_2(
                this.l().getString(R.string.perfect_4th),
                h_2.Y(new Note2[]{c, Note2.F})
        );
        kotlin.f_2 perfectFifth = new kotlin.f_2(
                this.l().getString(R.string.perfect_5th),
                h_2.Y(new Note2[]{c, Note2.G})
        );
        kotlin.f_2 minorSixth = new kotlin.f_2(
                this.l().getString(R.string.minor_6th),
                h_2.Y(new Note2[]{c, Note2.A_FLAT})
        );
        kotlin.f_2 majorSixth = new kotlin.f_2(
                this.l().getString(R.string.major_6th),
                h_2.Y(new Note2[]{c, Note2.A})
        );
        kotlin.f_2 minorSeventh = new kotlin.f_2(
                this.l().getString(R.string.minor_7th),
                h_2.Y(new Note2[]{c, Note2.B_FLAT})
        );
        kotlin.f_2 majorSeventh = new kotlin.f_2(
                this.l().getString(R.string.major_7th),
                h_2.Y(new Note2[]{c, Note2.B})
        );
        // The tritone appears twice, as F sharp here and G flat below, so one sound gives two
        // picker entries.
        kotlin.f_2 augmentedFourth = new kotlin.f_2(
                this.l().getString(R.string.tritone_aug_4th),
                h_2.Y(new Note2[]{c, Note2.F_SHARP})
        );
        kotlin.f_2 diminishedFifth = new kotlin.f_2(
                this.l().getString(R.string.tritone_dim_5th),
                h_2.Y(new Note2[]{c, Note2.G_FLAT})
        );

        // This order is the picker order: index 0 is the minor second, 9 the major seventh, and 10
        // and 11 the two tritone spellings.
        this.sampleIntervals = h_2.Y(new kotlin.f_2[]{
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

        // Labels come from this same list, so each name stays at the index of its notes.
        Iterable intervals = this.sampleIntervals;
        for (Object element : intervals) {
            f_2 it = (f_2) element;
            items.add(it.u);
        }

    }

}
