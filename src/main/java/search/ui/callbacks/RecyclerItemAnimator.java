package search.ui.callbacks;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the search result lists: removed items fade out; added, moved and changed
 * items take their place at once.
 */
public class RecyclerItemAnimator extends SimpleItemAnimator {

    /** A removal waiting for {@link #runPendingAnimations()}. */
    public static class PendingAnimation {
        public final RecyclerView.ViewHolder holder;

        public PendingAnimation(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }
    }

    private final List<PendingAnimation> pendingAnimations = new ArrayList<>();
    /** Holders whose fade-out is running. */
    public final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        pendingAnimations.add(new PendingAnimation(holder));
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        if (pendingAnimations.isEmpty()) {
            return;
        }
        List<PendingAnimation> removals = new ArrayList<>(pendingAnimations);
        pendingAnimations.clear();
        for (PendingAnimation pending : removals) {
            View itemView = pending.holder.itemView;
            ViewPropertyAnimator animator = itemView.animate();
            pendingRemovals.add(pending.holder);
            dispatchRemoveStarting(pending.holder);
            animator.setDuration(getRemoveDuration()).alpha(0f)
                    .setListener(new ItemRemoveAnimatorListener(this, pending, animator, itemView)).start();
        }
    }

    /** Stops the holder's fade-out, if any, and reports its removal finished. */
    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        itemView.animate().cancel();
        boolean waiting = false;
        for (int i = pendingAnimations.size() - 1; i >= 0; i--) {
            if (pendingAnimations.get(i).holder == holder) {
                pendingAnimations.remove(i);
                waiting = true;
            }
        }
        if (waiting || pendingRemovals.remove(holder)) {
            itemView.setAlpha(1f);
            dispatchRemoveFinished(holder);
        }
        dispatchNextIfIdle();
    }

    @Override
    public void endAnimations() {
        for (PendingAnimation pending : new ArrayList<>(pendingAnimations)) {
            endAnimation(pending.holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingAnimations.isEmpty() || !pendingRemovals.isEmpty();
    }

    /** Reports all animations finished once none is waiting or running. */
    public void dispatchNextIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
