/*
 * Callback reporting the playback position in milliseconds.
 */
package player.core;

public interface ProgressCallback {

    void onProgress(int msec_play);

}
