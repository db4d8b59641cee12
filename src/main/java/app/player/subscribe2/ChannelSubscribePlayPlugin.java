/*
 * Shows the same channel-subscribe prompt as the event-driven plugin, but resumes playback itself
 * rather than posting a request. At construction it makes sure the PlayerImpl carries exactly one
 * ZpdPendingInterceptor, reusing the one in playerHook or creating and installing a new one. When
 * "on_zpd_pending_start" arrives, the view is filled and shown; after a successful subscribe, the
 * current play info of the interceptor's base player is tagged with "ChannelSubscribe" = true.
 * Playback then resumes through the interceptor's pending chain, or through a direct start when no
 * chain is held. Hiding and control-visibility handling match the event bus rules of the sibling
 * plugin.
 */
package app.player.subscribe2;

import android.os.Handler;
import android.os.Looper;

import app.common.helpers.MiscUtils;
import app.core.debug.DebugFlags;
import app.logging.core.Logger2;
import app.plugin.config.PluginConfig;
import app.player.ZpdPendingInterceptor;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player2.InterceptorChain;
import app.player2.Player;

import com.taobao.tlog.adapter.AdapterForTLog;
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
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.PlayVideoInfo;

/**
 * 频道订阅引导插件，订阅成功后直接恢复被挂起的播放
 */
public class ChannelSubscribePlayPlugin extends AbsPlugin implements SubscribePresenter,OnInflateListener {

    public Player player;
    public Handler handler = new Handler(Looper.getMainLooper());

    public ChannelSubscribeView view;

    /**
     * Holds the interceptor found on or installed into the player at construction; stays null when
     * the context has no player.
     */
    public ZpdPendingInterceptor zpdInterceptor;

    public ChannelSubscribePlayPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);

        ViewPlaceholder phv = playerContext.getPluginManager().getViewPlaceholder(mName);

        if(phv != null){
            view = new ChannelSubscribeView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId, phv);
        }else{
            view = new ChannelSubscribeView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId);
        }
        view.presenter = this;
        view.setOnInflateListener(this);

        this.player = playerContext.getPlayer();

        // 播放器上只挂一个拦截器，没有时才创建
        if (player != null) {
            // The player must be a PlayerImpl for this cast and for the one in the success
            // runnable; any other Player type throws ClassCastException.
            PlayerImpl impl = (PlayerImpl) player;
            ZpdPendingInterceptor hook = impl.playerHook;
            zpdInterceptor = hook;
            // A new interceptor is created, stored in playerHook and passed to runOnReady only
            // when none is present, so a second plugin on the same player reuses the existing one
            // instead of stacking another.
            if (hook == null) {
                hook = new ZpdPendingInterceptor(impl);
                zpdInterceptor = hook;
                impl.playerHook = hook;
                player.runOnReady(hook);
            }
        }

        playerContext.getEventBus().register(this);
        mAttachToParent = true;
    }

    @Override
    public void subscribe(String uid) {
        view.updateSubscribeState(ChannelSubscribeView.SUBSCRIBE_EXECUTE);
        // The -1, false, true and "app-player" arguments are passed through to the relation-create
        // call unchanged; the callback only switches the button state or schedules the resume.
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
                // The resume work runs 200 ms later on the main-looper handler, after the view is
                // set to success and hidden.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.updateSubscribeState(ChannelSubscribeView.SUBSCRIBE_SUCCESS);
                        view.hide();
                        // 恢复被挂起的播放
                        ZpdPendingInterceptor hook = ((PlayerImpl)player).playerHook;
                        AdapterForTLog.loge("YKPlayer-MelroVik", "zpd continuePlay");
                        boolean debug = DebugFlags.isDebug;
                        BasePlayerImpl basePlayer = hook.basePlayer;
                        if (basePlayer != null) {
                            PlayVideoInfo playVideoInfo = basePlayer.currentPlayInfo;
                            // The "ChannelSubscribe" flag is written before the chain proceeds or
                            // start is called, so it is already on the play info when playback
                            // resumes; a null base player or play info skips the flag.
                            if (playVideoInfo != null) {
                                playVideoInfo.putBoolean("ChannelSubscribe", true);
                            }
                        }
                        InterceptorChain chain = hook.pendingChain;
                        // A held chain is resumed and then cleared, so a later success cannot
                        // proceed the same chain twice; with no chain held the base player is
                        // started directly.
                        if (chain != null) {
                            chain.proceed();
                            hook.pendingChain = null;
                        } else {
                            hook.basePlayer.start();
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
        // Same mapping as the event plugin: 0 hides the top controls, 1 and 2 show them, other
        // values change nothing.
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
        // Fills the prompt from the current video info; initData2 inflates the view first if
        // needed, so this is also where the layout is first created.
        boolean isFullScreen = ModeManager.isFullScreen(mPlayerContext);
        PlayerContext playerContext = getPlayerContext();
        String tag = PlayerHelper.TAG;
        VideoUrlInfo videoInfo = PlayerUtils2.getVideoInfo(playerContext);
        view.initData2(isFullScreen,videoInfo);
    }
}
