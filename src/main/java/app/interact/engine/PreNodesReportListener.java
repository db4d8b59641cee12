package app.interact.engine;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import app.interact.log.EngineLog;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Hears the answer of the preload report (mtop.youku.hudong.nodes.reportPreNodes). A report that
 * fails is only logged.
 */
public class PreNodesReportListener implements MtopCallback {
    public final EngineContext context;

    public PreNodesReportListener(EngineContext context) {
        this.context = context;
    }

    @Override
    public void onFinished(MtopResult result, Object o) {
        MtopResponse response = result == null ? null : result.response;
        if (response == null || !response.isApiSuccess()) {
            EngineLog.error("IE>>>RequestManager", "requestPreNodesReports() - failed for chapter "
                    + context.chapterId + ": "
                    + (response == null ? "no response" : response.getRetCode() + " " + response.getRetMsg()));
        }
    }
}
