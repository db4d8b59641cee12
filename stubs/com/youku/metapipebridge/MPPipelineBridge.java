// Stand-in for the MetaPipe bridge SDK (com.youku.metapipebridge, outside this repo): it binds a
// MpPipeline to the player's native side through its own .so. This one keeps the pipeline and
// tries to load the bridge library; without it the load is reported as failed.
package com.youku.metapipebridge;

import app.player.bridge.BridgeSoListener;

import com.youku.metapipe.pipeline.MpPipeline;

public class MPPipelineBridge {
    public static final String BRIDGE_LIB = "mppipelinebridge";

    public final MpPipeline pipeline;
    public volatile boolean soLoaded;

    public MPPipelineBridge(MpPipeline pipeline) {
        this.pipeline = pipeline;
    }

    /** Loads the bridge library once and tells listener whether it is available. */
    public void loadBridgeSo(BridgeSoListener listener) {
        if (!soLoaded) {
            try {
                System.loadLibrary(BRIDGE_LIB);
                soLoaded = true;
            } catch (Throwable e) {
                soLoaded = false;
            }
        }
        if (listener != null) {
            listener.onLoadResult(soLoaded);
        }
    }
}
