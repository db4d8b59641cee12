package app.core.arch.solid.monitor;

import com.youku.arch.solid.monitor.SolidMonitor;

import java.util.Map;

/**
 * Hears the loader's stage reports.
 */
public interface SolidMonitorListener {
    void report(SolidMonitor.Stage stage, Map<SolidMonitor.Params, String> map);
}
