/*
 * Copies each new RecyclerView scroll state into the praise tips view of a bottom-bar view. When
 * scrolling stops while the tips view is gone and reports that it can be removed, a debug build
 * logs the event.
 */
package app.detail.bottombar.praise;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.ui.listener.RecyclerScrollListener;

import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarCommonVerticalShortView;
import com.youku.newdetail.ui.view.DetailFunctionBarPraiseTipsView;

public class PraiseTipsScrollListener implements RecyclerScrollListener {
    public final BottomBarCommonVerticalShortView view;

    public PraiseTipsScrollListener(BottomBarCommonVerticalShortView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Nothing is recorded while the bottom-bar view has no tips view.
        if (null != view.praiseTipsView) {
            view.praiseTipsView.scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    view.praiseTipsView.getVisibility() == View.GONE &&
                    view.praiseTipsView.canBeRemoved() && DebugConfig.isDebugEnabled()) {
                Log.e("Fun_Bar.PraiseTips", "recycleView stop removeSelf!");
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}
