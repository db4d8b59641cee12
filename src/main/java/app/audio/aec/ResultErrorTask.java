package app.audio.aec;

import com.alibaba.idst.nls.NlsListener;

/**
 * Runnable posted by SpeechRecognizer2.start when the engine is already started. It reports code
 * 570 with no result to the engine listener, if there is one.
 */
public class ResultErrorTask implements Runnable {
    public final NlsEngine engine;

    public ResultErrorTask(NlsEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        NlsListener callback = engine.listener;
        if (callback != null) {
            callback.onRecognizingResult(570, null);
        }
    }
}
