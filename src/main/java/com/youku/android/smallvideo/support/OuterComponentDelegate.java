/*
 * Tells the current player which feed card is showing. dispatchCardChange resolves the feed item
 * and defers while that item is in fake play, by setting pendingShow. It also stops while a
 * requested ad has no info, if asked to check. Otherwise it sends a like event with the item's vid
 * and player container, through a task queue or directly, depending on a remote switch. It is
 * called after play starts, when an edge ad request for the current item ends, and after the first
 * page loads while a dispatch is pending. Separately, page changes post did_feed_card_change to
 * the player's bus whenever the position number changes.
 */
package com.youku.android.smallvideo.support;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.base.util.Logger;
import app.core.arch.page.PageHost;
import c.q0.g4.util.AppUtils2;
import app.feed.util2.ConfigHolder;
import shared.app.log.core.AppLog;
import app.feed.util2.SmallVideoUtils;
import app.feed.util2.FeedUtils;
import app.shortvideo.util.ShortVideoUtils;
import feed.playback.controller.PlayerHolder;
import app.shortvideo.util.LikeEventSender;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.core.feed.task.TaskRunner;
import app.core.feed.task.TaskQueue;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class OuterComponentDelegate extends BaseSmallVideoDelegate {
    /**
     * Last position seen by onScrollPageChanged; it starts at 0, so a first page_changed reporting
     * position 0 posts nothing.
     */
    public int currentPosition = 0;
    //假播时暂不分发，待数据加载成功后再dispatch
    public boolean pendingShow = false;

    @Override
    public void onDetach() {

    }

    @Subscribe(eventType = "kubus://smallvideo/feed_card_change")
    public void onFeedCardChange(Event event) {
    }

    /**
     * 边缘广告请求结束，若是当前卡片则分发卡片变化
     */
    @Subscribe(eventType = "kubus://smallvideo/feed_card_edge_ad_request_end", threadMode = ThreadMode.MAIN)
    public void onEdgeAdRequestEnd(Event event) {
        if (event != null && event.data != null && event.data instanceof Map) {
            Object value = ((Map) event.data).get("itemValue");
            if (value instanceof FeedItemValue) {
                FeedItemValue itemValue = getCurrentFeedItem();
                // Identity check: only an ad result for the item now showing triggers a dispatch,
                // and checkAd is false so it does not stop on missing ad info.
                if (itemValue != null && itemValue == value) {
                    dispatchCardChange(PlayerHolder.getInstance().getCurrent(), itemValue, false);
                }
            }
        }
    }

    /**
     * 数据加载成功事件，若此前为假播则分发视频卡片改变
     */
    @Subscribe(eventType = "kubus://pgc_one_arch_message_on_load_data_success", threadMode = ThreadMode.MAIN)
    public void onLoadDataSuccess(Event event) {
        GenericFragment fragment = this.fragment;
        if (fragment == null) {
            return;
        }

        PageHost pageHost = fragment.getPageContainer();
        Map data = (Map) event.data;
        // Requires data to be a Map whose index is the Integer 1, a page with modules, and a
        // dispatch deferred by fake play.
        Object index = data.get("index");
        if (index != null && index instanceof Integer && ((Integer) index) == 1
                && pageHost.getModules() != null && !pageHost.getModules().isEmpty() && pendingShow) {
            // A null item makes dispatchCardChange use the current feed item.
            dispatchCardChange(PlayerHolder.getInstance().getCurrent(), null, true);
        }
    }

    /**
     * 起播后分发视频卡片改变事件
     */
    @Subscribe(eventType = "kubus://smallvideo/video/post_start_play", threadMode = ThreadMode.MAIN)
    public void onPostVideoStartPlay(Event event) {
        PlayerContext player = null;
        if (event != null && event.data != null && (event.data instanceof Map)) {
            Map data = (Map) event.data;
            final boolean isNetworkAvailable = AppUtils2.getBooleanValue(data, "isNetworkAvailablePlay", false);
            Map ext = new HashMap(1);
            ext.put("isNetworkAvailablePlay", isNetworkAvailable);
            // A PlayerContext in the event wins and the current player is the fallback; without
            // Map data player stays null and dispatchCardChange returns at once.
            Object value = data.get("playerContext");
            if (value != null && value instanceof PlayerContext) {
                player = (PlayerContext) value;
            }
            if (player == null) {
                player = PlayerHolder.getInstance().getCurrent();
            }
        }
        dispatchCardChange(player, null, true);
    }

    @Subscribe(eventType = "kubus://smallvideo/page_changed", threadMode = ThreadMode.MAIN)
    public void onScrollPageChanged(Event event) {
        if (event != null && event.data != null && event.data instanceof HashMap) {
            HashMap map = (HashMap) event.data;
            if (!map.isEmpty()) {
                Object obj = map.get("position");
                Object player = map.get("playerContext");
                if (AppLog.DEBUG) {
                    String message = "posObj = " + obj + ", mCurrentPosition = " + currentPosition;
                }
                // A missing or non-PlayerContext value is replaced by the current player.
                if (player == null || !(player instanceof PlayerContext)) {
                    player = PlayerHolder.getInstance().getCurrent();
                }

                if (obj != null && obj instanceof Integer) {
                    int pos = (int) obj;
                    // A repeat of the same position posts nothing, e.g. 3 followed by 3 posts only
                    // once.
                    if (currentPosition != pos) {
                        currentPosition = pos;
                        PlayerContext context = (PlayerContext) player;
                        if (context == null) {
                            context = PlayerHolder.getInstance().getCurrent();
                        }
                        if (context != null && context.getEventBus() != null) {
                            FeedItemValue itemValue = getCurrentFeedItem();
                            EventBus eventBus1 = context.getEventBus();
                            if (eventBus1 != null) {
                                Event event1 = new Event("kubus://smallvideo/outer/did_feed_card_change");
                                Map map1 = new HashMap(1);
                                // With no current item the map is posted empty; vid is added only
                                // when non-empty.
                                if (itemValue != null) {
                                    map1.put("feedItemValue", itemValue);
                                    String vid = FeedUtils.getVid(itemValue);
                                    if (!TextUtils.isEmpty(vid)) {
                                        map1.put("vid", vid);
                                    }
                                }
                                event1.data = map1;
                                eventBus1.post(event1);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 同款滑动播放
     */
    @Subscribe(eventType = "kubus://smallvideo/video/same_style_event_scroll_play")
    public void onSameStyleScrollPlay(Event event) {
    }

    public final void dispatchCardChange(PlayerContext playerCtx,
                                         FeedItemValue itemValue, boolean checkAd) {
        // Without a player or its bus nothing is sent and pendingShow is left as it was.
        if (playerCtx == null || playerCtx.getEventBus() == null)
            return;
        if (itemValue == null)
            itemValue = getCurrentFeedItem();
        //如果视频是假播的，则不需要dispatch，后续数据加载成功后再dispatch
        if (ShortVideoUtils.isFakePlay(itemValue)) {
            pendingShow = true;
            return;
        }
        pendingShow = false;

        // With checkAd, an item whose ad was requested but has no adInfo yet is skipped; the
        // edge-ad callback later dispatches it with checkAd false.
        if (checkAd && SmallVideoUtils.isAdRequested(itemValue)
                && itemValue.adReq.adInfo == null) {
            return;
        }

        // vid is an empty string when there is no item.
        final String vid = itemValue != null ? FeedUtils.getVid(itemValue) : "";
        final FeedItemValue finalItemValue = itemValue;
        final PlayerContext playerContext = playerCtx;
        FeedCardActions wrapper = getCurrentItemWrapper();
        // The player container comes from the current item wrapper, cast to FeedCardController; it
        // is null when there is no wrapper.
        final ViewGroup viewContainer = wrapper != null ? ((FeedCardController) wrapper).playerContainer : null;

        boolean useDelay = Logger.enabled;
        // With the remote switch on, the send is queued on TaskRunner using final copies of the
        // values; otherwise it runs inline on the calling thread.
        if (ConfigHolder.remoteConfig.isEnabled()) {
            TaskQueue queue = TaskRunner.getQueue();
            ((TaskRunner) queue).post(new Runnable() {
                @Override
                public void run() {
                    if (playerContext != null) {
                        LikeEventSender.sendEvent(playerContext.getEventBus(), vid, viewContainer, finalItemValue);
                    }
                }
            }, 2, 0);
        } else {
            LikeEventSender.sendEvent(playerCtx.getEventBus(), vid, viewContainer, itemValue);
        }
    }
}
