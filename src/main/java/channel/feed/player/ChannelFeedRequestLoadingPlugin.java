/*
 * Shows a request-loading layer with a cover image while a feed player fetches and starts a video,
 * driven entirely by event-bus subscriptions. The constructor builds one RequestLoadingView and
 * registers the plugin on the bus, and each handler then shows, hides or re-covers that shared
 * view. On a new request the cover URL comes from the player's PlayVideoInfo, while a
 * real-video-start event or player info code 1024 removes the layer through
 * hideWithAnimation(false). When the plugin is disabled, through setEnable or the isEnable checks
 * inside the handlers, the view is hidden instead of shown.
 */
package channel.feed.player;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.playerservice.PlayVideoInfo;

import app.core.debug.api.config.DebugConfig;
import app.common.hotspot.config.HotspotConfig;
import app.feed.util2.ImageUtils;
import app.plugin.config.PluginConfig;
import app.common.log.LogConfig;

import java.util.HashMap;
import java.util.Map;

public class ChannelFeedRequestLoadingPlugin extends AbsPlugin implements OnInflateListener {


    /**
     * Single view shared by every handler below; most handlers check it for null before touching
     * it.
     */
    public RequestLoadingView loadingView;

    public ChannelFeedRequestLoadingPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);

        // The view is bound to this plugin's layer id and to the view placeholder registered under
        // the plugin name.
        loadingView = new RequestLoadingView(playerContext.getActivity(), playerContext.getLayerManager(),  mLayerId,
                R.layout.channel_feed_player_request_loading_view, playerContext.getPluginManager().getViewPlaceholder(mName));
        mAttachToParent = true;
        // onInflate below copies the inflated view into mHolderView once inflation has happened.
        loadingView.setOnInflateListener(this);
        // Registration is what lets the @Subscribe methods below receive events; before it no
        // handler runs.
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://loading/request/show_loaing_view"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void showLoadingView(Event event) {
        boolean logEnabled = LogConfig.enabled;
        if (loadingView != null) {
            loadingView.show();
        }
    }

    @Subscribe(eventType = {"kubus://loading/request/hide_loaing_view"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void hideLoadingView(Event event) {
        boolean logEnabled = LogConfig.enabled;
        if (loadingView != null) {
            ImageView coverView = loadingView.coverImageView;
            if (coverView != null) {
                // Cancels any pending delayRunnable on the cover view before the loading image is
                // released.
                coverView.removeCallbacks(loadingView.delayRunnable);
            }
            // The loading image is released first and its ImageView then hidden; the cover view
            // itself is left as it is.
            ImageUtils.releaseImage(loadingView.mContext.getApplicationContext(), loadingView.loadingImageView);
            ImageView loadingImage = loadingView.loadingImageView;
            if (loadingImage != null) {
                loadingImage.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(eventType = {"kubus://flow/request/play_3g_tip_pengding_start"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onPendingStartIntercept(Event event) {

    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, threadMode = ThreadMode.MAIN, priority = 2)
    public void onNewRequest(Event event) {
        if (DebugConfig.isDebug()) {
            isEnable();
            boolean logEnabled = LogConfig.enabled;
        }
        // A disabled plugin must not leave a stale layer on screen, so a new request hides it and
        // stops here.
        if (!isEnable()) {
            if (loadingView != null) {
                loadingView.hide();
            }
            return;
        }

        if (loadingView != null) {
            loadingView.show();

            PlayVideoInfo vi = null;
            if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
                vi = mPlayerContext.getPlayer().getPlayVideoInfo();
            }
            // showCover is true only when PlayVideoInfo exists and its PLAYER_FEED_HIDE_LOADING
            // extra equals "1": that value maps to 0 and 0 == 0, while null or any other value
            // maps to 1.
            boolean showCover = vi != null && ("1".equals(vi.extraMap.get("PLAYER_FEED_HIDE_LOADING")) ? 0 : 1) == 0;
            if (vi != null) {
                // With no cover URL, or when the showCoverImage lookup returns "false" in any
                // letter case, the cover is cleared and the layer hidden instead of shown.
                if (TextUtils.isEmpty(vi.coverImageUrl) ||
                        "false".equalsIgnoreCase(
                                OrangeConfigImpl.a.a("feedbase_request_loading_plugin", "showCoverImage", "true"))) {
                    loadingView.setCoverImage(null, showCover);
                    loadingView.hide();
                } else {
                    HotspotConfig hotSpot = HotspotConfig.HistoryConfig.instance;
                    // needOldCoverLogic is cached on the shared HotspotConfig instance, so the
                    // lookup runs only while it is still null; later requests reuse the stored
                    // Boolean.
                    if (hotSpot.needOldCoverLogic == null) {
                        hotSpot.needOldCoverLogic = "1".equals(OrangeConfigImpl.a.a("hotspot_feed_opt", "needOldCoverLogic", "0"));
                    }
                    Boolean bool = hotSpot.needOldCoverLogic;
                    // A null or false flag takes the first branch; both branches pass the same
                    // coverImageUrl, so the choice changes nothing but the debug-only step.
                    if (bool != null ? !bool.booleanValue() : true) {
                        loadingView.setCoverImage(vi.coverImageUrl, showCover); //显示封面图片
                    } else {
                        String logicStr = vi.coverImageUrl;

                        if (DebugConfig.isDebug()) {
                            boolean logEnabled = LogConfig.enabled;
                        }
                        loadingView.setCoverImage(logicStr, showCover);

                    }
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player_trigger_show_cover"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerShowCover(Event event) {
        if (DebugConfig.isDebug()) {
            isEnable();
            boolean logEnabled = LogConfig.enabled;
        }
        if (!isEnable()) {
            if (loadingView != null) {
                loadingView.hide();
            }
            return;
        }

        if (loadingView != null) {
            // An empty message re-applies the URL the cover view already holds; a non-empty
            // message is used as the new cover URL.
            if (TextUtils.isEmpty(event.message)) {
                loadingView.show();
                TUrlImageView mImageView = loadingView.coverImageView;
                if (mImageView != null) {
                    loadingView.setCoverImage(mImageView.getImageUrl(), true);
                }
            } else {
                loadingView.show();
                loadingView.setCoverImage(event.message, true);
            }

        }
    }

    /**
     * Posted with a delay by onGetVideoInfoFailed so the layer stays on screen briefly after a
     * failure.
     */
    public Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingView != null) {
                loadingView.hide();
            }
        }
    };

    @Subscribe(eventType = {"kubus://player/notification/on_get_video_info_failed"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onGetVideoInfoFailed(Event event) {
        if (loadingView == null || loadingView.getView() == null) {
            loadingView.hide();
            return;
        }

        // Removing before posting keeps at most one pending hide: two failures 1 s apart hide the
        // layer 1500 ms after the second, not after the first.
        loadingView.getView().removeCallbacks(hideLoadingRunnable);
        loadingView.getView().postDelayed(hideLoadingRunnable, 1500);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_error"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onError(Event event) {
        loadingView.hide();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        // Screen mode 0 sets the view's screenState to 8; any other mode, or a null value, leaves
        // it unchanged.
        Integer screenModeObj = (Integer) event.data;
        if (screenModeObj != null) {
            if (screenModeObj == 0) {
                if (loadingView != null) {
                    int lastScreenMode = loadingView.screenState;
                    loadingView.screenState = 8;
                }
            }
        }

    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_info"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerInfo(Event event) {
        if (event == null || event.data == null) {
            return;
        }

        Map<String, Object> map = (HashMap<String, Object>) event.data;
        if (map.get("what") == null) {
            return;
        }

        // Only info code 1024 is handled; any other value of what is ignored.
        if ((Integer) map.get("what") == 1024) {
            if (DebugConfig.isDebug()) {
                isEnable();
                boolean logEnabled = LogConfig.enabled;
            }
            if (!isEnable()) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                return;

            }


            if (loadingView != null && loadingView.getView() != null) {
                loadingView.hideWithAnimation(false);
            }


        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerRealVideoStart(Event event) {
        if (DebugConfig.isDebug()) {
            isEnable();
            boolean logEnabled = LogConfig.enabled;
        }
        if (!isEnable()) {
            return;

        }
        // Hides only while the layer is actually visible, so a start that arrives after it was
        // already hidden does nothing.
        if (loadingView != null && loadingView.getView() != null && loadingView.getView().getVisibility() == View.VISIBLE) {
            loadingView.hideWithAnimation(false);
        }
    }

    @Subscribe(eventType = {"kubus://show_player_top_title_state"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onSetRequestLoadingState(Event event) {
        if (DebugConfig.isDebug()) {
            String logMessage = "onSetRequestLoadingState event:" + event + " message:" + event.message
                    + " mLoadingView:" + loadingView;
            boolean logEnabled = LogConfig.enabled;
        }
        if (loadingView != null) {
            // A message of exactly "0" sets topTitleState to true; null or any other message sets
            // it to false.
            if (event.message != null && event.message.equals("0")) {
                loadingView.topTitleState = true;
            } else {
                loadingView.topTitleState = false;
            }

        }

    }

    @Override
    public void onInflate() {
        if (loadingView != null) {
            // Stores the inflated view as mHolderView once inflation has happened.
            mHolderView = loadingView.getInflatedView();
        }
    }

    @Override
    public void setEnable(boolean enable) {
        super.setEnable(enable);
        // Disabling hides the layer at once; enabling does not show it, which waits for the next
        // request or cover event.
        if (!enable) {
            if (loadingView != null) {
                loadingView.hide();
            }
        }
    }
}
