/*
 * Presents one 16:9 live carousel item. init copies model fields into the view, adds screen id,
 * live state and video id to the click report's extraArgs, and reads the play duration from the
 * component's properties. Carousel events arrive through onMessage; a selection event goes to the
 * view, whose setTrackParams calls back play or stop. play either plays a prepared video by id
 * when liveState is "0", or starts live playback through the view's reportExposure when HomeUtils
 * says the room is playable. The playing flag set in doAction makes the next stop wait 300 ms
 * before stopping the view.
 */
package com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.presenter;

import android.text.TextUtils;
import android.view.View;

import app.vase.network.TimerHelper;
import vase.live.gallery.callback.TimeOverListener;
import live.room.resource.LiveResourceUtils;
import app.home.util.HomeUtils;
import app.core.arch.item.ComponentItem;
import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.live.room.widget.adapter.log.ChannelLog;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model;
import com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Presenter;
import com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.util.HashMap;
import java.util.Map;

public class LiveLunboW16H9ItemPresenter<V extends LiveLunboW16H9ItemContract$View> extends
        AbsPresenter<LiveLunboW16H9ItemContract$Model, V, ComponentItem> implements LiveLunboW16H9ItemContract$Presenter<LiveLunboW16H9ItemContract$Model, ComponentItem>, TimeOverListener {

    /**
     * Created once, in the live-room branch of play; later plays reuse it and keep the seconds it
     * was first built with.
     */
    public TimerHelper playHelper;
    /**
     * Report of the entity action captured in init; play passes it to the view's playback calls,
     * so it stays null if init found no action.
     */
    public ReportExtend report;

    /**
     * Parsed in init from the "playSecondes" property; if parsing fails it keeps its previous
     * value, 0 at first.
     */
    public int playSeconds;
    /**
     * True only after doAction hands the item to the one-channel player; stop reads it and clears
     * it.
     */
    public boolean playing = false;


    public LiveLunboW16H9ItemPresenter(String key_Presenter, String key_Model, View view, IService service
            , String serviceCode) {
        super(key_Presenter, key_Model, view, service, serviceCode);
    }


    public LiveLunboW16H9ItemPresenter(String key_Presenter, String key_Model, View view, IService service
            , Map properties) {
        super(key_Presenter, key_Model, view, service, properties);
    }

    public LiveLunboW16H9ItemPresenter(String key_Presenter, String key_Model, View view, IService service
            , JSONObject properties) {
        super(key_Presenter, key_Model, view, service, properties);
    }

    public LiveLunboW16H9ItemPresenter(LiveLunboW16H9ItemContract$Model model, V view, IService service
            , String config) {
        super(model, view, service, config);
    }


    @Override
    public void doAction() {
        // Without a model or action there is nothing to route, so the click does nothing.
        if (mModel == null || mModel.getAction() == null) return;
        Action action = mModel.getAction();
        BasicItemValue reportBean = DebugModule.getBasicItemValue(mModel.getIItem());

        // With the one-channel player enabled, the cover view is handed to LivePlayManager before
        // navigation, and playing is set so that the stop caused by leaving the page is delayed.
        if (LiveResourceUtils.isOneChannelPlayerEnabled()) {
            playing = true;
            LivePlayManager.getInstance().prepareItem(mView.getContentView(), reportBean, true);
        }
        ActionRouter2.doAction(mService, action);
    }

    @Override
    public ComponentItem getData() {
        return mData;
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // super.init fills mModel; if it stays null no view field is bound.
        if (this.mModel == null) {
            return;
        }
        mView.setTitle(mModel.getTitle());
        mView.setStatusText(mModel.getImageUrl(), mModel.getMaskingColor());
        mView.bindSceneInfo(mModel.getSceneInfo(), mModel.getExtraExtend());
        mView.setMark(mModel.getTopLeftMark());
        mView.setSubtitle(mModel.getLiveTypeImage());
        mView.setExtraExtend(mModel.getExtraExtend());

        Action action = DebugModule.getEntityAction(data);
        if (action != null) {
            report = action.report;
            if (report != null) {
                // extraArgs is created on demand so the puts below always have a map to write
                // into.
                if (report.extraArgs == null) {
                    report.extraArgs = new HashMap<String, String>();
                }
                report.extraArgs.put("screen_id", mModel.getScreenId());
                Map extraExtend = mModel.getExtraExtend();
                if (extraExtend != null) {
                    if (extraExtend.containsKey("liveState")) {
                        // String.valueOf turns a key that is present but holds null into the text
                        // "null", which is then reported.
                        String liveState = String.valueOf(extraExtend.get("liveState"));
                        report.extraArgs.put("liveState", liveState);
                    }
                    if (extraExtend.containsKey("prepareVideoId")) {
                        String vid = String.valueOf(extraExtend.get("prepareVideoId"));
                        report.extraArgs.put("vid", vid);
                    }
                }

            }
        }
        // A missing component, property or key, or non-numeric text, throws here; the error is
        // only printed and the rest of init still runs.
        try {
            playSeconds = Integer.valueOf(data.getComponent().getProperty().getData().getString("playSecondes"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }

    @Override
    public boolean onMessage(String eventType, Map map) {
        // Handles five event types and then always returns whatever the superclass returns for the
        // same event.
        switch (eventType) {
            case "video_start":
                if (DebugConfig.isDebug()) {
                    ChannelLog.log("LivePlayManager", "liveStateUpdate to play");
                }
                play();
                break;
            case "onRecycled":
                if (mView != null) {
                    mView.destroy();
                }
                break;
            case "live_lunbo_video_play":
                if (mView != null) {
                    mView.resetView();
                }
                break;
            case "LIVE_LUNBO_SELECT":
                // Carries the map with the "select" flag and the playback listener on to the view.
                ChannelLog.log("W16H9", "------------------- onMessage ：LIVE_LUNBO_SELECT");
                if (mView != null) {
                    mView.setTrackParams(map);
                }
                break;
            case "live_lunbo_video_play_stop":
                stop();
                break;
            default:
                break;
        }
        return super.onMessage(eventType, map);
    }

    @Override
    public void onTimeOver() {
        if (DebugConfig.isDebug()) {
            ChannelLog.log("W16H9", "onTimeOver");
        }
    }

    @Override
    public void play() {
        // The visibility check runs only when the manager is not postponing a transition and a
        // fragment exists; otherwise play goes on even for a page that is not visible.
        if (!LivePlayManager.getInstance().needPostponeTransition && mData != null && mData.getPageContext() != null && mData.getPageContext().getFragment() != null) {
            if (!(MiscUtils.isPageFragmentVisible(mData))) {
                return;
            }
        }
        BasicItemValue property= (BasicItemValue) mData.getProperty();
        if (DebugConfig.isDebug()) {
            ChannelLog.log("ZalnoRix.AbsPresenter.v2", new StringBuilder("title:").append(property.title).append(",subtitle:").append(property.subtitle).toString());
        }
        Map map = mModel.getExtraExtend();

        // First case: liveState "0" with a non-empty prepareVideoId plays that video through
        // trackAction and returns, skipping the live-room check. For example, liveState 0 and id
        // "v1" plays v1; liveState 1 falls through to the check below.
        if (map != null && map.containsKey("liveState") && map.containsKey("prepareVideoId")) {
            String liveState = String.valueOf(map.get("liveState"));
            String vid = String.valueOf(map.get("prepareVideoId"));
            if ("0".equals(liveState) && !TextUtils.isEmpty(vid)) {
                try {
                    // The enter transition is postponed only when the manager asks for it; any
                    // exception is printed so playback still starts.
                    if (LivePlayManager.getInstance().needPostponeTransition && getModel() != null && getModel().getIItem() != null && getModel().getIItem().getPageContext() != null && getModel().getIItem().getPageContext().getActivity() != null) {
                        getModel().getIItem().getPageContext().getActivity().postponeEnterTransition();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mView.trackAction(mModel.getExtraExtend(), vid, report);
                return;
            }
        }

        // Second case: live playback is started only if HomeUtils accepts the extra map and
        // playSeconds.
        if (HomeUtils.isLiveRoomPlayable(map, playSeconds)) {
            try {
                if (LivePlayManager.getInstance().needPostponeTransition && getModel() != null && getModel().getIItem() != null && getModel().getIItem().getPageContext() != null && getModel().getIItem().getPageContext().getActivity() != null) {
                    getModel().getIItem().getPageContext().getActivity().postponeEnterTransition();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            int secondes = playSeconds;

            if (playHelper == null) {
                playHelper = new TimerHelper("ZalnoRix.AbsPresenter.v2", secondes, this);
            }
            mView.reportExposure(mModel.getExtraExtend(), report);
        }
    }

    @Override
    public void stop() {
        // After doAction, the first stop clears the flag and posts the view's stop 300 ms later,
        // checking mView again when it runs. Every other stop, and a stop with no render view,
        // happens at once.
        if (playing && mView.getRenderView() != null) {
            playing = false;
            mView.getRenderView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.stop();
                    }
                }
            }, 300);
            return;
        }
        mView.stop();
    }


}
