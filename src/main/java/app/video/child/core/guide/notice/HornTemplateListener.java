package app.video.child.core.guide.notice;

import android.text.TextUtils;

import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;

/**
 * Hears the events of a notification's template and hands the ones the view registered to it.
 * The event name is the "name" of a "custom" event's params, else the template action id.
 */
public class HornTemplateListener implements GaiaX.d_2 {
    public final NotiViewBase view;

    public HornTemplateListener(NotiViewBase view) {
        this.view = view;
    }

    @Override
    public void onEvent(GaiaXEvent event) {
        if (event == null) {
            return;
        }
        JSONObject data = event.data;
        JSONObject params = data == null ? null : data.getJSONObject("params");
        String name = params == null ? null : params.getString("name");
        if (TextUtils.isEmpty(name)) {
            name = event.action;
        }
        view.onEvent(name, params);
    }
}
