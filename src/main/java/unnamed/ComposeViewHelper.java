/*
 * Attaches composable content to a container view, reusing a composition host view found as its
 * first child. On the first call in the process it launches a loop on the main dispatcher that
 * receives snapshot-apply notifications through a channel, and registers an observer that feeds
 * that channel. It then finds or creates the host view and binds the view context to it. Next it
 * finds or creates the wrapped composition cached in the host's tag, sets the content on it and
 * installs a frame-end scheduler built from the context's parent composition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.daldavel.android.sightsinging.R;

public abstract class ComposeViewHelper {
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    public static final WrappedContent setComposeContent(ComposeContainer container, ComposeViewContext viewContext, ComposableContent content) {
        // compareAndSet lets only one caller run the snapshot wiring, even when several race, and
        // every later call skips it.
        if (SnapshotGuard.started.compareAndSet(false, true)) {
            BuffersExchanger channel = DrawableUtils.createChannel(1, 6, null);
            CoroutineLauncher.launch(SqlUtils.scopeOf((CoroutineContext) UiDispatchers.main.getValue()), null, new SnapshotApplyLoop(channel, null), 3);
            ObserverLambda observer = new ObserverLambda(channel, (byte) 10);
            // The observer list is read, extended and replaced under the registry lock, so
            // concurrent registrations are not lost.
            synchronized (SnapshotRegistry.lock) {
                SnapshotRegistry.applyObservers = CollectionsKt.plus(SnapshotRegistry.applyObservers, observer);
            }
            SnapshotRegistry.advanceGlobal();
        }
        ComposeOwnerView composeView;
        // Only the first child is checked; if it is not a host view, a new host is still added
        // after the existing children.
        if (container.getChildCount() > 0) {
            View childAt = container.getChildAt(0);
            composeView = childAt instanceof ComposeOwnerView ? (ComposeOwnerView) childAt : null;
            if (composeView != null) {
                composeView.setComposeViewContext(viewContext);
            }
        } else {
            container.removeAllViews();
            composeView = null;
        }
        if (composeView == null) {
            composeView = new ComposeOwnerView(container.getContext(), viewContext);
            container.addView(composeView.getView(), WRAP_CONTENT_PARAMS);
        }
        composeView.setComposeViewContext(viewContext);
        // When the container already holds its own view context, that context's usage count is
        // raised and the host is flagged as having incremented it during init.
        if (container.getComposeViewContext$ui() != null) {
            viewContext.incrementUsage();
            composeView.setComposeViewContextIncrementedDuringInit$ui(true);
        }
        Object tag = composeView.getTag(R.id.wrapped_composition_tag);
        WrappedContent wrapped = tag instanceof WrappedContent ? (WrappedContent) tag : null;
        // The tag caches the wrapped composition, so later calls on the same host reuse one
        // composition and only replace its content.
        if (wrapped == null) {
            UiLayoutNode root = composeView.getRoot();
            TempoPickerBinding treeOwner = new TempoPickerBinding(root);
            ParentComposition compositionContext = viewContext.parentContext;
            CompositionImpl composition = new CompositionImpl(compositionContext, treeOwner);
            wrapped = new WrappedContent(composeView, composition);
            composeView.setTag(R.id.wrapped_composition_tag, wrapped);
        }
        wrapped.setContent(content);
        ParentComposition compositionContext = viewContext.parentContext;
        composeView.setFrameEndScheduler$ui(new FrameEndScheduler(compositionContext));
        return wrapped;
    }
}
