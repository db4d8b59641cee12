package app.interact.engine;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import app.interact.log.EngineLog;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Hears the answer of a node report (mtop.youku.hudong.nodes.report). A report that fails is only
 * logged: playing goes on.
 */
public class NodesReportListener implements MtopCallback {
    public final EngineContext context;
    /** What the report was sent for, named in the log. */
    public final Object tag;

    public NodesReportListener(EngineContext context, Object tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void onFinished(MtopResult result, Object o) {
        MtopResponse response = result == null ? null : result.response;
        if (response == null || !response.isApiSuccess()) {
            EngineLog.error("IE>>>RequestManager", "requestNodesReport() - failed for chapter "
                    + context.chapterId + " (" + tag + "): "
                    + (response == null ? "no response" : response.getRetCode() + " " + response.getRetMsg()));
        } else if (EngineLog.debugEnabled) {
            EngineLog.debug("IE>>>RequestManager", "requestNodesReport() - reported chapter " + context.chapterId);
        }
    }
}
