package app.core.player.plugin.flexibletip;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.plugin.flexibletip.FlexibleTipData;
import com.youku.player2.plugin.flexibletip.NextVideo;
import com.youku.player2.plugin.flexibletip.TagDataValue;

import java.util.HashMap;

import app.plugin.config.PluginConfig;
import app.plugin3.base.BaseListPlugin;
import app.video.player.base.layer.impl.BaseListLayer;
import player.flexibletip.fullscreen.FlexibleTipView;

/**
 * The full-screen flexible tips ("精选" tag and next-video image tip): keeps the current video's
 * tips (payload), shows them with the full-screen controls, and tracks their exposures and clicks.
 * The tips arrive on the bus as TIP_DATA (a FlexibleTipData or its JSON); a new video clears them.
 */
public class FlexibleTipPresenter extends BaseListPlugin {
    public static final String TIP_DATA = "kubus://player/notification/flexible_tip_data";

    /** The tips layer (a FlexibleTipView). */
    public LazyInflatedView lazyView;
    /** How many times the tips were shown for the current video. */
    public int index;
    /** The current video's tips; null when it has none (or after a jump to the next video). */
    public FlexibleTipData payload;
    /** The next-video image tip's exposure was tracked for the current tips. */
    public boolean imageTipExposed;

    public FlexibleTipPresenter(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mAttachToParent = true;
        playerContext.getEventBus().register(this);
    }

    /** Called from the base constructor: makes the tips layer once. */
    @Override
    public BaseListLayer createPluginView() {
        if (lazyView == null) {
            FlexibleTipView view = new FlexibleTipView(mPlayerContext, mPlayerContext.getLayerManager(), mLayerId,
                    R.layout.player_flexible_tip_layer, mPlayerContext.getPluginManager().getViewPlaceholder(mName),
                    getPluginConfig());
            view.plugin = this;
            lazyView = view;
            listLayer = view;
        }
        return (BaseListLayer) lazyView;
    }

    /**
     * In full screen, rebuilds the tips from the payload and shows them. Without a payload, or
     * outside full screen, the layer is hidden.
     */
    public void refreshTips(boolean animate) {
        FlexibleTipView view = (FlexibleTipView) lazyView;
        // The tips belong to the full-screen player only; elsewhere they stay hidden (and are kept).
        if (payload == null || !ModeManager.isFullScreen(mPlayerContext)) {
            view.animateHide(false);
            return;
        }
        view.inflate();
        view.updateTips(payload);
        if (payload.tags != null && !payload.tags.isEmpty()) {
            index++;
            view.showTips(animate);
        }
    }

    /** Tracking values of a tag tip; arg1 is the click's control name. */
    public HashMap<String, String> buildTagParams(TagDataValue tag, boolean click) {
        HashMap<String, String> params = new HashMap<>();
        params.put("arg1", "jingxuan");
        params.put("spm", !TextUtils.isEmpty(tag.spm) ? tag.spm : getSpm("fullplayer.jingxuan"));
        putIfPresent(params, "scm", tag.scm);
        putIfPresent(params, "track_info", tag.trackInfo);
        putIfPresent(params, "object_title", tag.title);
        putIfPresent(params, "vid", safeGetVid());
        params.put("tip_index", String.valueOf(index));
        return params;
    }

    /** Tracking values of the next-video image tip; arg1 is the click's control name. */
    public HashMap<String, String> buildNextVideoParams(NextVideo nextVideo, boolean click) {
        HashMap<String, String> params = new HashMap<>();
        params.put("arg1", "jingxuan_video");
        params.put("spm", getSpm("fullplayer.jingxuan_video"));
        putIfPresent(params, "scm", nextVideo.scm);
        putIfPresent(params, "track_info", nextVideo.trackInfo);
        putIfPresent(params, "object_id", nextVideo.vid);
        putIfPresent(params, "object_title", nextVideo.title);
        putIfPresent(params, "vid", safeGetVid());
        params.put("tip_index", String.valueOf(index));
        return params;
    }

    private static void putIfPresent(HashMap<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    @Subscribe(eventType = {TIP_DATA}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onTipData(Event event) {
        Object data = event.data;
        payload = data instanceof FlexibleTipData ? (FlexibleTipData) data
                : data instanceof JSONObject ? FlexibleTipData.parse((JSONObject) data) : null;
        index = 0;
        imageTipExposed = false;
        FlexibleTipView.dismissed = false;
        refreshTips(false);
    }

    @Override
    public void onNewRequest() {
        super.onNewRequest();
        payload = null;
        index = 0;
        imageTipExposed = false;
        ((FlexibleTipView) lazyView).animateHide(false);
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onControlShowChange(Event event) {
        if (Boolean.TRUE.equals(event.data) && ModeManager.isFullScreen(mPlayerContext)) {
            refreshTips(true);
        } else {
            ((FlexibleTipView) lazyView).animateHide(true);
        }
    }

    @Override
    public void onScreenModeChange(int screenMode) {
        if (!ModeManager.isFullScreen(mPlayerContext)) {
            ((FlexibleTipView) lazyView).animateHide(false);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
