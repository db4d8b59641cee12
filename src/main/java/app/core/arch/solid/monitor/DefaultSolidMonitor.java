package app.core.arch.solid.monitor;

import com.youku.arch.solid.monitor.SolidMonitor;

import java.util.Map;

import app.core.arch.solid.log.SolidLog;

/**
 * Writes the loader's stage reports to its log.
 */
public class DefaultSolidMonitor implements SolidMonitorListener {
    @Override
    public void report(SolidMonitor.Stage stage, Map<SolidMonitor.Params, String> map) {
        SolidLog.log("SolidMonitor", stage + " " + map);
    }
}
