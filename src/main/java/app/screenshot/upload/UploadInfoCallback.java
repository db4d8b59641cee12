/*
 * Pairs an upload task with the value passed to requestUploadInfo, so the upload-info request's
 * listener can reach both.
 */
package app.screenshot.upload;

import com.youku.player2.plugin.screenshot2.request.UploadInfoRequest;

// 上传信息回调处理
public class UploadInfoCallback implements UploadInfoRequest.UploadInfoChangeListener {
    public final long startTime;
    public final VideoUploadTask uploadTask;

    public UploadInfoCallback(VideoUploadTask task, long startTime) {
        this.uploadTask = task;
        this.startTime = startTime;
    }
}
