/*
 * Shared frame-rate counters; setting stopped ends the callback's reposting.
 */
package app.player.util4;

public class FpsState {
    public volatile boolean stopped;

    public volatile int fps;

    /*
     * FPS statistics
     */
    public long startTime = 0;
    public int frameCount = 0;
}
