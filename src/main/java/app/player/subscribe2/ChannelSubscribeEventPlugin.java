/*
 * Shows a channel-subscribe prompt over the player and, once the subscribe succeeds, asks the
 * player to continue by posting a "continueplay" request event on the player event bus. The flow
 * starts when the bus delivers "on_zpd_pending_start": onZpdPendingStart reads the current video
 * info and full-screen state and hands them to ChannelSubscribeView.initData2, which fills and
 * shows the view. A tap on the view's subscribe button calls subscribe, which sends the
 * relation-create request and drives the view's button state from its callbacks. New requests and
 * player destroy hide the view, and screen-mode changes toggle its top controls.
 */
package app.player.subscribe2;

import android.os.Handler;
import android.os.Looper;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.plugin.config.PluginConfig;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player2.Player;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.phone.subscribe.ISubscribe;
import com.youku.phone.subscribe.mtop.MtopManager;

/**
 * 频道订阅引导插件，订阅成功后通过事件请求继续播放
 */
public class ChannelSubscribeEventPlugin extends AbsPlugin implements SubscribePresenter,OnInflateListener {

    public Player player;
    /**
     * Bound to the main looper, so the success work posted in subscribe runs on the main thread
     * whatever thread the subscribe callback arrives on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ChannelSubscribeView view;

    public ChannelSubscribeEventPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);

        // When the plugin manager holds a placeholder under this plugin's name, the view is built
        // on that placeholder; otherwise the constructor without one is used.
        ViewPlaceholder phv = playerContext.getPluginManager().getViewPlaceholder(mName);

        if(phv != null){
            view = new ChannelSubscribeView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId, phv);
        }else{
            view = new ChannelSubscribeView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId);
        }
        view.presenter = this;
        view.setOnInflateListener(this);

        this.player = playerContext.getPlayer();

        // Registration comes after view is assigned, because every event handler below
        // dereferences view.
        playerContext.getEventBus().register(this);
        mAttachToParent = true;
    }

    @Override
    public void subscribe(String uid) {
        // Swaps the button areas to the in-progress state before the request is sent; each
        // callback below sets them back to the idle layout.
        view.updateSubscribeState(ChannelSubscribeView.SUBSCRIBE_EXECUTE);
        MtopManager.getInstance(mContext).doRelationCreate(uid, -1, false, new ISubscribe.Callback() {
            @Override
            public void onError(int errorCode) {
                Logger2.logVerbose("ChannelSubscribePlugin","订阅-onError");
                view.updateSubscribeState(ChannelSubscribeView.SUBSCRIBE_FAILED);
            }

            @Override
            public void onFailed() {
                Logger2.logVerbose("ChannelSubscribePlugin","订阅-onFailed");
                view.updateSubscribeState(ChannelSubscribeView.SUBSCRIBE_FAILED);
            }

            @Override
            public void onSuccess() {
                Logger2.logVerbose("ChannelSubscribePlugin","订阅-onSuccess");
                // The success path waits 200 ms before it updates the view, hides it and posts the
                // continue event.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.updateSubscribeState(ChannelSubscribeView.SUBSCRIBE_SUCCESS);
                        view.hide();
                        Event continueEvent = new Event("kubus://player/request/continueplay");
                        PlayerContext playerContext = mPlayerContext;
                        // Posting is skipped when the player context or its event bus is null, so
                        // a success arriving after teardown posts nothing.
                        if (playerContext != null && playerContext.getEventBus() != null) {
                            mPlayerContext.getEventBus().post(continueEvent);
                        }
                    }
                },200);
            }
        }, true, "app-player");
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        view.hide();
    }

    @Override
    public void onBackClick() {
        MiscUtils.postEvent("kubus://player/notification/on_player_back_click", getPlayerContext().getEventBus());
    }

    @Override
    public void onInflate() {
        this.mHolderView = view.getInflatedView();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        view.hide();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // The event data is unboxed to int: mode 0 hides the top title and back button, modes 1
        // and 2 show them, and any other value leaves them unchanged.
        int screenMode = (int) event.data;
        switch (screenMode) {
            case 0:
                view.setControlsVisible(false);
                break;
            case 1:
            case 2:
                view.setControlsVisible(true);
                break;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_zpd_pending_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onZpdPendingStart(Event event){
        // Full-screen state decides whether initData2 makes the top controls visible when the
        // prompt first appears.
        boolean isFullScreen = ModeManager.isFullScreen(mPlayerContext);
        PlayerContext playerContext = getPlayerContext();
        String tag = PlayerHelper.TAG;
        VideoUrlInfo videoInfo = PlayerUtils2.getVideoInfo(playerContext);
        view.initData2(isFullScreen,videoInfo);
    }
}
