package danmaku.plugin.game;

import app.danmaku.log.DanmakuLog;
import app.danmaku.service.AnimFileLoader;

/** Keeps the local file of the game's like picture once the file loader has it. */
public class DmLikePicCallback implements AnimFileLoader.AnimFileLoadCallback {
    public final DanmakuGamePlugin plugin;

    public DmLikePicCallback(DanmakuGamePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onCompleted(boolean needExtract, long waitingLoadTime, String path) {
        plugin.cachedImagePath = path;
    }

    @Override
    public void onError(int code, String reason) {
        DanmakuLog.log("DanmakuGamePlugin", "like picture failed, code:" + code + " msg:" + reason);
    }

    @Override
    public void onCanceled() {
        DanmakuLog.log("DanmakuGamePlugin", "like picture load canceled");
    }
}
