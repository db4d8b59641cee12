/*
 * A feed card with no bound data that, on becoming visible, finds which visible list row sits
 * highest on screen. It walks the LinearLayoutManager's visible positions, compares each holder's
 * global visible top and keeps the smallest. If that row's holder carries a ComponentItem, its
 * component is stored as a tag on the fragment's RecyclerView.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.seriescard.BaseCardView;

import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.feed.FeedItemValue;

public class FeedTopCardHolder extends BaseCardHolder<BaseCardView> {

    public FeedTopCardHolder(View view, String pageName, int viewType) {
        super(view, pageName, viewType);
    }

    /**
     * Left empty, since this card binds no fields of its own.
     */
    @Override
    public void bindItem(FeedItemValue data) {

    }

    /**
     * Nothing is recorded when the fragment or list is missing or empty, or when the layout
     * manager is not linear. The same holds when the top row's holder is not a VBaseHolder
     * carrying ComponentItem data.
     */
    @Override
    public void onVisible() {
        if (getFragment() != null && getFragment().getRecyclerView() != null) {
            RecyclerView recyclerView = getFragment().getRecyclerView();
            RecyclerView.ViewHolder top = null;
            if (recyclerView != null && recyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                    int last = linearLayoutManager.findLastVisibleItemPosition();
                    // Only a strictly smaller top replaces the current pick, so ties keep the
                    // earlier position. For example, tops 0, 0 and 300 select the first row.
                    int min = Integer.MAX_VALUE;
                    //找到最上面的holder
                    for (int i = first; i <= last; i++) {
                        // Positions with no attached holder are skipped.
                        RecyclerView.ViewHolder holder = ShortVideoUtils.findViewHolderAt(i, recyclerView);
                        if (holder != null) {
                            Rect vis = new Rect();
                            holder.itemView.getGlobalVisibleRect(vis);
                            if (vis.top < min) {
                                min = vis.top;
                                top = holder;
                            }
                        }
                    }
                }
            }
            if (top instanceof VBaseHolder) {
                VBaseHolder componentHolder = (VBaseHolder) top;
                if (componentHolder.getData() instanceof ComponentItem) {
                    ComponentItem item = (ComponentItem) componentHolder.getData();
                    // 记录最上面可见条目的component
                    if (item != null) {
                        // Reading the component back needs this same tag key, and each call
                        // overwrites the value stored earlier.
                        getFragment().getRecyclerView().setTag(-10086, item.getComponent());
                    }
                }
            }
        }
    }

}
