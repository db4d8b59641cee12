/*
 * Uses the base template presenter as it is, with two additions: it swaps the background of the
 * shared back button during init, and it reports a stats event after the view is injected.
 */
package com.youku.vip.dsp.component.function;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.vip.stats.PageStatsReporter;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;
import com.youku.phone.util.BackBtnUtil;

public class DspFunctionPresenter extends AlveNiaCommonPresenter {

    public DspFunctionPresenter(String containerType, String cDir, View containView, IService service, String page) {
        super(containerType, cDir, containView, service, page);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Applied after the base init, on the shared BackBtnUtil instance rather than on this
        // card's own view.
        BackBtnUtil.instance.setBackgroundResource(R.drawable.dsp_back_tip_bg);
    }

    @Override
    public void doViewInjected(GaiaX.m_2 nodeContext, View componentView) {
        super.doViewInjected(nodeContext, componentView);
        // Logged after the base injection, under the same code the model uses for parsing.
        PageStatsReporter.reportPagePlay("10152", "showView");
    }

}
