/*
 * Drives one live item. init pushes each model field to the view, takes report data from the
 * item's action and a play duration from the component data, then registers on the page event bus.
 * Playback is requested when a video_start event carries this item's index within its component,
 * or when the view passes on a selection. It stops on a stop message, on loss of selection, or
 * when the timer calls onTimeOver. The bus registration is undone only by an onRecycled message.
 */
package com.alibaba.vase.v2.petals.livelunboitem.presenter;

import android.view.View;

import app.vase.network.TimerHelper;
import vase.live.gallery.callback.TimeOverListener;
import app.action.ActionRouter2;
import app.home.util.HomeUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.main.live.room.widget.adapter.log.ChannelLog;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.livelunboitem.contract.LiveLunboItemContract$Model;
import com.alibaba.vase.v2.petals.livelunboitem.contract.LiveLunboItemContract$Presenter;
import com.alibaba.vase.v2.petals.livelunboitem.contract.LiveLunboItemContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

/**
 * @description 组件核心业务逻辑 presenter
 */
public class LiveLunboItemPresenter<V extends LiveLunboItemContract$View> extends AbsPresenter<LiveLunboItemContract$Model, V, ComponentItem> implements LiveLunboItemContract$Presenter<LiveLunboItemContract$Model, ComponentItem>, TimeOverListener {

    /**
     * Taken from the entity's action in init and passed to the view when playback starts; it stays
     * null when no action is found.
     */
    public ReportExtend reportExtend;
    /**
     * Play duration read from the component data in init; it is 0 on a fresh presenter whose value
     * could not be read.
     */
    public int playSeconds;
    /**
     * Timer whose listener is this presenter; it is null until play first finds the item playable.
     */
    public TimerHelper timer;


    /**
     * All four constructors only forward their arguments to AbsPresenter.
     */
    public LiveLunboItemPresenter(LiveLunboItemContract$Model model, V view, IService service, String s) {
        super(model, view, service, s);
    }

    public LiveLunboItemPresenter(String s, String s2, View view, IService iService, Map map) {
        super(s, s2, view, iService, map);
    }

    public LiveLunboItemPresenter(String s, String s2, View view, IService iService, String s3) {
        super(s, s2, view, iService, s3);
    }

    public LiveLunboItemPresenter(String s, String s2, View view, IService iService, JSONObject jsonObject) {
        super(s, s2, view, iService, jsonObject);
    }


    @Override
    public void init(ComponentItem data) {
        super.init(data);

        ((LiveLunboItemContract$View) mView).setTitle(mModel.getTitle());
        ((LiveLunboItemContract$View) mView).setImageUrl(mModel.getImageUrl());
        ((LiveLunboItemContract$View) mView).setSceneInfo(mModel.getSceneInfo(), mModel.getExtraExtend());
        ((LiveLunboItemContract$View) mView).showTopMark(mModel.getTopMark());
        ((LiveLunboItemContract$View) mView).setUploader(mModel.getUploader());
        ((LiveLunboItemContract$View) mView).setLiveState(mModel.getLiveType());
        ((LiveLunboItemContract$View) mView).setGradientColors(mModel.getExtraExtend());

        // If no action is found, reportExtend keeps its previous value.
        Action action = DebugModule.getEntityAction(data);
        if(action !=null){
            reportExtend = action.report;
        }
        // A missing chain or a non-numeric string throws, for example "abc" gives
        // NumberFormatException. The catch swallows it, and playSeconds keeps its old value.
        try {
            playSeconds = Integer.valueOf(data.getComponent().getProperty().getData().getString("playSecondes"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registration lets liveStateUpdate receive video_start events, and each init call
        // registers again.
        data.getPageContext().getEventBus().register(this);

        // Auto tracking is bound to the root view with parameters built from the bound item.
        AbsPresenter.bindAutoTracker(((LiveLunboItemContract$View) mView).getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }

    /**
     * Runs on the main thread and returns early before init has set mData.
     */
    @Subscribe(eventType = "video_start", threadMode = ThreadMode.MAIN)
    public void liveStateUpdate(Event event) {
        if(mData==null){
            return;
        }
        String type = event.type;
        // Unboxing cast: the payload must be an Integer, since a null or a value of another type
        // throws here.
        int pos = (int) event.data;
        if(DebugConfig.isDebugEnabled()){
            ChannelLog.log("LiveLunboItemPresenter", "alex,liveStateUpdate type:" + type + ",pos:" + pos);
        }


        // Only the item whose index in its component's item list equals the event position plays;
        // for example, pos 2 starts the third item.
        if(type.equals("video_start") && pos==mData.getComponent().getItems().indexOf(mData)){
            play();
        }
    }

    /**
     * Each message, handled or not, still goes on to super.onMessage, and its result is returned.
     */
    @Override
    public boolean onMessage(String eventType, Map data) {
        switch (eventType) {
            case "onRecycled":
                // Before init there is no bound item, and no bus registration to undo.
                if(mData!=null){
                    mData.getPageContext().getEventBus().unregister(this);
                }
                break;
            case "LIVE_LUNBO_VEDIO_STOP":
                stop();
                break;
            case "LIVE_LUNBO_VEDIO_START":
                if(mView!=null){
                    mView.hideImage();
                }
                break;
            case "LIVE_LUNBO_SELECT":
                // The map carries the select flag and the playback listener that the view reads.
                mView.onSelectChanged(data);
                break;
        }
        return super.onMessage(eventType, data);
    }


    @Override
    public void doAction() {

        // Items without an action ignore clicks.
        if(mModel!=null && mModel.getAction()!=null){
            ActionRouter2.doAction(mService, mModel.getAction());
        }
    }

    @Override
    public ComponentItem getData() {
        return mData;
    }

    /**
     * Callback of the TimerHelper created in play, on which playback stops.
     */
    @Override
    public void onTimeOver() {
        if (DebugConfig.isDebugEnabled()) {
            ChannelLog.log("LiveLunboItemPresenter", "alex onTimeOver");
        }
        stop();
    }

    @Override
    public void play() {

        // This cast value is used only for the debug log below.
        BasicItemValue itemValue = (BasicItemValue) mData.getProperty();

        if (DebugConfig.isDebugEnabled()) {
            ChannelLog.log("LiveLunboItemPresenter",MiscUtils.createBuilder("alex title:").append(itemValue.title).append(",subtitle:").append(itemValue.subtitle).toString());
        }
        // Playback and timer creation happen only when HomeUtils accepts the extend map and
        // duration.
        if (HomeUtils.isLiveRoomPlayable(mModel.getExtraExtend(), playSeconds)) {
            int playstime = playSeconds;
            // Built only once, so later playable calls reuse it with the duration of the first
            // such call.
            if (timer == null) {
                timer = new TimerHelper("LiveLunboItemPresenter", playstime, this);
            }
            ((LiveLunboItemContract$View) mView).startPlay(mModel.getExtraExtend(), reportExtend);
        }
    }

    /**
     * The view restores the cover image and stops the shared player.
     */
    @Override
    public void stop() {
        ((LiveLunboItemContract$View) mView).stop();
    }
}
