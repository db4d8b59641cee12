/*
 * Builds the page's native card holders on the first state change and relays page events to them.
 * onStateChangeStart creates one holder per component id and stores them in cardHolders, which
 * many subscribers then walk, forwarding each event through the holder's onEvent. The shared
 * cardContext lets cards post events back onto the page event bus and read the current feed item,
 * position and view holder. Binding happens in two places: the first-page preprocess step binds
 * StaticCard holders and may add a corner benefit card. notifyCardsChanged rebinds the other
 * holders, refreshes all of them, then posts a video_changed event.
 */
package com.youku.android.smallvideo.support;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import c.q0.g4.util.AppUtils2;
import pay.util.PayUtils;
import app.core.video.smallvideo.card.BaseCardHolder;
import app.smallvideo.adcard.BenefitActivityCard;
import app.smallvideo.adcard.ComponentIds;
import app.platform.feed.shortvideo.component.StaticCard;
import app.platform.feed.shortvideo.top.TopComponentHolder;
import app.shortvideo.util.BenefitCounter;
import app.shortvideo.util.ShortVideoUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.OneMtopResponse;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生组件容器：创建页面上的原生组件，并把页面事件分发给它们。
 */
public class NativeComponentsDelegate extends BaseSmallVideoDelegate {
    /**
     * Created lazily by cardContext.getTopComponentHolder, so every card that asks for it gets the
     * same instance.
     */
    public TopComponentHolder topComponentHolder;
    /**
     * Holders in creation order, which is also the order events reach them; onStateChangeStart
     * fills it and the corner holder may be appended later.
     */
    public List<BaseCardHolder> cardHolders = new ArrayList<>();
    /**
     * Remembers the corner component once it exists, so later first-page responses rebind it
     * instead of creating and appending a second one.
     */
    private BaseCardHolder cornerHolder;
    /**
     * Handed to holders when they are bound; its getters read the delegate's state at call time,
     * so a card sees the item and position current when it asks, not when it was bound.
     */
    public BaseCardHolder.CardContext cardContext = new BaseCardHolder.CardContext() {
        @Override
        public void onEvent(String eventType, Map data) {
            // A card's event goes out on the page's event bus.
            if (fragment != null && fragment.getPageContext() != null && fragment.getPageContext().getEventBus() != null) {
                // The card's map goes out unchanged as the event data; nothing is posted if the
                // fragment, page context or bus is missing.
                Event event = new Event(eventType);
                event.data = data;
                fragment.getPageContext().getEventBus().post(event);
            }
        }

        @Override
        public ComponentItem getComponentItem() {
            // This context supplies no component item, so cards calling this get null.
            return null;
        }

        @Override
        public FeedItemValue getFeedItem() {
            return NativeComponentsDelegate.this.getCurrentFeedItem();
        }

        @Override
        public int getPosition() {
            return getCurrentPosition2();
        }

        @Override
        public TopComponentHolder getTopComponentHolder() {
            // The first call creates the holder and later calls return it, so all cards share
            // top-bar state.
            if (topComponentHolder == null) {
                topComponentHolder = new TopComponentHolder();
            }
            return topComponentHolder;
        }

        @Override
        public GenericFragment getFragment() {
            return fragment;
        }

        @Override
        public <T extends RecyclerView.ViewHolder> T getViewHolder() {
            // Finds the RecyclerView holder at the current position; the cast is unchecked, so a
            // caller expecting the wrong holder type fails where it uses the result.
            RecyclerView.ViewHolder holder = ShortVideoUtils.findViewHolderAt(getCurrentPosition2(), fragment.getRecyclerView());
            return (T) holder;
        }
    };

    @Override
    public void onStateChangeStart() {
        if (fragment != null && fragment.getRootView() != null) {
            // Stops creation once any holder exists, so repeated state changes reuse the same
            // holders; if every id produced null, the next state change tries again.
            if (cardHolders.size() > 0) return;
            String[] ids;
            // Child fragments use the noComponents id list; other fragments use topBarComponents.
            if (ShortVideoUtils.isChildFragment(fragment)) {
                ids = ComponentIds.noComponents;
            } else {
                ids = ComponentIds.topBarComponents;
            }
            for (String id : ids) {
                // An id for which createComponent returns null is skipped, and each holder is
                // attached to the fragment before it joins the list.
                BaseCardHolder holder = PayUtils.createComponent(fragment.getRootView(), id);
                if (holder != null) {
                    holder.attach(fragment);
                    cardHolders.add(holder);
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/has_top_container", priority = 1, threadMode = ThreadMode.MAIN)
    public void hasTopContainer(Event event) {
        // Request-reply: a reply goes out only if the bus holds a pending response for this event
        // id.
        Response responseEvent = fragment.getPageContext().getEventBus().getResponse(event.id);
        if (responseEvent != null) {
            responseEvent.code = 200;
            // The answer is true exactly when the fragment has hiddenHeaderJson data.
            responseEvent.body = PayUtils.getJSONData(fragment, "hiddenHeaderJson") != null;
            fragment.getPageContext().getEventBus().response(event, responseEvent);
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/has_top_container_show", priority = 1, threadMode = ThreadMode.MAIN)
    public void hasTopContainerShow(Event event) {
        // Reads a flag from the page's shared concurrent map; this method does not set it.
        Object isTopContainerShow = fragment.getPageContext().getConcurrentMap().get("isTopContainerShow");
        Response responseEvent = fragment.getPageContext().getEventBus().getResponse(event.id);
        if (responseEvent != null) {
            responseEvent.code = 200;
            // A missing or non-Boolean value answers false.
            responseEvent.body = isTopContainerShow instanceof Boolean && (boolean) isTopContainerShow;
            fragment.getPageContext().getEventBus().response(event, responseEvent);
        }
    }

    /**
     * 隐藏TopContainer
     */
    @Subscribe(eventType = "kubus://smallvideo/hide_top_container", priority = 1, threadMode = ThreadMode.MAIN)
    public void hideTopContainer(Event event) {
        for (BaseCardHolder componentHolder : cardHolders) {
            if (componentHolder != null) {
                // Each card receives this event type with no data.
                componentHolder.onEvent("kubus://smallvideo/hide_top_container", null);
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/is_running_top_animation", priority = 1, threadMode = ThreadMode.MAIN)
    public void isRunningTopAnimation(Event event) {
        Object isRunning = fragment.getPageContext().getConcurrentMap().get("isRunningTopAnimation");
        Response responseEvent = fragment.getPageContext().getEventBus().getResponse(event.id);
        if (responseEvent != null) {
            responseEvent.code = 200;
            responseEvent.body = isRunning instanceof Boolean && (boolean) isRunning;
            fragment.getPageContext().getEventBus().response(event, responseEvent);
        }
    }

    /**
     * 底部抽屉进度，非Map数据包装在"data"下转发给组件
     */
    @Subscribe(eventType = "kubus://smallvideo/bottom_drawer_progress",
            threadMode = ThreadMode.MAIN)
    public void onBottomDrawerProgress(Event event) {
        if (event == null) return;
        // Null data stays null and a Map is passed as is; any other value is wrapped, e.g. a Float
        // 0.5 becomes {"data": 0.5}.
        Map data = null;
        if (event.data != null) {
            if (event.data instanceof Map) {
                data = (Map) event.data;
            } else {
                data = new HashMap();
                data.put("data", event.data);
            }
        }
        for (BaseCardHolder componentHolder : cardHolders) {
            if (componentHolder != null) {
                componentHolder.onEvent(event.type, data);
            }
        }
    }

    /**
     * 卡片滑入
     */
    @Subscribe(eventType = "kubus://smallvideo/feed_card_slide_in",
            threadMode = ThreadMode.MAIN)
    public void onCardSlideIn(Event event) {
        if (cardHolders != null) {
            for (BaseCardHolder holder : cardHolders) {
                // Slide-in goes through onSlideIn rather than onEvent.
                holder.onSlideIn();
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void onFragmentResume(Event event) {
        if (event == null) return;
        for (BaseCardHolder componentHolder : cardHolders) {
            // A fragment resume is forwarded to cards under the container page-resume event type.
            componentHolder.onEvent("kubus://container_event/on_page_resume", null);
        }
    }

    /**
     * 加载结果检查
     */
    @Subscribe(eventType = "kubus://pgc_one_arch_message_on_response_preproccess",
            threadMode = ThreadMode.MAIN
    )
    public void onLoadDataPreProcess(Event event) {
        HashMap data = (HashMap) event.data;
        // A missing index defaults to 1, so such a response is handled as the first page; later
        // pages skip all of this.
        int index = AppUtils2.getIntValue2(data, "index", 1);
        if (index == 1) {
            for (BaseCardHolder componentHolder : cardHolders) {
                if (componentHolder != null) {
                    // Only StaticCard holders are bound here; notifyCardsChanged binds the rest
                    // and skips StaticCard.
                    if (!(componentHolder instanceof StaticCard)) continue;
                    componentHolder.cardContext = cardContext;
                    componentHolder.bind(getCurrentFeedItem());
                }
            }

            // Benefit config is read only on fragments that are not children.
            if (!ShortVideoUtils.isChildFragment(fragment)) {
                Object response = AppUtils2.getMapValue(data, "response");
                if (response instanceof OneMtopResponse) {
                    JSONObject obj = ((OneMtopResponse) response).getJsonObject();
                    // Walks response JSON, then data, then data, then benefitActivityConfig; a
                    // missing level at any step stops without binding the corner card.
                    if (obj != null && obj.containsKey("data")) {
                        obj = obj.getJSONObject("data");
                        if (obj != null && obj.containsKey("data")) {
                            obj = obj.getJSONObject("data");
                            if (obj != null && obj.containsKey("benefitActivityConfig")) {
                                obj = obj.getJSONObject("benefitActivityConfig");
                                // A positive timeLength is multiplied by 1000, e.g. 30 sets the
                                // counter total to 30000; 0 or a missing value leaves the total
                                // unchanged.
                                int length = DebugModule.optInt(obj, "timeLength", 0);
                                if (length > 0) {
                                    BenefitCounter.getInstance().total = length * 1000;
                                }
                                // This runs on every first-page response that carries the config.
                                // The corner holder is created and appended to cardHolders once;
                                // later runs reuse it.
                                BaseCardHolder componentHolder = cornerHolder;
                                if (componentHolder == null) {
                                    componentHolder = PayUtils.createComponent(fragment.getRootView(), "svf_corner_component");
                                    if (componentHolder != null) {
                                        componentHolder.attach(fragment);
                                        cardHolders.add(componentHolder);
                                        cornerHolder = componentHolder;
                                    }
                                }
                                // Only a BenefitActivityCard gets the config and a bind; a holder
                                // of another type stays in cardHolders unbound here.
                                if (componentHolder instanceof BenefitActivityCard) {
                                    ((BenefitActivityCard) componentHolder).benefitConfig = obj;
                                    componentHolder.cardContext = cardContext;
                                    componentHolder.bind(getCurrentFeedItem());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载结果检查
     */
    @Subscribe(eventType = "kubus://pgc_one_arch_message_on_load_data_success",
            threadMode = ThreadMode.MAIN)
    public void onLoadDataSuccess(Event event) {
        HashMap data = (HashMap) event.data;
        // Only the first page triggers a rebind; the index defaults to 1 when absent.
        int index = AppUtils2.getIntValue2(data, "index", 1);
        if (index == 1) {
            // Passing null makes every non-static card bind the current feed item.
            notifyCardsChanged(null);
        }
    }

    /**
     * 主线程消息透传给组件，Map数据一并转发
     */
    @Subscribe(eventType = {
            "kubus://smallvideo/open_box_task_progress",
            "kubus://smallvideo/show_open_box_guide",
            "kubus://smallvideo/user_login",
            "kubus://smallvideo/user_logout",
            "kubus://smallvideo/video/on_video_end",
            "kubus://smallvideo/on_video_do_reply",
            "kubus://smallvideo/video/on_player_loop_play",
            "kubus://smallvideo/drawer_open_with_swipe_player",
            "kubus://smallvideo/drawer_close_with_swipe_player",
            "com.youku.action.H5_PAY",
            "com.youku.action.ADD_FAVORITE",
            "com.youku.action.REMOVE_FAVORITE",
            "broadcast://svf_collect_click",
            "broadcast://svf_share_click",
            "broadcast://svf_like_click",
            "broadcast://svf_follow_click",
            "broadcast://svf_comment_click"
    }, threadMode = ThreadMode.MAIN)
    public void onMainThreadMessage(Event event) {
        if (event == null) return;
        for (BaseCardHolder componentHolder : cardHolders) {
            if (componentHolder != null) {
                // Non-Map data, such as a String, reaches cards as null; it is not wrapped as in
                // onBottomDrawerProgress.
                if (event.data instanceof Map) {
                    componentHolder.onEvent(event.type, (Map) event.data);
                } else {
                    componentHolder.onEvent(event.type, null);
                }
            }
        }
    }

    /**
     * 小视频页任意触摸事件，透传给组件
     */
    @Subscribe(eventType = "kubus://smallvideo/user_move_or_click_on_page",
            threadMode = ThreadMode.MAIN)
    public void onMoveOrClick(Event event) {
        if (cardHolders != null) {
            for (BaseCardHolder holder : cardHolders) {
                holder.onEvent(event.type, null);
            }
        }
    }

    /**
     * 多窗口模式变化，通知当前卡片
     */
    @Subscribe(eventType = "kubus://smallvideo/on_page_multi_window_mode_changed", threadMode = ThreadMode.MAIN)
    public void onMultiWindowModeChanged(Event event) {
        VBaseHolder currentHolder = getCurrentHolder();
        if (currentHolder != null) {
            // The event data must be a Boolean for this unboxing cast; the result goes only to the
            // current list holder, not to the cards.
            boolean isInMultiWindowMode = (boolean) event.data;
            Map data = new HashMap();
            data.put("isMultiWindow", isInMultiWindowMode);
            currentHolder.onMessage("kubus://smallvideo/on_page_multi_window_mode_changed", data);
        }
    }

    /**
     * 将播放进度转发给组件
     */
    @Subscribe(eventType = "kubus://smallvideo/video/on_position_change", threadMode = ThreadMode.MAIN)
    public void onPositionChange(Event event) {
        // This runs on the main thread, so cards receive the position update on the main
        // thread. The key is renamed from progress to position, and non-Integer progress is
        // ignored.
        if (event != null && event.data instanceof Map && ((Map) event.data).get("progress") instanceof Integer) {
            int progress = (int) ((Map) event.data).get("progress");
            // One map is built per update and shared by all cards.
            Map data = new HashMap();
            data.put("position", progress);
            for (BaseCardHolder componentHolder : cardHolders) {
                if (componentHolder != null) {
                    componentHolder.onEvent("kubus://smallvideo/video/update_player_position", data);
                }
            }
        }
    }

    /**
     * 发现频道Tab点击，发出视频变化事件
     */
    @Subscribe(eventType = "kubus://discover/on_tab_clicked", threadMode = ThreadMode.MAIN)
    public void onTabItemClick(Event event) {
        // A tab click reuses the video_changed event with the current feed item; nothing is posted
        // when getEventBus4 returns null.
        Event videoChangedEvent = new Event("kubus://smallvideo/video_changed");
        videoChangedEvent.data = getCurrentFeedItem();
        if (getEventBus4() != null) {
            getEventBus4().post(videoChangedEvent);
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/top_show_title_container_hide", threadMode = ThreadMode.MAIN)
    public void onTopShowTitleContainerHide(Event event) {
        if (cardHolders != null) {
            for (BaseCardHolder holder : cardHolders) {
                holder.onEvent(event.type, null);
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/top_show_title_container_show", threadMode = ThreadMode.MAIN)
    public void onTopShowTitleContainerShow(Event event) {
        if (cardHolders != null) {
            for (BaseCardHolder holder : cardHolders) {
                holder.onEvent(event.type, null);
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/on_track_state_changed", threadMode = ThreadMode.MAIN)
    public void onTrackStateChanged(Event event) {
        if (cardHolders != null && event != null && event.data instanceof Map) {
            Map data = (Map) event.data;
            for (BaseCardHolder holder : cardHolders) {
                holder.onEvent(event.type, data);
            }
        }
    }

    /**
     * 播放页变化，重新绑数据
     */
    @Subscribe(eventType = {"kubus://smallvideo/series_video_click",
            "kubus://smallvideo/page_changed",
            "kubus://smallvideo/feed_card_change"},
            threadMode = ThreadMode.MAIN)
    public void onVideoChange(Event event) {
        FeedItemValue itemValue = null;
        // Only series_video_click carries a specific item; page_changed and feed_card_change leave
        // itemValue null, so cards bind the current feed item.
        if ("kubus://smallvideo/series_video_click".equals(event.type) && event.data instanceof Map) {
            Object value = ((Map) event.data).get("FeedItemValue");
            if (value instanceof FeedItemValue) {
                itemValue = (FeedItemValue) value;
            }
        }
        notifyCardsChanged(itemValue);
    }

    /**
     * 系列卡片指示器展示，透传给组件
     */
    @Subscribe(eventType = "kubus://smallvideo/video_list_card_indicator_show", threadMode = ThreadMode.MAIN)
    public void onVideoListCardIndicatorShow(Event event) {
        if (cardHolders != null) {
            for (BaseCardHolder holder : cardHolders) {
                holder.onEvent(event.type, null);
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/show_top_container", priority = 1, threadMode = ThreadMode.MAIN)
    public void showTopContainer(Event event) {
        for (BaseCardHolder componentHolder : cardHolders) {
            if (componentHolder != null) {
                componentHolder.onEvent("kubus://smallvideo/show_top_container", null);
            }
        }
    }

    /**
     * 清屏状态变化，透传给组件
     */
    @Subscribe(
            eventType = "kubus://clear_screen_show/event:/",
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void updateUserInfoVisibility(Event event) {
        // The data must be a Map or null for this cast, and it is forwarded unchanged.
        Map data = (Map) event.data;
        for (BaseCardHolder componentHolder : cardHolders) {
            if (componentHolder != null) {
                componentHolder.onEvent("kubus://clear_screen_show/event:/", data);
            }
        }
    }

    /**
     * Binds each non-static holder to value, or to the current feed item when value is null, then
     * refreshes every non-null holder, static ones included; binding comes before refresh so
     * refresh sees the new item.
     */
    public final void notifyCardsChanged(FeedItemValue value) {
        for (BaseCardHolder componentHolder : cardHolders) {
            if (componentHolder != null) {
                if (!(componentHolder instanceof StaticCard)) {
                    componentHolder.cardContext = cardContext;
                    componentHolder.bind(value != null ? value : getCurrentFeedItem());
                }
                componentHolder.refresh();
            }
        }
        // The posted data is always the current feed item, even when a different value was bound
        // above.
        Event videoChangedEvent = new Event("kubus://smallvideo/video_changed");
        videoChangedEvent.data = getCurrentFeedItem();
        if (getEventBus4() != null) {
            getEventBus4().post(videoChangedEvent);
        }
    }
}
