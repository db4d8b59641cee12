/*
 * Carries out refresh actions on a VipPageFragment. scrollToTopAndRefresh starts the refresh
 * layout's auto-refresh and jumps the list to its first item. getEventBus hands the fragment's bus
 * to VipPageRefreshPresenter. bindView subscribes this view to the page context bus and onReady
 * unsubscribes it; the two subscribed handlers are empty.
 */
package vip.home.page.refresh;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vip.ui.base.mvp.BaseModel2;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.vip.ui.home.v2.page.VipPageFragment;

/**
 * 下拉刷新
 */
public class VipPageRefreshView extends BaseModel2<VipPageRefreshPresenter> implements PageRefresher {

    public VipPageFragment page;

    public VipPageRefreshView(VipPageFragment p) {
        page = p;
    }

    @Override
    public void scrollToTopAndRefresh() {
        RefreshLayout rl = page != null ? page.getRefreshLayout() : null;
        // The refresh is started before the scroll. Each step is skipped on its own when its
        // widget or the page is missing.
        if (rl != null) {
            rl.autoRefresh();
        }

        RecyclerView rv = page != null ? page.getRecyclerView() : null;
        if (rv != null) {
            // Both in-flight scrolls are stopped first, so a running fling cannot carry the list
            // away from position 0 after the jump.
            rv.stopNestedScroll();
            rv.stopScroll();
            // Only a LinearLayoutManager, including subclasses such as GridLayoutManager, gets the
            // jump; other managers are left alone. An offset of 0 puts item 0 flush with the top
            // edge.
            if (rv.getLayoutManager() != null && (rv.getLayoutManager() instanceof LinearLayoutManager)) {
                ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        }

    }

    @Override
    public void onReady() {
        if (page != null) {
            page.getPageContext().getEventBus().unregister(this);
        }
    }

    @Override
    public void bindView(View view, Bundle savedViewState) {
        if (page != null) {
            page.getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public EventBus getEventBus() {
        // Reads page.getEventBus() directly, while bindView and onReady go through
        // page.getPageContext().getEventBus(). Returns null once release() clears page.
        return page != null ? page.getEventBus() : null;
    }

    @Override
    public void release() {
        page = null;
    }

    @Subscribe(eventType = {"kubus://refresh/notification/on_load_more"})
    public void onLoadMore(Event event) {

    }

    @Subscribe(eventType = {"kubus://refresh/notification/on_footer_finish"})
    public void onFooterFinish(Event event) {

    }
}
