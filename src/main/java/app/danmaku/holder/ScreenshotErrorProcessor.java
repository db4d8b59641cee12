/*
 * Maps any screenshot task error to a new failure ImageResult with a fixed message, discarding the
 * incoming result.
 */
package app.danmaku.holder;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

public class ScreenshotErrorProcessor implements AsyncTaskHelper.ErrorMapper {
    public ScreenshotErrorProcessor(DanmakuScreenShotHelper danmakuScreenShotHelper) {
    }

    @Override
    public ImageResult mapError(ImageResult imageResult) {
        return ImageResult.failure("截图失败，请稍后再试");
    }
}
