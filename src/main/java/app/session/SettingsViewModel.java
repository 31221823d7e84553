package app.session;

import app.billing.BillingViewModel;
import app.billing.ContinuationTask;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.g_2;
import androidx.lifecycle.w0;

import app.drill.Level2;
import app.drill.TieLevel;
import app.drill.ModeType;
import app.drill.RangeType;
import app.drill.Syllable;

import app.dialog.DelayedUiCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.channels.BufferOverflow;

import java.util.LinkedHashSet;
import java.util.Set;

import y3.v_2;

import yc.u_2;

import zd.k0_2;
import zd.l0_2;
import zd.p0_2;
import zd.q0_2;
import zd.r_2;
import zd.y0_2;

/**
 * Exposes header and preference state derived from billing data and stored preferences, plus a
 * one-off event stream.
 */
public final class SettingsViewModel extends AndroidViewModel {
    public final p0_2 eventChannel;
    public final l0_2 headerState;
    public final k0_2 events;
    public final l0_2 preferenceState;
    public final SharedPreferences preferences;

    public SettingsViewModel(Application application, BillingViewModel billingViewModel) {
        super(application);
        Intrinsics.checkNotNullParameter(billingViewModel, "billingViewModel");
        // Mode 0 opens the file as private to the app. Its name comes from v_2.b.
        SharedPreferences sharedPreferences = application.getSharedPreferences(v_2.b(application), 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
        this.preferences = sharedPreferences;
        g_2 purchasesLiveData = billingViewModel.purchasesLiveData;
        zd.h_2 headerPurchasesFlow = w0.a(purchasesLiveData);
        zd.h_2 headerProductsFlow = w0.a(billingViewModel.productsLiveData);
        HeaderUiStateCombiner suspendLambda = new HeaderUiStateCombiner(this, null);
        i4.k_2 headerFlow = new i4.k_2(headerPurchasesFlow, headerProductsFlow, suspendLambda);
        m1.a_2 scope = w0.j(this);
        y0_2 started = new y0_2();
        // Until billing emits, the header is visible with settings disabled, because mask 31 sets
        // both bits 1 and 16.
        HeaderUiState initialValue = new HeaderUiState(31);
        this.headerState = q0_2.m(headerFlow, scope, started, initialValue);
        zd.h_2 purchasedFlow = w0.a(purchasesLiveData);
        zd.h_2 productsFlow = w0.a(billingViewModel.productsLiveData);
        zd.c_2 preferenceFlow = new zd.c_2(new ContinuationTask(this.preferences, null, 20), EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
        DelayedUiCoroutine delayedUiCoroutine = new DelayedUiCoroutine(2, null);
        zd.p_2 combined = new zd.p_2(delayedUiCoroutine, preferenceFlow);
        PreferenceUiStateLoader suspendLambda2 = new PreferenceUiStateLoader(this, null);
        // The order must match PreferenceUiStateLoader.invoke: two Boolean flows, then the String
        // flow.
        zd.h_2[] flows = {purchasedFlow, productsFlow, combined};
        r_2 preferenceStateFlow = new r_2(flows, suspendLambda2);
        m1.a_2 scope2 = w0.j(this);
        y0_2 started2 = new y0_2();
        ModeType defaultMode = ModeType.STANDARD;
        Level2 defaultLevel = Level2.INTRODUCTORY;
        Syllable defaultSyllable = Syllable.MOVEABLE_DO;
        // Until the first emission: settings off, STANDARD, INTRODUCTORY, MOVEABLE_DO.
        this.preferenceState = q0_2.m(preferenceStateFlow, scope2, started2, new PreferenceUiState(false, defaultMode, defaultLevel, defaultSyllable));
        this.eventChannel = q0_2.a(7);
        // events reads from eventChannel, so anything sent there reaches collectors of events.
        this.events = new k0_2(this.eventChannel);
    }

    /**
     * Overwrites the stored drill settings with the defaults for the given level. Ordinals above 4
     * leave preferences untouched.
     */
    public final void applyLevelDefaults(Level2 level2) {
        LevelDefaults levelDefaults;
        Set defaultTimeSignatures = s5.a_2.u("4-4");
        // Read before the level check. A missing key yields the default set {"4-4"}.
        Set timeSignatures = this.preferences.getStringSet("timeSignatures", defaultTimeSignatures);
        Intrinsics.checkNotNullParameter(level2, "level");
        // Dispatches on ordinal, so reordering the Level2 constants changes which defaults each
        // level gets.
        switch (level2.ordinal()) {
            case 0:
            case 1:
                Set notes = yc.h_2.k0(new String[]{"note-half", "note-quarter"});
                TieLevel tieLevel = TieLevel.NONE;
                RangeType rangeType = RangeType.WITHIN_OCTAVE;
                Set fixedTimeSignatures = s5.a_2.u("4-4");
                // The first two levels force 4-4 only and selector 0.
                levelDefaults = new LevelDefaults(notes, tieLevel, rangeType, fixedTimeSignatures, 0, false, false);
                break;
            case 2:
                if (timeSignatures != null) {
                    timeSignatures = yc.i.P0(timeSignatures);
                } else {
                    String[] strArr = {"4-4"};
                    int capacity = u_2.G(1);
                    timeSignatures = new LinkedHashSet(capacity);
                    timeSignatures.add(strArr[0]);
                }
                // This level drops the 3-8, 6-8 and 9-8 meters from the stored set. For example,
                // {"3-4","6-8"} becomes {"3-4"}.
                if (timeSignatures.contains("3-8")) {
                    timeSignatures.remove("3-8");
                }
                if (timeSignatures.contains("6-8")) {
                    timeSignatures.remove("6-8");
                }
                if (timeSignatures.contains("9-8")) {
                    timeSignatures.remove("9-8");
                }
                // If removal empties the set, it falls back to 4-4. For example, {"6-8"} becomes
                // {"4-4"}.
                if (timeSignatures.isEmpty()) {
                    timeSignatures.add("4-4");
                }
                Set notes2 = yc.h_2.k0(new String[]{"note-half", "note-quarter", "rest-quarter"});
                TieLevel tieLevel2 = TieLevel.NONE;
                RangeType rangeType2 = RangeType.WITHIN_OCTAVE;
                Set levelTimeSignatures = yc.i.Q0(timeSignatures);
                levelDefaults = new LevelDefaults(notes2, tieLevel2, rangeType2, levelTimeSignatures, 0, false, false);
                break;
            case 3:
                Set notes3 = yc.h_2.k0(new String[]{"note-half", "note-quarter", "rest-quarter", "note-eighth", "rest-eighth"});
                TieLevel tieLevel3 = TieLevel.EASY;
                RangeType rangeType3 = RangeType.WITHIN_OCTAVE;
                // The two higher levels keep the stored time signatures and selector, because both
                // fields are null.
                levelDefaults = new LevelDefaults(notes3, tieLevel3, rangeType3, null, null, true, false);
                break;
            case 4:
                Set notes4 = yc.h_2.k0(new String[]{"note-quarter", "rest-quarter", "note-eighth", "rest-eighth"});
                TieLevel tieLevel4 = TieLevel.HARD;
                RangeType rangeType4 = RangeType.BEYOND_OCTAVE;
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
        // Every level stores the same maxLeap string, "6".
        editor.putString("maxLeap", String.valueOf(6));
        editor.putString("range", levelDefaults2.range.value);
        // Null fields skip their key, so the previous stored value survives.
        if (levelDefaults2.timeSignatures != null) {
            editor.putStringSet("timeSignatures", levelDefaults2.timeSignatures);
        }
        if (levelDefaults2.randomTimeSignatureSelector != null) {
            editor.putInt("randomTimeSignatureSelector", levelDefaults2.randomTimeSignatureSelector.intValue());
        }
        editor.putBoolean("useDotted", levelDefaults2.useDotted);
        editor.putBoolean("useTuplet", levelDefaults2.useTuplet);
        editor.putBoolean("useAccidental", false);
        // All keys go through one editor and one apply, so they are committed together.
        editor.apply();
    }
}
