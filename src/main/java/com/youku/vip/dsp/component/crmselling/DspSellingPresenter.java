/*
 * Sends every template event of the selling card to the host service as a level-14 "doAction"
 * carrying the event's data. It also reports a stats event once the view has been injected.
 */
package com.youku.vip.dsp.component.crmselling;

import android.view.View;

import app.core.template.event.gesture.GaiaXEvent;
import app.vip.stats.PageStatsReporter;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;

import java.util.HashMap;

public class DspSellingPresenter extends AlveNiaCommonPresenter {

    public DspSellingPresenter(String containerType, String cDir, View containView, IService service, String page) {
        super(containerType, cDir, containView, service, page);
    }

    @Override
    public void doEvent(GaiaXEvent event) {
        // The base doEvent is never called, so all default event handling is skipped. The
        // action_json entry passes the raw event data through unchanged.
        HashMap<String, Object> hashMap = new HashMap<>(3);
        hashMap.put("action_level", 14);
        hashMap.put("action_json", event.data);
        mService.invokeService("doAction", hashMap);
    }

    @Override
    public void doViewInjected(GaiaX.m_2 nodeContext, View componentView) {
        super.doViewInjected(nodeContext, componentView);
        // Reported only after the base injection has finished, so the stats event follows a view
        // that is in place.
        PageStatsReporter.reportPagePlay("10173", "showView");
    }

}
