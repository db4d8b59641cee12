/*
 * Runs one download through an XcdnEngine and translates the engine's numeric events into task
 * listener calls. onExecute records a start time, creates a fresh engine, submits the URL with
 * fixed options and a dir/fileName target, and keeps the returned task id; a positive id triggers
 * onStart. The inner listener ends the task on event 8, reporting completion or an error from its
 * extra value, and reports progress on event 9 using sizes parsed from the event's data string.
 * Both cancel and the end event reset taskId to 0, and cancel acts only while it is positive.
 */
package app.download.task2;

import android.text.TextUtils;

import com.youku.android.dynamicfeature.AppBundleHelper;
import com.youku.android.dynamicfeature.downloader.BaseDownloadItemTask;
import com.youku.phone.xcdnengine.XcdnEngine;

import java.util.HashMap;

public class XcdnDownloadTask extends BaseDownloadItemTask {
    public XcdnEngine engine;
    public long taskId;
    /**
     * Wall-clock start; completion reports the current time minus this as the elapsed time.
     */
    public long startTime;

    public XcdnDownloadTask(DownloadParams model) {
        super(model);
    }

    @Override
    public void onExecute(DownloadListener2 callback) {
        startTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        // Options are passed as strings; only md5 varies per task, and the rest are fixed values.
        map.put("md5", mParams.md5);
        map.put("dwn_prio", "2");
        map.put("biz_id", "19");
        map.put("support_http", "1");
        map.put("use_backup_storage", "1");
        map.put("max_http_trunk", "10");

        // A new engine is created on every execute, and cancel uses whichever one this task
        // created last.
        engine = new XcdnEngine(AppBundleHelper.getContext());
        String localPath = buildKey(mParams);
        taskId = engine.xcdnDownload(mParams.url, localPath, map, new XcdnEventListener());
        // With a non-positive id no onStart is sent, and cancel returns early.
        if (taskId > 0) {
            if (mListener != null) {
                mListener.onStart(this);
            }
        }
    }

    public final String buildKey(DownloadParams model) {
        // Example: dir "/data/bundles" and fileName "a.apk" give "/data/bundles/a.apk"; the same
        // string is the engine target and the reported store path.
        return model.dir + "/" + model.fileName;
    }

    @Override
    public void cancel() {
        if (this.taskId <= 0) {
            return;
        }
        engine.cancelDownload(this.taskId);
        // Zeroing the id makes repeated cancels return early; this path reports onCanceled itself
        // instead of waiting for an engine event.
        this.taskId = 0;
        if (mListener != null) {
            mListener.onCanceled(this);
        }
    }

    @Override
    public String name() {
        return "xcdn";
    }

    public class XcdnEventListener implements XcdnEngine.b {
        @Override
        public void onEvent(long seq, int what, int extra, String data) {
            if (what == 8) {
                // The task has ended either way, so the id is cleared and a later cancel won't
                // reach the engine.
                taskId = 0;
                // Only extra 32 leads to completion; any other value is passed to onError as the
                // error code, with data as the message.
                if (extra == 32) {
                    if (mListener != null) {
                        mListener.notifyCompleted(
                                XcdnDownloadTask.this, false, System.currentTimeMillis() - startTime,
                                buildKey(mParams));
                    }
                } else {
                    if (mListener != null) {
                        mListener.onError(XcdnDownloadTask.this, extra, data);
                    }
                }
            } else if (what == 9) {
                if (mListener != null) {
                    mListener.onProgress(
                            XcdnDownloadTask.this, XcdnDownloadTask.this.getDownloadSize(extra, data),
                            XcdnDownloadTask.this.getFileTotalSize(extra, data));
                }
            }
        }
    }

    private long getDownloadSize(int extra, String data) {
        // Falls back to extra when data has no parsable download_size.
        long downloadSize = extra;
        if (!TextUtils.isEmpty(data) && data.contains("download_size")) {
            // Data is read as ';'-separated key:value items, e.g.
            // "download_size:2048;file_size:4096" gives 2048; the first item containing the key
            // wins.
            String[] datas = data.split(";");
            if (datas != null) {
                try {
                    for (String item : datas) {
                        if (item.contains("download_size")) {
                            downloadSize = Long.parseLong(item.split(":")[1]);
                            break;
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return downloadSize;
    }

    private long getFileTotalSize(int extra, String data) {
        // The value 100 is used when data has no file_size.
        long fileTotalSize = 100;
        if (!TextUtils.isEmpty(data) && data.contains("file_size")) {
            String[] datas = data.split(";");
            if (datas != null) {
                try {
                    for (String item : datas) {
                        if (item.contains("file_size")) {
                            fileTotalSize = Long.parseLong(item.split(":")[1]);
                            break;
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        // A zero size also maps to 100, e.g. "file_size:0" yields 100, so
        // SessionDownloadListener's total == 0 skip is never reached from this task.
        return fileTotalSize != 0 ? fileTotalSize : 100;
    }
}
