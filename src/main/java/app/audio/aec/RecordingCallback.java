package app.audio.aec;

/**
 * Interface with no methods; MicrophoneManager keeps the instance passed to its constructor.
 */
public interface RecordingCallback {
}
