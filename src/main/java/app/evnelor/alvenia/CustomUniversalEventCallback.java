/*
 * Callback for the universal event request sent from a custom view. When the request finishes, it
 * reports one tracking event saying whether the api call succeeded, with the scene name, the
 * view's entity id as the task id, the state and the device type.
 */
package app.evnelor.alvenia;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.evnelor.util2.EvneLorUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.evnelor.view.custom.CustomBaseView;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class CustomUniversalEventCallback implements MtopCallback {
    /**
     * The outer EvneLor view
     */
    public final CustomBaseView customView;

    /**
     * Constructor
     *
     * @param customView   the outer EvneLor view
     */
    public CustomUniversalEventCallback(final CustomBaseView customView) {
        this.customView = customView;
    }

    @Override
    public void onFinished(final MtopResult result,
                           final Object object) {
        final MtopResponse response = result.response;
        String state = "";
        // The state is "success" when the api call succeeded and "fail" otherwise; the response
        // body is not part of the report.
        if (response.isApiSuccess()) {
            response.getDataJsonObject().toString();
            state = "success";
        } else {
            response.toString();
            state = "fail";
        }
        final HashMap param = MiscUtils.newMap("scene", "evnelorOnUniversalEvent");
        MiscUtils.appendEntityParam(new StringBuilder(), customView.entityId, "", param, "taskID");
        param.put("state", state);
        param.put("responsiveType", EvneLorUtils.getDeviceType(AppContext.getAppContext()));
        ServiceFacade.utCustomEvent("page_evnelor", 19999, "yk_evnelor_UniversalEvent", "", "", param);
    }
}
