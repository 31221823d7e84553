/*
 * Animates list item views for moves, changes, additions and removals. animateMove and
 * animateChange queue pending records; batched lists (movesLists, additionsLists, changesLists)
 * and running-animation lists track later stages. endAnimation and endAnimations force queued or
 * running work to its end state, return translation and alpha to rest, and report each holder
 * through dispatchFinished. isRunning stays true while any of its eleven lists has entries, and
 * dispatchIfIdle touches the listeners list only once all of them are empty.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

public final class DefaultItemAnimator extends BaseItemAnimator {
    /**
     * Filled lazily by resetAnimation with a new ValueAnimator's default interpolator, then shared
     * by every instance, so each reset view uses the same curve.
     */
    public static TimeInterpolator sDefaultInterpolator;
    /**
     * Holders whose add animation is running; endAnimation removes a holder here, while cancelAll
     * only cancels the view animation.
     */
    public ArrayList addAnimations;
    /**
     * Batches of added holders; endAnimation and endAnimations remove a batch once it becomes
     * empty.
     */
    public ArrayList additionsLists;
    public ArrayList changeAnimations;
    public ArrayList changesLists;
    public boolean hasPendingChanges;
    public ArrayList moveAnimations;
    public ArrayList movesLists;
    /**
     * Pending lists hold work that has been queued but not yet started; ending it only resets the
     * view and dispatches finished.
     */
    public ArrayList pendingAdditions;
    public ArrayList pendingChanges;
    public ArrayList pendingMoves;
    public ArrayList pendingRemovals;
    public ArrayList removeAnimations;

    /**
     * Cancels each holder view's property animation; the holders stay in the list.
     */
    public static void cancelAll(ArrayList holders) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            ((ItemHolder) holders.get(i)).itemView.animate().cancel();
        }
    }

    /**
     * Queues a cross-fade change. The old view keeps its current offset and alpha, and the new
     * view is placed over the old position, invisible. When both holders are the same object, the
     * change becomes a plain move.
     */
    @Override
    public final boolean animateChange(ItemHolder oldHolder, ItemHolder newHolder, ItemBounds preInfo, ItemBounds postInfo) {
        View view;
        int fromX = preInfo.left;
        int fromY = preInfo.top;
        int toX = 0;
        // For an ignored new holder the target stays at the old bounds, so toX equals fromX.
        // Otherwise preInfo is repointed to postInfo, so the next line reads the new top.
        if (newHolder.shouldIgnore()) {
            toX = preInfo.left;
        } else {
            toX = postInfo.left;
            preInfo = postInfo;
        }
        int toY = preInfo.top;
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // The old view's state is captured before resetAnimation, which ends earlier animations
        // and can reset it, and is restored afterwards so the change starts where the view visibly
        // is.
        float translationX = oldHolder.itemView.getTranslationX();
        float translationY = oldHolder.itemView.getTranslationY();
        float alpha = oldHolder.itemView.getAlpha();
        resetAnimation(oldHolder);
        // Example: preInfo.left 10, postInfo.left 50 and a current translationX of 5 give deltaX =
        // 50 - 10 - 5 = 35, so the new view gets translationX -35.
        int deltaX = (int) (toX - fromX - translationX);
        int deltaY = (int) (toY - fromY - translationY);
        view = oldHolder.itemView;
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
        view.setAlpha(alpha);
        resetAnimation(newHolder);
        // The negative delta puts the new view on top of the old one, and alpha 0 hides it.
        newHolder.itemView.setTranslationX(-deltaX);
        newHolder.itemView.setTranslationY(-deltaY);
        newHolder.itemView.setAlpha(0.0f);
        ArrayList changes = this.pendingChanges;
        ChangeRecord changeInfo = new ChangeRecord();
        changeInfo.oldHolder = oldHolder;
        changeInfo.newHolder = newHolder;
        changeInfo.fromX = fromX;
        changeInfo.fromY = fromY;
        changeInfo.toX = toX;
        changeInfo.toY = toY;
        changes.add(changeInfo);
        return true;
    }

    /**
     * Forces every queued or running animation for one holder to its end. It cancels the view
     * animation, searches each pending and batched list, resets translation or alpha, dispatches
     * finished for each record found and drops emptied batches. It then removes the holder from
     * the running lists and checks whether the animator is idle.
     */
    @Override
    public final void endAnimation(ItemHolder holder) {
        View view;
        ArrayList additionsLists = this.additionsLists;
        ArrayList movesLists = this.movesLists;
        ArrayList changesLists = this.changesLists;
        view = holder.itemView;
        view.animate().cancel();
        // Indices run backwards so a removal does not shift the entries not yet visited.
        for (int i = this.pendingMoves.size() - 1; i >= 0; i--) {
            if (((MoveRecord) this.pendingMoves.get(i)).holder == holder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchFinished(holder);
                this.pendingMoves.remove(i);
            }
        }
        removeChangeEntries(this.pendingChanges, holder);
        // remove(Object) returns true only when the holder was queued, so finished is dispatched
        // only for queued holders.
        if (this.pendingRemovals.remove(holder)) {
            view.setAlpha(1.0f);
            dispatchFinished(holder);
        }
        if (this.pendingAdditions.remove(holder)) {
            view.setAlpha(1.0f);
            dispatchFinished(holder);
        }
        for (int i = changesLists.size() - 1; i >= 0; i--) {
            ArrayList changes = (ArrayList) changesLists.get(i);
            removeChangeEntries(changes, holder);
            if (changes.isEmpty()) {
                changesLists.remove(i);
            }
        }
        for (int i = movesLists.size() - 1; i >= 0; i--) {
            ArrayList moves = (ArrayList) movesLists.get(i);
            // Only the first matching move in each batch is ended; a batch left empty by that is
            // removed from movesLists.
            for (int j = moves.size() - 1; j >= 0; j--) {
                if (((MoveRecord) moves.get(j)).holder == holder) {
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    dispatchFinished(holder);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        movesLists.remove(i);
                        break;
                    }
                    break;
                }
            }
        }
        for (int i = additionsLists.size() - 1; i >= 0; i--) {
            ArrayList additions = (ArrayList) additionsLists.get(i);
            if (additions.remove(holder)) {
                view.setAlpha(1.0f);
                dispatchFinished(holder);
                if (additions.isEmpty()) {
                    additionsLists.remove(i);
                }
            }
        }
        // Clearing the running lists before dispatchIfIdle lets isRunning become false when this
        // was the last holder.
        this.moveAnimations.remove(holder);
        this.addAnimations.remove(holder);
        this.changeAnimations.remove(holder);
        this.removeAnimations.remove(holder);
        dispatchIfIdle();
    }

    /**
     * Ends all work. Pending records are finished first; the batched and running lists are visited
     * only if isRunning still reports work after that pass.
     */
    @Override
    public final void endAnimations() {
        ArrayList pendingChanges = this.pendingChanges;
        ArrayList changesLists = this.changesLists;
        ArrayList additionsLists = this.additionsLists;
        ArrayList movesLists = this.movesLists;
        ArrayList pendingAdditions = this.pendingAdditions;
        ArrayList pendingRemovals = this.pendingRemovals;
        ArrayList pendingMoves = this.pendingMoves;
        View view;
        // Pending moves never started, so their views simply return to zero translation.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveRecord moveInfo = (MoveRecord) pendingMoves.get(i);
            view = moveInfo.holder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            dispatchFinished(moveInfo.holder);
            pendingMoves.remove(i);
        }
        // Pending removals are only reported finished; their views are left unchanged.
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            dispatchFinished((ItemHolder) pendingRemovals.get(i));
            pendingRemovals.remove(i);
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            ItemHolder holder = (ItemHolder) pendingAdditions.get(i);
            holder.itemView.setAlpha(1.0f);
            dispatchFinished(holder);
            pendingAdditions.remove(i);
        }
        // Each side of a change record is ended separately, because either holder may already have
        // been set to null by an earlier endChangeAnimation.
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeRecord changeInfo = (ChangeRecord) pendingChanges.get(i);
            ItemHolder oldHolder = changeInfo.oldHolder;
            if (oldHolder != null) {
                endChangeAnimation(changeInfo, oldHolder);
            }
            ItemHolder newHolder = changeInfo.newHolder;
            if (newHolder != null) {
                endChangeAnimation(changeInfo, newHolder);
            }
        }
        // endChangeAnimation sets holders to null but never removes records, so the list is
        // cleared in one step here.
        pendingChanges.clear();
        // If the pending pass emptied every list, no batch or running list needs visiting.
        if (!isRunning()) {
            return;
        }
        for (int i = movesLists.size() - 1; i >= 0; i--) {
            ArrayList moves = (ArrayList) movesLists.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveRecord moveInfo = (MoveRecord) moves.get(j);
                view = moveInfo.holder.itemView;
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchFinished(moveInfo.holder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    movesLists.remove(moves);
                }
            }
        }
        for (int i = additionsLists.size() - 1; i >= 0; i--) {
            ArrayList additions = (ArrayList) additionsLists.get(i);
            for (int j = additions.size() - 1; j >= 0; j--) {
                ItemHolder holder = (ItemHolder) additions.get(j);
                holder.itemView.setAlpha(1.0f);
                dispatchFinished(holder);
                additions.remove(j);
                if (additions.isEmpty()) {
                    additionsLists.remove(additions);
                }
            }
        }
        for (int i = changesLists.size() - 1; i >= 0; i--) {
            ArrayList changes = (ArrayList) changesLists.get(i);
            for (int j = changes.size() - 1; j >= 0; j--) {
                ChangeRecord changeInfo = (ChangeRecord) changes.get(j);
                ItemHolder oldHolder = changeInfo.oldHolder;
                if (oldHolder != null) {
                    endChangeAnimation(changeInfo, oldHolder);
                }
                ItemHolder newHolder = changeInfo.newHolder;
                if (newHolder != null) {
                    endChangeAnimation(changeInfo, newHolder);
                }
                if (changes.isEmpty()) {
                    changesLists.remove(changes);
                }
            }
        }
        // Running animations are cancelled only after every record has been settled.
        cancelAll(this.moveAnimations);
        cancelAll(this.removeAnimations);
        cancelAll(this.addAnimations);
        cancelAll(this.changeAnimations);
        ArrayList listeners = this.listeners;
        if (listeners.size() > 0) {
            UnsupportedOps.unsupported();
            return;
        }
        listeners.clear();
    }

    @Override
    public final boolean isRunning() {
        boolean isEmpty = this.pendingAdditions.isEmpty();
        return (isEmpty && this.pendingChanges.isEmpty() && this.pendingMoves.isEmpty() && this.pendingRemovals.isEmpty() && this.removeAnimations.isEmpty() && this.moveAnimations.isEmpty() && this.addAnimations.isEmpty() && this.changeAnimations.isEmpty() && this.movesLists.isEmpty() && this.additionsLists.isEmpty() && this.changesLists.isEmpty()) ? false : true;
    }

    /**
     * Prepares a holder for a new animation: its animator gets the shared default interpolator,
     * and any earlier work for the holder is ended through endAnimation, which may reset
     * translation or alpha and dispatch finished.
     */
    public final void resetAnimation(ItemHolder holder) {
        if (sDefaultInterpolator == null) {
            sDefaultInterpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(sDefaultInterpolator);
        endAnimation(holder);
    }

    /**
     * Queues a move and offsets the view so it still appears at its start point. The start
     * includes the current translation, so an interrupted move continues from where it visibly is.
     * Example: fromX 100, translationX -20 and toX 150 give a start of 80 and deltaX 70, so
     * translationX becomes -70.
     */
    public final boolean animateMove(ItemHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Both translations are read before resetAnimation, which can set them to zero.
        int translationX = fromX + ((int) view.getTranslationX());
        int translationY = fromY + ((int) holder.itemView.getTranslationY());
        resetAnimation(holder);
        int deltaX = toX - translationX;
        int deltaY = toY - translationY;
        // With no distance to travel, finished is reported immediately and false tells the caller
        // that nothing was queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchFinished(holder);
            return false;
        }
        // An axis is set only when it moves; the other axis keeps the value resetAnimation left.
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        ArrayList moves = this.pendingMoves;
        MoveRecord moveInfo = new MoveRecord();
        moveInfo.holder = holder;
        moveInfo.fromX = translationX;
        moveInfo.fromY = translationY;
        moveInfo.toX = toX;
        moveInfo.toY = toY;
        moves.add(moveInfo);
        return true;
    }

    /**
     * Called after single holders finish; it touches listeners only when isRunning reports nothing
     * left.
     */
    public final void dispatchIfIdle() {
        if (!isRunning()) {
            ArrayList listeners = this.listeners;
            if (listeners.size() > 0) {
                UnsupportedOps.unsupported();
                return;
            }
            listeners.clear();
        }
    }

    /**
     * Ends this holder's side of each change record and removes a record once both of its holders
     * are null.
     */
    public final void removeChangeEntries(ArrayList changes, ItemHolder holder) {
        for (int i = changes.size() - 1; i >= 0; i--) {
            ChangeRecord changeInfo = (ChangeRecord) changes.get(i);
            if (endChangeAnimation(changeInfo, holder) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                changes.remove(changeInfo);
            }
        }
    }

    /**
     * Sets to null whichever side of the record matches holder, checking newHolder first, then
     * restores that view to full alpha and zero translation and dispatches finished. If holder is
     * on neither side, it returns false and changes nothing.
     */
    public final boolean endChangeAnimation(ChangeRecord changeInfo, ItemHolder holder) {
        if (changeInfo.newHolder == holder) {
            changeInfo.newHolder = null;
        } else {
            if (changeInfo.oldHolder != holder) {
                return false;
            }
            changeInfo.oldHolder = null;
        }
        View itemView = holder.itemView;
        itemView.setAlpha(1.0f);
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
        dispatchFinished(holder);
        return true;
    }
}
