package com.youku.live.livesdk.wkit.widget;

import app.live.room.core.monitor.AlarmReporter;
import app.player.plugin.impl.BaseWidget;

/**
 * The live room's modal layer ("Modal" widget type): a weex page shown over the room. Its render
 * outcome is reported through w0().
 */
public class ModalWidget extends BaseWidget {
    public AlarmReporter renderReporter;
    /** The params of the page opened last (url, size, animation, mask...). */
    public java.util.Map params;

    /** Opens the modal with the page its params name. */
    public void open(java.util.Map params) {
        this.params = params;
        show();
    }

    /** The reporter of this modal's weex render; failures are sent to the alarm service. */
    public AlarmReporter w0() {
        if (renderReporter == null) {
            renderReporter = new AlarmReporter("YKLAlarmLiveModal");
        }
        return renderReporter;
    }
}
