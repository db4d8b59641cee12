/*
 * Pipeline callback that only holds the preload controller and a subscription token given at
 * construction.
 */
package app.home.atmosphere;

import com.youku.metapipe.pipeline.IMpPipeline;

public class PipelineTokenCallback implements IMpPipeline.Callback {

    public final MpPreloadController controller;
    public final String token;

    public PipelineTokenCallback(MpPreloadController controller, String token) {
        this.controller = controller;
        this.token = token;
    }
}
