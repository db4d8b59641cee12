/*
 * Connects the player middleware to the interactive-video module. It builds player plugins from
 * string keys, returns fixed event URIs, and posts a retry event on a bus. It also forwards
 * preload and chapter-id requests to the engine singleton obtained from a Context, and to static
 * switches. The methods are independent; the state they share is the engine instance and the
 * chapter id held by InteractiveSwitches, which both prepareISVShowId and setISVChapterId write.
 */
package com.youku.middlewareservice_impl.provider.interactive;

import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.interact.util.InteractiveSwitches;
import app.interact.engine.InteractiveEngine;
import app.interact.engine.PreLoadManager;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin.config.PluginConfig;
import app.media.middleware.service.interactive.InteractiveProvider;

import com.youku.interact.core.model.NodeProperty;
import com.youku.interact.core.model.VideoComponentProperty;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.interactive.InteractiveAdEntryPlugin;
import com.youku.player2.plugin.interactive.InteractiveAdPlugin;
import com.youku.player2.plugin.interactive.InteractiveEnginePlugin;
import com.youku.player2.plugin.interactive.InteractiveShortVideoEnginePlugin;
import com.youku.player2.plugin.interactive.InteractiveVideoCoverPlugin;
import com.youku.player2.plugin.interactive.InteractiveVideoGuideTipsPlugin;

public class InteractiveProviderImpl implements InteractiveProvider {
    @Override
    public AbsPlugin newInteractiveOpPlugin(String pluginKey, PlayerContext playerContext, PluginConfig pluginConfig) {
        // An unknown key returns null, so callers must handle a missing plugin; a null key throws
        // NullPointerException, because switching on a String dereferences it.
        switch (pluginKey) {
            case "interactive_ad":
                return new InteractiveAdPlugin(playerContext, pluginConfig);
            case "interactive_video_cover":
                return new InteractiveVideoCoverPlugin(playerContext, pluginConfig);
            case "interactive_engine":
                return new InteractiveEnginePlugin(playerContext, pluginConfig);
            case "interactive_short_video_engine":
                return new InteractiveShortVideoEnginePlugin(playerContext, pluginConfig);
            case "interactive_video_guide":
                return new InteractiveVideoGuideTipsPlugin(playerContext, pluginConfig);
            case "interactive_ad_entry":
                return new InteractiveAdEntryPlugin(playerContext, pluginConfig);
            default:
                return null;
        }
    }

    /**
     * Subscribers must match this exact URI string for the event to reach them.
     */
    @Override
    public String EVENT_ISV_START_PLAY_FIRST_VIDEO_EVENT() {
        return "kubus://player/notification/isv_start_play_first_video";
    }

    @Override
    public String EVENT_ISV_LOGIN_TO_PLAY_EVENT() {
        return "kubus://player/notification/isv_login_to_play";
    }

    @Override
    public void postISVClickRetryBtnEvent(EventBus eventBus) {
        // A null bus is ignored and nothing is posted.
        if (eventBus != null) {
            MiscUtils.postEvent("kubus://player/notification/isv_click_retry_btn", eventBus);
        }
    }

    @Override
    public void prePlayVideo(Context context, String chapterId, String nodeId, String position) {
        // Each step guards against a missing script manager or preload manager, so an engine that
        // is not ready makes this call a no-op.
        InteractiveEngine instance = InteractiveEngine.getInstance(context);
        if (instance.scriptManager != null) {
            NodeProperty nodeProperty = instance.scriptManager.getNodeProperty(chapterId, nodeId);
            // The condition is a negated disjunction, so it preloads only when the node exists,
            // its component is a VideoComponentProperty and the preload manager is present.
            if (!(nodeProperty == null || !(nodeProperty.getComponentProperty() instanceof VideoComponentProperty) || instance.preLoadManager == null)) {
                instance.preLoadManager.preloadVideo(((VideoComponentProperty) nodeProperty.getComponentProperty()).vid, position);
            }
        }
    }

    @Override
    public boolean savePreLoadData() {
        return InteractiveSwitches.canSavePreLoadData();
    }

    @Override
    public void prepareISVShowId(Context context, String vid) {
        // The empty default means a missing manager, a missing map or an unmapped vid (a null
        // lookup) all fail the isEmpty check and leave the stored chapter id unchanged.
        String chapterId = "";
        PreLoadManager preLoadManager = InteractiveEngine.getInstance(context).preLoadManager;
        if (!(preLoadManager == null || preLoadManager.vidSpmMap == null)) {
            chapterId = preLoadManager.vidSpmMap.get(vid);
        }
        if (!TextUtils.isEmpty(chapterId)) {
            InteractiveSwitches.setChapterId(chapterId);
        }
    }

    @Override
    public void setISVChapterId(String chapterId) {
        // Unlike prepareISVShowId, this stores the value without checking whether it is empty.
        InteractiveSwitches.setChapterId(chapterId);
    }

    @Override
    public boolean useNewEnginePlugin() {
        return InteractiveSwitches.isNewEnginePluginEnabled();
    }
}
