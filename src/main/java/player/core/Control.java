/*
 * Playback control calls for seeking, switching resolution and choosing a range.
 */
package player.core;

public interface Control {

    void seekTo(int msec);

    void setResolution(int resolution, int toResolution);

    void setRange(int splitId, int headUrlResId);

}
