/*
 * Presents the selling template card. It relies on the base presenter for binding and adds a show
 * report each time its views are injected.
 */
package com.youku.vip.dsp.component.selling;

import android.view.View;

import app.vip.stats.PageStatsReporter;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;

public class DspSellingPresenter extends AlveNiaCommonPresenter {

    public DspSellingPresenter(String exposureReportKey, String spmKey, View container, IService pageService, String reportKey) {
        super(exposureReportKey, spmKey, container, pageService, reportKey);
    }

    @Override
    public void doViewInjected(GaiaX.m_2 nodeContext, View view) {
        super.doViewInjected(nodeContext, view);
        // The report follows the base injection, so it is sent only after super.doViewInjected
        // returns normally.
        PageStatsReporter.reportPagePlay("10151", "showView");
    }
}
