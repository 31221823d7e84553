/*
 * View model for the settings screen. It combines billing state and stored preferences into two
 * hot StateFlows and also offers a one-shot event stream. Both StateFlows start eagerly in
 * viewModelScope, so they collect from construction until the scope is cancelled, and each holds a
 * fixed initial value until its combine first emits. applyLevelDefaults writes a level's preset
 * practice settings into the same SharedPreferences that preferenceState reads.
 */
package app.session;

import app.billing.BillingViewModel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.preference.PreferenceManager;

import app.drill.Level;
import app.drill.TieLevel;
import app.drill.ModeType;
import app.drill.RangeType;
import app.drill.Syllable;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import java.util.LinkedHashSet;
import java.util.Set;


public final class SettingsViewModel extends AndroidViewModel {
    /**
     * No replay and no buffer with SUSPEND: emit waits until every current subscriber takes the
     * event, and an event emitted with no subscriber is dropped.
     */
    public final MutableSharedFlow<SettingsEvent> eventChannel;
    public final StateFlow<HeaderUiState> headerState;
    public final SharedFlow<SettingsEvent> events;
    public final StateFlow<PreferenceUiState> preferenceState;
    public final SharedPreferences preferences;

    public SettingsViewModel(Application application, BillingViewModel billingViewModel) {
        super(application);
        Intrinsics.checkNotNullParameter(billingViewModel, "billingViewModel");
        // The default preferences, the file the settings screen writes.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
        this.preferences = sharedPreferences;
        // Each asFlow call below makes its own observer of the LiveData, so the header and
        // preference pipelines observe the billing LiveData independently.
        LiveData purchasesLiveData = billingViewModel.purchasesLiveData;
        Flow headerPurchasesFlow = FlowLiveDataConversions.asFlow(purchasesLiveData);
        Flow headerProductsFlow = FlowLiveDataConversions.asFlow(billingViewModel.productsLiveData);
        HeaderUiStateCombiner suspendLambda = new HeaderUiStateCombiner(this, null);
        // combine waits until both flows have emitted once, then rebuilds the header on each new
        // value from either.
        Flow headerFlow = FlowKt.combine(headerPurchasesFlow, headerProductsFlow, suspendLambda);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        SharingStarted started = SharingStarted.Companion.getEagerly();
        // Mask 31 shows the header with settings disabled until the first combined value arrives.
        HeaderUiState initialValue = new HeaderUiState(31);
        this.headerState = FlowKt.stateIn(headerFlow, scope, started, initialValue);
        Flow purchasedFlow = FlowLiveDataConversions.asFlow(purchasesLiveData);
        Flow productsFlow = FlowLiveDataConversions.asFlow(billingViewModel.productsLiveData);
        // The keys of changed preferences, starting with one empty key.
        Flow combined = PreferenceFlows.preferenceKeyFlow(this.preferences);
        PreferenceUiStateLoader suspendLambda2 = new PreferenceUiStateLoader(this, null);
        // Any purchase change, product change or preference key re-runs the loader, which re-reads
        // mode, level and syllable.
        Flow preferenceStateFlow = FlowKt.combine(purchasedFlow, productsFlow, combined, suspendLambda2);
        CoroutineScope scope2 = ViewModelKt.getViewModelScope(this);
        SharingStarted started2 = SharingStarted.Companion.getEagerly();
        ModeType defaultMode = ModeType.STANDARD;
        Level defaultLevel = Level.INTRODUCTORY;
        Syllable defaultSyllable = Syllable.MOVEABLE_DO;
        // Initial state until the first load: settings disabled, STANDARD, INTRODUCTORY and
        // MOVEABLE_DO.
        this.preferenceState = FlowKt.stateIn(preferenceStateFlow, scope2, started2, new PreferenceUiState(false, defaultMode, defaultLevel, defaultSyllable));
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.eventChannel);
    }

    public final void applyLevelDefaults(Level level2) {
        LevelDefaults levelDefaults;
        Set defaultTimeSignatures = SetsKt.setOf("4-4");
        // Read before the switch, but only the ordinal 2 case uses it; with no stored set, the
        // default {4-4} comes back.
        Set timeSignatures = this.preferences.getStringSet("timeSignatures", defaultTimeSignatures);
        Intrinsics.checkNotNullParameter(level2, "level");
        // Dispatches on ordinal, so reordering the Level constants changes which defaults each
        // level gets.
        switch (level2.ordinal()) {
            case 0:
            // Ordinals 0 and 1 share one preset: half and quarter notes only, no ties, range
            // within an octave, time signatures forced to 4-4, selector 0, and no dotted notes or
            // tuplets.
            case 1:
                Set notes = SetsKt.setOf(new String[]{"note-half", "note-quarter"});
                TieLevel tieLevel = TieLevel.NONE;
                RangeType rangeType = RangeType.WITHIN_OCTAVE;
                Set fixedTimeSignatures = SetsKt.setOf("4-4");
                levelDefaults = new LevelDefaults(notes, tieLevel, rangeType, fixedTimeSignatures, 0, false, false);
                break;
            case 2:
                // Works on a mutable copy, so the set returned by getStringSet is not modified in
                // place; SharedPreferences expects returned sets to stay unchanged.
                if (timeSignatures != null) {
                    timeSignatures = CollectionsKt.toMutableSet(timeSignatures);
                } else {
                    String[] strArr = {"4-4"};
                    int capacity = 1;
                    timeSignatures = new LinkedHashSet(capacity);
                    timeSignatures.add(strArr[0]);
                }
                // Removes the eighth-based meters, and if that leaves nothing, adds 4-4. For
                // example, {3-4, 6-8} becomes {3-4}, while {6-8, 9-8} becomes {4-4}.
                if (timeSignatures.contains("3-8")) {
                    timeSignatures.remove("3-8");
                }
                if (timeSignatures.contains("6-8")) {
                    timeSignatures.remove("6-8");
                }
                if (timeSignatures.contains("9-8")) {
                    timeSignatures.remove("9-8");
                }
                if (timeSignatures.isEmpty()) {
                    timeSignatures.add("4-4");
                }
                Set notes2 = SetsKt.setOf(new String[]{"note-half", "note-quarter", "rest-quarter"});
                TieLevel tieLevel2 = TieLevel.NONE;
                RangeType rangeType2 = RangeType.WITHIN_OCTAVE;
                Set levelTimeSignatures = CollectionsKt.toSet(timeSignatures);
                levelDefaults = new LevelDefaults(notes2, tieLevel2, rangeType2, levelTimeSignatures, 0, false, false);
                break;
            case 3:
                Set notes3 = SetsKt.setOf(new String[]{"note-half", "note-quarter", "rest-quarter", "note-eighth", "rest-eighth"});
                TieLevel tieLevel3 = TieLevel.EASY;
                RangeType rangeType3 = RangeType.WITHIN_OCTAVE;
                // Null time signatures and selector leave the user's stored values in place; this
                // preset adds eighths, easy ties and dotted notes.
                levelDefaults = new LevelDefaults(notes3, tieLevel3, rangeType3, null, null, true, false);
                break;
            case 4:
                Set notes4 = SetsKt.setOf(new String[]{"note-quarter", "rest-quarter", "note-eighth", "rest-eighth"});
                TieLevel tieLevel4 = TieLevel.HARD;
                RangeType rangeType4 = RangeType.BEYOND_OCTAVE;
                // Drops the half note and uses hard ties and a range beyond an octave, enabling
                // both dotted notes and tuplets.
                levelDefaults = new LevelDefaults(notes4, tieLevel4, rangeType4, null, null, true, true);
                break;
            default:
                levelDefaults = null;
                break;
        }
        LevelDefaults levelDefaults2 = levelDefaults;
        if (levelDefaults2 == null) {
            return;
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putStringSet("notes", levelDefaults2.notes);
        editor.putString("tie", levelDefaults2.tieLevel.value);
        // maxLeap and useAccidental are written the same way for every level.
        editor.putString("maxLeap", String.valueOf(6));
        editor.putString("range", levelDefaults2.range.value);
        // Keys whose preset value is null are skipped rather than removed, so the previous entry
        // survives.
        if (levelDefaults2.timeSignatures != null) {
            editor.putStringSet("timeSignatures", levelDefaults2.timeSignatures);
        }
        if (levelDefaults2.randomTimeSignatureSelector != null) {
            editor.putInt("randomTimeSignatureSelector", levelDefaults2.randomTimeSignatureSelector.intValue());
        }
        editor.putBoolean("useDotted", levelDefaults2.useDotted);
        editor.putBoolean("useTuplet", levelDefaults2.useTuplet);
        editor.putBoolean("useAccidental", false);
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // it reports no failure.
        editor.apply();
    }
}
