package danmaku.animation.plugin;

import app.core.async.task.AsyncTaskHelper;
import app.core.async.task.ImageResult;
import app.core.danmaku.engine.util.log.DanmakuLog;

/**
 * Logs a failed preset preparation, then returns its error payload as the mapped result.
 */
public class PresetErrorHandler implements AsyncTaskHelper.ErrorMapper {
    public final SeniorDanmakuCallEffectPlugin owner;

    public PresetErrorHandler(SeniorDanmakuCallEffectPlugin seniorDanmakuCallEffectPlugin) {
        this.owner = seniorDanmakuCallEffectPlugin;
    }

    @Override
    public ImageResult mapError(ImageResult imageResult) {
        DanmakuLog.log(this.owner.logTag, "prepareEffectDanmakuData() - failed to prepare preset danmaku, error:" + imageResult);
        return ImageResult.of(AsyncTaskHelper.errorPayload(imageResult));
    }
}
