/*
 * Sends each template event of the interests-detail card to the host service as a level-14
 * "doAction" with the event's data, skipping base event handling. It also reports a stats event
 * after view injection.
 */
package com.youku.vip.dsp.component.interests;

import android.view.View;

import app.core.template.event.gesture.GaiaXEvent;
import app.vip.stats.PageStatsReporter;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;

import java.util.HashMap;

public class DspInterestsDetailPresenter extends AlveNiaCommonPresenter {

    public DspInterestsDetailPresenter(String containerType, String cDir, View containView, IService service, String page) {
        super(containerType, cDir, containView, service, page);
    }

    @Override
    public void doEvent(GaiaXEvent event) {
        // The base doEvent is not called, so the whole event is handled by this single service
        // call.
        HashMap<String, Object> hashMap = new HashMap<>(3);
        hashMap.put("action_level", 14);
        hashMap.put("action_json", event.data);
        mService.invokeService("doAction", hashMap);
    }

    @Override
    public void doViewInjected(GaiaX.m_2 nodeContext, View componentView) {
        super.doViewInjected(nodeContext, componentView);
        // Logged after the base injection, under the same code the detail model reports.
        PageStatsReporter.reportPagePlay("10910", "showView");
    }

}
