package app.danmaku.holder;

import android.text.TextUtils;

import java.io.File;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

/**
 * Clears the share images of an earlier share (in-app and out-of-app paths) off the IO path
 * before a new share page opens, so makeImageFile2 builds them again for this danmaku.
 */
public class ShareImageFetcher implements AsyncTaskHelper.ImageFetcher {
    public final DanmakuSharePlugin plugin;
    public final String inStationPath;
    public final String outStationPath;

    public ShareImageFetcher(DanmakuSharePlugin plugin, String inStationPath, String outStationPath) {
        this.plugin = plugin;
        this.inStationPath = inStationPath;
        this.outStationPath = outStationPath;
    }

    @Override
    public void fetch(AsyncTaskHelper.ImageEmitter emitter) {
        delete(inStationPath);
        delete(outStationPath);
        emitter.onSuccess(ImageResult.of(plugin.filePath));
    }

    private static void delete(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
