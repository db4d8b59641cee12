package app.audio.aec;

/**
 * The speech engine of the echo-cancelled recording, with the sink its listeners are told through.
 */
public class NlsEngine {
    public AudioSink sink;
}
