/*
 * Handles events on the focus list. Item taps send a level-999 "doAction" with the tapped item's
 * value. Every event then stores its position as the model's selection and rebinds the view so the
 * isSelected flags refresh. Finally each event goes on to the base presenter.
 */
package com.youku.vip.dsp.component.focus;

import android.view.View;

import app.core.util.common.JsonHelper;
import app.core.template.event.gesture.GaiaXEvent;
import app.core.template.event.gesture.GaiaXTrackEvent;
import app.vip.stats.PageStatsReporter;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;

import java.util.HashMap;

public class WatchingFocusPresenter extends AlveNiaCommonPresenter {

    public WatchingFocusPresenter(String containerType, String cDir, View containView, IService service, String page) {
        super(containerType, cDir, containView, service, page);
    }

    @Override
    public void doEvent(GaiaXEvent event) {
        //gaiax动作
        if (event.action.equals("yk-pop-watching-focus-item")) {
            HashMap<String, Object> hashMap = new HashMap<>(3);
            hashMap.put("action_level", 999);
            // Only the "value" field of the event data is forwarded, as action_point, unlike the
            // cards that forward the whole data as action_json.
            hashMap.put("action_point", JsonHelper.getValue(event.data, "value"));
            mService.invokeService("doAction", hashMap);
        }
        // Runs for every event, not just item taps, so any event's position becomes the selected
        // index. The cast requires the model to be a WatchingFocusModel.
        WatchingFocusModel model = (WatchingFocusModel) mModel;
        model.selectedIndex = event.position;
        // Rebinding makes the model rebuild its data, so the new selection reaches the template
        // before the base handling runs.
        bindViewAndRefresh(mResponsiveWidth, true);
        super.doEvent(event);
    }

    @Override
    public void doTrack(GaiaXTrackEvent event) {
        // Pure delegation; tracking behaves exactly as in the base presenter.
        super.doTrack(event);
    }

    @Override
    public void doViewInjected(GaiaX.m_2 node, View componentView) {
        super.doViewInjected(node, componentView);
        // Logged after the base injection, under the same stats code the model uses for parsing.
        PageStatsReporter.reportPagePlay("10165", "showView");
    }

}
