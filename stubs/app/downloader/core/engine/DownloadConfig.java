// Stand-in for the file downloader SDK's downloader settings (app.downloader.core.engine).
package app.downloader.core.engine;

import com.taobao.downloader.api.Request;

import app.downloader.core.network.DefaultDownloadConnection;
import app.downloader.core.network.DownloadRequestParams;
import c.i0.k.g.f_2;

public class DownloadConfig {
    /** Downloads run at once. */
    public int maxTask = 3;
    public boolean enableLogger;
    /** Folder for files whose request names none. */
    public String diskStore;
    public String saveDir;
    public Request.Network network = Request.Network.MOBILE;
    public boolean wifiOptimize;
    public boolean autoRetryEnabled;
    public boolean resumeEnabled;
    public int retryTimes;
    public DownloadRequestParams requestParams;
    /** Timeouts and retries; responseConfig wins over networkConfigAdapter. */
    public f_2 networkConfigAdapter;
    public f_2 responseConfig;
    /** The INetConnection class downloads connect with. */
    public Class connectionClass = DefaultDownloadConnection.class;
    /** Passed by callers that keep no extra settings. */
    public final Object extra;

    public DownloadConfig(Object extra) {
        this.extra = extra;
    }
}
