/*
 * Ties one downloader Request to the downloader that runs it, its install target and its download
 * info; NetworkResumeListener resumes queued requests through these fields.
 */
package app.download.manager;

import com.taobao.downloader.api.Request;

import app.downloader.core.engine.Downloader2;

public class DownloadRequest2 {
    public Request request;
    public static final Request.Network DEFAULT_NETWORK = Request.Network.MOBILE;
    public InstallTarget task;
    public Downloader2 downloader;
    public AppDownloadInfo downloadInfo;
}
