/*
 * Drives a fragment's RecyclerView in two ways: it requests the next page as the user nears the
 * end of the list, and it scrolls to the component whose module id matches a requested target.
 * bindView reads the preload switch and count, then installs one scroll listener that does both
 * jobs. A target not among the visible rows is reached in steps: the list jumps to its last
 * visible row, scrollPending is set, and once scrolling goes idle the listener searches again with
 * pendingScrollId. On a match the stored card id is cleared through the presenter's model.
 */
package app.vip.channel.scroll;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.common.api.util.ToastUtil2;
import vip.ui.base.mvp.BaseModel2;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.kubus.EventBus;
import com.youku.vip.ui.home.v2.page.VipPageFragment;

public class ChannelPageScroller extends BaseModel2<ChannelScrollPresenter> implements ChannelScrollView {

    /**
     * How far from the end the last visible row must get before the next page is requested; 6
     * unless config says otherwise.
     */
    public int preLoadCount;
    public boolean preLoadEnabled;
    /**
     * Module id kept so the scroll listener can resume the search after a stepped scroll.
     */
    public int pendingScrollId;
    public VipPageFragment fragment;
    public boolean scrollPending = false;

    public ChannelPageScroller(VipPageFragment fragment) {
        this.fragment = fragment;
        preLoadEnabled = false;
        preLoadCount = 6;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = null;
        if (fragment != null) {
            recyclerView = fragment.getRecyclerView();
        }
        try {
            try {
                ToastUtil2.prepare();
                // Boolean.parseBoolean yields true only for the text true, ignoring case; an
                // exception from the lookup keeps preloading off.
                preLoadEnabled = Boolean.parseBoolean(OrangeConfigImpl
                        .a.a("yk_vip_common_config", "vip_page_pre_load", "false"));
            } catch (Exception e) {
                preLoadEnabled = false;
            }
            try {
                ToastUtil2.prepare();
                // A non-numeric count throws NumberFormatException and falls back to 6.
                preLoadCount = Integer.parseInt(OrangeConfigImpl
                        .a.a("yk_vip_common_config", "vip_page_pre_load_count", "6"));
            } catch (Exception e1) {
                preLoadCount = 6;
            }
        } catch (Error error) {
            error.printStackTrace();
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 预加载下一页的数据。
                    int count = 0;
                    if (preLoadEnabled) {
                        try {
                            if (recyclerView.getAdapter() != null) {
                                count = recyclerView.getAdapter().getItemCount();
                                // Example: with 20 items and preLoadCount 6, a load is requested
                                // once the last attached child sits at position 14 or later.
                                if (recyclerView.getChildLayoutPosition(
                                        recyclerView.getChildAt(recyclerView.getChildCount() - 1))
                                        >= count - preLoadCount) {
                                    fragment.onLoadMore(null);
                                }
                            }
                        } catch (Error error) {
                            error.printStackTrace();
                        }
                    }

                    // State 0 is SCROLL_STATE_IDLE, so a stepped search continues only after the
                    // list has stopped.
                    if (scrollPending && newState == 0) {
                        scrollPending = false;
                        scrollToModuleId(pendingScrollId);
                    }
                }
            });
            // Halts any running scroll and drops a pending search so a fresh bind starts from
            // rest.
            recyclerView.stopNestedScroll();
            recyclerView.stopScroll();
            scrollPending = false;
        }
    }

    @Override
    public boolean isScrollPending() {
        return scrollPending;
    }

    /**
     * 外部调用该接口设置列表滚动到指定位置
     */
    public void scrollToTarget(int targetId) {
        pendingScrollId = targetId;
        scrollToModuleId(pendingScrollId);
    }

    /**
     * 根据模块id调整页面位置
     */
    public final void scrollToModuleId(int moduleId) {
        RecyclerView recyclerView = null;
        if (fragment != null) {
            recyclerView = fragment.getRecyclerView();
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        // Checks each laid-out position from the first visible one to the last attached child,
        // inclusive.
        for (; first < last + 1; first++) {
            VBaseHolder holder = (DefaultViewHolder) recyclerView.findViewHolderForAdapterPosition(first);
            if (holder != null) {
                if ((int) ((ComponentItem) holder.getData()).getModule().getId() == moduleId) {
                    scrollPending = false;
                    LinearLayoutManager linearLayoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Offset 0 puts the matching component at the top of the list.
                    linearLayoutManager1.scrollToPositionWithOffset(first, 0);
                    if (presenter.model != null) {
                        presenter.model.clearCardId();
                        presenter.model.getCardId();
                    }
                    return;
                }
            }
        }
        // 目标不在可见范围内时，先滚动到最后一个可见项，待滚动停止后继续查找
        if (last < recyclerView.getAdapter().getItemCount() - 1) {
            scrollPending = true;
            LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The jump leaves the last visible row near the top, and the one-pixel smooth scroll
            // starts a scroll whose return to idle makes the listener retry.
            linearLayoutManager2.scrollToPositionWithOffset(last, 1);
            recyclerView.smoothScrollBy(0, -1);
        }

    }

    @Override
    public void detach() {
    }

    @Override
    public EventBus getEventBus() {
        if (fragment != null) {
            return fragment.getEventBus();
        }

        return null;
    }
}
