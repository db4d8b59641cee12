/*
 * Shows, hides and positions a guide tips layer in response to three player events. Events are
 * ignored unless the player reports an interactive video or an interactive chapter. The position
 * event only stores a map of parameters on the view. The show event stores a string parameter and
 * whether a discovery map exists, asked through a synchronous player request, then shows the view.
 * Exceptions from the casts or the request are logged and swallowed.
 */
package com.youku.player2.plugin.interactive;

import app.log3.Logger2;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.Map;

/**
 * 用于显示discovery tips
 *
 */

public class InteractiveVideoGuideTipsPlugin extends AbsPlugin {
    private static final String TAG = "IE>>>InteractiveVideoGuideTipsPlugin";
    private IvGuideLayoutView mGuideLayoutView;

    public InteractiveVideoGuideTipsPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        Logger2.logVerbose(TAG, "InteractiveVideoCoverPlugin()");

        // The view is built from this plugin's layer id and placeholder, and gets the player
        // context so it can query the player itself.
        mGuideLayoutView = new IvGuideLayoutView(context.getContext(), mPlayerContext.getLayerManager(), this.mLayerId,
                mPlayerContext.getPluginManager().getViewPlaceholder(this.mName));
        mGuideLayoutView.setPlayerContext(mPlayerContext);
        this.mAttachToParent = true;
        context.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/function/show_iv_guide_tips", "kubus://player/function/hide_iv_guide_tips", "kubus://player/function/update_tips_position"},
            threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {

        if (PlayerUtils.isInteractiveVideo(mPlayerContext) || PlayerUtils.isInteractiveChapter(mPlayerContext)) {
            String eventType = event.type;
            if (Logger2.debugEnabled)
                Logger2.logVerbose(TAG, "onEvent() - event:" + eventType);
            try {
                if ("kubus://player/function/update_tips_position".equals(eventType)) {
                    // The stored map is read by the view later. This branch neither shows nor
                    // redraws it.
                    mGuideLayoutView.mGuideTipsParams = (Map) event.data;

                } else if ("kubus://player/function/show_iv_guide_tips".equals(eventType)) {
                    mGuideLayoutView.mShowTipsParam = (String) event.data;
                    // A result that is not a Boolean throws ClassCastException, caught below, so
                    // show() is skipped and the tips stay hidden.
                    mGuideLayoutView.mHasIvMap = (Boolean) PlayerUtils2.request(mPlayerContext, "kubus://player/request/get_if_has_discovery_map");
                    mGuideLayoutView.show();
                } else if ("kubus://player/function/hide_iv_guide_tips".equals(eventType)) {
                    mGuideLayoutView.hide();
                }
            } catch (Exception e) {
                Logger2.logErrorWithTag(TAG, e);
            }
        } else {
            Logger2.logVerbose(TAG, "onEvent() - not interactive video, do nothing");
        }
    }
}
