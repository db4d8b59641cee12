/*
 * Runs one download through the DownloadManager2 singleton's downloader and relays its events to
 * the task's listener. onExecute sets up the singleton's downloader on first use, builds a Request
 * from this task's URL, directory and file name, keeps it, and submits it. cancel uses the kept
 * request and then clears it. The anonymous DefaultDownloadListener in callback is attached to the
 * request; for each event except pause it runs the base behavior and then forwards to mListener
 * with this task.
 */
package app.download.task2;

import android.text.TextUtils;

import com.taobao.downloader.api.Request;
import com.youku.android.dynamicfeature.AppBundleHelper;
import com.youku.android.dynamicfeature.downloader.BaseDownloadItemTask;

import app.downloader.base.DefaultDownloadListener;
import app.downloader.base.RequestExtra;
import app.downloader.core.DownloadManager2;
import app.util.AppLog;

public class TaobaoDownloadTask extends BaseDownloadItemTask {
    /**
     * Set when a download is submitted and cleared on cancel; null means there is nothing to
     * cancel.
     */
    public Request request;

    public TaobaoDownloadTask(DownloadParams model) {
        super(model);
    }

    @Override
    public void onExecute(final DownloadListener2 callback) {
        AppLog.debug("DownloadItemTask", "mUrl: " + getUrl() +
                "  mParentPath: " + getFileDir() + "  mFileName: " +
                getFilename()
        );
        DownloadManager2 instance = DownloadManager2.Holder.INSTANCE;
        // The first task to run sets up the shared downloader with the app context before anything
        // is submitted.
        if (instance.downloader == null) {
            instance.init(AppBundleHelper.getContext(), null);
        }
        Request.Method method = Request.Method.GET;
        Request.Priority priority = Request.Priority.NORMAL;
        Request.Network defaultNetwork = Request.Network.MOBILE;
        RequestExtra extra = new RequestExtra();
        String url = getUrl();
        // Blank URL, directory and file name values are passed on as null instead.
        String saveUrl = TextUtils.isEmpty(url) ? null : url;
        String fileDir = getFileDir();
        String saveDir = TextUtils.isEmpty(fileDir) ? null : fileDir;
        String filename = getFilename();
        String saveName = TextUtils.isEmpty(filename) ? null : filename;
        // NONE is never null, so it is always the network used
        Request.Network requestedNetwork = Request.Network.NONE;
        Request.Network network = requestedNetwork != null ? requestedNetwork : defaultNetwork;
        Request request = new Request();
        request.c_4 = saveUrl;
        request.m = saveName;
        request.n = null;
        request.o = 0L;
        request.p = null;
        request.q = null;
        request.r = saveDir;
        request.t = true;
        request.u = false;
        request.v = true;
        request.w = true;
        request.x = null;
        request.y = method;
        request.z = priority;
        request.A = network;
        request.D = extra;
        // this.callback is the adapter field declared below, not the onExecute parameter of the
        // same name, so events reach mListener through it.
        request.B = this.callback;
        request.E = null;

        this.request = request;

        DownloadManager2.Holder.INSTANCE.downloader.b(request);
    }

    @Override
    public String name() {
        // Appears as downloader_type in the stats records sent by SessionDownloadListener.
        return "tb";
    }

    @Override
    public void cancel() {
        // The null check together with the reset below makes a second cancel a no-op.
        if (this.request != null) {
            this.request.j();
            DownloadManager2.Holder.INSTANCE.downloader.c(this.request);
            this.request = null;
        }
    }

    /**
     * Adapter between the downloader's per-request events and the task-level DownloadListener2;
     * each forward checks mListener for null, so a task without a listener still runs but reports
     * nothing.
     */
    public DefaultDownloadListener callback = new DefaultDownloadListener() {
        @Override
        public void onStart() {
            super.onStart();
            if (mListener != null) {
                mListener.onStart(TaobaoDownloadTask.this);
            }
        }

        @Override
        public void onPaused(boolean paused) {
            // Pause goes only to the base class; the task listener receives no pause event.
            super.onPaused(paused);
        }

        @Override
        public void onProgress(long finished, long total) {
            super.onProgress(finished, total);
            if (mListener != null) {
                mListener.onProgress(TaobaoDownloadTask.this, finished, total);
            }
        }

        @Override
        public void onCompleted(boolean resume, long downloadTimeMills, String storePath) {
            super.onCompleted(resume, downloadTimeMills, storePath);
            if (mListener != null) {
                // Goes through notifyCompleted rather than onCompleted, the same entry
                // XcdnDownloadTask uses.
                mListener.notifyCompleted(TaobaoDownloadTask.this, resume, downloadTimeMills, storePath);
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);
            if (mListener != null) {
                mListener.onError(TaobaoDownloadTask.this, errorCode, msg);
            }
        }

        @Override
        public void onCanceled() {
            super.onCanceled();
            if (mListener != null) {
                mListener.onCanceled(TaobaoDownloadTask.this);
            }
        }
    };

}
