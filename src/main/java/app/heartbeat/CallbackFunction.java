/*
 * Dispatches a one-argument callback on kind: each constructor sets a kind and a captured target,
 * and a(obj) casts both to the types that kind expects before acting. Kind 0 prunes heartbeat
 * preferences down to today's date and recounts them; it is the step HeartBeatCallable runs inside
 * a storage edit. The other kinds set a holder field, log and replace corrupted session data,
 * format an indexed entry, start delayed playback, move a dictation answer selection, track a
 * drill activity's dirty flag, slice text by a range, or render collection elements. A target that
 * does not fit its kind fails with ClassCastException at the cast.
 */
package app.heartbeat;

import android.util.Log;

import androidx.lifecycle.w0;

import app.dictation.DictationAnswerPickerFragment;
import app.dictation.AnswerItem;
import app.dictation.DictationUiState;
import app.dictation.DictationViewModel;
import app.drill.BaseDrillActivity;
import app.lanbenix.PlayStartDelay;

import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import app.util.AppHelpers;

import app.compat.s_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jc.f0_2;
import jc.g0_2;

import kotlin.p_2;

import md.l_2;

import wd.v_2;

import yc.k_2;

import zd.b1_2;

public final class CallbackFunction implements l_2 {
    /**
     * Selects the branch in a(obj); any kind above 9 takes the default branch.
     */
    public final int kind;
    public final Object target;

    public CallbackFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets kind 1, whose branch calls a(null) on the target and returns the unit value.
     */
    public CallbackFunction(ee.d_2 target, ee.c_2 owner) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final Object a(Object obj) {
        int kind = this.kind;
        boolean flagged = false;
        p_2 unit = p_2.a;
        Object captured = this.target;
        switch (kind) {
            case 0:
                HeartBeatStorage storage = (HeartBeatStorage) captured;
                z0.b_2 mutablePreferences = (z0.b_2) obj;
                z0.d_2 countKey = HeartBeatStorage.HEART_BEAT_COUNT_KEY;
                // Counts the preference entries that survive pruning; this becomes the stored
                // heartbeat count.
                long size = 0;
                Map map = mutablePreferences.a();
                // Only Set-valued entries are touched, so the Long count entry itself is skipped.
                // Example: three agent keys, two of them holding today's date, leave two keys each
                // reduced to just today and a count of 2, and the third key is removed.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        Set set = (Set) entry.getValue();
                        String dateString = storage.getFormattedDate(System.currentTimeMillis());
                        if (set.contains(dateString)) {
                            Object[] elements = {dateString};
                            HashSet singleton = new HashSet(1);
                            Object element = elements[0];
                            // Throws NullPointerException if the formatted date is null, before
                            // anything is stored.
                            element.getClass();
                            if (!singleton.add(element)) {
                                throw new IllegalArgumentException("duplicate element: " + element);
                            }
                            mutablePreferences.d((z0.d_2) entry.getKey(), Collections.unmodifiableSet(singleton));
                            size += 1;
                        } else {
                            mutablePreferences.c((z0.d_2) entry.getKey());
                        }
                    }
                }
                // With no surviving entries the count key is removed rather than stored as zero.
                if (size == 0) {
                    mutablePreferences.c(countKey);
                } else {
                    mutablePreferences.d(countKey, Long.valueOf(size));
                }
                return null;
            case 1:
                ((ee.d_2) captured).a(null);
                return unit;
            case 2:
                s_2 holder = (s_2) captured;
                p4.a_2 db = (p4.a_2) obj;
                nd.j.f(db, "db");
                holder.h = db;
                return unit;
            case 3:
                md.a_2 lambdaHandler = (md.a_2) captured;
                nd.j.f((o4.a_2) obj, "it");
                return lambdaHandler.c();
            case 4:
                g0_2 sessionSerializer = (g0_2) captured;
                v0.b_2 corruption = (v0.b_2) obj;
                nd.j.f(corruption, "ex");
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruption);
                // Replaces unreadable session data with a fresh value built from the serializer's
                // a_3 instead of failing the read.
                return new f0_2(sessionSerializer.a_3.a(null), null, null);
            case 5:
                int intValue = ((Integer) obj).intValue();
                // Produces "name: value" text for an index; for example, index 2 gives e(2)
                // followed by ": " and j(2).b().
                return ((ie.d_2) captured).e(intValue) + ": " + ((ie.d_2) captured).j(intValue).b();
            case 6:
                SightSingingActivity sightSingingActivity = (SightSingingActivity) captured;
                double doubleValue = ((Double) obj).doubleValue();
                int initialState = SightSingingActivity.INITIAL_STATE;
                // Starts a PlayStartDelay carrying the received delay through v_2.u, passing w0.h
                // of the activity.
                v_2.u(w0.h(sightSingingActivity), null, null, new PlayStartDelay(doubleValue, 2, null, sightSingingActivity), 3);
                return unit;
            case 7:
                DictationAnswerPickerFragment dictationAnswerPickerFragment = (DictationAnswerPickerFragment) captured;
                AnswerItem answerItem = (AnswerItem) obj;
                nd.j.f(answerItem, "option");
                DictationViewModel dictationViewModel = dictationAnswerPickerFragment.viewModel;
                if (dictationViewModel != null) {
                    int selectedId = answerItem.id;
                    b1_2 stateFlow = dictationViewModel.state;
                    int currentId = ((DictationUiState) stateFlow.getValue()).selectedId;
                    // Tapping the option that is already selected changes nothing and leaves the
                    // state as it is.
                    if (selectedId != currentId) {
                        Iterable<AnswerItem> items = ((DictationUiState) stateFlow.getValue()).options;
                        // Builds the new options list once. The tapped item is copied with its
                        // second flag true, the previously selected item with it false, and all
                        // others are kept. Example: with 3 selected, tapping 5 turns 5 on and 3
                        // off.
                        ArrayList updated = new ArrayList(k_2.t0(items, 10));
                        for (AnswerItem item : items) {
                            int itemId = item.id;
                            if (itemId == selectedId) {
                                item = AnswerItem.copy(item, false, true, 895);
                            } else if (itemId == currentId) {
                                item = AnswerItem.copy(item, false, false, 895);
                            }
                            updated.add(item);
                        }
                        // Retries i(expected, new) with a freshly read value until it succeeds, so
                        // a concurrent state change is not overwritten; the options list built
                        // above is reused on each attempt.
                        while (true) {
                            Object value = stateFlow.getValue();
                            if (stateFlow.i(value, DictationUiState.copy((DictationUiState) value, false, false, false, selectedId, updated, null, 79))) {
                                break;
                            }
                        }
                    }
                    return unit;
                }
                // Reached only when the fragment's viewModel is null, and ends by throwing.
                nd.j.k("viewModel");
                throw null;
            case 8:
                BaseDrillActivity baseDrillActivity = (BaseDrillActivity) captured;
                kotlin.f_2 pair = (kotlin.f_2) obj;
                boolean wasFlagged = baseDrillActivity.dirty;
                // The activity counts as dirty when either flag of the pair is true.
                if (((Boolean) pair.u).booleanValue() || ((Boolean) pair.v).booleanValue()) {
                    flagged = true;
                }
                baseDrillActivity.dirty = flagged;
                // Steps-course state is refreshed only when the flag actually changes and the
                // settings are in steps-course mode; the cast requires the activity to be a
                // SightSingingActivity.
                if (wasFlagged != flagged) {
                    SightSingingActivity drillActivity = (SightSingingActivity) baseDrillActivity;
                    if (AppHelpers.getSettings().inStepsCourseMode()) {
                        drillActivity.updateStepsCourseState();
                    }
                }
                return unit;
            case 9:
                CharSequence charSequence = (CharSequence) captured;
                rd.a_2 range = (rd.c_2) obj;
                nd.j.f(range, "it");
                nd.j.f(charSequence, "<this>");
                // The range end is inclusive, hence the +1: u=2 and v=4 yield characters 2 through
                // 4.
                return charSequence.subSequence(range.u, range.v + 1).toString();
            default:
                // A collection that contains itself prints a placeholder for that element instead
                // of recursing into its own toString.
                if (obj == ((yc.c_2) captured)) {
                    return "(this Collection)";
                }
                return String.valueOf(obj);
        }
    }
}
