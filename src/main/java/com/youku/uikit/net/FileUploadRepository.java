package com.youku.uikit.net;

import android.os.Handler;
import android.os.Looper;

import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import e.h.h.d_2;

/**
 * Uploads local files through the uploader service. When every file is up, the listener gets
 * "FileUploadRepository:uploadSuccess" with a list of (local path, file URL) pairs in upload
 * order; the first failure gives "FileUploadRepository:uploadFail" instead, once.
 */
public class FileUploadRepository {

    public static final String UPLOAD_SUCCESS = "FileUploadRepository:uploadSuccess";
    public static final String UPLOAD_FAIL = "FileUploadRepository:uploadFail";

    private static final FileUploadRepository INSTANCE = new FileUploadRepository();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FileUploadRepository getInstance() {
        return INSTANCE;
    }

    public void uploadFiles(final List<String> files, final String bizType, final ActionListener listener) {
        if (files == null || files.isEmpty()) {
            return;
        }
        final Object[] urls = new Object[files.size()];
        final int[] remaining = {files.size()};
        final boolean[] failed = {false};
        for (int i = 0; i < files.size(); i++) {
            final int index = i;
            final String path = files.get(i);
            IUploaderTask task = new IUploaderTask() {
                @Override
                public String getBizType() {
                    return bizType;
                }

                @Override
                public String getFilePath() {
                    return path;
                }

                @Override
                public String getFileType() {
                    int dot = path.lastIndexOf('.');
                    return dot >= 0 ? path.substring(dot) : "";
                }

                @Override
                public Map<String, String> getMetaInfo() {
                    return new HashMap<>();
                }
            };
            UploaderCreator.get().uploadAsync(task, new ITaskListener() {
                @Override
                public void onStart(IUploaderTask t) {
                }

                @Override
                public void onWait(IUploaderTask t) {
                }

                @Override
                public void onProgress(IUploaderTask t, int progress) {
                }

                @Override
                public void onPause(IUploaderTask t) {
                }

                @Override
                public void onResume(IUploaderTask t) {
                }

                @Override
                public void onSuccess(IUploaderTask t, ITaskResult result) {
                    if (failed[0]) {
                        return;
                    }
                    urls[index] = result == null ? null : result.getFileUrl();
                    if (--remaining[0] == 0 && listener != null) {
                        List<d_2<String, String>> pairs = new ArrayList<>(files.size());
                        for (int j = 0; j < files.size(); j++) {
                            pairs.add(new d_2<>(files.get(j), (String) urls[j]));
                        }
                        listener.onAction(new ActionEvent(UPLOAD_SUCCESS).withData(pairs));
                    }
                }

                @Override
                public void onFailure(IUploaderTask t, TaskError error) {
                    fail();
                }

                @Override
                public void onCancel(IUploaderTask t) {
                    fail();
                }

                private void fail() {
                    if (!failed[0]) {
                        failed[0] = true;
                        if (listener != null) {
                            listener.onAction(new ActionEvent(UPLOAD_FAIL));
                        }
                    }
                }
            }, mainHandler);
        }
    }
}
