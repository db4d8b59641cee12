// Stand-in for the file downloader SDK's response settings (app.downloader.core.config): the
// timeouts and retries a download is given.
package app.downloader.core.config;

import c.i0.k.g.f_2;

public abstract class DownloadResponseConfig implements f_2 {
    public abstract int getRetryTimes();

    @Override
    public int a() {
        return getRetryTimes();
    }
}
