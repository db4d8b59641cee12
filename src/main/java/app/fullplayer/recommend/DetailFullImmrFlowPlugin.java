/*
 * Turns the detail player's full-screen mode into a vertical swipe flow of recommendation cards.
 * On entering full screen it builds a card list: first the playing video, then cards built from
 * the recommend list into a RecommendDataStore. It then hands the player view and that store to
 * the flow through showFullImmrFlow. Bus handlers keep the flow in step with playback: they
 * advance on completion, refresh the current card when the playing id changes, and append or
 * replace cards when end-of-play data arrives. They also turn play requests into swipes and pass
 * vv params. Leaving full screen puts the player view back into its saved parent and drops the
 * store.
 */
package app.fullplayer.recommend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;
import app.main.detail.config.DetailConfig;
import app.util3.PlayerPreferences;
import app.immersion.pullguide.FullImmrCardFactory;
import app.immersion.pullguide.FullImmrFlowPlugin;
import app.immersion.pullguide.PullUpGuide;
import app.main.immr.flow.ImmrFlowBuilder;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.player.recommend.list.RecommendListPlugin;
import app.player.recommend.list.model.RecommendData;
import app.player.recommend.list.model.RecommendItem;
import app.player.detail.DetailService;
import app.core.player.arch.thread.MainThreadHolder;
import app.player.helpers.PlayerUtils2;
import app.plugin.config.PluginConfig;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.ut.device.UTDevice;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.android.oneimmrflow.CardData;
import com.youku.android.oneimmrflow.ItemCard;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.player.plugin.fullimmr.FullItemCard;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.player2.plugin.fullimmrflow.DetailFullCardData;
import com.youku.player2.plugin.fullimmrflow.DetailFullImmrItemValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailFullImmrFlowPlugin extends FullImmrFlowPlugin {

    /**
     * Static, so it is shared by every instance in the process; once showGuideComponent sets it,
     * later instances never try the guide again.
     */
    public static boolean guideShown = false;

    /**
     * Created lazily by getRecommendState and set to null on leaving full screen; handlers that
     * read the field directly treat null as no active flow session.
     */
    public RecommendDataStore recommendState;
    /**
     * Cached result of the "user_operation_manager" service lookup, filled lazily by
     * getRecommendListHolder.
     */
    public DetailService userOperation;

    /**
     * Parent of the player view saved on entering the flow; non-null means the exit path has a
     * view to put back.
     */
    public ViewGroup fullContainer;
    /**
     * Layout params and child index of the player view in fullContainer, reused so the view goes
     * back to the same slot with the same params.
     */
    public ViewGroup.LayoutParams containerLayoutParams;
    public int containerIndex;

    /**
     * Reused between onVVStart and onVVEnd; it is not cleared after an end event.
     */
    public HashMap<String, String> vvParams;

    /**
     * Computed once in the constructor; later config changes do not affect this instance.
     */
    public boolean flowEnabled;

    public DetailFullImmrFlowPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // Enabled only when the value returned for the enableDetailFullImmrFlow key equals "1".
        flowEnabled = "1".equals(OrangeConfigImpl.a.a("middle_play_config", "enableDetailFullImmrFlow", "1"));     // 是否启用全屏播放沉浸式
        if (flowEnabled) {
            String list = OrangeConfigImpl.a.a("middle_play_config", "detailFullImmrFlowBlackList", "");
            // An empty list keeps the flow on. Otherwise the id must appear wrapped in pipes, so
            // "|x1|x2|" disables id x2, while "x1|x2" does not, because it has no trailing pipe.
            flowEnabled = TextUtils.isEmpty(list) || !list.contains("|" + UTDevice.getUtdid(DebugConfig.getContext()) + "|");
        }
    }

    /**
     * Asks getHolderViewId for one holder id per listed plugin name and returns them in this
     * order. Names paired with -1 get no layout resource from this list.
     */
    @Override
    public List<Integer> collectHolderIds() {
        List<Integer> result = new ArrayList<>();
        PluginManager pluginManager = mPlayerContext.getPluginManager();
        result.add(getHolderViewId(pluginManager, "full_screen_featured_list_plugin", R.layout.plugin_full_screen_flexible_list_ly));

        // The talkback layout is chosen when talkback is on at the moment ids are collected.
        result.add(getHolderViewId(pluginManager, "player_more",
                DeviceUtils.isTalkbackEnabled() ? R.layout.player2_overlay_full_func_talkback : R.layout.player2_overlay_full_func));

        result.add(getHolderViewId(pluginManager, "player_quality_settings", R.layout.player2_change_quality_view));
        result.add(getHolderViewId(pluginManager, "player_speed", R.layout.plugin_play_speed_layout));

        result.add(getHolderViewId(pluginManager, "danmuku_edit_word", -1));
        result.add(getHolderViewId(pluginManager, "danmuku_setting", -1));
        result.add(getHolderViewId(pluginManager, "share", -1));
        result.add(getHolderViewId(pluginManager, "cache_fragment", -1));
        result.add(getHolderViewId(pluginManager, "recommend_list", R.layout.plugin_recommend_list_ly));
        result.add(getHolderViewId(pluginManager, "series", R.layout.new_series_plugin_ly));
        result.add(getHolderViewId(pluginManager, "assist_setting_plugin", -1));
        result.add(getHolderViewId(pluginManager, "auto_sleep_tip", -1));
        result.add(getHolderViewId(pluginManager, "auto_sleep_tip", -1));
        result.add(getHolderViewId(pluginManager, "weakcolor_plugin", -1));
        return result;
    }

    /**
     * Builds card info for the given id. The image comes from the "uri" entry of the player_cover
     * response, used only with code 200 and a non-null body. The title comes from the player's
     * current play info, not from videoId.
     */
    public final DefaultRecommendCard createRecommendInfo(String videoId) {
        DefaultRecommendCard rec = new DefaultRecommendCard();
        rec.videoId = videoId;
        Event coverReq = new Event("kubus://player/request/player_cover");
        try {
            Response resp = mPlayerContext.getEventBus().request(coverReq);
            if (resp.code == 200 && resp.body != null) {
                Map coverMap = (Map) resp.body;
                String imgUrl = (String) coverMap.get("uri");
                rec.imgUrl = imgUrl;
            }
        } catch (Exception exp) {
            // A failed cover request is logged and leaves imgUrl unset; the card is still
            // returned.
            exp.printStackTrace();
        } finally {
            // Released in finally so the request event is returned whether the request succeeds,
            // is rejected or throws.
            mPlayerContext.getEventBus().release(coverReq);
        }
        String currVideoTitle = null;
        // Any missing link in the chain leaves the title null.
        if (mPlayerContext != null && mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getPlayVideoInfo() != null) {
            currVideoTitle = mPlayerContext.getPlayer().getPlayVideoInfo().v;
        }
        rec.title = currVideoTitle;
        return rec;
    }

    /**
     * Lazily creates the store, so callers never get null; the exit path may null it again.
     */
    public final RecommendDataStore getRecommendState() {
        if (recommendState == null) {
            recommendState = new RecommendDataStore();
        }
        return recommendState;
    }

    public final String getCurrentVideoId() {
        String videoId = null;
        // Returns null when there is no context, player or play info, and callers check for empty
        // before use.
        if (mPlayerContext != null && mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getPlayVideoInfo() != null) {
            videoId = mPlayerContext.getPlayer().getPlayVideoInfo().j;
        }
        return videoId;
    }

    /**
     * Retries the service lookup on each call until it returns a service. Returns null when the
     * context or service is absent, and otherwise the service's flow recommend list.
     */
    public final RecommendData getRecommendListHolder() {
        if (userOperation == null) {
            if (mPlayerContext != null) {
                userOperation = (DetailService) mPlayerContext.getServices("user_operation_manager");
            }
        }

        DetailService us = userOperation;
        return us != null ? us.getFlowRecommendList() : null;
    }

    /**
     * True only for the final card: with 5 items, index 4 is last. With no items, size minus one
     * is -1, which no non-negative index equals.
     */
    public final boolean isLastCardInFlow() {
        if (flowView != null) {
            int position = flowView.getFlowContext().getCurrentIndex();
            return position >= 0 && flowView.getBuilder().items != null && position == flowView.getBuilder().items.size() - 1;
        }
        return false;
    }

    @Override
    public void onNewRequest() {
        super.onNewRequest();
        if (mPlayerContext != null) {
            // Clears the flag that onRealVideoStart sets for the last card, so a new request
            // starts with it false.
            mPlayerContext.put("forceRequestPugvEndData", false);
        }
    }

    /**
     * 播放完成
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 100, threadMode = ThreadMode.POSTING)
    public void onPlayerCompletion(Event event) {
        // Published at the end of the method in every case; it becomes true only when this handler
        // actually swipes.
        boolean scrollToNext = false;
        if (flowView != null && recommendState != null) {
            boolean hasNextState = false;

            if (mPlayerContext != null) {
                Event hasNextRequest = new Event("kubus://player/request/has_next_video");
                try {
                    Response hasNextResponse = mPlayerContext.getEventBus().request(hasNextRequest);
                    // Any failure or non-200 response leaves hasNextState false, so the flow may
                    // advance on its own.
                    if (hasNextResponse.code == 200) {
                        hasNextState = (Boolean) hasNextResponse.body;
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                } finally {
                    // Release is skipped when the bus is gone, since there is nothing to release
                    // it to.
                    if (mPlayerContext.getEventBus() != null) {
                        mPlayerContext.getEventBus().release(hasNextRequest);
                    }
                }
            }

            // When the player itself has a next video, the flow does not swipe and leaves
            // advancing to the player.
            if (!hasNextState) {
                int playType = 0;
                if (mPlayerContext != null) {
                    // The result is read from the posted event's data after post returns, so a
                    // subscriber must fill it synchronously. Any non-Integer value leaves playType
                    // at 0.
                    Event playTypeModeRequest = new Event("kubus://player/notification/request/play/type/mode");
                    mPlayerContext.getEventBus().post(playTypeModeRequest);
                    Object data = playTypeModeRequest.data;
                    if (data instanceof Integer) {
                        playType = (int) data;
                    }
                }
                // Play type 1 suppresses auto-advance.
                if (playType != 1) {
                    int position = flowView.getFlowContext().getCurrentIndex();
                    // Advances only if a later card exists: with 3 items at index 1 it switches to
                    // index 2, and at index 2 it stays put.
                    if (position >= 0 && flowView.getBuilder().items != null && position < flowView.getBuilder().items.size() - 1) {
                        scrollToNext = true;
                        flowView.switchBy(1);
                    }
                }
            }
        }
        if (mPlayerContext != null) {
            mPlayerContext.put("detail_immr_flow_scroll_to_next", scrollToNext);
        }
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 3, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (isInFullListMode(mPlayerContext)) {
            if (isLastCardInFlow()) {
                // While the final card plays this key is true; onNewRequest resets it.
                mPlayerContext.put("forceRequestPugvEndData", true);
            }
            // Hides the cover 50 ms later on the main handler, and checks the context and bus
            // again at run time because they may be gone by then.
            MainThreadHolder.MainHandlerSlot.holder.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {

                        MiscUtils.postEvent("kubus://player/notification/hide_full_immr_cover",
                                mPlayerContext.getEventBus());
                    }
                }
            }, 50L);

            if (flowView != null) {
                if (flowView.getFlowContext().currentCard != null) {
                    ItemCard card = flowView.getFlowContext().currentCard;
                    CardData revisedView = card.data;
                    if (revisedView instanceof DetailFullCardData) {
                        DetailFullCardData revisedView2 = (DetailFullCardData) revisedView;
                        if (revisedView2.getItemValue() instanceof DetailFullImmrItemValue) {
                            RecommendItem info = revisedView2.getInfo();
                            String newVideoId = getCurrentVideoId();
                            // If the current card's info names another id than the one actually
                            // playing, fresh info for the playing id replaces it. Only
                            // FullItemCard cards are reloaded to show the change.
                            if (info != null && !TextUtils.isEmpty(newVideoId) && !newVideoId.equals(info.getVideoId())) {
                                DefaultRecommendCard rec = createRecommendInfo(newVideoId);
                                ((DetailFullImmrItemValue) revisedView2.getItemValue()).setRecommendInfo(rec);
                                if (card instanceof FullItemCard) {
                                    flowView.reloadCurrent();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 完播视频数据更新，根据条件添加到推荐列表中
     */
    @Subscribe(eventType = "kubus://pugv_play_end_recommend_data_ready", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRecommendDataReady(Event event) {
        // Runs only in list mode with Map data. The last card gets new cards appended; any other
        // card has the list after it replaced.
        if (isInFullListMode(mPlayerContext) && event != null && event.data instanceof Map) {
            Map result = (Map) event.data;
            Object recommendData = result.get("recommendData");
            if (isLastCardInFlow()) {
                // recommendData is only checked for null; the cards themselves are built from the
                // list returned by getRecommendListHolder, not from the event.
                if (recommendData != null){
                    RecommendDataStore state = getRecommendState();
                    RecommendData info = getRecommendListHolder();
                    List<ZalnoRixCardData> cardList = state.buildCardList(info);
                    if (cardList != null) {
                        // The first batch becomes the store's list as is, and its ids seed the
                        // duplicate check.
                        if (state.cardList == null) {
                            state.cardList = cardList;
                            state.collectVideoIds(cardList);
                        } else {
                            // Walks backwards so removals do not skip cards. Cards whose id is
                            // already known are dropped, and their item is removed from info as
                            // well. Example: known {A,B} and new [B,C] leave [C].
                            if (cardList.size() > 0 && state.videoIds != null && state.videoIds.size() > 0) {
                                ArrayList<RecommendItem> recArray = info.getItems();
                                int cardSize = cardList.size();
                                for (int i = cardSize - 1; i >= 0; i--) {
                                    ZalnoRixCardData cardDataTmp = cardList.get(i);
                                    if (cardDataTmp instanceof DetailFullCardData) {
                                        DetailFullCardData cardDataTmpFull = (DetailFullCardData) cardDataTmp;
                                        String videoId = cardDataTmpFull.getVideoId();
                                        if (!TextUtils.isEmpty(videoId) && state.videoIds.contains(videoId)) {
                                            cardList.remove(cardDataTmp);
                                            if (recArray != null && !recArray.isEmpty()) {
                                                recArray.remove(cardDataTmpFull.getInfo());
                                            }
                                        }
                                    }
                                }
                            }
                            // Only the filtered batch is appended, and its ids are added so the
                            // next batch is checked against them too.
                            state.cardList.addAll(cardList);
                            state.collectVideoIds(cardList);
                        }

                        // The first info becomes the cache; later infos add their items to the
                        // cached one instead of replacing it.
                        if (state.cachedInfo == null || state.cachedInfo.getItems() == null) {
                            state.cachedInfo = info;
                        } else {
                            if (info.getItems() != null && !info.getItems().isEmpty()) {
                                state.cachedInfo.getItems().addAll(info.getItems());
                            }
                        }
                        // Only this batch is cached, not the whole list.
                        state.cacheCards(cardList);
                    } else {
                        // A null card list marks the store empty without touching existing cards.
                        state.markEmpty();
                    }
                } else {
                    // Null data on the last card marks an existing store empty but does not create
                    // one.
                    if (recommendState != null) {
                        recommendState.markEmpty();
                    }
                }
            } else {
                String currVid = getCurrentVideoId();
                if (recommendData != null) {
                    RecommendDataStore recommendDataStore = recommendState;
                    // Nothing is done without a store, or when the store was already built for the
                    // playing id; playVideoWithoutBigRefresh sets that id to skip a rebuild.
                    if (recommendDataStore == null || (!TextUtils.isEmpty(recommendDataStore.currentVideoId) && recommendDataStore.currentVideoId.equals(currVid))) {

                    } else {
                        RecommendDataStore state2 = getRecommendState();
                        RecommendData info2 = getRecommendListHolder();
                        List cardList = state2.buildCardList(info2);
                        if (cardList != null) {
                            // The playing card's data goes to index 0 so it stays while everything
                            // after it is replaced.
                            if (state2.flowController.getFlowContext().currentCard != null) {
                                cardList.add(0, state2.flowController.getFlowContext().currentCard.data);
                            }
                            // The flow gets the new cards first; the store is then cleared and
                            // refilled from the same list, so the current card's id counts as
                            // known.
                            state2.flowController.builder.setCards(cardList);
                            state2.clearState();
                            state2.clearCache();
                            if (state2.videoIds != null) {
                                state2.videoIds.clear();
                            }
                            state2.currentVideoId = currVid;
                            state2.cardList = cardList;
                            state2.collectVideoIds(cardList);
                            state2.cachedInfo = info2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty override: calling this on this plugin has no effect.
     */
    @Override
    public void disableBrightnessPlugin() {

    }

    @Override
    public void onScreenModeChange(Event event) {
        super.onScreenModeChange(event);
        Object object = event.data;
        // Non-Integer data is ignored. Mode 1 enters the flow, and any other integer runs the exit
        // path.
        if (object instanceof Integer) {
            int screenMode = (int) object;
            // 进入全屏
            if (screenMode == 1) {
                // Built only for logged-out users, when not already in list mode and when
                // flowEnabled passed the constructor checks.
                if (!LoginHelper.isLogin() && !isInFullListMode(mPlayerContext) && flowEnabled) {
                    String detailConfigTag = DetailConfig.tag;
                    // Also requires the detail player, no responsive layout support, and the
                    // stored preference, which defaults to true when unset.
                    if (PlayerUtils2.isDetailPlayer(mPlayerContext) && !ResponsiveIntelligence.isResponsiveSupported()
                            && PlayerPreferences.getBooleanWithDefault("detail_immr_flow_scroll_to_next", true)) {

                        String videoId = getCurrentVideoId();
                        // Without a playing id no flow is shown.
                        if (!TextUtils.isEmpty(videoId)) {
                            ArrayList<ZalnoRixCardData> cards = new ArrayList<>();
                            DefaultRecommendCard rec = createRecommendInfo(videoId);
                            DetailFullImmrItemValue itemValue = new DetailFullImmrItemValue().setRecommendInfo(rec);
                            (itemValue.data = new JSONObject()).put("snapHideCover", Boolean.TRUE); // 全屏播放首卡立即隐藏封面图
                            cards.add(new DetailFullCardData(itemValue));

                            RecommendDataStore state = getRecommendState();
                            RecommendData info = getRecommendListHolder();
                            // Known ids are reset before re-collecting so the check matches the
                            // new list.
                            if (state.videoIds != null) {
                                state.videoIds.clear();
                            }
                            // The recommend list is rebuilt only when the stored id differs from
                            // the playing one. If the same id is still stored, cardList becomes
                            // null and the flow holds just the current card.
                            if (TextUtils.isEmpty(state.currentVideoId) || !state.currentVideoId.equals(videoId)) {
                                state.cardList = state.buildCardList(info);
                            } else {
                                state.cardList = null;
                            }
                            state.currentVideoId = videoId;
                            state.cachedInfo = info;
                            state.collectVideoIds(state.cardList);
                            if (state.cardList != null && !state.cardList.isEmpty()) {
                                cards.addAll(state.cardList);
                            }
                            View playerView = mPlayerContext.getPlayerContainerView();
                            if (playerView != null) {
                                if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
                                    // Parent, index and params are captured before the flow takes
                                    // the view, so the exit path can reinsert it. Without a
                                    // parent, the previous values are kept.
                                    if (playerView.getParent() != null) {
                                        fullContainer = (ViewGroup) playerView.getParent();
                                        containerIndex = fullContainer.indexOfChild(playerView);
                                        containerLayoutParams = playerView.getLayoutParams();
                                    }
                                    Activity activity = mPlayerContext.getActivity();
                                    // The builder receives the same store object as its dataStore,
                                    // so the flow and this plugin share one RecommendDataStore.
                                    ImmrFlowBuilder builder = new ImmrFlowBuilder<>(activity);
                                    builder.cardFactory = new FullImmrCardFactory();
                                    builder.card = new RecommendCardView(this, playerView, mPlayerContext, null);
                                    builder.dataStore = getRecommendState();
                                    builder.exposureReporter = new RecommendExposureReporter();
                                    builder.taskCallback = new FlowTaskCallback(this); // 全屏任务调度执行
                                    builder.items = cards;
                                    builder.startPosition = 0;
                                    builder.config.putBoolean("enableObserveTextureListener", true);
                                    Event e = new Event("kubus://player/notification/show_full_immr_flow");
                                    HashMap<String, Object> map = new HashMap();
                                    map.put("immersionFlowBuilder", builder);
                                    map.put("fullContainer", fullContainer);
                                    // The map goes straight to showFullImmrFlow, not onto the bus;
                                    // 0.2f is passed as flowForbidTouchRatio.
                                    map.put("flowForbidTouchRatio", 0.2f);
                                    e.data = map;
                                    showFullImmrFlow(e);
                                }
                            }

                        }
                    }
                }
            } else {
                // 退出全屏
                if (fullContainer != null) {
                    // The view is detached from its current parent first, because a view can have
                    // only one parent, and then reinserted at the saved index with the saved
                    // params.
                    View playerView = mPlayerContext.getPlayerContainerView();
                    if (playerView != null) {
                        ViewParent parent = playerView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(playerView);
                        }
                        fullContainer.addView(playerView, containerIndex, containerLayoutParams);
                    }
                    // Cleared so a second exit event does not reinsert the view again.
                    fullContainer = null;
                    containerIndex = 0;
                    containerLayoutParams = null;
                }
                // The store's fields are cleared, not just the reference, because the flow builder
                // was handed this same store object.
                if (recommendState != null) {
                    recommendState.currentVideoId = null;
                    if (recommendState.cardList != null) {
                        recommendState.cardList.clear();
                        recommendState.cardList = null;
                    }
                    if (recommendState.videoIds != null) {
                        recommendState.videoIds.clear();
                        recommendState.videoIds = null;
                    }
                    recommendState.cachedInfo = null;
                    recommendState = null;
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://analytics/notification/on_vv_end", priority = 3, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        // Params already filled are passed even outside list mode, and stay filled for later end
        // events until onVVStart clears them.
        if (vvParams != null && !vvParams.isEmpty()) {
            PlayerTrackerHelper.c(mPlayerContext, vvParams);
        } else if (isInFullListMode(mPlayerContext)) {
            if (vvParams == null) {
                vvParams = new HashMap<String, String>();
            }
            vvParams.put("player_model", "fullplayer");
            PlayerTrackerHelper.c(mPlayerContext, vvParams);
        }
    }

    @Subscribe(eventType = "kubus://analytics/notification/on_vv_start", priority = 3, threadMode = ThreadMode.POSTING)
    public void onVVStart(Event event) {
        // Clearing first leaves exactly one entry, player_model=fullplayer, before it is passed to
        // PlayerTrackerHelper.g.
        if (isInFullListMode(mPlayerContext)) {
            if (vvParams != null) {
                vvParams.clear();
            }

            if (vvParams == null) {
                vvParams = new HashMap<String, String>();
            }
            vvParams.put("player_model", "fullplayer");
            PlayerTrackerHelper.g(mPlayerContext, vvParams);
        }
    }

    @Subscribe(eventType = "kubus://player/request/play_video_without_big_refresh", priority = 1, threadMode = ThreadMode.POSTING)
    public void playVideoWithoutBigRefresh(Event event) {
        // Takes effect only while the flow view exists. A missing or empty "vid" changes nothing.
        if (flowView != null && mPlayerContext != null && event.data instanceof Map) {
            Map params = (Map) event.data;
            String vid = AppUtils2.getStringValue(params, "vid", "");
            if (!TextUtils.isEmpty(vid)) {
                RecommendDataStore state = getRecommendState();
                // Storing the id makes onRecommendDataReady skip its rebuild for this video.
                state.currentVideoId = vid;
            }
        }
    }

    @Subscribe(eventType = "kubus://player/request/full_list_play_recommend", priority = 1, threadMode = ThreadMode.POSTING)
    public void requestPlayRecommendVideo(Event event) {
        RecommendDataStore dataStore;
        // Intercepts only in list mode with an active flow and a store whose info for the playing
        // id exists; in every other case the event is re-posted below.
        if (isInFullListMode(mPlayerContext) && (event.data instanceof Map) && mPlayerContext != null && flowView != null && (dataStore = this.recommendState) != null && dataStore.cardList != null && this.recommendState.getInfoByVideoId(getCurrentVideoId()) != null) {
            Map data = (Map) event.data;
            Object currentPosition = data.get("currentPosition");
            if (currentPosition instanceof Integer) {
                List<ZalnoRixCardData> cardList = this.flowView.getBuilder().items;
                // A swipe is possible only when a card exists right after currentPosition, and its
                // id must match the requested video.
                if (cardList != null && ((Integer) currentPosition).intValue() + 1 < cardList.size()) {
                    Object video = data.get("video");
                    ZalnoRixCardData nextCard = cardList.get(((Integer) currentPosition).intValue() + 1);
                    if ((video instanceof RecommendListPlugin.PlayRequestVideo) && (nextCard instanceof DetailFullCardData) && TextUtils.equals(((DetailFullCardData) nextCard).getVideoId(), ((RecommendListPlugin.PlayRequestVideo) video).getVideoId())) {
                        // The offset is measured from the flow's real index: currentPosition 2 at
                        // index 2 gives 1, and currentPosition 3 at index 1 gives 3.
                        this.flowView.switchBy(((Integer) currentPosition).intValue() - this.flowView.getFlowContext().getCurrentIndex() + 1);
                        // Returns so a request served by a swipe is not also re-posted.
                        return;
                    }
                }
            }
        }
        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext != null && event != null) {
            // The same event object is retyped and re-posted, so the ordinary play_recommend
            // handlers receive the original data.
            event.type = "kubus://player/request/play_recommend";
            EventBus eventBus = playerContext.getEventBus();
            eventBus.post(event);
        }
    }

    @Subscribe(eventType = "kubus://player/request/get_flow_recommend_list", priority = 1, threadMode = ThreadMode.POSTING)
    public void requestRecommendList(Event event) {
        // Answers only in list mode with a store and info for the playing id; otherwise the
        // request gets no response from here.
        if (isInFullListMode(mPlayerContext) && event != null && mPlayerContext != null && recommendState != null) {
            RecommendData info = recommendState.getInfoByVideoId(getCurrentVideoId());
            if (info != null) {
                EventBus eventBus = mPlayerContext.getEventBus();
                if (eventBus != null) {
                    eventBus.response(event, info);
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/request/show_guide_full_list_pull_up", priority = 1, threadMode = ThreadMode.MAIN)
    public void showGuideComponent(Event event) {
        if (isInFullListMode(mPlayerContext) && !guideShown && flowView != null) {
            boolean showGuide = true;
            // Set before any check, so only the first call in the process is considered, even if
            // no guide is shown.
            guideShown = true;
            String name = "detail_immr_flow_id";
            String key = "detail_immr_flow_time_next_guide_shown";

            // -1 means no stored time, which shows the guide; any other value hides it unless the
            // positive branch below re-enables it.
            long nextGuideTime = LoginHelper.getLong(name, key, -1L);
            if (nextGuideTime != -1) {
                showGuide = false;
            }
            // A positive time allows the guide again once validDateLimit days (default 3) have
            // passed. For example, a time stored on day 0 shows the guide after day 3. A stored 0
            // or negative value other than -1 never does.
            if (nextGuideTime > 0) {
                try {
                    Calendar currentCalendar = Calendar.getInstance();
                    int validDateLimit = 3;
                    String validDateLimitStr = OrangeConfigImpl.a.a("middle_play_config", "fullNextGuideValidDateLimit", "");
                    if (!TextUtils.isEmpty(validDateLimitStr)) {
                        try {
                            // An unparsable value keeps the 3-day default.
                            validDateLimit = Integer.parseInt(validDateLimitStr);
                        } catch (Exception ignored) {
                        }
                    }
                    Calendar nextGuideCalendar = Calendar.getInstance();
                    nextGuideCalendar.setTimeInMillis(nextGuideTime);
                    nextGuideCalendar.add(Calendar.DAY_OF_MONTH, validDateLimit);
                    showGuide = nextGuideCalendar.before(currentCalendar);
                } catch (Exception exp) {
                    // Debug builds rethrow; otherwise the error is dropped and showGuide stays
                    // false.
                    if (DebugConfig.isDebug()) {
                        throw exp;
                    }
                }
            }

            if (showGuide) {
                // The default is 10000 ms. The config value is in seconds, so "5" becomes 5000 ms,
                // and "0" or a negative value adds no guide.
                int delayTime = 10000;
                String delayTimeStr = OrangeConfigImpl.a.a("middle_play_config", "fullNextGuideDelayTime", "");
                if (!TextUtils.isEmpty(delayTimeStr)) {
                    try {
                        delayTime = Integer.parseInt(delayTimeStr) * 1000;
                    } catch (Exception ignored) {
                    }
                }
                if (delayTime > 0) {
                    PullUpGuide guide = new NextGuideLayer();
                    guide.playerContext = mPlayerContext;
                    if (delayTime > 0) {
                        guide.triggerTimeMs = delayTime;
                    }
                    flowView.addGuide(guide);
                }
            }
        }
    }
}
