/*
 * Wires the login template card to the page. Every template event is forwarded to the page service
 * as a "doAction" request carrying the event's data, and a show report is sent each time views are
 * injected.
 */
package com.youku.vip.dsp.component.login;

import android.view.View;

import app.core.template.event.gesture.GaiaXEvent;
import app.vip.stats.PageStatsReporter;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;

import java.util.HashMap;
import java.util.Map;

public class DspLoginPresenter extends AlveNiaCommonPresenter {

    public DspLoginPresenter(String exposureReportKey, String spmKey, View container, IService pageService, String reportKey) {
        super(exposureReportKey, spmKey, container, pageService, reportKey);
    }

    @Override
    public void doEvent(GaiaXEvent event) {
        // Event data is passed through untouched as action_json with action_level 14, the same
        // request shape the countdown card uses on click.
        Map<String, Object> map = new HashMap<>(3);
        map.put("action_level", 14);
        map.put("action_json", event.data);
        this.mService.invokeService("doAction", map);
    }

    @Override
    public void doViewInjected(GaiaX.m_2 nodeContext, View view) {
        super.doViewInjected(nodeContext, view);
        PageStatsReporter.reportPagePlay("10175", "showView");
    }

    @Override
    public void doViewUpdated(GaiaX.m_2 nodeContext, View view) {
        // Updates only defer to the base class and send no report.
        super.doViewUpdated(nodeContext, view);
    }
}
