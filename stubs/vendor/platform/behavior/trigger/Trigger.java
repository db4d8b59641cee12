// Stand-in for the on-device behaviour SDK's trigger (vendor.platform.behavior.trigger): a
// request to run the on-device model of a scene/event. No on-device model can run here, so a
// trigger answers its callback at once with a failure ("no_model").
package vendor.platform.behavior.trigger;

import java.util.HashMap;

public class Trigger {
    public String scene;
    public String eventId;
    /** 2 is an event trigger. */
    public int triggerType;
    public HashMap params;
    public Object extra;

    public Trigger(Object owner) {
    }

    public void setCallback(TriggerCallback callback) {
        if (callback != null) {
            callback.onResult(false, eventId == null ? "" : eventId, "no_model", "no on-device model available");
        }
    }
}
