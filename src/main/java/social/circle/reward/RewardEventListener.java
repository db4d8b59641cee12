/*
 * Handles GaiaX template events from the reward popup. Close and btn actions hide and empty the
 * container. A linkView action opens the link found in the event data and then logs a tracking
 * event built from the action in the controller's pageData. Any other action is ignored.
 */
package social.circle.reward;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import app.core.template.event.gesture.GaiaXEvent;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;
import com.youku.arch.v2.pom.property.Action;
import com.youku.gaiax.GaiaX;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class RewardEventListener implements GaiaX.d_2 {

    public final RewardPopupController controller;
    public final ViewGroup container;

    public RewardEventListener(RewardPopupController rewardPopupController, ViewGroup viewGroup) {
        this.controller = rewardPopupController;
        this.container = viewGroup;
    }

    @Override
    public void onEvent(GaiaXEvent eventParams) {
        Intrinsics.checkNotNullParameter(eventParams, "eventParams");
        if (!Intrinsics.areEqual(eventParams.action, "close") && !Intrinsics.areEqual(eventParams.action, "btn")) {
            if (Intrinsics.areEqual(eventParams.action, "linkView")) {
                JSONObject eventData = eventParams.data;
                JSONObject paramsObject;
                String url;
                // The URL is read from data.params.value. If any level is missing, such as when
                // there is no params object, the URL is empty and nothing is opened.
                if (eventData == null || (paramsObject = eventData.getJSONObject("params")) == null
                        || (url = paramsObject.getString("value")) == null) {
                    url = "";
                }
                if (url.length() > 0) {
                    MiscUtils.openUrl(container.getContext(), url);
                }
                // pageData is the PAGE_DATA object saved by onFollowFinish. If pageData or its
                // action object is missing, no tracking is sent.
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
                    // A conversion failure is printed and leaves action null, which skips tracking
                    // instead of failing the event.
                    try {
                        action = actionObject.toJavaObject(Action.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (action != null) {
                        HashMap map = MiscUtils.mapOf("arg1", "next");
                        // spm is the report's spmAB with .pop.next appended, so a.b becomes
                        // a.b.pop.next; track_info is an empty JSON object.
                        map.put("spm", Intrinsics.stringPlus(action.report.spmAB, ".pop.next"));
                        String trackInfo = new JSONObject().toJSONString();
                        Intrinsics.checkNotNullExpressionValue(trackInfo, "trackInfo.toJSONString()");
                        map.put("track_info", trackInfo);
                        // This event uses id 2101, while RewardStatusListener sends the same map
                        // with 2201.
                        ServiceFacade.trackEvent(action.report.pageName, 2101, "next", "", "", map);
                    }
                }
            }
        } else {
            controller.getClass();
            // This is the same teardown that RewardShowTask.HideTask runs after its delay.
            container.setVisibility(View.GONE);
            container.removeAllViews();
        }
    }
}
