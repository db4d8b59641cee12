package app.audio.aec;

import com.alibaba.idst.nls.NlsListener;

/**
 * The speech engine of the echo-cancelled recording, with the sink its listeners are told through.
 */
public class NlsEngine {
    public AudioSink sink;
    /** Set once a stopped session has been handed on to the sink; start resets it. */
    public boolean flagged;
    public NlsListener listener;

    /** Whether a recognition session runs (set by start, cleared by stop). */
    public final java.util.concurrent.atomic.AtomicBoolean started = new java.util.concurrent.atomic.AtomicBoolean();
    public final com.alibaba.idst.nls.internal.VoiceActDetector detector = new com.alibaba.idst.nls.internal.VoiceActDetector();
    public final com.alibaba.idst.nls.internal.VoiceRecorder recorder = new com.alibaba.idst.nls.internal.VoiceRecorder();
    /** Recordings that reach this length (ms) are not reported as ended by stop. */
    public int recordTimeLimit = com.alibaba.idst.nls.internal.VoiceActDetector.maxRecordTime;
    /** Whether stop waits a moment for the last audio before reporting the end. */
    public boolean waitOnStop;
    /** Where the engine reports (the main thread). */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public android.content.Context context;
    /** Starts the recorder on start (else it waits for the user's voice, push-to-talk). */
    public boolean autoStart = true;
    /** Times the session's speech (reset on every start). */
    public final com.alibaba.idst.nls.internal.VoiceActDetector tracker = new com.alibaba.idst.nls.internal.VoiceActDetector();

    public NlsEngine() {
    }

    public NlsEngine(android.content.Context context, NlsListener listener, AudioSink sink) {
        this.context = context;
        this.listener = listener;
        this.sink = sink;
    }
}
