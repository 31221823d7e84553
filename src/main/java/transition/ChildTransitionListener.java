package transition;

/**
 * Listener for child transitions of a {@link TransitionSet}. In mode 0 it runs the animators
 * of the stored transition when a transition ends; in mode 1 it starts the set once and ends
 * it when the last running child has ended.
 **/
public final class ChildTransitionListener extends TransitionListenerAdapter {

    /**
     * 0 when built with a parent, 1 when built without one. In mode 1, parent must be set to a
     * TransitionSet before any event arrives.
     */
    public final int mode;
    public Transition parent;

    public ChildTransitionListener() {
        mode = 1;
    }

    public ChildTransitionListener(Transition parent) {
        mode = 0;
        this.parent = parent;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch (mode) {
            case 1: {
                final TransitionSet set = (TransitionSet) parent;
                // Every child reports its start, so mStarted makes sure the set starts only once.
                if (!set.mStarted) {
                    set.start();
                    set.mStarted = true;
                }
                break;
            }
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (mode) {
            case 0: {
                parent.runAnimators();
                // The listener removes itself so it reacts at most once per transition.
                transition.removeListener(this);
                break;
            }
            default: {
                final TransitionSet set = (TransitionSet) parent;
                // mCurrentListeners counts children still running. The set ends only when the
                // count reaches exactly zero.
                --set.mCurrentListeners;
                if (set.mCurrentListeners == 0) {
                    // All child transitions have ended.
                    set.mStarted = false;
                    set.end();
                }
                transition.removeListener(this);
                break;
            }
        }
    }
}
