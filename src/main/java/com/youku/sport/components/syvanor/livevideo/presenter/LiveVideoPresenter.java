/*
 * Connects the live video model to its view. On init it reads a play second count from the
 * component properties and a refer string from the hosting fragment's channel argument. It then
 * attaches automatic tracking with the model's report and binds the item to the view. Afterwards,
 * fragment lifecycle messages and a LIVE_TV_PLAY message drive the view's play and pause.
 */
package com.youku.sport.components.syvanor.livevideo.presenter;

import android.os.Bundle;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.log3.Logger2;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.basic.pom.property.Channel;
import com.youku.sport.components.syvanor.livevideo.contract.LiveVideoContract$Model;
import com.youku.sport.components.syvanor.livevideo.contract.LiveVideoContract$Presenter;
import com.youku.sport.components.syvanor.livevideo.contract.LiveVideoContract$View;

import java.io.Serializable;
import java.util.Map;

public class LiveVideoPresenter extends AbsPresenter<LiveVideoContract$Model,LiveVideoContract$View, ComponentItem> implements LiveVideoContract$Presenter<LiveVideoContract$Model, ComponentItem> {
    public LiveVideoPresenter(String lifeCycleID, String componentID, View renderView, IService rootService, String type) {
        super(lifeCycleID, componentID, renderView, rootService, type);
    }

    /**
     * super.init runs first, and the steps below then read mData, mModel and mView. A failure
     * anywhere in the outer try leaves refer empty and may skip tracking, but the item is still
     * bound at the end.
     */
    @Override
    public void init(ComponentItem data) {
        super.init(data);
        String refer = "";
        int second = 0;
        try {
            // Parsed in its own try, so a missing or non-numeric value keeps the default and does
            // not skip the refer lookup and the tracker binding below.
            try {
                // For example, a playSecondes value of "30" gives second = 30, while a null value
                // or text such as "abc" throws and leaves second at 0.
                second = Integer.valueOf(data.getComponent().getProperty().getData().getString("playSecondes"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bd = mData.getPageContext().getFragment().getArguments();
            if(bd!=null && bd.containsKey("channel")){
                Serializable serializable = bd.getSerializable("channel");
                if(serializable instanceof Channel){
                    Channel channel = (Channel)serializable;
                    // refer is taken only when the argument is a Channel whose extend map has a
                    // refer key; otherwise it stays empty.
                    if(channel!=null && channel.extend!=null && channel.extend.containsKey("refer"))
                        refer = channel.extend.get("refer");
                }
            }

            bindAutoTracker(mView.getRenderView(), mModel.getReport(), null, "all_tracker");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes null instead of skipping the bind when the model or its item value is missing, so
        // the view has to accept a null item.
        mView.bindItem(mModel != null && mModel.getItemValue() != null ? mModel.getItemValue() : null,second,refer);
    }


    @Override
    public boolean onMessage(String type, Map map) {
        switch (type) {
            case "kubus://fragment/notification/on_fragment_destroy_view":
                mView.pause();
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (map != null) {
                    // The value is unboxed directly, so a non-null map has to carry a Boolean
                    // under isVisibleToUser.
                    boolean isVisibleToUser = (boolean) map.get("isVisibleToUser");
                    if (isVisibleToUser) {
                        Logger2.logErrorWithTag("ZalnoRix.AbsPresenter.v2", "visiable play");
                        mView.play();
                    } else {
                        Logger2.logErrorWithTag("ZalnoRix.AbsPresenter.v2", "invisiable pause");
                        mView.pause();
                    }
                }
                break;
            // Handled here alone: it returns true and does not pass the message to the base class,
            // unlike the cases above.
            case "LIVE_TV_PLAY":
                mView.play();
                return true;

        }

        return super.onMessage(type, map);
    }
}
