/*
 * Logs a failed preset-danmaku preparation under the owner's log tag. It then passes the error on
 * through AsyncTaskHelper.failed, wrapped as the mapped result, instead of turning it into a
 * value.
 */
package danmaku.animation.plugin;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.danmaku.log.DanmakuLog;

public class PresetErrorHandler implements AsyncTaskHelper.ErrorMapper {
    public final SeniorDanmakuCallEffectPlugin owner;

    public PresetErrorHandler(SeniorDanmakuCallEffectPlugin seniorDanmakuCallEffectPlugin) {
        this.owner = seniorDanmakuCallEffectPlugin;
    }

    @Override
    public ImageResult mapError(ImageResult imageResult) {
        DanmakuLog.log(this.owner.logTag, "prepareEffectDanmakuData() - failed to prepare preset danmaku, error:" + imageResult);
        return ImageResult.of(AsyncTaskHelper.failed(imageResult));
    }
}
