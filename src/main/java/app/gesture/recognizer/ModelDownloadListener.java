/*
 * Receives progress and completion for one model download. A finished download starts recognition
 * once the manager is started and both the models and the Ace library are ready. Errors and
 * cancellation report DOWNLOAD_MODEL_FILE_FAIL. The listener must be a
 * GestureManager.ModelDownloadCallback, which supplies the manager.
 */
package app.gesture.recognizer;

import android.util.Log;

import app.downloader.core.DownloadManager2;
import app.gesture.GestureManager;

import com.taobao.downloader.api.Request;
import com.youku.gesture.common.OnRunStatus;

import java.util.Objects;

public class ModelDownloadListener implements c.i0.k.g.d_2 {

    public final Request request;

    public final DownloadListener2 listener;

    public final String modelName;

    public ModelDownloadListener(GestureModelManager manager, Request request, String modelName, DownloadListener2 listener) {
        this.request = request;
        this.modelName = modelName;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long current, long total) {
        String message = String.format("%s, %s/%s", modelName, current, total);
    }

    @Override
    public void onPaused(boolean status) {
        // Only a pause reported with status true resumes the download: the request is switched to
        // the mobile network and passed again to the shared downloader.
        if (!status) {
            return;
        }
        if (request == null) {
            return;
        }
        // 切换为移动网络
        request.A = Request.Network.MOBILE;
        DownloadManager2.Holder.INSTANCE.downloader.b(request);
    }

    @Override
    public void a(boolean isFromCache, long downloadTime) {
        GestureManager.ModelDownloadCallback callback = (GestureManager.ModelDownloadCallback) this.listener;
        Objects.requireNonNull(callback);
        GestureManager manager = callback.manager;
        // 模型与Ace库均就绪时开始识别
        if (manager.started && manager.modelManager.isModelReady() && manager.aceLoader.isLoaded()) {
            manager.start();
        }
    }

    @Override
    public void onError(int index, String errorInfo) {
        GestureManager.ModelDownloadCallback callback = (GestureManager.ModelDownloadCallback) this.listener;
        Objects.requireNonNull(callback);
        Log.e(GestureManager.TAG, "download model files fail");
        callback.manager.notifyStatus(OnRunStatus.DOWNLOAD_MODEL_FILE_FAIL);
    }

    /**
     * Cancellation is reported the same way as a download error.
     */
    @Override
    public void onCanceled() {
        GestureManager.ModelDownloadCallback callback = (GestureManager.ModelDownloadCallback) this.listener;
        Objects.requireNonNull(callback);
        Log.e(GestureManager.TAG, "download model files fail");
        callback.manager.notifyStatus(OnRunStatus.DOWNLOAD_MODEL_FILE_FAIL);
    }
}
