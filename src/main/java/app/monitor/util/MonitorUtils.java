package app.monitor.util;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import java.util.Map;

import app.interact.engine.EngineContext;

/**
 * Commits the monitor records an interactive page sends ("event_app_monitor_commit"): the
 * record's "module" and "monitorPoint" name where it goes (default interactive_engine /
 * page_monitor), its other entries and the run's chapter, script and video go as dimensions.
 */
public class MonitorUtils {
    public static final String MODULE = "interactive_engine";
    public static final String POINT = "page_monitor";

    public static void commit(EngineContext context, Map<String, Object> params) {
        String module = MODULE;
        String point = POINT;
        DimensionValueSet dimensions = DimensionValueSet.create();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
                if ("module".equals(entry.getKey())) {
                    module = value;
                } else if ("monitorPoint".equals(entry.getKey())) {
                    point = value;
                } else {
                    dimensions.setValue(entry.getKey(), value);
                }
            }
        }
        if (context != null) {
            dimensions.setValue("chapterId", context.chapterId);
            dimensions.setValue("scriptId", context.scriptId);
            dimensions.setValue("vid", context.videoId);
        }
        AppMonitor.Stat.commit(module, point, dimensions, null);
    }
}
