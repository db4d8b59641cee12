package com.youku.oneplayerbase.plugin.ad;

import android.view.View;
import android.widget.FrameLayout;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * The place of scene ads (ads shown over a scene of the video) on the player: the ad plug-ins ask
 * for this view to put their scene ad into; it empties when another video starts and hides when a
 * tip asks the scene ad away.
 */
public class SceneAdPlugin extends AbsPlugin {
    public final FrameLayout sceneAdView;

    public SceneAdPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        sceneAdView = new FrameLayout(mContext);
        playerContext.getLayerManager().getLayer(mLayerId, mContext).getUIContainer().addView(sceneAdView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mHolderView = sceneAdView;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://advertisement/request/get_sceneadview"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getSceneAdView(Event event) {
        mPlayerContext.getEventBus().response(event, isEnable() ? sceneAdView : null);
    }

    @Subscribe(eventType = {"kubus://advertisement/request/hide_scene_ad"}, priority = 2, threadMode = ThreadMode.MAIN)
    public void hideSceneAd(Event event) {
        sceneAdView.setVisibility(View.GONE);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        sceneAdView.removeAllViews();
        sceneAdView.setVisibility(View.VISIBLE);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        sceneAdView.removeAllViews();
        mPlayerContext.getEventBus().unregister(this);
    }
}
