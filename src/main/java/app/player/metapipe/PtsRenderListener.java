/*
 * Callback the pipeline plugin invokes on its pts thread with each changed timestamp.
 */
package app.player.metapipe;

public interface PtsRenderListener {
    void onPtsChanged(long currentPts);
}
