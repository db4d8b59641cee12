package app.audio.aec;

/**
 * Where the speech engine hands the recorded audio and its results.
 */
public interface AudioSink {
}
