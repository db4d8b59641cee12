package app.platform.apm.core.stage.image;

import app.platform.apm.core.dispatcher.DispatcherRegistry;
import app.platform.apm.core.dispatcher.ImageStageDispatcher;
import app.platform.image.stage.StageHelper;

/**
 * Passes the image loader's stages on to the monitor's image stage dispatcher.
 */
public class ImageStageListener implements StageHelper.Listener {
    @Override
    public void onImageStage(String url, String stage, long timeMillis) {
        Object dispatcher = DispatcherRegistry.get("IMAGE_STAGE_DISPATCHER");
        if (dispatcher instanceof ImageStageDispatcher) {
            ((ImageStageDispatcher) dispatcher).dispatchStage(url, stage, timeMillis);
        }
    }
}
