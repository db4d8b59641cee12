/*
 * Builds the request for full-screen feed recommendations and reacts to taps on the recommended
 * items. canLoadData rebuilds requestParams from the detail service's show id and marks the
 * presenter active. loadLayerData then sends those params through a lazily created loader.
 * canShowRecommend decides visibility from the params and a sticky button-state event. A
 * background refresh event can rebuild the params later, but only while the presenter is active;
 * resetLayer clears the params and makes it inactive.
 */
package app.player.fullscreen.recommend;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.player2.plugin.fullscreenrecommend.request.FullScreenFeedRecommendDataRequest;

import app.model.PageList;
import app.base.device.info.SystemInfo2;
import app.fullscreen.presenter.view.BaseRecLayerPlugin;
import app.fullscreen.presenter.view.RecLayerView;
import app.multiscreen.loader.ModuleListLoader;
import app.player.util3.PlayerUtils;
import app.player.detail.DetailService;
import app.plugin.config.PluginConfig;

import java.util.HashMap;

public class FullScreenRecPresenter extends BaseRecLayerPlugin {
    public ModuleListLoader dataLoader;
    /**
     * True from canLoadData until resetLayer; refresh events are only acted on while this is set.
     */
    public boolean active;
    /**
     * The map is always replaced as a whole, never changed in place, so a reader on another thread
     * sees either the old map or the new one.
     */
    public volatile HashMap<String, Object> requestParams;

    public FullScreenRecPresenter(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
    }
    @Override
    public boolean canLoadData() {
        // The params start empty, so if loadParams returns early the check below fails and nothing
        // loads.
        this.requestParams = new HashMap<>();
        loadParams();
        active = true;
        return canShowRecommend() && !isTrialPayTipShowing();
    }

    @Override
    public RecLayerView createLayerView() {
        return new FullScreenRecLayer(mPlayerContext.getActivity(), mPlayerContext.getLayerManager(), mLayerId,
                R.layout.player_plugin_full_screen_rec_layer_layout,
                mPlayerContext.getPluginManager().getViewPlaceholder(mName));
    }

    @Override
    public void loadLayerData() {
        if (isTrialPayTipShowing()){
            return;
        }
        // The loader is created once and reused for later requests.
        if (this.dataLoader == null) {
            this.dataLoader = new ModuleListLoader(new RecommendDataForwarder(this));
        }
        new FullScreenFeedRecommendDataRequest().doMtopRequest(this.requestParams, this.dataLoader);
    }

    public final boolean canShowRecommend() {
        // Empty params, from a missing or blank feedSchema or a reservation video, mean no
        // recommendation.
        if (requestParams != null && !requestParams.isEmpty()) {
            Event event = getPlayerContext().getEventBus().getStickyEvent("kubus://kukan/notification/kukan_btn_state_update");
            if (event != null) {
                HashMap map2 = (HashMap) event.data;
                if (map2 != null) {
                    // 0 is View.VISIBLE, so recommendations show only while the other button
                    // reported here is not visible.
                    int viewVisibility = ((Integer) map2.get("view_visibility")).intValue(); //View.VISIBLE
                    return viewVisibility != 0;
                }
            }

            // With no sticky event, or one without data, recommendations are allowed.
            return !false;
        }
        return false;
    }

    public final boolean isTrialPayTipShowing() {
        return PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://player/request/is_trial_pay_tip_video");
    }

    public void checkSpmKeys(String biz_context) {
        if (!TextUtils.isEmpty(biz_context)) {
            HashMap<String, String> params = JSON.parseObject(biz_context, HashMap.class);
            if (params != null && params.containsKey("pageName") && params.containsKey("spmA")) {
                params.containsKey("spmB");
            }
        }
    }

    /**
     * Synchronized because the background refresh handler and canLoadData can both call it.
     */
    public final synchronized void loadParams() {
        DetailService userOperationManager;
        HashMap map;
        IPlayerService manager = getPlayerContext().getServices("user_operation_manager");
        if (manager != null && manager instanceof DetailService) {
            userOperationManager = (DetailService) manager;
            String datasource = userOperationManager.getShowId();
            try {
                if (!TextUtils.isEmpty(datasource)) {
                    String video = userOperationManager.getVideoId();
                    // A video id that is a JSON object with PLAYER_RESERVATION ends the method
                    // early and leaves the params as they were, which is the empty map just set by
                    // canLoadData.
                    if (!TextUtils.isEmpty(video) && video.trim().startsWith("{")){
                        JSONObject dramPlay = JSON.parseObject(video);
                        if (dramPlay != null &&  dramPlay.containsKey("PLAYER_RESERVATION")){
                            return;
                        }
                    }
                    // The show id is parsed as JSON; without a feedSchema key the params are left
                    // unchanged.
                    map = JSON.parseObject(datasource, HashMap.class);
                    if (map != null && map.containsKey("feedSchema")) {
                        HashMap<String, Object> playerParams = new HashMap<>();
                        // An empty feedSchema replaces the map with an empty one, and
                        // canShowRecommend then returns false.
                        String feedSchema = (String) map.get("feedSchema");
                        if (TextUtils.isEmpty(feedSchema)) {
                            this.requestParams = playerParams;
                            return;
                        }
                        // The feed_type, context and biz_context query values are copied into the
                        // request; a missing one is stored as null, because getQueryParameter
                        // returns null for an absent key.
                        Uri uri = Uri.parse(feedSchema);
                        String bizContext = uri.getQueryParameter("biz_context");
                        String context = uri.getQueryParameter("context");
                        String feedType = uri.getQueryParameter("feed_type");
                        playerParams.put("device", "ANDROID");
                        playerParams.put("debug", "0");
                        playerParams.put("system_info", new SystemInfo2().toString());
                        playerParams.put("page_no", "1");
                        playerParams.put("feed_type", feedType);
                        playerParams.put("context", context);
                        playerParams.put("biz_context", bizContext);
                        checkSpmKeys(bizContext);
                        this.requestParams = playerParams;
                    }
                }
            } catch (Exception e) {
                // A parse failure is only printed, and the params keep their previous value.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void bindData(PageList.PageItem item) {
        // A null item or a null extra still reports the click, with an empty id at the end of the
        // spm string.
        String videoId = "";
        RecommendExtra extra = item != null ? (RecommendExtra) item.value : null;
        if (extra != null) {
            videoId = extra.videoId;
        }
        reportLayerEvent("fullplayer.recommend_content", "fullplayer_recommend_content", "20140670" + ".rcmd." + "recommend.video_" + videoId);
        // The detail service's video id is only replaced when the tapped item carries a non-empty
        // id.
        if (!TextUtils.isEmpty(videoId)) {
            IPlayerService manager = getPlayerContext().getServices("user_operation_manager");
            if (manager != null && manager instanceof DetailService) {
                DetailService userOperationManager = (DetailService) manager;
                userOperationManager.setVideoId(videoId);
            }
        }
    }

    @Subscribe(eventType = "kubus://interests/request/request_interests_tab_refresh", priority = 1, threadMode = ThreadMode.BACKGROUND)
    public void onCmsConfigDataRefresh(Event event) {
        if (!canShowRecommend()){
            if (active && !isTrialPayTipShowing()){
                loadParams();
                dataReady = canShowRecommend();
                if (dataReady){
                    loadLayerData();
                }
            }
        }
    }

    @Override
    public void resetLayer(Event event) {
        // A fresh empty map, rather than a cleared one, keeps the replace-only rule for the
        // volatile field.
        requestParams = new HashMap<>();
        active = false;
        super.resetLayer(event);
    }

}
