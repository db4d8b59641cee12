/*
 * Keeps the base presenter's event and update handling. The only addition is a stats report after
 * the view is injected, under the code the hot-list model uses.
 */
package com.youku.vip.dsp.component.hotlist;

import android.view.View;

import app.core.template.event.gesture.GaiaXEvent;
import app.vip.stats.PageStatsReporter;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;

public class DspHotListPresenter extends AlveNiaCommonPresenter {

    public DspHotListPresenter(String containerType, String cDir, View containView, IService service, String page) {
        super(containerType, cDir, containView, service, page);
    }

    @Override
    public void doEvent(GaiaXEvent event) {
        // Pure delegation: unlike the cards that bypass super to send their own "doAction",
        // hot-list events get the base handling.
        super.doEvent(event);
    }

    @Override
    public void doViewInjected(GaiaX.m_2 nodeContext, View componentView) {
        super.doViewInjected(nodeContext, componentView);
        // Logged after the base injection has completed.
        PageStatsReporter.reportPagePlay("10174", "showView");
    }

    @Override
    public void doViewUpdated(GaiaX.m_2 nodeContext, View componentView) {
        // Pure delegation; updates add no stats report, unlike injection.
        super.doViewUpdated(nodeContext, componentView);
    }

}
