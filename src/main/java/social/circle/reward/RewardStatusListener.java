/*
 * Status listener that RewardShowTask attaches to its GaiaX params. Its d method sends a tracking
 * event with id 2201, built from the action in the controller's pageData. Its f method only checks
 * its arguments for null.
 */
package social.circle.reward;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;
import com.youku.arch.v2.pom.property.Action;
import com.youku.gaiax.GaiaX;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class RewardStatusListener implements GaiaX.k_2 {

    public final RewardPopupController controller;

    public RewardStatusListener(RewardPopupController rewardPopupController) {
        this.controller = rewardPopupController;
    }

    @Override
    public void d(GaiaX.m_2 params, View resultView) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(resultView, "resultView");
        // Same lookup as in RewardEventListener: with no pageData or no action object, nothing is
        // tracked.
        JSONObject pageData = controller.pageData;
        Action action = null;
        JSONObject actionObject;
        if (pageData == null) {
            actionObject = null;
        } else {
            actionObject = pageData.getJSONObject("action");
        }
        if (actionObject != null) {
            Intrinsics.checkNotNullParameter(actionObject, "targetData");
            // A conversion error is printed and leaves action null, so tracking is skipped rather
            // than thrown.
            try {
                action = actionObject.toJavaObject(Action.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (action != null) {
                HashMap map = MiscUtils.mapOf("arg1", "next");
                // action.report must be present here. spm is spmAB plus .pop.next, so x.y gives
                // x.y.pop.next, and a null spmAB gives null.pop.next.
                map.put("spm", Intrinsics.stringPlus(action.report.spmAB, ".pop.next"));
                String trackInfo = new JSONObject().toJSONString();
                Intrinsics.checkNotNullExpressionValue(trackInfo, "trackInfo.toJSONString()");
                map.put("track_info", trackInfo);
                ServiceFacade.trackEvent(action.report.pageName, 2201, "next", "", "", map);
            }
        }
    }

    @Override
    public void f(GaiaX.m_2 params, View resultView) {
        Intrinsics.checkNotNullParameter(this, "this");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(resultView, "resultView");
    }
}
