package app.danmaku.offline;

import app.danmaku.compose.DanmakuUtils;

import java.util.List;

/**
 * Deletes the given temp files and emits "SUCCESS".
 */
public class TempFileDeleter implements n.b.m_2<String> {
    public final List files;

    public TempFileDeleter(OfflineDanmakuDownloader downloader, List files) {
        this.files = files;
    }

    /**
     * Every element must be a String path, or the cast throws ClassCastException. "SUCCESS" is
     * emitted after every path has been passed to deleteFileOrDir.
     */
    @Override
    public void a(n.b.l_2<String> emitter) {
        for (Object file : files) {
            String filePath = (String) file;
            DanmakuUtils.deleteFileOrDir(filePath);
        }
        emitter.onNext("SUCCESS");
        emitter.onComplete();
    }
}
