package com.youku.android.downloader;

/**
 * The downloaders the OPR engine can ask for; the engine passes the ordinal.
 */
public enum OPRDownloaderType {
    OPR_DOWNLOADER_TYPE_NETWORKSDK,
    OPR_DOWNLOADER_TYPE_HTTP
}
