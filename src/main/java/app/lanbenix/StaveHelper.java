/*
 * Holds stateless helpers shared by the sight-singing screen: a fixed table of stave drawables, a
 * view pulse animation, and a check on training progress.
 */
package app.lanbenix;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.dialog.DelayedUiCoroutine;
import app.dispatch.PositionedException;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.setting.Setting;

import java.util.List;

public abstract class StaveHelper {
    /**
     * The outer index runs from 0 to 4. Slot 0 is empty, and slots 1 to 4 hold 5, 9, 13 and 17
     * drawable IDs, so each slot has four more than the one before. Slot n has 4n + 1 entries; for
     * example, slot 3 has 13.
     */
    public static final List staveImages;

    static {
        List first = CollectionsKt.listOf(new Integer[]{R.drawable.stave1_0, R.drawable.stave1_1, R.drawable.stave1_2, R.drawable.stave1_3, R.drawable.stave1_4});
        List second = CollectionsKt.listOf(new Integer[]{R.drawable.stave2_0, R.drawable.stave2_1, R.drawable.stave2_2, R.drawable.stave2_3, R.drawable.stave2_4, R.drawable.stave2_5, R.drawable.stave2_6, R.drawable.stave2_7, R.drawable.stave2_8});
        List third = CollectionsKt.listOf(new Integer[]{R.drawable.stave3_0, R.drawable.stave3_1, R.drawable.stave3_2, R.drawable.stave3_3, R.drawable.stave3_4, R.drawable.stave3_5, R.drawable.stave3_6, R.drawable.stave3_7, R.drawable.stave3_8, R.drawable.stave3_9, R.drawable.stave3_10, R.drawable.stave3_11, R.drawable.stave3_12});
        List fourth = CollectionsKt.listOf(new Integer[]{R.drawable.stave4_0, R.drawable.stave4_1, R.drawable.stave4_2, R.drawable.stave4_3, R.drawable.stave4_4, R.drawable.stave4_5, R.drawable.stave4_6, R.drawable.stave4_7, R.drawable.stave4_8, R.drawable.stave4_9, R.drawable.stave4_10, R.drawable.stave4_11, R.drawable.stave4_12, R.drawable.stave4_13, R.drawable.stave4_14, R.drawable.stave4_15, R.drawable.stave4_16});
        staveImages = CollectionsKt.listOf(new List[]{CollectionsKt.emptyList(), first, second, third, fourth});
    }

    /**
     * Starts a 400 ms scale-up to 113% at once. It then launches a DelayedUiCoroutine on the view
     * in the given scope, so that work ends when the scope is cancelled.
     */
    public static final void pulseView(View view, CoroutineScope scope) {
        view.animate().scaleY(1.13f).scaleX(1.13f).setDuration(400L);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedUiCoroutine(view, null, 12));
    }

    /**
     * Returns true only in training mode when the current step score is below 80; for example, 79
     * gives true and 80 gives false. Outside training mode it always returns false.
     */
    public static final boolean isTrainingScoreLow(Setting setting) {
        boolean inTrainingMode = setting.inTrainingMode();
        if (inTrainingMode) {
            return setting.getTrainingData().getCurrentStepScore() < 80;
        }
        if (inTrainingMode) {
            throw new PositionedException(false);
        }
        return false;
    }
}
