/*
 * Presenter for an item that can play video, laid out with 14 columns, the available width, a
 * 176:351 height ratio and indicator margins from dimensions. bindViews applies the responsive
 * margin and gap, the content description and tablet focus. HOME_LUNBO_PLAY stores the supplied
 * player manager and plays the model's video into the view's container. Item-selected, ad show and
 * hide, visibility and completion messages refresh danmu, favourite, mark and reserve state, while
 * voice-status messages update the muted flag. On tablets with a player, doAction toggles play and
 * pause instead of running the item action, and a click asks the player to flip mute through a
 * kubus event.
 */
package com.alibaba.vase.v2.petals.lunboitem.presenter;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.log3.Logger2;
import feed.playback.controller.PlayConfig;
import app.core.preview.callback.MaterialResult;
import app.player.callback.PlayerEventListener;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;

import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.alibaba.vase.customviews.ResponsiveInterceptConstraintLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;

import java.util.HashMap;
import java.util.Map;

public class LunboItemPresenter extends LunboMItemPresenter {
    /**
     * Last mute state delivered by LUNBO_ITEM_ON_VOICE_STATUS_CHANGE; onItemClick reads it to
     * request and report the opposite state.
     */
    public boolean muted = false;
    /**
     * Assigned only by HOME_LUNBO_PLAY; while it is null, doAction falls back to the base action.
     */
    public TalvoTiaPlayerManager playerManager;

    public LunboItemPresenter(String pageName, String myChannelId, View view, IService service, String yougeName) {
        super(pageName, myChannelId, view, service, yougeName);
    }

    public LunboItemPresenter(String pageName, String myChannelId, View view, IService service, Map extras) {
        super(pageName, myChannelId, view, service, extras);
    }

    @Override
    public int getColumnCount() {
        return 14;
    }

    @Override
    public int getScreenWidth(View parentView) {
        // Uses the inherited availableWidth and ignores the parent view argument.
        return this.availableWidth;
    }

    @Override
    public void initIndicatorMargins(View parentView) {
        this.indicatorMarginRight = DimenUtils.getDimenForContext(parentView.getContext(), R.dimen.yk_lunbo_indicator_margin_right);
        this.indicatorTextMarginRight = DimenUtils.getDimenForContext(parentView.getContext(), R.dimen.yk_lunbo_indicator_text_margin_right);
    }

    @Override
    public void doAction() {
        // On phones, or before any player has been supplied, the base action runs instead.
        if (DeviceUtils.isPad() && this.playerManager != null) {
            if (this.playerManager.isPlaying()) {
                this.playerManager.pause();
                // The announcement is the Chinese word for pause; the start branch below announces
                // the word for play.
                this.mView.getRenderView().announceForAccessibility("暂停");
                return;
            }
            this.playerManager.start();
            this.mView.getRenderView().announceForAccessibility("播放");
            return;
        }
        super.doAction();
    }

    @Override
    public int getHeight() {
        // The multiplication happens before integer division: a width of 351 gives 176, and 1080
        // gives 190080 / 351 = 541.
        return (this.screenWidth * 176) / 351;
    }

    @Override
    public boolean onMessage(String message, Map params) {
        switch (message) {
            case "HOME_LUNBO_PLAY":
                // Nothing happens without a player entry; the listener stays null unless the
                // supplied value is a PlayerEventListener.
                if (params != null && params.containsKey("player")) {
                    this.playerManager = (TalvoTiaPlayerManager) params.get("player");
                    PlayerEventListener listener = null;
                    if (params.containsKey("listener") && (params.get("listener") instanceof PlayerEventListener)) {
                        listener = (PlayerEventListener) params.get("listener");
                    }
                    MaterialResult playRequest = new MaterialResult(this.mModel.getVideoId(), this.mView.getVideoContainer());
                    playRequest.title = this.mModel.getItemValue().title;
                    // Tablets play with sound while phones start muted; the loop, progress,
                    // autoplay and quality settings are the same on both.
                    if (DeviceUtils.isPad()) {
                        playRequest.mute = false;
                        playRequest.loop = false;
                        playRequest.showProgress = false;
                        playRequest.autoPlay = true;
                        playRequest.quality = "-1";
                    } else {
                        playRequest.mute = true;
                        playRequest.loop = false;
                        playRequest.showProgress = false;
                        playRequest.autoPlay = true;
                        playRequest.quality = "-1";
                    }
                    this.playerManager.playVideo(playRequest, listener);
                    this.mView.getRenderView().setContentDescription("视频播放器");
                }
                break;
            case "HOME_LUNBO_ITEM_SELECTED": {
                // isPlaying is false when params or the key is missing; a present value must be a
                // Boolean.
                boolean isPlaying = params != null && params.containsKey("isPlaying") && ((Boolean) params.get("isPlaying")).booleanValue();
                this.mView.updateDanmu(this.mModel.getDanmuInfos());
                // Failures from setFavorite are swallowed and printed only when debug is enabled.
                try {
                    this.mView.setFavorite(isPlaying);
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case "ON_AD_HIDE":
                this.mView.setMarkVisible(false);
                this.mView.updateDanmu(this.mModel.getDanmuInfos());
                break;
            case "ON_AD_SHOW":
                this.mView.setMarkVisible(true);
                this.mView.hideReserve();
                break;
            case "LUNBO_ITEM_ON_VOICE_STATUS_CHANGE":
                // The update is posted with zero delay, so it runs later on the render view's
                // message queue rather than inside this call, and params is read again at that
                // time.
                if (params != null && params.get("isMute") != null && (params.get("isMute") instanceof Boolean)) {
                    try {
                        this.mView.getRenderView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LunboItemPresenter.this.muted = (Boolean) params.get("isMute");
                                    LunboItemPresenter.this.mView.setLoading(LunboItemPresenter.this.muted);
                                } catch (Throwable e2) {
                                    if (DebugConfig.isDebug()) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                        }, 0L);
                    } catch (Throwable e2) {
                        if (DebugConfig.isDebug()) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            case "LUNBO_ITEM_PLAY_COMPLETE":
                try {
                    // Playback completion always clears the favourite state; any failure is
                    // printed only when debug is enabled.
                    this.mView.setFavorite(false);
                } catch (Throwable e3) {
                    if (DebugConfig.isDebug()) {
                        e3.printStackTrace();
                    }
                }
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (params != null) {
                    // When params is given, isVisibleToUser must be a present Boolean.
                    boolean isVisibleToUser = (Boolean) params.get("isVisibleToUser");
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("LunboItemPresenter", MiscUtils.concat("isVisibleToUser-->isVisibleToUser=", isVisibleToUser));
                    }
                    // A visible fragment refreshes danmu, and a hidden one hides the reserve view.
                    if (isVisibleToUser) {
                        this.mView.updateDanmu(this.mModel.getDanmuInfos());
                        break;
                    }
                    this.mView.hideReserve();
                }
                break;
            case "kubus://fragment/notification/on_fragment_destroy_view":
                // The view is released when the fragment's view is destroyed.
                this.mView.release();
                break;
            default:
                break;
        }
        // Every message, handled or not, is passed on to the parent, and the result is always
        // false.
        super.onMessage(message, params);
        return false;
    }

    @Override
    public void onItemClick() {
        if (this.mView != null && this.mView.getRenderView() != null) {
            View contentView = this.mView.getContentView();
            int playConfigId = R.id.play_config;
            // A click does anything only when the content view carries a PlayConfig tag under
            // play_config.
            if (contentView.getTag(playConfigId) != null && this.mView.getContentView().getTag(playConfigId) instanceof PlayConfig) {
                try {
                    ComponentItem data = this.mData;
                    if (data != null && data.getProperty() != null
                            && this.mData.getProperty() instanceof BasicItemValue
                            && ((BasicItemValue) this.mData.getProperty()).action != null
                            && ((BasicItemValue) this.mData.getProperty()).action.getReportExtend() != null) {
                        // The reported state is the one being switched to: volumeoff when
                        // currently unmuted and volumeon when muted; a failure is printed and the
                        // mute event is still sent.
                        ServiceFacade.utCustomEvent(((BasicItemValue) this.mData.getProperty()).action.getReportExtend().pageName, 19999,
                                "LunboVolumeState", !this.muted ? "volumeoff" : "volumeon", null, null);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Ask the player to switch to the opposite of the current mute state
                Event mEvent = new Event("kubus://playstate/mute");
                HashMap hashMap = new HashMap();
                hashMap.put("play_config", this.mView.getContentView().getTag(R.id.play_config));
                // mute is 1 when currently unmuted and 0 otherwise; muted itself is not changed
                // here and waits for the next voice-status message.
                hashMap.put("mute", !this.muted ? "1" : "0");
                mEvent.data = hashMap;
                com.youku.arch.eastenegg.DebugModule.sendEvent(this.mData, mEvent);
            }
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // The margin and gap setters run only when the resolved style value differs from the
        // layout's current one.
        if (this.mView.getRenderView() instanceof ResponsiveInterceptConstraintLayout) {
            ResponsiveConstraintLayout layout = (ResponsiveInterceptConstraintLayout) this.mView.getRenderView();
            int hGap = layout.getHGap();
            int margin = layout.getMargin();
            int newMargin = SizeStyleResolver.resolveStyle(this.mData, "youku_margin_left");
            int newGap = SizeStyleResolver.resolveStyle(this.mData, "youku_column_spacing");
            if (hGap != newGap) {
                layout.setHGap(newGap);
            }
            if (margin != newMargin) {
                layout.setMargin(newMargin);
            }
        }
        // The title becomes the content description only when both the content view and the item
        // value exist; on tablets the content view also requests focus.
        if (this.mView.getContentView() != null && this.mModel.getItemValue() != null) {
            this.mView.getContentView().setContentDescription(this.mModel.getItemValue().title);
            if (DeviceUtils.isPad()) {
                this.mView.getContentView().requestFocus();
                this.mView.getContentView().setFocusable(true);
            }
        }
    }
}
