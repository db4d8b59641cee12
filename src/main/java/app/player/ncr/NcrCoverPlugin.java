/*
 * Shows a cover over the player when fetching video info fails with error code -6007, and keeps an
 * intercept flag that toolbar queries read over the event bus. On that failure it shows the cover
 * and marks the current video as having no playable video. It then posts update and nest-scroll
 * notifications, loads the cover image from the page's detail data and records an exposure. A new
 * request hides the cover and clears the flag, and while the flag is set, global data changes
 * reload the image. The failure and data-change handlers do nothing unless isNcrEnabled holds.
 */
package app.player.ncr;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.detail.playend.DetailInfo;
import app.core.service.lookup.TLogReporter;
import app.detail.data.DetailVideoInfo;
import app.plugin3.BasePlugin2;
import app.player.helpers.PlayerUtils2;
import app.video.playback.error.GoPlayException;
import app.plugin.config.PluginConfig;

import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class NcrCoverPlugin extends BasePlugin2 {
    public NcrCoverView coverView;
    /**
     * Set only by the -6007 failure path and cleared by each new request; both toolbar responders
     * report it.
     */
    public boolean interceptEnabled = false;

    public NcrCoverPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // The cover view is built for this plugin's layer id and view placeholder. The plugin
        // registers on the event bus here, so its subscribers receive events from construction
        // onward.
        this.coverView = new NcrCoverView(playerContext.getActivity(), playerContext.getLayerManager(), this.mLayerId, playerContext.getPluginManager().getViewPlaceholder(this.mName));
        this.mAttachToParent = true;
        this.mPlayerContext.getEventBus().register(this);
    }

    /**
     * Loads the cover image URL from the showImg key of the page's detail extra JSON. Any failed
     * step (feature off, no detail info, no extra JSON, no key, an empty string) returns without
     * touching the image, so any image already set stays.
     */
    public final void refreshCover() {
        if (!PlayerUtils2.isNcrEnabled(this.mPlayerContext)) {
            return;
        }
        DetailVideoInfo detailVideoInfo = TLogReporter.getPageDataService(app.core.onepage.page.ActivityPage.resolvePageCode(getHostActivity())).getDetailVideoInfo();
        if (detailVideoInfo == null) {
            return;
        }

        // The cast assumes the page data service returns a DetailInfo; any other DetailVideoInfo
        // type throws ClassCastException here.
        DetailInfo dInfo = (DetailInfo) detailVideoInfo;

        JSONObject extraJson = dInfo.extraJson;
        if (extraJson == null) {
            return;
        }
        if (!extraJson.containsKey("showImg")) {
            return;
        }

        String showImg = extraJson.getString("showImg");
        if (TextUtils.isEmpty(showImg)) {
            return;
        }

        this.coverView.coverImage.setImageUrl(showImg);
    }

    @Subscribe(eventType = {"kubus://detail/notification/global_data_change"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onCMSGlobalData(Event event) {
        if (!PlayerUtils2.isNcrEnabled(this.mPlayerContext)) {
            return;
        }
        // Global data changes reload the image only after a failure has shown the cover. Data that
        // arrived before the failure is picked up by the refreshCover call in the failure handler.
        if (this.interceptEnabled) {
            refreshCover();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_video_info_failed"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onGetVideoInfoFailed(Event event) {
        if (!PlayerUtils2.isNcrEnabled(this.mPlayerContext)) {
            return;
        }
        // Only a map payload whose go_play_exception entry is a GoPlayException with errorCode
        // -6007 brings up the cover; any other payload or code is ignored.
        if (event != null && (event.data instanceof Map)) {
            Map map = (Map) event.data;
            if (!(map.get("go_play_exception") instanceof GoPlayException))
                return;
            GoPlayException goPlayException = (GoPlayException) map.get("go_play_exception");
            if (goPlayException == null)
                return;
            if (goPlayException.errorCode == -6007) {
                this.coverView.show();

                // The flag is set before refreshCover runs, so later global data changes also
                // reload the image and toolbar queries answer true.
                this.interceptEnabled = true;

                PlayerContext playerContext = this.mPlayerContext;
                if (playerContext != null && playerContext.getEventBus() != null && this.mPlayerContext.getPlayer() != null && this.mPlayerContext.getPlayer().getCurrentVideoInfo() != null) {
                    // The current video is marked as having no playable video before the params
                    // update is posted, so subscribers to that notification see the new value.
                    // This step is skipped when the player or its current video info is missing.
                    this.mPlayerContext.getPlayer().getCurrentVideoInfo().extraParams.put("has_playable_video", "false");

                    MiscUtils.postEvent("kubus://player/notification/update_ncr_pv_params", this.mPlayerContext.getEventBus());
                }

                refreshCover();

                // Asks for nested scrolling to be turned on by posting a map that holds
                // enabled=true.
                Event scrollEvent = new Event("kubus://player/notification/enable_ncr_nest_scroll");
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("enabled", true);
                scrollEvent.data = eventData;
                PlayerContext playerContext2 = this.mPlayerContext;
                if (playerContext2 != null) {
                    playerContext2.getEventBus().post(scrollEvent);
                }

                HashMap<String, String> exposureParams = MiscUtils.newMap("spm", "a2h17.nocopyright.info.cover");
                // show_id is filled from safeGetVid on the player context.
                exposureParams.put("show_id", BasePlugin2.safeGetVid(this.mPlayerContext));
                trackExposure(exposureParams);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/ncr_intercept_tool_bar_click"})
    public void onInterceptToolBarClick(Event event) {
        // Answers the intercept query with interceptClick equal to the flag; no response is sent
        // without an event bus.
        HashMap<String, Object> responseData = new HashMap<>();
        if (this.interceptEnabled) {
            responseData.put("interceptClick", true);
        } else {
            responseData.put("interceptClick", false);
        }
        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext != null && playerContext.getEventBus() != null) {
            this.mPlayerContext.getEventBus().response(event, responseData);
        }
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        // Each new request hides the cover and clears the flag, so both toolbar queries answer
        // false until the next -6007 failure.
        this.coverView.hide();
        this.interceptEnabled = false;
    }

    @Subscribe(eventType = {"kubus://player/request/ncr_tool_bar_state"})
    public void onRequestToolBarState(Event event) {
        // Same shape as the intercept responder, but under the showNcrView key.
        HashMap<String, Object> responseData = new HashMap<>();
        if (this.interceptEnabled) {
            responseData.put("showNcrView", true);
        } else {
            responseData.put("showNcrView", false);
        }
        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext != null && playerContext.getEventBus() != null) {
            this.mPlayerContext.getEventBus().response(event, responseData);
        }
    }
}
