/*
 * Places the short view's tip view after a global layout of the anchor view, once the anchor's
 * position is known. It removes itself from the anchor's tree observer first so the next layout
 * pass doesn't run it again. It also detaches the tip from any current parent before adding it,
 * since a view can't be added to two parents.
 */
package app.detail.bottombar.praise;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import detail.util.DetailUtil;

import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarCommonShortView;

public class ShortViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BottomBarCommonShortView bottomBar;

    public ShortViewLayoutListener(BottomBarCommonShortView bottomBarCommonShortView) {
        this.bottomBar = bottomBarCommonShortView;
    }

    @Override
    public void onGlobalLayout() {
        this.bottomBar.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (this.bottomBar.tipView.getParent() != null && (this.bottomBar.tipView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.bottomBar.tipView.getParent()).removeView(this.bottomBar.tipView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin is the anchor's x, plus half of totalWidth, plus a quarter of
        // iconTotalWidth, using integer division. For example, x 100, totalWidth 80 and
        // iconTotalWidth 40 give 100 + 40 + 10 = 150, and the top margin is 4 dp.
        int x = ((int) this.bottomBar.anchorView.getX()) + (this.bottomBar.totalWidth / 2);
        BottomBarCommonShortView bottomBarCommonShortView = this.bottomBar;
        layoutParams.leftMargin = x + (bottomBarCommonShortView.iconTotalWidth / 4);
        layoutParams.topMargin = (int) DetailUtil.dpToPx(this.bottomBar.getContext(), 4.0f);
        this.bottomBar.addView(this.bottomBar.tipView, layoutParams);
    }
}
