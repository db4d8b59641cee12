package app.core.arch.solid.download;

/**
 * Downloads the loader's files; the request's listener hears how each download ended.
 */
public interface Downloader {
    void download(DownloadRequest request);
}
