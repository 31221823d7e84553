/*
 * Shows one stave. onCreateView inflates the layout and keeps its beginning view and score view in
 * binding. onViewCreated then configures both views from the fragment arguments and the current
 * training settings. The arguments carry flags for the first and last stave, the bar count, the
 * notes, and the key, time signature and hide mode by name. They also hold parallel key and value
 * lists for slurs and hairpins, which are zipped into maps. onViewCreated needs binding set by
 * onCreateView, and onDestroyView clears it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView;
import com.daldavel.android.sightsinging.scorecontainer.ScoreView;

import java.util.List;
import java.util.Map;

/**
 * 五线谱容器布局 fragment
 */
public final class StaveContainerFragment extends BaseFragment {
    public ViewBindingHolder binding;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        ViewBindingHolder currentBinding = binding;
        // getClass() works as a null check here: it throws NullPointerException if binding was
        // never set or has been cleared.
        currentBinding.getClass();
        ScoreBeginningView beginningView = (ScoreBeginningView) currentBinding.second;

        ScoreView scoreView = (ScoreView) currentBinding.third;
        Bundle arguments = requireArgs();

        boolean asFirst = arguments.getBoolean("asFirst");
        boolean asLastStave = arguments.getBoolean("asLast");
        int barsCount = arguments.getInt("barsCount");
        List notes;
        // From API 33 the notes come through ParcelableListReader and must be non-null; older
        // releases use the untyped getParcelableArrayList and fall back to an empty list when the
        // key is absent.
        if (Build.VERSION.SDK_INT >= 33) {
            Object parcelableArrayList = ParcelableListReader.readNotes(arguments);
            parcelableArrayList.getClass();
            notes = (List) parcelableArrayList;
        } else {
            notes = arguments.getParcelableArrayList("notes");
            if (notes == null) {
                notes = EmptyStaveList.INSTANCE;
            }
        }
        ListPreferenceSummaryProvider keySignPrefValues = KeySignature.Companion;
        String keyPrefValue = arguments.getString("key");
        keySignPrefValues.getClass();
        // If this lookup yields null, the getClass call below throws NullPointerException, so the
        // argument must name a known key.
        KeySignature keySignature = ListPreferenceSummaryProvider.findPrimaryByName(keyPrefValue);
        keySignature.getClass();

        Registry timeSignatures = TimeSignature.Companion;
        String timeSignatureStr = arguments.getString("timeSignature");
        timeSignatures.getClass();
        // If no entry matches the stored name, the result is null and the check below throws.
        TimeSignature timeSignature = (TimeSignature) TimeSignature.byName.get(timeSignatureStr);
        timeSignature.getClass();
        boolean viewOnlyMode = arguments.getBoolean("viewOnlyMode");
        boolean slimNotes = arguments.getBoolean("useSlimNotes");

        RecordBinder notesHiddenModes = HideMode.Companion;
        String hiddenMode = arguments.getString("notesHiddenMode");
        notesHiddenModes.getClass();
        // The hide mode must also name an existing entry, or the following null check throws.
        HideMode hideMode = (HideMode) HideMode.byName.get(hiddenMode);
        hideMode.getClass();

        List slurDataMapKeys;
        if (Build.VERSION.SDK_INT >= 33) {
            Object parcelableArrayList = ParcelableListReader.readSlurKeys(arguments);
            parcelableArrayList.getClass();
            slurDataMapKeys = (List) parcelableArrayList;
        } else {
            slurDataMapKeys = arguments.getParcelableArrayList("slurDataMapKeys");
            if (slurDataMapKeys == null) {
                slurDataMapKeys = EmptyStaveList.INSTANCE;
            }
        }

        List slurDataMapValues;
        if (Build.VERSION.SDK_INT >= 33) {
            Object parcelableArrayList = ParcelableListReader.readSlurValues(arguments);
            parcelableArrayList.getClass();
            slurDataMapValues = (List) parcelableArrayList;
        } else {
            slurDataMapValues = arguments.getParcelableArrayList("slurDataMapValues");
            if (slurDataMapValues == null) {
                slurDataMapValues = EmptyStaveList.INSTANCE;
            }
        }

        // The i-th key is paired with the i-th value; if the lengths differ, e.g. three keys and
        // two values, no slurs are kept at all rather than a partial map.
        Map slurDataMap = slurDataMapKeys.size() == slurDataMapValues.size() ? MapUtils.toMap(ListUtils.zip(slurDataMapKeys, slurDataMapValues)) : EmptyMapHolder.INSTANCE;

        List hairpinDataMapKeys;
        if (Build.VERSION.SDK_INT >= 33) {
            Object parcelableArrayList = ParcelableListReader.readHairpinKeys(arguments);
            parcelableArrayList.getClass();
            hairpinDataMapKeys = (List) parcelableArrayList;
        } else {
            hairpinDataMapKeys = arguments.getParcelableArrayList("hairpinDataMapKeys");
            if (hairpinDataMapKeys == null) {
                hairpinDataMapKeys = EmptyStaveList.INSTANCE;
            }
        }

        List hairpinDataMapValues;
        if (Build.VERSION.SDK_INT >= 33) {
            Object parcelableArrayList = ParcelableListReader.readHairpinValues(arguments);
            parcelableArrayList.getClass();
            hairpinDataMapValues = (List) parcelableArrayList;
        } else {
            hairpinDataMapValues = arguments.getParcelableArrayList("hairpinDataMapValues");
            if (hairpinDataMapValues == null) {
                hairpinDataMapValues = EmptyStaveList.INSTANCE;
            }
        }

        // Hairpins follow the same rule: list lengths that do not match give an empty map.
        Map hairpinDataMap = hairpinDataMapKeys.size() == hairpinDataMapValues.size() ? MapUtils.toMap(ListUtils.zip(hairpinDataMapKeys, hairpinDataMapValues)) : EmptyMapHolder.INSTANCE;

        // Unlike the other lists, this one has no null check and no empty fallback, so below API
        // 33 a missing key passes null to drawScore.
        List otherPartNotes = Build.VERSION.SDK_INT >= 33 ? (List) ParcelableListReader.readOtherPartNotes(arguments) : arguments.getParcelableArrayList("otherPartNotes");

        TrainingSession settings = SightSingingUtilsKt.getSettings();
        // The clef comes from the current exercise in the settings, not from the arguments, and
        // both views use it.
        Clef clef = settings.getCurrentExercise();

        // The beginning view gets clef, key and time signature. The score view is configured
        // before drawScore receives the notes, the maps and the options from settings.
        beginningView.setOnFirstStave(asFirst);
        beginningView.updateNotation(clef, keySignature, timeSignature);

        scoreView.setScoreConfig(ScoreOrientation.VERTICAL, clef, barsCount, asLastStave, slimNotes);
        scoreView.drawScore(notes, keySignature, settings.isAccompanimentEnabled(), timeSignature, settings.getSolfegeSettings(), viewOnlyMode, hideMode, slurDataMap, hairpinDataMap, otherPartNotes, EmptySetHolder.INSTANCE, true);
        scoreView.setLabelVisibility(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.getClass();
        View rootView = inflater.inflate(R.layout.stave_container_view_fragment, container, false);
        // missingViewId tracks the current lookup so that the error names the missing resource;
        // each return null runs only if failWithMessage returns.
        int missingViewId = R.id.score_beginning_view;
        ScoreBeginningView beginningView = (ScoreBeginningView) AudioSettingsKt.findChildViewById(rootView, R.id.score_beginning_view);
        if (beginningView != null) {
            missingViewId = R.id.score_view;
            ScoreView scoreView = (ScoreView) AudioSettingsKt.findChildViewById(rootView, R.id.score_view);
            if (scoreView == null) {
                String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingViewId));
                Assertions.failWithMessage(message);
                return null;
            } else {
                ConstraintLayout layout = (ConstraintLayout) rootView;
                // The binding keeps the root and both views for onViewCreated.
                this.binding = new ViewBindingHolder(layout, beginningView, scoreView, (byte) 16);
                return layout;
            }
        } else {
            String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingViewId));
            Assertions.failWithMessage(message);
            return null;
        }
    }

    @Override
    public final void onDestroyView() {
        // Marks superCalled itself and drops the binding so the views are no longer referenced.
        this.superCalled = true;
        this.binding = null;
    }
}
