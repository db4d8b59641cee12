package push.floating.window;

import android.content.Intent;

import app.core.template.event.gesture.GaiaXEvent;

import com.youku.gaiax.GaiaX;
import com.youku.service.push.activity.EmptyPushActivity;
import com.youku.service.push.bean.FloatingBean;
import com.youku.service.push.floating.utils.FloatingUtEventUtils;

/**
 * Events of the floating window's template: "close" hides the window, any other action (a tap on
 * the banner or its button) opens the push as a notification click does, then hides the window.
 */
public class FloatingEventListener implements GaiaX.d_2 {
    public final FloatingWindowManager floatingHolder;

    public FloatingEventListener(FloatingWindowManager floatingHolder) {
        this.floatingHolder = floatingHolder;
    }

    @Override
    public void onEvent(GaiaXEvent event) {
        FloatingBean bean = floatingHolder.floatingBean;
        String action = event == null ? null : event.action;
        if ("close".equals(action) || bean == null) {
            FloatingUtEventUtils.commitEvent(bean, "closed", "floatClose");
        } else {
            FloatingUtEventUtils.commitEvent(bean, "clicked", "floatClick");
            Intent intent = new Intent();
            intent.putExtra("PushMsg", bean);
            intent.putExtra("action", "IMG");
            EmptyPushActivity.handleClick(floatingHolder.getContext(), intent);
        }
        floatingHolder.hide();
    }
}
