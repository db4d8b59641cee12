/*
 * Runnable bound to one engine; run reads that engine's sink.
 */
package app.audio.aec;

public class ListenerNotifyTask implements Runnable {
    public final NlsEngine engine;

    public ListenerNotifyTask(NlsEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        AudioSink sink = engine.sink;
    }
}
