/*
 * While the dialog is playing, launches a DelayedUiCoroutine on the fragment's lifecycle scope
 * when the list hits its bottom while moving down. Only type 0 is handled; other types do nothing.
 */
package app.greeting;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.dialog.DelayedUiCoroutine;

public final class GreetingScrollListener extends RecyclerView.OnScrollListener {
    public final int type;
    public final Object target;

    public GreetingScrollListener(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (type) {
            case 0:
                GreetingDialogFragment fragment = (GreetingDialogFragment)target;
                if (fragment.binding == null || !fragment.playing) return;
                // canScrollVertically(1) is false at the bottom, and dy > 0 requires a downward
                // move. The launched Job is not kept, so stopPlayback does not cancel it.
                if (!recyclerView.canScrollVertically(1) && dy > 0) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedUiCoroutine(fragment, null, 4));
                    return;
                }
                return;

        }
    }
}
