/*
 * Maps an upstream failure in preparing the effect data to an error log under the owner's tag. It
 * then returns the input wrapped as failed, so the next stage receives a failure rather than a
 * value.
 */
package danmaku.animation.plugin;

import app.danmaku.log.DanmakuLog;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

public class EffectDataErrorHandler implements AsyncTaskHelper.ErrorMapper {

    public final PrayEffectPlugin owner;

    public EffectDataErrorHandler(PrayEffectPlugin plugin) {
        owner = plugin;
    }

    @Override
    public ImageResult mapError(ImageResult input) {
        DanmakuLog.logError(owner.logTag, "prepareEffectDanmakuData() - failed to prepare preset danmaku, error:" + input);
        // output this error to next stage
        return ImageResult.of(AsyncTaskHelper.failed(input));
    }
}
