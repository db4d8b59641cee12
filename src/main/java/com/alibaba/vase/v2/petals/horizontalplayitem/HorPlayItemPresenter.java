/*
 * Drives a horizontal play item: init pushes model data into the view and binds exposure tracking,
 * and view callbacks come back here to route actions, toggle reservations and favorites, and flip
 * mute. Inline playback starts when a HORIZONTAL_PLAY message delivers a player, which is kept for
 * later mute toggles; play begin and end messages switch the mute icon and bottom shade. Reserve
 * and favorite clicks bind a click tracker encoding the intended change, then hand the request to
 * AdStatsReporter or FavoriteManager with a callback holding this presenter.
 */
package com.alibaba.vase.v2.petals.horizontalplayitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import anet.channel.status.NetworkStatusHelper;

import app.action.ActionRouter2;
import c.a.a.a.a.horplayitem.ReserveCallback;
import c.a.a.a.a.horplayitem.ReserveCancelCallback;
import app.base.service.api.item.reserve.AdStatsReporter;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import app.context.ContextProvider;
import app.player.callback.PlayerEventListener;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;
import com.youku.phone.favorite.manager.FavoriteManager;

import java.util.HashMap;
import java.util.Map;

public class HorPlayItemPresenter extends AbsPresenter<HorPlayItemContract$Model, HorPlayItemContract$View, ComponentItem> implements
        HorPlayItemContract$Presenter<HorPlayItemContract$Model, ComponentItem>, View.OnClickListener {

    /**
     * Set only by a HORIZONTAL_PLAY message; until then doMuteAction does nothing.
     */
    public TalvoTiaPlayerManager playerManager;

    public HorPlayItemPresenter(String s, String s1, View view, IService abstractComponentService, String s2) {
        super(s, s1, view, abstractComponentService, s2);
    }

    @Override
    public void onActionClick() {
        performAction(mModel.getAction());
    }

    @Override
    public void onReserveClick() {
        // Without a connection the click only shows the no-network toast; no tracking or request
        // follows.
        if (!DeviceUtils.isNetworkConnected()) {
            // 网络不佳，点击预约时，弹出Toast提示信息
            ToastUtil2.showToast(R.string.tips_no_network);
            return;
        }

        if (mModel == null || mModel.getReserve() == null) {
            return;
        }

        // State before the click; the request below goes the opposite way.
        boolean isReserved = mModel.getReserve().isReserve;
        try {
            ReportExtend report = mModel.getAction().report;
            HashMap<String, String> args = new HashMap<String, String>();
            // The report is cloned so the spm suffix changes only the copy bound to the button,
            // not the action's own report. Example: spm x with isReserved false becomes x_reserve
            // with reserve=1.
            ReportExtend cloned = (ReportExtend) report.clone();
            cloned.spm = report.spm + (isReserved ? "_unreserve" : "_reserve");
            args.put("reserve", isReserved ? "0" : "1");
            ServiceFacade.bindAutoTracker(mView.getReserveView(), ReportUtils.buildReportParams(cloned, args),
                    "default_click_only");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Context context = mView.getRenderView().getContext();
        // A ContextProvider wrapper is unwrapped to the context it supplies before being passed to
        // AdStatsReporter.
        if (context instanceof ContextProvider) {
            context = ((ContextProvider) context).getContext();
        }
        if (context != null) {
            if (isReserved) {
                // 取消预约
                AdStatsReporter.cancelReserve(context, mModel.getBasicItemValue(), new ReserveCancelCallback(this));
            } else {
                // 预约
                AdStatsReporter.addReserve(context, mModel.getBasicItemValue(), new ReserveCallback(this));
            }
        }
    }

    public final void performAction(Action action) {
        if (action == null) {
            return;
        }
        // The action's value is copied into its extra before routing, so the handler finds it
        // there too.
        if (action.extra != null) {
            action.extra.value = action.value;
        }
        ActionRouter2.doAction(mService, action);
    }

    @Override
    public void doMuteAction() {
        if (playerManager == null) {
            return;
        }
        // Toggles only during playback, to the opposite of the resolved state: with muteState -1
        // and isMutePlay true, resolveMute gives true, so false goes to enableVoice and the icon
        // shows the unmuted image. The static mute state itself changes only through the player's
        // listener set in playVideo.
        if (playerManager.isPlaying()) {
            boolean isMute = !mView.resolveMute(mModel.isMutePlay());
            playerManager.enableVoice(isMute);
            mView.setMute(isMute);
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        // Each bind resets the view before filling it, and keeps the mute icon and bottom shade
        // off until a play-begin message arrives.
        super.init(componentItem);

        mView.reset();
        mView.setImage(mModel.getImage());
        mView.setTitle(mModel.getVideoTitle());
        mView.updateButtons(mModel.isShowing(), mModel.getReserve(), mModel.getFavor());
        mView.setSubtitle(mModel.getSubtitle());
        mView.setGuidance(mModel.getGuidance());
        mView.setBottomShapeVisible(false);
        mView.showMuteIcon(false);
        // The same entity parameters track both the whole item and the video container.
        Map<String, String> map = DebugModule.buildEntityParams(mData);
        bindAutoTracker(mView.getItemView(), map, "all_tracker");
        bindAutoTracker(mView.getVideoContainer(), map, "all_tracker");

        // The info view gets its own tracker from the guidance action's report; with no guidance,
        // no action or no report, it is left unbound.
        if (mModel.getGuidance() != null && mModel.getGuidance().action != null) {
            ReportExtend reportExtend = mModel.getGuidance().action.report;
            if (reportExtend == null) {
                return;
            }
            map = ReportUtils.buildReportParams(DebugModule.completeReportExtend(reportExtend), new HashMap<String, String>());
            bindAutoTracker(mView.getInfoView(), map, "all_tracker");
        }
    }

    @Override
    public void onClick(View v) {
        performAction(mModel.getAction());
    }

    @Override
    public boolean onMessage(String type, Map data) {
        switch (type) {
            // A video click runs the same action as a tap on the item.
            case "VIDEO_CLICK":
                performAction(mModel.getAction());
                break;
            case "HORIZONTAL_PLAY":
                // The player is required; the listener is optional and used only if it is a
                // PlayerEventListener. The action value serves as the play path and isMutePlay as
                // the default mute flag.
                if (data != null && data.containsKey("player")) {
                    playerManager = (TalvoTiaPlayerManager) data.get("player");
                    PlayerEventListener listener = null;
                    if (data.containsKey("listener") && data.get("listener") instanceof PlayerEventListener) {
                        listener = (PlayerEventListener) data.get("listener");
                    }
                    String playUrl = mModel.getActionValue();
                    mView.playVideo(playerManager, listener, playUrl, mModel.isMutePlay());
                }
                break;
            case "ON_VIDEO_PLAY_BEGIN":
                mView.showMuteIcon(true);
                mView.setBottomShapeVisible(true);
                break;
            case "ON_VIDEO_PLAY_END":
                mView.showMuteIcon(false);
                mView.setBottomShapeVisible(false);
                break;
            default:
                break;
        }
        // Every message, handled or not, is passed on to the base presenter, whose result is
        // returned.
        return super.onMessage(type, data);
    }

    @Override
    public void onGuidanceClick() {
        Guidance guidance = mModel.getGuidance();
        // The guidance action is used only when the tip is shown, meaning desc is non-empty;
        // otherwise the tap falls back to the main item action.
        if (guidance != null && !TextUtils.isEmpty(guidance.desc) && guidance.action != null) {
            performAction(guidance.action);
        } else {
            performAction(mModel.getAction());
        }
    }

    @Override
    public void onFavorClick() {
        // Connectivity is checked through NetworkStatusHelper here, not DeviceUtils as in
        // onReserveClick; failure shows the same toast.
        if (!NetworkStatusHelper.e()) {
            // 网络不佳，点击收藏时，弹出Toast提示信息
            ToastUtil2.showToast(R.string.tips_no_network);
            return;
        }

        if (mModel.getFavor() == null) {
            return;
        }

        boolean isFavor = mModel.getFavor().isFavor;
        String videoId = mModel.getFavor().id;

        try {
            ReportExtend report = mModel.getAction().report;
            HashMap<String, String> args = new HashMap<String, String>();
            ReportExtend cloned = (ReportExtend) report.clone();
            // Same cloned-report tracking as for reservations: spm gains _collect with favor=1
            // when adding, and _uncollect with favor=0 when removing.
            cloned.spm = report.spm + (isFavor ? "_uncollect" : "_collect");
            args.put("favor", isFavor ? "0" : "1");
            ServiceFacade.bindAutoTracker(mView.getFavorView(), ReportUtils.buildReportParams(cloned, args),
                    "default_click_only");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Requests the opposite of the current state; FavorCallback receives this presenter and
        // the pre-click isFavor.
        FavoriteManager.getInstance(mView.getRenderView().getContext())
                .addOrCancelFavorite(!isFavor, videoId, null, "HorPlayItemPresenter", new FavorCallback(this, isFavor));
    }
}
