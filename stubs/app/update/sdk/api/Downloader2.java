// Stand-in for the Taobao update SDK's downloader (com.taobao.update, here app.update.sdk): an
// implementation registered with ServiceLocator fetches the request and tells the listener.
package app.update.sdk.api;

public interface Downloader2 {
    /** The downloader's kind, reported with the download events. */
    String name();

    void download(DownloadRequest2 request, DownloadListener2 listener);
}
