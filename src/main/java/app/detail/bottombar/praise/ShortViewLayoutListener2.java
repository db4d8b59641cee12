/*
 * Places the hidden text view as a badge beside the icon once the icon container has been laid
 * out. The listener removes itself on its first call, so placement happens once. It detaches the
 * text view from any parent, then adds it either inside the icon container at the top right or
 * into the outer view at a position taken from the container's x.
 */
package app.detail.bottombar.praise;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c.q0.u2.api.app.stream.ServiceFacade;

import detail.util.DetailUtil;

import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarCommonVerticalShortView;

public class ShortViewLayoutListener2 implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    public final BottomBarCommonVerticalShortView view;

    public ShortViewLayoutListener2(BottomBarCommonVerticalShortView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        this.view.iconContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // A view that still has a parent cannot be added again, because addView would throw.
        if (view.hiddenTextView.getParent() != null && view.hiddenTextView.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.hiddenTextView.getParent()).removeView(view.hiddenTextView);
        }
        if (view.hasCustomDetailStyle()) {
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Negative margins push the badge past the container's top right corner and scale with
            // the font scale, for example -11 dp times 1.2.
            layoutParams.rightMargin = (int) ((DetailUtil.dpToPx(view.getContext(), -11.0f)) * ServiceFacade.getFontScale());
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.topMargin = (int) ((DetailUtil.dpToPx(view.getContext(), -6.0f)) * ServiceFacade.getFontScale());
            view.iconContainer.addView(view.hiddenTextView, layoutParams);
        } else {
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Example: a container x of 100 px, an iconSize of 48 and a smallIconSize of 24 give a
            // baseX of 124 and a leftMargin of 130.
            int baseX = (int) view.iconContainer.getX() + view.iconSize / 2;
            layoutParams.leftMargin = baseX + view.smallIconSize / 4;
            layoutParams.topMargin = (int) ((DetailUtil.dpToPx(view.getContext(), 5.0f)) * ServiceFacade.getFontScale());
            view.addView(view.hiddenTextView, layoutParams);
        }
    }
}
