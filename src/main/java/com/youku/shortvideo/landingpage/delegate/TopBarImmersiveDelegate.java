/*
 * Publishes the feed's top scroll offset on the activity's event bus. The listener installed by
 * initRecyclerView recomputes topOffset on every scroll and again when scrolling stops.
 * postOffsetEvent sends the offset under one event name while moving and another once idle. When
 * the page is selected, the last offset is posted again so listeners catch up.
 */
package com.youku.shortvideo.landingpage.delegate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.pgc.business.onearch.support.BaseDiscoverDelegate;

import java.util.Map;

public class TopBarImmersiveDelegate extends BaseDiscoverDelegate {
    public RecyclerView recyclerView;
    /**
     * Pixels that the first item has moved above the top; this is refreshed only while item 0 is
     * the first visible item, so after it leaves the screen the last value is kept.
     */
    public int topOffset;
    public GenericActivity activity;

    private void updateTopOffset(LinearLayoutManager layoutManager, boolean isIdle) {
        int firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemIndex == 0) {
            // getDecoratedTop turns negative once item 0 moves up, so a top of -120 px gives a
            // topOffset of 120.
            topOffset = -layoutManager.getDecoratedTop(layoutManager.findViewByPosition(firstVisibleItemIndex));
        }
        postOffsetEvent(isIdle);
    }

    @Override
    public void onInit() {
        topOffset = 0;
    }

    @Override
    public void initRecyclerView() {
        //监听RecyclerView的滚动事件，实时地将顶部的偏移量抛出
        recyclerView = fragment.getRecyclerView();
        // The cast fails unless the RecyclerView uses a LinearLayoutManager, and the listener
        // keeps this instance.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateTopOffset(layoutManager, true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTopOffset(layoutManager, false);
            }
        });
    }

    public final void postOffsetEvent(boolean isIdle) {
        // The activity is looked up once and cached; no event is posted while the fragment's
        // activity is not a GenericActivity.
        if (fragment.getActivity() instanceof GenericActivity && activity == null) {
            activity = (GenericActivity) fragment.getActivity();
        }
        if (activity != null) {
            Event slideEvent = new Event(isIdle ?
                    "kubus://pageCurrentOffsetChanged4IdleState" : "kubus://pageCurrentOffsetChanged");
            slideEvent.data = topOffset;
            activity.getActivityContext().getEventBus().post(slideEvent);
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_page_selected", threadMode = ThreadMode.MAIN)
    public void onPageSelected(Event event) {
        Map data = (Map) event.data;
        // Only an explicit Boolean true under isSelected triggers a re-post, and it uses the
        // moving-state event name.
        if (data.containsKey("isSelected") && data.get("isSelected") instanceof Boolean) {
            if ((boolean) data.get("isSelected")) {
                postOffsetEvent(false);
            }
        }
    }
}
