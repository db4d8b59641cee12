/*
 * Shows and hides a loading indicator over the live player in response to player events, network
 * changes and prompt-layout visibility. The view is not built right away: the constructor queues
 * message 1 on LoadingShowHandler with a one-second delay, and the handler then creates
 * LoadingView2 and shows or hides it according to the buffering flag recorded in the meantime.
 * Every show or hide request goes through showLoading and hideLoading. Both post the view's show
 * or hide task to the main looper and keep its scheduled flag, so a repeated request of the same
 * kind posts nothing. Until the view exists, both methods return without effect.
 */
package app.live.loading;

import android.os.Handler;
import android.os.Message;

import app.plugin.config.PluginConfig;
import app.login.live.network.monitor.PlaybackStateMonitor;
import player.live.control.LivePlayerUtils;
import app.main.live.room.player.util.LiveUtils;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LoadingPlugin extends AbsPlugin implements PlaybackStateMonitor.StateListener {
    public LoadingView2 loadingView;
    /**
     * Volatile because POSTING-thread handlers write it and the main-thread handler reads it. True
     * means the view, once created, starts hidden rather than shown. The start-of-playback events
     * set it, and info code 1003 clears it.
     */
    public volatile boolean buffering = false;
    /**
     * While true, showLoading does nothing. The prompt events keep it.
     */
    public boolean promptShowing = false;
    public PlayerContext playerContext;
    /**
     * Nulled in onActivityDestroy after its pending message is removed.
     */
    public LoadingShowHandler showHandler;
    public PlaybackStateMonitor stateMonitor;

    public LoadingPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        this.playerContext = playerContext;
        this.showHandler = new LoadingShowHandler(this);
        // Undone by unregisterListener in onActivityDestroy.
        LivePlayerUtils.registerListener(playerContext, this);
        // The monitor gets the application context rather than the player's context. It is
        // released, but not nulled, in onActivityDestroy.
        stateMonitor = new PlaybackStateMonitor(playerContext.getContext().getApplicationContext());
        stateMonitor.start();
        stateMonitor.listener = this;
        // The loading view is created by the handler once this message is delivered
        showHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    /**
     * Acts only when a show is scheduled, so calling it twice, or before any show, posts nothing.
     * When the view's multi-look flag is on, the hide, which also clears the black background,
     * runs 500 ms later instead of on the next main-loop pass.
     */
    public final void hideLoading() {
        if (loadingView == null) {
            return;
        }
        if (!loadingView.scheduled) {
            return;
        }
        // Drops a showTask that is still queued, so a show posted just before cannot run after
        // this hide.
        loadingView.handler.removeCallbacks(loadingView.showTask);
        if (loadingView.fixMultiLookSwitch) {
            loadingView.handler.postDelayed(loadingView.hideTask, 500);
        } else {
            loadingView.handler.post(loadingView.hideTask);
        }
        // Clearing the flag lets the next showLoading post again.
        loadingView.scheduled = false;
    }

    /**
     * Does nothing while a prompt is showing, before the view exists, or when a show is already
     * scheduled. Otherwise it posts showTask and sets the flag that hideLoading requires.
     */
    public final void showLoading() {
        if (promptShowing)
            return;
        if (loadingView == null) {
            return;
        }
        if (loadingView.scheduled) {
            return;
        }
        loadingView.handler.post(loadingView.showTask);
        loadingView.scheduled = true;
    }

    @Override
    public void onNetworkChanged() {
        IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
        // Worked cases: with no config service the flag is false, so network state drives the
        // indicator. With the service present and the key unset, the default true makes the method
        // return, and network changes are ignored.
        boolean fixNetworkLoading = remoteConfig != null && remoteConfig.getBoolean("live_platform_issues", "fix_network_loading", true);
        if (fixNetworkLoading) {
            return;
        }
        // No connection shows the indicator, and a connection hides it.
        if (!LiveUtils.isNetworkConnected(this.mContext)) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_liveactivity_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event) {
        // Undoes the constructor's registration. Removing message 1 stops the view from being
        // created if destroy arrives within the one-second delay.
        LivePlayerUtils.unregisterListener(getPlayerContext(), this);
        if (showHandler != null) {
            showHandler.removeMessages(1);
            showHandler = null;
        }
        if (stateMonitor != null) {
            stateMonitor.release();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_loading_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onEndLoading(Event event) {
        // Runs on the poster's thread. This is fine because hideLoading only posts to the view's
        // main-looper handler.
        this.hideLoading();
    }

    @Override
    public void onDestroy() {
    }

    @Subscribe(eventType = {"kubus://player/notification/on_info"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onInfo(Event event) {
        // Each of "what", "arg1" and "arg2" must hold an Integer, because the unboxing casts throw
        // on null or on other types.
        if (event == null || event.data == null) {
            return;
        }
        Map<String, ?> data = (Map<String, ?>) event.data;
        int what = (int) data.get("what");
        int extra = (int) data.get("arg1");
        int arg2 = (int) data.get("arg2");
        data.get("obj");
        // The listed codes set buffering and hide the indicator. Code 1003 clears buffering and
        // shows it, and 1004 behaves like the list. Any other code changes nothing.
        switch (what) {
            case 310:
            case 503:
            case 1002:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1009:
            case 1010:
            case 1023:
            case 1110:
            case 1111:
            case 2004:
            case 2005:
            case 2200:
            case 2201:
            case 2205:
            case 3002:
            case 16005:
            case 16006:
            case 30000:
            case 30001:
            case 70000:
                buffering = true;
                hideLoading();
                break;
            case 1003:
                buffering = false;
                showLoading();
                break;
            case 1004:
                buffering = true;
                hideLoading();
                break;
        }
    }

    @Subscribe(eventType = {"event_prompt_layout_hide"}, threadMode = ThreadMode.MAIN)
    public void onPromptHide(Event event) {
        // Only clears the flag. An indicator hidden by onPromptShow stays hidden until the next
        // show request.
        promptShowing = false;
    }

    @Subscribe(eventType = {"event_prompt_layout_show"}, threadMode = ThreadMode.MAIN)
    public void onPromptShow(Event event) {
        // The flag is set before hiding, so show requests from the other handlers are ignored
        // while the prompt is visible.
        promptShowing = true;
        hideLoading();
    }

    @Subscribe(eventType = {"kubus://player/request/multi_look_selected_changed", "kubus://player/request/switch_scene_id"}, threadMode = ThreadMode.MAIN)
    public void onMultiLookSelectedChanged(Event event) {
        if (loadingView == null) {
            return;
        }
        // Has an effect only when the view's multi-look flag is on and its layout is inflated.
        // hideTask removes the background again.
        loadingView.setBlackBackground(true);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_loading_start"},priority = 1,threadMode = ThreadMode.POSTING)
    public void onStartLoading(Event event) {
        this.showLoading();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/on_ad_start"},priority = 1,threadMode = ThreadMode.POSTING)
    public void onStateChange(Event event) {
        if (event == null || event.type == null) {
            return;
        }

        // A real video start marks buffering, so a view created later starts hidden, and hides any
        // current indicator.
        if ("kubus://player/notification/on_real_video_start".equals(event.type)) {
            buffering = true;
            hideLoading();
        } else if ("kubus://player/notification/on_ad_start".equals(event.type)) {
            // A missing or non-Integer type or index stays -1. Only type 0 with index 0 hides the
            // indicator; for example, type 0 with index 1 changes nothing.
            Map<String, Object> map = (Map<String, Object>) event.data;
            Object type = map.get("type");
            Object index = map.get("index");
            int realType = -1;
            int realIndex = -1;
            if (type instanceof Integer) {
                realType = (int) type;
            }
            if (index instanceof Integer) {
                realIndex = (int) index;
            }

            if (realType == 0 && realIndex == 0) {
                buffering = true;
                hideLoading();
            }
        }


    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request", "kubus://player/notification/on_request_playInfo_result"
            , "kubus://player/notification/on_player_error", "kubus://player/notification/on_player_stop"},priority = 1,threadMode = ThreadMode.POSTING)
    public void onVideoStream(Event event) {
        if (event == null || event.type == null) {
            return;
        }

        // A new request shows the indicator, and the other three events hide it. None of them
        // touches buffering.
        if ("kubus://player/notification/on_new_request".equals(event.type)) {
            this.showLoading();
        } else if ("kubus://player/notification/on_request_playInfo_result".equals(event.type)) {
            this.hideLoading();
        } else if ("kubus://player/notification/on_player_error".equals(event.type)) {
            this.hideLoading();
        } else if ("kubus://player/notification/on_player_stop".equals(event.type)) {
            this.hideLoading();
        }
    }

    /**
     * Handler() binds to the looper of the thread that builds the plugin. The weak reference keeps
     * the delayed message from holding the plugin alive.
     */
    public static class LoadingShowHandler extends Handler {
        public final WeakReference<LoadingPlugin> playerRef;

        public LoadingShowHandler(LoadingPlugin player) {
            super();
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            if (playerRef == null)
                return;
            switch (msg.what) {
                case 1:
                    // The plugin may already have been collected during the delay.
                    LoadingPlugin player = playerRef.get();
                    if (player == null)
                        return;
                    if (player.playerContext == null)
                        return;
                    // Creating the view does not show it. The next step chooses the first state.
                    player.loadingView = new LoadingView2(player.playerContext.getContext(), player.playerContext.getPluginManager().getLayerManager(), player.mLayerId);
                    // Buffering recorded during the delay decides the first state. Because
                    // hideLoading does nothing unless a show is scheduled, the view simply stays
                    // unshown.
                    if (player.buffering) {
                        player.hideLoading();
                    } else {
                        player.showLoading();
                    }
                    break;
            }
        }
    }
}
