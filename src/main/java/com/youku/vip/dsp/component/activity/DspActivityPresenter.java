/*
 * Presenter for the activity card. It sends a "showView" page stat once the template view is
 * injected, and it forwards every template event to the host service as a "doAction" call carrying
 * action level 14 and the event data.
 */
package com.youku.vip.dsp.component.activity;

import android.view.View;

import app.core.template.event.gesture.GaiaXEvent;

import app.vip.stats.PageStatsReporter;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;

import java.util.HashMap;

public class DspActivityPresenter extends AlveNiaCommonPresenter {
    public DspActivityPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void doViewInjected(GaiaX.m_2 params, View view) {
        // The parent binds the view first, so the stat is sent only after injection completes.
        super.doViewInjected(params, view);
        PageStatsReporter.reportPagePlay("10176", "showView");
    }

    @Override
    public void doEvent(GaiaXEvent alveNiaEvent) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("action_level", 14);
        params.put("action_json", alveNiaEvent.data);
        // mService comes from the parent presenter and is given the event payload as
        // "action_json".
        this.mService.invokeService("doAction", params);
    }
}
