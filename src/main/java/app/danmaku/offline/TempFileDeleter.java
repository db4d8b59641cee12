/*
 * Deletes each path in the list with DanmakuUtils.deleteFileOrDir, then emits "SUCCESS" once and
 * completes.
 */
package app.danmaku.offline;

import app.danmaku.compose.DanmakuUtils;

import java.util.List;

/**
 * Deletes the given temp files and emits "SUCCESS".
 */
public class TempFileDeleter implements io.reactivex.ObservableOnSubscribe<String> {
    /**
     * A raw list whose elements must be path strings; the downloader argument is not kept.
     */
    public final List files;

    public TempFileDeleter(OfflineDanmakuDownloader downloader, List files) {
        this.files = files;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
        for (Object file : files) {
            // Any element that is not a String throws ClassCastException here, and the files after
            // it are not deleted.
            String filePath = (String) file;
            DanmakuUtils.deleteFileOrDir(filePath);
        }
        // Emitted once after the loop, whatever each delete did.
        emitter.onNext("SUCCESS");
        emitter.onComplete();
    }
}
