/*
 * Receives the result of the play-history save started by the map page's goToChapter. On an API
 * success it schedules PlayNavRunnable through the engine's runOnUiThread and then reports the
 * chosen node using the id and version of the script resolved in goToChapter. On any other result
 * it only logs the return code and message, or the missing response, so no navigation happens.
 */
package interact.map.page;

import app.interact.engine.InteractiveEngine;
import app.interact.log.EngineLog;

import com.youku.interact.core.model.InteractiveScriptProperty;

import app.common.helpers.MiscUtils;

import mtopsdk.mtop.domain.MtopResponse;

import net.request.callback.RequestCallback;
import net.request.callback.RequestResult;

public class NodeUploadCallback implements RequestCallback {
    public final MapPagePresenter presenter;
    public final InteractiveEngine engine;
    public final String nodeId;
    /**
     * Script of the target chapter, captured when the save was started; its id and version go into
     * the node report instead of the engine's current script.
     */
    public final InteractiveScriptProperty script;

    public NodeUploadCallback(MapPagePresenter presenter, InteractiveEngine engine, String nodeId, InteractiveScriptProperty script) {
        this.presenter = presenter;
        this.engine = engine;
        this.nodeId = nodeId;
        this.script = script;
    }

    @Override
    public void onFinished(RequestResult mtopResult, Object pilot) {
        MtopResponse response = null;
        if (mtopResult != null && mtopResult.response != null) {
            response = mtopResult.response;
            if (response.isApiSuccess()) {
                engine.runOnUiThread(new PlayNavRunnable(this));
                // The presenter's chapterId is read when the response arrives, so a chapter change
                // during the request would report the newer id.
                presenter.uploadChosenNode(presenter.engineContext.getUserId(), presenter.chapterId, script.getScriptId(),
                        nodeId, script.getScriptVersion());
                return;
            }
        }

        if (response != null) {
            EngineLog.error(presenter.tag,
                    MiscUtils.newBuilder("onNodeSelected() - error:").append(response.getRetCode()).append(" ")
                            .append(response.getRetMsg()).toString());
        } else {
            EngineLog.error(presenter.tag,
                    "onNodeSelected() - no response object");
        }
    }
}
