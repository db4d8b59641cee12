/*
 * Lazily inflates the player's danmaku layer and exposes its containers to DanmakuHolderPlugin. On
 * inflation, a DanmakuLayoutListener is attached to danmakuHolder, and it runs on every global
 * layout pass. On each pass, the listener checks small-video portrait mode, mid ads, DLNA,
 * after/pre video and kukan mode through event-bus requests, then either releases the manager
 * proxy or calls showDanmaku. Only when the holder's width or height changes does it push
 * orientation and size to DanmakuSettings, the danmaku core and the SDK bus. The presenter must be
 * set before inflation, or the listener holds null and does nothing.
 */
package app.danmaku.holder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.danmaku.compose.DanmakuUtils;
import danmaku.plugin.game.DanmakuGamePlugin;
import app.danmaku.log.DanmakuLog;
import app.danmaku.playback.PlayerControl;
import app.danmaku.receiver.DanmakuManager;
import app.danmaku.settings.DanmakuSettings;
import app.core.middleware.service.feature.FeatureSwitch;
import app.log3.Logger2;
import app.layer.ViewProvider;
import com.hihonor.youku.video.R;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DanmakuHolderView extends LazyInflatedView implements BaseView {

    /**
     * Set through setPresenter; onInflate hands this value to the layout listener, so later
     * changes do not reach the listener.
     */
    public DanmakuHolderPlugin presenter;

    public FrameLayout holderPanel;
    public FrameLayout danmakuHolder;
    public FrameLayout emojiContainer;
    public FrameLayout interactPanelHolder;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public FrameLayout gameHolder;
    public FrameLayout likeEffectHolder;

    public DanmakuHolderView(Context context, ViewProvider<ViewGroup> layerProvider, String prefix, ViewPlaceholder placeholder) {
        super(context, layerProvider, prefix, R.layout.one_player_view_danmu, placeholder);
    }

    @Override
    public void onInflate(View inflatedView) {
        // The layer starts GONE even though its children are set up here, so it stays invisible
        // until something shows it.
        inflatedView.setVisibility(View.GONE);
        danmakuHolder = (FrameLayout) inflatedView.findViewById(R.id.danmaku_holder);
        emojiContainer = inflatedView.findViewById(R.id.emoj_container);
        interactPanelHolder = inflatedView.findViewById(R.id.interact_panel_holder);
        gameHolder = inflatedView.findViewById(R.id.danmaku_game_holder);
        likeEffectHolder = (FrameLayout) inflatedView.findViewById(R.id.danmaku_like_effect_suite_holder);
        // The listener holds the presenter and holder weakly and captures the presenter as it is
        // at this moment.
        layoutListener = new DanmakuLayoutListener(this.presenter, danmakuHolder);
        danmakuHolder.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter other than DanmakuHolderPlugin throws ClassCastException here.
        this.presenter = (DanmakuHolderPlugin) presenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        setPresenter((BasePresenter) presenter);
    }

    @Override
    public void hide() {
        super.hide();
        if (Logger2.debugEnabled) {
            final DanmakuHolderPlugin presenter = this.presenter;
            // The log shows the presenter's hash, or -1 without a presenter.
            Logger2.logVerbose("DanmakuHolderPlugin", "DanmakuHolderView hide, isShow=" + isShow() + ",hashCode=" + (presenter != null ? presenter.hashCode() : -1));
        }
    }

    @Override
    public void show() {
        super.show();
        if (Logger2.debugEnabled) {
            final DanmakuHolderPlugin presenter = this.presenter;
            Logger2.logVerbose("DanmakuHolderPlugin", "DanmakuHolderView show, isShow=" + isShow() + ",hashCode=" + (presenter != null ? presenter.hashCode() : -1));
        }
    }

    /**
     * Replaces all padding, so left, right and bottom become 0; this does nothing before
     * inflation.
     */
    public void setTopPadding(int topMargin) {
        if (danmakuHolder != null) {
            danmakuHolder.setPadding(0, topMargin, 0, 0);
        }
    }

    public static class DanmakuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Starting at -1 makes the first layout with any real size count as a change.
         */
        public int lastWidth = -1, lastHeight = -1;
        public final WeakReference<DanmakuHolderPlugin> presenterRef;
        public final WeakReference<FrameLayout> layoutRef;

        public DanmakuLayoutListener(DanmakuHolderPlugin presenter, FrameLayout layout) {
            presenterRef = new WeakReference(presenter);
            layoutRef = new WeakReference(layout);
        }

        @Override
        public void onGlobalLayout() {
            final DanmakuHolderPlugin presenter = presenterRef.get();
            //小屏贴片不显示弹幕窗口
            if (presenter != null && DanmakuUtils.isSmallVideoSource(presenter.getPlayerContext())
                    && presenter.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (FeatureSwitch.isOn(FeatureSwitch.getValue("enableScrollComment", "1"))) {
                    presenter.danmakuManagerProxy.release();
                    return;
                }
            }

            final FrameLayout layout = layoutRef.get();
            if (layout == null) {
                return;
            }
            if (presenter != null) {
                DanmakuManagerProxy danmakuManagerProxy = presenter.danmakuManagerProxy;
                // The ad and mode checks below run only when the proxy exists, is playable and
                // canShowDanmaku accepts the current video, download info and offline flag.
                // Otherwise the pass does nothing.
                if (danmakuManagerProxy != null && danmakuManagerProxy.mIsPlayable && presenter.danmakuManagerProxy.canShowDanmaku(presenter.player.getCurrentVideoInfo(), presenter.player.getVideoInfo(), presenter.downloadInfo, presenter.offlineFlag)) {
                    boolean isMidAdShowing = false;
                    Event event;
                    {
                        // Only a 200 response sets the flag. An exception leaves it false, and the
                        // event is always released in finally.
                        event = new Event("kubus://advertisement/request/is_mid_ad_showing");
                        try {
                            Response response = presenter.mPlayerContext.getEventBus().request(event);
                            if (response.code == 200) {
                                isMidAdShowing = (boolean) response.body;
                            }
                        } catch (Exception e) {
                            if (Logger2.debugEnabled) {
                                Logger2.logErrorWithTag("DanmakuHolderPlugin", "exception message : " + e.getMessage());
                            }
                        } finally {
                            presenter.mPlayerContext.getEventBus().release(event);
                        }
                    }

                    if (isMidAdShowing || ModeManager.isDlna(presenter.getPlayerContext())) {
                        presenter.danmakuManagerProxy.release();
                        return;
                    }

                    boolean isPreAdShowing = false;
                    {
                        // after_video is asked first, and pre_video only if after_video reported
                        // false. Either one being true releases the proxy.
                        event = new Event("kubus://player/request/after_video_visibility");
                        try {
                            Response response = presenter.getPlayerContext().getEventBus().request(event);
                            if (response.code == 200) {
                                if (Logger2.debugEnabled) {
                                    Logger2.logVerbose("DanmakuHolderPlugin", "is after video showing = " + ((boolean) response.body));
                                }
                                isPreAdShowing = (boolean) response.body;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            presenter.getPlayerContext().getEventBus().release(event);
                        }

                        if (!isPreAdShowing) {
                            event = new Event("kubus://player/request/pre_video_visibility");
                            try {
                                Response response = presenter.getPlayerContext().getEventBus().request(event);
                                if (response.code == 200) {
                                    isPreAdShowing = (boolean) response.body;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                presenter.getPlayerContext().getEventBus().release(event);
                            }
                        }
                    }

                    if (isPreAdShowing) {
                        presenter.danmakuManagerProxy.release();
                        return;
                    }

                    // 酷看态下弹幕不加载
                    boolean isKukanMode = false;
                    Event kukanModeChangeEvent;
                    if (presenter.mPlayerContext != null) {
                        // The sticky kukan_mode_change event keeps the last mode, so a change
                        // posted before this layout pass is still seen.
                        kukanModeChangeEvent = presenter.mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/kukan_mode_change");
                        if (kukanModeChangeEvent != null) {
                            Boolean param = (Boolean) kukanModeChangeEvent.data;
                            if (param) {
                                isKukanMode = true;
                            }

                        }
                    }
                    if (isKukanMode) {
                        presenter.danmakuManagerProxy.release();
                        return;
                    }
                    // showDanmaku runs on every pass that gets this far, even when the size has
                    // not changed.
                    presenter.logViewStatus(null);
                    presenter.danmakuManagerProxy.showDanmaku();
                    int w = layout.getWidth();
                    int h = layout.getHeight();
                    // For example, two passes at 1080x607 reach the size sync once; the second
                    // returns here.
                    if (lastWidth == w && lastHeight == h) {
                        return;
                    }
                    lastWidth = w;
                    lastHeight = h;
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("Danmaku_SETTING", "onGlobalLayout, width=" + lastWidth + ", height=" + h);
                    }
                    DanmakuManagerProxy manager = presenter.danmakuManagerProxy;
                    int width = lastWidth;

                    final DanmakuManager danmakuManager = manager.mDanmakuManager;
                    if (danmakuManager != null) {
                        final Configuration configuration = danmakuManager.context.getResources().getConfiguration();
                        if (DanmakuLog.debugEnabled) {
                            int orientation = configuration.orientation;
                        }

                        // orientationDirty marks the shared settings as needing an orientation
                        // refresh by whoever reads them.
                        final DanmakuSettings settings = DanmakuSettings.Holder.INSTANCE;
                        settings.orientationDirty = true;
                        settings.orientation = configuration.orientation;
                        // On-screen danmaku is cleared only when interaction is allowed, but the
                        // core is told about the resize in every case.
                        if (danmakuManager.interactAllowed) {
                            danmakuManager.danmakuCoreApi.clearScreenDanmaku();
                        }
                        //布局变化给弹幕core同步一次配置
                        danmakuManager.danmakuCoreApi.onSizeChanged(configuration.orientation);
                        // The sizeChangeHideDialog switch defaults to "0", so an open input dialog
                        // is hidden on resize only when the switch is turned on.
                        if (FeatureSwitch.isOn(FeatureSwitch.getValue("sizeChangeHideDialog", "0"))) {
                            DanmakuEvent hideEvent = new DanmakuEvent();
                            hideEvent.mType = "danmakubus://input/hide_dialog";
                            danmakuManager.danmakuSdkConfig.eventBus.post(hideEvent);
                        }

                        //同步弹幕宽高
                        DanmakuEvent danmakuEvent = new DanmakuEvent();
                        danmakuEvent.mType = "danmakubus://danmaku_global/on_size_change";
                        danmakuEvent.mMsg = configuration.orientation;
                        // The event carries the listener's recorded width with the fresh height,
                        // and the orientation goes in mMsg.
                        danmakuEvent.mData = new Point(width, h);
                        danmakuManager.danmakuSdkConfig.eventBus.post(danmakuEvent);
                        final Map<String, PlayerControl> plugins = danmakuManager.plugins;
                        if (plugins != null && !plugins.isEmpty()) {
                            // The game plugin is re-synced with seekTo(-1) only when it is
                            // registered under that key and is a DanmakuGamePlugin.
                            final PlayerControl control = plugins.get("Danmaku_Game_Plugin");
                            if (control instanceof DanmakuGamePlugin) {
                                control.seekTo(-1);
                            }
                        }
                    }
                }
            }
        }
    }
}
