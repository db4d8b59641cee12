/*
 * Renders a named template into a container view and routes template events back to the pop layer.
 * After the argument checks, it builds a render request that carries the id, view, data, a float
 * size and an event handler. Events are handled only while PopModuleHolder holds a callback. A
 * jump URL in the event data is opened through the holder's navHandler; otherwise the view is
 * closed, and in both cases a report goes out through EvneLorUtils.
 */
package app.evnelor.impl.alvenia;

import android.text.TextUtils;
import android.view.View;

import app.core.template.event.gesture.GaiaXEvent;
import app.evnelor.api.NavHandler;
import app.evnelor.api.TemplateLoader;
import app.evnelor.holder.PopModuleHolder;
import app.evnelor.impl.nav.NavJumper;
import app.evnelor.handler.GaiaViewCallback;
import app.evnelor.util.EvneLorUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.evnelor.view.PopGaiaView;
import com.youku.evnelor.view.YoukuEvnelorBaseView;

import render.size.data.FloatTemplateData;

public class AlveNiaTemplateLoader implements TemplateLoader {

    /**
     * Renders template templateId into view with data, sized width by height (passed as floats) and
     * loaded asynchronously.
     */
    public void showTemplate(String templateId, View view, JSONObject data, int width, int height) {
        LoadType loadType = LoadType.ASYNC_NORMAL;
        // The container is checked first, so a call with both arguments null fails with the
        // container message. Either case throws IllegalArgumentException before any rendering
        // starts.
        if (view == null) {
            String runtimeException = "param container is null";
            throw new IllegalArgumentException(runtimeException);
        } else if (templateId == null) {
            String runtimeException2 = "param templateId is null";
            throw new IllegalArgumentException(runtimeException2);
        } else {
            // The integer size becomes a float pair; for example, 300 by 200 becomes 300.0f by
            // 200.0f.
            GaiaX.m_2 renderRequest = new GaiaX.m_2(templateId, "", "yk-action", view.getContext(),
                    view, data, new FloatTemplateData<>((float) width, (float) height), null);
            renderRequest.j = false;
            renderRequest.k = false;
            renderRequest.a(loadType);
            renderRequest.v = null;
            renderRequest.x = 0;
            renderRequest.o_4 = new GaiaX.d_2() {
                @Override
                public void onEvent(GaiaXEvent alveNiaEvent) {
                    TemplateLoader.Callback callback;
                    if ((callback = PopModuleHolder.instance.callback) != null) {
                        View view = alveNiaEvent.view;
                        JSONObject eventData = alveNiaEvent.data;
                        // The holder's callback is used as a GaiaViewCallback, and its gaiaView is
                        // the target for navigation, closing and reporting.
                        GaiaViewCallback gaiaViewCallback = (GaiaViewCallback) callback;

                        String tag = YoukuEvnelorBaseView.viewTag;
                        String message = "onTrack, onAction : " + eventData;
                        try {
                            // Missing data and a missing ptJumpURL key both give null, which
                            // TextUtils.isEmpty treats like an empty string, so such events close
                            // the view.
                            String string = (eventData == null || !eventData.containsKey("ptJumpURL")) ? null : eventData.getString("ptJumpURL");
                            if (!TextUtils.isEmpty(string)) {
                                NavHandler navHandler = PopModuleHolder.instance.navHandler;
                                // With no navHandler set, the URL is dropped and the view stays
                                // open.
                                if (navHandler != null) {
                                    ((NavJumper) navHandler).openUrl(gaiaViewCallback.gaiaView.getContext(), string);
                                }
                            } else {
                                gaiaViewCallback.gaiaView.closeView();
                            }
                            EvneLorUtils.reportPopSpmScm(PopGaiaView.spmOf(gaiaViewCallback.gaiaView), PopGaiaView.spmOf(gaiaViewCallback.gaiaView),
                                    PopGaiaView.appendCrmDetail(gaiaViewCallback.gaiaView, eventData), null);
                        } catch (Exception e) {
                            // Failures in navigation, closing or reporting are printed and are not
                            // rethrown into the template engine.
                            e.printStackTrace();
                        }
                    }
                }

            };
            GaiaX alveNia = GaiaX.a;
            GaiaX.i().e(renderRequest);
        }
    }
}
