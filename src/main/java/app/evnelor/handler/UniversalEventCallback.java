/*
 * Callback for a pop view's universal event request that sends one tracking event with the outcome
 * when the request finishes. Besides the scene, the entity id, the state and the device type, it
 * reports the url it was built with and a combined param string.
 */
package app.evnelor.handler;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.evnelor.util2.EvneLorUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.evnelor.view.YoukuPopBaseView;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class UniversalEventCallback implements MtopCallback {
    /**
     * The outer EvneLor view
     */
    public final YoukuPopBaseView popView;
    public final String url;
    public final String param;
    /**
     * Constructor
     *
     * @param popView   the outer EvneLor view
     * @param url       the url reported with the event
     * @param param     the parameter reported with the event
     */
    public UniversalEventCallback(final YoukuPopBaseView popView, final String url, final String param) {
        this.popView = popView;
        this.url = url;
        this.param = param;
    }

    @Override
    public void onFinished(final MtopResult result,
                           final Object object) {
        final MtopResponse response = result.response;
        String sate = "";
        // The state is "success" when the api call succeeded and "fail" otherwise.
        if (response.isApiSuccess()) {
            response.getDataJsonObject().toString();
            sate = "success";
        } else {
            response.toString();
            sate = "fail";
        }
        final HashMap param = MiscUtils.newMap("scene", "evnelorOnUniversalEvent");
        MiscUtils.appendEntityParam(new StringBuilder(), this.popView.entityId, "", param, "taskID");
        param.put("state", sate);
        param.put("url", this.url);
        // The state, url and param are joined with no separator, so "success", "a/b" and "x=1"
        // give "successa/bx=1"; a null url or param appears as the text null.
        param.put("param", new StringBuilder().append(sate).append(this.url).append(this.param).toString());
        param.put("responsiveType", EvneLorUtils.getDeviceType(AppContext.getAppContext()));
        ServiceFacade.utCustomEvent("page_evnelor", 19999, "yk_evnelor_UniversalEvent", "", "", param);
    }
}
