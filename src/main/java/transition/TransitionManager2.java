/*
 * Starts a delayed transition on a scene root that is already laid out. It clones the given
 * transition, or the default of two Fade transitions around a ChangeBounds played in sequence. It
 * then pauses any transitions already running on that root, captures the starting values, and
 * registers a MultiListener for attach-state changes and the next pre-draw. pendingRoots keeps a
 * root from being set up twice, and running transitions per root live in a weakly held,
 * thread-local map.
 */
package transition;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.daldavel.android.sightsinging.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransitionManager2 {
    public static final TransitionSet defaultTransition;

    static {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.mTransitions = new ArrayList<>();
        transitionSet.mStarted = false;
        transitionSet.mChangeFlags = 0;
        // false makes the three transitions run one after another rather than together.
        transitionSet.mPlayTogether = false;
        transitionSet.addTransition(new Fade(2));
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new Fade(1));
        defaultTransition = transitionSet;
    }

    public static final ArrayList<ViewGroup> pendingRoots = new ArrayList<>();

    public static void beginDelayedTransition(final FrameLayout sceneRoot, Transition transition) {
        // A root that is already pending, or not yet laid out, is skipped, so a second call before
        // the first transition starts does nothing.
        if (!pendingRoots.contains(sceneRoot) && sceneRoot.isLaidOut()) {
            pendingRoots.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // The clone keeps the caller's transition, or the shared default, untouched by this
            // run.
            final Transition transitionClone = transition.clone();
            final ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
            if ((runningTransitions != null) && (runningTransitions.size() > 0)) {
                Iterator<Transition> iterator = runningTransitions.iterator();
                while (iterator.hasNext()) {
                    Transition runningTransition = iterator.next();
                    // Running transitions are paused, not cancelled, before the new start values
                    // are captured.
                    runningTransition.pause(sceneRoot);
                }
            }
            // true records these as start values.
            transitionClone.captureValues(sceneRoot, true);
            // a scene stored in the current-scene tag is rejected
            if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
                throw new ClassCastException();
            }
            sceneRoot.setTag(R.id.transition_current_scene, null);
            // The listener holds the clone and the root, and is added both for attach-state
            // changes and for the next pre-draw of the root.
            MultiListener multiListener = new MultiListener();
            multiListener.mTransition = transitionClone;
            multiListener.mSceneRoot = sceneRoot;
            sceneRoot.addOnAttachStateChangeListener(multiListener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(multiListener);
        }
    }

    /**
     * Running transitions per scene root, held weakly for each thread.
     */
    public static final ThreadLocal<WeakReference<
            ArrayMap<ViewGroup, ArrayList<Transition>>>> runningTransitions =
            new ThreadLocal<>();

    /**
     * Creates and stores a fresh empty map when this thread has none or the previous one was
     * garbage-collected, so callers always get a map. Its entries can disappear once nothing else
     * holds the map.
     */
    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions =
                TransitionManager2.runningTransitions.get();
        ArrayMap<ViewGroup, ArrayList<Transition>> transitions =
                runningTransitions != null ? runningTransitions.get() : null;
        if (transitions == null) {
            transitions = new ArrayMap<>(0);
            TransitionManager2.runningTransitions.set(
                    new WeakReference<>(transitions));
        }
        return transitions;
    }
}
