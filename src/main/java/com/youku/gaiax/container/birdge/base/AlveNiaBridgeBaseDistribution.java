/*
 * A base set of hooks for the common model and presenter, and every method here either does
 * nothing or returns null. A subclass overrides only the hooks it needs. The Boolean and Float
 * results are boxed, so null stays distinct from true, false or any width.
 */
package com.youku.gaiax.container.birdge.base;

import android.content.Context;
import android.view.View;

import app.core.template.event.gesture.GaiaXEvent;
import app.core.template.event.gesture.GaiaXTrackEvent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;

import java.util.Map;

public class AlveNiaBridgeBaseDistribution {

    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        return null;
    }

    /**
     * Receives the width already computed as originWidth and returns null, so it offers no
     * replacement for it.
     */
    public Float getResponsiveWidth(AlveNiaCommonModel model, Context context, float originWidth) {
        return null;
    }

    public JSONObject getDesireRawJson(AlveNiaCommonPresenter presenter, JSONObject parentDesireJsonObj) {
        return null;
    }

    /**
     * Lifecycle hooks that each take the presenter being initialised, shown, hidden or destroyed,
     * and all of them are empty by default.
     */
    public void onInit(AlveNiaCommonPresenter presenter) {
    }

    public void onVisible(AlveNiaCommonPresenter presenter) {
    }

    public void onInvisible(AlveNiaCommonPresenter presenter) {
    }

    public void onDestroy(AlveNiaCommonPresenter presenter) {
    }

    public LoadType getAlveNiaLoadType(AlveNiaCommonModel model) {
        return null;
    }

    /**
     * View hooks receive the node context and the view, and their null result carries no decision
     * either way.
     */
    public Boolean doViewInjected(AlveNiaCommonPresenter presenter, GaiaX.m_2 contextModel, View view) {
        return null;
    }

    public Boolean doViewUpdated(AlveNiaCommonPresenter presenter, GaiaX.m_2 contextModel, View view) {
        return null;
    }

    public Boolean doDataPipelines5(AlveNiaCommonPresenter presenter, Map<GaiaX.g_2, GaiaX.b_2> pipelines) {
        return null;
    }

    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent eventModel) {
        return null;
    }

    public Boolean doDispatchDoTrack(AlveNiaCommonPresenter presenter, GaiaXTrackEvent trackEvent) {
        return null;
    }

    /**
     * These checks run before an event or track is dispatched, and by default they return null,
     * giving no answer.
     */
    public Boolean isNeedDispatchDoEvent(AlveNiaCommonPresenter presenter, GaiaXEvent eventModel) {
        return null;
    }

    public Boolean isNeedDispatchDoTrack(AlveNiaCommonPresenter presenter, GaiaXTrackEvent trackEvent) {
        return null;
    }

}
