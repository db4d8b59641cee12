/*
 * Places and tints a tips arrow after the first layout pass, then hides the tips view and runs the
 * given callback. The listener removes itself first, so this work runs once. The computed offset
 * is stored in the builder's arrowMargin and then applied as the arrow's left margin.
 */
package c.q0.x6.tips;

import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.youku.vip.tips.BottomTips;

public class TipsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BottomTips tips;
    public final Runnable callback;

    public TipsLayoutListener(final BottomTips tips, Runnable callback) {
        super();
        this.tips = tips;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        if (this.tips.tipsView != null) {
            this.tips.tipsView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        if (tips.tipsView != null && tips.arrowView != null) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tips.arrowView.getLayoutParams();
            final BottomTips.Builder builder = tips.builder;
            final View tipsView = tips.tipsView;
            final View bodyView = tips.bodyView;
            final View arrowView = tips.arrowView;
            // place the arrow under the anchor, kept inside the padded body bounds
            final Rect rect = new Rect();
            if (arrowView != null && bodyView != null && tipsView != null && tipsView.getGlobalVisibleRect(rect)) {
                int left = rect.left + bodyView.getPaddingLeft();
                int right = rect.right - bodyView.getPaddingRight();
                int anchorX = builder.anchorX;
                // There are three cases over the padded body span. An anchor left of the span pins
                // the arrow to the edge margin. An anchor right of it pins the arrow the same
                // distance from the right end. Otherwise the arrow is centred on the anchor.
                // Example: rect 0..1080 with padding 30 on each side gives a span of 30..1050;
                // anchorX 500 with arrow width 40 gives 500 - 20 = 480.
                if (left > anchorX) {
                    builder.arrowMargin = builder.arrowEdgeMargin;
                } else if (right < anchorX) {
                    builder.arrowMargin = rect.width() - arrowView.getWidth() - builder.arrowEdgeMargin;
                } else if (left <= anchorX && anchorX <= right) {
                    builder.arrowMargin = Math.abs(rect.left - anchorX) - arrowView.getWidth() / 2;
                }
            }
            // If the visible rect could not be read, the builder's previous arrowMargin is used.
            lp.leftMargin = builder.arrowMargin;
            // tint the arrow by its position along the body width
            final float rate = lp.leftMargin * 1.0f / tips.bodyView.getWidth();
            tips.arrowView.setColorFilter((Integer) tips.builder.colorEvaluator.evaluate(rate, tips.builder.startColor, tips.builder.endColor),
                    PorterDuff.Mode.SRC_ATOP);
            tips.arrowView.setLayoutParams(lp);
            tips.tipsView.setVisibility(View.GONE);
            if (callback != null) {
                callback.run();
            }
        }
    }
}
