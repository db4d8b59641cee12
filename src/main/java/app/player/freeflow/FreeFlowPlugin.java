/*
 * Warns viewers who are playing over mobile data. The plugin registers itself as a play-request
 * interceptor; each intercepted request shows a one-time notice toast on mobile networks and then
 * always proceeds. Network changes reported by PlaybackStateMonitor are debounced through
 * FreeFlowHandler. After the delay the handler either stops playback and posts show_free_flow for
 * player source "12", or falls back to the one-time toast. When the device later leaves mobile
 * data after that stop, it replays the remembered play request or shows the prompt again.
 * onActivityDestroy and onDestroy tear down the monitor, the pending message and the listener.
 */
package app.player.freeflow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import app.login.live.network.monitor.PlaybackStateMonitor;
import app.login.live.network.monitor.ToastState;
import com.youku.utils.ToastUtil;
import app.core.net.util.NetworkUtils;
import app.plugin.config.PluginConfig;
import app.core.base.toast.ToastUtil2;
import player.live.control.LivePlayerUtils;
import app.player.helpers.PlayerUtils;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.main.live.room.player.util.LiveUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 播放器免流功能
 */
public class FreeFlowPlugin extends AbsPlugin implements Interceptor, PlaybackStateMonitor.StateListener {

    /**
     * Captured from the player context at construction; the handler posts show_free_flow to it.
     */
    public EventBus eventBus;
    /**
     * Set to null on teardown, which makes onNetworkChanged stop scheduling checks.
     */
    public FreeFlowHandler delayHandler;

    /**
     * Set when playback was stopped for the free-flow prompt; only while it is true does a later
     * non-mobile network trigger replay.
     */
    public boolean freeFlowShown;
    public PlaybackStateMonitor networkMonitor;

    @Override
    public void intercept(InterceptorChain chain) {
        if (LiveUtils.isMobileNetwork(this.mContext)) {
            showFreeFlowToastOnce();
        }
        chain.proceed();
    }

    /**
     * The event argument is not read, which lets onDestroy pass null.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_liveactivity_destroy"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onActivityDestroy(Event event) {
        if (networkMonitor != null) {
            networkMonitor.stop();
        }
        if (delayHandler != null) {
            // Removing the queued check before dropping the handler keeps it from running after
            // teardown.
            delayHandler.removeMessages(1);
            delayHandler = null;
        }
        LivePlayerUtils.unregisterListener(getPlayerContext(), this);
    }

    public FreeFlowPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        this.eventBus = playerContext.getEventBus();
        // The handler binds to the looper of the thread running this constructor, so that thread
        // must have one.
        this.delayHandler = new FreeFlowHandler(this);
        networkMonitor = new PlaybackStateMonitor(playerContext.getContext().getApplicationContext());
        networkMonitor.start();
        networkMonitor.listener = this;
        LivePlayerUtils.registerListener(getPlayerContext(), this);
        // Register this plugin as an interceptor of play requests
        Event event = new Event("kubus://player/request/add_interceptor");
        // The interceptor travels to the player in the event data map under the key "interceptor".
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 0);
        map.put("interceptor", this);
        event.data = map;
        PlayerContext context = this.mPlayerContext;
        if (context != null && context.getEventBus() != null) {
            this.mPlayerContext.getEventBus().post(event);
        }
    }

    @Override
    public void onNetworkChanged() {
        if(this.delayHandler != null) {
            this.delayHandler.removeMessages(1);
            this.delayHandler.sendEmptyMessageDelayed(1, 1500L);
        }
    }

    /**
     * Static with a weak reference, so a queued message does not keep the plugin alive; if the
     * plugin is gone the message is ignored.
     */
    public static class FreeFlowHandler extends Handler {

        public final WeakReference<FreeFlowPlugin> ownerRef;

        public FreeFlowHandler(FreeFlowPlugin plugin) {
            this.ownerRef = new WeakReference<>(plugin);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.ownerRef != null && msg.what == 1) {
                FreeFlowPlugin owner = this.ownerRef.get();
                if (owner != null) {
                    try {
                        // While disconnected nothing changes, so freeFlowShown survives until a
                        // real network comes back.
                        if (!LiveUtils.isNetworkConnected(owner.mContext)) {
                            return;
                        }

                        if (LiveUtils.isMobileNetwork(owner.mContext)) {
                            boolean used12port = false;
                            // Source "12" may be found in the context extras or stored directly on
                            // the player context.
                            if (owner.mPlayerContext != null
                                    && ("12".equals(owner.mPlayerContext.getExtras().getString("playerSource", null))
                                    || "12".equals(owner.mPlayerContext.get("playerSource")))) {
                                used12port = true;
                            }
                            if (used12port) {
                                // The last play_video request stays available as a sticky event,
                                // which is also what replay reposts.
                                Event stickyEvent = owner.mPlayerContext.getEventBus().getStickyEvent("kubus://player/request/play_video");
                                OPVideoInfo playVideoInfo = null;
                                if (stickyEvent != null && stickyEvent.data != null) {
                                    playVideoInfo = (OPVideoInfo) stickyEvent.data;
                                }
                                if (playVideoInfo != null && playVideoInfo.S != OPVideoInfo.PlayState.STATE_STOPPED) {
                                    owner.mPlayerContext.getEventBus().post(new Event("kubus://player/request/stop"));
                                }
                                if (owner.eventBus != null) {
                                    owner.eventBus.post(new Event("kubus://player/notification/show_free_flow"));
                                }
                                owner.freeFlowShown = true;
                                return;
                            }
                            // Other sources only get the one-time toast and keep playing.
                            owner.showFreeFlowToastOnce();
                            return;
                        }

                        if (owner.freeFlowShown) {
                            owner.freeFlowShown = false;
                            owner.freeFlowShown = false;
                            String playerValue = PlayerUtils.value;
                            String toastValue = ToastUtil2.value;
                            // Replays the remembered request when NetworkUtils.canReplay() allows
                            // it; otherwise the prompt is shown again.
                            if (NetworkUtils.canReplay()) {
                                owner.replay();
                                return;
                            }
                            if (owner.eventBus != null) {
                                owner.eventBus.post(new Event("kubus://player/notification/show_free_flow"));
                            }
                        }
                    } catch (Exception e) {
                        // Errors are logged and swallowed, so a failed check never escapes
                        // handleMessage.
                        MiscUtils.logError(e, MiscUtils.newBuilder("onNetworkChanged err:"), "FreeFlowPlugin");
                    }
                }
            }
        }
    }

    /**
     * Reposts the sticky play_video request; it does nothing if no play request has been made yet.
     */
    public final void replay() {
        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext == null) {
            return;
        }
        Event stickyEvent = playerContext.getEventBus().getStickyEvent("kubus://player/request/play_video");
        if (stickyEvent != null && stickyEvent.data != null) {
            this.mPlayerContext.getEventBus().post(stickyEvent);
        }
    }

    public final void showToast() {
        if (this.mContext != null && this.mContext.getApplicationContext() != null) {
            try {
                Toast toast = new Toast(this.mContext.getApplicationContext());
                // Gravity 17 centers the toast, which uses a custom layout built from the
                // application context.
                toast.setGravity(17, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                View _layout = ((LayoutInflater) this.mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.resource_yk_toast, null);
                ((TextView) _layout.findViewById(R.id.yk_toast_text)).setText("\u5f53\u524d\u4e3a\u975eWIFI\u73af\u5883\uff0c\u8bf7\u6ce8\u610f\u6d41\u91cf\u6d88\u8017");
                toast.setView(_layout);
                ToastUtil.show(toast);
            } catch (Exception e) {
                Log.e("FreeFlowPlugin", "showToastInternal, e", e);
            }
        }
    }

    /**
     * ToastState.shown is a static flag, so the toast appears once across all plugin instances; it
     * is set before showing. Toasts are built on the main thread, so calls from other threads post
     * there.
     */
    public final void showFreeFlowToastOnce() {
        if (this.mContext == null) {
            return;
        }
        if (ToastState.shown) {
            return;
        }
        ToastState.shown = true;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToast();
        } else {
            new Handler(this.mContext.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast();
                }
            });
        }
    }

    /**
     * Releases the monitor, handler and listener, as onActivityDestroy does.
     */
    @Override
    public void onDestroy() {
        // Passing null is valid because onActivityDestroy ignores its event.
        onActivityDestroy(null);
    }
}
