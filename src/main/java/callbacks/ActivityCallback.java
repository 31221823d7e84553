package callbacks;

import android.view.View;

import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity;

import constraints.ConstraintsAction;

import kotlin.Unit;

import levelselector.CellItem;

import selection.SelectionCallback;

/**
 * Click callback of the level selector's list (kind 3): the tapped item goes to ConstraintsAction's
 * level case, which opens it, or tells why it can't be opened.
 */
public final class ActivityCallback implements SelectionCallback {
    public final int kind;
    public final LevelSelectorActivity activity;

    public ActivityCallback(int kind, LevelSelectorActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object item, View view) {
        new ConstraintsAction(activity, 9, (CellItem) item).invoke();
        return Unit.INSTANCE;
    }
}
