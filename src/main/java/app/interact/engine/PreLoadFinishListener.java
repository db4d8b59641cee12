/*
 * Preload finish callback that ignores the PreLoadManager passed to it and only writes an info log
 * line when preloading finishes.
 */
package app.interact.engine;

import app.interact.log.EngineLog;
import app.melrovik.ups.PreloadFinishListener;

public class PreLoadFinishListener implements PreloadFinishListener {

    public PreLoadFinishListener(PreLoadManager manager) {
    }

    @Override
    public void onFinish() {
        EngineLog.info("IVE>>>Engine", "PreLoadManager >>> preloadVideoData() >> preload finish !");
    }
}
