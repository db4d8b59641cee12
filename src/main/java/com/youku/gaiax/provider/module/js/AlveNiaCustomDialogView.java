/*
 * A dialog that renders a template inside a fixed layout and is configured entirely from a JSON
 * parameter map copied at construction. onCreate reads the template id, biz id, width, height and
 * template data from that map and builds a node context from them. It then attaches the event and
 * tracking handlers built in the constructor and passes the context to GaiaX.i().
 */
package com.youku.gaiax.provider.module.js;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import app.common.helpers.MiscUtils;
import app.alvenia.event.ActionEventHandler;
import app.alvenia.event.TrackingEventHandler;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;

public class AlveNiaCustomDialogView extends Dialog {

    public final JSONObject params = new JSONObject();
    public View contentView;
    public final GaiaX.d_2 eventCallback;
    public final GaiaX.l_2 trackCallback;

    public AlveNiaCustomDialogView(Context context, JSONObject params,
                                 GaiaX.d_2 eventCallback, GaiaX.l_2 trackCallback) {
        super(context);
        // Entries are copied into this dialog's own map, so later changes to the caller's map
        // object itself are not seen here.
        this.params.putAll(params);
        this.eventCallback = new ActionEventHandler(this);
        this.trackCallback = new TrackingEventHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no parameters the dialog keeps its default window and shows no content.
        if (params.isEmpty())
            return;

        // A missing dismissWhenTap counts as true, and only an explicit false stops outside taps
        // from closing the dialog.
        boolean dismissWhenTap = params.getBoolean("dismissWhenTap") == null || params.getBoolean("dismissWhenTap");

        // This must run before setContentView below, because Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(dismissWhenTap);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));

        }
        GaiaX.m_2.a_2 builder = null;
        String templateId = params.getString("templateId");
        String bizId = params.getString("bizId");
        if (bizId != null && templateId != null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_layout, null, false);
            setContentView(contentView);
            builder = new GaiaX.m_2.a_2();
            builder.a = templateId;
            builder.c_4 = bizId;
            builder.d = contentView;

            int width = params.getIntValue("width");
            // getIntValue yields 0 for a missing key, so an absent width and a width of 0 both
            // fall back to the screen width, while a width of 360 stays 360.
            builder.e(width == 0 ? DeviceUtils.getScreenWidth() : width);
            JSONObject jsonObject = params.getJSONObject("templateData");
            builder.e = jsonObject == null ? new JSONObject() : jsonObject;
            builder.d(LoadType.SYNC_NORMAL);

            // A zero or missing height is never passed to the builder.
            float height = params.getFloat("height") == null ? 0 : params.getFloat("height");
            if (height != 0)
                builder.c(height);
        }
        // Without a template id and biz id there is nothing to render
        if (builder == null)
            return;
        GaiaX.m_2 nodeContext = builder.a();
        nodeContext.p = trackCallback;
        nodeContext.o_4 = eventCallback;
        GaiaX alveNia = GaiaX.a;
        GaiaX.i().e(nodeContext);
    }
}
