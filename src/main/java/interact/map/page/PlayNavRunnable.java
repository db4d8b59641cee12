/*
 * Performs the navigation after a successful play-history save. It first runs lifecycle calls on
 * the page presenter depending on its numeric lifecycleState, then clears the navigator history.
 * If the engine context is finished, it either switches the engine in place to the chosen node in
 * the map's chapter or opens a play link, depending on a feature switch; otherwise it hands a play
 * link to Nav.
 */
package interact.map.page;

import android.text.TextUtils;

import app.interact.engine.EngineContext;
import app.interact.log.EngineLog;
import app.interact.util.InteractiveSwitches;

import com.taobao.android.nav.Nav;

import app.common.helpers.MiscUtils;

public class PlayNavRunnable implements Runnable {
    public final NodeUploadCallback callback;

    public PlayNavRunnable(NodeUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The state is re-read after a possible onResume, so onStop runs only if the state at that
        // moment is 3 or 1.
        if (callback.presenter.lifecycleState == 2) {
            callback.presenter.onResume();
        }
        if (callback.presenter.lifecycleState == 3 || callback.presenter.lifecycleState == 1) {
            callback.presenter.onStop();
        }

        callback.engine.navigator.history.clear();
        EngineContext engineContext = callback.engine.engineContext;
        if (engineContext.finished) {
            if (InteractiveSwitches.isInteractiveEnabled()) {
                // The engine's chapterId is set to the map's chapter before the current start node
                // gets onExit2 with false and the engine switches to the chosen node with true.
                callback.engine.engineContext.chapterId = callback.presenter.chapterId;
                if (callback.engine.engineContext.startNode != null) {
                    callback.engine.engineContext.startNode.onExit2(callback.engine.engineContext, false);
                }
                callback.engine.switchToNode(callback.presenter.engineContext, callback.nodeId, true);

            } else {
                // The play link carries the map's chapter id as vid with fixed mode and playMode
                // parameters, and a non-empty ticket is appended as the source parameter.
                String url = MiscUtils.appendTwoAndBuild(MiscUtils.newBuilder("youku://play?vid="),
                        callback.presenter.chapterId, "&mode=full_vertical&playMode=isv");
                if (!TextUtils.isEmpty(callback.engine.engineContext.ticket)) {
                    url = MiscUtils.concatToBuilder(url, "&source=").append(callback.engine.engineContext.ticket).toString();
                }

                MiscUtils.openUrl(callback.engine.engineContext.context, url);
            }
        } else {
            Nav nav = new Nav(engineContext.context);
            // This path builds its link with an id parameter instead of vid and adds no other
            // parameters.
            nav.k(MiscUtils.newBuilder("youku://play?id=").append(callback.presenter.chapterId).toString());
        }

        EngineLog.debug(callback.presenter.tag,
                "onNodeSelected() - called Nav");
    }
}
