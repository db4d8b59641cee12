package app.main.media.upload.task.presenter;

import android.text.TextUtils;

import app.main.media.upload.task.model.ChatActionListener;
import app.main.planet.upload.api.BaseActivity2;
import app.main.planet.upload.api.impl.FeedModule;
import app.main.planet.upload.api.impl.UploadResultItem;

import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one upload task through the uploader: sends the task's file and reports progress, the
 * resulting url or the failure to the listener. Status: 1 waiting, 2 running, 3 cancelled,
 * 4 deleted, 5 done.
 */
public class AvatarPresenter implements ITaskListener {
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_DONE = 5;

    public final ChatActionListener task;
    public final BaseActivity2 listener;
    public volatile int status;
    private IUploaderTask uploaderTask;

    public AvatarPresenter(ChatActionListener task, BaseActivity2 listener) {
        this.task = task;
        this.listener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Sends the file; a task without a file fails at once. */
    public void start() {
        final String path = task.getFilePath();
        if (TextUtils.isEmpty(path)) {
            status = STATUS_DONE;
            listener.onFailed(new IllegalArgumentException("no file to upload"));
            return;
        }
        final String fileType = fileTypeOf(path);
        final Map<String, String> meta = new HashMap<>();
        if (task.type == ChatActionListener.TYPE_VIDEO && task.videoParams.coverPath != null) {
            meta.put("coverPath", task.videoParams.coverPath);
        }
        if (task.type == ChatActionListener.TYPE_IMAGE) {
            meta.put("compress", String.valueOf(task.imageParams.compress));
        }
        uploaderTask = new IUploaderTask() {
            @Override
            public String getBizType() {
                return task.bizId;
            }

            @Override
            public String getFilePath() {
                return path;
            }

            @Override
            public String getFileType() {
                return fileType;
            }

            @Override
            public Map<String, String> getMetaInfo() {
                return meta;
            }
        };
        status = STATUS_RUNNING;
        UploaderCreator.get().uploadAsync(uploaderTask, this, null);
    }

    /** Stops the upload; its listener hears nothing more. */
    public void cancel() {
        status = 3;
        if (uploaderTask != null) {
            UploaderCreator.get().cancelAsync(uploaderTask);
        }
    }

    private boolean isStopped() {
        return status == 3 || status == 4;
    }

    /** The file's extension with its dot, e.g. ".jpg"; empty when it has none. */
    private static String fileTypeOf(String path) {
        int dot = path.lastIndexOf('.');
        return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }

    @Override
    public void onStart(IUploaderTask t) {
    }

    @Override
    public void onWait(IUploaderTask t) {
    }

    @Override
    public void onProgress(IUploaderTask t, int progress) {
        if (!isStopped()) {
            listener.onProgress(new FeedModule(progress));
        }
    }

    @Override
    public void onPause(IUploaderTask t) {
    }

    @Override
    public void onResume(IUploaderTask t) {
    }

    @Override
    public void onSuccess(IUploaderTask t, ITaskResult result) {
        if (isStopped()) {
            return;
        }
        status = STATUS_DONE;
        listener.onSuccess(result == null ? null : new UploadResultItem(result.getFileUrl()));
    }

    @Override
    public void onFailure(IUploaderTask t, TaskError error) {
        if (isStopped()) {
            return;
        }
        status = STATUS_DONE;
        String msg = error == null ? "upload failed" : error.code + ": " + error.info;
        listener.onFailed(new Exception(msg));
    }

    @Override
    public void onCancel(IUploaderTask t) {
        status = 3;
    }
}
