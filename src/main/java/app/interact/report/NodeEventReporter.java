package app.interact.report;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import app.interact.engine.EngineContext;
import app.interact.engine.InteractiveNode;
import app.interact.log.EngineLog;

/**
 * Reports how a node's page rendered (status "success", "renderError" ...) and how long the user
 * had been on the node, as a monitor record of interactive_engine/node_render.
 */
public class NodeEventReporter {
    public static final String MODULE = "interactive_engine";
    public static final String POINT = "node_render";

    /** page: the node shows a page of its own (an interactive node). stayTime in ms. */
    public void report(EngineContext context, InteractiveNode node, boolean page, String url, String status, long stayTime) {
        DimensionValueSet dimensions = DimensionValueSet.create()
                .setValue("chapterId", context == null ? null : context.chapterId)
                .setValue("scriptId", context == null ? null : context.scriptId)
                .setValue("nodeId", node == null ? null : node.id)
                .setValue("nodeType", node == null ? null : node.type)
                .setValue("page", String.valueOf(page))
                .setValue("url", url)
                .setValue("status", status)
                .setValue("stayTime", String.valueOf(stayTime));
        EngineLog.info("IE>>>NodeEventReporter", "report() - " + dimensions);
        AppMonitor.Stat.commit(MODULE, POINT, dimensions, null);
    }
}
