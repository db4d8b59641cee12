/*
 * Runs on demand to mark the given node-header video presenter as waiting to play and then ask it
 * to start playback, setting the flag before the call.
 */
package c.a.a.a.a.h1.nodeheader;

import com.alibaba.vase.v2.petals.nodeheadervideo.presenter.NodeHeaderVideoPresenter;

public class NodeHeaderShowRunnable implements Runnable {
    public final NodeHeaderVideoPresenter presenter;

    public NodeHeaderShowRunnable(NodeHeaderVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.pendingPlay = true;
        this.presenter.startPlayback();
    }
}
