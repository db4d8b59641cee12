/*
 * Drives a half-screen series panel on a small-video page, mostly through subscriptions on the
 * page's event bus. When the panel is shown, it requests series data with a synchronous bus
 * request, creates or re-attaches a SeriesVideoFragment in the container and copies paging flags,
 * titles, icon and billboard text into it. Load-result events then refresh the same fragment's
 * list and refresh layout. A "trackShowMap" kept in the page's concurrent map is filled when the
 * panel opens and updated by TrackShowReceiver when local favorite broadcasts arrive. Paid and
 * login events look up payment benefits for series items and repaint the adapter.
 */
package com.youku.android.smallvideo.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import pay.util.PayUtils;
import app.core.video.feed.series.adapter.SeriesVideoAdapter;
import app.feed.series.item.SeriesItemState;
import app.shortvideo.util.PlayerScreenManager;
import app.core.video.feed.support.SeriesScreenModeListener;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.feed.util2.FeedUtils;
import app.feed.util2.JsonCallback;
import app.feed.util2.SmallVideoUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.samestyle.SeriesVideoFragment;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesVideoPanelDelegate extends BaseSmallVideoDelegate {

    /**
     * Created on the first panel show and reused afterwards; most handlers do nothing unless it
     * exists and is visible.
     */
    public SeriesVideoFragment seriesFragment;
    /**
     * Obtained once in registerReceivers and kept so unregisterReceivers can use the same manager.
     */
    public LocalBroadcastManager localBroadcastManager;
    public IntentFilter receiverFilter;
    /**
     * Replaced on every registerReceivers call; unregisterReceivers unregisters whichever instance
     * is held here.
     */
    public TrackShowReceiver trackReceiver;

    /**
     * Stays null until the panel is first shown, then is added to the page's PlayerScreenManager
     * and removed in unregisterReceivers.
     */
    public PlayerScreenManager.ScreenModeListener seriesListener;
    /**
     * Only ever set to true in this class, by onResponsiveLayout.
     */
    public boolean responsiveLayout;

    public boolean isEnabled = false;

    /**
     * Hides the drawer using the same 8 and 1 arguments that onShowSeriesVideoPanel passes when
     * enabling and opening it.
     */
    @Subscribe(eventType = "kubus://smallvideo/close_series_video")
    public void closeSeriesVideo(Event event) {
        PayUtils.hideDrawer(getEventBus4(), 8, 1);
    }

    /**
     * Listens for favorite insert and remove broadcasts so TrackShowReceiver can update the follow
     * state. Nothing is registered when the host fragment has no context.
     */
    @Override
    public void registerReceivers() {
        Context context = fragment.getContext();
        if(context != null) {
            // The manager is looked up only once; later calls reuse it and build only a new filter
            // and receiver.
            if(localBroadcastManager == null) {
                localBroadcastManager = LocalBroadcastManager.getInstance(context);
            }
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("mtop.youku.favorite.update.insert");
            receiverFilter.addAction("mtop.youku.favorite.update.remove");
            trackReceiver = new TrackShowReceiver();
            if(localBroadcastManager != null) {
                localBroadcastManager.registerReceiver(trackReceiver, receiverFilter);
            }
        }
    }

    /**
     * Undoes both registrations: the screen-mode listener added on the first panel show, and the
     * local broadcast receiver.
     */
    @Override
    public void unregisterReceivers() {
        PlayerScreenManager.ManagerHolder.INSTANCE.removeListener((PageContext) fragment.getPageContext(), seriesListener);
        if(localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(trackReceiver);
        }
    }

    /**
     * Replies true only when the panel fragment exists and is visible. Without an event bus the
     * request gets no response.
     */
    @Subscribe(eventType = "kubus://smallvideo/is_show_series_panel")
    public void isShowSeriesPanel(Event event) {
        if(getEventBus4() == null) {
            return;
        }
        getEventBus4().response(event, seriesFragment != null && seriesFragment.isVisible());
    }

    /**
     * Only stops the load-more and refresh spinners; the list and paging flags keep their previous
     * values.
     */
    @Subscribe(eventType = "kubus://smallvideo/load_series_video_failed")
    public void onLoadSeriesDataFailed(Event event) {
        if(seriesFragment == null || !seriesFragment.isVisible()) {
            return;
        }
        // 结束加载更多和刷新
        YKSmartRefreshLayout refreshLayout = seriesFragment.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            seriesFragment.refreshLayout.finishRefresh();
        }
    }

    /**
     * Expects a Map with "seriesVideoList", "hasPrePage" and "hasMore"; any other payload is
     * ignored.
     */
    @Subscribe(eventType = "kubus://smallvideo/load_series_video_success")
    public void onLoadSeriesDataSuccess(Event event) {
        if(event == null || event.data == null || !(event.data instanceof Map)) {
            return;
        }

        Map map = (Map) event.data;
        Object listObj = map.get("seriesVideoList");
        Object hasPrePageObj = map.get("hasPrePage");
        Object hasMoreObj = map.get("hasMore");
        // A value that is not a List becomes null here and is still assigned to dataList below.
        List listParam = listObj instanceof List ? (List) listObj : null;

        // Both flags must be Booleans. This check comes before the visibility check, so a
        // malformed event is dropped even when the panel is hidden.
        if(!(hasMoreObj instanceof Boolean) || !(hasPrePageObj instanceof Boolean)) {
            return;
        }

        if(seriesFragment == null || !seriesFragment.isVisible()) {
            return;
        }

        // The new list replaces the fragment's data wholesale, so a full notifyDataSetChanged
        // follows rather than a ranged update.
        seriesFragment.dataList = listParam;
        boolean hasMore = (boolean) hasMoreObj;
        boolean hasPrePage = (boolean) hasPrePageObj;
        RecyclerView.Adapter adapter = seriesFragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        YKSmartRefreshLayout refreshLayout = seriesFragment.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            seriesFragment.refreshLayout.finishRefresh();
            // Load-more is enabled only while hasMore is true, and pull-to-refresh only while
            // hasPrePage is true.
            seriesFragment.refreshLayout.setEnableLoadMore(hasMore);
            seriesFragment.refreshLayout.setEnableRefresh(hasPrePage);
        }
        seriesFragment.hasPrePage = hasPrePage;
        seriesFragment.hasMore = hasMore;
    }

    @Subscribe(eventType = "kubus://smallvideo/fragment/on_responsive_layout")
    public void onResponsiveLayout(Event event) {
        responsiveLayout = true;
    }

    /**
     * Runs on the main thread because it commits a fragment transaction and updates views
     * directly.
     */
    @Subscribe(eventType = "kubus://smallvideo/show_series_video_panel", threadMode = ThreadMode.MAIN)
    public void onShowSeriesVideoPanel(Event event) {
        if (getEventBus4() == null) {
            return;
        }

        if (fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getUIHandler() == null) {
            return;
        }

        if (!(event.data instanceof Map)) {
            return;
        }

        // A "forceFullScreen" value of "1" on the host fragment suppresses the panel entirely.
        if ("1".equals(PayUtils.getFragmentString(fragment, "forceFullScreen"))) {
            return;
        }

        Map map = (Map) event.data;
        String type = null;
        Object typeObj = map.get("type");
        Object seriesQueryObj = map.get("seriesQuery");
        Event queryEvent;
        boolean linked = false;
        // A non-empty seriesQuery string switches to the reverse-query request, which carries that
        // string as data. It also sets linked, which is stored later as reverseQuery.
        if(seriesQueryObj instanceof String && !TextUtils.isEmpty((String) seriesQueryObj)) {
            linked = true;
            queryEvent = new Event("kubus://smallvideo/request_revers_series_video_info");
            queryEvent.data = seriesQueryObj;
        } else {
            queryEvent = new Event("kubus://smallvideo/request_series_video_info");
        }

        // These defaults apply whenever the response or one of its fields is missing or has the
        // wrong type: an empty list, no paging in either direction, position 0 and no origin
        // value.
        List<SeriesItemState> mSeriesVideoItemList = new ArrayList<>();
        boolean hasPrePage = false;
        boolean hasMore = false;
        int mSeriesVideoPosition = 0;
        FeedItemValue itemValue = null;
        try {
            // Each response field is type-checked on its own, so one bad field keeps only that
            // default. For example, an "hasMore" of "true" as a String leaves hasMore false.
            Response response = getEventBus4().request(queryEvent);
            if(response != null && response.body instanceof Map) {
                Map responseData = (Map) response.body;
                Object objList = responseData.get("list");
                Object objTitle = responseData.get("title");
                Object objHasPrePage = responseData.get("hasPrePage");
                Object objHasMore = responseData.get("hasMore");
                Object objPosition = responseData.get("seriesVideoPosition");
                Object objOriginValue = responseData.get("originValue");

                if(objList instanceof List) {
                    mSeriesVideoItemList = (List<SeriesItemState>) objList;
                }
                if (objTitle instanceof String) {
                    String title = (String) objTitle;
                }
                hasPrePage = (objHasPrePage instanceof Boolean) ? (boolean) objHasPrePage : hasPrePage;
                hasMore = (objHasMore instanceof Boolean) ? (boolean) objHasMore : hasMore;
                mSeriesVideoPosition = (objPosition instanceof Integer) ? (int) objPosition : mSeriesVideoPosition;
                itemValue = (objOriginValue instanceof FeedItemValue) ? (FeedItemValue) objOriginValue : itemValue;
            }
        } catch (Exception e) {
            // Any exception during the request releases the event and abandons the show, before
            // any listener, drawer or fragment work.
            getEventBus4().release(event);
            return;
        }

        // The type defaults to "series"; it later controls whether the subtitle is replaced and is
        // passed to bindType.
        type = (typeObj instanceof String) ? (String) typeObj : "series";

        // The listener is created once and kept in a field, so repeated shows do not register
        // duplicates.
        if(seriesListener == null) {
            seriesListener = new SeriesScreenModeListener(this);
            PlayerScreenManager.ManagerHolder.INSTANCE.addListener((PageContext) fragment.getPageContext(), seriesListener);
        }
        // Enables the drawer before the fragment is inserted; the drawer is opened later by the
        // delayed runnable.
        PayUtils.setDrawerEnabled(fragment.getPageContext().getEventBus(), 8, 1, true);

        FragmentActivity activity = fragment.getActivity();

        // On the first show the fragment is created and put into the container. Later shows reuse
        // it and only re-add it when it has been detached. Without an activity the data is stored
        // but no transaction runs.
        if (seriesFragment == null) {
            seriesFragment = new SeriesVideoFragment(fragment);
            seriesFragment.dataList = mSeriesVideoItemList;
            if (activity != null) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.half_comment_container, seriesFragment, null);
                transaction.commitAllowingStateLoss();
            }
        } else {
            seriesFragment.dataList = mSeriesVideoItemList;
            if (!seriesFragment.isAdded() && activity != null) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.half_comment_container, seriesFragment, null);
                transaction.commitAllowingStateLoss();
            }
        }

        // Fragment commits run asynchronously, so opening the drawer is posted 200 ms later on the
        // page's UI handler. The runnable also records "openSeriesVideoPanel" as "1" and calls
        // updatePlayNextVideo with false.
        fragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PayUtils.openDrawer(getEventBus4(), 8, 1);
                PayUtils.putFragmentString(fragment, "openSeriesVideoPanel", "1");
                SmallVideoUtils.updatePlayNextVideo(fragment, false);
            }
        }, 200);

        // The flags are always stored on the fragment. The refresh layout is updated only if its
        // views already exist, as on a repeat show; a newly created fragment has no layout yet.
        seriesFragment.hasPrePage = hasPrePage;
        if (seriesFragment.refreshLayout != null) {
            seriesFragment.refreshLayout.finishRefresh();
            seriesFragment.refreshLayout.setEnableRefresh(hasPrePage);
        }
        seriesFragment.hasMore = hasMore;
        if (seriesFragment.refreshLayout != null) {
            seriesFragment.refreshLayout.finishLoadMore();
            seriesFragment.refreshLayout.setEnableLoadMore(hasMore);
        }
        seriesFragment.seriesVideoPosition = mSeriesVideoPosition;
        seriesFragment.originValue = itemValue;

        // 刷新数据
        Map<Integer, Boolean> map7 = seriesFragment.itemStateMap;
        if (map7 != null) {
            map7.clear();
        }
        FeedItemValue feedItem = itemValue;
        if (feedItem != null) {
            SeriesDTO seriesDTO = feedItem.series;
            if (seriesDTO == null) {
                // Items without their own series data fall back to the hot series that FeedUtils
                // extracts from the same item.
                seriesDTO = FeedUtils.getHotSeries(feedItem);
            }
            if (seriesDTO != null) {

                seriesFragment.expandTitle = seriesDTO.expandTitle;
                seriesFragment.expandIcon = seriesDTO.expandIcon;
                // For a "hot" type, matched case-insensitively, the subtitle is not replaced and
                // whatever value the fragment already held is shown.
                if (!"hot".equalsIgnoreCase(type)) {
                    seriesFragment.expandSubtitle = seriesDTO.expandSubtitle;
                }

                if (seriesFragment.titleView != null) {
                    seriesFragment.titleView.setText(seriesFragment.expandTitle);
                }

                if (seriesFragment.subtitleView != null) {
                    // An empty subtitle hides the view instead of showing blank text.
                    if (TextUtils.isEmpty(seriesFragment.expandSubtitle)) {
                        seriesFragment.subtitleView.setVisibility(View.GONE);
                    } else {
                        seriesFragment.subtitleView.setText(seriesFragment.expandSubtitle);
                        seriesFragment.subtitleView.setVisibility(View.VISIBLE);
                    }
                }

                // Joins the billboard title and rank title with a space, for example "Top Series"
                // and "No.3" give "Top Series No.3". Both billboard fields become empty without
                // billboard info.
                seriesFragment.billboardTitle = (itemValue == null || itemValue.billboardInfo == null) ? "" : (itemValue.billboardInfo.title + " " + itemValue.billboardInfo.rankTitle);
                seriesFragment.billboardShowName = (itemValue == null || itemValue.billboardInfo == null) ? "" : itemValue.billboardInfo.showName;
                seriesFragment.updateBillboardInfo();

                //获取支持追剧的id
                JSONObject showInfo = (JSONObject) seriesFragment.originValue.getData().get("trackShowInfo");
                if (showInfo != null) {
                    JSONObject showParam = showInfo.getJSONObject("param");
                    String id = showParam == null ? null : showParam.getString("targetId");
                    if (!TextUtils.isEmpty(id)) {
                        // The map is shared through the page context and keyed by targetId. It is
                        // created here on first use, so TrackShowReceiver ignores broadcasts until
                        // a panel has opened with track info.
                        Object mapO = seriesFragment.pageContext.getConcurrentMap().get("trackShowMap");
                        HashMap<String, JSONObject> showMap = null;
                        if (mapO instanceof HashMap) {
                            showMap = (HashMap<String, JSONObject>) mapO;
                        } else {
                            showMap = new HashMap<>();
                            seriesFragment.pageContext.getConcurrentMap().put("trackShowMap", showMap);
                        }
                        // An existing entry wins over the new showInfo, so the panel and the
                        // receiver keep working on the same JSONObject for a given id.
                        JSONObject trackshow = showMap.get(id);
                        if (trackshow == null) {
                            trackshow = showInfo;
                            showMap.put(id, showInfo);
                        }
                        seriesFragment.trackShowInfo = trackshow;
                    }
                }

                // The icon URL is loaded asynchronously and the icon is shown only when a URL is
                // present; otherwise it is hidden.
                if (!TextUtils.isEmpty(seriesFragment.expandIcon)) {
                    SmallVideoUtils.setImageUrlAsync(seriesFragment.iconView, seriesFragment.expandIcon);
                    seriesFragment.showExpandIcon();
                } else {
                    seriesFragment.hideExpandIcon();
                }

                seriesFragment.bindType(type);

                seriesFragment.seriesType = type;
                seriesFragment.bindOriginValue(feedItem);
            }
        }
        // Set even when there was no origin value, so it always reflects which request event was
        // used for this show.
        seriesFragment.reverseQuery = linked;
    }

    /**
     * Re-checks paid status for the current series list after a payment, login or logout.
     */
    @Subscribe(eventType = {"kubus://svf_res_paid", "kubus://smallvideo/user_login", "kubus://smallvideo/user_logout"})
    public void refreshVideoPaidState(Event event) {
        List<SeriesItemState> mSeriesVideoItemList = new ArrayList<>();
        List<String> pgcIds = new ArrayList<>();
        try {
            Event queryEvent = new Event("kubus://smallvideo/request_series_video_info");
            Response response = getEventBus4().request(queryEvent);
            if(response != null && response.body instanceof Map) {
                Map responseData = (Map) response.body;
                Object objList = responseData.get("list");
                if(objList instanceof List) {
                    mSeriesVideoItemList = (List<SeriesItemState>) objList;
                }
            }
        } catch (Exception e) {
            // On a failed request the event is released and the list stays empty, so the method
            // returns at the empty check below.
            getEventBus4().release(event);
        }
        if (mSeriesVideoItemList.size() > 0) {
            for (SeriesItemState itemState : mSeriesVideoItemList) {
                // Items lacking a feed item, data or a "paid" entry are skipped; only those whose
                // needPaid is true are collected, in list order.
                if (itemState == null || itemState.feedItem == null || itemState.feedItem.getData() == null || !itemState.feedItem.getData().containsKey("paid")) {
                    continue;
                }
                JSONObject paidObject = itemState.feedItem.getData().getJSONObject("paid");
                if (paidObject != null) {
                    if (paidObject.containsKey("needPaid") && paidObject.getBooleanValue("needPaid")) {
                        pgcIds.add(FeedUtils.getVid(itemState.feedItem));
                    }
                }
            }
        }

        if (pgcIds.size() <= 0) {
            return;
        }
        List<String> searchList = pgcIds;
        if (pgcIds.size() > 0) {
            // The fully visible card's video id is used to centre the lookup window on what is
            // playing.
            FeedCardActions cardController = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
            String currentVid = FeedUtils.getVid(cardController != null ?
                    ((FeedCardController) cardController).feedItem : null);
            if (currentVid != null) {
                int position = -1;
                for (int i = 0; i < pgcIds.size(); i++) {
                    String vid = pgcIds.get(i);
                    if (currentVid.equals(vid)) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    // The window starts five before the match and spans up to ten ids, capped at
                    // the list end. For example, a match at 7 with 9 ids gives subList(2, 9); a
                    // match at 3 gives subList(0, 9).
                    int findPosition = position > 4 ? position - 5 : 0;
                    int findEnd = findPosition + 10;
                    if (findEnd > pgcIds.size()) {
                        findEnd = pgcIds.size();
                    }
                    searchList = pgcIds.subList(findPosition, findEnd);
                }
            }
        }

        // Captured for the callback, which updates every item in this full list, not just the ids
        // inside the window.
        final List list = mSeriesVideoItemList;
        StringBuilder pgcSb = new StringBuilder();
        for (String pgcId : searchList) {
            // Each video id is decoded with parseBase64Id and the results are comma-joined.
            pgcSb.append(ShortVideoUtils.parseBase64Id(pgcId)).append(",");
        }
        // searchList always holds at least one id here, so there is a trailing comma to drop.
        pgcSb.deleteCharAt(pgcSb.length() - 1);

        ShortVideoUtils.requestPgcUserBenefit(pgcSb.toString(), new JsonCallback() {
            @Override
            public void onJsonResult(JSONObject data) {
                // Results are applied only when the response contains a benefitMap and the host
                // fragment is still set.
                if (fragment != null && data != null && data.containsKey("benefitMap")) {
                    JSONObject benefitMap = data.getJSONObject("benefitMap");
                    if (benefitMap != null) {
                        updatePgcHasPaid(list, benefitMap);
                        // The adapter repaint is posted to the page's UI handler. The payload 502
                        // is passed to bindings, so the adapter can apply a partial change instead
                        // of a full rebind.
                        fragment.getPageContext().getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (seriesFragment != null) {
                                    SeriesVideoAdapter adapter = seriesFragment.adapter;
                                    if(adapter != null) {
                                        // 局部刷新付费状态
                                        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 502);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Looks up each item's decoded id in the benefit map and copies that entry's "pass" value into
     * the item's paid.hasPaid. Items whose id decodes to -1, or that have no matching entry or no
     * paid object, are left unchanged.
     */
    private void updatePgcHasPaid(List<SeriesItemState> itemValues, JSONObject result) {
        if (itemValues != null && itemValues.size() > 0) {
            for (SeriesItemState itemValue : itemValues) {
                long pgcId = ShortVideoUtils.parseBase64Id(FeedUtils.getVid(itemValue.feedItem));
                if (pgcId != -1) {
                    // Keys are the decimal form of the decoded id; for example, an id of 12345 is
                    // looked up under "12345".
                    JSONObject benefit = result.getJSONObject(String.valueOf(pgcId));
                    if (benefit != null) {
                        if (itemValue.feedItem.getData() != null
                                && itemValue.feedItem.getData().getJSONObject("paid") != null) {
                            itemValue.feedItem.getData().getJSONObject("paid").put("hasPaid", benefit.getBooleanValue("pass"));
                        }
                    }
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/scroll_to_playing_position")
    public void scrollToPlayingPosition(Event event) {
        // Ignored unless the panel fragment exists and is visible.
        if(seriesFragment != null && seriesFragment.isVisible()) {
            seriesFragment.scrollToPlayingPosition();
        }
    }


    /**
     * Keeps the follow state in trackShowMap, the open panel and other bus listeners in step with
     * favorite insert and remove broadcasts.
     */
    public class TrackShowReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    String id = intent.getStringExtra("targetId");
                    if (!TextUtils.isEmpty(id)) {
                        IContext pageContext = fragment.getPageContext();
                        // Without a map, meaning no panel has yet stored track info, the broadcast
                        // is ignored.
                        Object mapO = pageContext.getConcurrentMap().get("trackShowMap");
                        HashMap<String, JSONObject> showMap = null;
                        if (mapO instanceof HashMap) {
                            showMap = (HashMap<String, JSONObject>) mapO;
                        }
                        if (showMap == null) {
                            return;
                        }
                        // Only ids registered when a panel was opened are updated; unknown ids are
                        // ignored.
                        JSONObject track = showMap.get(id);
                        if (!(track instanceof JSONObject)) {
                            return;
                        }
                        // The insert action means followed; any other action received, in practice
                        // the remove action, means not followed.
                        boolean tracked = "mtop.youku.favorite.update.insert".equals(action);
                        // Mutates the shared object in place, so a later panel show for the same
                        // id picks up the new state from the map.
                        track.put("trackShow", tracked);
                        if (seriesFragment != null) {
                            seriesFragment.updateTrackShow(tracked);
                        }
                        // Announces the change on the page's event bus as a map holding the single
                        // "trackShow" flag.
                        EventBus eventBus = pageContext.getEventBus();
                        if (eventBus != null) {
                            Event evnet = new Event("kubus://smallvideo/on_track_state_changed");
                            Map<String, Object> params = new HashMap<>();
                            params.put("trackShow", tracked);
                            evnet.data = params;
                            eventBus.post(evnet);
                        }
                    }
                }
            }
        }
    }

}
