package app.login.child.alvenia.report;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

import c.q0.g4.util.AppUtils2;

/**
 * Exposure of a child page module: the report of the module's action (or, without one, of the
 * item's action) is sent as a 2201 exposure event.
 */
public final class ModuleReporter {

    private ModuleReporter() {
    }

    public static void reportExposure(IModule module, ComponentItem item) {
        ReportExtend report = null;
        if (module != null) {
            report = reportOf(module.getProperty());
        }
        if (report == null && item != null) {
            report = reportOf((Node) item.getProperty());
        }
        if (report != null) {
            AppUtils2.trackExposeWithIndex(2201, report, null);
        }
    }

    private static ReportExtend reportOf(Node node) {
        JSONObject data = node != null ? node.getData() : null;
        JSONObject action = data != null ? data.getJSONObject("action") : null;
        JSONObject report = action != null ? action.getJSONObject("report") : null;
        return report != null ? report.toJavaObject(ReportExtend.class) : null;
    }
}
