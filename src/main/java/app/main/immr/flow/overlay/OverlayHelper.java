package app.main.immr.flow.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.android.oneimmrflow.ItemCard;

import java.util.HashMap;

import app.main.immr.flow.CardContainer;

/**
 * Puts the player's container view over the current card of an immersive flow. When the player
 * moves to another card, a black holder view of its size is left in the card it left, so that
 * card keeps its look while it scrolls away.
 */
public class OverlayHelper {
    public final View containerView;
    public CardContainer<?> flowContext;
    /** Holder views left in cards the player moved away from. */
    public HashMap<View, Boolean> holderViews = new HashMap<>();
    /** The position of the card the player is on; -1 before the first. */
    public int currentPosition = -1;

    public OverlayHelper(View containerView) {
        this.containerView = containerView;
    }

    /** Moves the player view into the card at position (its card container). */
    public void moveTo(int position, ItemCard<?> card) {
        FrameLayout target = card == null ? null : card.getCardContainer();
        if (containerView == null || target == null || position == currentPosition) {
            return;
        }
        ViewGroup oldParent = containerView.getParent() instanceof ViewGroup ? (ViewGroup) containerView.getParent() : null;
        if (oldParent == target) {
            currentPosition = position;
            return;
        }
        if (oldParent != null) {
            int width = containerView.getWidth();
            int height = containerView.getHeight();
            oldParent.removeView(containerView);
            if (currentPosition >= 0 && holderViews != null) {
                View holder = new View(oldParent.getContext());
                holder.setBackgroundColor(0xFF000000);
                oldParent.addView(holder, new ViewGroup.LayoutParams(width > 0 ? width : -1, height > 0 ? height : -1));
                holderViews.put(holder, Boolean.TRUE);
            }
        }
        for (int i = target.getChildCount() - 1; i >= 0; i--) {
            View child = target.getChildAt(i);
            if (holderViews != null && holderViews.remove(child) != null) {
                target.removeView(child);
            }
        }
        target.addView(containerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentPosition = position;
    }
}
