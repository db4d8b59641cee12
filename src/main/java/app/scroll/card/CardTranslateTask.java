/*
 * Sets the card grandparent's translationY and then forwards a click on the card's text view to
 * its click listener. Without animate, it restores the translation that CardMeasureTask recorded.
 */
package app.scroll.card;

import android.view.ViewGroup;

import com.youku.planet.player.scrollcomment.niche4authorhold.view.ScrollVideoTextCardView;
import com.youku.planet.player.scrollcomment.niche4authorhold.view.ScrollVideoTextCardView$ToggleCallback;

public class CardTranslateTask implements Runnable {

    public final boolean animate;
    public final ScrollVideoTextCardView$ToggleCallback holder;

    public CardTranslateTask(ScrollVideoTextCardView$ToggleCallback holder, boolean playAnim) {
        this.holder = holder;
        this.animate = playAnim;
    }

    @Override
    public void run() {
        if (holder.this$0.getParent() == null || holder.this$0.getParent().getParent() == null) {
            return;
        }
        ViewGroup grandParent = (ViewGroup) holder.this$0.getParent().getParent();
        float targetY;
        
        if (this.animate) {
            ScrollVideoTextCardView owner = holder.this$0;
            // Recorded height minus current height plus recorded translation, clamped at zero. For
            // example 500 - 300 + (-100) gives 100, while 300 - 500 + (-100) gives 0.
            targetY = Math.max(owner.cardIndex - owner.videoTextView.getMeasuredHeight() + holder.this$0.scaleFactor, 0.0F);
        } else {
            targetY = holder.this$0.scaleFactor;
        }
        grandParent.setTranslationY(targetY);
        ScrollVideoTextCardView owner = holder.this$0;
        // clickListener must be set, as it is called without a null check.
        owner.clickListener.onClick(owner.videoTextView);
    }
}
