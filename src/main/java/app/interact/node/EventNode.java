/*
 * An event handler built from an event property, from which it copies the id, type, timestamp and
 * component property. It logs page entry. Before committing monitor parameters, it adds the
 * component's entry URL, or an empty string, to them. On close, it unloads its script loader.
 */
package app.interact.node;

import android.text.TextUtils;

import app.interact.engine.EngineContext;
import app.interact.engine.EventHandler;
import app.interact.engine.ScriptLoader;
import app.interact.log.EngineLog;
import app.monitor.util.MonitorUtils;

import com.youku.interact.core.model.EventComponentProperty;
import com.youku.interact.core.model.EventProperty;

import java.util.Map;

/**
 * 事件节点
 */
public class EventNode implements EventHandler {
    public EventProperty event;

    public String id;
    public String type;
    public long timestamp;
    public int status;
    public EventComponentProperty componentProperty;
    /**
     * Not set by the constructor; on_close unloads it.
     */
    public ScriptLoader script;

    public EventNode(EventProperty event) {
        this.id = event.id;
        this.timestamp = event.timestamp;
        this.type = event.type;
        this.componentProperty = event.getComponentProperty();
        this.event = event;
    }

    @Override
    public void onEvent(EngineContext ec, String event, Map<String, Object> param) {
        EngineLog.warn("IE>>>EventNode", "onEvent " + event + " with " + param);
        switch (event) {
            case "on_enter_page": {
                EngineLog.debug("IE>>>EventNode", "show event node weex");
                break;
            }
            case "event_app_monitor_commit": {
                // The entry is added only when param is non-null, but the commit below runs in
                // either case.
                if (param != null) {
                    String entry = (componentProperty != null && !TextUtils.isEmpty(componentProperty
                            .entry)) ? componentProperty.entry : "";
                    param.put("param_key_url_0x01", entry);
                }
                MonitorUtils.commit(ec, param);
                break;
            }
            case "on_close": {
                EngineLog.debug("IE>>>EventNode", "close event node weex");
                script.unload();
                break;
            }
        }
    }

    @Override
    public String toString() {
        // Includes the id, type, timestamp and status, but not the component property or the
        // script.
        return "Node{" +
                "id=" + id +
                ", type=" + type +
                ", timestamp=" + timestamp +
                ", status=" + status +
                '}';
    }
}
