/*
 * Turns a picker's fragment result, a list of names in a Bundle, into DrillLetterNotation values
 * and hands them to the drill-mode dialog fragment to save. The two branches differ only in the
 * bundle key they read.
 */
package app.settings.drill;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import java.util.ArrayList;
import java.util.Collection;

import app.drill.DrillLetterNotation;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 reads chord names and any other kind reads interval names. Both map the names through
 * DrillLetterNotation.byName and save the result.
 */
public final class SampleResultListener implements FragmentResultListener {
    public final DrillModeDialogFragment fragment;

    public final int kind;

    public SampleResultListener(DrillModeDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(bundle, "bundle");

                // A missing list is treated as empty, so saveLetterNotation still runs and
                // receives an empty list.
                Iterable notes = bundle.getStringArrayList("bundleKeySampleChords");
                if (notes == null) {
                    notes = EmptyList.INSTANCE;
                }
                Collection destination = new ArrayList();
                // Names not found in byName are dropped without error, and the rest keep their
                // order and any duplicates. For example, three names with one unknown give a
                // two-element list.
                for (Object p0 : notes) {
                    String name = (String) p0;
                    DrillLetterNotation.Companion companion = DrillLetterNotation.Companion;
                    companion.getClass();
                    DrillLetterNotation note = (DrillLetterNotation) DrillLetterNotation.byName.get(name);
                    if (note != null) {
                        destination.add(note);
                    }
                }

                // The list is newly built on each result and this listener keeps no reference to
                // it.
                this.fragment.saveLetterNotation((ArrayList) destination);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(bundle, "bundle");

                // Same mapping as the chord branch; only the key differs.
                Iterable notes = bundle.getStringArrayList("bundleKeySampleIntervals");
                if (notes == null) {
                    notes = EmptyList.INSTANCE;
                }
                Collection destination = new ArrayList();
                for (Object p0 : notes) {
                    String name = (String) p0;
                    DrillLetterNotation.Companion companion = DrillLetterNotation.Companion;
                    companion.getClass();
                    DrillLetterNotation note = (DrillLetterNotation) DrillLetterNotation.byName.get(name);
                    if (note != null) {
                        destination.add(note);
                    }
                }

                this.fragment.saveLetterNotation((ArrayList) destination);
            }
        }
    }
}
