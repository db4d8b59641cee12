package com.youku.android.downloader;

/**
 * A download the OPR engine asks for: the native buffer the data goes to, the URL and the
 * downloader to use (an OPRDownloaderType ordinal).
 */
public class OPRDownloaderData {
    public long mDataPointer;
    public String mUrl;
    public int mDownloadType;
}
