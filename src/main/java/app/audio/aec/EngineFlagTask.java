/*
 * Runnable that MicrophoneManager.stop posts to the engine handler. It marks the engine as
 * flagged, but only when a sink is present.
 */
package app.audio.aec;

public class EngineFlagTask implements Runnable {
    public final NlsEngine engine;

    public EngineFlagTask(NlsEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        NlsEngine nlsEngine = engine;
        AudioSink sink = nlsEngine.sink;
        // The flag is set only once per run; SpeechRecognizer2.start clears it again when a new
        // run begins.
        if (sink != null && !nlsEngine.flagged) {
            nlsEngine.flagged = true;
        }

    }
}
