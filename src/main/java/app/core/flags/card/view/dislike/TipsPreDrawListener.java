package app.core.flags.card.view.dislike;

import android.view.View;
import android.view.ViewTreeObserver;

import com.youku.planet.postcard.view.subview.CommentBottomCardView;

/** Once the "share it" tip is measured, centres it over the share icon. */
public class TipsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CommentBottomCardView card;

    public TipsPreDrawListener(CommentBottomCardView card) {
        this.card = card;
    }

    @Override
    public boolean onPreDraw() {
        View tips = card.shareTips;
        if (tips == null) {
            return true;
        }
        tips.getViewTreeObserver().removeOnPreDrawListener(this);
        View icon = card.shareIcon;
        if (icon != null && card.shareLayout != null) {
            int[] iconPos = new int[2];
            int[] cardPos = new int[2];
            icon.getLocationInWindow(iconPos);
            card.getLocationInWindow(cardPos);
            float x = iconPos[0] - cardPos[0] + (icon.getWidth() - tips.getWidth()) / 2f;
            tips.setX(Math.max(0, Math.min(x, card.getWidth() - tips.getWidth())));
        }
        return true;
    }
}
