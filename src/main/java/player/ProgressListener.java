package player;

/**
 * Receives the playback position (ms) the live player reports.
 */
public interface ProgressListener {
    void onProgress(int position);
}
