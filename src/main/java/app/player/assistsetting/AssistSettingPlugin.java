/*
 * Connects the player's assist-settings panel to the player event bus and drives the optional
 * video filter feature. The constructor builds an AssistSettingView, makes this plugin its
 * presenter and registers on the bus, so every @Subscribe method here receives player, gesture and
 * analytics events. The videoFilter manager exists only when the remote flag is on, and every
 * filter path checks it for null first. Filter definitions come from the cached AssistSettingInfo
 * through applyFilterInfo, which runs on config load and again on each real video start. Top tips
 * and a one-time left-bottom guide are requested through bus events, and tracking maps are built
 * from the current media info.
 */
package app.player.assistsetting;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import app.player.assist.setting.filter.FilterItem;
import app.player.assist.setting.filter.FilterSpan;
import app.player.assist.setting.filter.FilterTracker;
import app.player.assist.setting.filter.VideoFilterManager;
import app.util2.StringUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.TipsBuilder;
import app.player.core.plugin.overlay.AdHost;
import player.tips.leftbottom.callback.LeftBottomTipsCallback;
import app.player.tips.TipsViewBase;
import app.player.util3.PlayerUtils;
import app.player.util4.DebugLog;
import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.core.debug.api.config.DebugConfig;
import app.format.PlanetUtils;
import app.log3.Logger2;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;
import app.plugin3.BasePlugin2;
import app.util3.PlayerPreferences;
import func.config.tips.AssistSettingCache;
import func.config.tips.ToastInfo;
import func.config.tips.ToastStore;
import app.core.playflow.track.tips.remote.RemoteTipsConfig;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player2.arch.po.moreplugin.AssistSettingInfo;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 辅助设置
 */
public class AssistSettingPlugin extends BasePlugin2 implements AssistPresenterContract, InflateListener {

    /**
     * Taken from the context at construction; reportClick and reportShow read its media info
     * without a null check.
     */
    public Player player;

    /**
     * One-shot latch for the filter guide tip. It starts true and is set false in
     * onCurrentPositionUpdate once the display point is reached; nothing here sets it true again.
     */
    public boolean canShowGuide = true;

    /**
     * Built once in the constructor and never replaced, so the handlers call it without null
     * checks.
     */
    public final AssistSettingView assistView;
    /**
     * Null unless isAiLabEnabled returned true at construction; it is not created later if the
     * flag turns on mid-session.
     */
    public VideoFilterManager videoFilter;//画质增强
    /**
     * Holds the guide tip built by showFilterGuideTips. The click handlers act only while it is
     * non-null and clear it after hiding, so a second click does nothing.
     */
    public TipsViewBase tipsView = null;
    public AssistSettingPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        this.player = playerContext.getPlayer();
        // The view gets the layer id, layout and placeholder registered for this plugin's name, so
        // it inflates into the slot the plugin manager set aside.
        assistView  = new AssistSettingView(
                playerContext.getContext(),
                playerContext.getLayerManager(),
                mLayerId,
                R.layout.player2_assist_setting_view_group,
                playerContext.getPluginManager().getViewPlaceholder(mName),
                mPlayerContext,
                config
        );
        // The plugin's holder view is attached to its parent; onInflate supplies that view once
        // inflation finishes.
        mAttachToParent = true;
        // The view calls back into onPresenterShow and onPresenterHide through this reference.
        assistView.presenter = this;
        assistView.setOnInflateListener(this);
        // Registration must come before any event arrives; without it no @Subscribe handler in
        // this class is called.
        playerContext.getEventBus().register(this);

        // Reads the remote flag once; when off, videoFilter stays null and every filter handler
        // returns early.
        if (isAiLabEnabled()) {
            videoFilter = new VideoFilterManager(mPlayerContext, mContext);
        }
    }

    /**
     * Reads the config on every call, so later callers such as requestTorsaRelShowSwitch see
     * remote changes. Only the exact string "1" enables; the default "0", an empty value or any
     * other string disables.
     */
    public final boolean isAiLabEnabled() {
        String enableLut = ConfigCenter.getInstance().getString("player_ai_lab_config", "player_ai_lab_video_filter", "0");
        return "1".equals(enableLut);
    }

    @Override
    public Activity getActivity() {

        // The player context is checked because it can be absent; in that case callers get null.
        if (mPlayerContext != null) {
            return mPlayerContext.getActivity();
        }

        return null;
    }

    /**
     * Fire-and-forget request: the switch id travels in event.data and whatever subscriber handles
     * it toggles the switch. With no player context nothing is posted.
     */
    public void sendClickSwitch(int id) {
        if (mPlayerContext != null) {
            Event event = new Event("kubus://player/request/do_click_switch");
            event.data = id;
            mPlayerContext.getEventBus().post(event);
        }
    }

    /**
     * Asks the bus whether a switch is on by posting the id and then reading event.data back. The
     * answer counts only if a handler replaced data with a Boolean. If data still holds the
     * Integer id, or there is no player context, the result is false.
     */
    public boolean getSwitchIsOpen(int id) {
        if (mPlayerContext != null) {
            Event event = new Event("kubus://player/request/switch_is_open");
            event.data = id;
            mPlayerContext.getEventBus().post(event);
            Object object = event.data;
            if(object instanceof Boolean){
                return (Boolean) object;
            }
        }
        return false;
    }

    public void reportClick(String clickScene, String filterId, String filterName) {

        // Tracking parameters for a click. The uid falls back to an empty string when none is
        // available, so the map never holds a null uid.
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("", player.getMediaInfo().getVid());
        map.put("uid", PlanetUtils.getYoukuUid()!=null?PlanetUtils.getYoukuUid():"");
        map.put("showid", player.getMediaInfo().getShowId());

        // The switch entry is added only for a non-empty filter name; a null or empty name leaves
        // it out of the report.
        if (!TextUtils.isEmpty(filterName))
            map.put("switch", filterName);
        PlayerUtHelper.trackWithSpm(filterId, map, clickScene);
    }

    /**
     * Posted sticky so subscribers that register later still receive the last eye-protection
     * value. Values come either from the stored preference or from the quality-change rule below.
     */
    public final void postEyeProtectionMode(int protecteyesSwitch){
        Event event = new Event("kubus://player/notification/eye_protection_mode_switch");
        HashMap<String,Object> map = new HashMap<>();
        map.put("value",protecteyesSwitch);
        event.data = map;
        mPlayerContext.getEventBus().postSticky(event);
    }

    /**
     * Priority 1 on the posting thread. The handler runs on each real start of a video, so
     * per-video state is restored here.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start",threadMode = ThreadMode.POSTING,priority = 1)
    public void handleEvent(Event event) {
        if("kubus://player/notification/on_real_video_start".equals(event.type)){
            // Colour and eye settings are applied only when the player reports a playing state.
            if(PlayerHelper.isPlayingState(mPlayerContext)){
                // A stored non-zero weak-colour mode is reset to 0, both in preferences and on the
                // player, so that mode never carries over to the next real start.
                int type = PlayerPreferences.getIntWithDefault("weakcolor_mode", 0);
                if (type != 0) {
                    PlayerPreferences.putInt("weakcolor_mode", 0);
                    if(player != null){
                        player.setColorBlindType(0, 7);
                    }
                }
                // A stored non-zero eye-protection value is re-posted through setProtectEyes,
                // which also writes the same value back to preferences.
                int protecteyesSwitch = PlayerPreferences.getIntWithDefault("protect_eyes_switch", 0);
                if (protecteyesSwitch != 0) {
                    setProtectEyes(protecteyesSwitch);
                }
            }

            // The filter list and parameters are reloaded from the cached settings before
            // refreshFilter, so refreshFilter sees the current config for this player source.
            if (videoFilter != null) {
                AssistSettingInfo assistSettingInfo = AssistSettingCache.getSettingInfo(getPlayerSource());
                applyFilterInfo(assistSettingInfo);
                Logger2.logVerbose("VideoFilter", "");
                videoFilter.refreshFilter();
                // The top tip needs all four conditions: a saved filter, full screen, filter
                // allowed, and the daily record check for the top-tip key. At most one tip follows
                // from each check that passes.
                if (videoFilter.hasSavedFilter()
                        && ModeManager.isFullScreen(videoFilter.playerContext)
                        && videoFilter.isFilterAllowed()
                        && videoFilter.checkDailyRecord("video_filter_top_tip_date_record")) {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("VideoFilter", "show video filter top tip!");
                    }
                    CharSequence message = "";
                    String filterName = "";
                    // The filter name is looked up by the position of the saved id. The size check
                    // keeps get() from going past the end, and the name stays empty if the id is
                    // empty or the list is too short.
                    String filterId = videoFilter.getSavedFilterId();
                    if (!TextUtils.isEmpty(filterId)) {
                        int position = videoFilter.getFilterPosition(filterId);
                        CopyOnWriteArrayList<FilterItem> list = videoFilter.filterList;
                        if (list != null && !list.isEmpty() && list.size() > position) {
                            filterName = list.get(position).name;
                        }
                    }
                    // The default filter name is appended to the formatted tip so it can be made
                    // clickable on its own.
                    String highLightText = "" + videoFilter.getDefaultFilterName();
                    if (!TextUtils.isEmpty(highLightText)) {
                        // Example: if the formatted string plus the space is 26 characters and the
                        // highlight is 4, text has 30 characters and the span covers 26 to 30,
                        // exactly the appended name.
                        String text = videoFilter.context.getString(R.string.ailib_videofilter_tips, filterName, videoFilter.getDefaultFilterName()) + " " + highLightText;
                        SpannableString spannableString = new SpannableString(text);
                        // FilterSpan wraps the manager, so a click on the highlighted name goes
                        // back to the filter feature. EXCLUSIVE_INCLUSIVE makes the span grow with
                        // text inserted at its end.
                        spannableString.setSpan(new FilterSpan(videoFilter),
                                text.length() - highLightText.length(),
                                text.length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        message = spannableString;
                    }

                    // Top tip request. The id, priority 5, a duration of 20000, the icon and a
                    // closable flag go through the request_toptip_show event, which another plugin
                    // handles.
                    final AdHost content = new AdHost();
                    content.tipId = "ailib_videofilter";
                    content.priority = 5;
                    content.duration = 20 * 1000;
                    content.iconRes = R.drawable.functip_playsoon_play_next_icon;
                    content.text = message;
                    content.closable = true;

                    Event requestEvent = new Event("kubus://player/request/request_toptip_show");
                    // The tip is wrapped under the "object" key, which is the form the request
                    // event carries.
                    requestEvent.data = MiscUtils.wrapObject("object", content);
                    videoFilter.playerContext.getEventBus().post(requestEvent);

                    // The request is already posted at this point; these checks only guard the
                    // tracking below, which needs the player's media info.
                    PlayerContext filterPlayerContext = videoFilter.playerContext;
                    if(filterPlayerContext == null
                            || filterPlayerContext.getPlayer() == null
                            || videoFilter.playerContext.getPlayer().getMediaInfo() == null){
                        return;
                    }

                    final HashMap<String, String> map = new HashMap<String, String>();
                    map.put("", PlayerUtils.getVideoId(videoFilter.playerContext));
                    map.put("", PlayerUtils.getShowId(videoFilter.playerContext));
                    map.put("", "fullplayer.filtersetting");
                    String spmCD = "rcmd.feed.video_videoid";
                    map.put("", spmCD);
                    // The exposure is tracked under the saved filter id and the filter-setting
                    // scene.
                    PlayerUtHelper.trackWithSpm(videoFilter.getSavedFilterId(), map, "fullplayer.filtersetting");
                }
            }
        }
    }

    /**
     * Hides the AI lab image from showDistanceView; the event's data is not used.
     */
    @Subscribe(eventType = "kubus://player/notify/hide_distance",threadMode = ThreadMode.POSTING,priority = 2)
    public void hideDistanceView(Event event) {
        assistView.hideAiLabView();
    }

    /**
     * Runs on the main thread when remote config loads, so filter definitions update without
     * waiting for the next video start.
     */
    @Subscribe(eventType = "kubus://player/request/on_config_load_success", threadMode = ThreadMode.MAIN, priority = 1)
    public void onConfigUpdate(Event event) {
        AssistSettingInfo assistSettingInfo = AssistSettingCache.getSettingInfo(getPlayerSource());
        applyFilterInfo(assistSettingInfo);
    }

    /**
     * 解析配置中的滤镜列表及各滤镜参数
     */
    public void applyFilterInfo(AssistSettingInfo info) {
        VideoFilterManager filterManager = this.videoFilter;
        if (filterManager == null) {
            return;
        }
        // Reset first, so null info or null nodes leave the feature disabled rather than keeping
        // an earlier state.
        filterManager.enabled = false;
        if (info == null) {
            return;
        }
        List<AssistSettingInfo.NodesInfo> nodes = info.nodes;
        if (nodes == null) {
            return;
        }
        for (AssistSettingInfo.NodesInfo node : nodes) {
            if (node == null || !TextUtils.equals(node.getLabtype(), "Filter")) {
                continue;
            }
            // A Filter node enables the manager even when its filter list is null.
            filterManager.enabled = true;
            JSONArray filterList = node.getFilterList();
            String groupTitle = node.getTitle();
            if (filterList == null) {
                continue;
            }
            // One try covers the whole node. A missing title, filterId or img makes getString
            // throw, which stops that node's loop but keeps the items already added.
            try {
                filterManager.filterList.clear();
                for (int i = 0; i < filterList.length(); i++) {
                    JSONObject item = filterList.getJSONObject(i);
                    String itemTitle = item.getString("title");
                    String filterId = item.getString("filterId");
                    String img = item.getString("img");
                    // Each item records the group title of its node, so items from one node share
                    // a group.
                    filterManager.filterList.add(new FilterItem(img, itemTitle, filterId, groupTitle));
                    Logger2.logVerbose("VideoFilter", "new filter item: " + itemTitle + "index: " + i);
                    // Only items with filterConfig get parsed parameters; the else branch below
                    // stores empty maps for the rest.
                    if (item.has("filterConfig")) {
                        JSONObject config = item.getJSONObject("filterConfig");
                        // params holds scalar values as strings and colorConfigs holds parsed RGBA
                        // groups; both are stored under the filter id at the end of this item.
                        HashMap<String, String> params = new HashMap<>();
                        HashMap<String, VideoFilterManager.RgbaParams> colorConfigs = new HashMap<>();
                        // RGBA groups are scaled by the stored ratio for this item index when one
                        // exists. Unlike the scalar keys, they do not add a ratio when it is
                        // missing.
                        if (config.has("RGBA_highlight")) {
                            String value = config.getString("RGBA_highlight");
                            params.put("RGBA_highlight", value);
                            if (!filterManager.ratios.containsKey(i)) {
                                colorConfigs = filterManager.parseFilterValues(colorConfigs, "RGBA_highlight", value, Boolean.FALSE, 0.0F);
                            } else {
                                colorConfigs = filterManager.parseFilterValues(colorConfigs, "RGBA_highlight", value, Boolean.TRUE,
                                        filterManager.ratios.get(i).floatValue());
                            }
                        }
                        if (config.has("RGBA_midtone")) {
                            String value = config.getString("RGBA_midtone");
                            params.put("RGBA_midtone", value);
                            if (!filterManager.ratios.containsKey(i)) {
                                colorConfigs = filterManager.parseFilterValues(colorConfigs, "RGBA_midtone", value, Boolean.FALSE, 0.0F);
                            } else {
                                colorConfigs = filterManager.parseFilterValues(colorConfigs, "RGBA_midtone", value, Boolean.TRUE,
                                        filterManager.ratios.get(i).floatValue());
                            }
                        }
                        if (config.has("RGBA_shadow")) {
                            String value = config.getString("RGBA_shadow");
                            params.put("RGBA_shadow", value);
                            if (!filterManager.ratios.containsKey(i)) {
                                colorConfigs = filterManager.parseFilterValues(colorConfigs, "RGBA_shadow", value, Boolean.FALSE, 0.0F);
                            } else {
                                colorConfigs = filterManager.parseFilterValues(colorConfigs, "RGBA_shadow", value, Boolean.TRUE,
                                        filterManager.ratios.get(i).floatValue());
                            }
                        }
                        // Scalar keys share one rule. The first time an index has no ratio, the
                        // value is the full max and ratio 1.0 is stored; later loads scale by the
                        // stored ratio. Example: saturation "40" with ratio 0.5 gives saturation
                        // "20.0" and max_saturation "40".
                        if (config.has("saturation")) {
                            // Saturation, contrast and brightness go through the integer parser
                            // with default 0, while sharpness and the thresholds use the float
                            // parser.
                            int max = StringUtils.parseInt(config.getString("saturation"), 0);
                            float value;
                            if (!filterManager.ratios.containsKey(i)) {
                                value = max * 1.0F;
                                filterManager.ratios.put(i, 1.0F);
                            } else {
                                value = max * filterManager.ratios.get(i).floatValue();
                            }
                            params.put("saturation", String.valueOf(value));
                            params.put("max_saturation", String.valueOf(max));
                        }
                        if (config.has("contrast")) {
                            int max = StringUtils.parseInt(config.getString("contrast"), 0);
                            float value;
                            if (!filterManager.ratios.containsKey(i)) {
                                value = max * 1.0F;
                                filterManager.ratios.put(i, 1.0F);
                            } else {
                                value = filterManager.ratios.get(i).floatValue() * max;
                            }
                            params.put("contrast", String.valueOf(value));
                            params.put("max_contrast", String.valueOf(max));
                        }
                        if (config.has("brightness")) {
                            int max = StringUtils.parseInt(config.getString("brightness"), 0);
                            float value;
                            if (!filterManager.ratios.containsKey(i)) {
                                value = max * 1.0F;
                                filterManager.ratios.put(i, 1.0F);
                            } else {
                                value = filterManager.ratios.get(i).floatValue() * max;
                            }
                            params.put("brightness", String.valueOf(value));
                            params.put("max_brightness", String.valueOf(max));
                        }
                        if (config.has("sharpness")) {
                            float max = StringUtils.parseFloat(config.getString("sharpness"), 0.0F);
                            float value;
                            if (!filterManager.ratios.containsKey(i)) {
                                value = max * 1.0F;
                                filterManager.ratios.put(i, 1.0F);
                            } else {
                                value = max * filterManager.ratios.get(i).floatValue();
                            }
                            params.put("sharpness", String.valueOf(value));
                            params.put("max_sharpness", String.valueOf(max));
                        }
                        // This entry is copied as a raw string with no scaling and no max entry.
                        if (config.has("")) {
                            params.put("", config.getString(""));
                        }
                        // The smoothing and skin-mix thresholds follow the same ratio rule as the
                        // other scalar keys, with float max values.
                        if (config.has("smoothThreshold")) {
                            float max = StringUtils.parseFloat(config.getString("smoothThreshold"), 0.0F);
                            float value;
                            if (!filterManager.ratios.containsKey(i)) {
                                value = max * 1.0F;
                                filterManager.ratios.put(i, 1.0F);
                            } else {
                                value = filterManager.ratios.get(i).floatValue() * max;
                            }
                            params.put("smoothThreshold", String.valueOf(value));
                            params.put("max_smoothThreshold", String.valueOf(max));
                        }
                        if (config.has("skinMixThreshold")) {
                            float max = StringUtils.parseFloat(config.getString("skinMixThreshold"), 0.0F);
                            float value;
                            if (!filterManager.ratios.containsKey(i)) {
                                value = max * 1.0F;
                                filterManager.ratios.put(i, 1.0F);
                            } else {
                                value = filterManager.ratios.get(i).floatValue() * max;
                            }
                            params.put("skinMixThreshold", String.valueOf(value));
                            params.put("max_skinMixThreshold", String.valueOf(max));
                        }
                        // Skin colour is copied as given, without scaling.
                        if (config.has("skinColor")) {
                            params.put("skinColor", config.getString("skinColor"));
                        }
                        // Stored by filter id, so two items with the same id leave only the later
                        // item's parameters.
                        filterManager.filterParams.put(filterId, params);
                        filterManager.rgbaParams.put(filterId, colorConfigs);
                    } else {
                        // Items without filterConfig still get empty entries, so lookups by their
                        // id find a map instead of nothing.
                        HashMap<String, String> params = new HashMap<>();
                        HashMap<String, VideoFilterManager.RgbaParams> colorConfigs = new HashMap<>();
                        filterManager.filterParams.put(filterId, params);
                        filterManager.rgbaParams.put(filterId, colorConfigs);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers whether the filter switch should be shown. True needs the remote flag on now, a
     * manager created at construction, and that manager reporting the filter enabled.
     */
    @Subscribe(eventType = "kubus://player/request/ailab_videofilter_can_show_switch", threadMode = ThreadMode.POSTING, priority = 2)
    public void requestTorsaRelShowSwitch(Event event) {
        try {
            // With no data no response is sent, so the requester keeps whatever data it posted.
            if(event == null || event.data == null)return;

            // The boolean is sent back through the bus response to the requesting event.
            mPlayerContext.getEventBus().response(event, (isAiLabEnabled() && videoFilter != null && videoFilter.isFilterEnabled()));
        } catch (Exception e) {
            Logger2.logErrorWithTag("AssistSettingPlugin", "exception message : ",e);
        }
    }

    /**
     * Progress changes of the filter settings are passed to the manager's tracking. A payload that
     * is not a HashMap throws ClassCastException, which the catch logs.
     */
    @Subscribe(eventType = "kubus://player/notify/change_filter_config", threadMode = ThreadMode.POSTING, priority = 4)
    public void onFilterConfigChanged(Event event) {
        if (event == null) {
            return;
        }

        try {
            HashMap data = (HashMap) event.data;
            if (videoFilter != null) {
                videoFilter.trackFilterProgress(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is persisted before it is posted, so the next real video start and quality changes
     * read the same value.
     */
    public void setProtectEyes(int value) {
        if(Logger2.debugEnabled){
            Logger2.logVerbose("AssistSettingPlugin", MiscUtils.formatLogMessage("changeProtectEyes protecteyesSwitch", value));
        }
        PlayerPreferences.putInt("protect_eyes_switch", value);
        postEyeProtectionMode(value);
    }

    /**
     * Exposure tracking under event code 2201 with the vid, uid (empty when absent) and show id.
     */
    public void reportShow(String clickScene, String filterId, final HashMap<String, String> map) {

        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("", player.getMediaInfo().getVid());
        hashMap.put("uid", PlanetUtils.getYoukuUid()!=null?PlanetUtils.getYoukuUid():"");
        hashMap.put("showid", player.getMediaInfo().getShowId());
        PlayerUtHelper.trackEventWithSpm(2201, filterId, "", "", hashMap, clickScene);
    }

    @Override
    public void onPresenterHide() {
        onViewHide();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("AssistSettingPlugin", "onStart: ");
        }
    }

    /**
     * At the end of a view session the tracker adds the last span, reports the collected filter
     * info, then clears the times and the last key so the next session starts from zero.
     */
    @Subscribe(eventType = "kubus://analytics/notification/on_vv_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {

        try {
            if (videoFilter != null) {
                FilterTracker tracker = videoFilter.tracker;
                if (tracker != null && tracker.filterTimes != null) {
                    // The inner catch stops a failing report from affecting the outer handler; the
                    // clear steps after it are skipped on failure.
                    try {
                        tracker.accumulateDuration();
                        tracker.reportFilterInfo(tracker.getTrackingInfo());
                        tracker.filterTimes.clear();
                        tracker.lastFilterKey = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens to player info events and acts only on code 588 in the "what" field.
     */
    @Subscribe(eventType = "kubus://player/notification/on_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void onMiddleLayerInfo(Event event) {

        // Gated by a remote switch that defaults to "1", so error reporting stays on unless config
        // turns it off.
        boolean report = MiscUtils.getConfigSwitch("player_ai_lab_config", "player_ai_lab_lut_error_report", "1");
        if (!report) {
            return;
        }

        if (videoFilter == null || !videoFilter.isFilterAllowed()) {
            return;
        }

        if (event == null || event.data == null) {
            return;
        }

        Map<String, Object> data = (Map<String, Object>) event.data;
        if (data.containsKey("what")) {
            // Unboxing assumes "what" holds an Integer.
            int what = (Integer) data.get("what");
            if (what == 588) {
                VideoFilterManager videoFilterManager = videoFilter;
                // Reapplies only when a saved filter exists and the filter is both allowed and
                // enabled.
                if (videoFilterManager.hasSavedFilter() && videoFilterManager.isFilterAllowed() && videoFilterManager.isFilterEnabled()) {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("VideoFilter", "");
                    }
                    // The view is updated from the former position with 0, and the saved filter's
                    // config is sent again at its list position.
                    videoFilterManager.updateView(videoFilterManager.formerPosition, 0);
                    videoFilterManager.sendFilterConfig(videoFilterManager.getFilterPosition(videoFilterManager.getSavedFilterId()));
                    PlayerContext playerContext = videoFilterManager.playerContext;
                    // The tip text needs resources, so without a context or resources the tip is
                    // skipped after the filter was already resent.
                    if(playerContext == null
                            || playerContext.getContext() == null
                            || playerContext.getContext().getResources() == null){
                        return;
                    }

                    // Same top tip fields as the start tip, with its own tip id and a fixed
                    // resource string.
                    final AdHost content = new AdHost();
                    content.tipId = "ailib_videofilter_lut_error";
                    content.priority = 5;
                    content.duration = 20 * 1000;
                    content.iconRes = R.drawable.functip_playsoon_play_next_icon;
                    content.text = playerContext.getContext().getResources().getString(R.string.video_filter_lut_error_report_tips);
                    content.closable = true;

                    Event requestEvent = new Event("kubus://player/request/request_toptip_show");
                    requestEvent.data = MiscUtils.wrapObject("object", content);
                    playerContext.getEventBus().post(requestEvent);
                }
            }
        }

    }

    /**
     * Only String data is passed on; the view shows it as the AI lab image source.
     */
    @Subscribe(eventType = "kubus://player/notify/show_distance",threadMode = ThreadMode.POSTING,priority = 2)
    public void showDistanceView(Event event) {
        if (event == null) {
            return;
        }

        Object object = event.data;
        if (object != null && object instanceof String) {
            assistView.showAiLabImage((String) object);
        }
    }

    /**
     * Priority 240 lets this handler see back presses before lower-priority subscribers. When the
     * panel is showing it hides it and releases the event; otherwise the event is left alone.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 240, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        if (assistView.isShow()) {
            assistView.hide();
            mPlayerContext.getEventBus().release(event);
        }
    }

    /**
     * Taps, a scroll start or a flip to the next or previous item all close the panel if it is
     * showing.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap",
            "kubus://gesture/notification/on_gesture_double_tap",
            "kubus://gesture/notification/on_gesture_scroll_start",
            "kubus://gesture/notification/request/on_touch_flip_next",
            "kubus://gesture/notification/request/on_touch_flip_pre"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetCloseGesture(Event event) {
        if (assistView != null && assistView.isShow()) {
            assistView.hide();
        }
    }

    /**
     * After a quality switch, eye protection is recomputed only when the stored switch is exactly
     * 1. It posts 0 for HD3_HBR and 1 for any other quality or a missing video info, without
     * changing the stored preference.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_quality_change_success"},threadMode = ThreadMode.POSTING, priority = 1)
    public void onQualityChangedSucces(Event event) {
        if(Logger2.debugEnabled){
            Logger2.logVerbose("AssistSettingPlugin", "ON_VIDEO_QUALITY_CHANGE_SUCCESS");
        }
        try {
            int protecteyesSwitch = PlayerPreferences.getIntWithDefault("protect_eyes_switch", 0);
            if(protecteyesSwitch == 1){
                OPVideoInfo mOPVideoInfo = PlayerUtils3.getOpVideoInfo(mPlayerContext);
                boolean isHightDef = mOPVideoInfo != null && mOPVideoInfo.quality == OPQuality.HD3_HBR;
                postEyeProtectionMode(isHightDef ? 0 : 1);
            }
            // The filter is refreshed after every successful quality change, since the stream
            // changed.
            if (videoFilter != null) {
                Logger2.logVerbose("VideoFilter", "");
                videoFilter.refreshFilter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any screen mode change hides the panel.
     */
    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"},threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {

        assistView.hide();
    }

    /**
     * 显示辅助设置
     */
    @Subscribe(eventType = {"kubus://function/notification/assist_setting_view_show"},threadMode = ThreadMode.POSTING, priority = 1)
    public void show(Event event) {
        assistView.show();
    }

    /**
     * 切换机制回调
     */
    @Subscribe(eventType = {"kubus://player/notification/ai_player_switch_callback"},threadMode = ThreadMode.POSTING, priority = 2)
    public void onSwitchCallBack(Event event) {
        if(event == null || event.data == null){
            return;
        }
        Object eventData = event.data;
        boolean result = false;
        int id = -1;
        try {
            if(eventData instanceof Map){
                Map<String,String> map = (Map)eventData;
                if (map.containsKey("type")) {
                    id = Integer.valueOf(map.get("type"));
                }
                if (map.containsKey("opened")) {
                    result = Boolean.valueOf(map.get("opened"));
                }
                // With no "type" entry, id stays -1 and the view is not touched.
                if(id != -1){
                    assistView.setFuncSwitchState(id,result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInflate() {
        mHolderView = assistView.getInflatedView();
    }

    @Override
    public void onPresenterShow() {
        onViewShow();
    }

    /**
     * Returns the adjusted play position in milliseconds, or -1 without a context or video info.
     * The raw position is adjusted through the bus before it is returned, and both are logged in
     * seconds.
     */
    public final int getVideoPlayedTime2() {
        if (mPlayerContext == null) {
            return -1;
        }
        OPVideoInfo videoInfo = PlayerUtils3.getOpVideoInfo(mPlayerContext);
        if (videoInfo == null) {
            return -1;
        }
        int originPosition = videoInfo.position;
        int position = app.danmaku.compose.DanmakuUtils.getRealPosition(mPlayerContext.getEventBus(), originPosition, false);
        Logger2.logVerbose("AssistSettingPlugin", MiscUtils.newStringBuilder("getVideoPlayedTime() - real position: ").append(position / 1000)
                .append(" position: ").append(originPosition / 1000).toString());
        return position;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"},threadMode = ThreadMode.POSTING, priority = 1)
    public void onCurrentPositionUpdate(Event event) {
        try {
            if (videoFilter == null
                    || !videoFilter.isFilterAllowed()
                    || !canShowGuide
                    || videoFilter.hasSavedFilter()) { // 不满足条件、已展示过引导或已有保存的滤镜时不显示
                return;
            }
            // The display point comes from the toast info stored for this player source; without
            // one, no guide is shown.
            ToastInfo toastInfo = ToastStore.getToastInfo(getPlayerSource());
            if (toastInfo == null) {
                return;
            }
            long tipsBeginTime = toastInfo.displayPoint;
            // Integer division truncates. 65432 ms becomes 65, which matches a display point of
            // 65. A -1 result becomes 0, which matches only a display point of 0.
            int currentPosition = getVideoPlayedTime2() / 1000;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("AssistSettingPlugin", "currentPosition = " + currentPosition + " timePoint = " + tipsBeginTime);
            }
            if (tipsBeginTime == currentPosition) {
                showFilterGuideTips();
                // The latch is cleared even when showFilterGuideTips returns early, for example
                // outside full screen, so the guide is tried only once per plugin instance.
                canShowGuide = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the left-bottom guide tip under key "84" from the cached remote tips config and the
     * toast info. Outside full screen, or without either source, nothing is built.
     */
    public void showFilterGuideTips() {
        if(!ModeManager.isFullScreen(mPlayerContext)){
            return;
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("AssistSettingPlugin", "");
        }

        RemoteTipsConfig remoteTipsConfig = DetailPlayerUtils.getCachedPlugin("84");
        ToastInfo toastInfo = ToastStore.getToastInfo(getPlayerSource());
        if (remoteTipsConfig == null || toastInfo == null) {
            return;
        }
        TipsBuilder tipsBuilder = new TipsBuilder();
        tipsBuilder.playerContext = mPlayerContext;
        tipsBuilder.text = toastInfo.text;
        tipsBuilder.rightButtonText = toastInfo.button;
        tipsBuilder.tipsKey = "84";
        tipsBuilder.isVipTips = false;
        tipsBuilder.enableCloseButton = toastInfo.enableX;
        tipsBuilder.showTimeMillis = toastInfo.duration;
        // Config codes map to frequency types: 0, 1, 2 and 3 each choose a type, 4 keeps the DAYS
        // default, and any other code gives null.
        TipsConfig.FrequencyType frequencyType = TipsConfig.FrequencyType.DAYS;
        switch (remoteTipsConfig.frequencyType) {
            case 0:
                frequencyType = TipsConfig.FrequencyType.NO_LIMIT;
                break;
            case 1:
                frequencyType = TipsConfig.FrequencyType.APP_INSTALL;
                break;
            case 2:
                frequencyType = TipsConfig.FrequencyType.APP_RUN;
                break;
            case 3:
                frequencyType = TipsConfig.FrequencyType.DAY;
                break;
            case 4:
                break;
            default:
                frequencyType = null;
                break;
        }
        tipsBuilder.frequencyType = frequencyType;
        // The allowed show count comes from the remote config next to the frequency type.
        tipsBuilder.tipsCount = remoteTipsConfig.count;
        tipsBuilder.tipsViewCallback = new LeftBottomTipsCallback() {

            @Override
            public void onTipsHide() {
                if (DebugConfig.isDebug()) {
                    boolean isLog = DebugLog.verbose;
                }
                // On hide the guide's exposure is tracked under the filter-guide scene.
                PlayerUtHelper.trackShowContentSpm(player, "fullplayer.filterguide");
            }

            @Override
            public void onTipsShow() {
                if (DebugConfig.isDebug()) {
                    boolean isLog = DebugLog.verbose;
                }
            }
        };
        tipsBuilder.tipsListener = new LeftBottomInfoTipsView.OnTipsClickListener() {
            @Override
            public void onItemClick(int position) {
                // The guard and the nulling make the click act once. The tip hides, the click is
                // tracked, and the show event opens this plugin's panel through show(Event).
                if (tipsView != null) {
                    tipsView.hide();
                    tipsView = null;
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("AssistSettingPlugin", "onTipsChildClicked");
                    }
                    if (mPlayerContext != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("", PlayerUtils.getVideoId(mPlayerContext));
                        map.put("", PlayerUtils.getShowId(mPlayerContext));
                        map.put("", PlayerUtHelper.getPageSpmAB() + ".fullplayer.filterguide");
                        map.put("", "rcmd.feed.video_videoid");
                        PlayerUtHelper.trackWithSpm("filterguide", map, "fullplayer.filterguide");
                    }
                    if (mPlayerContext != null) {
                        MiscUtils.postEvent("kubus://function/notification/assist_setting_view_show", mPlayerContext.getEventBus());
                    }
                }
            }

            @Override
            public void onCloseClick() {
                // Close only hides the tip and clears the reference, without tracking or opening
                // the panel.
                if (tipsView != null) {
                    tipsView.hide();
                    tipsView = null;
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("AssistSettingPlugin", "onCloseClicked");
                    }
                }
            }
        };

        // The built tip is kept so the click handlers above can hide it.
        tipsView = tipsBuilder.build();
    }

}
