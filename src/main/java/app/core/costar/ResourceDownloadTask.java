package app.core.costar;

import android.text.TextUtils;

import com.youku.game.CostarActivity;

import app.core.game.download.FileDownloader;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import game.adapter.GameLog;

/**
 * Downloads one material file of the co-star page and reports its progress to the page under its
 * url. The task succeeds with the local path. The page's placeholder urls ("fakeVideoUrl",
 * "fakeCoverUrl", used when no material was given) download nothing and give "fakePath".
 */
public class ResourceDownloadTask implements AsyncTaskHelper.ImageFetcher {
    private final CostarActivity activity;
    private final String url;
    private final FileDownloader downloader;

    public ResourceDownloadTask(CostarActivity activity, String url, FileDownloader downloader) {
        this.activity = activity;
        this.url = url;
        this.downloader = downloader;
    }

    @Override
    public void fetch(final AsyncTaskHelper.ImageEmitter emitter) {
        if (TextUtils.equals("fakeVideoUrl", url) || TextUtils.equals("fakeCoverUrl", url)) {
            CostarActivity.updateProgress(activity, url, 100);
            emitter.onSuccess(ImageResult.of("fakePath"));
            return;
        }
        downloader.download(url, new FileDownloader.Callback() {
            @Override
            public void onProgress(String resource, int percentage) {
                CostarActivity.updateProgress(activity, resource, percentage);
            }

            @Override
            public void onSuccess(String resource, String path) {
                GameLog.trace("GA>>>Costar", "download done - url:" + resource + " path:" + path);
                emitter.onSuccess(ImageResult.of(path));
            }

            @Override
            public void onFailure(String resource, String error) {
                emitter.onFailure(ImageResult.of(error));
            }
        });
    }
}
