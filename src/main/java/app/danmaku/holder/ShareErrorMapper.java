package app.danmaku.holder;

import app.log3.Logger2;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

/**
 * The share texts could not be had: the shares go on with the plug-in's own titles.
 */
public class ShareErrorMapper implements AsyncTaskHelper.ErrorMapper {
    public final DanmakuSharePlugin plugin;

    public ShareErrorMapper(DanmakuSharePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public ImageResult mapError(ImageResult error) {
        Logger2.logVerbose("DanmakuSharePlugin", "requestShareParams() - failed:" + error);
        plugin.shareParamsData = null;
        return ImageResult.of(null);
    }
}
